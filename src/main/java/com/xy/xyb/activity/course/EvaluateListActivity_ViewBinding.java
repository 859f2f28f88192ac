/*
 * Binds EvaluateListActivity's four view fields from a layout root and makes the hint text
 * clickable, calling the activity's no-argument onViewClicked. The hint text is both a field and
 * the only click target, so it is found once, cast for the field and kept in listInfoHintView.
 * unbind clears the fields and detaches that listener, and a second call throws
 * IllegalStateException because target is already null.
 */
package com.xy.xyb.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xy.xyb.R;

public class EvaluateListActivity_ViewBinding implements Unbinder {
    private EvaluateListActivity target;

    private View listInfoHintView;

    @UiThread
    public EvaluateListActivity_ViewBinding(final EvaluateListActivity target, View source) {
        this.target = target;

        View view;
        target.rlvCourseEvaluateList = Utils.findRequiredViewAsType(source, R.id.rlv_course_evaluate_list, "field 'rlvCourseEvaluateList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout_course_evaluate_list, "field 'refreshLayout'", SmartRefreshLayout.class);
        // The lookup description names both the field and the method because this one view serves
        // as each.
        view = Utils.findRequiredView(source, R.id.tv_get_list_info_hint, "field 'tvGetListInfoHint' and method 'onViewClicked'");
        target.tvGetListInfoHint = Utils.castView(view, R.id.tv_get_list_info_hint, "field 'tvGetListInfoHint'", TextView.class);
        listInfoHintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.llListLoading = Utils.findRequiredViewAsType(source, R.id.ll_list_Loading, "field 'llListLoading'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EvaluateListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rlvCourseEvaluateList = null;
        target.refreshLayout = null;
        target.tvGetListInfoHint = null;
        target.llListLoading = null;

        // The anonymous listener captures target, so removing it stops the hint view from holding
        // the activity.
        listInfoHintView.setOnClickListener(null);
        listInfoHintView = null;
    }
}

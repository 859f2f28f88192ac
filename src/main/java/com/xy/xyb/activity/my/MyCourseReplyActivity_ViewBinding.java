/*
 * Connects MyCourseReplyActivity's four view fields to the inflated layout by resource id and
 * routes taps on the hint text to onViewClicked; unbind reverses both. The constructor needs a
 * source view that contains all four ids, and unbind may run only once.
 */
package com.xy.xyb.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xy.xyb.R;

public class MyCourseReplyActivity_ViewBinding implements Unbinder {
    private MyCourseReplyActivity target;
    /**
     * Kept only so unbind can still detach the click listener after the activity's field has been
     * nulled.
     */
    private View hintView;

    @UiThread
    public MyCourseReplyActivity_ViewBinding(final MyCourseReplyActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an error naming the quoted field when the id is absent
        // or of another type, so a layout id change breaks here at bind time.
        target.lvReplyList = Utils.findRequiredViewAsType(source, R.id.lv_my_course_reply_list, "field 'lvReplyList'", ListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout_my_course_reply_list, "field 'refreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_get_list_info_hint, "field 'tvGetListInfoHint' and method 'onViewClicked'");
        target.tvGetListInfoHint = Utils.castView(view, R.id.tv_get_list_info_hint, "field 'tvGetListInfoHint'", TextView.class);
        hintView = view;
        // ButterKnife's debouncing listener drops taps that come in quick succession, limiting
        // repeated onViewClicked reloads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.llListLoading = Utils.findRequiredViewAsType(source, R.id.ll_list_Loading, "field 'llListLoading'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCourseReplyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind call fail at the check above.
        this.target = null;

        target.lvReplyList = null;
        target.refreshLayout = null;
        target.tvGetListInfoHint = null;
        target.llListLoading = null;

        hintView.setOnClickListener(null);
        hintView = null;
    }
}

/*
 * Connects CourseAllClassifyListFragment to its layout. The constructor looks up four required
 * views by id in sourceView, casts each to its type and stores it in the fragment's fields. It
 * also makes taps on the hint text call onViewClicked through a DebouncingOnClickListener. unbind
 * reverses this by nulling those fields and removing the listener, which is what the fragment's
 * callbacks detect through a null refreshLayout.
 */
package com.xy.xyb.fragment.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xy.xyb.R;

public class CourseAllClassifyListFragment_ViewBinding implements Unbinder {
    private CourseAllClassifyListFragment target;

    /**
     * Kept so unbind can still remove the click listener after the fragment's field has been
     * cleared.
     */
    private View hintView;

    @UiThread
    public CourseAllClassifyListFragment_ViewBinding(final CourseAllClassifyListFragment target, View sourceView) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(sourceView, R.id.refreshLayout_course_all_classify_list, "field 'refreshLayout'", SmartRefreshLayout.class);

        // The description names both the field and the onViewClicked method, because this one view
        // serves as both.
        View tvGetListInfoHint = Utils.findRequiredView(sourceView, R.id.tv_get_list_info_hint, "field 'tvGetListInfoHint' and method 'onViewClicked'");
        target.tvGetListInfoHint = Utils.castView(tvGetListInfoHint, R.id.tv_get_list_info_hint, "field 'tvGetListInfoHint'", TextView.class);
        hintView = tvGetListInfoHint;
        tvGetListInfoHint.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });

        target.llListLoading = Utils.findRequiredViewAsType(sourceView, R.id.ll_list_Loading, "field 'llListLoading'", LinearLayout.class);
        target.llCourseClassifyList = Utils.findRequiredViewAsType(sourceView, R.id.ll_course_all_classify_list, "field 'llCourseClassifyList'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseAllClassifyListFragment target = this.target;
        // A second unbind throws, because target is already null after the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.tvGetListInfoHint = null;
        target.llListLoading = null;
        target.llCourseClassifyList = null;

        hintView.setOnClickListener(null);
        hintView = null;
    }
}

/*
 * Binds CourseSearchMoreActivity's view fields from a layout root and sends clicks on its two
 * buttons to onViewClicked; unbind reverses all of this. The constructor looks up each view by id
 * and stores it in the activity's package-private fields. It keeps the two clickable views so
 * unbind can detach their DebouncingOnClickListener instances. unbind can succeed only once,
 * because the first call sets target to null.
 */
package com.xy.xyb.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xy.xyb.R;

public class CourseSearchMoreActivity_ViewBinding implements Unbinder {
    private CourseSearchMoreActivity target;

    /**
     * Kept only so unbind can remove the select button's click listener; courseSearchView does the
     * same for the search button.
     */
    private View courseSelectView;

    private View courseSearchView;

    @UiThread
    public CourseSearchMoreActivity_ViewBinding(final CourseSearchMoreActivity target, View source) {
        this.target = target;

        View view;
        // The description string is what findRequiredViewAsType reports if the id is missing or
        // has the wrong type, so the layout and these field types must match.
        target.etCourseSearch = Utils.findRequiredViewAsType(source, R.id.et_course_search, "field 'etCourseSearch'", EditText.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout_course_search_list, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tvCourseSearchHintText = Utils.findRequiredViewAsType(source, R.id.tv_course_search_hint_text, "field 'tvCourseSearchHintText'", TextView.class);
        // The select button is both a field and a click target, so it is looked up once, cast for
        // the field and kept for unbinding.
        view = Utils.findRequiredView(source, R.id.btn_course_search_more_course_select, "field 'btnCourseSearchCourseSelect' and method 'onViewClicked'");
        target.btnCourseSearchCourseSelect = Utils.castView(view, R.id.btn_course_search_more_course_select, "field 'btnCourseSearchCourseSelect'", Button.class);
        courseSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llCourseSearchHint = Utils.findRequiredViewAsType(source, R.id.ll_course_search_hint, "field 'llCourseSearchHint'", LinearLayout.class);
        target.tvCourseClassifyListName = Utils.findRequiredViewAsType(source, R.id.tv_course_classify_list_name, "field 'tvCourseClassifyListName'", TextView.class);
        target.tvCourseClassifyListMoreBtn = Utils.findRequiredViewAsType(source, R.id.tv_course_classify_list_more_btn, "field 'tvCourseClassifyListMoreBtn'", TextView.class);
        target.rlvCourseClassifyList = Utils.findRequiredViewAsType(source, R.id.rlv_course_classify_list, "field 'rlvCourseClassifyList'", RecyclerView.class);
        // The search button is only a click target; no activity field holds it.
        view = Utils.findRequiredView(source, R.id.btn_course_search, "method 'onViewClicked'");
        courseSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared before the fields, so a second unbind throws IllegalStateException
        // rather than writing to the activity again.
        CourseSearchMoreActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etCourseSearch = null;
        target.refreshLayout = null;
        target.tvCourseSearchHintText = null;
        target.btnCourseSearchCourseSelect = null;
        target.llCourseSearchHint = null;
        target.tvCourseClassifyListName = null;
        target.tvCourseClassifyListMoreBtn = null;
        target.rlvCourseClassifyList = null;

        // The anonymous listeners capture target, so removing them stops the views from holding
        // the activity.
        courseSelectView.setOnClickListener(null);
        courseSelectView = null;
        courseSearchView.setOnClickListener(null);
        courseSearchView = null;
    }
}

/*
 * Connects CourseSearchActivity to its layout. The constructor finds six views by id in source,
 * assigns them to the activity's fields and routes clicks on the search and browse buttons to
 * onViewClicked. unbind undoes this by nulling those fields and removing both click listeners; the
 * two button views are kept in fields here only so that unbind can reach them. A binding can be
 * unbound once, and a second call throws IllegalStateException.
 */
package com.xy.xyb.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class CourseSearchActivity_ViewBinding implements Unbinder {
  private CourseSearchActivity target;

  private View viewCourseSelect;

  private View viewCourseSearch;

  @UiThread
  public CourseSearchActivity_ViewBinding(final CourseSearchActivity target, View source) {
    this.target = target;

    View view;
    // The description strings only name the field or method for the error raised when a required
    // view is missing or has another type.
    target.etCourseSearch = Utils.findRequiredViewAsType(source, R.id.et_course_search, "field 'etCourseSearch'", EditText.class);
    target.llCourseSearchList = Utils.findRequiredViewAsType(source, R.id.ll_course_search_list, "field 'llCourseSearchList'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout_course_search_list, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvCourseSearchHintText = Utils.findRequiredViewAsType(source, R.id.tv_course_search_hint_text, "field 'tvCourseSearchHintText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_course_search_course_select, "field 'btnCourseSearchCourseSelect' and method 'onViewClicked'");
    target.btnCourseSearchCourseSelect = Utils.castView(view, R.id.btn_course_search_course_select, "field 'btnCourseSearchCourseSelect'", Button.class);
    viewCourseSelect = view;
    // Both buttons share onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llCourseSearchHint = Utils.findRequiredViewAsType(source, R.id.ll_course_search_hint, "field 'llCourseSearchHint'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_course_search, "method 'onViewClicked'");
    viewCourseSearch = view;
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
    CourseSearchActivity target = this.target;
    // target is cleared before the fields, so any later call stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCourseSearch = null;
    target.llCourseSearchList = null;
    target.refreshLayout = null;
    target.tvCourseSearchHintText = null;
    target.btnCourseSearchCourseSelect = null;
    target.llCourseSearchHint = null;

    viewCourseSelect.setOnClickListener(null);
    viewCourseSelect = null;
    viewCourseSearch.setOnClickListener(null);
    viewCourseSearch = null;
  }
}

/*
 * Binds the AnswerItemActivity list screen's views from a source view tree: a refresh layout, a
 * RecyclerView, title bar buttons, upload progress widgets, a three-option sort RadioGroup, and
 * list loading and hint views. The right title bar button calls the activity's no-argument
 * onViewClicked(). The three sort radio buttons all call onButtonClicked(View) with the tapped
 * button. Views that get a click listener are also held in this object's own fields, so unbind can
 * remove their listeners. unbind clears every bound field on the activity and may run only once.
 */
package com.xy.xyb.activity.answers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xy.xyb.R;

public class AnswerItemActivity_ViewBinding implements Unbinder
{
  /**
   * Null after unbind; checked there to reject a second call.
   */
  private AnswerItemActivity target;
  /**
   * Only the four views that get listeners are kept here; the other views need no teardown beyond
   * nulling the activity's fields.
   */
  private View ibtnTitleBarRightView, rbSort1View, rbSort2View, rbSort3View;

  @UiThread
  public AnswerItemActivity_ViewBinding(final AnswerItemActivity target, View source)
  {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.vRlAnswerItemActivity = Utils.findRequiredViewAsType(source, R.id.v_rl_answerItemActivity, "field 'vRlAnswerItemActivity'", RecyclerView.class);
    // The left title bar button is bound as a field only; no listener is installed on it here.
    target.ibtnTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.ibtn_title_bar_left, "field 'ibtnTitleBarLeft'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.ibtn_title_bar_right, "field 'ibtnTitleBarRight' and method 'onViewClicked'");
    target.ibtnTitleBarRight = Utils.castView(view, R.id.ibtn_title_bar_right, "field 'ibtnTitleBarRight'", ImageButton.class);
    ibtnTitleBarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        // This handler receives no view, so the activity cannot learn which view fired it; it is
        // attached only to this one button.
        target.onViewClicked();
      }

    });
    // The field and id names differ: vTvUploadTaskNum is bound to tv_upload_task_num_hint.
    target.vTvUploadTaskNum = Utils.findRequiredViewAsType(source, R.id.tv_upload_task_num_hint, "field 'vTvUploadTaskNum'", TextView.class);
    target.vPbMediaUploading = Utils.findRequiredViewAsType(source, R.id.pb_media_uploading, "field 'vPbMediaUploading'", ProgressBar.class);
    target.rg_sort = Utils.findRequiredViewAsType(source, R.id.rg_sort, "field 'rg_sort'", RadioGroup.class);
    // The click listener is set on each RadioButton itself rather than as a checked-change
    // listener on rg_sort. Because of this, onButtonClicked also runs when the user taps an option
    // that is already checked.
    view = Utils.findRequiredView(source, R.id.rb_sort_1, "field 'rb_sort_1' and method 'onButtonClicked'");
    target.rb_sort_1 = Utils.castView(view, R.id.rb_sort_1, "field 'rb_sort_1'", RadioButton.class);
    rbSort1View = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        // Each of the three sort buttons passes itself, so onButtonClicked receives the
        // RadioButton that was tapped.
        target.onButtonClicked(v);
      }

    });
    view = Utils.findRequiredView(source, R.id.rb_sort_2, "field 'rb_sort_2' and method 'onButtonClicked'");
    target.rb_sort_2 = Utils.castView(view, R.id.rb_sort_2, "field 'rb_sort_2'", RadioButton.class);
    rbSort2View = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onButtonClicked(v);
      }

    });
    view = Utils.findRequiredView(source, R.id.rb_sort_3, "field 'rb_sort_3' and method 'onButtonClicked'");
    target.rb_sort_3 = Utils.castView(view, R.id.rb_sort_3, "field 'rb_sort_3'", RadioButton.class);
    rbSort3View = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onButtonClicked(v);
      }

    });
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    // The id ll_list_Loading contains a capital L, and this reference must match the layout's id
    // exactly.
    target.vLlListLoading = Utils.findRequiredViewAsType(source, R.id.ll_list_Loading, "field 'vLlListLoading'", LinearLayout.class);
    target.vTvListInfoHint = Utils.findRequiredViewAsType(source, R.id.tv_get_list_info_hint, "field 'vTvListInfoHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    AnswerItemActivity target = this.target;
    if(target == null)
    {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Cleared first, so any later unbind throws instead of clearing the fields a second time.
    this.target = null;

    target.refreshLayout = null;
    target.vRlAnswerItemActivity = null;
    target.ibtnTitleBarLeft = null;
    target.ibtnTitleBarRight = null;
    target.vTvUploadTaskNum = null;
    target.vPbMediaUploading = null;
    target.rg_sort = null;
    target.rb_sort_1 = null;
    target.rb_sort_2 = null;
    target.rb_sort_3 = null;
    target.ll_title = null;
    target.vLlListLoading = null;
    target.vTvListInfoHint = null;

    // Listeners are removed through the references kept in this object, because the activity's
    // matching fields were nulled just above.
    ibtnTitleBarRightView.setOnClickListener(null);
    ibtnTitleBarRightView = null;
    rbSort1View.setOnClickListener(null);
    rbSort1View = null;
    rbSort2View.setOnClickListener(null);
    rbSort2View = null;
    rbSort3View.setOnClickListener(null);
    rbSort3View = null;

  }
}

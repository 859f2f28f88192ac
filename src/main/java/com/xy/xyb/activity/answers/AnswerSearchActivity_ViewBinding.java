/*
 * Connects AnswerSearchActivity to its layout: the constructor looks up each required view by id,
 * stores it in the activity's package-visible fields, and routes clicks on the search and publish
 * buttons to onViewClicked. unbind undoes this exactly once, clearing the fields and removing the
 * click listeners so they no longer hold the activity.
 */
package com.xy.xyb.activity.answers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xy.xyb.R;

public class AnswerSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call sees null and throws.
   */
  private AnswerSearchActivity target;

  /**
   * Kept only so unbind can detach the click listener set on it.
   */
  private View searchButton;

  private View publishButton;

  @UiThread
  public AnswerSearchActivity_ViewBinding(final AnswerSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, naming the quoted field in the message.
    target.ibtnTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.ibtn_title_bar_left, "field 'ibtnTitleBarLeft'", ImageButton.class);
    target.etAnswerSearch = Utils.findRequiredViewAsType(source, R.id.et_answer_search, "field 'etAnswerSearch'", EditText.class);
    target.lvAnswerSearchList = Utils.findRequiredViewAsType(source, R.id.lv_answer_search_list, "field 'lvAnswerSearchList'", ListView.class);
    target.srlAnswerSearchRefresh = Utils.findRequiredViewAsType(source, R.id.srl_answer_search_refresh, "field 'srlAnswerSearchRefresh'", SmartRefreshLayout.class);
    target.llAnswerSearchHint = Utils.findRequiredViewAsType(source, R.id.ll_answer_search_hint, "field 'llAnswerSearchHint'", LinearLayout.class);
    target.vLlListLoading = Utils.findRequiredViewAsType(source, R.id.ll_answer_search_list_Loading, "field 'vLlListLoading'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_answer_search, "method 'onViewClicked'");
    searchButton = view;
    // DebouncingOnClickListener ignores a click that follows too quickly after another, so a
    // double tap does not send two searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_answer_search_publish, "method 'onViewClicked'");
    publishButton = view;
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
    AnswerSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above makes a repeated unbind fail at once.
    this.target = null;

    target.ibtnTitleBarLeft = null;
    target.etAnswerSearch = null;
    target.lvAnswerSearchList = null;
    target.srlAnswerSearchRefresh = null;
    target.llAnswerSearchHint = null;
    target.vLlListLoading = null;

    // Removing the listeners drops the anonymous classes that reference the activity.
    searchButton.setOnClickListener(null);
    searchButton = null;
    publishButton.setOnClickListener(null);
    publishButton = null;
  }
}

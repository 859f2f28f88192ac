/*
 * Binds ArtSchoolWebActivity. It looks up the progress web view and sends clicks on the second
 * title-bar button to onViewClicked(). That button is stored in no activity field, only here, so
 * unbind can detach its listener. unbind also nulls the web view field and throws if called twice.
 */
package com.xy.xyb.activity.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tamic.jswebview.view.ProgressBarWebView;
import com.xy.xyb.R;

public class ArtSchoolWebActivity_ViewBinding implements Unbinder {
  private ArtSchoolWebActivity target;

  private View viewTitleBarRightTwo;

  @UiThread
  public ArtSchoolWebActivity_ViewBinding(final ArtSchoolWebActivity target, View source) {
    this.target = target;

    View view;
    target.vWvArtSchoolActivityMainList = Utils.findRequiredViewAsType(source, R.id.v_wv_content, "field 'vWvArtSchoolActivityMainList'", ProgressBarWebView.class);
    // The description mentions only the method because no field receives this view.
    view = Utils.findRequiredView(source, R.id.ibtn_title_bar_right_two, "method 'onViewClicked'");
    viewTitleBarRightTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtSchoolWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vWvArtSchoolActivityMainList = null;

    viewTitleBarRightTwo.setOnClickListener(null);
    viewTitleBarRightTwo = null;
  }
}

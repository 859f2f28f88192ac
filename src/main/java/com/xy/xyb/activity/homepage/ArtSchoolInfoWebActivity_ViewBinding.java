/*
 * Connects an ArtSchoolInfoWebActivity to its inflated layout. The constructor looks up the
 * progress web view and the two title-bar image buttons by id, stores them in the activity's
 * fields, and sends clicks on both buttons to onViewClicked(View). The button views are also kept
 * here so unbind can later detach their listeners and clear every reference. The constructor runs
 * once before unbind, and unbind may run only once.
 */
package com.xy.xyb.activity.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tamic.jswebview.view.ProgressBarWebView;
import com.xy.xyb.R;

public class ArtSchoolInfoWebActivity_ViewBinding implements Unbinder {
  private ArtSchoolInfoWebActivity target;

  /**
   * Kept so unbind can remove the click listener after the activity's own field has been nulled.
   */
  private View viewTitleBarRight;

  private View viewTitleBarRightTwo;

  @UiThread
  public ArtSchoolInfoWebActivity_ViewBinding(final ArtSchoolInfoWebActivity target, View source) {
    this.target = target;

    View view;
    target.progressBarWebView = Utils.findRequiredViewAsType(source, R.id.v_wv_content, "field 'progressBarWebView'", ProgressBarWebView.class);
    // The description names both the field and the method, so a missing-view error points at both
    // bindings.
    view = Utils.findRequiredView(source, R.id.ibtn_title_bar_right, "field 'ibtn_title_bar_right' and method 'onViewClicked'");
    target.ibtn_title_bar_right = Utils.castView(view, R.id.ibtn_title_bar_right, "field 'ibtn_title_bar_right'", ImageButton.class);
    viewTitleBarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both buttons share this handler, so the activity has to tell them apart by the view
        // passed in.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_title_bar_right_two, "field 'ibtn_title_bar_right_two' and method 'onViewClicked'");
    target.ibtn_title_bar_right_two = Utils.castView(view, R.id.ibtn_title_bar_right_two, "field 'ibtn_title_bar_right_two'", ImageButton.class);
    viewTitleBarRightTwo = view;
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
    ArtSchoolInfoWebActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of reaching views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBarWebView = null;
    target.ibtn_title_bar_right = null;
    target.ibtn_title_bar_right_two = null;

    viewTitleBarRight.setOnClickListener(null);
    viewTitleBarRight = null;
    viewTitleBarRightTwo.setOnClickListener(null);
    viewTitleBarRightTwo = null;
  }
}

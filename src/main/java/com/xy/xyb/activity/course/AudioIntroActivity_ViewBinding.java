/*
 * Binds AudioIntroActivity's web view container and its two right title-bar buttons, and sends
 * clicks on both buttons to the activity's onViewClicked through debouncing listeners. The
 * constructor fills the activity's fields. unbind clears those fields and detaches both listeners,
 * and may run only once.
 */
package com.xy.xyb.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tamic.jswebview.view.ProgressBarWebView;
import com.xy.xyb.R;

public class AudioIntroActivity_ViewBinding implements Unbinder {
  private AudioIntroActivity target;

  /**
   * Kept only so unbind can remove the listener from each button.
   */
  private View titleBarRightView;

  private View titleBarRightTwoView;

  /**
   * Throws if any of the three ids is missing from the source view or has the wrong type, and the
   * quoted text names the field or method in that error.
   */
  @UiThread
  public AudioIntroActivity_ViewBinding(AudioIntroActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ibtn_title_bar_right, "field 'ibtnTitleBarRight' and method 'onViewClicked'");
    target.ibtnTitleBarRight = Utils.castView(view, R.id.ibtn_title_bar_right, "field 'ibtnTitleBarRight'", ImageButton.class);
    titleBarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vWvContent = Utils.findRequiredViewAsType(source, R.id.v_wv_content, "field 'vWvContent'", ProgressBarWebView.class);
    view = Utils.findRequiredView(source, R.id.ibtn_title_bar_right_two, "field 'ibtnTitleBarRightTwo' and method 'onViewClicked'");
    target.ibtnTitleBarRightTwo = Utils.castView(view, R.id.ibtn_title_bar_right_two, "field 'ibtnTitleBarRightTwo'", ImageButton.class);
    titleBarRightTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clearing target first makes a second call throw, and removing the listeners drops their
   * captured reference to the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    AudioIntroActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibtnTitleBarRight = null;
    target.vWvContent = null;
    target.ibtnTitleBarRightTwo = null;

    titleBarRightView.setOnClickListener(null);
    titleBarRightView = null;
    titleBarRightTwoView.setOnClickListener(null);
    titleBarRightTwoView = null;
  }
}

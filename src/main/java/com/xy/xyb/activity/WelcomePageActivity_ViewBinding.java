/*
 * Binds WelcomePageActivity's enter view, found by v_enter as a LinearLayout, to m_tvEnter. unbind
 * clears it again and throws if called a second time.
 */
package com.xy.xyb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy.xyb.R;

public class WelcomePageActivity_ViewBinding implements Unbinder {
  private WelcomePageActivity activity;

  @UiThread
  public WelcomePageActivity_ViewBinding(WelcomePageActivity activity, View source) {
    this.activity = activity;

    // Throws if source lacks v_enter or if that view is not a LinearLayout.
    activity.m_tvEnter = Utils.findRequiredViewAsType(source, R.id.v_enter, "field 'm_tvEnter'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomePageActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.m_tvEnter = null;
  }
}

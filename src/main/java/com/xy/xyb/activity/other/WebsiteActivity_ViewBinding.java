/*
 * Binds WebsiteActivity's progressBarWebView to the view with id wvWebsiteInterface in the given
 * source, and the lookup fails with an exception if that view is missing or has the wrong type.
 * unbind clears the field and its own target reference, so a second unbind throws
 * IllegalStateException.
 */
package com.xy.xyb.activity.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tamic.jswebview.view.ProgressBarWebView;
import com.xy.xyb.R;

public class WebsiteActivity_ViewBinding implements Unbinder {
  private WebsiteActivity target;

  @UiThread
  public WebsiteActivity_ViewBinding(WebsiteActivity target, View source) {
    this.target = target;

    target.progressBarWebView = Utils.findRequiredViewAsType(source, R.id.wvWebsiteInterface, "field 'progressBarWebView'", ProgressBarWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebsiteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBarWebView = null;
  }
}

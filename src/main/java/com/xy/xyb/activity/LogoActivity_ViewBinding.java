/*
 * Binds LogoActivity's miv_welcome field to the ImageView with id iv_logo_welcome inside the given
 * source view, and clears that field again on unbind.
 */
package com.xy.xyb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy.xyb.R;

public class LogoActivity_ViewBinding implements Unbinder {
  private LogoActivity target;

  @UiThread
  public LogoActivity_ViewBinding(LogoActivity target, View source) {
    this.target = target;

    target.miv_welcome = Utils.findRequiredViewAsType(source, R.id.iv_logo_welcome, "field 'miv_welcome'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogoActivity target = this.target;
    // unbind works only once: the target reference is dropped on the first call, so a second call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.miv_welcome = null;
  }
}

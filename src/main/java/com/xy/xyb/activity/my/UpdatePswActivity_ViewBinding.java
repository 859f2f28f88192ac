/*
 * Connects UpdatePswActivity's title and three password fields to the layout and routes clicks on
 * the complete button to onViewClicked, which takes no view argument. unbind releases the fields
 * and the listener once; a second call throws.
 */
package com.xy.xyb.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xy.ui.ExtEditText;
import com.xy.xyb.R;

public class UpdatePswActivity_ViewBinding implements Unbinder {
  private UpdatePswActivity target;

  /**
   * Held only so unbind can remove its listener.
   */
  private View completeView;

  @UiThread
  public UpdatePswActivity_ViewBinding(final UpdatePswActivity target, View source) {
    this.target = target;

    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_update_old_password, "field 'etOldPassword'", ExtEditText.class);
    target.etRegisterPassword = Utils.findRequiredViewAsType(source, R.id.et_update_register_password, "field 'etRegisterPassword'", ExtEditText.class);
    target.etReinputPassword = Utils.findRequiredViewAsType(source, R.id.et_update_reinput_password, "field 'etReinputPassword'", ExtEditText.class);
    // Only the click view is needed here, not a field, so no cast is done.
    View completeView = Utils.findRequiredView(source, R.id.btn_update_psw_complete, "method 'onViewClicked'");
    this.completeView = completeView;
    // A quick repeat tap is ignored, so one press does not submit the password twice.
    completeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePswActivity target = this.target;
    // A second unbind fails at once instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleName = null;
    target.etOldPassword = null;
    target.etRegisterPassword = null;
    target.etReinputPassword = null;

    completeView.setOnClickListener(null);
    completeView = null;
  }
}

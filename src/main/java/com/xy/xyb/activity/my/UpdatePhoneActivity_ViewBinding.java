/*
 * Connects UpdatePhoneActivity's view fields to the views in its layout and routes clicks on the
 * three buttons to its onViewClicked. The constructor looks up each id in source, failing if a
 * view is missing or of the wrong type, and keeps the three clickable views so unbind can detach
 * their listeners. unbind clears every field it set and may run only once.
 */
package com.xy.xyb.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xy.ui.ExtButton;
import com.xy.ui.ExtEditText;
import com.xy.xyb.R;

public class UpdatePhoneActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as already released.
   */
  private UpdatePhoneActivity target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View getCodeView;
  private View nextStepView;
  private View verificationView;

  @UiThread
  public UpdatePhoneActivity_ViewBinding(final UpdatePhoneActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.etOlderPhone = Utils.findRequiredViewAsType(source, R.id.et_update_phone_older_phone, "field 'etOlderPhone'", EditText.class);
    View getCodeView = Utils.findRequiredView(source, R.id.btn_update_phone_get_verification_code, "field 'btnGetVerificationCode' and method 'onViewClicked'");
    target.btnGetVerificationCode = Utils.castView(getCodeView, R.id.btn_update_phone_get_verification_code, "field 'btnGetVerificationCode'", Button.class);
    this.getCodeView = getCodeView;
    // The debouncing listener ignores a second click that arrives in quick succession, so a double
    // tap does not send two code requests.
    getCodeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The view itself is passed on so that onViewClicked can switch on its id.
        target.onViewClicked(v);
      }
    });
    target.etInputVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_update_phone_input_verify_code, "field 'etInputVerifyCode'", EditText.class);
    View nextStepView = Utils.findRequiredView(source, R.id.btn_update_phone_next_step, "field 'btnNextStep' and method 'onViewClicked'");
    target.btnNextStep = Utils.castView(nextStepView, R.id.btn_update_phone_next_step, "field 'btnNextStep'", ExtButton.class);
    this.nextStepView = nextStepView;
    nextStepView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llUpdatePhoneLayout1 = Utils.findRequiredViewAsType(source, R.id.ll_update_phone_layout1, "field 'llUpdatePhoneLayout1'", LinearLayout.class);
    target.etInputPws = Utils.findRequiredViewAsType(source, R.id.et_update_phone_input_pws, "field 'etInputPws'", ExtEditText.class);
    View verificationView = Utils.findRequiredView(source, R.id.btn_update_phone_verification, "field 'btnVerification' and method 'onViewClicked'");
    target.btnVerification = Utils.castView(verificationView, R.id.btn_update_phone_verification, "field 'btnVerification'", ExtButton.class);
    this.verificationView = verificationView;
    verificationView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llUpdatePhoneLayout2 = Utils.findRequiredViewAsType(source, R.id.ll_update_phone_layout2, "field 'llUpdatePhoneLayout2'", LinearLayout.class);
    // The activity switches steps by setting this flipper's displayed child index.
    target.vfContentLayout = Utils.findRequiredViewAsType(source, R.id.vf_content_layout, "field 'vfContentLayout'", ViewFlipper.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePhoneActivity target = this.target;
    // A second unbind fails at once instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOlderPhone = null;
    target.btnGetVerificationCode = null;
    target.etInputVerifyCode = null;
    target.btnNextStep = null;
    target.llUpdatePhoneLayout1 = null;
    target.etInputPws = null;
    target.btnVerification = null;
    target.llUpdatePhoneLayout2 = null;
    target.vfContentLayout = null;

    // Removing the listeners drops the references they hold to the activity.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
    verificationView.setOnClickListener(null);
    verificationView = null;
  }
}

/*
 * Wires LoginActivity to its layout. It looks up the two edit fields and the agreement text by id
 * and assigns them to the activity's fields. It also routes clicks on seven views to the
 * activity's onViewClicked through debouncing listeners. unbind reverses all of this once and
 * clears both sides' references.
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

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which lets a second unbind call be detected.
   */
  private LoginActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener.
   */
  private View agreementView;

  private View registerView;

  private View forgetPswView;

  private View loginButton;

  private View sinaWeiboButton;

  private View qqButton;

  private View wechatButton;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw if the id is absent from the layout,
    // naming the field or method in the message.
    target.vEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_login_phone, "field 'vEditPhone'", ExtEditText.class);
    target.vEditPassword = Utils.findRequiredViewAsType(source, R.id.edit_login_password, "field 'vEditPassword'", ExtEditText.class);
    // The agreement text is both a field and a click target, so it is found once, cast for the
    // field, and then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_login_agreement, "field 'vTvAgreementBtn' and method 'onViewClicked'");
    target.vTvAgreementBtn = Utils.castView(view, R.id.tv_login_agreement, "field 'vTvAgreementBtn'", TextView.class);
    agreementView = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a double tap does not start two
    // logins or two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All seven listeners call the same onViewClicked, which tells them apart by view id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_register, "method 'onViewClicked'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_forget_psw, "method 'onViewClicked'");
    forgetPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    loginButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_login_sinaweibo, "method 'onViewClicked'");
    sinaWeiboButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_login_qq, "method 'onViewClicked'");
    qqButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_login_wechat, "method 'onViewClicked'");
    wechatButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target on the first call makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and listeners removes the references between the activity and the views
    // in both directions.
    target.vEditPhone = null;
    target.vEditPassword = null;
    target.vTvAgreementBtn = null;

    agreementView.setOnClickListener(null);
    agreementView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    forgetPswView.setOnClickListener(null);
    forgetPswView = null;
    loginButton.setOnClickListener(null);
    loginButton = null;
    sinaWeiboButton.setOnClickListener(null);
    sinaWeiboButton = null;
    qqButton.setOnClickListener(null);
    qqButton = null;
    wechatButton.setOnClickListener(null);
    wechatButton = null;
  }
}

/*
 * Connects a SettingActivity to its inflated layout. The constructor looks up each required view
 * by id, assigns the activity's view fields, and gives eight rows a debouncing click listener that
 * forwards to onViewClicked. The clickable views are kept in fields so unbind can detach their
 * listeners. unbind clears the activity's fields and those listeners once, and a second call
 * throws because target is already null.
 */
package com.xy.xyb.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xy.ui.SlipButton;
import com.xy.xyb.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View viewClearCache;

  private View viewAboutSoftware;

  private View viewPasswordSetting;

  private View viewTiedToPhone;

  private View viewSocialBinding;

  private View viewAdviceFeedback;

  private View viewVersionUpdating;

  private View viewLogoutLogin;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // quoted text names the field in that error.
    target.tvTiedPhone = Utils.findRequiredViewAsType(source, R.id.tv_tied_phone, "field 'tvTiedPhone'", TextView.class);
    target.tvClearCache = Utils.findRequiredViewAsType(source, R.id.tv_clear_cache, "field 'tvClearCache'", TextView.class);
    // A view that is both a field and a click target is found once, cast for the field, and kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.ll_clear_cache, "field 'llClearCache' and method 'onViewClicked'");
    target.llClearCache = Utils.castView(view, R.id.ll_clear_cache, "field 'llClearCache'", LinearLayout.class);
    viewClearCache = view;
    // DebouncingOnClickListener ignores further clicks on any view that uses it until the main
    // thread runs its posted re-enable. A quick double tap therefore reaches onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.sbPlayHint = Utils.findRequiredViewAsType(source, R.id.sb_play_hint, "field 'sbPlayHint'", SlipButton.class);
    target.tvVersionUpdatingName = Utils.findRequiredViewAsType(source, R.id.tv_version_updating_name, "field 'tvVersionUpdatingName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_logout_login, "field 'tvLogoutLogin' and method 'onViewClicked'");
    target.tvLogoutLogin = Utils.castView(view, R.id.tv_logout_login, "field 'tvLogoutLogin'", TextView.class);
    viewLogoutLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These rows have no field in the activity and are looked up only to attach the listener.
    view = Utils.findRequiredView(source, R.id.ll_password_setting, "method 'onViewClicked'");
    viewPasswordSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tied_to_phone, "method 'onViewClicked'");
    viewTiedToPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_social_binding, "method 'onViewClicked'");
    viewSocialBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_version_updating, "method 'onViewClicked'");
    viewVersionUpdating = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_advice_feedback, "method 'onViewClicked'");
    viewAdviceFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about_software, "method 'onViewClicked'");
    viewAboutSoftware = view;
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
    SettingActivity target = this.target;
    // target is nulled just below, so a repeated unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views.
    target.tvTiedPhone = null;
    target.tvClearCache = null;
    target.llClearCache = null;
    target.sbPlayHint = null;
    target.tvVersionUpdatingName = null;
    target.tvLogoutLogin = null;

    // Each listener is removed before its reference is dropped, so the view no longer calls back
    // into the activity.
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
    viewLogoutLogin.setOnClickListener(null);
    viewLogoutLogin = null;
    viewPasswordSetting.setOnClickListener(null);
    viewPasswordSetting = null;
    viewTiedToPhone.setOnClickListener(null);
    viewTiedToPhone = null;
    viewSocialBinding.setOnClickListener(null);
    viewSocialBinding = null;
    viewVersionUpdating.setOnClickListener(null);
    viewVersionUpdating = null;
    viewAdviceFeedback.setOnClickListener(null);
    viewAdviceFeedback = null;
    viewAboutSoftware.setOnClickListener(null);
    viewAboutSoftware = null;
  }
}

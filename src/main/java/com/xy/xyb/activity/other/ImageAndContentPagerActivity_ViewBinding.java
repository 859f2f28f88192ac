/*
 * Implements Butter Knife's Unbinder for ImageAndContentPagerActivity. The constructor looks up
 * seven views in the given source view by id and writes each one straight into a field of the
 * activity. Each lookup fails if its view is missing or has the wrong type. unbind() clears the
 * same fields and drops the activity reference, so each binding can be released only once.
 */
package com.xy.xyb.activity.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy.ui.HackyViewPager;
import com.xy.xyb.R;

public class ImageAndContentPagerActivity_ViewBinding implements Unbinder {
  private ImageAndContentPagerActivity target;

  @UiThread
  public ImageAndContentPagerActivity_ViewBinding(ImageAndContentPagerActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'mTitleBar'", RelativeLayout.class);
    target.mLlImageBottom = Utils.findRequiredViewAsType(source, R.id.ll_image_bottom, "field 'mLlImageBottom'", LinearLayout.class);
    target.mTvImageTitle = Utils.findRequiredViewAsType(source, R.id.tv_image_title, "field 'mTvImageTitle'", TextView.class);
    // The indicator field is bound to the title-name view, so the page counter appears in the
    // title bar's title slot.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'indicator'", TextView.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.ibtn_title_bar_right, "field 'saveBtn'", ImageButton.class);
    target.operateBtn = Utils.findRequiredViewAsType(source, R.id.ibtn_title_bar_right_two, "field 'operateBtn'", ImageButton.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", HackyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageAndContentPagerActivity target = this.target;
    // A second call finds target already cleared and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the activity reference is released even though the view fields
    // are nulled one by one afterwards.
    this.target = null;

    target.mTitleBar = null;
    target.mLlImageBottom = null;
    target.mTvImageTitle = null;
    target.indicator = null;
    target.saveBtn = null;
    target.operateBtn = null;
    target.mPager = null;
  }
}

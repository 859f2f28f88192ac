/*
 * Binds the four views of an audio list row (play icon, title, date, duration) to the ViewHolder's
 * fields by id. It throws with the field name if a view is missing or has the wrong type. unbind
 * clears the fields and the stored target, so it can run once; a second call throws
 * IllegalStateException.
 */
package com.xy.xyb.adapter.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy.xyb.R;

public class AudioDaysListAdpater$ViewHolder_ViewBinding implements Unbinder {
  private AudioDaysListAdpater.ViewHolder target;

  @UiThread
  public AudioDaysListAdpater$ViewHolder_ViewBinding(AudioDaysListAdpater.ViewHolder target,
      View source) {
    this.target = target;

    target.ivPlayStateImage = Utils.findRequiredViewAsType(source, R.id.iv_audio_list_item_play_icon, "field 'ivPlayStateImage'", ImageView.class);
    target.tvTitleText = Utils.findRequiredViewAsType(source, R.id.tv_audio_list_item_title, "field 'tvTitleText'", TextView.class);
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tv_audio_list_item_date, "field 'tvDateTime'", TextView.class);
    target.tvDurationTime = Utils.findRequiredViewAsType(source, R.id.tv_audio_list_item_duration, "field 'tvDurationTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local first lets its fields be nulled after the stored reference is
    // gone.
    AudioDaysListAdpater.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPlayStateImage = null;
    target.tvTitleText = null;
    target.tvDateTime = null;
    target.tvDurationTime = null;
  }
}

/*
 * Binds the five view fields of the audio list row holder to views looked up by id in a row
 * layout, and nulls them again on unbind. Each lookup goes through findRequiredView or
 * findRequiredViewAsType, which throw with the quoted field name when the id is absent or the view
 * has another type. AudioNodeListAdpater's ViewHolder reaches this class through ButterKnife.bind
 * before touching any field.
 */
package com.xy.xyb.adapter.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy.xyb.R;

public class AudioNodeListAdpater$ViewHolder_ViewBinding implements Unbinder {
  private AudioNodeListAdpater.ViewHolder target;

  @UiThread
  public AudioNodeListAdpater$ViewHolder_ViewBinding(AudioNodeListAdpater.ViewHolder target,
      View source) {
    this.target = target;

    target.ivPlayIcon = Utils.findRequiredViewAsType(source, R.id.iv_audio_list_item_play_icon, "field 'ivPlayIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_audio_list_item_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_audio_list_item_date, "field 'tvDate'", TextView.class);
    target.vSegmentation = Utils.findRequiredView(source, R.id.v_audio_list_item_segmentation, "field 'vSegmentation'");
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_audio_list_item_duration, "field 'tvDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioNodeListAdpater.ViewHolder target = this.target;
    // unbind works once: target is nulled right after this check, so a second call throws instead
    // of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPlayIcon = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.vSegmentation = null;
    target.tvDuration = null;
  }
}

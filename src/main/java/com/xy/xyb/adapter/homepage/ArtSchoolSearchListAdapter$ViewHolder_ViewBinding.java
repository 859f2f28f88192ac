/*
 * Binds an art-school search row's name text and round head image to the ViewHolder by view id,
 * failing at once with the field name if a view is missing or has the wrong type. unbind nulls
 * both fields and the stored target, so it may run only once.
 */
package com.xy.xyb.adapter.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy.ui.RoundImageView;
import com.xy.xyb.R;

public class ArtSchoolSearchListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ArtSchoolSearchListAdapter.ViewHolder target;

  @UiThread
  public ArtSchoolSearchListAdapter$ViewHolder_ViewBinding(ArtSchoolSearchListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.vArtSchoolSearchAdapterName = Utils.findRequiredViewAsType(source, R.id.v_artSchoolSearchAdapter_name, "field 'vArtSchoolSearchAdapterName'", TextView.class);
    target.vRivArtSchoolSearchAdapterHead = Utils.findRequiredViewAsType(source, R.id.v_riv_artSchoolSearchAdapter_head, "field 'vRivArtSchoolSearchAdapterHead'", RoundImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before this.target is nulled, so its fields can still be
    // cleared afterwards.
    ArtSchoolSearchListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vArtSchoolSearchAdapterName = null;
    target.vRivArtSchoolSearchAdapterHead = null;
  }
}

/*
 * Wires a MyCollectNewsAdapter.ViewHolder to the views of one inflated news row and later releases
 * them. The constructor looks up each view by id in the source view and stores it in the holder's
 * matching field. unbind clears those fields again, so the two calls must come in that order, and
 * unbind may run at most once.
 */
package com.xy.xyb.adapter.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy.ui.RoundImageView;
import com.xy.xyb.R;

public class MyCollectNewsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyCollectNewsAdapter.ViewHolder target;

  @UiThread
  public MyCollectNewsAdapter$ViewHolder_ViewBinding(MyCollectNewsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or its view is not of the
    // given class. A layout change that drops or retypes one of these views therefore breaks
    // binding as soon as the row is inflated.
    target.vRivHomepagenewslistadapter = Utils.findRequiredViewAsType(source, R.id.v_riv_homepagenewslistadapter, "field 'vRivHomepagenewslistadapter'", RoundImageView.class);
    target.vTvHomepagenewslistadapterTitle = Utils.findRequiredViewAsType(source, R.id.v_tv_homepagenewslistadapter_title, "field 'vTvHomepagenewslistadapterTitle'", TextView.class);
    target.v_tv_commcount = Utils.findRequiredViewAsType(source, R.id.v_tv_commcount, "field 'v_tv_commcount'", TextView.class);
    target.v_tv_readcount = Utils.findRequiredViewAsType(source, R.id.v_tv_readcount, "field 'v_tv_readcount'", TextView.class);
    target.vIvReadcountIcon = Utils.findRequiredViewAsType(source, R.id.v_iv_readcount_icon, "field 'vIvReadcountIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectNewsAdapter.ViewHolder target = this.target;
    // The target is cleared before its fields, so a second unbind finds null here and throws
    // instead of clearing a holder that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vRivHomepagenewslistadapter = null;
    target.vTvHomepagenewslistadapterTitle = null;
    target.v_tv_commcount = null;
    target.v_tv_readcount = null;
    target.vIvReadcountIcon = null;
  }
}

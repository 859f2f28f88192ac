/*
 * Fills the four view fields of a menu row holder by id when ButterKnife.bind runs in the holder's
 * constructor, and clears them in unbind(). The field imageView takes the iv_update_hint view,
 * which MyMainFragment shows for the reply and update notices; tv_is_news is the new-message
 * badge.
 */
package com.xy.xyb.fragment.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy.xyb.R;

public class MyMainFragment$MyInfoAdapter$ViewAudioHolder_ViewBinding implements Unbinder {
  private MyMainFragment.MyInfoAdapter.ViewAudioHolder target;

  @UiThread
  public MyMainFragment$MyInfoAdapter$ViewAudioHolder_ViewBinding(
      MyMainFragment.MyInfoAdapter.ViewAudioHolder target, View source) {
    this.target = target;

    target.tv_fragment_my_item = Utils.findRequiredViewAsType(source, R.id.tv_fragment_my_item, "field 'tv_fragment_my_item'", TextView.class);
    target.iv_item_icon = Utils.findRequiredViewAsType(source, R.id.iv_item_icon, "field 'iv_item_icon'", ImageView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_update_hint, "field 'imageView'", ImageView.class);
    target.tv_is_news = Utils.findRequiredViewAsType(source, R.id.tv_is_news, "field 'tv_is_news'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMainFragment.MyInfoAdapter.ViewAudioHolder target = this.target;
    // Rejects a second unbind(): the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_fragment_my_item = null;
    target.iv_item_icon = null;
    target.imageView = null;
    target.tv_is_news = null;
  }
}

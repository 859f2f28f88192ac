/*
 * Binds the single list view of HomePageNewsFragment in the ButterKnife style and clears it again
 * on unbind; unbind can succeed only once.
 */
package com.xy.xyb.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy.ui.MyListView;
import com.xy.xyb.R;

public class HomePageNewsFragment_ViewBinding implements Unbinder {
  private HomePageNewsFragment target;

  @UiThread
  public HomePageNewsFragment_ViewBinding(HomePageNewsFragment target, View source) {
    this.target = target;

    // Fails with the quoted description if the id is missing from source or is not a MyListView.
    target.vMyListHomepagenewsFragment = Utils.findRequiredViewAsType(source, R.id.v_myList_homepagenewsFragment, "field 'vMyListHomepagenewsFragment'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageNewsFragment target = this.target;
    // A repeated unbind throws, because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vMyListHomepagenewsFragment = null;
  }
}

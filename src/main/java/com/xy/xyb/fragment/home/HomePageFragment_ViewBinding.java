/*
 * Binds HomePageFragment to its layout in the ButterKnife style. The constructor looks up each
 * required view in source, casts it and stores it in a target field, and gives the clickable views
 * debounced listeners that all go to target.onViewClicked, which must tell them apart by the view
 * passed in. Seven clickable views are also kept in this class's own fields, three of them only
 * for their listeners, so that unbind can detach every listener. Unbind nulls the target fields
 * and the listeners, and it can succeed only once.
 */
package com.xy.xyb.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xy.ui.AutoScrollViewPager;
import com.xy.ui.CustomScrollView;
import com.xy.xyb.R;

/**
 * 首页
 */

public class HomePageFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then uses it as a flag that the bindings are gone.
   */
  private HomePageFragment target;

  /**
   * This and the six View fields below are held only so that unbind can remove their click
   * listeners.
   */
  private View searchNView;

  private View topZlkView;

  private View topYkyxView;

  private View topYkjgView;

  private View topZytbView;

  private View emailView;

  private View searchPView;

  @UiThread
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing from source or
    // the view has another type.
    target.ptr_classic = Utils.findRequiredViewAsType(source, R.id.ptr_classic, "field 'ptr_classic'", SmartRefreshLayout.class);
    target.v_sv_homepageFragment_main = Utils.findRequiredViewAsType(source, R.id.v_sv_homepageFragment_main, "field 'v_sv_homepageFragment_main'", CustomScrollView.class);
    target.v_ll_homePageFragment_main = Utils.findRequiredViewAsType(source, R.id.v_ll_homePageFragment_main, "field 'v_ll_homePageFragment_main'", LinearLayout.class);
    // This view is bound both as a field and as a click source, so it is found first, then cast,
    // then stored for unbind.
    view = Utils.findRequiredView(source, R.id.v_ll_homePageFragment_search_n, "field 'v_ll_homePageFragment_search_n' and method 'onViewClicked'");
    target.v_ll_homePageFragment_search_n = Utils.castView(view, R.id.v_ll_homePageFragment_search_n, "field 'v_ll_homePageFragment_search_n'", LinearLayout.class);
    searchNView = view;
    // The debounced listener drops rapid repeated taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This layout is only stored; the separate image view with a similar id at the end of the
    // constructor is the one that gets clicks.
    target.v_ll_homePageFragment_search_p = Utils.findRequiredViewAsType(source, R.id.v_ll_homePageFragment_search_p, "field 'v_ll_homePageFragment_search_p'", LinearLayout.class);
    target.v_iv_homepageFragment_email = Utils.findRequiredViewAsType(source, R.id.v_iv_homepageFragment_email, "field 'v_iv_homepageFragment_email'", ImageView.class);
    target.v_tv_homepageFragment_email = Utils.findRequiredViewAsType(source, R.id.v_tv_homepageFragment_email, "field 'v_tv_homepageFragment_email'", TextView.class);
    target.vVpHomepageFragment = Utils.findRequiredViewAsType(source, R.id.v_vp_homepageFragment, "field 'vVpHomepageFragment'", AutoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.v_tv_homepageFragment_top_zlk, "field 'vTvHomepageFragmentTopZlk' and method 'onViewClicked'");
    target.vTvHomepageFragmentTopZlk = Utils.castView(view, R.id.v_tv_homepageFragment_top_zlk, "field 'vTvHomepageFragmentTopZlk'", TextView.class);
    topZlkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_tv_homepageFragment_top_ykyx, "field 'vTvHomepageFragmentTopYkyx' and method 'onViewClicked'");
    target.vTvHomepageFragmentTopYkyx = Utils.castView(view, R.id.v_tv_homepageFragment_top_ykyx, "field 'vTvHomepageFragmentTopYkyx'", TextView.class);
    topYkyxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_tv_homepageFragment_top_ykjg, "field 'vTvHomepageFragmentTopYkjg' and method 'onViewClicked'");
    target.vTvHomepageFragmentTopYkjg = Utils.castView(view, R.id.v_tv_homepageFragment_top_ykjg, "field 'vTvHomepageFragmentTopYkjg'", TextView.class);
    topYkjgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The next three views are bound only for clicks and are not assigned to any target field.
    view = Utils.findRequiredView(source, R.id.v_tv_homepageFragment_top_zytb, "method 'onViewClicked'");
    topZytbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_rl_homepageFragment_email, "method 'onViewClicked'");
    emailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_iv_homePageFragment_search_p, "method 'onViewClicked'");
    searchPView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment target = this.target;
    // A second unbind, or an unbind after the target is gone, throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its references to the old view tree.
    target.ptr_classic = null;
    target.v_sv_homepageFragment_main = null;
    target.v_ll_homePageFragment_main = null;
    target.v_ll_homePageFragment_search_n = null;
    target.v_ll_homePageFragment_search_p = null;
    target.v_iv_homepageFragment_email = null;
    target.v_tv_homepageFragment_email = null;
    target.vVpHomepageFragment = null;
    target.vTvHomepageFragmentTopZlk = null;
    target.vTvHomepageFragmentTopYkyx = null;
    target.vTvHomepageFragmentTopYkjg = null;

    // Removing each listener stops the views from keeping the listener, and through it the target,
    // alive.
    searchNView.setOnClickListener(null);
    searchNView = null;
    topZlkView.setOnClickListener(null);
    topZlkView = null;
    topYkyxView.setOnClickListener(null);
    topYkyxView = null;
    topYkjgView.setOnClickListener(null);
    topYkjgView = null;
    topZytbView.setOnClickListener(null);
    topZytbView = null;
    emailView.setOnClickListener(null);
    emailView = null;
    searchPView.setOnClickListener(null);
    searchPView = null;
  }
}

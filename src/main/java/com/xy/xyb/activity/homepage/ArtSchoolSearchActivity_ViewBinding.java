/*
 * Binds ArtSchoolSearchActivity's layout. The constructor finds each required view by id, casts it
 * to the field's type and assigns it to the activity. It also hooks the cancel text view to
 * onViewClicked(), which takes no view argument. The cancel view is the only one with a listener,
 * so it is the only view kept here. unbind nulls every activity field, detaches that listener and
 * clears target, so a second call throws.
 */
package com.xy.xyb.activity.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xy.xyb.R;

public class ArtSchoolSearchActivity_ViewBinding implements Unbinder {
  private ArtSchoolSearchActivity target;

  /**
   * Held so unbind can remove the listener after the activity's field has been cleared.
   */
  private View viewCancel;

  @UiThread
  public ArtSchoolSearchActivity_ViewBinding(final ArtSchoolSearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, so the layout must
    // contain every one of these ids.
    target.vIvArtSchoolSearchActivitySearch = Utils.findRequiredViewAsType(source, R.id.v_iv_artSchoolSearchActivity_search, "field 'vIvArtSchoolSearchActivitySearch'", ImageView.class);
    target.vEtArtSchoolSearchActivitySearch = Utils.findRequiredViewAsType(source, R.id.v_et_artSchoolSearchActivity_search, "field 'vEtArtSchoolSearchActivitySearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.v_tv_artSchoolSearch_cancle, "field 'vTvArtSchoolSearchCancle' and method 'onViewClicked'");
    target.vTvArtSchoolSearchCancle = Utils.castView(view, R.id.v_tv_artSchoolSearch_cancle, "field 'vTvArtSchoolSearchCancle'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is ignored because the activity's handler takes no argument.
        target.onViewClicked();
      }
    });
    target.vLvArtSchoolSearchList = Utils.findRequiredViewAsType(source, R.id.v_lv_artSchoolSearch_list, "field 'vLvArtSchoolSearchList'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout_artSchoolSearch_list, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvGetListInfoHint = Utils.findRequiredViewAsType(source, R.id.tv_get_list_info_hint, "field 'tvGetListInfoHint'", TextView.class);
    target.llListLoading = Utils.findRequiredViewAsType(source, R.id.ll_list_Loading, "field 'llListLoading'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtSchoolSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vIvArtSchoolSearchActivitySearch = null;
    target.vEtArtSchoolSearchActivitySearch = null;
    target.vTvArtSchoolSearchCancle = null;
    target.vLvArtSchoolSearchList = null;
    target.refreshLayout = null;
    target.tvGetListInfoHint = null;
    target.llListLoading = null;

    // Detaching the listener drops the anonymous class's hold on the activity through the captured
    // target.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}

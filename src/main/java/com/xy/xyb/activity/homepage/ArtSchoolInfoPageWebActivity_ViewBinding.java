/*
 * Attaches the web content view to ArtSchoolInfoPageWebActivity and sends clicks on the second
 * title-bar right button to its no-argument onViewClicked. unbind undoes both and may run only
 * once.
 */
package com.xy.xyb.activity.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tamic.jswebview.view.ProgressBarWebView;
import com.xy.xyb.R;

public class ArtSchoolInfoPageWebActivity_ViewBinding implements Unbinder {
  private ArtSchoolInfoPageWebActivity target;

  private View ibtnTitleBarRightTwoView;

  @UiThread
  public ArtSchoolInfoPageWebActivity_ViewBinding(ArtSchoolInfoPageWebActivity target,
      View source) {
    this.target = target;

    target.progressBarWebView = Utils.findRequiredViewAsType(source, R.id.v_wv_content, "field 'progressBarWebView'", ProgressBarWebView.class);
    View view;
    // This button gets no target field, only a listener; the saved view reference is what lets
    // unbind detach it. The lookup throws if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.ibtn_title_bar_right_two, "method 'onViewClicked'");
    ibtnTitleBarRightTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtSchoolInfoPageWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBarWebView = null;

    ibtnTitleBarRightTwoView.setOnClickListener(null);
    ibtnTitleBarRightTwoView = null;
  }
}

/*
 * Connects LiveCourseDetailsActivity to its layout. The constructor looks up each required view by
 * id, casts it into the matching activity field, and for seven ids attaches click listeners that
 * forward to target.onViewClicked. Those clickable views are also kept in private fields so unbind
 * can remove their listeners. unbind clears the target, nulls every view field, and detaches the
 * listeners, and a second call throws.
 */
package com.xy.xyb.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xy.ui.CustomScrollView;
import com.xy.ui.ExtButton;
import com.xy.xyb.R;

/**
 * Implements the library's Unbinder so whoever holds this object can release the views later.
 */
public class LiveCourseDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. It is nulled in unbind, which is how a repeated unbind
   * is detected.
   */
  private LiveCourseDetailsActivity target;

  /**
   * Each of the seven view fields here holds a view that received a click listener. It is kept
   * only so unbind can detach that listener.
   */
  private View viewVideoShare;

  private View viewIntroArrowsShow;

  private View viewEvaluateMoreBtn;

  private View viewCoursePurchase;

  private View viewCourseStartStudy;

  /**
   * This view and viewVideoBack have no matching activity field, so these are the only references
   * held to them.
   */
  private View viewTitleBarRightTwo;

  private View viewVideoBack;

  /**
   * Must run on the UI thread. Views are looked up in the subtree of source. A missing id or a
   * view of the wrong type makes the lookup fail with an exception whose message names the field
   * given in the description string.
   */
  @UiThread
  public LiveCourseDetailsActivity_ViewBinding(final LiveCourseDetailsActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable id so one reference can both fill the field and receive the
    // listener.
    View view;
    // This button is bound as a field only, with no listener, and initViews hides it. It is a
    // different id from ibtn_title_bar_right_two, which does get a click listener.
    target.ibtnTitleBarRight = Utils.findRequiredViewAsType(source, R.id.ibtn_title_bar_right, "field 'ibtnTitleBarRight'", ImageButton.class);
    target.llTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_course_dtails_title_bar, "field 'llTitleBar'", LinearLayout.class);
    target.ivCourseCoverImage = Utils.findRequiredViewAsType(source, R.id.iv_video_thumbnail, "field 'ivCourseCoverImage'", ImageView.class);
    target.rlVideoCenterPlayBtn = Utils.findRequiredViewAsType(source, R.id.rl_video_center_play_btn, "field 'rlVideoCenterPlayBtn'", RelativeLayout.class);
    target.rlCoursePlayLayout = Utils.findRequiredViewAsType(source, R.id.rl_course_player_layout, "field 'rlCoursePlayLayout'", RelativeLayout.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    // For clickable ids, findRequiredView is followed by castView, because the same view fills a
    // field and also gets a listener.
    view = Utils.findRequiredView(source, R.id.ibtn_video_share, "field 'ibtnVideoShare' and method 'onViewClicked'");
    target.ibtnVideoShare = Utils.castView(view, R.id.ibtn_video_share, "field 'ibtnVideoShare'", ImageButton.class);
    viewVideoShare = view;
    // Forwards the clicked view so onViewClicked can switch on its id. The library's debouncing
    // listener drops rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCourseReadAndPartsNum = Utils.findRequiredViewAsType(source, R.id.tv_course_read_and_parts_num, "field 'tvCourseReadAndPartsNum'", TextView.class);
    target.tvCourseIntroText = Utils.findRequiredViewAsType(source, R.id.tv_course_intro_text, "field 'tvCourseIntroText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibtn_course_intro_arrows_show, "field 'ibtnCourseIntroArrowsShow' and method 'onViewClicked'");
    target.ibtnCourseIntroArrowsShow = Utils.castView(view, R.id.ibtn_course_intro_arrows_show, "field 'ibtnCourseIntroArrowsShow'", ImageButton.class);
    viewIntroArrowsShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCourseTeacherInfo = Utils.findRequiredViewAsType(source, R.id.ll_course_teacher_info, "field 'llCourseTeacherInfo'", LinearLayout.class);
    target.llCourseNodeList = Utils.findRequiredViewAsType(source, R.id.ll_course_node_list, "field 'llCourseNodeList'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_course_evaluate_more_btn, "field 'tvCourseEvaluateMoreBtn' and method 'onViewClicked'");
    target.tvCourseEvaluateMoreBtn = Utils.castView(view, R.id.tv_course_evaluate_more_btn, "field 'tvCourseEvaluateMoreBtn'", TextView.class);
    viewEvaluateMoreBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCourseEvaluateNoContent = Utils.findRequiredViewAsType(source, R.id.tv_course_evaluate_no_content, "field 'tvCourseEvaluateNoContent'", TextView.class);
    target.rlvCourseEvaluateList = Utils.findRequiredViewAsType(source, R.id.rlv_course_evaluate_list, "field 'rlvCourseEvaluateList'", RecyclerView.class);
    target.rlvCourseRelatedList = Utils.findRequiredViewAsType(source, R.id.rlv_course_related_list, "field 'rlvCourseRelatedList'", RecyclerView.class);
    target.llCourseRelevantList = Utils.findRequiredViewAsType(source, R.id.ll_course_related_list, "field 'llCourseRelevantList'", LinearLayout.class);
    target.vSvCourseDetails = Utils.findRequiredViewAsType(source, R.id.v_sv_course_dtails, "field 'vSvCourseDetails'", CustomScrollView.class);
    target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tvCoursePrice'", TextView.class);
    target.tvCourseDiscount = Utils.findRequiredViewAsType(source, R.id.tv_course_discount, "field 'tvCourseDiscount'", TextView.class);
    target.tvCourseBeforePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_beforePrice, "field 'tvCourseBeforePrice'", TextView.class);
    target.tvCourseEventsName = Utils.findRequiredViewAsType(source, R.id.tv_course_events_name, "field 'tvCourseEventsName'", TextView.class);
    target.tvCourseReadNum = Utils.findRequiredViewAsType(source, R.id.tv_course_read_num, "field 'tvCourseReadNum'", TextView.class);
    // The purchase button; onViewClicked checks login before starting order payment.
    view = Utils.findRequiredView(source, R.id.btn_course_purchase, "field 'btnCoursePurchase' and method 'onViewClicked'");
    target.btnCoursePurchase = Utils.castView(view, R.id.btn_course_purchase, "field 'btnCoursePurchase'", ExtButton.class);
    viewCoursePurchase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCoursePurchaseInfo = Utils.findRequiredViewAsType(source, R.id.ll_course_purchase_info, "field 'llCoursePurchaseInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_course_start_study, "field 'btnCourseStartStudy' and method 'onViewClicked'");
    target.btnCourseStartStudy = Utils.castView(view, R.id.btn_course_start_study, "field 'btnCourseStartStudy'", ExtButton.class);
    viewCourseStartStudy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llListLoading = Utils.findRequiredViewAsType(source, R.id.ll_list_Loading, "field 'llListLoading'", LinearLayout.class);
    // Only a click listener is bound for this id; onViewClicked treats it as the share action.
    view = Utils.findRequiredView(source, R.id.ibtn_title_bar_right_two, "method 'onViewClicked'");
    viewTitleBarRightTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Also method-only; onViewClicked answers it with onBackPressed.
    view = Utils.findRequiredView(source, R.id.ibtn_video_back, "method 'onViewClicked'");
    viewVideoBack = view;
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
    // The target is copied to a local first, and the field is cleared before any other work. A
    // second call therefore finds null and throws instead of acting on stale views.
    LiveCourseDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field the constructor set is cleared, including those that also got listeners, so
    // the activity no longer holds the views.
    target.ibtnTitleBarRight = null;
    target.llTitleBar = null;
    target.ivCourseCoverImage = null;
    target.rlVideoCenterPlayBtn = null;
    target.rlCoursePlayLayout = null;
    target.tvCourseTitle = null;
    target.ibtnVideoShare = null;
    target.tvCourseReadAndPartsNum = null;
    target.tvCourseIntroText = null;
    target.ibtnCourseIntroArrowsShow = null;
    target.llCourseTeacherInfo = null;
    target.llCourseNodeList = null;
    target.tvCourseEvaluateMoreBtn = null;
    target.tvCourseEvaluateNoContent = null;
    target.rlvCourseEvaluateList = null;
    target.rlvCourseRelatedList = null;
    target.llCourseRelevantList = null;
    target.vSvCourseDetails = null;
    target.tvCoursePrice = null;
    target.tvCourseDiscount = null;
    target.tvCourseBeforePrice = null;
    target.tvCourseEventsName = null;
    target.tvCourseReadNum = null;
    target.btnCoursePurchase = null;
    target.llCoursePurchaseInfo = null;
    target.btnCourseStartStudy = null;
    target.llListLoading = null;

    // Each listener is removed before its reference is dropped. The anonymous listeners capture
    // target, so this breaks the link from the views back to the activity.
    viewVideoShare.setOnClickListener(null);
    viewVideoShare = null;
    viewIntroArrowsShow.setOnClickListener(null);
    viewIntroArrowsShow = null;
    viewEvaluateMoreBtn.setOnClickListener(null);
    viewEvaluateMoreBtn = null;
    viewCoursePurchase.setOnClickListener(null);
    viewCoursePurchase = null;
    viewCourseStartStudy.setOnClickListener(null);
    viewCourseStartStudy = null;
    viewTitleBarRightTwo.setOnClickListener(null);
    viewTitleBarRightTwo = null;
    viewVideoBack.setOnClickListener(null);
    viewVideoBack = null;
  }
}

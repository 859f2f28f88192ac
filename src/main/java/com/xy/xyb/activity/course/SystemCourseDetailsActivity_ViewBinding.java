/*
 * Binds the course details screen's views, a video player, course info, teacher info, evaluations,
 * related courses and a purchase bar, into a SystemCourseDetailsActivity and routes its buttons to
 * one click handler. The constructor finds each view by id under the given root, casts it to the
 * field's type and assigns it into the activity; twelve views also get a debounced listener that
 * calls target.onViewClicked with the clicked view. Each of those twelve is kept in a field of
 * this class, three of them only here, because they have no activity field at all. unbind must run
 * once, after binding: it nulls the activity's fields, detaches all twelve listeners and then
 * refuses to run again.
 */
package com.xy.xyb.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xy.ui.CustomScrollView;
import com.xy.ui.ExtButton;
import com.xy.ui.MyListView;
import com.xy.ui.RoundImageView;
import com.xy.xyb.R;

/**
 * Keeps the activity reference, whose null state marks cleared bindings, and one View per click
 * binding, because unbind needs them after the activity's own fields are gone.
 */
public class SystemCourseDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind; unbind reads it to reject a
     * repeated call.
     */
    private SystemCourseDetailsActivity target;

    /**
     * Each of these twelve fields holds the exact view given a listener in the constructor, and
     * unbind removes the listener through it; the last three are the only reference to their views
     * anywhere in this class.
     */
    private View viewCenterPlay;
    private View viewNetworkNotHint;
    private View viewShare;
    private View viewPlayOrPause;
    private View viewFullscreen;
    private View viewPlayerLayout;
    private View viewIntroArrows;
    private View viewEvaluateMore;
    private View viewStartStudy;
    private View viewTitleBarRightTwo;
    private View viewVideoBack;
    private View viewPurchase;

    /**
     * Must be built on the main thread, and source must contain every id below: any missing view,
     * or one of the wrong type, throws IllegalStateException mid-way and leaves earlier fields set
     * and later ones unset.
     */
    @UiThread
    public SystemCourseDetailsActivity_ViewBinding(final SystemCourseDetailsActivity target, View source) {
        this.target = target;

        // Reused scratch variable for every view that is both stored and made clickable.
        View view;
        target.ibtnTitleBarRight = Utils.findRequiredViewAsType(source, R.id.ibtn_title_bar_right, "field 'ibtnTitleBarRight'", ImageButton.class);
        target.llTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_course_dtails_title_bar, "field 'llTitleBar'", LinearLayout.class);
        target.tvVideoPlay = Utils.findRequiredViewAsType(source,  R.id.tv_video_player, "field 'tvVideoPlay'", TextureView.class);
        target.ivVideoThumbnail = Utils.findRequiredViewAsType(source,  R.id.iv_video_thumbnail, "field 'ivVideoThumbnail'", ImageView.class);
        // Split into a plain lookup and a cast so that the same View can be saved in
        // viewCenterPlay and given a listener; the description names both the field and the
        // handler so a lookup failure names both.
        view =  Utils.findRequiredView(source, R.id.ibtn_video_center_play, "field 'ibtnVideoCenterPlay' and method 'onViewClicked'");
        target.ibtnVideoCenterPlay = Utils.castView(view, R.id.ibtn_video_center_play, "field 'ibtnVideoCenterPlay'", ImageButton.class);
        viewCenterPlay = view;
        // The debouncing listener drops repeat clicks on every such listener until the main thread
        // re-enables them, so tapping play and then share within the same frame runs only the
        // first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                // All twelve listeners call this single handler, so onViewClicked must branch on
                // the id of the view it receives.
                target.onViewClicked(source);
            }
        });
        target.tvVideoPlayHint = Utils.findRequiredViewAsType(source,  R.id.tv_video_play_hint, "field 'tvVideoPlayHint'", TextView.class);
        target.llVideoPlayNotNetwork = Utils.findRequiredViewAsType(source,  R.id.ll_video_play_not_network, "field 'llVideoPlayNotNetwork'", LinearLayout.class);
        // A text view that is clickable, typically the retry prompt shown when there is no
        // network, so onViewClicked also receives taps on plain text views, not only buttons.
        view =  Utils.findRequiredView(source, R.id.tv_video_play_network_not_hint, "field 'tvNetworkNotHint' and method 'onViewClicked'");
        target.tvNetworkNotHint = Utils.castView(view, R.id.tv_video_play_network_not_hint, "field 'tvNetworkNotHint'", TextView.class);
        viewNetworkNotHint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        target.rlVideoCenterPlayBtn = Utils.findRequiredViewAsType(source,  R.id.rl_video_center_play_btn, "field 'rlVideoCenterPlayBtn'", RelativeLayout.class);
        view =  Utils.findRequiredView(source, R.id.ibtn_video_share, "field 'ibtnVideoShare' and method 'onViewClicked'");
        target.ibtnVideoShare = Utils.castView(view, R.id.ibtn_video_share, "field 'ibtnVideoShare'", ImageButton.class);
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        target.rlVideoControlTop = Utils.findRequiredViewAsType(source,  R.id.rl_video_control_top, "field 'rlVideoControlTop'", RelativeLayout.class);
        view =  Utils.findRequiredView(source, R.id.ibtn_video_play_or_pause, "field 'ibtnVideoPlayOrPause' and method 'onViewClicked'");
        target.ibtnVideoPlayOrPause = Utils.castView(view, R.id.ibtn_video_play_or_pause, "field 'ibtnVideoPlayOrPause'", ImageButton.class);
        viewPlayOrPause = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        // The seek bar is only assigned here; its change listener, if any, is not set by this
        // binding.
        target.sbVideoProgress = Utils.findRequiredViewAsType(source,  R.id.sb_video_progress, "field 'sbVideoProgress'", SeekBar.class);
        target.tvVideoPlayTime = Utils.findRequiredViewAsType(source,  R.id.tv_video_play_time, "field 'tvVideoPlayTime'", TextView.class);
        target.tvVideoTotalTime = Utils.findRequiredViewAsType(source,  R.id.tv_video_total_time, "field 'tvVideoTotalTime'", TextView.class);
        view =  Utils.findRequiredView(source, R.id.ibtn_video_is_fullscreen, "field 'ibtnVideoIsFullscreen' and method 'onViewClicked'");
        target.ibtnVideoIsFullscreen = Utils.castView(view, R.id.ibtn_video_is_fullscreen, "field 'ibtnVideoIsFullscreen'", ImageButton.class);
        viewFullscreen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        target.llVideoControlBottom = Utils.findRequiredViewAsType(source,  R.id.ll_video_control_bottom, "field 'llVideoControlBottom'", LinearLayout.class);
        target.tvVideoLoadHint = Utils.findRequiredViewAsType(source,  R.id.tv_video_load_hint, "field 'tvVideoLoadHint'", TextView.class);
        target.llVideoLoadLayout = Utils.findRequiredViewAsType(source,  R.id.ll_video_load_layout, "field 'llVideoLoadLayout'", LinearLayout.class);
        // The whole player container is clickable too; Android sends a tap to a clickable child
        // first, so this listener fires only for taps on the container that no child button
        // consumes.
        view =  Utils.findRequiredView(source, R.id.rl_course_player_layout, "field 'rlCoursePlayerLayout' and method 'onViewClicked'");
        target.rlCoursePlayerLayout = Utils.castView(view, R.id.rl_course_player_layout, "field 'rlCoursePlayerLayout'", RelativeLayout.class);
        viewPlayerLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        target.tvCourseTitle = Utils.findRequiredViewAsType(source,  R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
        target.tvCourseReadAndPartsNum = Utils.findRequiredViewAsType(source,  R.id.tv_course_read_and_parts_num, "field 'tvCourseReadAndPartsNum'", TextView.class);
        target.tvCourseIntroText = Utils.findRequiredViewAsType(source,  R.id.tv_course_intro_text, "field 'tvCourseIntroText'", TextView.class);
        view =  Utils.findRequiredView(source, R.id.ibtn_course_intro_arrows_show, "field 'ibtnCourseIntroArrowsShow' and method 'onViewClicked'");
        target.ibtnCourseIntroArrowsShow = Utils.castView(view, R.id.ibtn_course_intro_arrows_show, "field 'ibtnCourseIntroArrowsShow'", ImageButton.class);
        viewIntroArrows = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        target.ivCourseTeacherUserImg = Utils.findRequiredViewAsType(source,  R.id.iv_course_teacher_user_img, "field 'ivCourseTeacherUserImg'", RoundImageView.class);
        target.tvCourseTeacherUserName = Utils.findRequiredViewAsType(source,  R.id.tv_course_teacher_user_name, "field 'tvCourseTeacherUserName'", TextView.class);
        target.tvCourseTeacherUserIntro = Utils.findRequiredViewAsType(source,  R.id.tv_course_teacher_user_intro, "field 'tvCourseTeacherUserIntro'", TextView.class);
        target.llCourseTeacherInfo = Utils.findRequiredViewAsType(source,  R.id.ll_course_teacher_info, "field 'llCourseTeacherInfo'", LinearLayout.class);
        // Looked up without a cast, so the field is a plain View and any view type under this id
        // is accepted.
        target.vNodeListItemLine = Utils.findRequiredView(source, R.id.v_node_list_item_line, "field 'vNodeListItemLine'");
        // Uses the project's MyListView and RecyclerView types, so the layout has to declare
        // exactly these classes or the cast fails with IllegalStateException.
        target.lvCourseNodeList = Utils.findRequiredViewAsType(source,  R.id.lv_course_node_list, "field 'lvCourseNodeList'", MyListView.class);
        target.llCourseNodeList = Utils.findRequiredViewAsType(source,  R.id.ll_course_node_list, "field 'llCourseNodeList'", LinearLayout.class);
        view =  Utils.findRequiredView(source, R.id.tv_course_evaluate_more_btn, "field 'tvCourseEvaluateMoreBtn' and method 'onViewClicked'");
        target.tvCourseEvaluateMoreBtn = Utils.castView(view, R.id.tv_course_evaluate_more_btn, "field 'tvCourseEvaluateMoreBtn'", TextView.class);
        viewEvaluateMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        target.tvCourseEvaluateNoContent = Utils.findRequiredViewAsType(source,  R.id.tv_course_evaluate_no_content, "field 'tvCourseEvaluateNoContent'", TextView.class);
        target.rlvCourseEvaluateList = Utils.findRequiredViewAsType(source,  R.id.rlv_course_evaluate_list, "field 'rlvCourseEvaluateList'", RecyclerView.class);
        target.rlvCourseRelatedList = Utils.findRequiredViewAsType(source,  R.id.rlv_course_related_list, "field 'rlvCourseRelatedList'", RecyclerView.class);
        target.llCourseRelevantList = Utils.findRequiredViewAsType(source,  R.id.ll_course_related_list, "field 'llCourseRelevantList'", LinearLayout.class);
        // The scroll container is the project's CustomScrollView; like the other typed lookups it
        // throws if the layout uses a different class.
        target.vSvCourseDetails = Utils.findRequiredViewAsType(source,  R.id.v_sv_course_dtails, "field 'vSvCourseDetails'", CustomScrollView.class);
        target.tvCoursePrice = Utils.findRequiredViewAsType(source,  R.id.tv_course_price, "field 'tvCoursePrice'", TextView.class);
        target.tvCourseDiscount = Utils.findRequiredViewAsType(source,  R.id.tv_course_discount, "field 'tvCourseDiscount'", TextView.class);
        target.tvCourseBeforePrice = Utils.findRequiredViewAsType(source,  R.id.tv_course_beforePrice, "field 'tvCourseBeforePrice'", TextView.class);
        target.tvCourseEventsName = Utils.findRequiredViewAsType(source,  R.id.tv_course_events_name, "field 'tvCourseEventsName'", TextView.class);
        target.tvCourseReadNum = Utils.findRequiredViewAsType(source,  R.id.tv_course_read_num, "field 'tvCourseReadNum'", TextView.class);
        target.llCoursePurchaseInfo = Utils.findRequiredViewAsType(source,  R.id.ll_course_purchase_info, "field 'llCoursePurchaseInfo'", LinearLayout.class);
        view =  Utils.findRequiredView(source, R.id.btn_course_start_study, "field 'btnCourseStartStudy' and method 'onViewClicked'");
        target.btnCourseStartStudy = Utils.castView(view, R.id.btn_course_start_study, "field 'btnCourseStartStudy'", ExtButton.class);
        viewStartStudy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        target.rlCourseDetailsBottom = Utils.findRequiredViewAsType(source,  R.id.rl_course_details_bottom, "field 'rlCourseDetailsBottom'", RelativeLayout.class);
        target.llListLoading = Utils.findRequiredViewAsType(source,  R.id.ll_list_Loading, "field 'llListLoading'", LinearLayout.class);
        // This and the next two bindings have a method but no field: the view is found, kept only
        // in this class and given a listener, so the activity holds no reference to it.
        view =  Utils.findRequiredView(source, R.id.ibtn_title_bar_right_two, "method 'onViewClicked'");
        viewTitleBarRightTwo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        // The video back button is reachable only through viewVideoBack; unbind relies on that
        // field to detach its listener.
        view =  Utils.findRequiredView(source, R.id.ibtn_video_back, "method 'onViewClicked'");
        viewVideoBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        // Last binding; if any lookup above throws, this listener is never attached and
        // viewPurchase stays null.
        view =  Utils.findRequiredView(source, R.id.btn_course_purchase, "method 'onViewClicked'");
        viewPurchase = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
    }

    /**
     * Subclasses overriding this must call it, since only this body clears target and removes the
     * twelve listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the fields can still be nulled after this.target itself is cleared.
        final SystemCourseDetailsActivity target = this.target;
        // Rejects a second unbind, and also a call after a constructor that threw before
        // finishing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the field nulling so the bindings count as gone from this point on.
        this.target = null;

        // Nulls every activity field the constructor set, so the layout's views can be collected
        // while the activity is still alive.
        target.ibtnTitleBarRight = null;
        target.llTitleBar = null;
        target.tvVideoPlay = null;
        target.ivVideoThumbnail = null;
        target.ibtnVideoCenterPlay = null;
        target.tvVideoPlayHint = null;
        target.llVideoPlayNotNetwork = null;
        target.tvNetworkNotHint = null;
        target.rlVideoCenterPlayBtn = null;
        target.ibtnVideoShare = null;
        target.rlVideoControlTop = null;
        target.ibtnVideoPlayOrPause = null;
        target.sbVideoProgress = null;
        target.tvVideoPlayTime = null;
        target.tvVideoTotalTime = null;
        target.ibtnVideoIsFullscreen = null;
        target.llVideoControlBottom = null;
        target.tvVideoLoadHint = null;
        target.llVideoLoadLayout = null;
        target.rlCoursePlayerLayout = null;
        target.tvCourseTitle = null;
        target.tvCourseReadAndPartsNum = null;
        target.tvCourseIntroText = null;
        target.ibtnCourseIntroArrowsShow = null;
        target.ivCourseTeacherUserImg = null;
        target.tvCourseTeacherUserName = null;
        target.tvCourseTeacherUserIntro = null;
        target.llCourseTeacherInfo = null;
        // This plain View field is cleared like the typed ones.
        target.vNodeListItemLine = null;
        target.lvCourseNodeList = null;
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
        target.llCoursePurchaseInfo = null;
        target.btnCourseStartStudy = null;
        target.rlCourseDetailsBottom = null;
        target.llListLoading = null;

        // Listeners are detached through this class's saved views because the activity fields
        // above are already null, and three of the views never had one.
        viewCenterPlay.setOnClickListener(null);
        viewCenterPlay = null;
        viewNetworkNotHint.setOnClickListener(null);
        viewNetworkNotHint = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewPlayOrPause.setOnClickListener(null);
        viewPlayOrPause = null;
        viewFullscreen.setOnClickListener(null);
        viewFullscreen = null;
        viewPlayerLayout.setOnClickListener(null);
        viewPlayerLayout = null;
        viewIntroArrows.setOnClickListener(null);
        viewIntroArrows = null;
        viewEvaluateMore.setOnClickListener(null);
        viewEvaluateMore = null;
        viewStartStudy.setOnClickListener(null);
        viewStartStudy = null;
        // The three method-only views are detached here the same way; without this they would keep
        // calling onViewClicked on an unbound activity.
        viewTitleBarRightTwo.setOnClickListener(null);
        viewTitleBarRightTwo = null;
        viewVideoBack.setOnClickListener(null);
        viewVideoBack = null;
        // Last step; after it this object holds no views and no activity, and any further unbind
        // throws at the null check.
        viewPurchase.setOnClickListener(null);
        viewPurchase = null;
    }
}

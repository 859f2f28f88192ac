/*
 * Connects an AudioCourseDetailsActivity to its inflated layout. The constructor looks up each
 * view by resource id under a root view and stores it in a field of the activity. It also wires
 * seven of those views to the activity's single onViewClicked handler through debouncing
 * listeners. The views that carry listeners are kept in this object's own fields, because unbind
 * needs them to detach the listeners after it has already cleared the activity's fields. unbind
 * must be called at most once, after the constructor, and it clears every field the constructor
 * set.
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
import com.xy.ui.MyListView;
import com.xy.ui.RoundImageView;
import com.xy.xyb.R;

/**
 * Instances are single-use: one construction binds, one unbind releases, and a second unbind
 * throws.
 */
public class AudioCourseDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; a null value marks the bindings as released.
     */
    private AudioCourseDetailsActivity target;

    /**
     * Each of these seven fields holds a view that received a click listener, so unbind can remove
     * that listener. Two of them, the second right title bar button and the video back button, are
     * never assigned to a field of the activity.
     */
    private View viewTitleBarRightTwo;
    private View viewVideoShare;
    private View viewCourseIntroArrowsShow;
    private View viewCourseEvaluateMoreBtn;
    private View viewCoursePurchase;
    private View viewCourseStartStudy;
    private View viewVideoBack;

    /**
     * Must run on the main thread, since it reads the view hierarchy and sets listeners; source is
     * the view searched for every id.
     */
    @UiThread
    public AudioCourseDetailsActivity_ViewBinding(final AudioCourseDetailsActivity target, View source) {
        // Stored so unbind can tell whether it has already run.
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception quoting the description string if the id is
        // missing under source or the view is not of the given class. A layout change that drops
        // or retypes any of these views therefore breaks construction instead of leaving a null
        // field.
        target.ibtnTitleBarRight = Utils.findRequiredViewAsType(source, R.id.ibtn_title_bar_right, "field 'ibtnTitleBarRight'", ImageButton.class);
        target.llTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_course_dtails_title_bar, "field 'llTitleBar'", LinearLayout.class);
        target.ivCourseCoverImage = Utils.findRequiredViewAsType(source, R.id.iv_video_thumbnail, "field 'ivCourseCoverImage'", ImageView.class);
        target.rlVideoCenterPlayBtn = Utils.findRequiredViewAsType(source, R.id.rl_video_center_play_btn, "field 'rlVideoCenterPlayBtn'", RelativeLayout.class);
        target.rlCoursePlayLayout = Utils.findRequiredViewAsType(source, R.id.rl_course_player_layout, "field 'rlCoursePlayLayout'", RelativeLayout.class);
        target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
        // For views that also get a click handler, the lookup and the type check are split: the
        // untyped view is kept for the listener and then cast for the activity field.
        view = Utils.findRequiredView(source, R.id.ibtn_video_share, "field 'ibtnVideoShare' and method 'onViewClicked'");
        target.ibtnVideoShare = Utils.castView(view, R.id.ibtn_video_share, "field 'ibtnVideoShare'", ImageButton.class);
        // Kept here rather than read back from the activity, because unbind nulls the activity
        // field before detaching the listener.
        viewVideoShare = view;
        // DebouncingOnClickListener drops a click that arrives before the main thread has run the
        // re-enable step posted by the previous accepted click, so a fast double tap calls
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every bound click goes to this same method, which has to tell the buttons apart
                // by the id of v.
                target.onViewClicked(v);
            }
        });
        target.tvCourseReadAndPartsNum = Utils.findRequiredViewAsType(source, R.id.tv_course_read_and_parts_num, "field 'tvCourseReadAndPartsNum'", TextView.class);
        target.tvCourseIntroText = Utils.findRequiredViewAsType(source, R.id.tv_course_intro_text, "field 'tvCourseIntroText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ibtn_course_intro_arrows_show, "field 'ibtnCourseIntroArrowsShow' and method 'onViewClicked'");
        target.ibtnCourseIntroArrowsShow = Utils.castView(view, R.id.ibtn_course_intro_arrows_show, "field 'ibtnCourseIntroArrowsShow'", ImageButton.class);
        viewCourseIntroArrowsShow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivCourseTeacherUserImg = Utils.findRequiredViewAsType(source, R.id.iv_course_teacher_user_img, "field 'ivCourseTeacherUserImg'", RoundImageView.class);
        target.tvCourseTeacherUserName = Utils.findRequiredViewAsType(source, R.id.tv_course_teacher_user_name, "field 'tvCourseTeacherUserName'", TextView.class);
        target.tvCourseTeacherUserIntro = Utils.findRequiredViewAsType(source, R.id.tv_course_teacher_user_intro, "field 'tvCourseTeacherUserIntro'", TextView.class);
        target.llCourseTeacherInfo = Utils.findRequiredViewAsType(source, R.id.ll_course_teacher_info, "field 'llCourseTeacherInfo'", LinearLayout.class);
        // Bound as a plain View with no type check, so any view class under this id is accepted.
        target.vNodeListItemLine = Utils.findRequiredView(source, R.id.v_node_list_item_line, "field 'vNodeListItemLine'");
        target.lvCourseNodeList = Utils.findRequiredViewAsType(source, R.id.lv_course_node_list, "field 'lvCourseNodeList'", MyListView.class);
        target.llCourseNodeList = Utils.findRequiredViewAsType(source, R.id.ll_course_node_list, "field 'llCourseNodeList'", LinearLayout.class);
        // Same pattern as the share button: this text view acts as a button, and its field and
        // listener come from the one lookup.
        view = Utils.findRequiredView(source, R.id.tv_course_evaluate_more_btn, "field 'tvCourseEvaluateMoreBtn' and method 'onViewClicked'");
        target.tvCourseEvaluateMoreBtn = Utils.castView(view, R.id.tv_course_evaluate_more_btn, "field 'tvCourseEvaluateMoreBtn'", TextView.class);
        viewCourseEvaluateMoreBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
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
        // The purchase and start study buttons must be ExtButton instances, so castView rejects
        // any other view class under these ids.
        view = Utils.findRequiredView(source, R.id.btn_course_purchase, "field 'btnCoursePurchase' and method 'onViewClicked'");
        target.btnCoursePurchase = Utils.castView(view, R.id.btn_course_purchase, "field 'btnCoursePurchase'", ExtButton.class);
        viewCoursePurchase = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llCoursePurchaseInfo = Utils.findRequiredViewAsType(source, R.id.ll_course_purchase_info, "field 'llCoursePurchaseInfo'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_course_start_study, "field 'btnCourseStartStudy' and method 'onViewClicked'");
        target.btnCourseStartStudy = Utils.castView(view, R.id.btn_course_start_study, "field 'btnCourseStartStudy'", ExtButton.class);
        viewCourseStartStudy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llListLoading = Utils.findRequiredViewAsType(source, R.id.ll_list_Loading, "field 'llListLoading'", LinearLayout.class);
        // Only the listener is bound here; the activity has no field for this button, so
        // onViewClicked can reach it only through v.
        view = Utils.findRequiredView(source, R.id.ibtn_title_bar_right_two, "method 'onViewClicked'");
        viewTitleBarRightTwo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Like the title bar button above, the back button exists here only as a click source.
        view = Utils.findRequiredView(source, R.id.ibtn_video_back, "method 'onViewClicked'");
        viewVideoBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Subclasses that override this must call super, or the activity fields and listeners stay
     * set.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copied into a local because the field is cleared before the activity's views are
        // released.
        AudioCourseDetailsActivity target = this.target;
        // A second call to unbind is treated as a programming error rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so this binding stops referencing the activity even if a later step
        // throws.
        this.target = null;

        // Nulling the activity's view fields lets the views be collected even if the activity
        // outlives its layout; activity code that reads these fields after unbind sees null.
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
        target.ivCourseTeacherUserImg = null;
        target.tvCourseTeacherUserName = null;
        target.tvCourseTeacherUserIntro = null;
        target.llCourseTeacherInfo = null;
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
        target.btnCoursePurchase = null;
        target.llCoursePurchaseInfo = null;
        target.btnCourseStartStudy = null;
        target.llListLoading = null;

        // Detaching each listener matters because the anonymous listeners capture the activity as
        // target; leaving them on views that outlive this binding would keep the activity
        // reachable.
        viewVideoShare.setOnClickListener(null);
        viewVideoShare = null;
        viewCourseIntroArrowsShow.setOnClickListener(null);
        viewCourseIntroArrowsShow = null;
        viewCourseEvaluateMoreBtn.setOnClickListener(null);
        viewCourseEvaluateMoreBtn = null;
        viewCoursePurchase.setOnClickListener(null);
        viewCoursePurchase = null;
        viewCourseStartStudy.setOnClickListener(null);
        viewCourseStartStudy = null;
        viewTitleBarRightTwo.setOnClickListener(null);
        viewTitleBarRightTwo = null;
        // After this last listener is removed, this object holds no views and no activity.
        viewVideoBack.setOnClickListener(null);
        viewVideoBack = null;
    }
}

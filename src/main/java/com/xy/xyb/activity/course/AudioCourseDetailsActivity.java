/*
 * Shows the detail page of an audio course package. The package passed in the launching Intent
 * under "CourseInfo" is drawn at once, then its full detail is requested and redrawn, and related
 * courses are fetched only after that detail arrives. initRequest must run before initViews,
 * because initViews already sends the detail request through courseManages and the shared
 * httpCallback. fillCourseDetails maps a CoursePackageModel onto the views and adapters, so the
 * first draw and every server refresh both go through it. Clicks lead to purchase, playback,
 * sharing, the full review list or the intro toggle, and a successful purchase result triggers
 * another detail fetch.
 */
package com.xy.xyb.activity.course;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.Custom2ShareDialog;
import cn.sharesdk.CustomHorizontal.ThirdPartShareListener;
import cn.sharesdk.ThirdPartyShare;

import com.xy.ui.CustomScrollView;
import com.xy.ui.ExtButton;
import com.xy.ui.MyListView;
import com.xy.ui.RoundImageView;
import com.xy.utils.DisplayUtil;
import com.xy.xyb.R;
import com.xy.xyb.adapter.course.CourseNodeListAdpater;
import com.xy.xyb.adapter.course.CourseRelevantListAdpater;
import com.xy.xyb.adapter.course.EvaluateListAdpater;
import com.xy.xyb.app.BaseActivity;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.http.CourseManages;
import com.xy.xyb.http.OnHttpRequestCallback;
import com.xy.xyb.model.course.CoursePackageModel;
import com.xy.xyb.model.course.OrderPayModel;
import com.xy.xyb.app.AppConfig;
import com.xy.xyb.util.UserUtils;
import com.xy.xyb.util.XYBUtils;
import com.xy.xyb.view.FullyLinearLayoutManager;

import java.util.ArrayList;

public class AudioCourseDetailsActivity extends BaseActivity {
    @BindView(R.id.ll_title_bar) LinearLayout llTitleBar;
    @BindView(R.id.ibtn_video_share) ImageButton ibtnVideoShare;
    @BindView(R.id.ibtn_title_bar_right) ImageButton ibtnTitleBarRight;
    @BindView(R.id.vSv_course_details) CustomScrollView vSvCourseDetails;
    @BindView(R.id.rl_course_play_layout) RelativeLayout rlCoursePlayLayout;
    @BindView(R.id.iv_course_cover_image) ImageView ivCourseCoverImage;
    @BindView(R.id.rl_video_center_play_btn) RelativeLayout rlVideoCenterPlayBtn;
    @BindView(R.id.tv_course_title) TextView tvCourseTitle;
    @BindView(R.id.tv_course_read_and_parts_num) TextView tvCourseReadAndPartsNum;
    @BindView(R.id.tv_course_price) TextView tvCoursePrice;
    @BindView(R.id.tv_course_before_price) TextView tvCourseBeforePrice;
    @BindView(R.id.tv_course_read_num) TextView tvCourseReadNum;
    @BindView(R.id.tv_course_discount) TextView tvCourseDiscount;
    @BindView(R.id.tv_course_events_name) TextView tvCourseEventsName;
    @BindView(R.id.ll_course_purchase_info) LinearLayout llCoursePurchaseInfo;
    @BindView(R.id.btn_course_start_study) ExtButton btnCourseStartStudy;
    @BindView(R.id.btn_course_purchase) ExtButton btnCoursePurchase;
    @BindView(R.id.tv_course_intro_text) TextView tvCourseIntroText;
    @BindView(R.id.ibtn_course_intro_arrows_show) ImageButton ibtnCourseIntroArrowsShow;
    @BindView(R.id.iv_course_teacher_user_img) RoundImageView ivCourseTeacherUserImg;
    @BindView(R.id.tv_course_teacher_user_name) TextView tvCourseTeacherUserName;
    @BindView(R.id.tv_course_teacher_user_intro) TextView tvCourseTeacherUserIntro;
    @BindView(R.id.ll_course_teacher_info) LinearLayout llCourseTeacherInfo;
    @BindView(R.id.tv_course_evaluate_no_content) TextView tvCourseEvaluateNoContent;
    @BindView(R.id.rlv_course_evaluate_list) RecyclerView rlvCourseEvaluateList;
    @BindView(R.id.tv_course_evaluate_more_btn) TextView tvCourseEvaluateMoreBtn;
    @BindView(R.id.ll_course_node_list) LinearLayout llCourseNodeList;
    @BindView(R.id.lv_course_node_list) MyListView lvCourseNodeList;
    @BindView(R.id.ll_course_relevant_list) LinearLayout llCourseRelevantList;
    @BindView(R.id.rlv_course_related_list) RecyclerView rlvCourseRelatedList;
    @BindView(R.id.ll_list_loading) LinearLayout llListLoading;
    @BindView(R.id.v_node_list_item_line) View vNodeListItemLine;

    /**
     * Starts as the model read from the Intent, which can be null, and is replaced by each detail
     * response; the click handlers and the share listener read it directly.
     */
    private CoursePackageModel coursePackage;
    /**
     * One callback instance serves every request made through courseManages and tells the
     * responses apart by their request type.
     */
    private OnHttpRequestCallback httpCallback;//网络请求Call
    private CourseManages courseManages;
    private EvaluateListAdpater evaluateListAdapter;//评论列表
    private CourseNodeListAdpater nodeListAdapter;//课件列表
    private CourseRelevantListAdpater relevantListAdapter;//相关课程列表
    //课件列表布局完成后，设置左侧竖线的大小和位置
    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        //最后一个数据项的高度
        int toLastHight = 0;

        // Runs on a layout pass of the node list and then unregisters itself at its end, so the
        // line is sized once. The line spans the list minus its last row, so it stops at the last
        // node: a 600px list whose last row is 120px gives a 480px line, 2dp wide, 8dp from the
        // top and 39.5dp from the left.
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            //得到ListView完整的高度
            int h = lvCourseNodeList.getHeight();

            //竖线高度不包含最后一个数据项的高度
            int lastIndex = nodeListAdapter.getCount() - 1;
            // getChildAt indexes the list's current child views, so the last adapter position maps
            // to the last child only when every row has been laid out as a child.
            View vPunIt = lvCourseNodeList.getChildAt(lastIndex);
            // toLastHight persists between calls, but since the listener removes itself after its
            // first run it holds a single row's height.
            toLastHight += vPunIt.getMeasuredHeight();
            h -= toLastHight;

            int left1= DisplayUtil.dip2px(AudioCourseDetailsActivity.this, 39.5f);
            int sidebarline_w= DisplayUtil.dip2px(AudioCourseDetailsActivity.this, 2.0f);
            int sidebarline_h = h;
            int top1 = DisplayUtil.dip2px(AudioCourseDetailsActivity.this, 8.0f);
            // Margins are set through RelativeLayout params, so the line view's parent has to be a
            // RelativeLayout for them to apply.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(sidebarline_w, sidebarline_h);

            params.topMargin = top1;
            params.leftMargin = left1;
            vNodeListItemLine.setLayoutParams(params);

            lvCourseNodeList.removeOnLayoutChangeListener(layoutChangeListener);
        }
    };


    /**
     * Returns without touching any view when there is no model. Each section's visibility is set
     * explicitly both ways, so a second pass with a newer model, as the detail response triggers,
     * replaces the state left by the previous pass.
     */
    private void fillCourseDetails() {
        if (coursePackage == null) return;
        // Glide shows a tenth-size thumbnail first and uses the default image for a null URL,
        // while loading, and on a load error.
        GlideApp
                .with(this)
                .load(coursePackage.getCoverImageUrl())
                .thumbnail(0.1f)
                .fallback(R.mipmap.xyb_default_image)
                .placeholder(R.mipmap.xyb_default_image)
                .error(R.mipmap.xyb_default_image)
                .into(ivCourseCoverImage);
        tvCourseTitle.setText(TextUtils.isEmpty(coursePackage.getName()) ? "" : coursePackage.getName());
        // The %s placeholders print the counts as their string form, e.g. 12 parts and 300 readers
        // give "12课时.300人已学习".
        tvCourseReadAndPartsNum.setText(String.format("%s课时.%s人已学习", coursePackage.getPartsCount(), coursePackage.getReadCount()));

        tvCourseIntroText.setText(TextUtils.isEmpty(coursePackage.getInfo()) ? "" : coursePackage.getInfo());
        // The line count is only known after the TextView has laid out the new text, so the check
        // is posted to run afterwards; the expand arrow appears only for more than two lines.
        tvCourseIntroText.post(new Runnable() {
            @Override
            public void run() {
                int lineCount = tvCourseIntroText.getLineCount();
                ibtnCourseIntroArrowsShow.setVisibility(lineCount > 2 ? View.VISIBLE : View.GONE);
            }
        });

        //已购买或免费时显示开始学习，否则显示购买信息
        btnCourseStartStudy.setVisibility(coursePackage.getIsBought() == 1 || coursePackage.getFinallyPrice() <= 0 ? View.VISIBLE : View.GONE);
        // The purchase block is the exact complement of the start button: isBought 0 with
        // finallyPrice 0 shows start study, while isBought 0 with a price of 49 shows the purchase
        // block.
        llCoursePurchaseInfo.setVisibility(coursePackage.getIsBought() == 1 || coursePackage.getFinallyPrice() <= 0 ? View.GONE : View.VISIBLE);
        // The price details are filled only when isBought is 0 and the final price is positive.
        if (coursePackage.getIsBought() == 0 && coursePackage.getFinallyPrice() > 0) {
            tvCoursePrice.setText(String.valueOf(coursePackage.getFinallyPrice()));
            tvCourseReadNum.setText(String.format("已有%s人已学习", coursePackage.getReadCount()));

            // All three extras are hidden first so that only the one matching cheapType comes
            // back; a cheapType other than 1, 2 or 3 shows just the final price.
            tvCourseDiscount.setVisibility(View.GONE);
            tvCourseBeforePrice.setVisibility(View.GONE);
            tvCourseEventsName.setVisibility(View.GONE);
            switch (coursePackage.getCheapType()) {
                case 1://折扣
                    tvCourseDiscount.setVisibility(View.VISIBLE);
                    tvCourseDiscount.setText(String.valueOf("折扣：" + coursePackage.getDiscountStr()));
                    break;
                case 2://定价
                    tvCourseBeforePrice.setVisibility(View.VISIBLE);
                    tvCourseBeforePrice.setText(String.valueOf("￥" + coursePackage.getOriginalPrice()));
                    break;
                case 3://活动
                    // Event pricing shows the struck-through original price like fixed pricing,
                    // and adds the event name.
                    tvCourseBeforePrice.setVisibility(View.VISIBLE);
                    tvCourseBeforePrice.setText(String.valueOf("￥" + coursePackage.getOriginalPrice()));
                    tvCourseEventsName.setVisibility(View.VISIBLE);
                    tvCourseEventsName.setText(TextUtils.isEmpty(coursePackage.getActiveName()) ? "" : coursePackage.getActiveName());
                    break;
            }
        }
        //老师讲课信息
        if (!TextUtils.isEmpty(coursePackage.getUserId())) {
            llCourseTeacherInfo.setVisibility(View.VISIBLE);

            GlideApp
                    .with(this)
                    .load(coursePackage.getHeadPhotoUrl())
                    .thumbnail(0.1f)
                    .fallback(R.mipmap.default_head)
                    .placeholder(R.mipmap.default_head)
                    .error(R.mipmap.default_head)
                    .into(ivCourseTeacherUserImg);
            tvCourseTeacherUserName.setText(TextUtils.isEmpty(coursePackage.getUserName()) ? "" : coursePackage.getUserName());
            String intro = !TextUtils.isEmpty(coursePackage.getUserMsg()) ? coursePackage.getUserMsg() : "";
            // The empty fallback runs first, so XYBUtils.decodeUnicodeEscapes always receives a
            // non-null string.
            intro = XYBUtils.decodeUnicodeEscapes(intro);
            tvCourseTeacherUserIntro.setText(intro);
        } else {
            llCourseTeacherInfo.setVisibility(View.GONE);
        }
        //评论列表
        if (coursePackage.getEvaluateList() != null && coursePackage.getEvaluateList().size() > 0) {
            // A null list and an empty list both take the else branch, so the "more reviews"
            // button is visible only when there is at least one review.
            tvCourseEvaluateNoContent.setVisibility(View.GONE);
            rlvCourseEvaluateList.setVisibility(View.VISIBLE);
            tvCourseEvaluateMoreBtn.setVisibility(View.VISIBLE);
            evaluateListAdapter.setData(coursePackage.getEvaluateList());
        } else {
            tvCourseEvaluateNoContent.setVisibility(View.VISIBLE);
            rlvCourseEvaluateList.setVisibility(View.GONE);
            tvCourseEvaluateMoreBtn.setVisibility(View.GONE);
        }
        //课件列表
        if (coursePackage.getNodeList() != null && coursePackage.getNodeList().size() > 0) {
            llCourseNodeList.setVisibility(View.VISIBLE);
            // The vertical line beside these nodes is sized separately, by layoutChangeListener.
            nodeListAdapter.setNodes(coursePackage.getNodeList());
        } else {
            llCourseNodeList.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 101, used for the purchase screen, or 110 refetches the
        // detail for the current package id; any other result is ignored, and nothing is fetched
        // when no package is set.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 101://支付回调
                    case 110:
                        //刷新页面数据
                        if (coursePackage != null)
                            courseManages.getCourseDetail2(18040, coursePackage.getPackageId());
                        break;
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_details);
        // initRequest comes first because initViews sends the detail request through
        // courseManages, which initRequest creates.
        initRequest();
        initViews();
    }

    @OnClick({R.id.ibtn_video_back, R.id.ibtn_video_share, R.id.ibtn_title_bar_right_two,
            R.id.btn_course_purchase, R.id.btn_course_start_study, R.id.tv_course_evaluate_more_btn,
            R.id.ibtn_course_intro_arrows_show
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_video_back://返回
                onBackPressed();
                break;
            case R.id.ibtn_video_share://分享
            case R.id.ibtn_title_bar_right_two:
                showShareDialog();
                break;
            case R.id.btn_course_purchase://购买
                // Purchase, start study and sharing all stop here when requireLogin returns false.
                if (!UserUtils.getInstance().requireLogin(this)) return;
                // The order model carries what the order screen needs: price is the final price,
                // showNowPrice is the original price, and the discount and event fields are copied
                // as the package holds them.
                OrderPayModel orderPay = new OrderPayModel();
                orderPay.setPayOrderType(0);
                orderPay.setBusinessId(coursePackage.getPackageId());
                orderPay.setCoverImageUrl(coursePackage.getCoverImageUrl());
                orderPay.setTitle(coursePackage.getName());
                orderPay.setPrice(coursePackage.getFinallyPrice());
                orderPay.setShowNowPrice(coursePackage.getOriginalPrice());
                orderPay.setCheapType(coursePackage.getCheapType());
                orderPay.setDiscountStr(coursePackage.getDiscountStr());
                orderPay.setActiveName(coursePackage.getActiveName());
                orderPay.setReductionNum(coursePackage.getReductionNum());
                orderPay.setActivePrice(coursePackage.getActivePrice());

                Intent intent = new Intent(this, OrderPayDetailActivity.class);
                intent.putExtra("OrderPayInfo", orderPay);
                // Request code 101 routes a successful return to onActivityResult, whose refetch
                // redraws the page, so the start-study button replaces the purchase block once
                // isBought reads 1.
                startActivityForResult(intent, 101);
                break;
            case R.id.btn_course_start_study://开始学习
                if (!UserUtils.getInstance().requireLogin(this)) return;
                intent = new Intent(this, AudioCoursePlayerActivity.class);
                // The whole model goes to the player under the same "CourseInfo" key that this
                // activity reads.
                intent.putExtra("CourseInfo", coursePackage);
                startActivity(intent);
                break;
            case R.id.ibtn_course_intro_arrows_show://展开介绍
                // The button's selected state is the expanded flag: selected means unlimited lines
                // with the up arrow, and unselected returns to the two-line limit also set in
                // initViews.
                ibtnCourseIntroArrowsShow.setSelected(!ibtnCourseIntroArrowsShow.isSelected());
                if (ibtnCourseIntroArrowsShow.isSelected()) {
                    ibtnCourseIntroArrowsShow.setImageResource(R.mipmap.course_arrows_up);
                    tvCourseIntroText.setMaxLines(Integer.MAX_VALUE);
                } else {
                    ibtnCourseIntroArrowsShow.setImageResource(R.mipmap.course_arrows_down);
                    tvCourseIntroText.setMaxLines(2);
                }
                break;
            case R.id.tv_course_evaluate_more_btn://查看更多评论
                intent=new Intent(this, EvaluateListActivity.class);
                // The review list screen receives only the package id, under "PackageID".
                intent.putExtra("PackageID",coursePackage.getPackageId());
                startActivity(intent);
                break;
        }
    }

    //分享
    private void showShareDialog() {
        // The share link built below carries AppConfig's user id as SharerID, along with the
        // package id and the package main type.
        if (!UserUtils.getInstance().requireLogin(this)) return;
        Custom2ShareDialog shareDialog = Custom2ShareDialog.getInstance();
        shareDialog.showDialog(this, new ThirdPartShareListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, String name) {
                String imageUrl = coursePackage.getCoverImageUrl();
                // 分享的网络图片地址
                String[] netImagePath = {imageUrl};
                // 分享的链接地址
                String shareUrl = String.format("http://share.example:83/MobileNew/Share/PackageCourse.html?SharerID=%s&MsgID=%s&Type=%s",
                        AppConfig.getInstance().getUserId(), coursePackage.getPackageId(), coursePackage.getMainType());
                // The app name plus "音频课" is used as the title only when the package name is
                // empty.
                String title = getStringRes(R.string.app_name) + "音频课";
                title = !TextUtils.isEmpty(coursePackage.getName()) ? coursePackage.getName() : title;
                ThirdPartyShare thirdPartyShare = new ThirdPartyShare(AudioCourseDetailsActivity.this);
                // Each platform picked in the dialog gets the link, the title, a fixed description
                // and the cover image URL, after which a share statistic is reported for the
                // package and the dialog is closed.
                thirdPartyShare.showShare(name, shareUrl, title, "示例音频课：示例平台推出的高质量艺术教育音频课内容。", netImagePath, thirdPartyShare.IMAGE_MUSIC_PATH);
                UserUtils.getInstance().reportOperateStatistic(coursePackage.getPackageId(), 0, 1);
                Custom2ShareDialog.getInstance().dismiss();
            }
        });
    }

    private void initViews() {
        ibtnVideoShare.setVisibility(View.VISIBLE);
        ibtnTitleBarRight.setVisibility(View.GONE);
        setTitleText("课程详情");//标题

        rlVideoCenterPlayBtn.setVisibility(View.GONE);//隐藏播放按钮
        int width = (int) DisplayUtil.getScreenWidth(this);
        // The cover area keeps a 16:9 ratio, but dividing before multiplying truncates: a 1080px
        // width gives 1080/16 = 67, times 9 = 603px instead of 607.5px.
        rlCoursePlayLayout.getLayoutParams().height = width / 16 * 9;

        //滚动超过50dp时显示标题栏
        vSvCourseDetails.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged2(CustomScrollView scrollView, int l, int t, int oldl, int oldt) {
                // The title bar is hidden again once the scroll offset is back at 50dp or less,
                // converted to pixels for the current screen.
                if (t > DisplayUtil.dip2px(AudioCourseDetailsActivity.this, 50.0f)) {
                    llTitleBar.setVisibility(View.VISIBLE);
                } else {
                    llTitleBar.setVisibility(View.GONE);
                }
            }
        });
        // The intro starts collapsed at two lines, the same limit the arrow toggle restores.
        tvCourseIntroText.setMaxLines(2);

        ivCourseTeacherUserImg.setType(0);

        rlvCourseEvaluateList.setEnabled(false);
        rlvCourseEvaluateList.setNestedScrollingEnabled(false);
        rlvCourseEvaluateList.setLayoutManager(new FullyLinearLayoutManager(this));//竖直列表
        tvCourseEvaluateNoContent.setVisibility(View.GONE);

        // The struck-through style is set once here, so every later price text in this view is
        // drawn crossed out.
        tvCourseBeforePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //加删除线

        llCourseNodeList.setVisibility(View.GONE);

        llCourseRelevantList.setVisibility(View.GONE);//默认隐藏
        rlvCourseRelatedList.setNestedScrollingEnabled(false);
        rlvCourseRelatedList.setLayoutManager(new FullyLinearLayoutManager(this, FullyLinearLayoutManager.HORIZONTAL, false));
        relevantListAdapter = new CourseRelevantListAdpater(this, 2);
        rlvCourseRelatedList.setAdapter(relevantListAdapter);
        relevantListAdapter.setOnItemClickListener(new CourseRelevantListAdpater.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A null item is ignored; otherwise a new instance of this activity opens for the
                // clicked package and stacks on top of the current one.
                CoursePackageModel coursePackage = relevantListAdapter.getItem(position);
                if (coursePackage == null) return;
                Intent intent = new Intent(AudioCourseDetailsActivity.this, AudioCourseDetailsActivity.class);
                intent.putExtra("CourseInfo", coursePackage);
                startActivity(intent);
            }
        });
        nodeListAdapter = new CourseNodeListAdpater(this);
        lvCourseNodeList.setAdapter(nodeListAdapter);

        evaluateListAdapter = new EvaluateListAdpater(this);
        rlvCourseEvaluateList.setAdapter(evaluateListAdapter);

        //ListView布局变化监听器
        lvCourseNodeList.addOnLayoutChangeListener(layoutChangeListener);

        // The package has to arrive as a serializable CoursePackageModel under "CourseInfo";
        // without it fillCourseDetails does nothing, no request is sent, and the page keeps its
        // initial hidden sections.
        coursePackage = (CoursePackageModel) getIntent().getSerializableExtra("CourseInfo");
        fillCourseDetails();
        if (coursePackage != null) {//课程详情数据
            // The loading row stays up through the detail request and is hidden only by the
            // related list response or by a failure.
            llListLoading.setVisibility(View.VISIBLE);
            courseManages.getCourseDetail2(18040, coursePackage.getPackageId());
        }
    }

    public void initRequest() {
        // The callback and the manager are created once and kept if initRequest runs again, while
        // init is called every time to bind them together.
        if (httpCallback == null) {
            httpCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccessCode(int requestCode, int arg1) {

                }

                @Override
                public void onSuccess(int requestType, Object result) {
                    switch (requestType) {
                        case 18040://套餐详情
                            // The cast expects a response of type 18040 to carry a
                            // CoursePackageModel; the fresh model replaces the Intent's copy
                            // before the redraw.
                            coursePackage = (CoursePackageModel) result;
                            fillCourseDetails();

                            // The related list is requested only after the detail arrives and uses
                            // the fresh model's id, so the two requests always run in that order.
                            courseManages.getCourseRelevantList2(18027, coursePackage.getPackageId());//相关课程推荐
                            break;
                        case 18027://相关课程推荐
                            llListLoading.setVisibility(View.GONE);

                            ArrayList<CoursePackageModel> relevantList = (ArrayList<CoursePackageModel>) result;
                            // A null or empty result hides the related section.
                            if (relevantList != null && relevantList.size() > 0) {
                                llCourseRelevantList.setVisibility(View.VISIBLE);
                                // A refresh of the same package keeps the related courses already shown.
                                if (relevantListAdapter.getItemCount() == 0) relevantListAdapter.addPackages(relevantList);
                            } else {
                                llCourseRelevantList.setVisibility(View.GONE);
                            }
                            break;
                    }
                }

                @Override
                public void onFailure(int requestType, Object error) {
                    // A failure of either request hides the loading row and shows the error's text
                    // through showAlert.
                    llListLoading.setVisibility(View.GONE);
                    showAlert(error.toString());
                }
            };
        }
        if (courseManages == null) {
            courseManages = new CourseManages();
        }
        courseManages.init(this, httpCallback);
    }
}

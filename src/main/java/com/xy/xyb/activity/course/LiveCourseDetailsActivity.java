/*
 * Shows the details screen for a live course package: cover, title, counts, a collapsible intro,
 * either a price block or a start-study button, evaluations, and related courses. The package
 * passed in the "CourseInfo" extra is drawn at once, and then a detail request is sent. Its result
 * replaces the package and redraws the screen, and if the related list is still empty a second
 * request fetches related courses. Both results come back through one shared callback keyed by
 * request type, so loadCourseData must run before any request is sent. Bound clicks go to
 * onViewClicked, and a purchase result or a return after login reloads the details.
 */
package com.xy.xyb.activity.course;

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

import butterknife.ButterKnife;

import cn.sharesdk.Custom2ShareDialog;
import cn.sharesdk.CustomHorizontal.ThirdPartShareListener;
import cn.sharesdk.ThirdPartyShare;

import com.xy.ui.CustomScrollView;
import com.xy.ui.ExtButton;
import com.xy.utils.DisplayUtil;
import com.xy.xyb.R;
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
import com.xy.xyb.view.FullyLinearLayoutManager;

import java.util.ArrayList;

/**
 * 直播课详情
 */
public class LiveCourseDetailsActivity extends BaseActivity {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and stay null until then.
     * llTitleBar is the compact bar that appears only after the content has scrolled past the top
     * area.
     */
    LinearLayout llTitleBar;
    RelativeLayout rlVideoCenterPlayBtn;
    RelativeLayout rlCoursePlayLayout;
    TextView tvCourseTitle;

    TextView tvCourseReadAndPartsNum;
    TextView tvCourseIntroText;
    ImageButton ibtnCourseIntroArrowsShow;


    LinearLayout llCourseTeacherInfo;

    LinearLayout llCourseNodeList;

    RecyclerView rlvCourseEvaluateList;
    TextView tvCourseEvaluateMoreBtn;
    TextView tvCourseEvaluateNoContent;

    RecyclerView rlvCourseRelatedList;
    LinearLayout llCourseRelevantList;

    CustomScrollView vSvCourseDetails;


    /**
     * Both adapters are created in initViews. The related adapter's item count decides whether
     * related courses are requested after a detail result, so it must exist before any 18040
     * result arrives.
     */
    private CourseRelevantListAdpater relevantListAdapter;
    private EvaluateListAdpater evaluateListAdapter;

    /**
     * The package being shown. It is first read from the intent extra, then replaced by each 18040
     * result. Every render, share and purchase step reads it.
     */
    private CoursePackageModel coursePackage;

    /**
     * Made visible when initViews sends the first detail request. It is hidden only by a
     * related-list result or by any failure.
     */
    LinearLayout llListLoading;

    ExtButton btnCourseStartStudy;
    LinearLayout llCoursePurchaseInfo;
    TextView tvCoursePrice;
    TextView tvCourseDiscount;
    TextView tvCourseBeforePrice;
    TextView tvCourseEventsName;
    TextView tvCourseReadNum;
    ExtButton btnCoursePurchase;

    ImageView ivCourseCoverImage;
    ImageButton ibtnVideoShare;
    ImageButton ibtnTitleBarRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_details);
        // Binding comes first because both calls below touch view fields.
        ButterKnife.bind(this);

        // Must run before initViews, which sends the detail request through courseManages and
        // needs the callback registered.
        loadCourseData();
        initViews();

    }

    /**
     * Sets the fixed view states, wires listeners and adapters, and sizes the player area. It then
     * draws the intent's package and requests its details.
     */
    private void initViews() {
        ibtnVideoShare.setVisibility(View.VISIBLE);
        ibtnTitleBarRight.setVisibility(View.GONE);
        setTitleText("课程详情");


        rlVideoCenterPlayBtn.setVisibility(View.GONE);

        vSvCourseDetails.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
            // Runs on every scroll. The 50 dp threshold is converted to pixels so the switch point
            // is the same physical distance at any density. Scrolling back above it hides the bar
            // again.
            @Override
            public void onScrollChanged2(CustomScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                //如果超过顶部播放视图，则变为顶层：显示标题栏
                if (scrollY > DisplayUtil.dip2px(LiveCourseDetailsActivity.this, 50.0f)) {
                    llTitleBar.setVisibility(View.VISIBLE);
                } else {
                    llTitleBar.setVisibility(View.GONE);
                }
            }
        });


        // The intro starts collapsed at 2 lines. onViewClicked toggles between this and unlimited,
        // and bindCourseData shows the arrow only when the text runs longer.
        tvCourseIntroText.setMaxLines(2);
        llCourseTeacherInfo.setVisibility(View.GONE);

        rlvCourseEvaluateList.setEnabled(false);
        // Nested scrolling is off so scroll gestures go to the enclosing CustomScrollView rather
        // than to the list.
        rlvCourseEvaluateList.setNestedScrollingEnabled(false);
        //布局管理器
        rlvCourseEvaluateList.setLayoutManager(new FullyLinearLayoutManager(this));
        tvCourseEvaluateNoContent.setVisibility(View.GONE);

        //原价显示中间线
        tvCourseBeforePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);


        llCourseNodeList.setVisibility(View.GONE);

        //相关课列表
        llCourseRelevantList.setVisibility(View.GONE);
        rlvCourseRelatedList.setNestedScrollingEnabled(false);
        //布局管理器
        rlvCourseRelatedList.setLayoutManager(new FullyLinearLayoutManager(this));
        relevantListAdapter = new CourseRelevantListAdpater(this, 1);
        rlvCourseRelatedList.setAdapter(relevantListAdapter);
        // Opens a new instance of this same activity with the clicked package as its "CourseInfo"
        // extra, so it takes the same draw-then-refresh path. A position that yields no item is
        // ignored.
        relevantListAdapter.setOnItemClickListener(new CourseRelevantListAdpater.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CoursePackageModel coursePackage = relevantListAdapter.getItem(position);
                if (coursePackage == null) {
                    return;
                }

                Intent intent = new Intent(LiveCourseDetailsActivity.this, LiveCourseDetailsActivity.class);
                intent.putExtra("CourseInfo", coursePackage);
                startActivity(intent);
            }
        });


        //相关课程评论
        evaluateListAdapter = new EvaluateListAdpater(this);
        rlvCourseEvaluateList.setAdapter(evaluateListAdapter);


        //动态设置播放器的宽高，16:9
        int screenW = (int) DisplayUtil.getScreenWidth(this);
        // Integer division happens before the multiply. For a 1080 px wide screen, 1080 / 16 = 67,
        // and 67 * 9 = 603 px tall.
        rlCoursePlayLayout.getLayoutParams().height = screenW / 16 * 9;

        // May be null. In that case bindCourseData returns early and no request is sent, so the
        // layout's defaults stay.
        coursePackage = (CoursePackageModel) getIntent().getSerializableExtra("CourseInfo");
        bindCourseData();

        if (coursePackage != null) {
            // The result comes back in httpCallback.onSuccess with request type 18040.
            llListLoading.setVisibility(View.VISIBLE);
            courseManages.getCourseDetail2(18040, coursePackage.getPackageId());
        }
    }

    /**
     * Draws coursePackage into the views. It runs once for the intent extra and again after each
     * detail result, so each toggled view is set explicitly on every path rather than left from
     * the last render.
     */
    private void bindCourseData() {
        if (coursePackage == null) {
            return;
        }

        //封面
        GlideApp.with(this)
                .load(coursePackage.getCoverImageUrl())
                .thumbnail(0.1f)
                .fallback(R.mipmap.xyb_default_image)
                .placeholder(R.mipmap.xyb_default_image)
                .error(R.mipmap.xyb_default_image)
                .into(ivCourseCoverImage);

        //标题
        tvCourseTitle.setText(TextUtils.isEmpty(coursePackage.getName()) ? "" : coursePackage.getName());
        // Each %s takes a value's string form. For example, 12 parts and 300 readers give
        // "12课时.300人已学习".
        tvCourseReadAndPartsNum.setText(String.format("%s课时.%s人已学习", coursePackage.getPartsCount(), coursePackage.getReadCount()));

        //收起状态下只能显示最多2行
        //--简介
        tvCourseIntroText.setText(TextUtils.isEmpty(coursePackage.getInfo()) ? "" : coursePackage.getInfo());
        //下拉按钮显示与否
        tvCourseIntroText.post(new Runnable() {
            @Override
            public void run() {
                int lineCount = tvCourseIntroText.getLineCount();
                ibtnCourseIntroArrowsShow.setVisibility(lineCount > 2 ? View.VISIBLE : View.GONE);
            }
        });


        // The start button shows when the course is bought (isBought 1) or its final price is 0 or
        // less, and the purchase bar is the exact opposite. For example, isBought 0 at price 0
        // shows the start button, and isBought 0 at price 99 shows the purchase bar.
        btnCourseStartStudy.setVisibility(
                coursePackage.getIsBought() == 1 || coursePackage.getFinallyPrice() <= 0 ?
                        View.VISIBLE : View.GONE);
        llCoursePurchaseInfo.setVisibility(
                coursePackage.getIsBought() == 1 || coursePackage.getFinallyPrice() <= 0 ?
                        View.GONE : View.VISIBLE);

        // The three optional labels are reset to GONE before the switch, because a later render
        // may carry a different cheapType.
        if (coursePackage.getIsBought() == 0 && coursePackage.getFinallyPrice() > 0) {
            tvCoursePrice.setText(String.valueOf(coursePackage.getFinallyPrice()));
            tvCourseReadNum.setText(String.format("已有%s人已学习", coursePackage.getReadCount()));
            tvCourseDiscount.setVisibility(View.GONE);//折扣
            tvCourseBeforePrice.setVisibility(View.GONE);//原价
            tvCourseEventsName.setVisibility(View.GONE);//标签

            // cheapType 1 shows the discount text, 2 shows the struck-through original price, and
            // 3 shows that price plus the event label. Any other value leaves all three hidden.
            switch (coursePackage.getCheapType()) {
                case 1://折扣
                    tvCourseDiscount.setVisibility(View.VISIBLE);
                    tvCourseDiscount.setText(String.valueOf("折扣：" + coursePackage.getDiscountStr()));
                    break;
                case 2://原价
                    tvCourseBeforePrice.setVisibility(View.VISIBLE);
                    tvCourseBeforePrice.setText(String.valueOf("￥" + coursePackage.getOriginalPrice()));
                    break;
                case 3://活动标签
                    tvCourseBeforePrice.setVisibility(View.VISIBLE);
                    tvCourseBeforePrice.setText(String.valueOf("￥" + coursePackage.getOriginalPrice()));
                    tvCourseEventsName.setVisibility(View.VISIBLE);//标签
                    tvCourseEventsName.setText(!TextUtils.isEmpty(coursePackage.getActiveName()) ? coursePackage.getActiveName() : "");//标签
                    break;
            }
        }

        //相关课程评论
        if (coursePackage.getEvaluateList() != null && coursePackage.getEvaluateList().size() > 0) {
            // A non-empty evaluation list shows the list and the "more" button and passes the list
            // to the adapter. A null or empty list shows the no-content text instead.
            tvCourseEvaluateNoContent.setVisibility(View.GONE);
            rlvCourseEvaluateList.setVisibility(View.VISIBLE);
            tvCourseEvaluateMoreBtn.setVisibility(View.VISIBLE);

            evaluateListAdapter.setData(coursePackage.getEvaluateList());
        } else {
            tvCourseEvaluateNoContent.setVisibility(View.VISIBLE);
            rlvCourseEvaluateList.setVisibility(View.GONE);
            tvCourseEvaluateMoreBtn.setVisibility(View.GONE);
        }

    }


    /**
     * 101 is the request code used when the purchase button opens order payment. An OK result from
     * it or from 110 reloads the details, so bindCourseData redraws the bought state and buttons.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && (requestCode == 101 || requestCode == 110)) {
            if (coursePackage != null) {
                courseManages.getCourseDetail2(18040, coursePackage.getPackageId());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is read and then cleared right away, so each time it is set causes exactly one
        // reload on the next resume.
        if (UserUtils.getInstance().getLoginFlag()) {
            UserUtils.getInstance().setLoginFlag(false);
            //重新刷新
            if (coursePackage != null) {
                courseManages.getCourseDetail2(18040, coursePackage.getPackageId());
            }
        }
    }


    /**
     * The one click handler for every clickable view bound on this screen; it picks an action by
     * view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {

            /**
             * 教程信息简介显示隐藏
             */
            case R.id.ibtn_course_intro_arrows_show:
                // The selected state records whether the intro is expanded. Selected means
                // unlimited lines and an up arrow.
                ibtnCourseIntroArrowsShow.setSelected(!ibtnCourseIntroArrowsShow.isSelected());

                if (ibtnCourseIntroArrowsShow.isSelected()) {
                    ibtnCourseIntroArrowsShow.setImageResource(R.mipmap.course_arrows_up);
                    tvCourseIntroText.setMaxLines(Integer.MAX_VALUE);
                } else {
                    ibtnCourseIntroArrowsShow.setImageResource(R.mipmap.course_arrows_down);
                    tvCourseIntroText.setMaxLines(2);
                }
                break;

            /**
             * 评论更多
             */
            case R.id.tv_course_evaluate_more_btn:

                Intent evaluateIntent = new Intent(this, EvaluateListActivity.class);
                evaluateIntent.putExtra("PackageID", coursePackage.getPackageId());
                startActivity(evaluateIntent);

                break;

            /**
             * 视频分享
             */
            case R.id.ibtn_video_share:
            // Both the player's share button and the title-bar share button open the same dialog.
            case R.id.ibtn_title_bar_right_two:
                showShareDialog();
                break;


            /**
             * 视频返回
             */
            case R.id.ibtn_video_back:
                onBackPressed();
                break;


            /**
             * 立即购买
             */
            case R.id.btn_course_purchase:

                //判断是否已登录
                if (UserUtils.getInstance().requireLogin(this) == false) {
                    return;
                }

                // Copies price and promotion fields into the order. Price takes finallyPrice,
                // while ShowNowPrice takes originalPrice. The launch uses request code 101 so
                // onActivityResult reloads on return.
                OrderPayModel orderPayModel = new OrderPayModel();
                orderPayModel.setPayOrderType(0);
                orderPayModel.setBusinessId(coursePackage.getPackageId());
                orderPayModel.setCoverImageUrl(coursePackage.getCoverImageUrl());
                orderPayModel.setTitle(coursePackage.getName());
                orderPayModel.setPrice(coursePackage.getFinallyPrice());
                orderPayModel.setShowNowPrice(coursePackage.getOriginalPrice());
                orderPayModel.setCheapType(coursePackage.getCheapType());
                orderPayModel.setDiscountStr(coursePackage.getDiscountStr());
                orderPayModel.setActiveName(coursePackage.getActiveName());
                orderPayModel.setReductionNum(coursePackage.getReductionNum());
                orderPayModel.setActivePrice(coursePackage.getActivePrice());

                Intent intent = new Intent(this, OrderPayDetailActivity.class);
                intent.putExtra("OrderPayInfo", orderPayModel);
                startActivityForResult(intent, 101);
                break;


            /**
             * 立即学习
             */
            case R.id.btn_course_start_study:
                //判断是否已登录
                if (UserUtils.getInstance().requireLogin(this) == false) {
                    return;
                }

                // Passes the whole package under the same "CourseInfo" key that this activity
                // reads.
                Intent intent2 = new Intent(this, LiveCoursePlayerActivity.class);
                intent2.putExtra("CourseInfo", coursePackage);
                startActivity(intent2);
                break;

            default:
                break;
        }
    }


    /**
     * Created once and shared by both request types; onSuccess tells them apart by requestType.
     */
    private OnHttpRequestCallback httpCallback;

    /**
     * Creates the callback and the manager only on the first call and reuses them afterwards, but
     * re-runs init with this activity and the callback on every call.
     */
    public void loadCourseData() {
        if (httpCallback == null) {
            httpCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(int requestType, Object data) {
                    // Replaces the package and redraws. Related courses are requested only while
                    // the adapter is empty, so reloads after a purchase or login do not add a
                    // second copy of the list.
                    if (requestType == 18040) {
                        coursePackage = (CoursePackageModel) data;

                        bindCourseData();

                        if (relevantListAdapter.getItemCount() == 0) {
                            courseManages.getCourseRelevantList2(18027, coursePackage.getPackageId());
                        }

                    } else if (requestType == 18027) {
                        // A null or empty list hides the related section, and a non-empty one is
                        // passed to addPackages.
                        llListLoading.setVisibility(View.GONE);
                        ArrayList<CoursePackageModel> list = (ArrayList) data;
                        if (list != null && list.size() > 0) {
                            llCourseRelevantList.setVisibility(View.VISIBLE);
                            relevantListAdapter.addPackages(list);
                        } else {
                            llCourseRelevantList.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailure(int requestType, Object data) {
                    // A failure of either request type hides the loading view and shows the
                    // failure data as text.
                    llListLoading.setVisibility(View.GONE);
                    showAlert(data.toString());
                }

                @Override
                public void onSuccessCode(int requestType, int code) {

                }
            };
        }

        if (courseManages == null) {
            courseManages = new CourseManages();
        }
        courseManages.init(this, httpCallback);
    }

    /**
     * Created by the first loadCourseData call. All detail and related-list requests go through
     * it.
     */
    private CourseManages courseManages;


    /**
     * Asks for login first. The chosen dialog item then builds and sends the share content for
     * that platform.
     */
    private void showShareDialog() {
        if (UserUtils.getInstance().requireLogin(this) == false) {
            return;
        }

        Custom2ShareDialog.getInstance().showDialog(this, new ThirdPartShareListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, String item) {
                // The share link is filled with the current user id, the package id and the main
                // type, in that order. The title falls back to the app name plus "直播课" when the
                // package has no name.
                String[] imageUrl = {coursePackage.getCoverImageUrl()};
                String desc = String.format("http://share.example:83/MobileNew/Share/PackageCourse.html?SharerID=%s&MsgID=%s&Type=%s",
                        AppConfig.getInstance().getUserId(),
                        coursePackage.getPackageId(),
                        coursePackage.getMainType());

                String packageName = getStringRes(R.string.app_name) + "直播课";
                String title = !TextUtils.isEmpty(coursePackage.getName()) ? coursePackage.getName() : packageName;

                ThirdPartyShare thirdPartyShare = new ThirdPartyShare(LiveCourseDetailsActivity.this);
                thirdPartyShare.showShare(item, desc, title,
                        "墨韵直播课：墨韵宝推出的高质量艺术教育直播课内容。",
                        imageUrl, thirdPartyShare.IMAGE_ICON_PATH);

                //记录分享次数
                UserUtils.getInstance().reportOperateStatistic(coursePackage.getPackageId(), 0, 1);

                // The dialog is closed only after the share has been sent and the share count
                // reported.
                Custom2ShareDialog.getInstance().dismiss();
            }
        });
    }
}

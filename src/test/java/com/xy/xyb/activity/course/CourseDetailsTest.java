/*
 * Opens each kind of course details screen with a CoursePackageModel in "CourseInfo". details
 * waits for the related list and checks the title. reload, rate and share drive purchase results,
 * ratings and the share sheet. Buying goes through OrderPayDetailActivity. The WeChat answer is
 * sent to WXPayEntryActivity and must show a result dialog that matches the order state the
 * backend holds. BackendServer's lastTradeNo and markPaid link the screen's trade number to the
 * backend.
 */
package com.xy.xyb.activity.course;

import static com.xy.xyb.CourseTests.texts;
import static com.xy.xyb.CourseTests.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.willy.ratingbar.ScaleRatingBar;
import com.xy.xyb.CourseTests;
import com.xy.xyb.R;
import com.xy.xyb.model.course.CoursePackageModel;
import com.xy.xyb.model.course.OrderPayModel;
import com.xy.xyb.view.OrderPayDialog;
import com.xy.xyb.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;

import cn.sharesdk.onekeyshare.OnekeyShare;

/** System, live and audio course details with related courses, ratings and share; buying a course. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailsTest {

    @Before
    public void login() {
        CourseTests.login("13800000001");
    }

    /** The details screen as a course list opens it, with the list's package in "CourseInfo". */
    static <T extends Activity> T details(Class<T> type, String packageId, String title) {
        CoursePackageModel course = new CoursePackageModel();
        course.setPackageId(packageId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("CourseInfo", course);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Related courses appearing marks the details request as done, so the title check that
        // follows reads loaded data.
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.rlv_course_related_list)).getAdapter().getItemCount() > 0);
        assertEquals(title, ((TextView) activity.findViewById(R.id.tv_course_title)).getText().toString());
        return activity;
    }

    /**
     * The number of rating rows the adapter holds.
     */
    private static int ratings(Activity details) {
        return ((RecyclerView) details.findViewById(R.id.rlv_course_evaluate_list)).getAdapter().getItemCount();
    }

    /** The purchase screen answers RESULT_OK: the details are fetched again (18040, which counts one more read). */
    private static void reload(Activity details) {
        TextView reads = details.findViewById(R.id.tv_course_read_and_parts_num);
        String before = reads.getText().toString();
        details.findViewById(R.id.btn_course_purchase).performClick();
        // Answers the intent the purchase button started with RESULT_OK. The wait then lasts until
        // the read-count text differs from before.
        shadowOf(details).receiveResult(shadowOf(details).getNextStartedActivity(), Activity.RESULT_OK, null);
        waitFor(() -> !before.contentEquals(reads.getText()));
    }

    /** The user rates the course on the rating screen. */
    private static void rate(String packageId) {
        // The rating is 4 with a short text. Waiting for finish ensures the rating is submitted
        // before details load.
        EvaluateSendActivity send = Robolectric.buildActivity(EvaluateSendActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                EvaluateSendActivity.class).putExtra("PackageID", packageId)).setup().get();
        ((ScaleRatingBar) send.findViewById(R.id.rb_course_evaluate)).setRating(4);
        ((TextView) send.findViewById(R.id.et_course_evaluate_text)).setText("讲得清楚");
        send.findViewById(R.id.btn_course_evaluate_submit).performClick();
        waitFor(send::isFinishing);
    }

    /** Share through the share sheet's first platform: what the share stand-in was handed. */
    private static String share(Activity details) {
        // Clears earlier shares so the wait below only ends on this share.
        OnekeyShare.clearSharedItems();
        details.findViewById(R.id.ibtn_video_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView platforms = sheet.findViewById(R.id.horizontallistview);
        platforms.measure(0, 0);
        platforms.layout(0, 0, 1000, 200);
        platforms.getChildAt(0).performClick();
        waitFor(() -> !OnekeyShare.sharedItems().isEmpty());
        List<HashMap<String, Object>> shared = OnekeyShare.sharedItems();
        // Joins url and titleUrl, so the id check passes if either one holds it; a missing key
        // adds the text null.
        return String.valueOf(shared.get(0).get("url")) + String.valueOf(shared.get(0).get("titleUrl"));
    }

    @Test
    public void systemCourseShowsPriceRatingsRelatedAndShares() {
        SystemCourseDetailsActivity details = details(SystemCourseDetailsActivity.class, "P1002", "色彩静物精讲");
        assertEquals("99.0", ((TextView) details.findViewById(R.id.tv_course_price)).getText().toString());
        assertEquals(2, ratings(details));
        reload(details);
        // A reload must not duplicate the rating rows.
        assertEquals(2, ratings(details));
        assertTrue(share(details).contains("P1002"));
    }

    @Test
    public void liveCourseShowsPriceRatingsRelatedAndShares() {
        // Rated first, so the live course shows exactly this one rating.
        rate("P2002");
        LiveCourseDetailsActivity details = details(LiveCourseDetailsActivity.class, "P2002", "乐理直播精品班");
        assertEquals("49.0", ((TextView) details.findViewById(R.id.tv_course_price)).getText().toString());
        assertEquals("￥69.0", ((TextView) details.findViewById(R.id.tv_course_beforePrice)).getText().toString());
        assertEquals(1, ratings(details));
        reload(details);
        assertEquals(1, ratings(details));
        assertTrue(share(details).contains("P2002"));
    }

    @Test
    public void audioCourseShowsNodesRatingsRelatedAndShares() {
        rate("P3002");
        AudioCourseDetailsActivity details = details(AudioCourseDetailsActivity.class, "P3002", "舞蹈艺考面试指导");
        assertEquals("19.9", ((TextView) details.findViewById(R.id.tv_course_price)).getText().toString());
        // The node list must show some text.
        assertTrue(texts(details.findViewById(R.id.lv_course_node_list)).length() > 0);
        assertEquals(1, ratings(details));
        reload(details);
        assertEquals(1, ratings(details));
        assertTrue(share(details).contains("P3002"));
    }

    @Test
    public void freeCourseIsOpenAndPaidOneMakesAnUnpaidOrder() {
        SystemCourseDetailsActivity free = details(SystemCourseDetailsActivity.class, "P1001", "素描基础入门");
        assertEquals(View.VISIBLE, free.findViewById(R.id.btn_course_start_study).getVisibility());
        // isShown also counts hidden parents, so a purchase button inside a hidden container
        // counts as not shown.
        assertFalse(free.findViewById(R.id.btn_course_purchase).isShown());

        SystemCourseDetailsActivity paid = details(SystemCourseDetailsActivity.class, "P1002", "色彩静物精讲");
        paid.findViewById(R.id.btn_course_purchase).performClick();
        Intent intent = shadowOf(paid).getNextStartedActivity();
        assertEquals(99.0f, ((OrderPayModel) intent.getSerializableExtra("OrderPayInfo")).getPrice(), 0.001f);
        OrderPayDetailActivity order = Robolectric.buildActivity(OrderPayDetailActivity.class, intent).setup().get();
        TextView tradeNo = order.findViewById(R.id.tv_order_pay_id);
        waitFor(() -> tradeNo.getText().length() > 0);
        // The trade number shown must be the last one the backend created.
        assertEquals(backend.BackendServer.lastTradeNo(), tradeNo.getText().toString());
        // The wallet is empty: the balance can't pay and recharging is offered.
        assertEquals(View.GONE, order.findViewById(R.id.rb_order_pay_type_yibei).getVisibility());
        assertEquals(View.VISIBLE, order.findViewById(R.id.btn_order_pay_yibei_money_recharge).getVisibility());

        // Neither Alipay nor WeChat completes here: after a second no dialog shows and the order
        // screen stays open, and the reloaded details still offer purchase.
        for (int payType : new int[] {R.id.rb_order_pay_type_zhifubao, R.id.rb_order_pay_type_weixin}) {
            order.findViewById(payType).performClick();
            order.findViewById(R.id.ll_order_pay_confirm_btn).performClick();
            CourseTests.idle(1000);
            assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
            assertTrue(!order.isFinishing());
        }
        SystemCourseDetailsActivity after = details(SystemCourseDetailsActivity.class, "P1002", "色彩静物精讲");
        assertTrue(after.findViewById(R.id.btn_course_purchase).isShown());
    }

    /** WeChat's pay answer, sent to the app's pay entry screen as WeChat sends it; the screen hands it on and closes. */
    private static void wechatAnswersPaid() {
        Bundle answer = new Bundle();
        // A default PayResp is packed into the bundle the way the WeChat SDK delivers pay answers.
        new PayResp().toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args message = new MMessageActV2.Args();
        message.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        message.targetClassName = WXPayEntryActivity.class.getName();
        message.content = "weixin://sendresp?appid=wx0000000000000000";
        message.bundle = answer;
        // send must succeed, and the app must start its pay entry screen, which finishes during
        // setup.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), message));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, started).setup().get().isFinishing());
    }

    /** WeChat's answer reaches the order page through the pay entry screen: only an order the provider marked paid opens the course. */
    @Test
    public void wechatAnswerConfirmsTheOrderState() {
        SystemCourseDetailsActivity paid = details(SystemCourseDetailsActivity.class, "P1002", "色彩静物精讲");
        paid.findViewById(R.id.btn_course_purchase).performClick();
        ActivityController<OrderPayDetailActivity> first = Robolectric.buildActivity(OrderPayDetailActivity.class,
                shadowOf(paid).getNextStartedActivity()).setup();
        OrderPayDetailActivity order = first.get();
        waitFor(() -> ((TextView) order.findViewById(R.id.tv_order_pay_id)).getText().length() > 0);
        order.findViewById(R.id.rb_order_pay_type_weixin).performClick();
        order.findViewById(R.id.ll_order_pay_confirm_btn).performClick();
        // Half a second lets the WeChat pay request go out before the answer is sent.
        CourseTests.idle(500);

        wechatAnswersPaid();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof OrderPayDialog && ShadowDialog.getLatestDialog().isShowing());
        // The order isn't marked paid yet, so the dialog shows the failure title, and dismissing
        // it finishes the order screen.
        assertEquals("支付失败", shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
        ShadowDialog.getLatestDialog().dismiss();
        waitFor(order::isFinishing);
        // The first controller runs through pause, stop and destroy, so only the second order
        // screen gets the next answer.
        first.pause().stop().destroy();

        // Reopening with the same intent shows the order's trade number again, and the backend
        // marks that number paid.
        OrderPayDetailActivity again = Robolectric.buildActivity(OrderPayDetailActivity.class, order.getIntent()).setup().get();
        waitFor(() -> ((TextView) again.findViewById(R.id.tv_order_pay_id)).getText().length() > 0);
        assertTrue(backend.BackendServer.markPaid(((TextView) again.findViewById(R.id.tv_order_pay_id)).getText().toString()));
        wechatAnswersPaid();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof OrderPayDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("支付成功", shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
        ShadowDialog.getLatestDialog().dismiss();
        waitFor(again::isFinishing);
        // Once the order is paid, the screen finishes with RESULT_OK, and reloaded details open
        // the course instead of offering purchase.
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        SystemCourseDetailsActivity bought = details(SystemCourseDetailsActivity.class, "P1002", "色彩静物精讲");
        assertEquals(View.VISIBLE, bought.findViewById(R.id.btn_course_start_study).getVisibility());
        assertFalse(bought.findViewById(R.id.btn_course_purchase).isShown());
    }
}

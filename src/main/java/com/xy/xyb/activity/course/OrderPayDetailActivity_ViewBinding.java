/*
 * Binds the order-payment screen's views into an OrderPayDetailActivity and routes two of them to
 * its click handler, then undoes all of it on unbind. The constructor looks up every view by id
 * under the given root, casts it to the field's type and assigns it straight into the activity's
 * fields. The recharge button and the confirm container are also kept in this object and get
 * debounced click listeners that call target.onViewClicked. unbind must run only once, after
 * binding: it nulls the activity's fields, detaches both listeners and then refuses a second call.
 */
package com.xy.xyb.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xy.ui.ExtButton;
import com.xy.ui.MyRadioGroup;
import com.xy.ui.PreviewFrameLayout;
import com.xy.ui.RoundImageView;
import com.xy.xyb.R;

/**
 * Holds the only references this class needs after construction: the activity, which marks whether
 * bindings are live, and the two clickable views whose listeners unbind has to remove.
 */
public class OrderPayDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind, so null here means the bindings are already
     * gone and unbind must throw.
     */
    private OrderPayDetailActivity target;

    /**
     * Same object as target.btnYibeiMoneyRecharge, kept separately because unbind nulls the
     * activity field before it detaches this listener.
     */
    private View viewYibeiMoneyRecharge;
    private View viewOrderPayConfirm;

    /**
     * Must run on the main thread, and source must contain every id below: each required lookup
     * throws IllegalStateException if an id is missing or the view has another type, leaving the
     * activity only partly bound up to that point.
     */
    @UiThread
    public OrderPayDetailActivity_ViewBinding(final OrderPayDetailActivity target, View source) {
        this.target = target;

        // Scratch holder reused for each view that needs both a typed field and a click listener.
        View view;
        target.tvOrderPayId = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_id, "field 'tvOrderPayId'", TextView.class);
        target.ivOrderCourseSystemImg = Utils.findRequiredViewAsType(source,  R.id.iv_order_course_system_img, "field 'ivOrderCourseSystemImg'", RoundImageView.class);
        target.tvOrderCourseSystemTitle = Utils.findRequiredViewAsType(source,  R.id.tv_order_course_system_title, "field 'tvOrderCourseSystemTitle'", TextView.class);
        target.tvOrderCourseSystemPrice = Utils.findRequiredViewAsType(source,  R.id.tv_order_course_system_price, "field 'tvOrderCourseSystemPrice'", TextView.class);
        target.tvOrderCourseSystemDate = Utils.findRequiredViewAsType(source,  R.id.tv_order_course_system_date, "field 'tvOrderCourseSystemDate'", TextView.class);
        target.llOrderCourseSystem = Utils.findRequiredViewAsType(source,  R.id.ll_order_course_system, "field 'llOrderCourseSystem'", LinearLayout.class);
        target.ivOrderCourseAudioImg = Utils.findRequiredViewAsType(source,  R.id.iv_order_course_audio_img, "field 'ivOrderCourseAudioImg'", RoundImageView.class);
        target.tvOrderCourseAudioTitle = Utils.findRequiredViewAsType(source,  R.id.tv_order_course_audio_title, "field 'tvOrderCourseAudioTitle'", TextView.class);
        target.tvOrderCourseAudioPrice = Utils.findRequiredViewAsType(source,  R.id.tv_order_course_audio_price, "field 'tvOrderCourseAudioPrice'", TextView.class);
        target.tvOrderCourseAudioDate = Utils.findRequiredViewAsType(source,  R.id.tv_order_course_audio_date, "field 'tvOrderCourseAudioDate'", TextView.class);
        target.llOrderCourseAudio = Utils.findRequiredViewAsType(source,  R.id.ll_order_course_audio, "field 'llOrderCourseAudio'", LinearLayout.class);
        target.ivOrderCourseLiveImg = Utils.findRequiredViewAsType(source,  R.id.iv_order_course_live_img, "field 'ivOrderCourseLiveImg'", RoundImageView.class);
        target.prlOrderCourseLiveImg = Utils.findRequiredViewAsType(source,  R.id.prl_order_course_live_img, "field 'prlOrderCourseLiveImg'", PreviewFrameLayout.class);
        target.tvOrderCourseLiveTitle = Utils.findRequiredViewAsType(source,  R.id.tv_order_course_live_title, "field 'tvOrderCourseLiveTitle'", TextView.class);
        target.tvOrderCourseLivePrice = Utils.findRequiredViewAsType(source,  R.id.tv_order_course_live_price, "field 'tvOrderCourseLivePrice'", TextView.class);
        target.tvOrderCourseLiveDate = Utils.findRequiredViewAsType(source,  R.id.tv_order_course_live_date, "field 'tvOrderCourseLiveDate'", TextView.class);
        target.llOrderCourseLive = Utils.findRequiredViewAsType(source,  R.id.ll_order_course_live, "field 'llOrderCourseLive'", LinearLayout.class);
        target.rbOrderPayTypeYibei = Utils.findRequiredViewAsType(source,  R.id.rb_order_pay_type_yibei, "field 'rbOrderPayTypeYibei'", RadioButton.class);
        target.tvOrderPayYibeiMoney = Utils.findRequiredViewAsType(source,  R.id.tv_order_pay_yibei_money, "field 'tvOrderPayYibeiMoney'", TextView.class);
        target.tvOrderPayYibeiMoneyHint = Utils.findRequiredViewAsType(source,  R.id.tv_order_pay_yibei_money_hint, "field 'tvOrderPayYibeiMoneyHint'", TextView.class);
        // The lookup and the cast are split so the untyped View can also be saved and given a
        // listener; the description names both the field and the method so a missing-view error
        // says what needed it.
        view =  Utils.findRequiredView(source, R.id.btn_order_pay_yibei_money_recharge, "field 'btnYibeiMoneyRecharge' and method 'onViewClicked'");
        target.btnYibeiMoneyRecharge = Utils.castView(view, R.id.btn_order_pay_yibei_money_recharge, "field 'btnYibeiMoneyRecharge'", ExtButton.class);
        viewYibeiMoneyRecharge = view;
        // The debouncing listener lets one click through and ignores further clicks on any such
        // listener until the main thread re-enables them, so a quick double tap triggers
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                // Both clickable views call the same handler, so onViewClicked has to tell them
                // apart by the id of the view it receives.
                target.onViewClicked(source);
            }
        });
        target.rgOrderPayTypeChecked = Utils.findRequiredViewAsType(source,  R.id.rg_order_pay_type_checked, "field 'rgOrderPayTypeChecked'", MyRadioGroup.class);
        target.tvOrderPayPrice = Utils.findRequiredViewAsType(source,  R.id.tv_order_pay_price, "field 'tvOrderPayPrice'", TextView.class);
        target.tvOrderPayEventsName = Utils.findRequiredViewAsType(source,  R.id.tv_order_pay_events_name, "field 'tvOrderPayEventsName'", TextView.class);
        target.tvOrderPayDiscountsType = Utils.findRequiredViewAsType(source,  R.id.tv_order_pay_discounts_type, "field 'tvOrderPayDiscountsType'", TextView.class);
        target.tvOrderPayDiscounts = Utils.findRequiredViewAsType(source,  R.id.tv_order_pay_discounts, "field 'tvOrderPayDiscounts'", TextView.class);
        target.llOrderPayDiscounts = Utils.findRequiredViewAsType(source,  R.id.ll_order_pay_discounts, "field 'llOrderPayDiscounts'", LinearLayout.class);
        target.tvOrderPayMent = Utils.findRequiredViewAsType(source,  R.id.tv_order_pay_ment, "field 'tvOrderPayMent'", TextView.class);
        // A LinearLayout used as the confirm button; it gets a listener like the recharge button
        // above, so a tap anywhere inside it that no child consumes reaches onViewClicked.
        view =  Utils.findRequiredView(source, R.id.ll_order_pay_confirm_btn, "field 'llOrderPayConfirmBtn' and method 'onViewClicked'");
        target.llOrderPayConfirmBtn = Utils.castView(view, R.id.ll_order_pay_confirm_btn, "field 'llOrderPayConfirmBtn'", LinearLayout.class);
        viewOrderPayConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        target.llLoadingWaiting = Utils.findRequiredViewAsType(source,  R.id.llLoadingWaiting, "field 'llLoadingWaiting'", LinearLayout.class);
    }

    /**
     * Overrides must call this implementation, because only it clears target and detaches the
     * listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        final OrderPayDetailActivity target = this.target;
        // A second unbind, or one after a failed constructor left target null, is refused here
        // before anything else is touched.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that every later call sees the bindings as gone, even though the
        // nulling below is still under way.
        this.target = null;

        // Drops the activity's references so the view tree can be collected while the activity
        // object itself is still alive.
        target.tvOrderPayId = null;
        target.ivOrderCourseSystemImg = null;
        target.tvOrderCourseSystemTitle = null;
        target.tvOrderCourseSystemPrice = null;
        target.tvOrderCourseSystemDate = null;
        target.llOrderCourseSystem = null;
        target.ivOrderCourseAudioImg = null;
        target.tvOrderCourseAudioTitle = null;
        target.tvOrderCourseAudioPrice = null;
        target.tvOrderCourseAudioDate = null;
        target.llOrderCourseAudio = null;
        target.ivOrderCourseLiveImg = null;
        target.prlOrderCourseLiveImg = null;
        target.tvOrderCourseLiveTitle = null;
        target.tvOrderCourseLivePrice = null;
        target.tvOrderCourseLiveDate = null;
        target.llOrderCourseLive = null;
        target.rbOrderPayTypeYibei = null;
        target.tvOrderPayYibeiMoney = null;
        target.tvOrderPayYibeiMoneyHint = null;
        target.btnYibeiMoneyRecharge = null;
        target.rgOrderPayTypeChecked = null;
        target.tvOrderPayPrice = null;
        target.tvOrderPayEventsName = null;
        target.tvOrderPayDiscountsType = null;
        target.tvOrderPayDiscounts = null;
        target.llOrderPayDiscounts = null;
        target.tvOrderPayMent = null;
        target.llOrderPayConfirmBtn = null;
        target.llLoadingWaiting = null;

        // Detached through the saved views, because the matching activity fields were nulled
        // above; otherwise the views would still call into the activity after unbind.
        viewYibeiMoneyRecharge.setOnClickListener(null);
        viewYibeiMoneyRecharge = null;
        viewOrderPayConfirm.setOnClickListener(null);
        viewOrderPayConfirm = null;
    }
}

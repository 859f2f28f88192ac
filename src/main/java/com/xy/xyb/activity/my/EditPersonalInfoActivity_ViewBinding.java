/*
 * Connects an EditPersonalInfoActivity to its inflated layout. The constructor looks up each
 * required view by id in source, casts it and stores it in the activity's fields. It also attaches
 * debounced click listeners, and every one of them forwards the clicked view to the activity's
 * single onViewClicked(View). The seven clickable views are also kept in this object's own fields
 * so unbind can detach their listeners later. unbind may run once after construction; it nulls the
 * activity's view fields and removes each listener, so the views stop referencing the activity.
 */
package com.xy.xyb.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xy.ui.ExtButton;
import com.xy.ui.RoundImageView;
import com.xy.xyb.R;

/**
 * A non-null target means the bindings are live; unbind sets it to null, and that null is what
 * makes a second unbind fail.
 */
public class EditPersonalInfoActivity_ViewBinding implements Unbinder {
    private EditPersonalInfoActivity target;

    /**
     * These seven views are kept only so unbind can remove their listeners. The head, gender,
     * address, birthday and speciality rows get no field on the activity, so these are their only
     * references here.
     */
    private View viewTitleBarRight;
    private View viewHead;
    private View viewGrade;
    private View viewGender;
    private View viewMyAddress;
    private View viewBirthday;
    private View viewSpeciality;

    @UiThread
    public EditPersonalInfoActivity_ViewBinding(final EditPersonalInfoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent from source or the view is not of the
        // given class. The quoted text names the field in that failure message.
        target.ibtnTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.ibtn_title_bar_left, "field 'ibtnTitleBarLeft'", ImageButton.class);
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
        // The title-bar button is both a field and a click target. The view is found once as a
        // plain View, cast for the activity's field, and kept uncast for listener removal.
        View view = Utils.findRequiredView(source, R.id.btn_title_bar_right, "field 'btnTitleBarRight' and method 'onViewClicked'");
        target.btnTitleBarRight = Utils.castView(view, R.id.btn_title_bar_right, "field 'btnTitleBarRight'", ExtButton.class);
        viewTitleBarRight = view;
        // DebouncingOnClickListener ignores repeated clicks in quick succession. The clicked view
        // is passed on so the activity can tell the click targets apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llShowLayout = Utils.findRequiredViewAsType(source, R.id.ll_show_Layout, "field 'llShowLayout'", LinearLayout.class);
        target.ivPersonalInfoHead = Utils.findRequiredViewAsType(source, R.id.iv_personal_info_head, "field 'ivPersonalInfoHead'", RoundImageView.class);
        target.etPersonalName = Utils.findRequiredViewAsType(source, R.id.et_personal_name, "field 'etPersonalName'", EditText.class);
        target.tvPersonalInfoGender = Utils.findRequiredViewAsType(source, R.id.tv_personal_info_gender, "field 'tvPersonalInfoGender'", TextView.class);
        target.tvPersonalInfoBirthday = Utils.findRequiredViewAsType(source, R.id.tv_personal_info_birthday, "field 'tvPersonalInfoBirthday'", TextView.class);
        target.tvPersonalInfoMyAddress = Utils.findRequiredViewAsType(source, R.id.tv_personal_info_my_address, "field 'tvPersonalInfoMyAddress'", TextView.class);
        target.tvPersonalInfoUserType = Utils.findRequiredViewAsType(source, R.id.tv_personal_info_user_type, "field 'tvPersonalInfoUserType'", TextView.class);
        target.tvPersonalInfoGrade = Utils.findRequiredViewAsType(source, R.id.tv_personal_info_grade, "field 'tvPersonalInfoGrade'", TextView.class);
        target.tvPersonalInfoSpeciality = Utils.findRequiredViewAsType(source, R.id.tv_personal_info_speciality, "field 'tvPersonalInfoSpeciality'", TextView.class);
        target.tvGetListInfoHint = Utils.findRequiredViewAsType(source, R.id.tv_get_list_info_hint, "field 'tvGetListInfoHint'", TextView.class);
        target.llListLoading = Utils.findRequiredViewAsType(source, R.id.ll_list_Loading, "field 'llListLoading'", LinearLayout.class);
        // Like the title button, the grade row is both an activity field and a click target.
        view = Utils.findRequiredView(source, R.id.ll_personal_info_grade, "field 'llPersonalInfoGrade' and method 'onViewClicked'");
        target.llPersonalInfoGrade = Utils.castView(view, R.id.ll_personal_info_grade, "field 'llPersonalInfoGrade'", LinearLayout.class);
        viewGrade = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // From here on the rows are click targets only: each view is found and kept here but never
        // assigned to the activity.
        view = Utils.findRequiredView(source, R.id.ll_personal_info_head, "method 'onViewClicked'");
        viewHead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_personal_info_gender, "method 'onViewClicked'");
        viewGender = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_personal_info_my_address, "method 'onViewClicked'");
        viewMyAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_personal_info_speciality, "method 'onViewClicked'");
        viewSpeciality = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_personal_info_birthday, "method 'onViewClicked'");
        viewBirthday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Target is copied and then nulled, so a second call stops at the check below. Without
        // that check it would reach the already-nulled listener views and fail with a
        // NullPointerException.
        EditPersonalInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ibtnTitleBarLeft = null;
        target.tvTitleName = null;
        target.btnTitleBarRight = null;
        target.llShowLayout = null;
        target.ivPersonalInfoHead = null;
        target.etPersonalName = null;
        target.tvPersonalInfoGender = null;
        target.tvPersonalInfoBirthday = null;
        target.tvPersonalInfoMyAddress = null;
        target.tvPersonalInfoUserType = null;
        target.tvPersonalInfoGrade = null;
        target.tvPersonalInfoSpeciality = null;
        target.tvGetListInfoHint = null;
        target.llListLoading = null;
        target.llPersonalInfoGrade = null;

        // Each anonymous listener captures target, so listeners are cleared before the references
        // are dropped. Otherwise the views would keep the activity reachable.
        viewTitleBarRight.setOnClickListener(null);
        viewTitleBarRight = null;
        viewGrade.setOnClickListener(null);
        viewGrade = null;
        viewHead.setOnClickListener(null);
        viewHead = null;
        viewGender.setOnClickListener(null);
        viewGender = null;
        viewMyAddress.setOnClickListener(null);
        viewMyAddress = null;
        viewSpeciality.setOnClickListener(null);
        viewSpeciality = null;
        viewBirthday.setOnClickListener(null);
        viewBirthday = null;
    }
}

/*
 * Bottom-anchored, full-width dialog offering two choices and a cancel button. ButterKnife.bind
 * wires its views and routes all three clicks to onViewClicked. That method either passes a fixed
 * code to the DialogInterface.OnClickListener set through setOnPayTypeClickListener or cancels the
 * dialog.
 */
package com.xy.xyb.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xy.ui.ExtButton;
import com.xy.xyb.R;

import java.util.Objects;

public class SelectPayTypeDialog extends Dialog {
    /**
     * These fields are package-private rather than private so the binding class in this package
     * can assign them.
     */
    TextView tvSelectPayListWeixin;
    TextView tvSelectPayListZhifubai;
    ExtButton btnSelectPayListCance;

    private Context context;
    private DialogInterface.OnClickListener clickListener;

    public SelectPayTypeDialog(Context context) {
        super(context, R.style.PublicInputBoxDialogStyleBottom);
        this.context = context;
        setCanceledOnTouchOutside(true);
    }

    public void setOnPayTypeClickListener(DialogInterface.OnClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.alert_dialog_select_pay_list, null);

        // Binds against the inflated view rather than the dialog, so the lookups happen before
        // that view becomes the content view.
        ButterKnife.bind(this, view);

        // 将布局设置给Dialog
        setContentView(view);

        //获取对话框所在的窗体
        Window dialogWindow = Objects.requireNonNull(getWindow());
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置对话框置底显示
        lp.gravity = Gravity.BOTTOM;
        //设置宽度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        //将属性设置给窗体
        onWindowAttributesChanged(lp);
    }

    /**
     * The tv_select_pay_list_weixin row passes code 1 and the tv_select_pay_list_zhifubai row
     * passes code 0 as the listener's which argument. Neither choice dismisses the dialog; only
     * the cancel button cancels it. The listener is used without a check, so it must be set before
     * a choice is tapped.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_select_pay_list_weixin:
                clickListener.onClick(this, 1);
                break;
            case R.id.tv_select_pay_list_zhifubai:
                clickListener.onClick(this, 0);
                break;
            case R.id.btn_select_pay_list_cance:
                cancel();
                break;
        }
    }

}

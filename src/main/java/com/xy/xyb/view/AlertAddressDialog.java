/*
 * Dialog that lets the user pick an address on a wheel and reports the choice. Setters store the
 * title, button texts, listeners, preselected address and type in fields; onCreate, run when the
 * dialog is first shown, inflates the layout, applies those fields, loads the first-level address
 * list from the database and hands it with the preselection to WheelAddressMain. The initialized
 * flag lets setters called afterwards update the buttons directly. Either button reports through
 * its listener and then cancels the dialog.
 */
package com.xy.xyb.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.xy.ui.datatime.ScreenInfo;
import com.xy.xyb.R;
import com.xy.xyb.db.xueyi_address.DbAddressOperate;
import com.xy.xyb.model.myInfos.AddressModel;

import java.util.List;

class AlertAddressDialog extends Dialog {


    private AddressDialog.OnAddressClickListener addressClickListener;
    private DialogInterface.OnClickListener negativeListener;

    private String title;
    private String positiveText;
    private String negativeText;

    private TextView titleView;
    /**
     * False until onCreate ends; while false, the button setters only store values because the
     * buttons cannot be found yet.
     */
    private boolean initialized = false;

    /**
     * 当前选择的条目
     */
    private AddressModel address;

    /**
     * 弹窗类型
     */
    private int dialogType = 0;
    private View contentView;
    WheelAddressMain wheelAddress;

    /**
     * 第一级数据
     */
    private List<AddressModel> addressList;

    private Context context;

    public AlertAddressDialog(Context context) {


        super(context, R.style.dialog);
        this.context = context;
        // Tapping outside cancels the dialog without calling either button listener.
        setCanceledOnTouchOutside(true);
    }


    /**
     * findViewById on the dialog finds nothing before setContentView, so this runs only from
     * onCreate or once initialized is true; empty or null text hides the button.
     */
    private void updatePositiveButton(String positiveText) {
        // 更新按钮的文字和可见性
        Button btn = (Button) findViewById(R.id.btnPositive);
        if (TextUtils.isEmpty(positiveText)) {
            btn.setVisibility(View.GONE);
        } else {
            btn.setText(positiveText);
            btn.setVisibility(View.VISIBLE);
        }
    }

    public AddressModel getAddress() {
        return address;
    }

    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        contentView = LayoutInflater.from(getContext()).inflate(R.layout.select_address_dialog, null);
        setContentView(contentView);

        titleView = (TextView) contentView.findViewById(R.id.tvTitle);
        Button btn = (Button) contentView.findViewById(R.id.btnPositive);
        // Texts set before show() were only stored, so they are applied here now that the buttons
        // exist.
        updatePositiveButton(positiveText);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onButtonClicked(Dialog.BUTTON_POSITIVE);
            }
        });

        btn = (Button) contentView.findViewById(R.id.btnNegative);
        updateNegativeButton(negativeText);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onButtonClicked(Dialog.BUTTON_NEGATIVE);
            }
        });
        // Applies the title stored before show(), now that titleView has been found.
        setTitleText(title);

        ScreenInfo mScreenInfo = new ScreenInfo(context);
        // 添加地址控件
        wheelAddress = new WheelAddressMain(context, contentView);
        wheelAddress.setItemPadding(context.getResources().getDimensionPixelSize(R.dimen.margin_120), context.getResources().getDimensionPixelSize(R.dimen.margin_15));
        wheelAddress.setVisibleCount(context.getResources().getDimensionPixelSize(R.dimen.text_size_16));
        wheelAddress.currentIndex = mScreenInfo.getHeight();
        // 获取一级数据   非二级  或者空   从数据库获取
        if (dialogType != 2 || addressList == null) {
            // The first-level list is read from the "promary" table unless the type is 2 and a
            // list is already held, which skips the reload when the dialog is created again.
            addressList = DbAddressOperate.getInstance().getAddressesFromTable("promary");
        }
        // The address from setAddress is read only here, so setAddress must be called before
        // show() to preselect anything.
        wheelAddress.setAddressData(addressList, getAddress(), dialogType);

        // 对话框居中显示
        WindowManager.LayoutParams lps = getWindow().getAttributes();
        lps.gravity = Gravity.CENTER;
        onWindowAttributesChanged(lps);
        // Set last, so setter calls from now on update the live buttons.
        initialized = true;
    }

    private void updateNegativeButton(String negativeText) {
        Button btn = (Button) findViewById(R.id.btnNegative);
        if (TextUtils.isEmpty(negativeText)) {
            btn.setVisibility(View.GONE);
        } else {
            btn.setText(negativeText);
            btn.setVisibility(View.VISIBLE);
        }
    }

    public void setAddress(AddressModel items) {
        this.address = items;
    }

    public void setTitleText(String title) {
        this.title = title;
        if (titleView != null) {
            if (!TextUtils.isEmpty(this.title)) {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }
    }

    public void setPositiveButton(String positiveText, AddressDialog.OnAddressClickListener positiveButtonListener) {
        this.addressClickListener = positiveButtonListener;
        this.positiveText = positiveText;
        if (initialized) {
            updatePositiveButton(positiveText);
        }
    }

    public void setNegativeButton(String negativeText, DialogInterface.OnClickListener negativeButtonListener) {
        this.negativeListener = negativeButtonListener;
        this.negativeText = negativeText;
        if (initialized) {
            updateNegativeButton(negativeText);
        }
    }

    protected void onButtonClicked(int which) {
        // The positive button reports the wheel's current selection, not the address given to
        // setAddress; both buttons then call cancel(), so any cancel listener also runs.
        if (which == BUTTON_POSITIVE) {
            if (addressClickListener != null) {
                addressClickListener.onAddressSelected(this, wheelAddress.getSelectedAddress());
            }
            cancel();
        } else if (which == BUTTON_NEGATIVE) {
            if (negativeListener != null) {
                negativeListener.onClick(AlertAddressDialog.this, which);
            }
            cancel();
        }
    }
}

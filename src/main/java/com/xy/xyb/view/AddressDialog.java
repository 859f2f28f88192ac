/*
 * Static entry point for the address picker: builds an AlertAddressDialog, hands it the title,
 * preselected address, picker type and both button handlers, shows it and returns it so the caller
 * can dismiss it later.
 */
package com.xy.xyb.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.xy.xyb.model.myInfos.AddressModel;

/**
 * 地址选择框
 */
public class AddressDialog {

    /**
     * 地址确认回调
     **/
    public interface OnAddressClickListener {
        /**
         * Receives the dialog and the address currently chosen on the wheel when the positive
         * button is pressed.
         */
        void onAddressSelected(DialogInterface dialog, AddressModel address);
    }

    /**
     * @param dialogType 弹窗类型
     * @param selected   选择的内容
     */
    public static Dialog showAddressDialog(Context context, String title, AddressModel selected, String positiveButtonText,
                                           AddressDialog.OnAddressClickListener positiveButtonListener,
                                           String negativeButtonText, DialogInterface.OnClickListener negativeButtonListener,
                                           int dialogType) {
        // All setters run before show(), so the dialog only stores these values and applies them
        // when onCreate builds its views.
        AlertAddressDialog mAlertDialog = new AlertAddressDialog(context);
        mAlertDialog.setTitleText(title);
        mAlertDialog.setAddress(selected);
        mAlertDialog.setDialogType(dialogType);
        mAlertDialog.setPositiveButton(positiveButtonText, positiveButtonListener);
        mAlertDialog.setNegativeButton(negativeButtonText, negativeButtonListener);
        mAlertDialog.show();
        return mAlertDialog;
    }

}

/*
 * An AlertDialog built entirely in its constructor: a title from the success flag, an optional
 * message and one confirm button.
 */
package com.xy.xyb.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Tells the user whether a payment went through, with the message under the result.
 */
public class OrderPayDialog extends AlertDialog {

    public OrderPayDialog(Context context, boolean success, String msg) {
        super(context);
        setTitle(success ? "支付成功" : "支付失败");
        // A null or empty message leaves the dialog with the title only.
        if (!TextUtils.isEmpty(msg)) {
            setMessage(msg);
        }
        // With a null listener, the button only closes the dialog.
        setButton(DialogInterface.BUTTON_POSITIVE, "确定", (DialogInterface.OnClickListener) null);
    }
}

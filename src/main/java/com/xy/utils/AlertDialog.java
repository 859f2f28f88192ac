/*
 * Shows a dialog from a custom layout with its own title line, message text and two buttons.
 * Callers set each part after construction. setupButton gives both buttons the same behaviour:
 * visible only with text, closing the dialog on tap, then calling the listener with
 * BUTTON_POSITIVE or BUTTON_NEGATIVE.
 */
package com.xy.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.xy.lib.R;

/**
 * The app's alert: title, message and up to two buttons. A button with empty text is hidden; a
 * tap on a button closes the dialog and then calls its listener, if any.
 */
public class AlertDialog extends Dialog {
    private TextView titleView;
    private TextView messageView;
    private Button positiveButton;
    private Button negativeButton;

    public AlertDialog(Context context) {
        super(context);
        // Android needs window features requested before content is set, so the system title is
        // turned off first and the layout's own title view is used instead.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alert_dialog);
        titleView = (TextView) findViewById(R.id.tvTitle);
        messageView = (TextView) findViewById(R.id.tvMessage);
        positiveButton = (Button) findViewById(R.id.btnPositive);
        negativeButton = (Button) findViewById(R.id.btnNegative);
    }

    /** An empty title hides the title line. */
    public void setDialogTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        setupButton(positiveButton, text, listener, DialogInterface.BUTTON_POSITIVE);
    }

    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        setupButton(negativeButton, text, listener, DialogInterface.BUTTON_NEGATIVE);
    }

    private void setupButton(Button button, String text, final DialogInterface.OnClickListener listener,
            final int which) {
        button.setText(text);
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first. The listener then receives this dialog and the
                // button constant that setupButton captured.
                dismiss();
                if (listener != null) {
                    listener.onClick(AlertDialog.this, which);
                }
            }
        });
    }
}

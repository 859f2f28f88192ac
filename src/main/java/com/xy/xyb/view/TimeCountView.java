/*
 * Countdown timer that drives a resend label on either a TextView or a Button. While it runs, the
 * view shows the remaining whole seconds and cannot be clicked; when it ends, the label and
 * clickability are restored. Callers start it with start(), and each constructor fills only one of
 * the two views.
 */
package com.xy.xyb.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;

import com.xy.xyb.R;

public class TimeCountView extends CountDownTimer {

    private Button button;
    private Context context;
    private TextView textView;

    public TimeCountView(long millisInFuture, long countDownInterval, Context context, Button button) {
        super(millisInFuture, countDownInterval); // 参数依次为总时长,和计时的时间间隔
        this.context = context;
        if (button != null) {
            this.button = button;
        }
    }

    public TimeCountView(long millisInFuture, long countDownInterval, Context context, TextView textView) {
        super(millisInFuture, countDownInterval); // 参数依次为总时长,和计时的时间间隔
        this.context = context;
        if (textView != null) {
            this.textView = textView;
        }
    }

    @Override
    public void onFinish() {// 计时完毕时触发
        cancel();
        // The TextView takes precedence whenever it is set; the Button branch runs only when there
        // is no TextView.
        if (textView != null) {
            textView.setText("获取验证码");
            textView.setClickable(true);
            textView.setTextColor(context.getResources().getColor(R.color.text_red_to_little));
        } else if (button != null) {
            button.setText("获取验证码");
            button.setEnabled(true);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onTick(long millisUntilFinished) {// 计时过程显示

        // Whole seconds are truncated, not rounded: 59800 ms left gives 59, shown as 59s后重发 on a
        // TextView or 59S on a Button.
        long thisT = millisUntilFinished / 1000;
        if (textView != null) {
            textView.setText(thisT + "s后重发");
            textView.setClickable(false);
            textView.setTextColor(context.getResources().getColor(R.color.text_red_to_little));
        } else if (button != null) {
            button.setText(thisT + "S");
            button.setEnabled(false);
        }
    }
}

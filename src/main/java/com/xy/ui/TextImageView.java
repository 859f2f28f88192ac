/*
 * A text view that, while extState is true, drops any click arriving within repeatClickInterval
 * milliseconds of the last accepted one.
 */
package com.xy.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TextImageView extends AppCompatTextView {
    private long lastClickTime;
    private int repeatClickInterval = 500;
    private boolean extState = false;

    public TextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getExtState() {
        return this.extState;
    }

    @Override
    public boolean performClick() {
        if (this.extState) {
            long currentTime = System.currentTimeMillis();
            long interval = currentTime - this.lastClickTime;
            // With the default 500 ms, a click 300 ms after the last accepted one returns false
            // without firing; an interval of zero or less is let through.
            if (interval > 0 && interval < this.repeatClickInterval) {
                return false;
            }
            // Only accepted clicks restart the window, so rapid taps are measured from the first
            // accepted one.
            this.lastClickTime = currentTime;
        }
        return super.performClick();
    }

    // 重复点击区间时间，防止重复点击，默认是500ms，当extState为true时有效
    public void setRepeatClickIntervalTime(int intervalTime) {
        this.repeatClickInterval = intervalTime;
    }
}

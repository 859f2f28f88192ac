/*
 * A Button drawn in one of two looks: a red background with white text when chosen, and white with
 * dark grey text otherwise. It starts unchosen. Its own click listener reports the current text
 * and then switches the button to chosen. Nothing in this class switches it back.
 */
package com.xy.xyb.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;

import com.xy.xyb.R;

/**
 * Choice button of ChoiceGroup. State 1 is unchosen, state 2 chosen. A tap reports the button's
 * text, then marks it chosen.
 */
public class MyRadio extends Button {

    public interface OnValueChangedListner {
        void onValueChanged(String value);
    }

    private OnValueChangedListner listener;

    public MyRadio(Context context) {
        super(context);
        setTouch(1);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (listener != null) {
                    listener.onValueChanged(getText().toString());
                }
                // Runs after the listener, so a listener that resets every button still leaves
                // this one chosen.
                setTouch(2);
            }
        });
    }

    public void setTouch(int state) {
        // Any state other than 2, not only 1, gives the unchosen look.
        boolean chosen = state == 2;
        setBackgroundColor(chosen ? getResources().getColor(R.color.xy_red) : Color.WHITE);
        setTextColor(chosen ? Color.WHITE : Color.DKGRAY);
    }

    public void setOnValueChangedListner(OnValueChangedListner listener) {
        this.listener = listener;
    }
}

/*
 * Intercepts touches that fall outside every cell and passes the lift of such a touch to the
 * registered listener. Touches on cells go to GridView as usual, and with no listener the view
 * behaves exactly like GridView.
 */
package com.xy.xyb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * GridView that reports taps on its blank area, where no item sits, to a listener instead of
 * swallowing them.
 */
public class MyAddWhiteClickGridView extends GridView {

    public interface OnTouchInvalidPositionListener {
        /**
         * @param position always INVALID_POSITION
         * @return whether the tap was handled
         */
        boolean onTouchInvalidPosition(int position);
    }

    private OnTouchInvalidPositionListener listener;

    public MyAddWhiteClickGridView(Context context) {
        super(context);
    }

    public MyAddWhiteClickGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
        this.listener = listener;
    }

    /**
     * A gesture in the blank area is kept by the grid, and the listener is told when the finger
     * lifts there.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each event is tested at its own coordinates. A gesture that starts on a cell but lifts
        // in the blank area therefore also reaches the listener on ACTION_UP.
        if (listener != null && pointToPosition((int) event.getX(), (int) event.getY()) == INVALID_POSITION) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                return listener.onTouchInvalidPosition(INVALID_POSITION);
            }
            // Consuming ACTION_DOWN in the blank area is what makes the later events of that
            // gesture arrive here.
            return true;
        }
        return super.onTouchEvent(event);
    }
}

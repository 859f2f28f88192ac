/*
 * A ScrollView that decides direction for children that ask it not to intercept. A child's request
 * is only stored, and on each move the view compares the finger's horizontal and vertical travel
 * since the press before passing the request on. It can also swallow move events entirely, never
 * scrolls itself to bring a child's rectangle on screen, and reports scroll changes to an optional
 * listener.
 */
package com.xy.ui;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    /**
     * Id of the first pointer of the current press; its coordinates are looked up by this id on
     * every move.
     */
    private int activePointerId = -1;
    private float lastDownX;
    private float lastDownY;
    /**
     * Set by a child's disallow request and cleared on up or cancel; a move only runs the
     * direction test while it is set.
     */
    private boolean disallowIntercept = false;
    /**
     * Stays 0 as declared, so the slop test passes for any horizontal travel.
     */
    private float touchSlop = 0;
    private boolean interceptTouch = false;
    private OnScrollChangeListener scrollListener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns -1 when the pointer id is not in the event, and the move handling treats -1 as an
     * unknown position.
     */
    private float getPointerX(MotionEvent ev, int pointerId) {
        int pointerIndex = MotionEventCompat.findPointerIndex(ev, pointerId);
        if (pointerIndex < 0) {
            return -1;
        }
        return MotionEventCompat.getX(ev, pointerIndex);
    }

    private float getPointerY(MotionEvent ev, int pointerId) {
        int pointerIndex = MotionEventCompat.findPointerIndex(ev, pointerId);
        if (pointerIndex < 0) {
            return -1;
        }
        return MotionEventCompat.getY(ev, pointerIndex);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // While interception is switched on, moves are swallowed, so neither this view nor
                // its children receive them.
                if (interceptTouch) {
                    return false;
                }
                if (disallowIntercept) {
                    float x = getPointerX(event, activePointerId);
                    float y = getPointerY(event, activePointerId);

                    if (lastDownX == -1 || x == -1
                            || lastDownY == -1 || y == -1) {
                        super.requestDisallowInterceptTouchEvent(false);
                        return super.dispatchTouchEvent(event);
                    }
                    float xDiff = Math.abs(x - lastDownX);
                    float yDiff = Math.abs(y - lastDownY);

                    // Horizontal travel must exceed the slop and 0.7 times it must exceed vertical
                    // travel. Moving 30 sideways and 10 down gives 21 > 10, so the child keeps the
                    // gesture; 30 and 25 gives 21 < 25, so this view may intercept and scroll.
                    if (xDiff > touchSlop && xDiff * 0.7f > yDiff) {
                        super.requestDisallowInterceptTouchEvent(true);
                    } else {
                        super.requestDisallowInterceptTouchEvent(false);
                    }
                }
                return super.dispatchTouchEvent(event);
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // need reset if is cancel or up.
                if (event.getAction() == MotionEvent.ACTION_UP ||
                        event.getAction() == MotionEvent.ACTION_CANCEL) {
                    disallowIntercept = false;
                }
                return super.dispatchTouchEvent(event);
            case MotionEvent.ACTION_DOWN:
                // The action is compared unmasked, so only the first pointer's down lands here;
                // secondary pointer downs take the default branch.
                activePointerId = MotionEventCompat.getPointerId(event, 0);
                // 初始化最后的ACTION_DOWN坐标
                float lastX = getPointerX(event, activePointerId);
                if (lastX != -1) {
                    lastDownX = lastX;
                }
                float lastY = getPointerY(event, activePointerId);
                if (lastDownY != -1) {
                    lastDownY = lastY;
                }
                return super.dispatchTouchEvent(event);
            default:
                return super.dispatchTouchEvent(event);
        }
    }

    /**
     * Returning 0 stops the view from scrolling on its own when a child gains focus or asks for a
     * rectangle to be shown.
     */
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean b) {
        disallowIntercept = b;
    }

    public void setInterceptTouchEvent(boolean b) {
        this.interceptTouch = b;
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged2(this, l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangeListener {

        public void onScrollChanged2(CustomScrollView v, int l, int t, int oldl, int oldt);
    }

}

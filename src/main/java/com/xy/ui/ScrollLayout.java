/*
 * Lays its children side by side as horizontal screens and lets the user drag between them,
 * snapping to a whole screen when the finger lifts. Touch passes first through interceptTouch,
 * which starts capturing once a horizontal move exceeds the touch slop. handleTouch then moves the
 * content with scrollBy, clamped between the first child's left edge and the last child's right
 * edge, and on release picks a target screen from fling velocity or from the nearest position.
 * Snapping runs through scrollToScreen, which starts a Scroller whose offsets computeScroll
 * applies frame by frame. Both touch paths share lastMotionX, touchState, activePointerId and the
 * VelocityTracker.
 */
package com.xy.ui;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class ScrollLayout extends ViewGroup {
	
	/**
	 * Receives the screen index after each change, a signal when a snap targets the last screen
	 * while it is already current, and every scroll offset change forwarded from onScrollChanged.
	 */
	public interface OnViewChangeListener {
		void onScreenChanged(int currentScreen);
		
		void onReachLastScreen();
		
		void onScrollPositionChanged(int l, int t, int oldl, int oldt);
	}
	
	private int defaultScreen = 0;
	
	private OnViewChangeListener onViewChangeListener;
	private Scroller scroller;
	private int dividerWidth;
	/**
	 * Index of the screen shown or being animated toward; setToScreen and scrollToScreen keep it
	 * within 0 to childCount - 1.
	 */
	private int currentScreen;
	private int maximumVelocity;
	private float lastMotionX;
	/**
	 * Scaled touch slop in pixels; a horizontal move must exceed it before touchState switches to
	 * scrolling.
	 */
	private int touchSlop;
	
	/**
	 * When false, interceptTouch never captures a gesture and snapToScreen jumps instead of
	 * animating.
	 */
	private boolean scrollEnabled = true;
	
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;
	private int touchState = TOUCH_STATE_REST;
	
	private VelocityTracker velocityTracker;
	
	private static final int INVALID_POINTER = -1;
	private int scrollState;
	private int activePointerId = INVALID_POINTER;
	
	public ScrollLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ScrollLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		float density = context.getResources().getDisplayMetrics().density;
		scroller = new Scroller(context);
		currentScreen = defaultScreen;
		
		final ViewConfiguration configuration = ViewConfiguration.get(getContext());
		touchSlop = configuration.getScaledTouchSlop();
		maximumVelocity = configuration.getScaledMaximumFlingVelocity();
		// Two density-independent pixels, e.g. 4 px at density 2.0.
		dividerWidth = (int)(2 * density);
	}
	
	public void setToScreen(int nowScreen) {
		// Clamps to a valid index; with no children the min gives -1 and the max lifts it back to
		// 0.
		currentScreen = Math.max(0,Math.min(nowScreen, getChildCount() - 1));
		// Jumps without animation: screen 2 of a 1080 px wide layout scrolls to x = 2160.
		scrollTo(currentScreen * getWidth(), 0);
		if(onViewChangeListener != null) {
			onViewChangeListener.onScreenChanged(currentScreen);
		}
	}
	
	public void snapToDestination() {
		final int screenWidth = getWidth();
		// Rounds to the nearest screen: with width 1000, scrollX 1600 gives (1600 + 500) / 1000 =
		// 2, while scrollX 1400 gives 1.
		final int destScreen = (getScrollX() + screenWidth / 2) / screenWidth;
		
		snapToScreen(destScreen);
	}
	
	public void snapToScreen(int whichScreen, boolean forceScroll) {
		// Animates only when scrolling is enabled and the caller does not force it; otherwise the
		// screen is set in one jump.
		if(scrollEnabled && !forceScroll) {
			scrollToScreen(whichScreen);
			return;
		}
		
		if(forceScroll) {
			// Moving away first means the following scrollTo changes the offset and fires
			// onScrollChanged even when the target equals the current position.
			scrollTo(-1, -1);
		}
		setToScreen(whichScreen);
	}
	
	public void snapToScreen(int whichScreen) {
		snapToScreen(whichScreen, false);
	}
	
	private void scrollToScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));

		// Only a snap onto the last screen while it is already current reports onReachLastScreen.
		if(whichScreen == currentScreen && getChildCount() - 1 == whichScreen) {
			if(onViewChangeListener != null) {
				onViewChangeListener.onReachLastScreen();
			}
		}
		
		final int newX = whichScreen * getWidth();
		// A delta of zero means the content is already in place, so no animation runs and no
		// screen change is reported.
		final int delta = newX - getScrollX();
		if(delta != 0) {
			// Duration equals the distance in milliseconds: a 540 px move lasts 540 ms.
			scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 1);
			currentScreen = whichScreen;
			invalidate();
			if(onViewChangeListener != null) {
				onViewChangeListener.onScreenChanged(currentScreen);
			}
		}
	}
	
	public void setOnViewChangeListener(OnViewChangeListener l) {
		onViewChangeListener = l;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return interceptTouch(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return handleTouch(event);
	}
	
	/**
	 * 是否允许ScrollView左右滚动
	 * 
	 * @param flag
	 */
	public void setIsScroll(boolean flag) {
		scrollEnabled = flag;
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		
		if(onViewChangeListener != null) {
			onViewChangeListener.onScrollPositionChanged(l, t, oldl, oldt);
		}
	}
	
	/**
	 * Places each non-GONE child at the running x offset with its measured size, so a screen
	 * starts at the sum of earlier widths; scrolling by getWidth per screen lines up only when
	 * each child is as wide as this layout.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childLeft = 0;
		final int count = getChildCount();
		
		for(int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if(child.getVisibility() != View.GONE) {
				try {
					final int childWidth = child.getMeasuredWidth();
					child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
					childLeft += childWidth;
				} catch(IllegalStateException e) {
					
				}
			}
		}
	}
	
	/**
	 * Every child gets the same specs this layout received, so with an exact width each child is
	 * one layout-width wide.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		final int width = MeasureSpec.getMode(widthMeasureSpec);
		final int height = MeasureSpec.getMode(heightMeasureSpec);
		
		final int count = getChildCount();
		for(int i = 0; i < count; i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}
	
	@Override
	public void computeScroll() {
		// While the Scroller animation runs, applies its current offset and schedules another
		// frame; once it ends computeScrollOffset returns false and the loop stops.
		if(scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}
	
	public int getCurScreen() {
		return currentScreen;
	}
	
	/**
	 * Returns true only from a MOVE past the slop, which hands the rest of the gesture to
	 * handleTouch; DOWN, UP, CANCEL and POINTER_UP only update shared state.
	 */
	public boolean interceptTouch(MotionEvent ev) {
		if(getChildCount() == 0 || !scrollEnabled) {
			return false;
		}
		
		final int action = ev.getAction() & MotionEvent.ACTION_MASK;
		final float x = ev.getX();
		
		// Created lazily and recycled at gesture end, so each gesture measures velocity from
		// scratch.
		if(velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		
		switch(action) {
			case MotionEvent.ACTION_MOVE:
				// No DOWN has been seen since the last UP or CANCEL, so the move is ignored.
				if(activePointerId == INVALID_POINTER) {
					return false;
				}
				
				// Positive deltaX means the finger moved left, so the content scrolls toward later
				// screens.
				final int deltaX = (int)(lastMotionX - x);
				if(Math.abs(deltaX) > touchSlop) {
					touchState = TOUCH_STATE_SCROLLING;
				}
				
				Log.d("ScrollLayout", "onInterceptTouch ACTION_MOVE!");
				if(touchState == TOUCH_STATE_SCROLLING) {
					Log.d("ScrollLayout", "onInterceptTouch ACTION_MOVE TOUCH_STATE_SCROLLING!");
					lastMotionX = x;
					final int scrollX = getScrollX();
					if(deltaX < 0) {
						if(scrollX > 0) {
							// Keeps scrollX from going below 0: at scrollX 30 with deltaX -50 the
							// scroll is -30.
							scrollBy(Math.max(-scrollX, deltaX), 0);
						}
					} else if(deltaX > 0) {
						// Pixels left before the last child's right edge meets this layout's right
						// edge: right 3000, scrollX 1900, width 1000 leaves 100.
						final int availableToScroll = getChildAt(getChildCount() - 1).getRight() - scrollX -
								getWidth();
						if(availableToScroll > 0) {
							scrollBy(Math.min(availableToScroll, deltaX), 0);
						}
					}
					
					ViewCompat.postInvalidateOnAnimation(this);
					return true;
				}
				break;
			
			case MotionEvent.ACTION_DOWN:
				scroller.computeScrollOffset();
				lastMotionX = x;
				activePointerId = MotionEventCompat.getPointerId(ev, 0);
				// A running snap animation is stopped so the finger takes over from the current
				// offset.
				if(!scroller.isFinished()) {
					scroller.abortAnimation();
				}
				touchState = scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
				Log.d("ScrollLayout", "onInterceptTouch ACTION_DOWN!");
				break;
			
			case MotionEvent.ACTION_UP:
				// UP snaps to the nearest screen and then falls through to the CANCEL cleanup
				// below.
				snapToDestination();
				Log.d("ScrollLayout", "onInterceptTouch ACTION_UP!");
			case MotionEvent.ACTION_CANCEL:
				activePointerId = INVALID_POINTER;
				
				if(velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				
				if(action != MotionEvent.ACTION_UP) {
					Log.d("ScrollLayout", "onInterceptTouch ACTION_CANCEL!");
				}
				touchState = TOUCH_STATE_REST;
				break;
			
			case MotionEvent.ACTION_POINTER_UP:
				handlePointerUp(ev);
				Log.d("ScrollLayout", "onInterceptTouch ACTION_POINTER_UP!");
				break;
			
			default:
				break;
		}
		return false;
	}
	
	/**
	 * When the tracked pointer lifts, tracking moves to index 1 if the lifted one was index 0,
	 * else to index 0, and the tracker is cleared so velocity comes only from the new pointer.
	 */
	private void handlePointerUp(MotionEvent ev) {
		final int pointerIndex = MotionEventCompat.getActionIndex(ev);
		final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
		if(pointerId == activePointerId) {
			final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
			lastMotionX = MotionEventCompat.getX(ev, newPointerIndex);
			activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
			if(velocityTracker != null) {
				velocityTracker.clear();
			}
		}
	}
	
	/**
	 * Consumes every event while there are children; MOVE past the slop scrolls with the same
	 * clamping as interceptTouch, and UP chooses the target screen.
	 */
	public boolean handleTouch(MotionEvent event) {
		if(getChildCount() == 0) {
			return false;
		}
		
		if(velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		
		final int action = event.getAction();
		final float x = event.getX();
		
		switch(action) {
			case MotionEvent.ACTION_DOWN:
				Log.d("ScrollLayout", "onTouchEvent ACTION_DOWN!");
				
				if(!scroller.isFinished()) {
					scroller.abortAnimation();
				}
				lastMotionX = x;
				activePointerId = MotionEventCompat.getPointerId(event, 0);
				touchState = scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
				break;
			
			case MotionEvent.ACTION_MOVE:
				Log.d("ScrollLayout", "onTouchEvent ACTION_MOVE!");
				
				final int deltaX = (int)(lastMotionX - x);
				
				if(Math.abs(deltaX) > touchSlop) {
					touchState = TOUCH_STATE_SCROLLING;
				}
				
				if(touchState == TOUCH_STATE_SCROLLING) {
					lastMotionX = x;
					final int scrollX = getScrollX();
					if(deltaX < 0) {
						if(scrollX > 0) {
							scrollBy(Math.max(-scrollX, deltaX), 0);
						}
					} else if(deltaX > 0) {
						final int availableToScroll = getChildAt(getChildCount() - 1).getRight() - scrollX -
								getWidth();
						if(availableToScroll > 0) {
							scrollBy(Math.min(availableToScroll, deltaX), 0);
						}
					}
					ViewCompat.postInvalidateOnAnimation(this);
					return true;
				}
				break;
			
			case MotionEvent.ACTION_CANCEL:
				snapToDestination();
				touchState = TOUCH_STATE_REST;
				Log.d("ScrollLayout", "onTouchEvent ACTION_CANCEL!");
				break;
			
			case MotionEvent.ACTION_UP:
				if(touchState == TOUCH_STATE_SCROLLING) {
					final VelocityTracker tracker = velocityTracker;
					// Velocity in pixels per second, capped at the system maximum fling velocity.
					tracker.computeCurrentVelocity(1000, maximumVelocity);
					int velocityX = (int)tracker.getXVelocity();
					
					// A fling faster than 600 px/s moves one screen: positive velocity, with the
					// finger moving right, goes back and negative goes forward; slower releases
					// snap to the nearest screen.
					if(velocityX > 600 && currentScreen > 0) {
						snapToScreen(currentScreen - 1);
					} else if(velocityX < -600 && currentScreen < getChildCount() - 1) {
						snapToScreen(currentScreen + 1);
					} else {
						snapToDestination();
					}
					
					if(velocityTracker != null) {
						velocityTracker.recycle();
						velocityTracker = null;
					}
				}
				touchState = TOUCH_STATE_REST;
				Log.d("ScrollLayout", "onTouchEvent ACTION_UP!");
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				Log.d("ScrollLayout", "ACTION_POINTER_DOWN");
				int pointerIndex = MotionEventCompat.getActionIndex(event);
				// A new finger becomes the tracked pointer, so the next MOVE measures from its
				// position.
				lastMotionX = MotionEventCompat.getX(event, pointerIndex);
				activePointerId = MotionEventCompat.getPointerId(event, pointerIndex);
				break;
			case MotionEvent.ACTION_POINTER_UP:
				handlePointerUp(event);
				// Reads the index of whichever pointer handlePointerUp left active, so lastMotionX
				// follows that pointer.
				int pointerIndex1 = MotionEventCompat.findPointerIndex(event, activePointerId);
				Log.d("ScrollLayout", String.format("ACTION_POINTER_UP pointer index:%d", pointerIndex1));
				lastMotionX = MotionEventCompat.getX(event, pointerIndex1);
				break;
		}
		return true;
	}
	
	private int getClientWidth() {
		return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
	}
	
	
	/**
	 * Acts only on a change; any nonzero state gives every child a hardware layer and zero removes
	 * the layers.
	 */
	private void setScrollState(int newState) {
		if(scrollState == newState) {
			return;
		}
		
		scrollState = newState;
		setChildrenLayerType(scrollState != 0);
	}
	
	private void setChildrenLayerType(boolean b) {
		final int childCount = getChildCount();
		for(int i = 0; i < childCount; i++) {
			ViewCompat.setLayerType(getChildAt(i), b ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE, (Paint) null);
		}
		
	}
}

/*
 * Draws an adapter's items as rows twice the text height, centred on the current item, and turns
 * touch into movement. Drags add to scrollOffset through scrollBy, which changes currentItem for
 * every whole row passed. A fling runs a Scroller, whose steps computeScroll feeds into scrollBy.
 * When the finger lifts with no fling running, or when a fling ends, settle snaps to the nearest
 * item. Every change of current item, whether from touch or setCurrentItem, goes to the changing
 * listeners.
 */
package com.xy.ui.datatime;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of items: the item in the middle row is the current one. Dragging or flinging
 * turns the wheel; when it comes to rest the nearest item becomes current and the changing
 * listeners hear of it. A cyclic wheel goes round from the last item to the first.
 */
public class WheelView extends View
{
	/** Rows the wheel asks for in height when its layout leaves the height open. */
	public int visibleItems = 5;

	private WheelAdapter adapter;
	private boolean cyclic;
	private int currentItem;
	private int itemOffsetStart;
	private int itemOffsetEnd;
	private float scrollOffset;
	private int lastFlingY;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private final Scroller scroller;
	private final GestureDetector gestureDetector;

	public WheelView(Context context)
	{
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
		linePaint.setColor(0xFFCCCCCC);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onDown(MotionEvent e)
			{
				// Touching stops a running fling. The parent is asked not to intercept, so a
				// scrolling container does not take over the drag.
				scroller.forceFinished(true);
				if (getParent() != null)
					getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
			{
				scrollBy(-distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
			{
				lastFlingY = 0;
				// The fling starts at 0, with bounds wide enough never to stop it. computeScroll
				// turns its successive positions into deltas through lastFlingY.
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
				invalidate();
				return true;
			}
		});
	}

	public void setAdapter(WheelAdapter adapter)
	{
		this.adapter = adapter;
		int count = getItemCount();
		// A shorter adapter pulls the current item back to the new last index without telling the
		// listeners. For example, a day index of 30 meeting a 30-day month becomes 29.
		if (currentItem >= count)
			currentItem = Math.max(0, count - 1);
		scrollOffset = 0;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic)
	{
		this.cyclic = cyclic;
		invalidate();
	}

	public int getCurrentItem()
	{
		return currentItem;
	}

	/**
	 * Makes the item at index current (a cyclic wheel wraps the index round, others ignore an index
	 * out of range) and tells the changing listeners when it differs from the old one.
	 */
	public void setCurrentItem(int index)
	{
		int count = getItemCount();
		if (count == 0)
			return;
		if (index < 0 || index >= count)
		{
			if (!cyclic)
				return;
			// Wraps negative indexes too: -1 with 12 items gives 11.
			index = ((index % count) + count) % count;
		}
		scrollOffset = 0;
		if (index != currentItem)
		{
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners)
				listener.onChanged(this, old, index);
		}
		invalidate();
	}

	/**
	 * Space left free before and after the item texts, in pixels.
	 */
	public void setItemOffsets(int start, int end)
	{
		itemOffsetStart = start;
		itemOffsetEnd = end;
		requestLayout();
		invalidate();
	}

	/**
	 * Size of the item texts, in pixels.
	 */
	public void setTextSize(int textSizePx)
	{
		textPaint.setTextSize(textSizePx);
		requestLayout();
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener)
	{
		changingListeners.add(listener);
	}

	private int getItemCount()
	{
		return adapter == null ? 0 : adapter.getItemCount();
	}

	private int getItemHeight()
	{
		// 16 sp text at density 3 and normal font scale is 48 px, so each row is 96 px.
		return (int) (textPaint.getTextSize() * 2);
	}

	/**
	 * Moves the wheel by dy pixels; each whole row passed makes the next or previous item current.
	 * A wheel that is not cyclic stops at its first and last items.
	 */
	private void scrollBy(float dy)
	{
		int itemHeight = getItemHeight();
		scrollOffset += dy;
		// Whole rows are counted toward zero and move the current item against the drag. With 96
		// px rows, an offset of 200 gives rows 2, so the item two places before becomes current.
		int rows = (int) (scrollOffset / itemHeight);
		if (rows != 0)
		{
			int target = currentItem - rows;
			if (!cyclic)
				target = Math.max(0, Math.min(getItemCount() - 1, target));
			setCurrentItem(target);
			scrollOffset = scrollOffset % itemHeight;
		}
		// At the first item a downward pull is dropped, and at the last item an upward one, so a
		// wheel that is not cyclic can't be dragged past its ends.
		if (!cyclic && ((currentItem == 0 && scrollOffset > 0) || (currentItem == getItemCount() - 1 && scrollOffset < 0)))
			scrollOffset = 0;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (!isEnabled() || getItemCount() == 0)
			return false;
		boolean handled = gestureDetector.onTouchEvent(event);
		int action = event.getActionMasked();
		// The detector sees ACTION_UP first, so a fling started by this event is already running,
		// and the snap is left to computeScroll.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished())
			settle();
		return handled;
	}

	/**
	 * Snaps to the nearest item once the wheel comes to rest.
	 */
	private void settle()
	{
		// Past half a row, the wheel moves on to the next whole row. With 96 px rows, an offset of
		// 60 scrolls 36 more and the previous item becomes current, while an offset of 30 just
		// returns to the current item.
		if (Math.abs(scrollOffset) > getItemHeight() / 2f)
			scrollBy(scrollOffset > 0 ? getItemHeight() - scrollOffset : -getItemHeight() - scrollOffset);
		scrollOffset = 0;
		invalidate();
	}

	@Override
	public void computeScroll()
	{
		if (scroller.isFinished())
			return;
		if (scroller.computeScrollOffset())
		{
			int y = scroller.getCurrY();
			scrollBy(y - lastFlingY);
			lastFlingY = y;
			if (scroller.isFinished())
				settle();
			else
				postInvalidateOnAnimation();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int maxLength = adapter == null ? 0 : adapter.getMaxLength();
		// The width allows one digit-wide slot per character of the longest item, plus two slots,
		// plus the item offsets. The height is visibleItems rows. resolveSize lets the layout's
		// spec override either value.
		int width = itemOffsetStart + itemOffsetEnd + (int) (textPaint.measureText("0") * (maxLength + 2))
				+ getPaddingLeft() + getPaddingRight();
		int height = visibleItems * getItemHeight() + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		int count = getItemCount();
		if (count == 0)
			return;
		int itemHeight = getItemHeight();
		float centerY = getHeight() / 2f;
		float centerX = (itemOffsetStart + getWidth() - itemOffsetEnd) / 2f;
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
		// Shifts the baseline so the text is centred on its row's y. The ascent is negative.
		float baseline = -(textPaint.descent() + textPaint.ascent()) / 2;
		// Half the height in rows, plus one, so partly visible rows at the top and bottom are
		// drawn. For example, 480 px at 96 px rows gives 3 rows each way.
		int rows = getHeight() / itemHeight / 2 + 1;
		for (int i = -rows; i <= rows; i++)
		{
			int index = currentItem + i;
			if (cyclic)
				index = ((index % count) + count) % count;
			else if (index < 0 || index >= count)
				continue;
			String text = adapter.getItem(index);
			if (text == null)
				continue;
			float y = centerY + i * itemHeight + scrollOffset;
			// The middle row is drawn dark only while the wheel is less than half a row away from
			// it.
			textPaint.setColor(i == 0 && Math.abs(scrollOffset) < itemHeight / 2f ? 0xFF333333 : 0xFF999999);
			canvas.drawText(text, centerX, y + baseline, textPaint);
		}
	}
}

/*
 * Draws a two-state slide switch from three bitmaps: one background per state and a thumb that
 * follows the finger. onTouch stores the finger's x as thumbX while dragging and, on release,
 * settles the state by which half of the track the finger ended in, notifying the listener only
 * when the state flips. onDraw picks the background and thumb position from thumbX, touching,
 * checked and the one-shot pendingCheck flag set by setCheck, then keeps the thumb inside the
 * track.
 */
package com.xy.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.xy.lib.R;

public class SlipButton extends View implements View.OnTouchListener {
	public SlipButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}
	
	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}
	
	public SlipButton(Context context) {
		super(context);
		initialize();
	}
	
	public interface OnChangedListener {
		void onChanged(boolean checkState);
	}
	
	private Bitmap leftBitmap;
	
	private Bitmap rightBitmap;
	
	private Bitmap thumbBitmap;
	
	private Rect onRect;
	
	private Rect offRect;
	
	private boolean checked = false;
	
	/** 是否触摸 */
	private boolean touching = false;
	
	/** 是否监听 */
	private boolean hasListener = false;
	
	private float downX, thumbX;
	
	private OnChangedListener changedListener;
	
	private boolean pendingCheck;
	
	private void initialize() {
		leftBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.split_left_1);
		rightBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.split_right_1);
		thumbBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.split_1);
		// Thumb positions for off, at the left end, and on, flush with the right bitmap's right
		// edge; only their left edges are used when drawing.
		offRect = new Rect(0, 0, thumbBitmap.getWidth(), thumbBitmap.getHeight());
		onRect = new Rect(rightBitmap.getWidth() - thumbBitmap.getWidth(), 0, rightBitmap.getWidth(),
				thumbBitmap.getHeight());
		setOnTouchListener(this);
	}
	
	public boolean getCheck() {
		return checked;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		Matrix matrix = new Matrix();
		Paint paint = new Paint();
		float x = 0;
		// The background follows the thumb: in the left half of the track the right bitmap is
		// drawn, otherwise the left bitmap.
		if(thumbX < leftBitmap.getWidth() / 2) {
			x = thumbX - thumbBitmap.getWidth() / 2;
			canvas.drawBitmap(rightBitmap, matrix, paint);
		} else {
			x = leftBitmap.getWidth() - thumbBitmap.getWidth() / 2;
			canvas.drawBitmap(leftBitmap, matrix, paint);
		}
		
		// While dragging, the thumb is centred under the finger; otherwise it rests at the on or
		// off position.
		if(touching) {
			if(thumbX >= leftBitmap.getWidth()) {
				x = leftBitmap.getWidth() - thumbBitmap.getWidth() / 2;
			} else {
				x = (thumbX < 0) ? 0 : thumbX - thumbBitmap.getWidth() / 2;
			}
		} else {
			if(checked) {
				x = onRect.left;
				canvas.drawBitmap(leftBitmap, matrix, paint);
			} else {
				x = offRect.left;
			}
		}
		
		// Set by setCheck, this draws the checked look for the next frame only and then clears
		// itself.
		if(pendingCheck) {
			canvas.drawBitmap(leftBitmap, matrix, paint);
			x = onRect.left;
			pendingCheck = !pendingCheck;
		}
		
		// Keeps the thumb inside the track: with a 100 px track and a 40 px thumb, x stays within
		// 0 to 60.
		if(x < 0) {
			x = 0;
		} else if(x > leftBitmap.getWidth() - thumbBitmap.getWidth()) {
			x = leftBitmap.getWidth() - thumbBitmap.getWidth();
		}
		canvas.drawBitmap(thumbBitmap, x, 0, paint);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				thumbX = event.getX();
				break;
			case MotionEvent.ACTION_DOWN:
				// Touches that start outside the track bitmap are not handled here.
				if(event.getX() > leftBitmap.getWidth() || event.getY() > leftBitmap.getHeight()) {
					return false;
				}
				touching = true;
				downX = event.getX();
				thumbX = downX;
				break;
			case MotionEvent.ACTION_UP:
				touching = false;
				boolean lastChecked = checked;
				// Release in the right half checks the switch: with a 100 px track, x of 50 or
				// more turns it on.
				if(event.getX() >= leftBitmap.getWidth() / 2) {
					thumbX = leftBitmap.getWidth() - thumbBitmap.getWidth() / 2;
					checked = true;
				} else {
					thumbX = thumbX - thumbBitmap.getWidth() / 2;
					checked = false;
				}
				
				if(hasListener && lastChecked != checked) {
					changedListener.onChanged(checked);
				}
				break;
			// Cancel settles by the last thumb position rather than the event's x.
			case MotionEvent.ACTION_CANCEL:
				touching = false;
				lastChecked = checked;
				if(thumbX >= leftBitmap.getWidth() / 2) {
					thumbX = leftBitmap.getWidth() - thumbBitmap.getWidth() / 2;
					checked = true;
				} else {
					thumbX = thumbX - thumbBitmap.getWidth() / 2;
					checked = false;
				}
				
				if(hasListener && lastChecked != checked) {
					changedListener.onChanged(checked);
				}
				break;
			default:
				break;
		}
		invalidate();
		return true;
	}
	
	/**
	 * Changes the state without calling the listener; when isCheck is true, pendingCheck makes the
	 * next draw show the checked look.
	 */
	public void setCheck(boolean isCheck) {
		pendingCheck = isCheck;
		checked = isCheck;
		thumbX = isCheck ? leftBitmap.getWidth() - thumbBitmap.getWidth() / 2 : 0;
		invalidate();
	}
	
	public void setOnChangedListener(OnChangedListener listener) {
		hasListener = true;
		changedListener = listener;
	}
	
}

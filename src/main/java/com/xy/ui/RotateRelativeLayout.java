/*
 * Rotates its children by a multiple of 90 degrees inside a RelativeLayout. setOrientation stores
 * a quarter-turn count. onMeasure and onLayout swap the axes for odd counts. updateMatrix then
 * builds touchMatrix, which maps incoming touch points into child space, and drawMatrix, its
 * inverse, which is used for drawing and for mapping dirty areas. Both matrices are rebuilt only
 * after measuring, so they follow the measured size.
 */
package com.xy.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

public class RotateRelativeLayout extends RelativeLayout implements Rotatable
{
	/**
	 * Starts as identity, so children draw unrotated until the first measure.
	 */
	private Matrix drawMatrix = new Matrix();
	private Matrix touchMatrix = new Matrix();
	private RectF tempRect = new RectF();
	/**
	 * Quarter turns from 0 to 3, changed only by the runnable posted in setOrientation.
	 */
	private int rotation = 0;

	public RotateRelativeLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Gives the opposite count: 1 becomes 3, 3 becomes 1, and 0 and 2 stay the same; the modulo
	 * keeps 0 from becoming 4.
	 */
	public static int invertQuarterTurns(int quarterturns)
	{
		quarterturns = normalizeQuarterTurns(quarterturns);

		return (4 - quarterturns) % 4;
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		if (isInEditMode())
		{
			super.dispatchDraw(canvas);
		}
		else
		{
			canvas.save();
			canvas.concat(this.drawMatrix);
			super.dispatchDraw(canvas);
			canvas.restore();
		}
	}

	@Override
	public void dispatchSetSelected(boolean selected)
	{
		super.dispatchSetSelected(selected);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		// A copy is rotated and dispatched so the caller's event keeps its coordinates; the copy
		// is recycled afterwards.
		MotionEvent localMotionEvent = MotionEvent.obtain(event);
		float[] arrayOfFloat = new float[2];
		arrayOfFloat[0] = event.getX();
		arrayOfFloat[1] = event.getY();
		this.touchMatrix.mapPoints(arrayOfFloat);
		localMotionEvent.setLocation(arrayOfFloat[0], arrayOfFloat[1]);
		boolean bool = super.dispatchTouchEvent(localMotionEvent);
		localMotionEvent.recycle();
		return bool;
	}

	@Override
	public boolean dispatchTrackballEvent(MotionEvent event)
	{
		return super.dispatchTrackballEvent(event);
	}

	@Override
	public ViewParent invalidateChildInParent(int[] location, Rect dirty)
	{
		// The child-relative dirty area is offset, mapped through drawMatrix onto the rotated
		// view, and rounded outward to whole pixels so no edge stays stale.
		dirty.offset(location[0], location[1]);
		this.tempRect.set(dirty);
		this.drawMatrix.mapRect(this.tempRect);
		this.tempRect.roundOut(dirty);
		invalidate(dirty);
		return super.invalidateChildInParent(location, dirty);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int paramInt3, int paramInt4)
	{
		if (invertQuarterTurns(rotation) % 2 > 0)
		{
			super.onLayout(changed, t, l, paramInt4, paramInt3);
			return;
		}

		super.onLayout(changed, l, t, paramInt3, paramInt4);
	}

	@Override
	protected void onMeasure(int paramInt1, int paramInt2)
	{
		// Odd turns measure against swapped specs, and updateMatrix swaps the measured size back
		// for the parent.
		if (invertQuarterTurns(rotation) % 2 > 0)
			super.onMeasure(paramInt2, paramInt1);
		else
			super.onMeasure(paramInt1, paramInt2);
		updateMatrix();
	}

	@Override
	public void refreshDrawableState()
	{
		super.refreshDrawableState();
		if (Build.VERSION.SDK_INT < 16)
			dispatchSetPressed(isPressed());
	}

	@Override
	public void setOrientation(int degrees)
	{
		// Negates the angle into 0..359, so 90 becomes 270 and stores 3, which invertQuarterTurns
		// turns back into a 90 degree touch matrix.
		degrees = Math.abs(-degrees + 360) % 360;
		// angles other than 90, 180 and 270 fall back to no rotation
		int int_degrees = 0;

		if (degrees == 0)
			int_degrees = 0;
		else if (degrees == 90)
			int_degrees = 1;
		else if (degrees == 180)
			int_degrees = 2;
		else if (degrees == 270)
			int_degrees = 3;

		if (rotation == int_degrees || int_degrees == -1)
			return;

		final int newRotation = int_degrees;
		Animation fadeOut = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
		startAnimation(fadeOut);

		// The new rotation is applied only after the fade-out finishes; the view is then laid out
		// again and fades back in.
		postDelayed(new Runnable()
		{

			@Override
			public void run()
			{
				rotation = newRotation;

				requestLayout();
				invalidate();

				Animation fadeOut = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
				startAnimation(fadeOut);
			}
		}, fadeOut.getDuration());
	}
	
	public void setSelectedEx(boolean selected)
	{
		super.setSelected(selected);
	}

	protected void updateMatrix()
	{
		int i = invertQuarterTurns(this.rotation);
		if (i % 2 > 0)
			setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());

		this.touchMatrix.reset();

		switch (i)
		{
		case 0:
			this.touchMatrix.setRotate(0);
			this.touchMatrix.postTranslate(0, 0);
			break;
		// Rotating 90 degrees sends (x, y) to (-y, x), and shifting by the measured height H gives
		// (H - y, x), which keeps points inside the view.
		case 1:
			this.touchMatrix.setRotate(90);
			this.touchMatrix.postTranslate(getMeasuredHeight(), 0);
			break;
		case 2:
			this.touchMatrix.setRotate(180);
			this.touchMatrix.postTranslate(getMeasuredWidth(), getMeasuredHeight());
			break;

		case 3:
			this.touchMatrix.setRotate(270);
			this.touchMatrix.postTranslate(0, getMeasuredWidth());
			break;
		}

		// The copy is then overwritten with the inverse of touchMatrix.
		this.drawMatrix = new Matrix(this.touchMatrix);
		this.touchMatrix.invert(this.drawMatrix);
	}
	
	/**
	 * Calls to setSelected change nothing; setSelectedEx reaches the superclass.
	 */
	@Override
	public void setSelected(boolean selected)
	{
	}

	/**
	 * Adds 4 only once, so -1 to -4 become 3 to 0.
	 */
	public static int normalizeQuarterTurns(int turns)
	{
		if (turns < 0)
		{
			turns += 4;
		}
		return turns;
	}
}

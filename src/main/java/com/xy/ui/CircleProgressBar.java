/*
 * Draws a circular progress view with one of two drawables. In determinate mode the progress
 * drawable is painted once through a shared color filter, then drawn unfiltered into an offscreen
 * bitmap where a pie wedge is erased, so the filtered layer shows through the erased part.
 * setProgress turns progress/max into that wedge's sweep angle, and setIndeterminate swaps
 * currentDrawable and rebuilds the bitmap. In indeterminate mode the drawable is either started as
 * an Animatable after the next draw, or driven by a repeating AlphaAnimation whose alpha sets its
 * level. Attaching, detaching and visibility changes start or stop the indeterminate animation.
 */
package com.xy.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.xy.lib.R;

public class CircleProgressBar extends View
{
	/**
	 * Shared by every instance and applied only to the whole-drawable pass in onDraw, which gives
	 * the unfilled part of the circle.
	 */
	static final ColorFilter disabledFilter;
	private static int DEFAULT_MAX = 100;
	private RectF arcBounds;
	private Bitmap buffer;
	private Canvas bufferCanvas;
	private Drawable currentDrawable;
	private boolean indeterminate;
	private Drawable indeterminateDrawable;
	private int max = DEFAULT_MAX;
	private Paint paint;
	private int progress;
	private Drawable progressDrawable;
	/**
	 * Starts at -1 so the first setProgress always finds a different angle and invalidates.
	 */
	private int sweepAngle = -1;
	/**
	 * True while onDraw calls setLevel, so invalidateDrawable ignores the callback that call
	 * triggers instead of scheduling another draw from inside the draw.
	 */
	private boolean updatingLevel;
	private Interpolator interpolator;
	private Transformation transformation;
	private AlphaAnimation alphaAnimation;
	private boolean pendingStart;
	/**
	 * While true, postInvalidate does nothing; it is set only while attributes are read, before
	 * the view can draw.
	 */
	private boolean suppressPost;
	private long lastInvalidateTime;

	static
	{
		disabledFilter = new LightingColorFilter(-12303292, 65793);
	}

	public CircleProgressBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		readAttributes(context, attrs);
	}

	private void readAttributes(Context context, AttributeSet attrs)
	{
		if (attrs != null)
		{
			suppressPost = true;
			TypedArray array = context.obtainStyledAttributes(attrs,
					R.styleable.CircleProgressBar);
			progressDrawable = array
					.getDrawable(R.styleable.CircleProgressBar_progressDrawable);
			if (progressDrawable != null)
				setProgressDrawable(progressDrawable);
			indeterminateDrawable = array
					.getDrawable(R.styleable.CircleProgressBar_indetermiateDrawable);
			if (indeterminateDrawable != null)
			{
				// Only a BitmapDrawable is wrapped in AnimatedRotateDrawable; other drawables are
				// used as they are.
				if (indeterminateDrawable instanceof BitmapDrawable)
					indeterminateDrawable = new AnimatedRotateDrawable(
							AnimatedRotateDrawable.fromDrawable(indeterminateDrawable),
							getResources());
				setIndeterminateDrawable(indeterminateDrawable);
			}
			paint = new Paint();
			paint.setStyle(android.graphics.Paint.Style.FILL);
			paint.setAntiAlias(true);
			paint.setColor(0);
			// With CLEAR mode the color is irrelevant: every pixel the arc covers in the buffer
			// becomes fully transparent.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			// Passing false on a fresh view still builds the buffer, because setIndeterminate only
			// skips when a buffer already exists or no progress drawable is set.
			setIndeterminate(array.getBoolean(R.styleable.CircleProgressBar_indetermiate, false));
			suppressPost = false;
			array.recycle();
		}
	}

	void stopIndeterminate()
	{
		alphaAnimation = null;
		transformation = null;
		// The AlphaAnimation path needs no stop call: with alphaAnimation null, onDraw neither
		// changes the level nor posts redraws.
		if ((indeterminateDrawable instanceof Animatable))
		{
			((Animatable) indeterminateDrawable).stop();
			pendingStart = false;
		}
	}

	protected void drawableStateChanged()
	{
		super.drawableStateChanged();
		int i[] = getDrawableState();
		if (progressDrawable != null && progressDrawable.isStateful())
			progressDrawable.setState(i);
		if (indeterminateDrawable != null && indeterminateDrawable.isStateful())
			indeterminateDrawable.setState(i);
	}

	public int getMax()
	{
		return max;
	}

	public int getProgress()
	{
		return progress;
	}

	public void invalidateDrawable(Drawable drawable)
	{
		if (!updatingLevel)
		{
			if (verifyDrawable(drawable))
			{
				Rect rect = drawable.getBounds();
				int i = getScrollX() + getPaddingLeft();
				int j = getScrollY() + getPaddingTop();
				// The rectangle is shifted by scroll and padding because onDraw translates by
				// padding and drawable bounds start at the content origin.
				invalidate(i + rect.left, j + rect.top, i + rect.right, j
						+ rect.bottom);
			} else
			{
				super.invalidateDrawable(drawable);
			}
		}
	}

	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		if (indeterminate)
			startIndeterminate();
	}

	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		if (indeterminate)
			stopIndeterminate();
	}

	protected synchronized void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		Drawable drawable = currentDrawable;
		if (drawable != null)
		{
			canvas.save();
			canvas.translate(getPaddingLeft(), getPaddingTop());
			if (!indeterminate)
			{
				// The filtered full drawable is the background; the unfiltered copy drawn over it
				// keeps only the progressed part.
				drawable.setColorFilter(disabledFilter);
				drawable.draw(canvas);
				drawable.clearColorFilter();
				// Clearing the buffer first keeps the previous frame's wider or narrower copy from
				// showing through.
				buffer.eraseColor(0);
				drawable.draw(bufferCanvas);
				// The cleared wedge runs from 270 - sweep to 270 degrees, ending at 12 o'clock;
				// with progress 25 of 100 the sweep is 270, so only the wedge from 12 to 3 o'clock
				// keeps its unfiltered color.
				bufferCanvas.drawArc(arcBounds, 270 - sweepAngle, sweepAngle,
						true, paint);
				canvas.drawBitmap(buffer, 0.0F, 0.0F, null);
			} else
			{
				long l = getDrawingTime();
				if (alphaAnimation != null)
				{
					alphaAnimation.getTransformation(l, transformation);
					float f = transformation.getAlpha();
					try
					{
						updatingLevel = true;
						// Alpha 0..1 maps to the drawable level range 0..10000, e.g. alpha 0.5
						// gives level 5000.
						drawable.setLevel((int) (10000F * f));
					} finally
					{
						updatingLevel = false;
					}
					// A redraw is posted only when at least 200 ms have passed since the last one,
					// so the level advances in steps of about 200 ms.
					if (SystemClock.uptimeMillis() - lastInvalidateTime >= 200L)
					{
						lastInvalidateTime = SystemClock.uptimeMillis();
						postInvalidateDelayed(200L);
					}
				}
				drawable.draw(canvas);
			}
			canvas.restore();
			// An Animatable is started here, after it has been drawn once, not in
			// startIndeterminate.
			if (pendingStart && (drawable instanceof Animatable))
			{
				((Animatable) drawable).start();
				pendingStart = false;
			}
		}
	}

	protected void onMeasure(int i, int j)
	{
		Drawable drawable = currentDrawable;
		int k = 0;
		int l = 0;
		if (drawable != null)
		{
			// Each side is at least 50 pixels before padding; intrinsic 30x80 with 10 pixels of
			// padding on every side asks for 70x100, which resolveSize then fits to the parent's
			// spec.
			k = Math.max(50, drawable.getIntrinsicWidth());
			l = Math.max(50, drawable.getIntrinsicHeight());
		}
		k += getPaddingLeft() + getPaddingRight();
		l += getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(k, i), resolveSize(l, j));
	}

	protected void onSizeChanged(int i, int j, int k, int l)
	{
		// Content size: the drawables are bounded to the area inside the padding.
		int i1 = i - getPaddingRight() - getPaddingLeft();
		int j1 = j - getPaddingBottom() - getPaddingTop();
		if (indeterminateDrawable != null)
			indeterminateDrawable.setBounds(0, 0, i1, j1);
		if (progressDrawable != null)
		{
			progressDrawable.setBounds(0, 0, i1, j1);
			// The buffer and arc follow the new bounds, so the colored copy covers the whole track.
			if (buffer != null && i1 > 0 && j1 > 0)
			{
				// The old bitmap is recycled before replacement; a buffer is only replaced here,
				// never first created.
				buffer.recycle();
				buffer = Bitmap.createBitmap(i1, j1, android.graphics.Bitmap.Config.ARGB_8888);
				bufferCanvas = new Canvas(buffer);
				arcBounds = new RectF(0, 0, i1, j1);
			}
		}
	}

	public void postInvalidate()
	{
		if (!suppressPost)
			super.postInvalidate();
	}

	public synchronized void setIndeterminate(boolean flag)
	{
		// Returns early only when nothing would change: already indeterminate, or already
		// determinate and either a buffer exists or there is no progress drawable to size one
		// from.
		if (flag == indeterminate && (flag || buffer != null || progressDrawable == null))
			return;
		indeterminate = flag;
		if (flag)
		{
			currentDrawable = indeterminateDrawable;
			startIndeterminate();
		} else
		{
			currentDrawable = progressDrawable;
			if (buffer != null)
			{
				buffer.recycle();
				buffer = null;
			}
			// Buffer and arc bounds follow the progress drawable's bounds once onSizeChanged has set
			// them, and its intrinsic size before that.
			Rect bounds = currentDrawable.getBounds();
			buffer = Bitmap.createBitmap(
					bounds.isEmpty() ? currentDrawable.getIntrinsicWidth() : bounds.width(),
					bounds.isEmpty() ? currentDrawable.getIntrinsicHeight() : bounds.height(),
					android.graphics.Bitmap.Config.ARGB_8888);
			bufferCanvas = new Canvas(buffer);
			arcBounds = new RectF(0, 0, buffer.getWidth(), buffer.getHeight());
			// Switching to determinate also stops any running indeterminate animation.
			stopIndeterminate();
		}
	}

	public void setIndeterminateDrawable(Drawable drawable)
	{
		if (drawable != null)
			drawable.setCallback(this);
		indeterminateDrawable = drawable;
		if (indeterminate)
		{
			currentDrawable = drawable;
			postInvalidate();
		}
	}

	public synchronized void setMax(int i)
	{
		// Zero, negative or unchanged values are ignored; otherwise the current progress is
		// clamped again and the sweep recomputed.
		if (i > 0 && max != i)
		{
			max = i;
			setProgress(progress);
		}
	}

	public synchronized void setProgress(int i)
	{
		progress = i;
		if (progress > max)
			progress = max;
		else if (progress < 0)
			progress = 0;
		// The sweep covers the part not yet done: max 100 and progress 25 give 270; integer
		// division truncates, so progress 1 of 7 gives 308.
		int j = (360 * (max - progress)) / max;
		if (j != sweepAngle)
		{
			sweepAngle = j;
			invalidate();
		}
	}

	public void setProgressDrawable(Drawable drawable)
	{
		if (drawable != null)
		{
			drawable.setCallback(this);
			requestLayout();
		}
		progressDrawable = drawable;
		if (!indeterminate)
		{
			currentDrawable = progressDrawable;
			postInvalidate();
		}
	}

	public void setVisibility(int i)
	{
		if (getVisibility() != i)
		{
			super.setVisibility(i);
			if (indeterminate)
				if (i == 8 || i == 4)
					stopIndeterminate();
				else
					startIndeterminate();
		}
	}

	protected boolean verifyDrawable(Drawable drawable)
	{
		return drawable == progressDrawable
				|| drawable == indeterminateDrawable
				|| super.verifyDrawable(drawable);
	}

	void startIndeterminate()
	{
		// A hidden view starts nothing; setVisibility calls this again once the view is shown.
		if (getVisibility() != View.VISIBLE)
		{
			return;
		}
		if ((indeterminateDrawable instanceof Animatable))
		{
			pendingStart = true;
			invalidate();
		} 
		else
		{
			if (interpolator == null)
				interpolator = new LinearInterpolator();
			if (transformation != null)
				transformation.clear();
			if (alphaAnimation != null)
			{
				alphaAnimation.reset();
				alphaAnimation = null;
			}
			transformation = new Transformation();
			alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
			// Restart mode with an infinite repeat count makes alpha climb from 0 to 1 over 4000
			// ms, then jump back to 0.
			alphaAnimation.setRepeatMode(1);
			alphaAnimation.setRepeatCount(-1);
			alphaAnimation.setDuration(4000L);
			alphaAnimation.setInterpolator(interpolator);
			// A start time of -1 makes the animation begin at the first frame that onDraw asks a
			// transformation for.
			alphaAnimation.setStartTime(-1L);
			postInvalidate();
		}
	}
}

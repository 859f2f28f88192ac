/*
 * A BitmapDrawable that turns its bitmap 30 degrees about the centre every 100 ms while running.
 * start schedules run through the drawable's callback; each run moves one frame on, invalidates,
 * and schedules itself again until stop clears the flag and removes the pending run. fromDrawable
 * turns any drawable into the bitmap the constructor needs.
 */
package com.xy.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Bitmap drawable that turns about its centre while running, in steps of one twelfth of a turn.
 */
public class AnimatedRotateDrawable extends BitmapDrawable implements Animatable, Runnable
{
	/**
	 * Twelve steps of 100 ms make one full turn take 1.2 s.
	 */
	private static final int FRAMES = 12;
	private static final long FRAME_DURATION = 100;

	private boolean running;
	/**
	 * Current step, 0 to 11; stop keeps it, so a restart goes on from the same angle.
	 */
	private int frame;

	public AnimatedRotateDrawable(Bitmap bitmap, Resources resources)
	{
		super(resources, bitmap);
	}

	/**
	 * The drawable's bitmap, or the drawable painted into a new bitmap of its intrinsic size.
	 */
	public static Bitmap fromDrawable(Drawable drawable)
	{
		if (drawable instanceof BitmapDrawable)
			return ((BitmapDrawable) drawable).getBitmap();
		// Drawables with no intrinsic size report -1, and a zero size would make createBitmap
		// fail, so each side is at least 1.
		int width = Math.max(1, drawable.getIntrinsicWidth());
		int height = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Rect oldBounds = drawable.copyBounds();
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		// Puts the caller's bounds back, so drawing into the bitmap leaves the drawable's layout
		// as it was.
		drawable.setBounds(oldBounds);
		return bitmap;
	}

	@Override
	public void draw(Canvas canvas)
	{
		Rect bounds = getBounds();
		int saveCount = canvas.save();
		// Frame 3, for example, turns the canvas 90 degrees about the bounds' exact centre.
		canvas.rotate(frame * 360f / FRAMES, bounds.exactCenterX(), bounds.exactCenterY());
		super.draw(canvas);
		// Restores the saved state so the rotation does not leak into later drawing on the same
		// canvas.
		canvas.restoreToCount(saveCount);
	}

	@Override
	public void start()
	{
		// The guard stops a second start from queuing a second run, which would double the speed.
		if (!running)
		{
			running = true;
			// Scheduling goes through the drawable's callback, so the animation advances only
			// while a host view is attached as that callback.
			scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_DURATION);
		}
	}

	@Override
	public void stop()
	{
		running = false;
		unscheduleSelf(this);
	}

	@Override
	public boolean isRunning()
	{
		return running;
	}

	@Override
	public void run()
	{
		frame = (frame + 1) % FRAMES;
		invalidateSelf();
		// When stop ran between scheduling and this call, the last step is still shown but nothing
		// new is queued.
		if (running)
			scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_DURATION);
	}
}

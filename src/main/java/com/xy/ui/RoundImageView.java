/*
 * Clips the ImageView's drawing to a circle or a rounded rectangle, rebuilt every frame from the
 * padded content box. The circle takes the smaller side as its diameter and stays centred. Rounded
 * corners are 4 dp. setType(0) gives the circle, and any other value gives rounded corners.
 */
package com.xy.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView clipped to a circle (TYPE_CIRCLE) or to a rectangle with rounded corners (TYPE_ROUND,
 * the default).
 */
public class RoundImageView extends AppCompatImageView
{
	private static final int TYPE_CIRCLE = 0;
	private static final int TYPE_ROUND = 1;
	private static final float CORNER_RADIUS_DP = 4;

	private int type = TYPE_ROUND;
	private final Path clipPath = new Path();
	private final RectF bounds = new RectF();

	public RoundImageView(Context context)
	{
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setType(int type)
	{
		if (this.type != type)
		{
			this.type = type;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
		clipPath.reset();
		if (type == TYPE_CIRCLE)
		{
			clipPath.addCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2, Path.Direction.CW);
		} else
		{
			float radius = CORNER_RADIUS_DP * getResources().getDisplayMetrics().density;
			clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
		}
		// The clip is saved and restored around super.onDraw so it applies only to the image, not
		// to whatever is drawn on the canvas afterwards.
		int saveCount = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(saveCount);
	}
}

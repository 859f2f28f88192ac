/*
 * Measures a FrameLayout so its content area keeps aspectRatio, which is width divided by height.
 * The height is derived from the offered width. With the parent limit on, a result taller than the
 * offered height is cut to that height and the width is recomputed from it. Both sizes are then
 * passed to FrameLayout as exact sizes.
 */
package com.xy.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that keeps a width to height ratio: the height follows the width it is given. With
 * the parent limit on, it also stays within the height it is given, narrowing to keep the ratio.
 */
public class PreviewFrameLayout extends FrameLayout
{
	private double aspectRatio;
	private boolean parentLimit;

	public PreviewFrameLayout(Context context)
	{
		super(context);
	}

	public PreviewFrameLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Width divided by height, e.g. 16.0 / 9.0; 0 or less measures as a plain FrameLayout.
	 */
	public void setAspectRatio(double ratio)
	{
		if (aspectRatio != ratio)
		{
			aspectRatio = ratio;
			requestLayout();
		}
	}

	public void setParentLimit(boolean limit)
	{
		if (parentLimit != limit)
		{
			parentLimit = limit;
			requestLayout();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// An unspecified width gives nothing to derive a height from, so such passes measure
		// normally.
		if (aspectRatio <= 0 || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED)
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		int horizontalPadding = getPaddingLeft() + getPaddingRight();
		int verticalPadding = getPaddingTop() + getPaddingBottom();
		int width = MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding;
		// Padding is left out of the ratio and added back afterwards. A width of 1080 at 16/9
		// gives 607.5, which +0.5 rounds to 608. A limit of 500 high turns that into 500 high by
		// 889 wide.
		int height = (int) (width / aspectRatio + 0.5);
		int maxHeight = MeasureSpec.getSize(heightMeasureSpec) - verticalPadding;
		if (parentLimit && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED && height > maxHeight)
		{
			height = maxHeight;
			width = (int) (height * aspectRatio + 0.5);
		}
		super.onMeasure(MeasureSpec.makeMeasureSpec(width + horizontalPadding, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height + verticalPadding, MeasureSpec.EXACTLY));
	}
}

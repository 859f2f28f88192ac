/*
 * An ImageView that only passes its two constructors through to AppCompatImageView and adds no
 * behaviour of its own.
 */
package com.xy.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class RotateImageView extends AppCompatImageView
{
	public RotateImageView(Context context)
	{
		super(context);
	}

	public RotateImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}

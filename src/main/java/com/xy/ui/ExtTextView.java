/*
 * An AppCompatTextView with only the two standard constructors, adding no behaviour of its own.
 */
package com.xy.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class ExtTextView extends AppCompatTextView
{
	public ExtTextView(Context context)
	{
		super(context);
	}

	public ExtTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}

/*
 * An AppCompatButton with only the two standard constructors, adding no behaviour.
 */
package com.xy.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class ExtButton extends AppCompatButton
{
	public ExtButton(Context context)
	{
		super(context);
	}

	public ExtButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}

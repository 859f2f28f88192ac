/*
 * Reads the screen height in pixels from the display metrics on every call, and keeps only the
 * Context.
 */
package com.xy.ui.datatime;

import android.content.Context;

/**
 * Size of the screen in pixels.
 */
public class ScreenInfo
{
	private final Context context;

	public ScreenInfo(Context context)
	{
		this.context = context;
	}

	public int getHeight()
	{
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}

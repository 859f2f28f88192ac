/*
 * A ViewPager whose touch intercept catches the IllegalArgumentException that stale pointer
 * indexes can throw.
 */
package com.xy.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for zoomable pages: a pinch on a page can leave the pager with pointer indexes it no
 * longer knows, and the intercept then throws; such events are ignored instead.
 */
public class HackyViewPager extends ViewPager
{
	public HackyViewPager(Context context)
	{
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		try
		{
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e)
		{
			// Returning false leaves the event with the child page, so its pinch goes on.
			return false;
		}
	}
}

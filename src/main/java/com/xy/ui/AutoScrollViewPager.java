/*
 * A ViewPager with one self-reposting Runnable on the main-thread Handler that turns one page
 * every 3 seconds. startAutoScroll and stopAutoScroll set a flag and post or remove the task.
 * Window attach and detach stop and restart it by that flag, so a detached pager keeps no pending
 * callbacks.
 */
package com.xy.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager that, while auto scroll is on, moves to the next page every few seconds. At the last
 * page it goes back to the first when cycling (the default), and otherwise stays there.
 */
public class AutoScrollViewPager extends ViewPager
{
	private static final long INTERVAL = 3000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean autoScroll;
	private boolean cycle = true;

	/**
	 * Reposts itself after every step, so it repeats until removed, and keeps running even when
	 * scrollOnce has nothing to do.
	 */
	private final Runnable scrollTask = new Runnable()
	{
		@Override
		public void run()
		{
			scrollOnce();
			handler.postDelayed(this, INTERVAL);
		}
	};

	public AutoScrollViewPager(Context context)
	{
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void startAutoScroll()
	{
		autoScroll = true;
		// Removing first means repeated calls still leave only one pending task.
		handler.removeCallbacks(scrollTask);
		handler.postDelayed(scrollTask, INTERVAL);
	}

	public void stopAutoScroll()
	{
		autoScroll = false;
		handler.removeCallbacks(scrollTask);
	}

	public void setCycle(boolean cycle)
	{
		this.cycle = cycle;
	}

	private void scrollOnce()
	{
		PagerAdapter adapter = getAdapter();
		// With no adapter or with only one page there is nothing to scroll to.
		if (adapter == null || adapter.getCount() <= 1)
			return;
		// For example, with 3 pages on page 2, next is 3, so the pager jumps to page 0 without
		// animation when cycling, or stays put otherwise.
		int next = getCurrentItem() + 1;
		if (next < adapter.getCount())
			setCurrentItem(next, true);
		else if (cycle)
			setCurrentItem(0, false);
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// The flag outlives detachment, so a pager that was scrolling resumes after it is attached
		// again.
		if (autoScroll)
			startAutoScroll();
	}

	@Override
	protected void onDetachedFromWindow()
	{
		// Removed before the superclass detaches so no scroll runs on a detached view; the flag is
		// kept for reattachment.
		handler.removeCallbacks(scrollTask);
		super.onDetachedFromWindow();
	}
}

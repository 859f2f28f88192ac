package com.xy.ui;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 
 * @ClassName:  CustomDurationScroller   
 * @Description:自定义scroller，允许变动时间
 *
 */
public class CustomDurationScroller extends Scroller {
	/**
	 * 1.0 leaves durations unchanged.
	 */
	private double durationScale = 1.0;

	public CustomDurationScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}
	
	/**
	 * Set the factor by which the duration will change
	 */
	public void setDurationScale(double scale) {
		durationScale = scale;
	}


	/**
	 * Durations are scaled and then cut to int. For example, scale 2.0 turns 250 ms into 500 ms.
	 */
	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// Scale the requested duration
		super.startScroll(startX, startY, dx, dy,
				(int) (duration * durationScale));
	}
}

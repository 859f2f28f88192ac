/*
 * Callback a WheelView calls with the old and new current item indexes.
 */
package com.xy.ui.datatime;

public interface OnWheelChangedListener
{
	void onChanged(WheelView wheel, int oldValue, int newValue);
}

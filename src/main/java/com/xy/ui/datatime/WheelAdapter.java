/*
 * Gives a WheelView its item count, its item texts by index, and the length of its longest text
 * for measuring.
 */
package com.xy.ui.datatime;

/**
 * Items shown by a WheelView.
 */
public interface WheelAdapter
{
	int getItemCount();

	/**
	 * The text of the item at index, or null when index is out of range.
	 */
	String getItem(int index);

	/**
	 * The length, in characters, of the longest item.
	 */
	int getMaxLength();
}

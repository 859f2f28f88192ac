/*
 * Maps wheel index i to the text of minValue + i. For example, minValue 1 and maxValue 12 give 12
 * items, with index 0 shown as "1".
 */
package com.xy.ui.datatime;

/**
 * The whole numbers from minValue to maxValue.
 */
public class NumericWheelAdapter implements WheelAdapter
{
	private final int minValue;
	private final int maxValue;

	public NumericWheelAdapter(int minValue, int maxValue)
	{
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public int getItemCount()
	{
		return maxValue - minValue + 1;
	}

	@Override
	public String getItem(int index)
	{
		if (index >= 0 && index < getItemCount())
			return Integer.toString(minValue + index);
		return null;
	}

	@Override
	public int getMaxLength()
	{
		// The minus sign counts toward the length, so -5 and 10 both give 2.
		return Math.max(Integer.toString(minValue).length(), Integer.toString(maxValue).length());
	}
}

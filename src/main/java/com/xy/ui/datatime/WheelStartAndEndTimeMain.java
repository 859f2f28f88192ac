/*
 * Sets up two identical rows of five WheelViews, one for the start and one for the end, found by
 * id in a given view, and turns their current items into formatted text. Each Side fills its year,
 * month, hour and minute wheels with number ranges, sizes the day wheel to the chosen month, and
 * sets every wheel to now. The picker type hides or shows the hour and minute wheels and decides
 * whether getTime appends a time. The text size and spacing setters apply to all ten wheels.
 */
package com.xy.ui.datatime;

import android.view.View;
import android.view.ViewGroup;

import com.xy.lib.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Drives the start and end wheels of the select_start_and_end_time_dialog layout. Picker type 0
 * picks dates ("yyyy-MM-dd"); any other type picks a date and a time ("yyyy-MM-dd HH:mm"). Both
 * ends start at the current date and time.
 */
public class WheelStartAndEndTimeMain
{
	private static final int TYPE_DATE = 0;
	private static final int START_YEAR = 1970;
	private static final int END_YEAR = 2100;

	/** Height of the screen in pixels, as the dialog measured it. */
	public int screenHeight;

	private final Side start;
	private final Side end;
	private int pickerType = TYPE_DATE;

	public WheelStartAndEndTimeMain(View view)
	{
		start = new Side(view, R.id.start_year, R.id.start_month, R.id.start_day, R.id.start_hour, R.id.start_minute);
		end = new Side(view, R.id.end_year, R.id.end_month, R.id.end_day, R.id.end_hour, R.id.end_minute);
		setPickerType(pickerType);
	}

	public void setPickerType(int pickerType)
	{
		this.pickerType = pickerType;
		// The date type hides hour and minute on both rows. Those wheels still hold their values,
		// but getTime leaves them out.
		int timeVisibility = pickerType == TYPE_DATE ? View.GONE : View.VISIBLE;
		for (Side side : new Side[] { start, end })
		{
			side.wheels[3].setVisibility(timeVisibility);
			side.wheels[4].setVisibility(timeVisibility);
		}
	}

	/**
	 * Text size of every wheel, in pixels.
	 */
	public void setTextSize(int textSize)
	{
		for (Side side : new Side[] { start, end })
			for (WheelView wheel : side.wheels)
				wheel.setTextSize(textSize);
	}

	/**
	 * margin: space between neighbouring wheels; padding: space before and after each wheel's
	 * texts, both in pixels.
	 */
	public void setMarginAndPadding(int margin, int padding)
	{
		for (Side side : new Side[] { start, end })
			for (WheelView wheel : side.wheels)
			{
				ViewGroup.LayoutParams params = wheel.getLayoutParams();
				if (params instanceof ViewGroup.MarginLayoutParams)
				{
					((ViewGroup.MarginLayoutParams) params).leftMargin = margin / 2;
					((ViewGroup.MarginLayoutParams) params).rightMargin = margin / 2;
					// Set again so the layout picks up the changed margins.
					wheel.setLayoutParams(params);
				}
				wheel.setItemOffsets(padding, padding);
			}
	}

	public String getStartTime()
	{
		return start.getTime();
	}

	public String getEndTime()
	{
		return end.getTime();
	}

	private class Side
	{
		/** year, month, day, hour, minute */
		final WheelView[] wheels = new WheelView[5];

		Side(View view, int... ids)
		{
			for (int i = 0; i < wheels.length; i++)
				wheels[i] = (WheelView) view.findViewById(ids[i]);
			Calendar now = Calendar.getInstance();
			wheels[0].setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
			wheels[1].setAdapter(new NumericWheelAdapter(1, 12));
			wheels[1].setCyclic(true);
			wheels[3].setAdapter(new NumericWheelAdapter(0, 23));
			wheels[3].setCyclic(true);
			wheels[4].setAdapter(new NumericWheelAdapter(0, 59));
			wheels[4].setCyclic(true);
			wheels[2].setCyclic(true);
			OnWheelChangedListener monthLength = new OnWheelChangedListener()
			{
				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue)
				{
					updateDays();
				}
			};
			// Order matters here. Year and month are set first, and updateDays gives the day wheel
			// its adapter before the day is set, because a wheel with no items ignores
			// setCurrentItem. Calendar.MONTH is 0-based like the month wheel's index, and days are
			// shifted by one. The listeners are added last, so this setup does not fire them.
			wheels[0].setCurrentItem(now.get(Calendar.YEAR) - START_YEAR);
			wheels[1].setCurrentItem(now.get(Calendar.MONTH));
			updateDays();
			wheels[2].setCurrentItem(now.get(Calendar.DAY_OF_MONTH) - 1);
			wheels[3].setCurrentItem(now.get(Calendar.HOUR_OF_DAY));
			wheels[4].setCurrentItem(now.get(Calendar.MINUTE));
			wheels[0].addChangingListener(monthLength);
			wheels[1].addChangingListener(monthLength);
		}

		/**
		 * Gives the day wheel as many days as the chosen month has.
		 */
		void updateDays()
		{
			Calendar month = Calendar.getInstance();
			month.clear();
			// clear() runs first so the current time of day does not carry into the month. Month
			// index 3 yields 30 days in any year.
			month.set(START_YEAR + wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), 1);
			wheels[2].setAdapter(new NumericWheelAdapter(1, month.getActualMaximum(Calendar.DAY_OF_MONTH)));
		}

		String getTime()
		{
			// Locale.US keeps the digits ASCII in every locale. For example, month index 0 and day
			// index 8 print as 01 and 09.
			String date = String.format(Locale.US, "%04d-%02d-%02d", START_YEAR + wheels[0].getCurrentItem(),
					wheels[1].getCurrentItem() + 1, wheels[2].getCurrentItem() + 1);
			if (pickerType == TYPE_DATE)
				return date;
			return date + String.format(Locale.US, " %02d:%02d", wheels[3].getCurrentItem(), wheels[4].getCurrentItem());
		}
	}
}

/*
 * Joins every RadioButton anywhere under this LinearLayout into one group that tracks the checked
 * button by its view id. Buttons are found as children are added, given an id if they lack one,
 * and wired to one shared listener. Checking a button, by touch or through check, unchecks the
 * previous one and passes the new id to the group listener. A flag set while the group does its
 * own checking keeps those changes from coming back into the group.
 */
package com.xy.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * Like RadioGroup, but the radio buttons may sit anywhere below it, inside nested layouts: all of
 * them form one group in which only one is checked.
 */
public class MyRadioGroup extends LinearLayout
{
	public interface OnCheckedChangeListener
	{
		void onCheckedChanged(MyRadioGroup group, int checkedId);
	}

	private int checkedId = View.NO_ID;
	private boolean protectFromCheckedChange;
	private OnCheckedChangeListener onCheckedChangeListener;

	/**
	 * Reacts only when a button turns checked by touch. The buttons the group itself checks or
	 * unchecks arrive while protectFromCheckedChange is true and are ignored, which stops
	 * setCheckedId from calling itself again.
	 */
	private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			if (!protectFromCheckedChange && isChecked)
				setCheckedId(buttonView.getId());
		}
	};

	public MyRadioGroup(Context context)
	{
		super(context);
	}

	public MyRadioGroup(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * A child is added with its own children already in place (the inflater fills a layout before
	 * adding it), so the buttons anywhere in it are joined here.
	 */
	@Override
	public void onViewAdded(View child)
	{
		super.onViewAdded(child);
		joinButtons(child);
	}

	/**
	 * Ids are needed because the group finds buttons through findViewById. The shared listener
	 * replaces any listener the button had. A button that is already checked becomes the checked
	 * one, so of two pre-checked buttons the later one wins.
	 */
	private void joinButtons(View view)
	{
		if (view instanceof RadioButton)
		{
			RadioButton button = (RadioButton) view;
			if (button.getId() == View.NO_ID)
				button.setId(View.generateViewId());
			button.setOnCheckedChangeListener(childListener);
			if (button.isChecked())
				setCheckedId(button.getId());
		} else if (view instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				joinButtons(group.getChildAt(i));
		}
	}

	public void check(int id)
	{
		// check(NO_ID) always passes through, unchecking the current button and notifying with
		// NO_ID. Checking the id that is already checked does nothing and fires no notification.
		if (id != View.NO_ID && id == checkedId)
			return;
		setCheckedId(id);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener)
	{
		onCheckedChangeListener = listener;
	}

	private void setCheckedId(int id)
	{
		protectFromCheckedChange = true;
		if (checkedId != View.NO_ID && checkedId != id)
			setCheckedStateForView(checkedId, false);
		if (id != View.NO_ID)
			setCheckedStateForView(id, true);
		protectFromCheckedChange = false;
		checkedId = id;
		if (onCheckedChangeListener != null)
			onCheckedChangeListener.onCheckedChanged(this, id);
	}

	private void setCheckedStateForView(int viewId, boolean checked)
	{
		View view = findViewById(viewId);
		if (view instanceof RadioButton)
			((RadioButton) view).setChecked(checked);
	}
}

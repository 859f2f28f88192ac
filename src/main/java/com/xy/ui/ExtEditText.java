/*
 * An AppCompatEditText whose right compound drawable becomes a clear icon, shown only while
 * enabled, focused and non-empty. Text changes, focus changes and setDrawable all call one method
 * that re-decides this, and a touch released over that drawable empties the field. Key events
 * before the input method are passed to an optional observer, which cannot stop them.
 */
package com.xy.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * EditText that shows a clear icon at its end while it holds text (tapping the icon empties it),
 * and hands key events to a listener before the input method sees them.
 */
public class ExtEditText extends AppCompatEditText
{
	public interface OndispatchKeyEventPreIme
	{
		void onDispatchKeyEventPreIme(KeyEvent event);
	}

	private Drawable clearDrawable;
	private boolean showDrawable = true;
	private OndispatchKeyEventPreIme keyEventPreImeListener;

	public ExtEditText(Context context)
	{
		super(context);
		init();
	}

	public ExtEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	private void init()
	{
		// setCompoundDrawables uses the drawable's own bounds, so the icon is sized here to a
		// square as large as the text size.
		clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		int size = (int) getTextSize();
		clearDrawable.setBounds(0, 0, size, size);
		addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				updateClearDrawable();
			}
		});
		// Sets the icon's first state from the current text and focus.
		updateClearDrawable();
	}

	/**
	 * Turns the clear icon on or off.
	 */
	public void setDrawable(boolean show)
	{
		showDrawable = show;
		updateClearDrawable();
	}

	public void setDispatchKeyEventPreIme(OndispatchKeyEventPreIme listener)
	{
		keyEventPreImeListener = listener;
	}

	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event)
	{
		if (keyEventPreImeListener != null)
			keyEventPreImeListener.onDispatchKeyEventPreIme(event);
		// The listener only observes: the event always goes on to the superclass, and its result
		// is returned.
		return super.dispatchKeyEventPreIme(event);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect)
	{
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		updateClearDrawable();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Index 2 is the right drawable; any drawable there, not only the clear icon, makes this
		// hit test apply.
		Drawable end = getCompoundDrawables()[2];
		// The hit zone is as wide as the drawable, counted in from the right padding; e.g. width
		// 500, padding 20 and a 40 px icon match x of 440 or more.
		if (end != null && event.getAction() == MotionEvent.ACTION_UP
				&& event.getX() >= getWidth() - getPaddingRight() - end.getBounds().width())
		{
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}

	private void updateClearDrawable()
	{
		// Guards calls that come before init has created the icon.
		if (clearDrawable == null)
			return;
		Drawable[] drawables = getCompoundDrawables();
		boolean show = showDrawable && hasFocus() && length() > 0;
		// Only the right drawable changes; the left, top and bottom ones are kept.
		setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
	}
}

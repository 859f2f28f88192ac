/*
 * Places a transparent, number-only EditText under a row of bordered TextView boxes and mirrors
 * the field's text into the boxes. A tap on the row focuses the field and asks for the soft
 * keyboard. Every text change redraws the boxes, then reports the text to the listener, and
 * reports it again as finished when it fills every box. The visibility setting switches the boxes
 * between the typed characters and one dot per filled box.
 */
package com.xy.ui.gridpasswordview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of boxes, one per character of a code, typed into a single hidden field. The number of
 * boxes is the layout's android:maxLength (6 when it has none). Characters show as typed, or as
 * dots when the password is not visible.
 */
public class GridPasswordView extends FrameLayout
{
	public interface OnPasswordChangedListener
	{
		/** The text changed to psw. */
		void onTextChanged(String psw);

		/** Every box is filled; psw is the whole code. */
		void onInputFinish(String psw);
	}

	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
	private static final int DEFAULT_LENGTH = 6;

	private final EditText inputView;
	private final TextView[] boxes;
	private boolean passwordVisible;
	private OnPasswordChangedListener listener;

	public GridPasswordView(Context context)
	{
		this(context, null);
	}

	public GridPasswordView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// The box count and the field's length limit both come from this attribute, so the text
		// can never be longer than the row of boxes.
		int length = attrs == null ? DEFAULT_LENGTH : attrs.getAttributeIntValue(ANDROID_NS, "maxLength", DEFAULT_LENGTH);
		float density = getResources().getDisplayMetrics().density;

		inputView = new EditText(context);
		inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
		inputView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(length) });
		inputView.setCursorVisible(false);
		// Alpha 0 hides the field while it still takes focus and input.
		inputView.setAlpha(0);
		addView(inputView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		LinearLayout row = new LinearLayout(context);
		boxes = new TextView[length];
		for (int i = 0; i < length; i++)
		{
			TextView box = new TextView(context);
			box.setGravity(Gravity.CENTER);
			box.setTextSize(20);
			box.setTextColor(0xFF333333);
			GradientDrawable frame = new GradientDrawable();
			frame.setStroke((int) Math.max(1, density), 0xFF999999);
			box.setBackground(frame);
			// Width 0 with weight 1 shares the row's width equally among the boxes. The height is
			// 44 dp.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (44 * density), 1);
			params.setMargins((int) (4 * density), 0, (int) (4 * density), 0);
			row.addView(box, params);
			boxes[i] = box;
		}
		row.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showInput();
			}
		});
		// Added after the field, so the row lies on top and receives the taps.
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		inputView.addTextChangedListener(new TextWatcher()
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
				showPassword();
				String psw = s.toString();
				if (listener != null)
				{
					listener.onTextChanged(psw);
					// The length filter keeps the text at most boxes.length long, so this fires
					// whenever an edit leaves every box filled.
					if (psw.length() == boxes.length)
						listener.onInputFinish(psw);
				}
			}
		});
	}

	public void setPasswordVisibility(boolean visible)
	{
		passwordVisible = visible;
		showPassword();
	}

	public void setOnPasswordChangedListener(OnPasswordChangedListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Empties every box and puts the cursor back into the first, with the keyboard up.
	 */
	public void clearPassword()
	{
		// Setting empty text runs afterTextChanged, which blanks the boxes and reports an empty
		// string to the listener.
		inputView.setText("");
		showInput();
	}

	private void showInput()
	{
		inputView.requestFocus();
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// With no input service there is no keyboard request, but the field still keeps focus.
		if (imm != null)
			imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
	}

	private void showPassword()
	{
		Editable text = inputView.getText();
		for (int i = 0; i < boxes.length; i++)
		{
			String c = i < text.length() ? String.valueOf(text.charAt(i)) : "";
			// Hidden mode masks only filled boxes. Empty boxes stay blank in either mode.
			boxes[i].setText(passwordVisible || c.isEmpty() ? c : "\u25CF");
		}
	}
}

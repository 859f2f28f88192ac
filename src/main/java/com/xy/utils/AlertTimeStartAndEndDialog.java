/*
 * Shows a centered dialog with a title, a start-and-end time wheel and two buttons. Title and
 * button settings may arrive before onCreate: they are kept in fields and applied when onCreate
 * builds the views. Once initialized is set, the setters update the views directly. A positive
 * click hands the wheel's start and end times to the time listener, a negative click calls the
 * plain listener, and both then cancel the dialog.
 */
package com.xy.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.xy.lib.R;
import com.xy.ui.datatime.ScreenInfo;
import com.xy.ui.datatime.WheelStartAndEndTimeMain;

class AlertTimeStartAndEndDialog extends Dialog {
	
	/**
	 * Set true only at the end of onCreate; until then the buttons and title view are not
	 * inflated, so the setters only store their values.
	 */
	private boolean initialized;

	private Context context;

	private DialogInterface.OnClickListener negativeListener;
	private SysAlertDialog.OnStartAndEndTimeClickListener timeClickListener;

	private TextView titleView;
	private View contentView;

	private WheelStartAndEndTimeMain timeWheel;

	private String titleText;
	private String positiveText;
	private String negativeText;

	private int pickerType;

	/**
	 * Null or empty text hides the button with GONE, so a dialog with no negative text shows a
	 * single button.
	 */
	private void updateNegativeButton(String text) {
		Button btnNegative = (Button) findViewById(R.id.btnNegative);
		if(TextUtils.isEmpty(text)) {
			btnNegative.setVisibility(View.GONE);
		} else {
			btnNegative.setText(text);
			btnNegative.setVisibility(View.VISIBLE);
		}
	}

	private void updatePositiveButton(String text) {
		Button btnPositive = (Button) findViewById(R.id.btnPositive);
		if(TextUtils.isEmpty(text)) {
			btnPositive.setVisibility(View.GONE);
		} else {
			btnPositive.setText(text);
			btnPositive.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * May be called before or after onCreate, like setTitleText.
	 */
	public void setPositiveButton(String text, SysAlertDialog.OnStartAndEndTimeClickListener listener) {
		positiveText = text;
		timeClickListener = listener;
		if (initialized)
			updatePositiveButton(text);
	}

	public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
		negativeText = text;
		negativeListener = listener;
		if (initialized)
			updateNegativeButton(text);
	}

	/**
	 * @return the pickerType
	 */
	public int getPickerType() {
		return pickerType;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		contentView = LayoutInflater.from(getContext()).inflate(
				R.layout.select_start_and_end_time_dialog, null);
		setContentView(contentView);

		titleView = (TextView) contentView.findViewById(R.id.tvTitle);
		// negative button
		final Button btnNegative = (Button) contentView
				.findViewById(R.id.btnNegative);
		// Applies negativeText stored by a setter that was called before the dialog was created.
		updateNegativeButton(negativeText);

		btnNegative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleButtonClick(Dialog.BUTTON_NEGATIVE);
			}
		});

		Button btnPositive = (Button) contentView.findViewById(R.id.btnPositive);
		updatePositiveButton(positiveText);
		btnPositive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleButtonClick(Dialog.BUTTON_POSITIVE);
			}
		});

		// titleView exists only from here on, so this re-applies a title that was only stored if
		// it was set before onCreate.
		setTitleText(titleText);
		
		// Reads the context field, which is taken from getContext() here.
		context = getContext();
		ScreenInfo screenInfo = new ScreenInfo(context);
		timeWheel = new WheelStartAndEndTimeMain(contentView);
		timeWheel.setTextSize(context.getResources().getDimensionPixelSize(
				R.dimen.text_size_16));
		// The wheel's screenHeight field is written directly from the device screen height.
		timeWheel.screenHeight = screenInfo.getHeight();
		timeWheel.setMarginAndPadding(context.getResources().getDimensionPixelSize(
				R.dimen.margin_15), context.getResources()
				.getDimensionPixelSize(R.dimen.padding_10));
		
		// pickerType is read once, when the wheel is built.
		timeWheel.setPickerType(getPickerType());
		
		WindowManager.LayoutParams windowAttrs = getWindow().getAttributes();
		windowAttrs.gravity = Gravity.CENTER;
		// Centers the window by reapplying its attributes with CENTER gravity.
		onWindowAttributesChanged(windowAttrs);
		
		initialized = true;
	}

	public void setTitleText(String titleText) {
		this.titleText = titleText;
		if (titleView != null) {
			if (!TextUtils.isEmpty(this.titleText)) {
				this.titleView.setText(titleText);
				this.titleView.setVisibility(View.VISIBLE);
			} else {
				this.titleView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Values of which other than BUTTON_POSITIVE and BUTTON_NEGATIVE do nothing; a missing
	 * listener still leads to cancel.
	 */
	protected void handleButtonClick(int which) {
		if (which == Dialog.BUTTON_POSITIVE) {
			if (timeClickListener != null) {
				timeClickListener.onTimeClick(this, which, timeWheel.getStartTime(),
						timeWheel.getEndTime());
			}
			// cancel() rather than dismiss() also fires any OnCancelListener, for both buttons.
			this.cancel();

		} else if (which == Dialog.BUTTON_NEGATIVE) {
			if (negativeListener != null) {
				negativeListener.onClick(this, which);
			}
			this.cancel();
		}
	}

	protected AlertTimeStartAndEndDialog(Context context) {
		super(context);
	}

}

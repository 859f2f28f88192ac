/*
 * Shows a date picker and a 24-hour time picker. setMessage seeds both from text, and
 * setShowSeconds decides whether the time picker shows and which format the result uses. The
 * positive button closes the dialog, formats the pickers' state through getDateTime and passes
 * that text to the listener. Until setShowSeconds is called, the time picker keeps the layout's
 * visibility and results carry only the date.
 */
package com.xy.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.xy.lib.R;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Picks a date, shown as "yyyy-MM-dd", or with setShowSeconds(true) a date and time, shown as
 * "yyyy-MM-dd HH:mm:ss". The message is the value the pickers start from.
 */
@SuppressLint("SimpleDateFormat")
public class AlertDateTimeDialog extends Dialog {
    private TextView titleView;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private Button positiveButton;
    private Button negativeButton;
    /**
     * False by default, so getDateTime formats only the date.
     */
    private boolean showSeconds;

    public AlertDateTimeDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alert_date_time_dialog);
        titleView = (TextView) findViewById(R.id.tvTitle);
        datePicker = (DatePicker) findViewById(R.id.dp_date);
        timePicker = (TimePicker) findViewById(R.id.tp_time);
        // The 24-hour view makes the picker's hour map directly onto HH in the output pattern.
        timePicker.setIs24HourView(true);
        positiveButton = (Button) findViewById(R.id.btnPositive);
        negativeButton = (Button) findViewById(R.id.btnNegative);
    }

    public void setDialogTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    /**
     * Starts the pickers at the given date or date-time; text that does not parse leaves them at
     * the current time.
     */
    public void setMessage(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) return;
        // The pattern is chosen by length: a 10-character yyyy-MM-dd value takes the date pattern,
        // and anything longer takes the date-time pattern. Parsing with a ParsePosition returns
        // null on failure instead of throwing.
        Date date = new SimpleDateFormat(dateTime.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd")
                .parse(dateTime, new ParsePosition(0));
        // A failed parse leaves both pickers where they were.
        if (date == null) return;
        // Calendar splits the date into fields; months are zero-based in both Calendar and
        // DatePicker, so the month passes straight through.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // Seconds from the text are dropped because the time picker holds only hours and minutes.
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
    }

    public void setShowSeconds(boolean showSeconds) {
        this.showSeconds = showSeconds;
        timePicker.setVisibility(showSeconds ? View.VISIBLE : View.GONE);
    }

    /**
     * The button closes the dialog and hands the picked value to the listener.
     */
    public void setPositiveButton(String text, final SysAlertDialog.OnDateTimeClickListener listener) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before getDateTime runs; the picker views still hold
                // their values, so the result is unaffected.
                dismiss();
                if (listener != null) {
                    listener.onDateTimeClick(AlertDateTimeDialog.this, DialogInterface.BUTTON_POSITIVE,
                            getDateTime());
                }
            }
        });
    }

    public void setNegativeButton(String text, final DialogInterface.OnClickListener listener) {
        negativeButton.setText(text);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(AlertDateTimeDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });
    }

    private String getDateTime() {
        Calendar calendar = Calendar.getInstance();
        // Seconds are always set to 0, so with showSeconds the text always ends in ":00".
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
        // Without showSeconds the time picker's values are set but the pattern leaves them out.
        return new SimpleDateFormat(showSeconds ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").format(calendar.getTime());
    }
}

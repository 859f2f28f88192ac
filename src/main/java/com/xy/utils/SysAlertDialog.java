/*
 * Builds and shows the app's toasts and dialogs through static helpers. Plain and score toasts go
 * first to a pool thread and then to the main thread, where, under a lock, a softly held Toast is
 * refilled with a new custom view, or a new one is made when the reference is unset or cleared.
 * One progress dialog lives in a static field: showProgressDialog creates it only while the field
 * is null, and dismissProgressDialog cancels and clears it. Alert, list and date-time dialogs wrap
 * AlertDialog, AlertListViewDialog and AlertDateTimeDialog and pass the caller's callbacks to
 * their buttons.
 */
package com.xy.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.xy.lib.R;
import com.xy.ui.ExtProgressDialog;

import java.lang.ref.SoftReference;

public class SysAlertDialog {
	/**
	 * Given by showDateTimeDialog to the date-time dialog's positive button; it receives the
	 * dialog, an index and a date-time string.
	 */
	public interface OnDateTimeClickListener {
		void onDateTimeClick(DialogInterface dialog, int index, String dateTime);
	}

	public interface OnStartAndEndTimeClickListener {
		void onTimeClick(DialogInterface dialog, int index, String dateTimeStart, String dateTimeEnd);
	}

	public interface CancelListener {
		void cancel();
	}

	/**
	 * Bound to the main looper, so the toast code and the auto-dismiss timer below touch views on
	 * the UI thread whatever thread the caller is on; showScoreToast also uses it.
	 */
	static Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Held softly, so the garbage collector may clear the toast under memory pressure; get() then
	 * returns null and showToast makes a new one. Read and written only under toastLock.
	 */
	private static SoftReference<Toast> toastRef = null;
	private static Object toastLock = new Object();

	/**
	 * The one shared progress dialog; null means none is held, so the next showProgressDialog
	 * builds a new one.
	 */
	private static ExtProgressDialog progressDialog;

	/**
	 * Clearing the field after cancel is what lets the next showProgressDialog use its new title,
	 * cancelable flag and listener instead of reusing this dialog.
	 */
	public static void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}
	}

	/**
	 * Safe to call from any thread: the work passes through a pool thread and is then posted to
	 * the main thread, where the toast is built and shown.
	 */
	public static void showToast(final Context context, final String title, final String message, final int duration) {
		ThreadPoolUtils.execute(new Runnable() {
			@Override
			public void run() {
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// Serialises the check-then-create sequence on toastRef, so one toast is
						// reused rather than a second being made.
						synchronized (toastLock) {
							if (toastRef != null) {
								// Below API 14 the previous toast is cancelled before its view is
								// replaced; on newer levels it is refilled in place.
								if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
									if (toastRef.get() != null) {
										Toast toast = toastRef.get();
										toast.cancel();
									}
								}
								// A set reference whose toast has been collected is treated like
								// no reference and gets a new toast.
								if (toastRef.get() != null) {
									setupToastView(context, title, message, duration);
								} else {
									createToast(context, title, message, duration);
								}
							} else {
								createToast(context, title, message, duration);
							}

							// Checked again because the soft reference can be empty here, in which
							// case nothing is shown.
							if (toastRef.get() != null)
								toastRef.get().show();
						}
					}
				});
			}
		});
	}

	@SuppressLint("ShowToast")
	private static void createToast(Context context, String title, String message, int duration) {
		try {
			Toast toast = Toast.makeText(context, message, duration);
			toastRef = new SoftReference<Toast>(toast);
			setupToastView(context, title, message, duration);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs toastRef to hold a live toast. Inflates a fresh view each call, so the reused toast
	 * shows only the latest title and message.
	 */
	private static void setupToastView(Context context, String title, String message, int duration) {
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mView = layoutInflater.inflate(R.layout.auto_hide_dialog, null);
		@SuppressWarnings("deprecation")
		int alp = 180;
		// 180 of 255 leaves the background about 70 percent opaque.
		mView.getBackground().setAlpha(alp);

		TextView tv = (TextView) mView.findViewById(R.id.tvMessage);
		tv.setText(message);
		TextView titleView = (TextView) mView.findViewById(R.id.tvTitle);
		// A null or empty title hides the title view with GONE, so no blank row takes up space.
		if (!TextUtils.isEmpty(title))
			titleView.setText(title);
		else
			titleView.setVisibility(View.GONE);
		toastRef.get().setView(mView);

		toastRef.get().setGravity(Gravity.CENTER, 0, 0);

		toastRef.get().setDuration(duration);
	}

	/**
	 * score toast
	 */
	static SoftReference<Toast> scoreToastRef = null;
	/**
	 * Guards scoreToastRef the way toastLock guards toastRef; like that field, the reference is
	 * soft and may be cleared.
	 */
	static Object scoreToastLock = new Object();

	/**
	 * Like setupToastView, but with the score layout, a CharSequence message that can keep styled
	 * spans, and no background alpha change.
	 */
	static void setupScoreToastView(Context context, String title, CharSequence message, int duration) {
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mView = layoutInflater.inflate(R.layout.auto_score_hide_dialog, null);

		TextView tv = (TextView) mView.findViewById(R.id.tvMessage);
		tv.setText(message);
		TextView titleView = (TextView) mView.findViewById(R.id.tvTitle);
		if (!TextUtils.isEmpty(title))
			titleView.setText(title);
		else
			titleView.setVisibility(View.GONE);
		scoreToastRef.get().setView(mView);

		scoreToastRef.get().setGravity(Gravity.CENTER, 0, 0);

		scoreToastRef.get().setDuration(duration);
	}

	/**
	 * Score counterpart of createToast: exceptions are printed and dropped.
	 */
	static void createScoreToast(Context context, String title, CharSequence message, int duration) {
		try {
			Toast toast = Toast.makeText(context, message, duration);
			scoreToastRef = new SoftReference<Toast>(toast);
			setupScoreToastView(context, title, message, duration);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Score-toast counterpart of showToast: runs on a pool thread and then hops to the main thread,
	 * with all access to scoreToastRef under scoreToastLock.
	 */
	public static void showScoreToast(final Context context, final String title, final CharSequence message,
			final int duration) {
		ThreadPoolUtils.execute(new Runnable() {
			@Override
			public void run() {
				SysAlertDialog.mainHandler.post(new Runnable() {
					@Override
					public void run() {
						synchronized (SysAlertDialog.scoreToastLock) {
							if (SysAlertDialog.scoreToastRef != null) {
								// The same API 14 split as in showToast applies to the score
								// toast.
								if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
									if (SysAlertDialog.scoreToastRef.get() != null) {
										Toast toast = SysAlertDialog.scoreToastRef.get();
										toast.cancel();
									}
								}
								
								if (SysAlertDialog.scoreToastRef.get() != null) {
									SysAlertDialog.setupScoreToastView(context, title, message, duration);
								} else {
									SysAlertDialog.createScoreToast(context, title, message, duration);
								}
							} else {
								SysAlertDialog.createScoreToast(context, title, message, duration);
							}

							if (SysAlertDialog.scoreToastRef.get() != null)
								SysAlertDialog.scoreToastRef.get().show();
						}
					}
				});
			}
		});
	}

	/**
	 * Same dialog with no tap listener.
	 */
	public static android.app.AlertDialog showAutoDismissDialog(Context context, String title, String message,
			int duration) {
		return showAutoDismissDialog(context, title, message, duration, null);
	}

	/**
	 * Shows title and message in a dialog that closes itself after the toast length given by
	 * duration (Toast.LENGTH_SHORT or LENGTH_LONG), or at once when tapped; a tap then runs the
	 * optional listener.
	 */
	public static android.app.AlertDialog showAutoDismissDialog(Context context, String title, String message,
			int duration, final View.OnClickListener listener) {
		View mView = LayoutInflater.from(context).inflate(R.layout.auto_hide_dialog, null);
		((TextView) mView.findViewById(R.id.tvMessage)).setText(message);
		TextView titleView = (TextView) mView.findViewById(R.id.tvTitle);
		if (!TextUtils.isEmpty(title))
			titleView.setText(title);
		else
			titleView.setVisibility(View.GONE);
		final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context).setView(mView).create();
		// Dismissal comes before the listener, so the listener runs after the dialog has been
		// asked to close.
		mView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if(listener!=null){
					listener.onClick(v);
				}
			}
		});
		dialog.show();
		// Fires even if a tap already closed the dialog. Toast.LENGTH_LONG gives 3500 ms; any
		// other value, such as LENGTH_SHORT, gives 2000 ms.
		mainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				dialog.dismiss();
			}
		}, duration == Toast.LENGTH_LONG ? 3500 : 2000);
		return dialog;
	}

	/**
	 * Uses the shared dialog and makes it cancelable; if the user cancels, the listener clears the
	 * shared field, so the next call builds a new dialog.
	 */
	public static ExtProgressDialog showProgress(final Context context, String title) {
		return showProgressDialog(context, title, true, new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissProgressDialog();
			}
		});
	}

	/**
	 * Closes on back or on a touch outside; differs from showSimpleListDialog only by the extra
	 * true given to the constructor.
	 */
	public static Dialog showListDialog(final Context context, String title, final CharSequence[] textList,
			final DialogInterface.OnClickListener okCallback) {
		Dialog dialog =  new  AlertListViewDialog(context, title, textList, okCallback, true);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		return dialog;
	}

	/**
	 * Builds the dialog only if none is held. If one exists, context, title, cancelable and
	 * cancelCallback are ignored and the existing dialog is shown again; for example, a second
	 * call with a new title still shows the first title.
	 */
	public static ExtProgressDialog showProgressDialog(Context context, String title, boolean cancelable,
			DialogInterface.OnCancelListener cancelCallback) {

		if (progressDialog == null) {
			progressDialog = new ExtProgressDialog(context);// 或者用已存在的 context也可以
			progressDialog.setMessage(title);
			progressDialog.setCenter(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setCancelable(cancelable);
			progressDialog.setOnCancelListener(cancelCallback);
		}
		// A failing show is printed and dropped, and the dialog is returned anyway.
		try {
			if (progressDialog != null)
				progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return progressDialog;
	}

	/**
	 * Returns a new dialog that is not kept in the shared field, so dismissProgressDialog does not
	 * close it and the caller must. Touch-outside cancelling is left at the dialog's default here.
	 */
	public static ExtProgressDialog createProgressDialog(Context context, String title, boolean iscenter,
			boolean cancelable, DialogInterface.OnCancelListener cancelCallback) {
		ExtProgressDialog mDialog = new ExtProgressDialog(context);// 或者用已存在的 context也可以
		mDialog.setMessage(title);
		mDialog.setCenter(iscenter);
		mDialog.setCancelable(cancelable);
		mDialog.setOnCancelListener(cancelCallback);
		mDialog.show();
		return mDialog;
	}

	/**
	 * title must not be null, since equals is called on it. The dialog is always cancelable and
	 * gets no cancel listener.
	 */
	public static Dialog showAlertDialog(Context context, String title, String message, String positiveText,
			DialogInterface.OnClickListener okCallback, String negativeText,
			DialogInterface.OnClickListener cancelCallback) {
		if (title.equals(""))
			title = "";
		Dialog dialog = createAlertDialog(context, title, message, positiveText, okCallback, negativeText,
				cancelCallback, true, null);
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return dialog;
	}

	/**
	 * Builds without showing. dismissCallback is set as the cancel listener, so it runs when the
	 * dialog is cancelled.
	 */
	public static Dialog createAlertDialog(Context context, String title, String message, String positiveText,
			DialogInterface.OnClickListener okCallback, String negativeText,
			DialogInterface.OnClickListener cancelCallback, boolean cancelable,
			DialogInterface.OnCancelListener dismissCallback) {
		Dialog dialog = null;

		AlertDialog dd = new AlertDialog(context);
		dd.setDialogTitle(title);
		dd.setMessage(message);
		dd.setPositiveButton(positiveText, okCallback);
		dd.setNegativeButton(negativeText, cancelCallback);
		dd.setCancelable(cancelable);
		dd.setOnCancelListener(dismissCallback);

		dialog = dd;
		return dialog;
	}

	/**
	 * Closes on back or on a touch outside; uses the four-argument constructor.
	 */
	public static Dialog showSimpleListDialog(Context context, String title, CharSequence[] textList,
			DialogInterface.OnClickListener callback) {
		Dialog xx = new AlertListViewDialog(context, title, textList, callback);

		xx.setCancelable(true);
		xx.setCanceledOnTouchOutside(true);
		xx.show();
		return xx;
	}

	/**
	 * isShowS turns seconds on in the picker; isShow false returns the dialog unshown, so the
	 * caller can show it later.
	 */
	public static Dialog showDateTimeDialog(Context context, String title, String message, String positiveText,
			OnDateTimeClickListener okCallback, String negativeText, DialogInterface.OnClickListener cancelCallback,
			boolean isShow, boolean isShowS) {

		AlertDateTimeDialog mAlertDateTimeDialog = new AlertDateTimeDialog(context);

		mAlertDateTimeDialog.setDialogTitle(title);
		mAlertDateTimeDialog.setMessage(message);
		mAlertDateTimeDialog.setShowSeconds(isShowS);
		mAlertDateTimeDialog.setPositiveButton(positiveText, okCallback);
		mAlertDateTimeDialog.setNegativeButton(negativeText, cancelCallback);
		if (isShow)
			mAlertDateTimeDialog.show();
		return mAlertDateTimeDialog;
	};

}

package com.xy.utils;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

 /**
  * Score-toast counterpart of showToast. context, title, message and duration must be set before
  * run.
  */
 final class SysAlertDialog$3 implements Runnable {
	Context context;
	String title;
	CharSequence message;
	int duration;
	@Override
	public void run() {
		SysAlertDialog.mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// Reads and writes of scoreToastRef are kept under this lock, like toastLock in
				// showToast.
				synchronized (SysAlertDialog.scoreToastLock) {
					if (SysAlertDialog.scoreToastRef != null) {
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
							if (SysAlertDialog.scoreToastRef.get() != null) {
								Toast toast = SysAlertDialog.scoreToastRef.get();
								toast.cancel();
							}
						}
						
						// A cleared soft reference leads to a new toast; a live one only gets a
						// new view.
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
}

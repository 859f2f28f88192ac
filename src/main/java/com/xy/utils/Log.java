/*
 * Wraps android.util.Log under project-specific names, and only the debug call is gated: it writes
 * nothing and returns 0 unless Utils.isDebugMode() is true. The other methods always forward and
 * return what android.util.Log returns.
 */
package com.xy.utils;

public final class Log {

	public static int debugIfEnabled(String tag, String msg) {
		if (Utils.isDebugMode()) {
			return android.util.Log.d(tag, msg);
		}
		return 0;
	}

	public static int warnWithThrowable(String tag, String msg, Throwable tr) {
		return android.util.Log.w(tag, msg, tr);
	}

	public static int warn(String tag, String msg) {
		return android.util.Log.w(tag, msg);
	}

	public static int error(String tag, String msg) {
		return android.util.Log.e(tag, msg);
	}

	public static int errorWithThrowable(String tag, String msg, Throwable tr) {
		return android.util.Log.e(tag, msg, tr);
	}

}

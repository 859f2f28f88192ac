package com.xy.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class CameraUtils {
	private CameraUtils() {
	}

	/**
	 * Returns an empty string when data is null or when the lookup throws.
	 */
	public static String getPathFromIntent(Context context, Intent data) {
		String path = "";
		if (null != data) {
			Uri uri = data.getData();
			String[] proj = { MediaStore.Images.Media.DATA };
			try {
				// file: URIs already carry the path after the scheme. Other URIs are resolved
				// through the MediaStore DATA column.
				if (uri.getScheme().compareTo("file") == 0) {
					uri.toString();
					path = uri.toString().replace("file://", "");
				} else {
					Cursor cursor = context.getContentResolver().query(uri,
							proj, null, null, null);
					cursor.moveToFirst();
					int column_index = cursor.getColumnIndex(proj[0]);
					path = cursor.getString(column_index);
					cursor.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				path = "";
			}
		}
		return path;
	}

}

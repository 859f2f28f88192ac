/*
 * Reports free storage in megabytes and tests it against the 200 MB threshold that StorageUtils
 * uses. Also adds up, through DataCleanManager, the sizes of the app's cache, image, log, temp and
 * ACache folders.
 */
package com.xy.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;

public class CheckSDSize {
	/**
	 * Available space in MB; uses external storage when path is empty.
	 */
	public static long getAvailableSizeMb(String path) {
		String sdcard = TextUtils.isEmpty(path) ? 
				Environment.getExternalStorageDirectory().getPath() : path;
		StatFs stat = new StatFs(sdcard);
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		// Free blocks times block size in bytes, divided twice by 1024 with integer truncation:
		// 1,000,000 blocks of 4096 bytes give 4,096,000,000 bytes, or 3906 MB.
		return availableBlocks * blockSize / 1024 / 1024;
	}

	/**
	 * Check whether more than 200 MB are available or not.
	 */
	public static boolean hasEnoughSpace(String path) {
		// The comparison is strictly greater, so exactly 200 MB counts as not enough.
		int ret = getAvailableSizeMb(path) > 200 ? 1 : 0;
		return ret == 1;
	}

	/**
	 * Total size of the application's cache folders.
	 */
	public static long getAppCacheSize(Context context) {
		// Each folder is added only if it exists, so a missing folder contributes zero.
		long size = 0;
		if (context.getCacheDir().exists()) {
			size += DataCleanManager.getFolderSize(context.getCacheDir());
		}
		if (context.getFilesDir().exists()) {
			size += DataCleanManager.getFolderSize(context.getExternalCacheDir());
		}
		File file = new File(PathUtils.getInstance().getCachePath()); // get file cache folder
		if (file.exists()) {
			size += DataCleanManager.getFolderSize(file);
		}

		File filePic = new File(PathUtils.getInstance().getImageDir());
		if (filePic.exists()){
			size += DataCleanManager.getFolderSize(filePic);
		}
		
		File fileLog = new File(PathUtils.getInstance().getLogPath());
		if (fileLog.exists()){
			size += DataCleanManager.getFolderSize(fileLog);
		}

		File fileTemp = new File(PathUtils.getInstance().getTempDir());
		if (fileTemp.exists()) {
			size += DataCleanManager.getFolderSize(fileTemp);
		}
		File fileAclient = new File(ACache.getCacheDirPath());
		if (fileAclient.exists()) {
			size += DataCleanManager.getFolderSize(fileAclient);
		}

		return size;
	}
}

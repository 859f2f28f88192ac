/*
 * Picks an external storage directory once, in a static initializer when the class loads.
 * detectStoragePaths gathers mounted volumes from /proc/mounts and keeps those also listed as
 * dev_mount in vold.fstab. It then drops the default /mnt/sdcard entry and chooses the first
 * suitable remaining directory, setting storagePath and useSecondaryStorage.
 */
package com.xy.utils;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class StorageUtils {
	/** Storage directory for application. */
	private static String storagePath;

	private static ArrayList<String> volumePaths;
	/** Indicates whether secondary storage is used. */
	private static boolean useSecondaryStorage = false;

	static {
		detectStoragePaths();
	}

	/**
	 * Define if need to use secondary storage. 
	 * @param useSecondaryStorage 
	 */
	public static void setUseSecondaryStorage(boolean useSecondaryStorage) {
		StorageUtils.useSecondaryStorage = useSecondaryStorage;
	}

	/**
	 * @return the definition of external storage default path.
	 */
	public static String getExternalStorageDir() {
		return Environment.getExternalStorageDirectory().getPath() + "/";
	}

	/**
	 * Detect storage path(s).
	 */
	public static void detectStoragePaths() {
		volumePaths = new ArrayList<String>(10);
		List<String> exchangeable = new ArrayList<String>(10);
		volumePaths.add("/mnt/sdcard");
		exchangeable.add("/mnt/sdcard");
		try {
			File mountFile = new File("/proc/mounts");
			if (mountFile.exists()) {
				Scanner scanner = new Scanner(mountFile);
				while (scanner.hasNext()) {
					String line = scanner.nextLine();
					if (line.startsWith("/dev/block/vold/")
							|| line.startsWith("/dev/fuse")) {
						String[] lineElements = line.split(" ");
						// The mount point is the second space-separated field, for example
						// /mnt/extsd from "/dev/block/vold/179:1 /mnt/extsd vfat rw".
						String element = lineElements[1];
						if (!element.equals("/mnt/sdcard")) {
							volumePaths.add(element);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			File voldFile = new File("/system/etc/vold.fstab");
			if (voldFile.exists()) {
				Scanner scanner = new Scanner(voldFile);
				while (scanner.hasNext()) {
					String line = scanner.nextLine();
					if (line.startsWith("dev_mount")) {
						String[] lineElements = line.split(" ");
						String element = lineElements[2];

						// The third field in vold.fstab may carry a suffix after a colon, which is
						// cut off here so it compares equal to the mount path.
						if (element.contains(":")) {
							element = element.substring(0,
									element.indexOf(":"));
						}

						if (!element.equals("/mnt/sdcard")) {
							exchangeable.add(element);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		for (int i = 0; i < volumePaths.size(); i++) {
			if (!exchangeable.contains(volumePaths.get(i))) {
				volumePaths.remove(i);
				// Stepping back after remove keeps the loop on the element that shifted into index
				// i.
				i--;
			}
		}
		exchangeable.clear();
		// /mnt/sdcard sits in both lists and stays at index 0. When it is the only entry left, no
		// path is chosen and storagePath keeps its earlier value.
		if (volumePaths.size() > 1) {
			volumePaths.remove(0);
			for (int i = 0; i < volumePaths.size(); i++) {
				//选择非系统分区空间最适合的存储空间
				if (volumePaths.size() <= 1 || CheckSDSize.hasEnoughSpace(volumePaths.get(i))) {
					File externalFile = new File(volumePaths.get(i));
					if (externalFile.exists()
							&& externalFile.isDirectory()
							&& externalFile.canWrite()) {
						// useSecondaryStorage is true unless the chosen path equals the primary
						// external storage path.
						setUseSecondaryStorage(!volumePaths.get(i).equals(
								Environment.getExternalStorageDirectory()
										.getPath()));
						if (!volumePaths.get(i).endsWith("/")) {
							storagePath = volumePaths.get(i) + "/";
						} else {
							storagePath = volumePaths.get(i);
						}
						break;
					}
				}
			}			
		}
	}
}

/*
 * Provides static helpers that walk a folder tree: getFolderSize adds up file lengths recursively,
 * getFormatSize turns a byte count into display text, and deleteFolder removes a tree depth first.
 */
package com.xy.utils;

import java.io.File;
import java.util.Locale;

/**
 * Sizes and deletes cache folders.
 */
public class DataCleanManager {

    /**
     * Total size in bytes of the files under the folder, counted through all subfolders; a plain
     * file gives its own length.
     */
    public static long getFolderSize(File file) {
        long size = 0;
        File[] children = file.listFiles();
        // listFiles is null for a plain file and for a missing or unreadable path; length then
        // gives the file's size, or 0 for a missing path.
        if (children == null) {
            return file.length();
        }
        for (File child : children) {
            size += child.isDirectory() ? getFolderSize(child) : child.length();
        }
        return size;
    }

    /**
     * Size as text for the user: whole kilobytes below 1 MB ("0KB", "512KB"), else megabytes or
     * gigabytes with two decimals ("1.50MB").
     */
    public static String getFormatSize(double size) {
        // Example: 1572864 bytes is 1536 KB, not below 1024, so it becomes 1.5 MB and shows as
        // "1.50MB"; 1023 bytes is about 0.999 KB, floored to "0KB".
        double kiloByte = size / 1024;
        if (kiloByte < 1024) {
            return String.format(Locale.US, "%.0fKB", Math.floor(kiloByte));
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1024) {
            return String.format(Locale.US, "%.2fMB", megaByte);
        }
        return String.format(Locale.US, "%.2fGB", megaByte / 1024);
    }

    /**
     * Deletes the folder at the path with everything in it; a plain file is deleted alone.
     */
    public static void deleteFolder(String path) {
        File file = new File(path);
        File[] children = file.listFiles();
        // Children are deleted first because File.delete does not remove a folder that still has
        // contents.
        if (children != null) {
            for (File child : children) {
                deleteFolder(child.getAbsolutePath());
            }
        }
        // The result of delete is not checked, so a file that cannot be removed stays without any
        // report.
        file.delete();
    }
}

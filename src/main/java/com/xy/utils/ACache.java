/*
 * Keeps string values on disk as one UTF-8 file per key, inside the ACache folder that PathUtils
 * places under its root, so PathUtils.init must have run first for the folder to land anywhere
 * useful. get builds an instance over that folder on each call. put writes a whole value and
 * getAsString reads one back, and both close their stream through close.
 */
package com.xy.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Text values kept as files, one file per key, in the folder ACache under the app's root folder.
 */
public class ACache {

    /**
     * Resolved once when the instance is built, so a later change to the PathUtils root does not
     * move an existing instance.
     */
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(Context context) {
        // Every call gives a new instance over the same folder, so all instances see the same
        // files.
        return new ACache(new File(getCacheDirPath()));
    }

    public static String getCacheDirPath() {
        return new File(PathUtils.getInstance().getRootPath(), "ACache").getPath();
    }

    /**
     * Stores value under key, replacing any earlier value. A failed write is only logged.
     */
    public void put(String key, String value) {
        // Recreates the folder on each write in case it was removed; if that fails, the stream
        // below throws an IOException, which is logged.
        cacheDir.mkdirs();
        OutputStream out = null;
        try {
            // FileOutputStream truncates an existing file, which is how a new value replaces the
            // old one.
            out = new FileOutputStream(new File(cacheDir, key));
            out.write(value.getBytes("UTF-8"));
        } catch (IOException e) {
            Log.error("ACache", "put " + key + ": " + e.getMessage());
        } finally {
            close(out);
        }
    }

    /**
     * The value stored under key, or null when there is none.
     */
    public String getAsString(String key) {
        File file = new File(cacheDir, key);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from the file length, and the loop fills it because one read may
            // return fewer bytes; if the stream ends early, read holds the bytes actually
            // received.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int count = in.read(data, read, data.length - read);
                if (count < 0) break;
                read += count;
            }
            // Only the bytes actually read are decoded, so a short read never adds trailing zero
            // characters.
            return new String(data, 0, read, "UTF-8");
        } catch (IOException e) {
            Log.error("ACache", "getAsString " + key + ": " + e.getMessage());
            return null;
        } finally {
            close(in);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException e) {
            Log.error("ACache", e.getMessage());
        }
    }
}

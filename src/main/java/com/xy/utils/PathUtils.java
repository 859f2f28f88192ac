/*
 * Holds the root path in one shared instance. init picks the base storage, sets the root and
 * creates every subfolder. Each getter joins its folder name to the current root on every call, so
 * all paths follow the root if init runs again with another name. copyFile copies a file in 8 KB
 * chunks, optionally deletes the source, and asks the media scanner to index the copy.
 */
package com.xy.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's folder layout: one root folder, under external storage when it is mounted and in the
 * app's files folder otherwise, holding the folders below. Before init the root is null and the
 * other paths are relative names that point nowhere useful.
 */
public class PathUtils {

    /**
     * Created lazily inside the synchronized getInstance, so concurrent first calls share one
     * instance.
     */
    private static PathUtils instance;

    /**
     * Null until init runs; every getter below builds on it.
     */
    private String rootPath;

    public static synchronized PathUtils getInstance() {
        if (instance == null) {
            instance = new PathUtils();
        }
        return instance;
    }

    /**
     * Sets the root folder named dir and creates it with all its subfolders.
     */
    public void init(Context context, String dir) {
        // External storage is used only when its state is exactly MEDIA_MOUNTED; read-only or
        // absent storage falls back to the app's internal files folder.
        File base = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : context.getFilesDir();
        rootPath = new File(base, dir).getAbsolutePath();
        // rootPath is assigned on the line above because every getter in this array reads it.
        String[] paths = {rootPath, getLogPath(), getCachePath(), getDataPath(), getDownloadDir(),
                getImageDir(), getSaveDir(), getMediaDir(), getAudioDir(), getTempDir()};
        for (String path : paths) {
            // mkdirs returns false without error for a folder that already exists, so init can be
            // run again.
            new File(path).mkdirs();
        }
    }

    public String getRootPath() {
        return rootPath;
    }

    /** Log files, crash reports among them. */
    public String getLogPath() {
        return new File(rootPath, "log").getPath();
    }

    public String getCachePath() {
        return new File(rootPath, "cache").getPath();
    }

    /** Database files. */
    public String getDataPath() {
        return new File(rootPath, "data").getPath();
    }

    public String getDownloadDir() {
        return new File(rootPath, "download").getPath();
    }

    /** Images the app takes or keeps, cleared with the cache. */
    public String getImageDir() {
        return new File(rootPath, "image").getPath();
    }

    /** Pictures the user saves; cache clearing leaves them. */
    public String getSaveDir() {
        return new File(rootPath, "save").getPath();
    }

    /** Recorded videos. */
    public String getMediaDir() {
        return new File(rootPath, "media").getPath();
    }

    /** Recorded voice. */
    public String getAudioDir() {
        return new File(rootPath, "audio").getPath();
    }

    public String getTempDir() {
        return new File(rootPath, "temp").getPath();
    }

    /**
     * The app's private folder of that name in its data directory, created if missing.
     */
    public String getDirPath(Context context, String name) {
        // Context.getDir creates the folder when it is missing; its path does not depend on
        // rootPath or on init.
        return context.getDir(name, Context.MODE_PRIVATE).getPath();
    }

    /**
     * Copies source to dest and lets the media scanner know of the new file. With deleteSource the
     * source is removed after a successful copy. Returns the text to show the user.
     */
    public String copyFile(Context context, File source, File dest, boolean deleteSource) {
        // Creates the destination folder so FileOutputStream can open the file; dest must
        // therefore have a parent path.
        dest.getParentFile().mkdirs();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int count;
            // read returns -1 at end of stream, and only count bytes are written each time, so the
            // last partial chunk is copied exactly.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            Log.error("PathUtils", "copyFile: " + e.getMessage());
            // A failed open, read or write returns the failure text at once, so the source is kept
            // and no scan is sent.
            return "保存失败";
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                Log.error("PathUtils", "copyFile: " + e.getMessage());
            }
        }
        // Reached only after the copy loop finished without an exception.
        if (deleteSource) {
            source.delete();
        }
        // The scan broadcast lets gallery apps see the new file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(dest)));
        // The returned text ends with the folder that holds the copy.
        return "图片已保存到" + dest.getParent();
    }
}

// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare.OnekeyShare): no share service runs here.
// show() records what was shared (sharedItems(), for tests) and, when a platform was chosen, reports the
// share as done to the callback on the main looper. Without a platform no one picks a target, so nothing
// reports back.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {

    /** Action code reported to the callback for a share. */
    private static final int ACTION_SHARE = 9;
    private static final List<HashMap<String, Object>> shared = new ArrayList<HashMap<String, Object>>();

    private final HashMap<String, Object> fields = new HashMap<String, Object>();
    private PlatformActionListener callback;

    public void setTitle(String title) {
        fields.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        fields.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        fields.put("text", text);
    }

    public void setUrl(String url) {
        fields.put("url", url);
    }

    public void setImageUrl(String imageUrl) {
        fields.put("imageUrl", imageUrl);
    }

    public void setImagePath(String imagePath) {
        fields.put("imagePath", imagePath);
    }

    public void setImageArray(String[] imageArray) {
        fields.put("imageArray", imageArray);
    }

    public void setComment(String comment) {
        fields.put("comment", comment);
    }

    public void setPlatform(String platform) {
        fields.put("platform", platform);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        final HashMap<String, Object> item = new HashMap<String, Object>(fields);
        synchronized (shared) {
            shared.add(item);
        }
        String platformName = (String) item.get("platform");
        final PlatformActionListener listener = callback;
        if (platformName == null || listener == null) {
            return;
        }
        final Platform platform = ShareSDK.getPlatform(platformName);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The result passed here is a copy of the shared fields, where ShareSDK passes
                // what the platform answered.
                listener.onComplete(platform, ACTION_SHARE, new HashMap<String, Object>(item));
            }
        });
    }

    /**
     * For tests: every share shown so far, oldest first, each a map of the fields set (title, titleUrl,
     * text, url, imageUrl, imagePath, imageArray, comment, platform).
     */
    public static List<HashMap<String, Object>> sharedItems() {
        synchronized (shared) {
            return new ArrayList<HashMap<String, Object>>(shared);
        }
    }

    /** For tests: forgets the recorded shares. */
    public static void clearSharedItems() {
        synchronized (shared) {
            shared.clear();
        }
    }
}

/*
 * Describes an app to download as a Parcelable: an icon resource id, name, description, download
 * url, package name and local file path, sent to UpdateService as an intent extra. writeToParcel
 * and CREATOR must use the same field order (icon, name, description, url, packageName, path), or
 * values land in the wrong fields. createDefault fills in this app's values but leaves url unset,
 * so the caller must set it before a download.
 */
package com.xy.xyb.update;

import android.os.Parcel;
import android.os.Parcelable;

import com.xy.utils.PathUtils;
import com.xy.xyb.R;

import java.util.UUID;

public class AppItem implements Parcelable {
    public static final Creator<AppItem> CREATOR = new Creator<AppItem>() {
        public AppItem createFromParcel(Parcel in) {
            AppItem app = new AppItem();
            app.setIcon(in.readInt());    //先进先出
            app.setName(in.readString());
            app.setDescription(in.readString());
            app.setUrl(in.readString());
            app.setPackageName(in.readString());
            app.setPath(in.readString());
            return app;
        }
        public AppItem[] newArray(int size) {
            return new AppItem[size];
        }
    };
    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    private int icon;
    private String name;
    private String description;
    private String url;
    private String path;
    private String packageName;

    public static AppItem createDefault(){
        AppItem item = new AppItem();
        item.setIcon(R.mipmap.ic_launcher);
        item.setDescription("一款强大的艺术类学习软件");
        item.setName("学艺宝");
        item.setPackageName("com.xy.xyb");
        // The random UUID prefix gives each call its own file, for example <download
        // dir>/<uuid>_update_XYB.apk, so repeated updates never share a path.
        item.setPath(PathUtils.getInstance().getDownloadDir() + "/" + UUID.randomUUID().toString() + "_update_XYB.apk");
        return item;
    }

    public int getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // 读取的顺序要和写的顺序一致
        dest.writeInt(icon);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(url);
        dest.writeString(packageName);
        dest.writeString(path);
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPath(String path) {
        this.path = path;
    }

}

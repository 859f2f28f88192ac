/*
 * An immutable pair of icon resource and display name. HorizontalListViewAdapter also uses the
 * icon to decide which ShareSDK platform a tap stands for.
 */
package cn.sharesdk.CustomHorizontal;

/**
 * A share platform as the share sheet shows it: its icon and its name.
 */
public class ShareBean {
    private int iconRes;
    private String name;

    public ShareBean(int iconRes, String name) {
        this.iconRes = iconRes;
        this.name = name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }
}

/*
 * Holds a drawable resource id and a label, never changed after construction;
 * HorizontaImgTextAdapter reads both to build one icon-over-text item.
 */
package cn.sharesdk.CustomHorizontal;

/**
 * A custom item of the share sheet: an icon over a text.
 */
public class CustomBean {
    private int iconRes;
    private String text;

    public CustomBean(int iconRes, String text) {
        this.iconRes = iconRes;
        this.text = text;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getText() {
        return text;
    }
}

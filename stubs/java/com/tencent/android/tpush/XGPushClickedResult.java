// Stand-in for the XG push SDK's XGPushClickedResult (com.tencent.android.tpush.XGPushClickedResult): a shown
// notification that the user tapped or cleared.
package com.tencent.android.tpush;

/**
 * This stub has no getTitle or getContent, unlike the XG SDK's XGPushClickedResult, which has
 * both.
 */
public class XGPushClickedResult {

    public static final int NOTIFACTION_CLICKED_TYPE = 0;
    public static final int NOTIFACTION_DELETED_TYPE = 2;

    private final String title;
    private final String content;
    private final String customContent;
    private final int actionType;

    XGPushClickedResult(String title, String content, String customContent, int actionType) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
        this.actionType = actionType;
    }

    public int getActionType() {
        return actionType;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult [title=" + title + ", content=" + content + ", customContent=" + customContent
                + ", actionType=" + actionType + "]";
    }
}

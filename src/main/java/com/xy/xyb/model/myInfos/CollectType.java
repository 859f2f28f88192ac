/*
 * Lists the kinds of collectable items, each tied to an int code and a display label. getCode
 * exposes the code; for example, NEWS gives 2.
 */
package com.xy.xyb.model.myInfos;

/**
 * 类型 Type：1：每日音频 2.新闻资讯 3.院校 4.图库资料 5.理论资料
 */
public enum CollectType {
    DAYS_AUDIO(1, "每日音频"),
    NEWS(2, "新闻资讯"),
    ACADEMY(3, "院校"),
    DATA_IMAGE(4, "图库资料"),
    DATA_TEXT(5, "理论资料"),
    ;

    private int code;
    private String label;

    CollectType(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getCode() {
        return code;
    }
}

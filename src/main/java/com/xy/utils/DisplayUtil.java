/*
 * Reads the display metrics of the context's resources to convert dp to pixels and to give the
 * screen width.
 */
package com.xy.utils;

import android.content.Context;

/**
 * Screen measures and dp to pixel conversion.
 */
public class DisplayUtil {

    /**
     * Converts dp to pixels at the screen's density, rounded to the nearest pixel; negative values
     * stay negative.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Example: at density 2.0, 1.3 dp is 2.6 px and rounds to 3; -1.3 dp rounds to -3.
        return Math.round(dpValue * scale);
    }

    /**
     * Width of the screen in pixels.
     */
    public static float getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

/*
 * Stand-in for ScaleRatingBar of the rating bar library (com.willy.ratingbar), which no registry
 * here serves: the rating bar the app's layouts use; it behaves as BaseRatingBar.
 */
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

public class ScaleRatingBar extends BaseRatingBar {

    /**
     * Unlike the library's ScaleRatingBar, this stub has no scale animation on taps.
     */
    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

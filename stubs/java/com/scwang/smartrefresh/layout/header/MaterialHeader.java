/*
 * Stand-in for SmartRefreshLayout's MaterialHeader (com.scwang.smartrefresh), which no registry
 * here serves: the refresh header, a spinning progress circle on a white disc that
 * SmartRefreshLayout shows at its top while the user pulls down and while it refreshes.
 * b(boolean) switches the coloured band behind the disc on or off.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * This stub is a plain FrameLayout with an always-spinning ProgressBar. SmartRefreshLayout's
 * MaterialHeader implements RefreshHeader and draws its circle in step with the pull.
 */
public class MaterialHeader extends FrameLayout {

    private static final int BAND_COLOR = 0xFF2196F3;

    public MaterialHeader(Context context) {
        super(context);
        int disc = (int) (40 * getResources().getDisplayMetrics().density);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.WHITE);
        circle.setStroke(1, Color.LTGRAY);
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        spinner.setBackground(circle);
        spinner.setPadding(disc / 8, disc / 8, disc / 8, disc / 8);
        addView(spinner, new LayoutParams(disc, disc, Gravity.CENTER));
        b(true);
    }

    /**
     * Shows or hides the coloured band behind the spinner.
     *
     * @return this header, so the call can be chained into setRefreshHeader
     */
    public MaterialHeader b(boolean showBand) {
        setBackgroundColor(showBand ? BAND_COLOR : Color.TRANSPARENT);
        return this;
    }
}

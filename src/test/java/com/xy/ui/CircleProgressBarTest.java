/*
 * Draws a CircleProgressBar into an offscreen bitmap with native graphics and reads back a real
 * pixel, so what the bar paints is tested, not just its progress value.
 */
package com.xy.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.xy.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleProgressBarTest {

    /** A full bar laid out larger than its drawable shows the drawable's own colour in the middle. */
    @Test
    public void fullProgressColoursTheWholeDrawable() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The drawable comes in through an attribute set built in code, in the same form a layout
        // inflater would pass it.
        CircleProgressBar bar = new CircleProgressBar(screen, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.progressDrawable, "@drawable/check_dot").build());
        // Exact 100 by 100 specs and a matching layout give the bar real bounds; before layout a
        // view is zero by zero and would draw nothing.
        bar.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 100, 100);
        bar.setProgress(100);
        Bitmap frame = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(frame));
        // Pixel (50, 50) is the centre of the 100-pixel frame, where full progress must show the
        // drawable's own opaque colour.
        assertEquals(0xFF43A047, frame.getPixel(50, 50));
    }
}

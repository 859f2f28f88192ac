package com.xy.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows a brightened copy of its drawable while pressed and the unmodified drawable otherwise. The
 * brightened copy is built on the first press and cached until the drawable changes.
 */
public class CustomImageView extends ImageView {

    private Drawable highlightDrawable, originalDrawable;

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTouchListener();
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupTouchListener();
    }

    /**
     * Build a highlight image
     */
    private void buildHighlightDrawable() {
        // Return if already created
        if (highlightDrawable != null) {
            return;
        }
        // Nothing to highlight without an original drawable
        if (originalDrawable == null)
            return;

        // Get width, height and config
        int imgWidth = originalDrawable.getIntrinsicWidth();
        // Needs a drawable with a positive intrinsic size. createBitmap rejects a width or height
        // of zero or less.
        int imgHeight = originalDrawable.getIntrinsicHeight();
        if (imgWidth <= 0 || imgHeight <= 0) {
            // Without a positive intrinsic size, keep showing the original drawable while pressed
            highlightDrawable = originalDrawable;
            return;
        }
        // Opaque sources can drop alpha and use the smaller RGB_565. Translucent ones need
        // ARGB_8888, or getPixel would read their transparent areas as black.
        Bitmap.Config config = originalDrawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;

        // Create a bitmap
        Bitmap bitmap = Bitmap.createBitmap(imgWidth, imgHeight, config);

        // Create a canvas to draw on
        Canvas canvas = new Canvas(bitmap);
        originalDrawable.setBounds(0, 0, imgWidth, imgHeight);
        originalDrawable.draw(canvas);

        // Create new pixel array with increased brightness
        int[] pixels = new int[imgWidth * imgHeight];
        int pos = 0;
        for (int row = 0; row < imgHeight; row++) {
            for (int col = 0; col < imgWidth; col++) {
                // Get the color
                int sourcePixel = bitmap.getPixel(col, row);

                // Amount added to each color channel
                int hue = 30;

                // Clamp each channel at 255
                int r, g, b;
                // Adds 30 to each channel and keeps alpha. For example, (200, 240, 10) becomes
                // (230, 255, 40) once clamped.
                r = Color.red(sourcePixel) + hue;
                g = Color.green(sourcePixel) + hue;
                b = Color.blue(sourcePixel) + hue;

                int alpha = Color.alpha(sourcePixel);

                if (r > 255) {
                    r = 255;
                }
                if (g > 255) {
                    g = 255;
                }
                if (b > 255) {
                    b = 255;
                }

                // Pixels are written row by row, matching the stride of imgWidth that createBitmap
                // expects below.
                pixels[pos++] = Color.argb(alpha, r, g, b);
            }
        }

        // Create a new bitmap from modified pixel data
        bitmap = Bitmap.createBitmap(pixels, imgWidth, imgHeight, Bitmap.Config.ARGB_8888);

        // Turn the bitmap into a drawable
        highlightDrawable = new BitmapDrawable(getResources(), bitmap);
    }

    /**
     * Setup a touch listener that changes the color when pressed.
     */
    private void setupTouchListener() {
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        showHighlight();
                        break;
                    case MotionEvent.ACTION_UP:
                        showOriginal();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        showOriginal();
                        break;
                }
                // Consuming every event means onTouchEvent never runs, so click listeners set on
                // this view do not fire.
                return true;
            }
        });
    }

    /**
     * Bypasses the override below, so swapping highlight and original does not overwrite
     * originalDrawable or drop the cache.
     */
    private void setSuperImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    /**
     * Show a highlighted drawable.
     */
    public void showHighlight() {
        buildHighlightDrawable();
        setSuperImageDrawable(highlightDrawable);
    }

    /**
     * Show the original drawable.
     */
    public void showOriginal() {
        setSuperImageDrawable(originalDrawable);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        originalDrawable = drawable;
        // Drop the cached highlight so the next press rebuilds it from the new drawable.
        highlightDrawable = null;
        setSuperImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int id) {
        super.setImageResource(id);
        // Reads back the drawable the framework resolved from the id, so later presses highlight
        // what is actually shown.
        originalDrawable = getDrawable();
        highlightDrawable = null;
    }

}

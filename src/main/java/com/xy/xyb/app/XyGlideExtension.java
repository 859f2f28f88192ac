/*
 * Declares one custom option for Glide's annotation processor, which turns each @GlideOption
 * method into a chainable method on the app's options and requests.
 */
package com.xy.xyb.app;

import com.bumptech.glide.annotation.GlideExtension;
import com.bumptech.glide.annotation.GlideOption;
import com.bumptech.glide.request.RequestOptions;
import com.xy.xyb.R;

/**
 * The app's own Glide option: GlideOptions.applyDefaultOptions() applies it.
 */
@GlideExtension
public final class XyGlideExtension {

    /**
     * Never instantiated; only the static option method is used.
     */
    private XyGlideExtension() {
    }

    /**
     * The default image shows while loading, on failure and for a missing address.
     */
    @GlideOption
    public static void applyDefaultOptions(RequestOptions options) {
        options.placeholder(R.drawable.xy_img_def).error(R.drawable.xy_img_def).fallback(R.drawable.xy_img_def);
    }
}

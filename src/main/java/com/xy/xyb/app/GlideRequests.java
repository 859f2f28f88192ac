/*
 * Makes every request started from this RequestManager a GlideRequest. as creates one directly,
 * and RequestManager builds asBitmap and load on top of as, so their results can be cast. Callers
 * therefore get GlideRequest's chaining methods without casting.
 */
package com.xy.xyb.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The RequestManager that Glide.with returns in this app (made by GeneratedAppGlideModuleImpl):
 * its requests are GlideRequests, so the chained options keep that type.
 */
public class GlideRequests extends RequestManager {

    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
            @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    @NonNull
    @CheckResult
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Every typed request is created here. glide and context are fields inherited from
        // RequestManager.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<Bitmap> asBitmap() {
        // RequestManager builds the bitmap request through as(Bitmap.class), which returns a
        // GlideRequest here, so the cast holds.
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable String string) {
        // load builds on asDrawable, which itself goes through as, so the returned request is a
        // GlideRequest of Drawable.
        return (GlideRequest<Drawable>) super.load(string);
    }
}

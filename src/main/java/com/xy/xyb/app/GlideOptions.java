/*
 * Subclass of Glide's RequestOptions. Each override calls the RequestOptions method and casts the
 * result back, so chained calls keep the GlideOptions type and can still reach
 * applyDefaultOptions(). That method passes the options to XyGlideExtension to apply the shared
 * defaults.
 */
package com.xy.xyb.app;

import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

public final class GlideOptions extends RequestOptions implements Cloneable {

    /**
     * 应用XyGlideExtension中定义的默认加载选项，必要时先复制一份再修改
     */
    @CheckResult
    @NonNull
    public GlideOptions applyDefaultOptions() {
        // When isAutoCloneEnabled() is true, the defaults are applied to a clone and that clone is returned, so
        // callers must use the return value rather than this object.
        if (isAutoCloneEnabled()) {
            return clone().applyDefaultOptions();
        }
        // XyGlideExtension changes this object in place; any value it returns is not used, and
        // this is returned.
        XyGlideExtension.applyDefaultOptions(this);
        return this;
    }

    @Override
    @NonNull
    public final GlideOptions lock() {
        super.lock();
        // After lock(), Glide rejects further changes to this object unless auto-clone is on;
        // returning this keeps the GlideOptions type for chaining.
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions centerCrop() {
        // The cast holds because RequestOptions returns either this object or a clone of it, and a
        // clone keeps the runtime class GlideOptions.
        return (GlideOptions) super.centerCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions fitCenter() {
        return (GlideOptions) super.fitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions centerInside() {
        return (GlideOptions) super.centerInside();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions error(@DrawableRes int resourceId) {
        return (GlideOptions) super.error(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions useAnimationPool(boolean flag) {
        return (GlideOptions) super.useAnimationPool(flag);
    }

    @Override
    @CheckResult
    public final GlideOptions clone() {
        // Object cloning keeps the runtime class, so the copy is a GlideOptions with the same
        // settings, and changing it leaves this object unchanged.
        return (GlideOptions) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions fallback(@DrawableRes int resourceId) {
        return (GlideOptions) super.fallback(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions sizeMultiplier(float multiplier) {
        // Glide rejects a multiplier below 0 or above 1 with IllegalArgumentException; 0.5, for
        // example, loads at half the target size.
        return (GlideOptions) super.sizeMultiplier(multiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions priority(@NonNull Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions placeholder(@DrawableRes int resourceId) {
        return (GlideOptions) super.placeholder(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions override(int width, int height) {
        // Width and height are in pixels and replace the size Glide would take from the target
        // view.
        return (GlideOptions) super.override(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions signature(@NonNull Key key) {
        // The key becomes part of the cache key, so changing it forces a fresh load instead of a
        // cache hit.
        return (GlideOptions) super.signature(key);
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> GlideOptions set(@NonNull Option<T> option, @NonNull T value) {
        // The option and its value must have the same type T, which the compiler checks.
        return (GlideOptions) super.set(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions decode(@NonNull Class<?> resourceClass) {
        return (GlideOptions) super.decode(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.transform(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions apply(@NonNull RequestOptions options) {
        // Copies the settings made in the given options onto this object, so the settings from the
        // options passed in take precedence.
        return (GlideOptions) super.apply(options);
    }

    @Override
    @NonNull
    public final GlideOptions autoClone() {
        // After autoClone(), each call that changes options works on a copy, so callers must keep
        // the returned object.
        return (GlideOptions) super.autoClone();
    }
}

/*
 * Extends Glide's RequestBuilder so the app's options can be chained while the result keeps the
 * GlideRequest type, and calls such as listener or thumbnail can follow. Each option setter gets a
 * GlideOptions from mutableOptions, applies one option, stores the result back in requestOptions
 * and returns the same builder. The overrides of inherited builder methods only narrow the return
 * type. Builders are created by GlideRequests.as, so every typed request of the app's
 * RequestManager is of this type.
 */
package com.xy.xyb.app;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;

/**
 * A RequestBuilder whose option methods return GlideRequest, with the options kept as a
 * GlideOptions.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private, so only code in this package, such as GlideRequests, creates builders.
     */
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
            @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * The options to change: the builder's own GlideOptions, or a GlideOptions copy of them.
     */
    private GlideOptions mutableOptions() {
        // If the builder already holds a GlideOptions, that object is changed. Otherwise the
        // current options are copied into a new GlideOptions through apply.
        if (getMutableOptions() instanceof GlideOptions) {
            return (GlideOptions) getMutableOptions();
        }
        return new GlideOptions().apply(this.requestOptions);
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        // Assigning the result back is what makes the option stick when mutableOptions returned a
        // new GlideOptions rather than the builder's own.
        this.requestOptions = mutableOptions().diskCacheStrategy(strategy);
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
        this.requestOptions = mutableOptions().placeholder(resourceId);
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> fallback(@DrawableRes int resourceId) {
        this.requestOptions = mutableOptions().fallback(resourceId);
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
        this.requestOptions = mutableOptions().error(resourceId);
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> centerCrop() {
        this.requestOptions = mutableOptions().centerCrop();
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> listener) {
        // The cast holds because RequestBuilder.listener returns the builder it was called on,
        // which here is this GlideRequest.
        return (GlideRequest<TranscodeType>) super.listener(listener);
    }

    @Override
    @NonNull
    public GlideRequest<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> errorBuilder) {
        // This is the fallback-request variant of error; as with listener, the base method returns
        // this builder, so the cast holds.
        return (GlideRequest<TranscodeType>) super.error(errorBuilder);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
        // The base method returns this builder after storing the thumbnail request, so the cast
        // holds.
        return (GlideRequest<TranscodeType>) super.thumbnail(thumbnailRequest);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> thumbnail(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // RequestBuilder rejects values outside 0 to 1. For example, 0.25 first loads a
        // quarter-size version of the same image.
        return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
    }
}

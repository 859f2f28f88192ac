/*
 * Glide builds this class by reflection and routes every configuration step through it. Glide's
 * options, component registration and manifest-parsing choice all come from one XyAppGlideModule
 * instance. Its request-manager factory decides the RequestManager type that every Glide.with call
 * returns.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.xy.xyb.app.GlideRequests;
import com.xy.xyb.app.XyAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * The class Glide loads by name at start-up: it hands on to the app's XyAppGlideModule and makes
 * Glide.with return GlideRequests.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * Created once with this module; every configuration call goes to this same instance.
     */
    private final XyAppGlideModule appGlideModule = new XyAppGlideModule();

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    /**
     * Empty, so no library Glide module is skipped when modules are collected.
     */
    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Builds every RequestManager Glide creates per lifecycle, so Glide.with results can be
        // cast to GlideRequests.
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                    @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
                return new GlideRequests(glide, lifecycle, treeNode, context);
            }
        };
    }
}

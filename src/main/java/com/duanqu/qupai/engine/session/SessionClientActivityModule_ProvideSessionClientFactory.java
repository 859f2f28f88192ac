/*
 * Wraps SessionClientActivityModule.provideSessionClient as a dagger Factory. It pulls the
 * Activity and Bundle from its providers at each get call, not at construction. getInstance
 * returns null when no extras or factory class are found, and get turns that case into a
 * NullPointerException.
 */
package com.duanqu.qupai.engine.session;

import android.app.Activity;
import android.os.Bundle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionClientActivityModule_ProvideSessionClientFactory implements Factory<VideoSessionClient> {
  private final SessionClientActivityModule module;
  private final Provider<Activity> activityProvider;
  private final Provider<Bundle> bundleProvider;

  public SessionClientActivityModule_ProvideSessionClientFactory(
      SessionClientActivityModule module,
      Provider<Activity> activityProvider,
      Provider<Bundle> bundleProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.bundleProvider = bundleProvider;
  }

  @Override
  public VideoSessionClient get() {
    VideoSessionClient client = module.provideSessionClient(activityProvider.get(), bundleProvider.get());
    if (client == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return client;
  }

  public static Factory<VideoSessionClient> create(
      SessionClientActivityModule module,
      Provider<Activity> activityProvider,
      Provider<Bundle> bundleProvider) {
    return new SessionClientActivityModule_ProvideSessionClientFactory(
        module, activityProvider, bundleProvider);
  }
}

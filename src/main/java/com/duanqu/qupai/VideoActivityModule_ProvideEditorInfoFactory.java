/*
 * Adapts VideoActivityModule.provideEditorInfo to the dagger Factory interface. It calls the
 * module again on every get and refuses to pass on a null result.
 */
package com.duanqu.qupai;

import com.duanqu.qupai.recorder.EditorCreateInfo;

import dagger.internal.Factory;

public final class VideoActivityModule_ProvideEditorInfoFactory implements Factory<EditorCreateInfo> {
  private final VideoActivityModule module;

  public VideoActivityModule_ProvideEditorInfoFactory(VideoActivityModule module) {
    this.module = module;
  }

  @Override
  public EditorCreateInfo get() {
    EditorCreateInfo info = module.provideEditorInfo();
    // A null from the module becomes a NullPointerException here, so callers of get never receive
    // null.
    if (info == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return info;
  }

  public static Factory<EditorCreateInfo> create(VideoActivityModule module) {
    return new VideoActivityModule_ProvideEditorInfoFactory(module);
  }
}

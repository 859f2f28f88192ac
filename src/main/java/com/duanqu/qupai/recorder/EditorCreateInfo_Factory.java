/*
 * Singleton dagger Factory that returns a newly constructed, empty EditorCreateInfo on every get.
 */
package com.duanqu.qupai.recorder;

import dagger.internal.Factory;

public enum EditorCreateInfo_Factory implements Factory<EditorCreateInfo> {
  INSTANCE;

  @Override
  public EditorCreateInfo get() {
    return new EditorCreateInfo();
  }

  public static Factory<EditorCreateInfo> create() {
    return INSTANCE;
  }
}

// Stand-in for the Qupai SDK's ApplicationGlue (com.duanqu.qupai.jni): the hook that readies the
// SDK's native media engine. That engine is not rebuilt, so there is nothing to ready.
package com.duanqu.qupai.jni;

import android.content.Context;

public class ApplicationGlue {

    public static void initialize(Context context) {
    }
}

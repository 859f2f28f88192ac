// Stand-in for the Qupai SDK's RecorderBinding (com.duanqu.qupai.recorder): ties the recorder
// screen's views to its RecorderSession.
package com.duanqu.qupai.recorder;

public class RecorderBinding {

    private final RecorderSession session = new RecorderSession();

    public RecorderSession getSession() {
        return session;
    }
}

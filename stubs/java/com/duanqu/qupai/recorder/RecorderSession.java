// Stand-in for the Qupai SDK's RecorderSession (com.duanqu.qupai.recorder): the state of a camera
// recording. The stand-in recorder (VideoActivity) has no camera preview, so a session starts
// idle with the back camera and the light off, and only the light can be turned.
package com.duanqu.qupai.recorder;

public class RecorderSession {

    private boolean lightOn;

    public boolean isRecording() {
        return false;
    }

    public boolean isFlashLightViewOn() {
        return false;
    }

    public boolean isFrontCamera() {
        return false;
    }

    public boolean isLightOn() {
        return lightOn;
    }

    public void turnLight() {
        lightOn = !lightOn;
    }
}

// Stand-in for the Qupai SDK's VideoSessionCreateInfo (com.duanqu.qupai.engine.session): the
// settings of a recording session, put in the recorder screen's Intent. The stand-in recorder
// (VideoActivity) records for the output duration limit; the camera, beauty, timeline and export
// settings have no camera or encoder to act on, so they are accepted and not kept.
package com.duanqu.qupai.engine.session;

import java.io.Serializable;

public class VideoSessionCreateInfo implements Serializable {

    private final float outputDurationLimit;

    private VideoSessionCreateInfo(Builder builder) {
        outputDurationLimit = builder.outputDurationLimit;
    }

    /** Seconds. */
    public float getOutputDurationLimit() {
        return outputDurationLimit;
    }

    public static class Builder {
        private float outputDurationLimit;

        /** Seconds. */
        public Builder setOutputDurationLimit(float seconds) {
            outputDurationLimit = seconds;
            return this;
        }

        public Builder setOutputDurationMin(float seconds) {
            return this;
        }

        public Builder setMovieExportOptions(MovieExportOptions options) {
            return this;
        }

        public Builder setBeautyProgress(int progress) {
            return this;
        }

        public Builder setBeautySkinOn(boolean on) {
            return this;
        }

        public Builder setCameraFacing(int facing) {
            return this;
        }

        public Builder setVideoSize(int width, int height) {
            return this;
        }

        public Builder setCaptureHeight(int height) {
            return this;
        }

        public Builder setBeautySkinViewOn(boolean on) {
            return this;
        }

        public Builder setFlashLightOn(boolean on) {
            return this;
        }

        public Builder setTimelineTimeIndicator(boolean on) {
            return this;
        }

        public VideoSessionCreateInfo build() {
            return new VideoSessionCreateInfo(this);
        }
    }
}

// Stand-in for the Qupai SDK's MovieExportOptions (com.duanqu.qupai.engine.session): the encoder
// and muxer settings of a recording. The encoder is not rebuilt, so the settings are accepted and
// not kept.
package com.duanqu.qupai.engine.session;

import java.io.Serializable;

public class MovieExportOptions implements Serializable {

    public static class Builder {

        public Builder setVideoProfile(String videoProfile) {
            return this;
        }

        public Builder setVideoBitrate(int videoBitrate) {
            return this;
        }

        public Builder setVideoPreset(String videoPreset) {
            return this;
        }

        public Builder setVideoRateCRF(int videoRateCRF) {
            return this;
        }

        public Builder setOutputVideoLevel(int outputVideoLevel) {
            return this;
        }

        public Builder setOutputVideoTune(String outputVideoTune) {
            return this;
        }

        public Builder configureMuxer(String option, String value) {
            return this;
        }

        public MovieExportOptions build() {
            return new MovieExportOptions();
        }
    }
}

package com.vivo.mobilead.video;

/** Stand-in for the vivo ad SDK's rewarded video ad parameters: the ad position id. */
public class VideoAdParams {
    String positionId;

    public static class Builder {
        private final VideoAdParams params = new VideoAdParams();

        public Builder(String positionId) {
            params.positionId = positionId;
        }

        public VideoAdParams build() {
            return params;
        }
    }
}

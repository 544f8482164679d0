// Stand-in for the unserved MNZXingCode scanner (com.google.zxing.client.android): written from this app's calls; a picture given by the host stands for the camera frame and is decoded with zxing core.
package com.google.zxing.client.android.model;

import com.google.zxing.client.android.other.MNCustomViewBindCallback;

/** How the scan page would look; there is no scan page, so the settings are taken and not used. */
public class MNScanConfig {

    private MNScanConfig() {
    }

    public enum ZoomControllerLocation {
        Bottom
    }

    public enum LaserStyle {
        Grid
    }

    public static class Builder {

        public Builder isShowVibrate(boolean show) {
            return this;
        }

        public Builder isShowBeep(boolean show) {
            return this;
        }

        public Builder isShowPhotoAlbum(boolean show) {
            return this;
        }

        public Builder isShowLightController(boolean show) {
            return this;
        }

        public Builder setActivityOpenAnime(int anim) {
            return this;
        }

        public Builder setActivityExitAnime(int anim) {
            return this;
        }

        public Builder setStatusBarConfigs(String color, boolean dark) {
            return this;
        }

        public Builder setScanColor(String color) {
            return this;
        }

        public Builder setSupportZoom(boolean support) {
            return this;
        }

        public Builder isShowZoomController(boolean show) {
            return this;
        }

        public Builder setZoomControllerLocation(ZoomControllerLocation location) {
            return this;
        }

        public Builder setLaserStyle(LaserStyle style) {
            return this;
        }

        public Builder setBgColor(String color) {
            return this;
        }

        public Builder setGridScanLineColumn(int column) {
            return this;
        }

        public Builder setGridScanLineHeight(int height) {
            return this;
        }

        public Builder setScanFrameHeightOffsets(int offsets) {
            return this;
        }

        public Builder setFullScreenScan(boolean fullScreen) {
            return this;
        }

        public Builder isShowResultPoint(boolean show) {
            return this;
        }

        public Builder setResultPointConfigs(int size, int strokeWidth, int strokeColorAlpha, String strokeColor, String color) {
            return this;
        }

        public Builder setSupportMultiQRCode(boolean support) {
            return this;
        }

        /**
         * The callback is never called in this stub, so no custom shade layout is inflated or
         * bound; the library inflates the layout and passes it to onBindView when its scan page
         * opens.
         */
        public Builder setCustomShadeViewLayoutID(int layoutId, MNCustomViewBindCallback callback) {
            return this;
        }

        public MNScanConfig builder() {
            return new MNScanConfig();
        }
    }
}

// Stand-in for HMS ScanKit (not served by Maven): only the members this app calls.
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {
    public final int scanType;
    public final boolean photoMode;

    private HmsScanAnalyzerOptions(int scanType, boolean photoMode) {
        this.scanType = scanType;
        this.photoMode = photoMode;
    }

    public static class Creator {
        private int scanType = HmsScan.ALL_SCAN_TYPE;
        private boolean photoMode;

        public Creator setHmsScanTypes(int type) {
            scanType = type;
            return this;
        }

        public Creator setPhotoMode(boolean photoMode) {
            this.photoMode = photoMode;
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(scanType, photoMode);
        }
    }
}

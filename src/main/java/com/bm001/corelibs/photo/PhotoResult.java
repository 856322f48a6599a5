package com.bm001.corelibs.photo;

/**
 * Holds one picked photo's compressed path, original path and optional base64.
 */
public class PhotoResult {
    /**
     * 选择照片返回的数据
     */

        private String filePath; //压缩后的文件路径
        private String originalPath; //原文件路径
        /**
         * Empty when base64 was not requested.
         */
        private String base64; //图片的base64

        public String getFilePath() {
            return filePath;
        }

        public String getOriginalPath() {
            return originalPath;
        }

        public String getBase64() {
            return base64;
        }

        public PhotoResult(String filePath, String originalPath, String base64) {
            this.filePath = filePath;
            this.originalPath = originalPath;
            this.base64 = base64;
        }

}

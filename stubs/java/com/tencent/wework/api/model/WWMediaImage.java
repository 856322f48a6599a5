// Stand-in for WeChat Work (WeWork) SDK (not served by Maven): only the members this app calls.
package com.tencent.wework.api.model;

public class WWMediaImage extends WWMediaMessage.WWMediaObject {
    public String fileName;
    public String filePath;
}

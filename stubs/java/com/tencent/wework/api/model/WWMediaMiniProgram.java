// Stand-in for WeChat Work (WeWork) SDK (not served by Maven): only the members this app calls.
package com.tencent.wework.api.model;

public class WWMediaMiniProgram extends WWMediaMessage.WWMediaObject {
    public String schema;
    public String username;
    public String path;
    public byte[] hdImageData;
}

// Stand-in for WeChat Work (WeWork) SDK (not served by Maven): only the members this app calls.
package com.tencent.wework.api.model;

public class WWMediaText extends WWMediaMessage.WWMediaObject {
    public String text;

    public WWMediaText(String text) {
        this.text = text;
    }
}

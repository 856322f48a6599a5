// Stand-in for WeChat Work (WeWork) SDK (not served by Maven): only the members this app calls.
package com.tencent.wework.api;

import com.tencent.wework.api.model.BaseMessage;

public interface IWWAPIEventHandler {
    void handleResp(BaseMessage resp);
}

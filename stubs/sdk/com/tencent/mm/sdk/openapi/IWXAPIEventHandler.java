// Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served by any registry): receives the
// requests and responses that IWXAPI.handleIntent finds in an intent.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}

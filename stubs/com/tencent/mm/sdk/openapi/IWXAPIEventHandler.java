// Stand-in for the WeChat SDK's callback interface (com.tencent.mm.sdk.openapi), which is not in the project:
// what the app's WXEntryActivity receives from IWXAPI.handleIntent.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {

	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}

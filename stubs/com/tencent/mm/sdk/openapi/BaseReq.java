// Stand-in for the WeChat SDK's request base class (com.tencent.mm.sdk.openapi), which is not in the project.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
}

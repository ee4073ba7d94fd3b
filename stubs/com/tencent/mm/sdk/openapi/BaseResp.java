// Stand-in for the WeChat SDK's answer base class (com.tencent.mm.sdk.openapi), which is not in the project:
// errCode is 0 when the user approved, -2 when they cancelled, -4 when they denied.
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {

	public int errCode;

	/** 1 = sign-in (SendAuth). */
	public abstract int getType();
}

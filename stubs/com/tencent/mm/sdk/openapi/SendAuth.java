// Stand-in for the WeChat SDK's sign-in request and answer (com.tencent.mm.sdk.openapi), which are not in the
// project. The answer's token is the authorization code the app exchanges for an access token.
package com.tencent.mm.sdk.openapi;

public final class SendAuth {

	private SendAuth() {
	}

	public static class Req extends BaseReq {
		public String scope;
		public String state;
	}

	public static class Resp extends BaseResp {
		public String token;

		@Override
		public int getType() {
			return 1;
		}
	}
}

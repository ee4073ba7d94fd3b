// Stand-in for the union SDK's login result (com.bh.sdk), which is not in the project: the signed-in user as the
// game receives it.
package com.bh.sdk;

public class LTEntity {

	private final String uid, token, channelid, gameid, ext;

	public LTEntity(String uid, String token, String channelid, String gameid, String ext) {
		this.uid = uid;
		this.token = token;
		this.channelid = channelid;
		this.gameid = gameid;
		this.ext = ext;
	}

	public String getUid() {
		return uid;
	}

	public String getToken() {
		return token;
	}

	public String getChannelid() {
		return channelid;
	}

	public String getGameid() {
		return gameid;
	}

	public String getExt() {
		return ext;
	}
}

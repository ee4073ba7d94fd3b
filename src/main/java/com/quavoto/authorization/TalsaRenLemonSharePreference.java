package com.quavoto.authorization;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的用户 id 与渠道 id, 未保存时为 ""
 */
public class TalsaRenLemonSharePreference {

	private static final String NAME = "talsaren_lemon";

	private SharedPreferences preferences;

	private TalsaRenLemonSharePreference(Context context) {
		preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static TalsaRenLemonSharePreference getInstance(Context context) {
		return new TalsaRenLemonSharePreference(context);
	}

	public String getUserid() {
		return preferences.getString("userid", "");
	}

	public String getChannelid() {
		return preferences.getString("channelid", "");
	}

}

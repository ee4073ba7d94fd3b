// Stand-in for an obfuscated TalkingData SDK class (as) that AlertActivity calls to read a stored value: a
// string from the named preferences file.
package com.tendcloud.tenddata;

import android.content.Context;

final class as
{
	static String b(Context context, String prefFile, String key, String defValue)
	{
		return context.getSharedPreferences(prefFile, 0).getString(key, defValue);
	}
}

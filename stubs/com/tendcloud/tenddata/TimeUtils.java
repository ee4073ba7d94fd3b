// Stand-in for the TalkingData SDK's time helper (not in the project): the time the SDK was first set up,
// as TalkingDataGA.init stores it in PrefStore.
package com.tendcloud.tenddata;

import android.content.Context;

final class TimeUtils
{
	static long getTime(Context context)
	{
		return PrefStore.getInitTime(context);
	}
}

// Stand-in for the TalkingData SDK's event check (not in the project): an event without an id is refused
// before it is queued.
package com.tendcloud.tenddata;

import android.text.TextUtils;

final class EventChecker
{
	static void check(DataEvents.BaseEvent event)
	{
		if (TextUtils.isEmpty(event.getEventId()))
			throw new IllegalArgumentException("event without id");
	}
}

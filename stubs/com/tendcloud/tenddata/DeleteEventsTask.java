// Stand-in for the TalkingData SDK's delete task (not in the project): removes the given stored events from
// the normal table.
package com.tendcloud.tenddata;

import java.util.List;

final class DeleteEventsTask extends DatabaseTask
{
	private final List	events;

	DeleteEventsTask(List events)
	{
		this.events = events;
	}

	@Override
	void run()
	{
		for (Object event : events)
			db.delete(EventStore.NORMAL_EVENT_TABLE, EventStore.EVENT_DATA_COLUMN + "=?",
					new String[] { ((StoredEvent) event).eventData });
	}
}

// Stand-in for the TalkingData SDK's insert task (not in the project): stores one event in the normal table.
package com.tendcloud.tenddata;

import android.content.ContentValues;

final class InsertEventTask extends DatabaseTask
{
	private final String	eventData;

	InsertEventTask(String eventData)
	{
		this.eventData = eventData;
	}

	@Override
	void run()
	{
		ContentValues values = new ContentValues();
		values.put(EventStore.EVENT_DATA_COLUMN, eventData);
		db.insert(EventStore.NORMAL_EVENT_TABLE, null, values);
	}
}

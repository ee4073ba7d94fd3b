// Stand-in for the TalkingData SDK's hashed insert task (not in the project): stores one exception event with
// its hash key in the exception table.
package com.tendcloud.tenddata;

import android.content.ContentValues;

final class InsertHashedEventTask extends DatabaseTask
{
	private final String	eventData;
	private final String	hashKey;

	InsertHashedEventTask(String eventData, String hashKey)
	{
		this.eventData = eventData;
		this.hashKey = hashKey;
	}

	@Override
	void run()
	{
		ContentValues values = new ContentValues();
		values.put(EventStore.EVENT_DATA_COLUMN, eventData);
		values.put(EventStore.EVENT_HASH_KEY_COLUMN, hashKey);
		db.insert(EventStore.EXCEPTION_EVENT_TABLE, null, values);
	}
}

// Stand-in for the TalkingData SDK's query task (not in the project): reads the stored events of the normal
// table, oldest first.
package com.tendcloud.tenddata;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

final class QueryEventsTask extends DatabaseTask
{
	private final List<StoredEvent>	result	= new ArrayList<StoredEvent>();

	@Override
	void run()
	{
		Cursor cursor = db.query(EventStore.NORMAL_EVENT_TABLE, new String[] { EventStore.EVENT_DATA_COLUMN },
				null, null, null, null, EventStore.ID_COLUMN);
		while (cursor.moveToNext())
			result.add(new StoredEvent(cursor.getString(0)));
		cursor.close();
	}

	List getResult()
	{
		return result;
	}
}

/*
 * Persists serialized events in a local SQLite database through EventDbHelper. Plain events go in
 * one table, and exception events go in another together with their hash key. saveEvent converts
 * an event to JSON and passes a task to runWriteTask, which opens the database, runs the task
 * inside a transaction, and closes it. The public operations are synchronized on the store, so
 * their opens and closes never interleave.
 */
package com.tendcloud.tenddata;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

final class EventStore
{
	static final int	MAX_EVENTS						= 100;

	static final int	BATCH_SIZE						= 10;

	static final String	ID_COLUMN						= "_id";
	static final String	EVENT_DATA_COLUMN				= "event_data";

	static final String	NORMAL_EVENT_TABLE				= "normal_event";
	static final String	EXCEPTION_EVENT_TABLE			= "exception_event";

	static final String	CREATE_NORMAL_TABLE_SQL			= "CREATE TABLE " + NORMAL_EVENT_TABLE
			+ " (" + ID_COLUMN + " INTEGER PRIMARY KEY autoincrement," + EVENT_DATA_COLUMN
			+ " TEXT)";

	static final String	EVENT_HASH_KEY_COLUMN			= "event_hash_key";
	static final String	CREATE_EXCEPTION_TABLE_SQL		= "CREATE TABLE " + EXCEPTION_EVENT_TABLE
			+ " (" + ID_COLUMN + " INTEGER PRIMARY KEY autoincrement," + EVENT_DATA_COLUMN
			+ " TEXT," + EVENT_HASH_KEY_COLUMN + " TEXT)";

	EventDbHelper dbHelper;

	public EventStore()
	{
		dbHelper = new EventDbHelper(TalkingDataGA.sContext);
	}

	/**
	 * The transaction is marked successful only after task.run returns normally.
	 */
	private void runWriteTask(DatabaseTask task)
	{
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		db.beginTransaction();
		task.setDB(db);
		task.run();
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}

	private void runReadTask(DatabaseTask task)
	{
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		task.setDB(db);
		task.run();
		db.close();
	}

	synchronized List loadEvents()
	{
		QueryEventsTask task = new QueryEventsTask();
		runReadTask(task);
		return task.getResult();
	}

	/**
	 * Skips storage when toJsonString returned null, and sends exception events to the hashed
	 * table under their key.
	 */
	synchronized void saveEvent(DataEvents.BaseEvent event)
	{
		String eventData = event.toJsonString();
		Logger.trace("Save event data:", eventData);
		if (eventData != null)
		{
			if (!event.isExceptionEvent())
			{
				runWriteTask(new InsertEventTask(eventData));
			}
			else
			{
				DataEvents.HashKeyProvider provider = (DataEvents.HashKeyProvider) event;
				runWriteTask(new InsertHashedEventTask(eventData, provider.getHashKey()));
			}
		}
	}

	/**
	 * Does nothing for a null or empty list; after a deletion it clears the caller's list.
	 */
	synchronized void deleteEvents(List events)
	{
		if (events != null && events.size() != 0)
		{
			runWriteTask(new DeleteEventsTask(events));
			events.clear();
		}
	}

}

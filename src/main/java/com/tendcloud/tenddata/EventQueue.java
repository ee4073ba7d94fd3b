/*
 * Stores events as UTF-8 bytes in one file-backed queue, which all three synchronized static
 * methods share. loadPendingEvents first copies any rows from the SQLite database file, if it
 * exists, into the queue. It then reads up to 200 entries back as StoredEvent objects. cacheEvent
 * appends one serialised event, and flushQueue calls commitRead.
 */
package com.tendcloud.tenddata;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

class EventQueue
{

	static String	FILE_NAME		= "tdgadatabase";
	static String	CHARSET_NAME	= "utf-8";
	/**
	 * Every method below locks on the class, so only one thread at a time uses this queue.
	 */
	static EventFileQueue fileQueue = new EventFileQueue(TalkingDataGA.sContext, "tdandroidgame");
	
	/**
	 * 从队列中读取未发送的事件
	 */
	static synchronized List loadPendingEvents()
	{
		File path = TalkingDataGA.sContext.getDatabasePath("TDGAtcagentgame.db");
		List<StoredEvent> sqliteEvents = null;
		if (path.exists())
		{
			EventStore ts = new EventStore();
			sqliteEvents = ts.loadEvents();
			// The file is deleted only after all of its events have been copied.
			boolean copied = true;

			if (sqliteEvents != null && sqliteEvents.size() > 0)
			{
				for (StoredEvent storedevent : sqliteEvents)
				{
					try
					{
						byte[] bytes = storedevent.eventData.getBytes(CHARSET_NAME);
						fileQueue.write(bytes);
						fileQueue.flush();
					}
					catch (UnsupportedEncodingException e)
					{
					}
					catch (IOException e)
					{
						copied = false;
					}
				}
			}
			// A failed encoding leaves copied true, so only an IOException keeps the database
			// file.
			if (copied)
			{
				path.delete();
			}
		}
		
		// If nothing is read, the SQLite list is returned as is, which is null when the file was
		// absent.
		List<byte[]> eventBufferList = fileQueue.read(200);
		if (eventBufferList.size() > 0)
		{
			sqliteEvents = new ArrayList<StoredEvent>();
			
			for (byte[] eventBytes : eventBufferList)
			{
				try
				{
					// Entries that fail to decode are skipped, so the list can be shorter than the
					// buffers read.
					String eventData = new String(eventBytes, CHARSET_NAME);
					sqliteEvents.add(new StoredEvent(eventData));
				}
				catch (UnsupportedEncodingException e)
				{
				}
			}
		}
		
		return sqliteEvents;
	}
	
	/**
	 * 将未发送事件写入缓存
	 */
	static synchronized boolean cacheEvent(DataEvents.BaseEvent event)
	{
		boolean result = false;
		try {
			// Runs before serialisation. Only encoding and IO exceptions are caught here, so
			// anything else it throws propagates to the caller.
			EventChecker.check(event);
			
			byte[] bytes = event.toJsonString().getBytes(CHARSET_NAME);
			fileQueue.write(bytes);
			fileQueue.flush();
			// Only reached when both write and flush succeed; otherwise false is returned.
			result = true;
		}
		catch (UnsupportedEncodingException e) {
		}
		catch (IOException e) {
		}
		return result;
	}

	/**
	 * Returns false when commitRead throws an IOException.
	 */
	public static synchronized boolean flushQueue()
	{
		boolean result = false;
		try {
			fileQueue.commitRead();
			result = true;
		}
		catch (IOException ioe) {
			ioe.printStackTrace();
		}
		return result;
	}
	
	
}

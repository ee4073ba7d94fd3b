// Stand-in for the TalkingData SDK's stored-event record (not in the project): one event's JSON text as kept
// in the queue or the legacy database.
package com.tendcloud.tenddata;

final class StoredEvent
{
	String	eventData;

	StoredEvent(String eventData)
	{
		this.eventData = eventData;
	}
}

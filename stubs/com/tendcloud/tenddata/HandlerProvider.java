// Stand-in for the TalkingData SDK's event handler (obfuscated in the API files as bv.a()): a handler thread
// that takes the API's messages, queues their events through EventQueue and uploads what is queued.
package com.tendcloud.tenddata;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.List;

final class HandlerProvider
{
	static final int	UPLOAD	= 1;
	static Handler		handler;

	static synchronized Handler getHandler()
	{
		if (handler == null)
		{
			HandlerThread thread = new HandlerThread("TDGA");
			thread.start();
			handler = new Handler(thread.getLooper())
			{
				@Override
				public void handleMessage(Message msg)
				{
					handle(this, msg);
				}
			};
		}
		return handler;
	}

	private static void handle(Handler handler, Message msg)
	{
		switch (msg.what)
		{
			case UPLOAD:
				upload();
				return;
			case 7:
				((DataEvents.PaymentEvent) msg.obj).setStatus(DataEvents.PaymentStatus.SUCCESS);
				EventQueue.cacheEvent((DataEvents.BaseEvent) msg.obj);
				break;
			case 12:
				SessionManager.switchAccount((TDGAAccount.AccountSwitch) msg.obj);
				break;
			case 14:
				EventQueue.cacheEvent(new DataEvents.AccountEvent(SessionManager.sessionId, (TDGAAccount) msg.obj));
				break;
			default:
				EventQueue.cacheEvent((DataEvents.BaseEvent) msg.obj);
				break;
		}
		if (!handler.hasMessages(UPLOAD))
			handler.sendEmptyMessage(UPLOAD);
	}

	private static void upload()
	{
		List<StoredEvent> events = EventQueue.loadPendingEvents();
		if (events == null)
			return;
		StringBuilder data = new StringBuilder("{\"device\":").append(new DataEvents.DeviceInfo().toJsonString())
			.append(",\"app\":").append(new DataEvents.AppInfo().toJsonString()).append(",\"events\":[");
		for (int i = 0; i < events.size(); i++)
			data.append(i == 0 ? "" : ",").append(events.get(i).eventData);
		data.append("]}");
		if (ServerUploader.upload(data.toString()))
			EventQueue.flushQueue();
	}
}

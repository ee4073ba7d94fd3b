/*
 * When the completion callback fires, posts a new test event as message 18 to the shared handler,
 * which handles it on the handler's own thread.
 */
package com.tendcloud.tenddata;

import android.os.Handler;
import android.os.Message;

final class PendingMessageListener implements Callbacks.CompletionListener
{
  @Override
  public void onComplete()
  {
    DataEvents.TestEvent event = new DataEvents.TestEvent();
    Handler handler = HandlerProvider.getHandler();
    Message message = Message.obtain(handler, 18);
    message.obj = event;
    handler.sendMessage(message);
  }
}

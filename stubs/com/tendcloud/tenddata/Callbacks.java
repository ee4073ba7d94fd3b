// Stand-in for the TalkingData SDK's callback types (not in the project): the one PendingMessageListener implements.
package com.tendcloud.tenddata;

final class Callbacks
{
	interface CompletionListener
	{
		void onComplete();
	}
}

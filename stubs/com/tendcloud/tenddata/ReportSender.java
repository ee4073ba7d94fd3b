// Stand-in for the TalkingData SDK's message sender (not in the project): shows a message by starting
// AlertActivity with the message's JSON and whether it is an in-app message.
package com.tendcloud.tenddata;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

final class ReportSender
{
	static void send(Context context, JSONObject json, boolean isInApp)
	{
		Intent intent = new Intent(context, AlertActivity.class);
		intent.putExtra(AlertActivity.POPUP_CONTENT, json.toString());
		intent.putExtra(AlertActivity.POPUP_MESSAGE_TYPE, isInApp);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}

// Stand-in for the Android support library's ContextCompat (android.support.v4, served only as an AAR):
// the member the SDK calls, handed on to the framework Context.
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {

	public static int checkSelfPermission(Context context, String permission) {
		return context.checkPermission(permission, Process.myPid(), Process.myUid());
	}

}

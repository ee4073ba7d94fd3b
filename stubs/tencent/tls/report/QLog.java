// Stand-in for the Tencent TLS SDK's log (tencent.tls.report.QLog, not in the project): writes to the Android log.
package tencent.tls.report;

import android.util.Log;

public class QLog {
	public static void i(String msg, long uin) {
		Log.i("TLS", uin + " " + msg);
	}
}

// Stand-in for the Tencent TLS SDK's request state (tencent.tls.request.req_global, not in the project): one login's
// state, the device and app values the SDK fills at its start (zero or empty until then), and the context of each
// request sequence.
package tencent.tls.request;

import java.util.HashMap;
import java.util.Map;

public class req_global {
	public static int _local_id;
	public static int _app_client_version;
	public static int _network_type;
	public static byte[] _sim_operator_name = new byte[0];
	public static byte[] _apn = new byte[0];
	public static int _new_install;
	public static int _read_guid;
	public static int _guid_chg;
	public static int _dev_report;
	public static byte[] _device = new byte[0];
	public static byte[] _IMEI = new byte[0];
	public static int _acc_type;
	public static byte[] _apk_sig = new byte[0];
	public static byte[] _apk_id = new byte[0];
	public static byte[] _apk_v = new byte[0];
	public static int _img_type;

	private static final Map<Long, async_context> _async_data = new HashMap<>();

	public int _encrypt_type;
	public long _uin;
	public long _seq;
	public String _userid;
	public int _sso_seq;
	public byte[] _t172_data;

	public static synchronized async_context get_async_data(long seq) {
		return _async_data.computeIfAbsent(seq, s -> new async_context());
	}
}

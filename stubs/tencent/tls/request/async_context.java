// Stand-in for the Tencent TLS SDK's per-request context (tencent.tls.request.async_context, not in the project): what
// earlier answers of the login server left for the next request of the same sequence.
package tencent.tls.request;

import tencent.tls.tlvs.tlv_t104;
import tencent.tls.tlvs.tlv_t126;

public class async_context {
	public tlv_t104 _t104;
	public tlv_t126 _t126;
	public long _msalt;
	public String _mpasswd;
	public byte[] _tgtgt_key;
}

// Stand-in for TLV 0x106 of the Tencent TLS SDK (tencent.tls.tlvs.tlv_t106, not in the project): the A1 ticket the
// server handed out earlier, set as its payload (set_data) and sent as it is (get_buf).
package tencent.tls.tlvs;

public class tlv_t106 extends tlv_t {
	public tlv_t106() {
		super(0x106);
	}
}

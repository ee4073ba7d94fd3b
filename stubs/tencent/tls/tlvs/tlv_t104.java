// Stand-in for TLV 0x104 of the Tencent TLS SDK (tencent.tls.tlvs.tlv_t104, not in the project): a TLV the server handed
// out earlier, kept as the SDK stored it (set_data) and sent back as it is (get_buf).
package tencent.tls.tlvs;

public class tlv_t104 extends tlv_t {
	public tlv_t104() {
		super(0x104);
	}
}

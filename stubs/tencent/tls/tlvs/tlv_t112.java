// Stand-in for TLV 0x112 of the Tencent TLS SDK (tencent.tls.tlvs.tlv_t112, not in the project): [type][length][payload]
// built from its arguments, laid out as tlv_t says.
package tencent.tls.tlvs;

public class tlv_t112 extends tlv_t {
	public tlv_t112() {
		super(0x112);
	}

	public byte[] get_tlv_112(byte[] userid) {
		return tlv(pack(userid));
	}
}

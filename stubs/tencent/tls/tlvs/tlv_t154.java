// Stand-in for TLV 0x154 of the Tencent TLS SDK (tencent.tls.tlvs.tlv_t154, not in the project): [type][length][payload]
// built from its arguments, laid out as tlv_t says.
package tencent.tls.tlvs;

public class tlv_t154 extends tlv_t {
	public tlv_t154() {
		super(0x154);
	}

	public byte[] get_tlv_154(int sso_seq) {
		return tlv(pack(sso_seq));
	}
}

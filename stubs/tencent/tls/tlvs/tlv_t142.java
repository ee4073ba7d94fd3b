// Stand-in for TLV 0x142 of the Tencent TLS SDK (tencent.tls.tlvs.tlv_t142, not in the project): [type][length][payload]
// built from its arguments, laid out as tlv_t says.
package tencent.tls.tlvs;

public class tlv_t142 extends tlv_t {
	public tlv_t142() {
		super(0x142);
	}

	public byte[] get_tlv_142(byte[] apk_id) {
		return tlv(pack(apk_id));
	}
}

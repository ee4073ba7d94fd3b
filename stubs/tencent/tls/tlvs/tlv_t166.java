// Stand-in for TLV 0x166 of the Tencent TLS SDK (tencent.tls.tlvs.tlv_t166, not in the project): [type][length][payload]
// built from its arguments, laid out as tlv_t says.
package tencent.tls.tlvs;

public class tlv_t166 extends tlv_t {
	public tlv_t166() {
		super(0x166);
	}

	public byte[] get_tlv_166(int img_type) {
		return tlv(pack(img_type));
	}
}

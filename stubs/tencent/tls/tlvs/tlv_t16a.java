// Stand-in for TLV 0x16A of the Tencent TLS SDK (tencent.tls.tlvs.tlv_t16a, not in the project): [type][length][payload]
// built from its arguments, laid out as tlv_t says.
package tencent.tls.tlvs;

public class tlv_t16a extends tlv_t {
	public tlv_t16a() {
		super(0x16a);
	}

	public byte[] get_tlv_16a(byte[] no_pic_sig) {
		return tlv(pack(no_pic_sig));
	}
}

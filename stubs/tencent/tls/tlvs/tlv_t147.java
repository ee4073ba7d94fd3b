// Stand-in for TLV 0x147 of the Tencent TLS SDK (tencent.tls.tlvs.tlv_t147, not in the project): [type][length][payload]
// built from its arguments, laid out as tlv_t says.
package tencent.tls.tlvs;

public class tlv_t147 extends tlv_t {
	public tlv_t147() {
		super(0x147);
	}

	public byte[] get_tlv_147(long appid, byte[] apk_v, byte[] apk_sig) {
		return tlv(pack(appid, apk_v, apk_sig));
	}
}

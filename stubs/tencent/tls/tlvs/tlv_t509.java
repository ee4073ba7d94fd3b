// Stand-in for TLV 0x509 of the Tencent TLS SDK (tencent.tls.tlvs.tlv_t509, not in the project): [type][length][payload]
// built from its arguments, laid out as tlv_t says.
package tencent.tls.tlvs;

public class tlv_t509 extends tlv_t {
	public tlv_t509() {
		super(0x509);
	}

	public byte[] get_tlv_509(byte[] apk_sig, byte[] apk_id) {
		return tlv(pack(apk_sig, apk_id));
	}
}

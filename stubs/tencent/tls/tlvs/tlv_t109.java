// Stand-in for TLV 0x109 of the Tencent TLS SDK (tencent.tls.tlvs.tlv_t109, not in the project): [type][length][payload]
// built from its arguments, laid out as tlv_t says.
package tencent.tls.tlvs;

public class tlv_t109 extends tlv_t {
	public tlv_t109() {
		super(0x109);
	}

	public byte[] get_tlv_109(byte[] imei) {
		return tlv(pack(imei));
	}
}

// Stand-in for TLV 0x16E of the Tencent TLS SDK (tencent.tls.tlvs.tlv_t16e, not in the project): [type][length][payload]
// built from its arguments, laid out as tlv_t says.
package tencent.tls.tlvs;

public class tlv_t16e extends tlv_t {
	public tlv_t16e() {
		super(0x16e);
	}

	public byte[] get_tlv_16e(byte[] device) {
		return tlv(pack(device));
	}
}

// Stand-in for TLV 0x172 of the Tencent TLS SDK (tencent.tls.tlvs.tlv_t172, not in the project): [type][length][payload]
// built from its arguments, laid out as tlv_t says.
package tencent.tls.tlvs;

public class tlv_t172 extends tlv_t {
	public tlv_t172() {
		super(0x172);
	}

	public byte[] get_tlv_172(byte[] data) {
		return tlv(pack(data));
	}
}

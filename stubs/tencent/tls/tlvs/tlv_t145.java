// Stand-in for TLV 0x145 of the Tencent TLS SDK (tencent.tls.tlvs.tlv_t145, not in the project): [type][length][payload]
// built from its arguments, laid out as tlv_t says.
package tencent.tls.tlvs;

public class tlv_t145 extends tlv_t {
	public tlv_t145() {
		super(0x145);
	}

	public byte[] get_tlv_145(byte[] imei) {
		return tlv(pack(imei));
	}
}

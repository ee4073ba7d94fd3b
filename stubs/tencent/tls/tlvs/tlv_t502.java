// Stand-in for TLV 0x502 of the Tencent TLS SDK (tencent.tls.tlvs.tlv_t502, not in the project): [type][length][payload]
// built from its arguments, laid out as tlv_t says.
package tencent.tls.tlvs;

public class tlv_t502 extends tlv_t {
	public tlv_t502() {
		super(0x502);
	}

	public byte[] get_tlv_502(int acc_type) {
		return tlv(pack(acc_type));
	}
}

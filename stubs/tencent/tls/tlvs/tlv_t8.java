// Stand-in for TLV 0x8 of the Tencent TLS SDK (tencent.tls.tlvs.tlv_t8, not in the project): [type][length][payload]
// built from its arguments, laid out as tlv_t says.
package tencent.tls.tlvs;

public class tlv_t8 extends tlv_t {
	public tlv_t8() {
		super(0x8);
	}

	public byte[] get_tlv_8(int flag, int local_id, int reserved) {
		return tlv(pack(flag, local_id, reserved));
	}
}

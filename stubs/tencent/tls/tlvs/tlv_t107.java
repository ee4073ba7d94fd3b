// Stand-in for TLV 0x107 of the Tencent TLS SDK (tencent.tls.tlvs.tlv_t107, not in the project): [type][length][payload]
// built from its arguments, laid out as tlv_t says.
package tencent.tls.tlvs;

public class tlv_t107 extends tlv_t {
	public tlv_t107() {
		super(0x107);
	}

	public byte[] get_tlv_107(int pic_type, int cap_type, int pic_size, int ret_type) {
		return tlv(pack(pic_type, cap_type, pic_size, ret_type));
	}
}

// Stand-in for TLV 0x1 of the Tencent TLS SDK (tencent.tls.tlvs.tlv_t1, not in the project): [type][length][payload]
// built from its arguments, laid out as tlv_t says.
package tencent.tls.tlvs;

public class tlv_t1 extends tlv_t {
	public tlv_t1() {
		super(0x1);
	}

	public byte[] get_tlv_1(long uin, byte[] client_ip) {
		return tlv(pack(uin, client_ip));
	}
}

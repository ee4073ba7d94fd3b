// Stand-in for TLV 0x141 of the Tencent TLS SDK (tencent.tls.tlvs.tlv_t141, not in the project): [type][length][payload]
// built from its arguments, laid out as tlv_t says.
package tencent.tls.tlvs;

public class tlv_t141 extends tlv_t {
	public tlv_t141() {
		super(0x141);
	}

	public byte[] get_tlv_141(byte[] sim_operator, int network_type, byte[] apn) {
		return tlv(pack(sim_operator, network_type, apn));
	}
}

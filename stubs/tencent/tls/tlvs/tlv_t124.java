// Stand-in for TLV 0x124 of the Tencent TLS SDK (tencent.tls.tlvs.tlv_t124, not in the project): [type][length][payload]
// built from its arguments, laid out as tlv_t says.
package tencent.tls.tlvs;

public class tlv_t124 extends tlv_t {
	public tlv_t124() {
		super(0x124);
	}

	public byte[] get_tlv_124(byte[] os_type, byte[] os_version, int network_type, byte[] sim_operator, byte[] reserved, byte[] apn) {
		return tlv(pack(os_type, os_version, network_type, sim_operator, reserved, apn));
	}
}

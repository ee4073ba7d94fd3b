// Stand-in for TLV 0x127 of the Tencent TLS SDK (tencent.tls.tlvs.tlv_t127, not in the project): [type][length][payload]
// built from its arguments, laid out as tlv_t says.
package tencent.tls.tlvs;

public class tlv_t127 extends tlv_t {
	public tlv_t127() {
		super(0x127);
	}

	public byte[] get_tlv_127(byte[] code, byte[] random) {
		return tlv(pack(code, random));
	}
}

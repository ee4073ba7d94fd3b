// Stand-in for TLV 0x184 of the Tencent TLS SDK (tencent.tls.tlvs.tlv_t184, not in the project): [type][length][payload]
// built from its arguments, laid out as tlv_t says.
package tencent.tls.tlvs;

public class tlv_t184 extends tlv_t {
	public tlv_t184() {
		super(0x184);
	}

	public byte[] get_tlv_184(long salt, String passwd) {
		return tlv(pack(salt, passwd));
	}
}

// Stand-in for TLV 0x177 of the Tencent TLS SDK (tencent.tls.tlvs.tlv_t177, not in the project): [type][length][payload]
// built from its arguments, laid out as tlv_t says.
package tencent.tls.tlvs;

public class tlv_t177 extends tlv_t {
	public tlv_t177() {
		super(0x177);
	}

	public byte[] get_tlv_177(long build_time, String version) {
		return tlv(pack(build_time, version));
	}
}

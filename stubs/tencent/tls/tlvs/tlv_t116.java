// Stand-in for TLV 0x116 of the Tencent TLS SDK (tencent.tls.tlvs.tlv_t116, not in the project): [type][length][payload]
// built from its arguments, laid out as tlv_t says.
package tencent.tls.tlvs;

public class tlv_t116 extends tlv_t {
	public tlv_t116() {
		super(0x116);
	}

	public byte[] get_tlv_116(int bitmap, int getsig, long[] appids) {
		return tlv(pack(bitmap, getsig, appids));
	}
}

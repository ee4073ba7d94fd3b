// Stand-in for TLV 0x100 of the Tencent TLS SDK (tencent.tls.tlvs.tlv_t100, not in the project): [type][length][payload]
// built from its arguments, laid out as tlv_t says.
package tencent.tls.tlvs;

public class tlv_t100 extends tlv_t {
	public tlv_t100() {
		super(0x100);
	}

	public byte[] get_tlv_100(long appid, long wxappid, int client_version, int getsig) {
		return tlv(pack(appid, wxappid, client_version, getsig));
	}
}

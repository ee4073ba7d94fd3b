// Stand-in for TLV 0x18 of the Tencent TLS SDK (tencent.tls.tlvs.tlv_t18, not in the project): [type][length][payload]
// built from its arguments, laid out as tlv_t says.
package tencent.tls.tlvs;

public class tlv_t18 extends tlv_t {
	public tlv_t18() {
		super(0x18);
	}

	public byte[] get_tlv_18(long appid, int client_version, long uin, int rc) {
		return tlv(pack(appid, client_version, uin, rc));
	}
}

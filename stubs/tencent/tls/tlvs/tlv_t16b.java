// Stand-in for TLV 0x16B of the Tencent TLS SDK (tencent.tls.tlvs.tlv_t16b, not in the project): [type][length][payload]
// built from its arguments, one String field per domain, laid out as tlv_t says.
package tencent.tls.tlvs;

import java.util.List;

public class tlv_t16b extends tlv_t {
	public tlv_t16b() {
		super(0x16b);
	}

	public byte[] get_tlv_16b(List<String> domains) {
		return tlv(pack(domains.toArray()));
	}
}

// Stand-in for TLV 0x126 of the Tencent TLS SDK (tencent.tls.tlvs.tlv_t126, not in the project): the server's random
// for an SMS login, kept as the SDK stored it (set_data); its payload is the random.
package tencent.tls.tlvs;

import java.util.Arrays;

public class tlv_t126 extends tlv_t {
	public tlv_t126() {
		super(0x126);
	}

	public byte[] get_random() {
		return Arrays.copyOfRange(_buf, 4, _buf.length);
	}
}

// Stand-in for TLV 0x144 of the Tencent TLS SDK (tencent.tls.tlvs.tlv_t144, not in the project): the device TLVs
// (0x109, 0x124, 0x128, 0x16E), laid out as tlv_t says and sealed under the given key (util.encrypt).
package tencent.tls.tlvs;

import tencent.tls.tools.util;

public class tlv_t144 extends tlv_t {
	public tlv_t144() {
		super(0x144);
	}

	public byte[] get_tlv_144(byte[] t109, byte[] t124, byte[] t128, byte[] t16e, byte[] key) {
		return tlv(util.encrypt(key, pack(t109, t124, t128, t16e)));
	}
}

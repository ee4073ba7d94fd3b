// Stand-in for TLV 0x128 of the Tencent TLS SDK (tencent.tls.tlvs.tlv_t128, not in the project): [type][length][payload]
// built from its arguments, laid out as tlv_t says.
package tencent.tls.tlvs;

public class tlv_t128 extends tlv_t {
	public tlv_t128() {
		super(0x128);
	}

	public byte[] get_tlv_128(int new_install, int read_guid, int guid_chg, int dev_report, byte[] device, byte[] imei, byte[] guid) {
		return tlv(pack(new_install, read_guid, guid_chg, dev_report, device, imei, guid));
	}
}

/*
 * Builds and sends a login request with command 0x837 and sub-command 0xf that carries the A1 blob
 * and the no_pic_sig bytes. make_request decrypts the given A1 first. On each pass it has
 * get_request_body pack 21 listed tags into an encrypted body, then wraps the body in a packet,
 * sends it and reads the answer, repeating once on 0xB4. The tag values mix the call's arguments,
 * static device and app data from req_global, fields of _g, and the async context stored under
 * _g._seq, which must already hold _tgtgt_key.
 */
package tencent.tls.request;

import java.util.List;

import tencent.tls.platform.TLSUserInfo;
import tencent.tls.report.QLog;
import tencent.tls.tlvs.tlv_t1;
import tencent.tls.tlvs.tlv_t100;
import tencent.tls.tlvs.tlv_t106;
import tencent.tls.tlvs.tlv_t107;
import tencent.tls.tlvs.tlv_t109;
import tencent.tls.tlvs.tlv_t112;
import tencent.tls.tlvs.tlv_t116;
import tencent.tls.tlvs.tlv_t124;
import tencent.tls.tlvs.tlv_t128;
import tencent.tls.tlvs.tlv_t141;
import tencent.tls.tlvs.tlv_t142;
import tencent.tls.tlvs.tlv_t144;
import tencent.tls.tlvs.tlv_t145;
import tencent.tls.tlvs.tlv_t147;
import tencent.tls.tlvs.tlv_t154;
import tencent.tls.tlvs.tlv_t166;
import tencent.tls.tlvs.tlv_t16a;
import tencent.tls.tlvs.tlv_t16b;
import tencent.tls.tlvs.tlv_t16e;
import tencent.tls.tlvs.tlv_t172;
import tencent.tls.tlvs.tlv_t177;
import tencent.tls.tlvs.tlv_t18;
import tencent.tls.tlvs.tlv_t502;
import tencent.tls.tlvs.tlv_t509;
import tencent.tls.tlvs.tlv_t8;
import tencent.tls.tools.util;

public class req_tgtgt_nopicsig extends oicq_request {
	public req_tgtgt_nopicsig(req_global g) {
		_cmd = 0x837;
		_sub_cmd = 0xf;
		_service_cmd = "wtlogin64.login";
		_g = g;
		// Sets the encrypt type on the shared req_global, so it persists for other requests using
		// the same g.
		_g._encrypt_type = 0;
	}

	public byte[] get_request_body(final long appid, final int client_version,
			final long uin, final int rc, final byte[] client_ip,
			final byte[] A1, final byte[] no_pic_sig, final int bitmap,
			final int getsig, final long[] appid_array, final int getsig1,
			final long wxappid, final int app_client_version,
			final int pic_type, final int cap_type, final int pic_size,
			final int ret_type, final long sappid, final byte[] IMEI,
			final byte[] apk_id, final List<String> domains) {

		// The count must match the 21 slots filled below; a tag with no matching case in loop
		// would get an empty array.
		int tlvCount = 21;
		int[] tlvs = new int[tlvCount];

		tlvs[0] = 0x18; // t18
		tlvs[1] = 0x1; // t1
		tlvs[2] = 0x106; // t106
		tlvs[3] = 0x116; // t116
		tlvs[4] = 0x100; // t100
		tlvs[5] = 0x107; // t107
		tlvs[6] = 0x144; // t144
		tlvs[7] = 0x142; // t142
		tlvs[8] = 0x112; // t112
		tlvs[9] = 0x502; // t502
		tlvs[10] = 0x145; // t145
		tlvs[11] = 0x166; // t166
		tlvs[12] = 0x16A; // t16a
		tlvs[13] = 0x16B; // t16b
		tlvs[14] = 0x154; // t154
		tlvs[15] = 0x141; // t141
		tlvs[16] = 0x8; // t8
		tlvs[17] = 0x147; // t147
		tlvs[18] = 0x172; // t172
		tlvs[19] = 0x177; // t177
		tlvs[20] = 0x509; // t509
		// Read once outside the packer so that loop can use the stored _tgtgt_key when it builds
		// t144.
		final async_context thisContext = req_global.get_async_data(_g._seq);
		TLVPacker packer = new TLVPacker(tlvs) {
			@Override
			protected byte[] loop(int tlv) {
				byte[] tlvBuf = new byte[0];
				switch (tlv) {
				case 0x018:
					tlvBuf = new tlv_t18().get_tlv_18(appid, client_version,
							uin, rc);
					break;
				case 0x001:
					tlvBuf = new tlv_t1().get_tlv_1(uin, client_ip);
					break;
				case 0x106:
					tlv_t106 tlvObj = new tlv_t106();
					// A1 must be non-null here; make_request returns before this point when
					// decryption yields null.
					tlvObj.set_data(A1, A1.length);
					tlvBuf = tlvObj.get_buf();
					break;
				case 0x116:
					tlvBuf = new tlv_t116().get_tlv_116(bitmap, getsig,
							appid_array);
					break;
				case 0x100:
					tlvBuf = new tlv_t100().get_tlv_100(appid, wxappid,
							client_version, getsig1);
					break;
				case 0x107:
					tlvBuf = new tlv_t107().get_tlv_107(pic_type, cap_type,
							pic_size, ret_type);
					break;
				case 0x144:
					// t144 nests four parts. t109 is included only when an IMEI of at least one
					// byte is given, otherwise it stays an empty array. The other three carry OS,
					// GUID and device data from req_global. All are combined with the context's
					// _tgtgt_key.
					byte[] imeiBuf = new byte[0];
					if (IMEI != null && IMEI.length > 0) {
						imeiBuf = new tlv_t109().get_tlv_109(IMEI);
					}
					byte[] osBuf = new tlv_t124().get_tlv_124(
							util.get_os_type(), util.get_os_version(),
							req_global._network_type,
							req_global._sim_operator_name, new byte[0],
							req_global._apn);
					byte[] guidBuf = new tlv_t128().get_tlv_128(
							req_global._new_install, req_global._read_guid,
							req_global._guid_chg, req_global._dev_report,
							req_global._device, req_global._IMEI, null);
					byte[] deviceBuf = new tlv_t16e()
							.get_tlv_16e(req_global._device);
					tlvBuf = new tlv_t144().get_tlv_144(imeiBuf, osBuf,
							guidBuf, deviceBuf, thisContext._tgtgt_key);
					break;
				case 0x142:
					tlvBuf = new tlv_t142().get_tlv_142(apk_id);
					break;
				case 0x112:
					tlvBuf = new tlv_t112().get_tlv_112(_g._userid.getBytes());
					break;
				case 0x502:
					tlvBuf = new tlv_t502()
							.get_tlv_502(req_global._acc_type);
					break;
				case 0x145:
					tlvBuf = new tlv_t145().get_tlv_145(req_global._IMEI);
					break;
				case 0x509:
					tlvBuf = new tlv_t509().get_tlv_509(req_global._apk_sig,
							req_global._apk_id);
					break;
				case 0x16A:
					tlvBuf = new tlv_t16a().get_tlv_16a(no_pic_sig);
					break;
				case 0x16B:
					// make_request passes null domains, so on that path t16b stays an empty array.
					if (domains != null && domains.size() > 0) {
						tlvBuf = new tlv_t16b().get_tlv_16b(domains);
					}
					break;
				case 0x166:
					// build tlv_166 only when bit 0x80 of bitmap is set
					if ((bitmap & 0x80) != 0) {
						// For bitmap 0x1F2 the mask gives 0x80 and t166 is built; for 0x72 it
						// gives 0, and the case returns an empty array.
						tlvBuf = new tlv_t166().get_tlv_166(req_global._img_type);
					}
					break;
				case 0x154:
					tlvBuf = new tlv_t154().get_tlv_154(_g._sso_seq);
					break;
				case 0x141:
					tlvBuf = new tlv_t141().get_tlv_141(
							req_global._sim_operator_name,
							req_global._network_type,
							req_global._apn);
					break;
				case 0x008:
					tlvBuf = new tlv_t8().get_tlv_8(0, req_global._local_id,
							0);
					break;
				case 0x147:
					tlvBuf = new tlv_t147().get_tlv_147(sappid,
							req_global._apk_v, req_global._apk_sig);
					break;
				case 0x172:
					// t172 is packed only when _g already holds non-empty t172 data.
					if(_g._t172_data != null && _g._t172_data.length > 0){
						tlvBuf = new tlv_t172().get_tlv_172(_g._t172_data);
					}
					break;
				case 0x177:
					// Both values are fixed in code rather than taken from the arguments or from
					// req_global.
					tlvBuf = new tlv_t177().get_tlv_177(1489634938L,
							"1.1.2074");
					break;
				}
				return tlvBuf;
			}
		};
		return encrypt_body(packer.doit(), _sub_cmd, packer.getTlvCnt());
	}

	public int make_request(final long appid, final int client_version,
			final long uin, final int rc, final byte[] client_ip,
			final byte[] encrypt_a1, final byte[] no_pic_sig,
			final int bitmap, final int getsig, final long[] appid_array,
			final int getsig1, final long wxappid, int app_client_version,
			final int pic_type, final int cap_type, final int pic_size,
			final int ret_type, final long sappid, TLSUserInfo userInfo) {
		int ret = 0xffffffff;
		int g_client_version = req_global._app_client_version;
		// Decryption happens once, before the loop, so every attempt reuses the same plain A1; a
		// null result returns -1014 without sending anything.
		byte[] a1 = decrypt_a1(encrypt_a1);
		if (a1 == null) {
			return -1014;
		}

		int retry_num = 0;
		// retry once when the server answers 0xB4
		do {
			// Both the client_version and app_client_version slots receive
			// req_global._app_client_version; IMEI, apk id and a null domain list are supplied
			// here, not by the caller.
			byte[] bbody = get_request_body(appid, g_client_version, uin, rc,
					client_ip, a1, no_pic_sig, bitmap, getsig, appid_array,
					getsig1, wxappid, g_client_version, pic_type, cap_type,
					pic_size, ret_type, sappid, req_global._IMEI,
					req_global._apk_id, null);
			get_request(_default_client_version, _cmd, _default_client_seq,
					uin, _default_ext_retry, _default_ext_type,
					g_client_version, _default_ext_instance, bbody);
			ret = snd_rcv_req();
			// A send or receive failure returns its code at once; only a parsed 0xB4 triggers the
			// single repeat.
			if (ret != 0) {
				break;
			}
			ret = get_response();
			QLog.i("retry num:" + retry_num + " ret:" + ret, uin);
		} while ((ret == 0xB4) && (retry_num++ < 1));
		return ret;
	}
}

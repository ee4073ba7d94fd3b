/*
 * Builds and sends a login request with command 0x837 and sub-command 0x13: get_request_body packs
 * t104, t8 and t116 into an encrypted body, and make_request wraps it in a packet, sends it and
 * reads the answer. The t104 bytes come from the async context stored under _g._seq, so that
 * context must already hold _t104.
 */
package tencent.tls.request;

import tencent.tls.platform.TLSUserInfo;
import tencent.tls.report.QLog;
import tencent.tls.tlvs.tlv_t116;
import tencent.tls.tlvs.tlv_t8;

public class req_smslogin_reask extends oicq_request {
	public req_smslogin_reask(req_global g) {
		_cmd = 0x837;
		_sub_cmd = 0x13;
		_service_cmd = "wtlogin64.login";
		_g = g;
		// Writes into the shared req_global, so encrypt type 0 also holds for any other request
		// built on the same g.
		_g._encrypt_type = 0;
	}

	public byte[] get_request_body(final int miscBitmap, final int getsig,
			final long[] subappid_list) {
		int tlvCount = 3;
		int[] tlvs = new int[tlvCount];

		tlvs[0] = 0x104; // t104
		tlvs[1] = 0x8; // t8
		tlvs[2] = 0x116; // t116
		TLVPacker packer = new TLVPacker(tlvs) {
			@Override
			protected byte[] loop(int tlv) {
				byte[] tlvBuf = new byte[0];
				switch (tlv) {
				case 0x008:
					tlvBuf = new tlv_t8().get_tlv_8(0, req_global._local_id,
							0);
					break;
				case 0x104:
					async_context _context = req_global
							.get_async_data(_g._seq);
					tlvBuf = _context._t104.get_buf();
					break;
				case 0x116:
					tlvBuf = new tlv_t116().get_tlv_116(miscBitmap, getsig,
							subappid_list);
					break;
				}
				return tlvBuf;
			}
		};
		return encrypt_body(packer.doit(), _sub_cmd, packer.getTlvCnt());
	}

	public int make_request(final int miscBitmap, final int getsig,
			final long[] subappid_list, TLSUserInfo userInfo) {
		int ret = 0xffffffff;
		int g_client_version = req_global._app_client_version;
		int retry_num = 0;
		// retry once when the server answers 0xB4
		do {
			byte[] bbody = get_request_body(miscBitmap, getsig, subappid_list);
			get_request(_default_client_version, _cmd, _default_client_seq,
					_g._uin, _default_ext_retry, _default_ext_type,
					g_client_version, _default_ext_instance, bbody);
			// A send or receive failure leaves the loop at once with its own code, so only a
			// parsed answer of 0xB4 is repeated.
			ret = snd_rcv_req();
			if (ret != 0) {
				break;
			}
			ret = get_response();
			QLog.i("retry num:" + retry_num + " ret:" + ret, _g._uin);
		} while ((ret == 0xB4) && (retry_num++ < 1));
		return ret;
	}
}

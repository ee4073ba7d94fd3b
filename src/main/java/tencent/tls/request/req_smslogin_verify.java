/*
 * Builds and sends a login request with command 0x837 and sub-command 0x12 that carries a
 * caller-supplied code. get_request_body reads the async context for _g._seq once and packs t104,
 * t8, t127, t184 and t116 from that context and from the arguments. make_request turns the code
 * string into bytes, sends the packet and reads the answer, repeating once on 0xB4.
 */
package tencent.tls.request;

import tencent.tls.platform.TLSUserInfo;
import tencent.tls.report.QLog;
import tencent.tls.tlvs.tlv_t116;
import tencent.tls.tlvs.tlv_t127;
import tencent.tls.tlvs.tlv_t184;
import tencent.tls.tlvs.tlv_t8;

public class req_smslogin_verify extends oicq_request {

	public req_smslogin_verify(req_global g) {
		_cmd = 0x837;
		_sub_cmd = 0x12;
		_service_cmd = "wtlogin64.login";
		_g = g;
		// Sets the encrypt type on the shared req_global, so it stays in effect for other requests
		// that use the same g.
		_g._encrypt_type = 0;
	}

	public byte[] get_request_body(final byte[] msgCode,
			final int miscBitmap, final int getsig, final long[] subappid_list) {
		// The context is fetched once and captured by loop, so _t104, _t126, _msalt and _mpasswd
		// must all be set for this sequence before the body is built.
		final async_context _context = req_global.get_async_data(_g._seq);
		int tlvCount = 5;
		int[] tlvs = new int[tlvCount];

		tlvs[0] = 0x104; // t104
		tlvs[1] = 0x8; // t8
		tlvs[2] = 0x127; // t127
		tlvs[3] = 0x184; // t184
		tlvs[4] = 0x116; // t116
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
					tlvBuf = _context._t104.get_buf();
					break;
				case 0x116:
					tlvBuf = new tlv_t116().get_tlv_116(miscBitmap, getsig,
							subappid_list);
					break;
				case 0x127:
					// t127 pairs the code bytes with the random value kept in the stored t126.
					tlvBuf = new tlv_t127().get_tlv_127(msgCode,
							_context._t126.get_random());
					break;
				case 0x184:
					tlvBuf = new tlv_t184().get_tlv_184(_context._msalt,
							_context._mpasswd);
					break;
				}
				return tlvBuf;
			}
		};
		return encrypt_body(packer.doit(), _sub_cmd, packer.getTlvCnt());
	}

	public int make_request(final String msgCode, final int miscBitmap,
			final int getsig, final long[] subappid_list, TLSUserInfo userInfo) {
		int ret = 0xffffffff;
		int g_client_version = req_global._app_client_version;
		int retry_num = 0;
		// retry once when the server answers 0xB4
		do {
			// getBytes uses the platform default charset. The body is rebuilt on every pass, so a
			// repeat packs whatever the context holds at that moment.
			byte[] bbody = get_request_body(msgCode.getBytes(), miscBitmap,
					getsig, subappid_list);
			get_request(_default_client_version, _cmd, _default_client_seq,
					_g._uin, _default_ext_retry, _default_ext_type,
					g_client_version, _default_ext_instance, bbody);
			ret = snd_rcv_req();
			// Only a parsed 0xB4 answer can cause the single repeat; a send or receive failure
			// returns its code at once.
			if (ret != 0) {
				break;
			}
			ret = get_response();
			QLog.i("retry num:" + retry_num + " ret:" + ret, _g._uin);
		} while ((ret == 0xB4) && (retry_num++ < 1));
		return ret;
	}
}

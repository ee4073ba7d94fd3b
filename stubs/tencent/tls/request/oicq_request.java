// Stand-in for the Tencent TLS SDK's request base (tencent.tls.request.oicq_request, not in the project): frames a
// request, seals its TLV body, sends it to the login server and reads the server's result. The server's address
// is the JVM setting "tencent.tls.server" (host:port); while it is unset nothing is sent.
//
// Frame:  [0x02][length:2][client_version:2][cmd:2][client_seq:2][uin:8][ext_retry:1][ext_type:1]
//         [app_client_version:4][ext_instance:4][body][0x03]
// Body (encrypt type 0): [0][key:16][util.encrypt(key, [sub_cmd:2][tlv count:2][TLVs])], a fresh key per body.
// Transport: [length:4][service_cmd length:2][service_cmd][frame] out, [length:4][answer] back, one per connection.
// Answer: [0x02][length:2][cmd:2][util.encrypt(key, [sub_cmd:2][result:1])][0x03].
package tencent.tls.request;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

import tencent.tls.report.QLog;
import tencent.tls.tools.util;

public abstract class oicq_request {
	static final int _default_client_version = 1;
	static final int _default_client_seq = 0;
	static final int _default_ext_retry = 0;
	static final int _default_ext_type = 0;
	static final int _default_ext_instance = 0;

	/** No server set, no connection or no answer. */
	static final int E_NETWORK = -1000;
	/** An answer that is not one to this request. */
	static final int E_ANSWER = -1009;

	int _cmd;
	int _sub_cmd;
	String _service_cmd;
	req_global _g;

	private byte[] _key;
	private byte[] _request;
	private byte[] _response;

	byte[] encrypt_body(byte[] body, int sub_cmd, int tlvCnt) {
		_key = new byte[16];
		new SecureRandom().nextBytes(_key);
		byte[] sealed = util.encrypt(_key, ByteBuffer.allocate(4 + body.length)
				.putShort((short) sub_cmd).putShort((short) tlvCnt).put(body).array());
		return ByteBuffer.allocate(1 + _key.length + sealed.length)
				.put((byte) _g._encrypt_type).put(_key).put(sealed).array();
	}

	byte[] get_request(int client_version, int cmd, int client_seq, long uin,
			int ext_retry, int ext_type, int app_client_version,
			int ext_instance, byte[] body) {
		int length = 28 + body.length;
		_request = ByteBuffer.allocate(length).put((byte) 0x02).putShort((short) length)
				.putShort((short) client_version).putShort((short) cmd)
				.putShort((short) client_seq).putLong(uin).put((byte) ext_retry)
				.put((byte) ext_type).putInt(app_client_version).putInt(ext_instance)
				.put(body).put((byte) 0x03).array();
		return _request;
	}

	int snd_rcv_req() {
		String server = System.getProperty("tencent.tls.server");
		if (server == null) {
			return E_NETWORK;
		}
		int colon = server.lastIndexOf(':');
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(server.substring(0, colon),
					Integer.parseInt(server.substring(colon + 1))), 5000);
			socket.setSoTimeout(15000);
			byte[] service = _service_cmd.getBytes(StandardCharsets.UTF_8);
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			out.writeInt(2 + service.length + _request.length);
			out.writeShort(service.length);
			out.write(service);
			out.write(_request);
			out.flush();
			DataInputStream in = new DataInputStream(socket.getInputStream());
			_response = new byte[in.readInt()];
			in.readFully(_response);
			return 0;
		} catch (IOException e) {
			QLog.i("send failed: " + e, _g._uin);
			return E_NETWORK;
		}
	}

	int get_response() {
		ByteBuffer in = ByteBuffer.wrap(_response);
		if (_response.length < 6 || in.get() != 0x02 || (in.getShort() & 0xffff) != _response.length
				|| (in.getShort() & 0xffff) != _cmd || _response[_response.length - 1] != 0x03) {
			return E_ANSWER;
		}
		byte[] answer = util.decrypt(_key, Arrays.copyOfRange(_response, 5, _response.length - 1));
		if (answer == null || answer.length != 3 || ((answer[0] & 0xff) << 8 | answer[1] & 0xff) != _sub_cmd) {
			return E_ANSWER;
		}
		return answer[2] & 0xff;
	}

	/** The stored A1 is sealed on the device under its IMEI (util.encrypt); null when it does not open. */
	byte[] decrypt_a1(byte[] encrypt_a1) {
		return util.decrypt(req_global._IMEI, encrypt_a1);
	}
}

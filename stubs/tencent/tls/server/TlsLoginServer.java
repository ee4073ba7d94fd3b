// Stand-in for the Tencent TLS login server (service wtlogin64.login), a sign-in service that cannot be had: an
// in-process server on 127.0.0.1 that reads the frames oicq_request sends (service command, command, uin, the
// body's sub-command and TLVs), keeps what it read, and answers a result: 0 to a readable login request, 1 to
// one it cannot read, and 0xB4 once after answerB4Once(). A run points the requests at it with the JVM setting
// tencent.tls.server = address().
package tencent.tls.server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import tencent.tls.tools.util;

public class TlsLoginServer {
	/** One request as the server read it. */
	public static class Request {
		public String service_cmd;
		public int cmd;
		public long uin;
		public int sub_cmd;
		/** The body's TLVs in order, each whole: [type:2][length:2][payload]. */
		public final List<byte[]> tlvs = new ArrayList<>();
	}

	public final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
	private final ServerSocket _socket;
	private volatile boolean _b4;

	public TlsLoginServer() throws IOException {
		_socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(this::serve, "tls-login-server");
		thread.setDaemon(true);
		thread.start();
	}

	public String address() {
		return "127.0.0.1:" + _socket.getLocalPort();
	}

	public void answerB4Once() {
		_b4 = true;
	}

	public void stop() throws IOException {
		_socket.close();
	}

	private void serve() {
		while (!_socket.isClosed()) {
			try (Socket socket = _socket.accept()) {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				byte[] frame = new byte[in.readInt()];
				in.readFully(frame);
				byte[] answer = answer(ByteBuffer.wrap(frame));
				DataOutputStream out = new DataOutputStream(socket.getOutputStream());
				out.writeInt(answer.length);
				out.write(answer);
				out.flush();
			} catch (IOException | RuntimeException e) {
				// a closed server ends the loop; a frame it cannot read gets no answer
			}
		}
	}

	private byte[] answer(ByteBuffer in) {
		Request request = new Request();
		byte[] service = new byte[in.getShort()];
		in.get(service);
		request.service_cmd = new String(service, StandardCharsets.UTF_8);
		int start = in.position();
		in.get();
		int end = start + (in.getShort() & 0xffff) - 1;
		in.getShort();
		request.cmd = in.getShort() & 0xffff;
		in.getShort();
		request.uin = in.getLong();
		in.position(in.position() + 10);
		int encrypt_type = in.get();
		byte[] key = new byte[16];
		in.get(key);
		byte[] body = util.decrypt(key, Arrays.copyOfRange(in.array(), in.position(), end));
		int result = 1;
		if (encrypt_type == 0 && body != null && in.get(end) == 0x03) {
			ByteBuffer tlvs = ByteBuffer.wrap(body);
			request.sub_cmd = tlvs.getShort() & 0xffff;
			int count = tlvs.getShort() & 0xffff;
			while (tlvs.remaining() >= 4) {
				int length = 4 + (tlvs.getShort(tlvs.position() + 2) & 0xffff);
				byte[] tlv = new byte[Math.min(length, tlvs.remaining())];
				tlvs.get(tlv);
				request.tlvs.add(tlv);
			}
			if (request.service_cmd.equals("wtlogin64.login") && request.cmd == 0x837
					&& count == request.tlvs.size() && !tlvs.hasRemaining()) {
				result = _b4 ? 0xB4 : 0;
				_b4 = false;
			}
		}
		requests.add(request);
		byte[] sealed = util.encrypt(key, ByteBuffer.allocate(3).putShort((short) request.sub_cmd)
				.put((byte) result).array());
		return ByteBuffer.allocate(6 + sealed.length).put((byte) 0x02).putShort((short) (6 + sealed.length))
				.putShort((short) request.cmd).put(sealed).put((byte) 0x03).array();
	}
}

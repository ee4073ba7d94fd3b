package tencent.tls.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tencent.tls.server.TlsLoginServer;
import tencent.tls.tlvs.tlv_t104;
import tencent.tls.tlvs.tlv_t116;
import tencent.tls.tlvs.tlv_t126;
import tencent.tls.tlvs.tlv_t127;
import tencent.tls.tlvs.tlv_t172;
import tencent.tls.tlvs.tlv_t18;
import tencent.tls.tlvs.tlv_t184;
import tencent.tls.tlvs.tlv_t8;
import tencent.tls.tools.util;

@RunWith(RobolectricTestRunner.class)
public class TlsLoginRequestTest {

	private static final long[] APPIDS = {1600001L, 1600002L};
	private static final byte[] A1 = bytes("A1 ticket of player");

	private TlsLoginServer server;
	private req_global g;
	private async_context context;

	@Before
	public void start() throws IOException {
		server = new TlsLoginServer();
		System.setProperty("tencent.tls.server", server.address());
		req_global._IMEI = bytes("860000000000001");
		req_global._app_client_version = 77;
		g = new req_global();
		g._uin = 123456789L;
		g._seq = 5;
		g._userid = "player";
		context = req_global.get_async_data(g._seq);
		context._t104 = new tlv_t104();
		context._t104.set_data(bytes("t104 from server"), 16);
		context._t126 = new tlv_t126();
		context._t126.set_data(bytes("random"), 6);
		context._msalt = 42L;
		context._mpasswd = "md5 of password";
		context._tgtgt_key = bytes("tgtgt key 16 byt");
	}

	@After
	public void stop() throws IOException {
		server.stop();
		System.clearProperty("tencent.tls.server");
	}

	@Test
	public void smsReaskSendsStoredT104AndItsInput() {
		assertEquals(0, new req_smslogin_reask(g).make_request(0x1f, 0x40, APPIDS, null));

		TlsLoginServer.Request sent = only();
		assertEquals(0x13, sent.sub_cmd);
		assertEquals(Arrays.asList(0x104, 0x8, 0x116), types(sent));
		assertArrayEquals(context._t104.get_buf(), sent.tlvs.get(0));
		assertArrayEquals(new tlv_t8().get_tlv_8(0, req_global._local_id, 0), sent.tlvs.get(1));
		assertArrayEquals(new tlv_t116().get_tlv_116(0x1f, 0x40, APPIDS), sent.tlvs.get(2));
	}

	@Test
	public void smsVerifySendsCodeWithStoredRandomAndSalt() {
		assertEquals(0, new req_smslogin_verify(g).make_request("482913", 0x1f, 0x40, APPIDS, null));

		TlsLoginServer.Request sent = only();
		assertEquals(0x12, sent.sub_cmd);
		assertEquals(Arrays.asList(0x104, 0x8, 0x127, 0x184, 0x116), types(sent));
		assertArrayEquals(new tlv_t127().get_tlv_127(bytes("482913"), bytes("random")), sent.tlvs.get(2));
		assertArrayEquals(new tlv_t184().get_tlv_184(42L, "md5 of password"), sent.tlvs.get(3));
	}

	@Test
	public void a1LoginSendsDecryptedA1AndOptionalTlvsOnlyWhenAsked() {
		req_tgtgt_nopicsig request = new req_tgtgt_nopicsig(g);
		assertEquals(0, tgtgt(request, util.encrypt(req_global._IMEI, A1), 0x80));

		TlsLoginServer.Request sent = only();
		assertEquals(0xf, sent.sub_cmd);
		assertEquals(g._uin, sent.uin);
		assertEquals(Arrays.asList(0x18, 0x1, 0x106, 0x116, 0x100, 0x107, 0x144, 0x142, 0x112, 0x502, 0x145,
				0x166, 0x16A, 0x154, 0x141, 0x8, 0x147, 0x177, 0x509), types(sent));
		// the version set on req_global fills the request, not the one passed in
		assertArrayEquals(new tlv_t18().get_tlv_18(1600001L, 77, g._uin, 0), sent.tlvs.get(0));
		assertArrayEquals(A1, Arrays.copyOfRange(sent.tlvs.get(2), 4, sent.tlvs.get(2).length));
		byte[] t144 = sent.tlvs.get(6);
		assertNotNull(util.decrypt(context._tgtgt_key, Arrays.copyOfRange(t144, 4, t144.length)));

		g._t172_data = bytes("t172");
		assertEquals(0, tgtgt(request, util.encrypt(req_global._IMEI, A1), 0));
		List<Integer> second = types(server.requests.get(1));
		assertTrue(second.contains(0x172) && !second.contains(0x166));
		assertArrayEquals(new tlv_t172().get_tlv_172(bytes("t172")), server.requests.get(1).tlvs.get(16));
	}

	@Test
	public void a1ThatDoesNotDecryptGives1014AndSendsNothing() {
		byte[] otherDevice = util.encrypt(bytes("860000000000002"), A1);

		assertEquals(-1014, tgtgt(new req_tgtgt_nopicsig(g), otherDevice, 0));
		assertTrue(server.requests.isEmpty());
	}

	@Test
	public void b4AnswerIsRetriedOnce() {
		server.answerB4Once();

		assertEquals(0, new req_smslogin_reask(g).make_request(0x1f, 0x40, APPIDS, null));
		assertEquals(2, server.requests.size());
	}

	@Test
	public void transportFailureReturnsAtOnce() throws IOException {
		AtomicInteger accepted = new AtomicInteger();
		try (ServerSocket dropping = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
			Thread thread = new Thread(() -> {
				try {
					while (true) {
						Socket socket = dropping.accept();
						accepted.incrementAndGet();
						socket.close();
					}
				} catch (IOException closed) {
					// the test is over
				}
			});
			thread.start();
			System.setProperty("tencent.tls.server", "127.0.0.1:" + dropping.getLocalPort());

			int ret = new req_smslogin_reask(g).make_request(0x1f, 0x40, APPIDS, null);

			assertEquals(oicq_request.E_NETWORK, ret);
			assertEquals(1, accepted.get());
		}
	}

	private int tgtgt(req_tgtgt_nopicsig request, byte[] encryptA1, int bitmap) {
		return request.make_request(1600001L, 99, g._uin, 0, new byte[4], encryptA1, bytes("no pic sig"),
				bitmap, 0x40, APPIDS, 1, 0L, 99, 0, 0, 0, 0, 1600001L, null);
	}

	private TlsLoginServer.Request only() {
		assertEquals(1, server.requests.size());
		TlsLoginServer.Request sent = server.requests.get(0);
		assertEquals("wtlogin64.login", sent.service_cmd);
		assertEquals(0x837, sent.cmd);
		return sent;
	}

	private static List<Integer> types(TlsLoginServer.Request sent) {
		List<Integer> types = new ArrayList<>();
		for (byte[] tlv : sent.tlvs) {
			types.add((tlv[0] & 0xff) << 8 | tlv[1] & 0xff);
		}
		return types;
	}

	private static byte[] bytes(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}
}

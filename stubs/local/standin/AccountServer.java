// Stand-in for the SDK's account server (http://p.gamestudio.example, testp., mobpay. and the PC-login host
// p.gamehost.example) and for the token and profile endpoints of the WeChat, Sina Weibo, JD and QQ sign-in services,
// none of which can be reached here: an in-process JDK HTTP server on 127.0.0.1 (a free port) that keeps its state in
// memory. start() points the JVM's http proxy at it, so the SDK's http URLs arrive as proxy requests and are answered
// by path; the providers' https URL fields are pointed at it with local(url). The RSA private key and the cert below
// are TEST VALUES, the halves of the test values in TalsaRenRsa and TalsaRenTicket.
package local.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AccountServer {

	/** TEST VALUE: the cert that signs ticket replies (TalsaRenTicket.cert). */
	static final String CERT = "TEST-CERT-local-standin-7f3a9c";
	/** TEST VALUE: PKCS#8 private half of the test key pair whose public half is in TalsaRenRsa. */
	private static final String PRIVATE_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgEAAoGBAL4uEnVFMcKFXlPWt1QS2tjiQsRmF6rDWP2sa//85ZB5u7HDeAFc"
			+ "kTFgcvF60WyzfbsdZieHGuuHlCCxuMegF2GJ3dVThkGTKteHCScBHxB+h2Trc3fze1lUTtzWfU0NUq/f++ZLD8O38eUHfG244wnH"
			+ "ilM4AkezqEVYat2oe8qFAgMBAAECgYAuV8fDr+LaRemggHgYEqglpa0jcsVdpVCwMC35KUU/mYp1XO6HVmlDIP+hfI4/8NU4nYdh"
			+ "JnkW3+jmtqgSbR6FCKsb9A5rJ7U3ONAK3g4leJtuyMx1JZVAGVTa01hCk4peQVsaUqD8bJri4PUVERII/jyB5mu5Uhg4OjeJ0Ag1"
			+ "2QJBAN52rnXHlo8wX7WUo+WBk0Lfg2RfPsqy+1+jnnKpdadc6xfNm4P5RLV5/wSK++qErhlU6Zj4qhf5s0I4lNMZPMMCQQDa2YAS"
			+ "IAPiV2U5DZqz2jf4moWLIXcI4GKYWkHhnS4fw+shWayxjfegV+kn6LlMOAuXCYUlYB40Q2ur8/WMWgcXAkANtPZO33tRW0OqZnwq"
			+ "ue8e4bKwzoWJ67k9TVGH8xUCuODrWInKeeNX4yppVz7qVj575RV3jWq9i28WF3JkB1wNAkEAtOXsMw87prBO/2X7ZocOlPRFRsgW"
			+ "uMOhPAX/RxrBsYgkp6CUWv/anDOOimqYICSDkAlSgZ592P2R1sUFR0pzaQJBAL4dtnqKh93AujrYlrecZHYxGl9V6c3pIh5KeL3x"
			+ "DH1j+PijedZPvixcLXfhXgTvm6OPSRcuEbbFxqQRav9r6N0=";

	private static final String WRONG_PASSWORD = "用户名或密码错误", NAME_TAKEN = "用户名已存在", WRONG_CODE = "验证码错误",
			WRONG_CAPTCHA = "图形验证码错误", STALE = "登录已失效，请重新登录", BAD_ID = "身份信息有误";

	/** An account of the server: type lemon (named), guest (name = mob_id), mobile, qq, wechat, sina or jd (name = provider id). */
	public static class Account {
		public String type, name, password, uid, token, mobile, regCodeDesc, regCode, cardId;
		/** Switches: real name given, SMS second step, promotion offered, guest refused by ykpay. */
		public boolean realName = true, twoConfirm, canPromotion, ykpayRefused;
		/** The named account a guest has been bound to (need_bind "0"). */
		public Account boundTo;
		public final Set<String> gifts = new HashSet<>();
	}

	/** The user signed in to a sign-in provider on this device. */
	public static class Provider {
		public String provider, openid, unionid, token, nick, gender = "m", head;
	}

	/** A request as the server received it: ticket params (password decrypted) or form/query fields. */
	public static class Request {
		public final String host, path;
		public final boolean ticket;
		public final Map<String, String> fields;

		Request(String host, String path, boolean ticket, Map<String, String> fields) {
			this.host = host;
			this.path = path;
			this.ticket = ticket;
			this.fields = fields;
		}

		public String get(String key) {
			return fields.get(key);
		}

		@Override
		public String toString() {
			return host + path + " " + fields;
		}
	}

	private static final class Reply {
		final int code;
		final String msg;
		final JSONObject data;
		final byte[] raw;
		final String type;

		Reply(int code, String msg, JSONObject data, byte[] raw, String type) {
			this.code = code;
			this.msg = msg;
			this.data = data;
			this.raw = raw;
			this.type = type;
		}
	}

	private interface Route {
		Reply answer(Request r) throws Exception;
	}

	/** Switches copied into every account the server creates from now on. */
	public static Account defaults;
	/** true: mobile_regist of a phone no account has answers 108 (the phone is to be linked to an account). */
	public static boolean linkNewPhones;
	/** The code unionConfig answers with (0 = init succeeds). */
	public static int configCode;
	/** PC logins: key of the QR code → uid that confirmed it ("" while unconfirmed). */
	public static final Map<String, String> pcLogins = new ConcurrentHashMap<>();

	private static final SecureRandom RANDOM = new SecureRandom();
	private static final Map<String, Route> ROUTES = new HashMap<>();
	private static final List<Request> requests = new CopyOnWriteArrayList<>();
	private static final List<Account> accounts = new ArrayList<>();
	private static final Map<String, String> codes = new HashMap<>();
	private static final Set<String> verifiedPhones = new HashSet<>();
	private static final Map<String, Provider> users = new HashMap<>();
	private static final Map<String, Provider> authCodes = new HashMap<>();
	private static JSONObject config;
	private static String captcha;
	/** Segments a-g (bits 0-6) lit in each digit 0-9, and each segment's x, y, width, height in a 12x22 figure. */
	private static final int[] DIGIT_SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
	private static final int[][] SEGMENTS = {{0, 0, 12, 3}, {9, 0, 3, 12}, {9, 11, 3, 11}, {0, 19, 12, 3},
			{0, 11, 3, 11}, {0, 0, 3, 12}, {0, 10, 12, 3}};
	private static int nextId = 10000;
	private static HttpServer server;

	private AccountServer() {
	}

	/** Starts the server once and points http.proxyHost/http.proxyPort at it; returns its port. */
	public static synchronized int start() {
		try {
			if (server == null) {
				server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
				server.createContext("/", AccountServer::handle);
				server.setExecutor(Executors.newCachedThreadPool(task -> {
					Thread t = new Thread(task, "account-server-standin");
					t.setDaemon(true);
					return t;
				}));
				server.start();
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		int port = server.getAddress().getPort();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		return port;
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** Forgets accounts, phones, codes, provider users and records; restores the default init config and switches. */
	public static synchronized void reset() {
		defaults = new Account();
		linkNewPhones = false;
		configCode = 0;
		pcLogins.clear();
		requests.clear();
		accounts.clear();
		codes.clear();
		verifiedPhones.clear();
		users.clear();
		authCodes.clear();
		captcha = null;
		try {
			config = new JSONObject()
					.put("qq", provider("qq-test-appid", "qq-test-secret", ""))
					.put("wechat", provider("wx-test-appid", "wx-test-secret", ""))
					.put("weibo", provider("sina-test-key", "sina-test-secret", "http://p.gamestudio.example/callback/sina"))
					.put("jd", provider("jd-test-key", "jd-test-secret", "http://p.gamestudio.example/callback/jd"))
					.put("trackingio", new JSONObject().put("appid", "trackingio-test-appid"))
					.put("floatUrl", new JSONObject().put("floatBookUrl", "http://p.gamestudio.example/float/book")
							.put("floatHomeUrl", "http://p.gamestudio.example/float/home"))
					.put("sdk_mode", new JSONObject());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static JSONObject provider(String key, String secret, String callback) throws Exception {
		return new JSONObject().put("key", key).put("secret", secret).put("callbackurl", callback).put("is_forbidden", "0");
	}

	/** The init config's info object (mutable): provider keys, is_forbidden flags, sdk_mode switches, lm_version… */
	public static synchronized JSONObject config() {
		return config;
	}

	/** An https provider URL rewritten to reach this server: http://127.0.0.1:port/host/path?query. */
	public static String local(String url) {
		return url.replaceFirst("^https?://", "http://127.0.0.1:" + start() + "/");
	}

	public static synchronized Account addAccount(String name, String password) {
		return create("lemon", name, password);
	}

	/** The account with this name, uid, phone, guest mob_id or provider id, or null. */
	public static synchronized Account account(String key) {
		for (Account a : accounts) {
			if (key != null && key.equals(a.name) || key.equals(a.uid) || key.equals(a.mobile)) {
				return a;
			}
		}
		return null;
	}

	/** The last SMS or voice code sent to the phone, or null. */
	public static synchronized String sentCode(String phone) {
		return codes.get(phone);
	}

	/** The text of the last captcha picture served, or null. */
	public static synchronized String captcha() {
		return captcha;
	}

	/** The user signed in to "wechat", "qq", "sina" or "jd" on this device. */
	public static synchronized Provider user(String provider) {
		Provider p = users.get(provider);
		if (p == null) {
			int n = ++nextId;
			p = new Provider();
			p.provider = provider;
			p.openid = provider + "-openid-" + n;
			p.unionid = provider + "-unionid-" + n;
			p.token = provider + "-token-" + Long.toHexString(RANDOM.nextLong());
			p.nick = provider + " user " + n;
			p.head = "http://p.gamestudio.example/head/" + n + ".png";
			users.put(provider, p);
		}
		return p;
	}

	/** The user approves the app on the provider's page: a one-time authorization code. */
	public static synchronized String approve(String provider) {
		String code = provider + "-code-" + Long.toHexString(RANDOM.nextLong());
		authCodes.put(code, user(provider));
		return code;
	}

	/** The URL a PC shows in its QR code for a phone to confirm. */
	public static String pcLoginUrl() {
		String key = Long.toHexString(RANDOM.nextLong());
		pcLogins.put(key, "");
		return "http://p.gamehost.example/apimob/pcLogin?key=" + key;
	}

	public static List<Request> requests() {
		return new ArrayList<>(requests);
	}

	/** The last request on this path, or null. */
	public static Request last(String path) {
		Request found = null;
		for (Request r : requests) {
			if (r.path.equals(path)) {
				found = r;
			}
		}
		return found;
	}

	static {
		reset();
		ROUTES.put("/apimob/unionConfig", r -> json(new JSONObject().put("code", configCode).put("info", config.toString())));
		ROUTES.put("/apimob/login", r -> {
			// the returning-user screen posts what the SDK saved as the password: after an SMS-step login, the token
			Account a = find("lemon", r.get("username"));
			return a == null || !same(r.get("password"), a.password) && !same(r.get("password"), a.token)
					? fail(101, WRONG_PASSWORD) : ok("登录成功", login(a, false));
		});
		ROUTES.put("/apimob/regist", r -> register(r, null));
		ROUTES.put("/apimob/account", r -> {
			Account guest = find("guest", r.get("mob_id"));
			if (guest == null || !guest.token.equals(r.get("sign"))) {
				return fail(105, STALE);
			}
			return register(r, guest);
		});
		ROUTES.put("/apimob/fplay", r -> {
			String mark = r.get("expand_mark"), id = r.get("mob_id");
			boolean social = Arrays.asList("qq", "wechat", "sina", "jd").contains(mark);
			if (social) {
				Provider p = users.get(mark);
				if (p == null || !p.token.equals(r.get("access_token")) || !(id.equals(p.openid) || id.equals(p.unionid))) {
					return fail(105, STALE);
				}
			}
			String type = social ? mark : "guest";
			Account a = find(type, id);
			boolean created = a == null;
			if (created) {
				a = create(type, id, r.get("fplay_password"));
			}
			return ok("登录成功", login(a, created));
		});
		ROUTES.put("/apimob/changepwd", r -> {
			Account a = find("lemon", r.get("username"));
			if (a == null || !same(r.get("oldpwd"), a.password)) {
				return fail(101, WRONG_PASSWORD);
			}
			a.password = r.get("password");
			return ok("修改密码成功", null);
		});
		ROUTES.put("/user/isBindMob", r -> {
			Account a = session(r.get("uid"), r.get("sign"));
			return a == null ? fail(105, STALE) : isEmpty(a.mobile) ? fail(0, "未绑定手机") : fail(1, "已绑定手机");
		});
		ROUTES.put("/user/isGetGift", r -> {
			Account a = session(r.get("uid"), r.get("sign"));
			return a == null ? fail(105, STALE) : a.gifts.contains(r.get("pid")) ? fail(1, "已领取") : fail(0, "未领取");
		});
		ROUTES.put("/user/addGiftData", r -> {
			Account a = account(r.get("user_id"));
			if (a == null) {
				return fail(105, STALE);
			}
			a.gifts.add(r.get("pid"));
			return ok("领取成功", null);
		});
		ROUTES.put("/apimob/ykpay", r -> {
			Account a = account(r.get("user_id"));
			return a == null ? fail(105, STALE) : a.ykpayRefused ? fail(1, "游客账号请先绑定正式账号再充值") : ok("success", null);
		});
		ROUTES.put("/apimob/ykaccount", r -> {
			Account guest = session(r.get("user_id"), r.get("sign"));
			String mark = r.get("yk_expand_mark");
			Provider p = users.get(mark);
			if (guest == null || p == null || !p.token.equals(r.get("access_token"))) {
				return fail(105, STALE);
			}
			Account a = find(mark, r.get("username"));
			boolean created = a == null;
			if (created) {
				a = create(mark, r.get("username"), null);
			}
			guest.boundTo = a;
			return ok("绑定成功", login(a, created));
		});
		ROUTES.put("/apimob/upUserCard", r -> {
			Account a = account(r.get("userId"));
			if (a == null) {
				return fail(105, STALE);
			}
			if (!idCard(r.get("realName"), r.get("cardId"))) {
				return fail(106, BAD_ID);
			}
			a.realName = true;
			a.cardId = r.get("cardId");
			return ok("实名认证成功", login(a, false));
		});
		ROUTES.put("/apimob/checkregcode", r -> {
			Account a = session(r.get("user_id"), r.get("sign"));
			if (a == null) {
				return fail(105, STALE);
			}
			if (a.regCodeDesc != null && !same(r.get("reg_code"), a.regCode)) {
				return fail(107, "激活码错误");
			}
			a.regCodeDesc = null;
			return ok("激活成功", null);
		});
		ROUTES.put("/upromoter/extPromoter", r -> {
			Account a = session(r.get("user_id"), r.get("sign"));
			if (a == null) {
				return fail(105, STALE);
			}
			a.canPromotion = false;
			return ok("提交成功", null);
		});
		ROUTES.put("/apimobnew/mobile_code", r -> codes.containsKey(r.get("phoneNum"))
				? new Reply(134, "短信验证码已发送，是否改用语音验证码？", new JSONObject().put("phone", r.get("phoneNum")).put("content", ""), null, null)
				: sendCode(r, "验证码已发送"));
		ROUTES.put("/apimobnew/sendVoicecode", r -> sendCode(r, "语音验证码已发送，请注意接听"));
		ROUTES.put("/apimobnew/mobile_regist", r -> {
			String phone = r.get("phoneNum");
			if (r.get("validn") != null && !r.get("validn").equalsIgnoreCase(captcha)) {
				return fail(104, WRONG_CAPTCHA);
			}
			if (!useCode(phone, r.get("verifyCode"))) {
				return fail(103, WRONG_CODE);
			}
			Account a = byMobile(phone);
			if (a != null) {
				return ok("登录成功", login(a, false));
			}
			if (linkNewPhones) {
				verifiedPhones.add(phone);
				return fail(108, "该手机号尚未关联账号，请输入要关联的账号和密码");
			}
			a = create("mobile", phone, null);
			a.mobile = phone;
			return ok("注册成功", login(a, true));
		});
		ROUTES.put("/apimobnew/associatedAccount", r -> {
			String phone = r.get("mobile");
			if (!verifiedPhones.contains(phone)) {
				return fail(103, WRONG_CODE);
			}
			Account a = find("lemon", r.get("username"));
			boolean created = a == null;
			if (!created && !same(r.get("password"), a.password)) {
				return fail(101, WRONG_PASSWORD);
			}
			if (created) {
				a = create("lemon", r.get("username"), r.get("password"));
			}
			a.mobile = phone;
			verifiedPhones.remove(phone);
			return ok("关联成功", login(a, created));
		});
		ROUTES.put("/apimobnew/mobile_login", r -> {
			Account a = byMobile(r.get("phoneNum"));
			return a == null || !same(r.get("password"), a.password) ? fail(101, WRONG_PASSWORD) : ok("登录成功", login(a, false));
		});
		ROUTES.put("/apimobnew/tokenLogin", r -> {
			Account a = session(r.get("user_id"), r.get("token"));
			return a == null ? fail(148, STALE) : ok("登录成功", login(a, false));
		});
		ROUTES.put("/apimobnew/twoLogin", r -> {
			if (r.get("validn") != null && !r.get("validn").equalsIgnoreCase(captcha)) {
				return fail(104, WRONG_CAPTCHA);
			}
			return useCode(r.get("phoneNum"), r.get("msgcode")) ? ok("验证成功", null) : fail(103, WRONG_CODE);
		});
		ROUTES.put("/api/validn", r -> {
			captcha = Integer.toString(1000 + RANDOM.nextInt(9000));
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(picture(captcha), "png", png);
			return new Reply(0, null, null, png.toByteArray(), "image/png");
		});
		ROUTES.put("/apimob/upload", r -> json(new JSONObject().put("code", 0).put("message", "上传成功").put("data",
				new JSONObject().put("file_link", "http://p.gamestudio.example/upload/" + (++nextId) + ".jpg"))));
		ROUTES.put("/apimob/pcLogin", r -> {
			Account a = session(r.get("userId"), r.get("token"));
			if (a == null) {
				return fail(105, STALE);
			}
			if (!pcLogins.containsKey(String.valueOf(r.get("key")))) {
				return fail(1, "二维码已失效");
			}
			pcLogins.put(r.get("key"), a.uid);
			return ok("PC端登录成功", null);
		});
		Route logged = r -> ok("success", null);
		ROUTES.put("/user/countForSDK", logged);
		ROUTES.put("/apimob/addeventlog", logged);
		ROUTES.put("/apimob/paymark", logged);

		ROUTES.put("api.weixin.qq.com/sns/oauth2/access_token", r -> {
			Provider p = authCodes.remove(r.get("code"));
			return p == null || !"wechat".equals(p.provider) || !client("wechat", r.get("appid"), r.get("secret"), null) ? refused()
					: json(new JSONObject().put("openid", p.openid).put("unionid", p.unionid).put("access_token", p.token)
							.put("expires_in", 7200));
		});
		ROUTES.put("api.weibo.com/oauth2/access_token", r -> {
			Provider p = authCodes.remove(r.get("code"));
			return p == null || !"sina".equals(p.provider) || !client("weibo", r.get("client_id"), r.get("client_secret"), r.get("redirect_uri"))
					? refused() : json(new JSONObject().put("access_token", p.token).put("uid", p.openid).put("expires_in", 7200));
		});
		ROUTES.put("oauth.jd.com/oauth/token", r -> {
			Provider p = authCodes.remove(r.get("code"));
			return p == null || !"jd".equals(p.provider) || !client("jd", r.get("client_id"), r.get("client_secret"), r.get("redirect_uri"))
					? refused() : json(new JSONObject().put("access_token", p.token).put("uid", p.openid).put("user_nick", p.nick));
		});
		ROUTES.put("api.weixin.qq.com/sns/userinfo", r -> {
			Provider p = signedIn("wechat", r.get("access_token"), r.get("openid"));
			return p == null ? refused() : json(new JSONObject().put("openid", p.openid).put("unionid", p.unionid)
					.put("nickname", p.nick).put("sex", p.gender).put("headimgurl", p.head));
		});
		ROUTES.put("api.weibo.com/2/users/show.json", r -> {
			Provider p = signedIn("sina", r.get("access_token"), r.get("uid"));
			return p == null ? refused() : json(new JSONObject().put("id", p.openid).put("screen_name", p.nick)
					.put("gender", p.gender).put("profile_image_url", p.head));
		});
		ROUTES.put("api.jd.com/user/info", r -> {
			Provider p = signedIn("jd", r.get("access_token"), r.get("uid"));
			return p == null ? refused() : json(new JSONObject().put("uid", p.openid).put("nickname", p.nick));
		});
		ROUTES.put("graph.qq.com/user/get_user_info", r -> {
			Provider p = signedIn("qq", r.get("access_token"), r.get("openid"));
			return p == null || !client("qq", r.get("oauth_consumer_key"), null, null) ? refused() : json(new JSONObject()
					.put("ret", 0).put("nickname", p.nick).put("gender", p.gender).put("figureurl_qq_2", p.head));
		});
	}

	private static Reply register(Request r, Account guest) throws Exception {
		String card = r.get("cardId");
		if (find("lemon", r.get("username")) != null) {
			return fail(102, NAME_TAKEN);
		}
		if (card != null && !idCard(r.get("realName"), card)) {
			return fail(106, BAD_ID);
		}
		Account a = create("lemon", r.get("username"), r.get("password"));
		if (card != null) {
			a.realName = true;
			a.cardId = card;
		}
		if (guest != null) {
			guest.boundTo = a;
		}
		return ok(guest == null ? "注册成功" : "绑定成功", login(a, true));
	}

	private static Reply sendCode(Request r, String msg) throws Exception {
		if (r.get("validn") != null && !r.get("validn").equalsIgnoreCase(captcha)) {
			return fail(-1, WRONG_CAPTCHA);
		}
		String phone = r.get("phoneNum"), code = Integer.toString(100000 + RANDOM.nextInt(900000));
		codes.put(phone, code);
		return ok(msg, new JSONObject().put("phone", phone).put("content", code));
	}

	private static boolean useCode(String phone, String code) {
		if (code == null || !code.equals(codes.get(phone))) {
			return false;
		}
		codes.remove(phone);
		return true;
	}

	private static boolean idCard(String name, String card) {
		return !isEmpty(name) && card != null && card.matches("\\d{17}[\\dXx]");
	}

	private static boolean client(String provider, String key, String secret, String callback) {
		JSONObject c = config.optJSONObject(provider);
		return c != null && c.optString("key").equals(key) && (secret == null || c.optString("secret").equals(secret))
				&& (callback == null || c.optString("callbackurl").equals(callback));
	}

	private static Provider signedIn(String provider, String token, String id) {
		Provider p = users.get(provider);
		return p != null && p.token.equals(token) && (p.openid.equals(id) || p.unionid.equals(id)) ? p : null;
	}

	private static Account create(String type, String name, String password) {
		Account a = new Account();
		a.type = type;
		a.name = name;
		a.password = password;
		a.uid = String.valueOf(++nextId);
		a.token = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
		a.realName = defaults.realName;
		a.twoConfirm = defaults.twoConfirm;
		a.canPromotion = defaults.canPromotion;
		a.ykpayRefused = defaults.ykpayRefused;
		a.regCodeDesc = defaults.regCodeDesc;
		a.regCode = defaults.regCode;
		a.mobile = defaults.mobile;
		accounts.add(a);
		return a;
	}

	private static Account find(String type, String name) {
		for (Account a : accounts) {
			if (a.type.equals(type) && a.name.equals(name)) {
				return a;
			}
		}
		return null;
	}

	private static Account byMobile(String phone) {
		for (Account a : accounts) {
			if (phone != null && phone.equals(a.mobile)) {
				return a;
			}
		}
		return null;
	}

	private static Account session(String uid, String token) {
		Account a = uid == null ? null : account(uid);
		return a != null && a.token.equals(token) ? a : null;
	}

	/** The login data the SDK reads from every login answer. */
	private static JSONObject login(Account a, boolean created) throws Exception {
		return new JSONObject().put("user_id", a.uid).put("sign", a.token)
				.put("user_name", a.boundTo != null ? a.boundTo.name : a.name)
				.put("real_name", a.realName ? 1 : 0).put("is_regster", created ? "1" : "0")
				.put("twoConfirm", a.twoConfirm ? 1 : 0).put("mobile", a.mobile == null ? "" : a.mobile)
				.put("isCanPromotion", a.canPromotion ? "1" : "0").put("need_bind", a.boundTo == null ? "1" : "0")
				.put("limited_reg", a.regCodeDesc == null ? 0 : 1).put("limited_reg_desc", a.regCodeDesc == null ? "" : a.regCodeDesc);
	}

	private static Reply ok(String msg, JSONObject data) {
		return new Reply(0, msg, data, null, null);
	}

	private static Reply fail(int code, String msg) {
		return new Reply(code, msg, null, null, null);
	}

	private static Reply json(JSONObject body) {
		return new Reply(0, null, null, body.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
	}

	private static Reply refused() throws Exception {
		return json(new JSONObject().put("error", "invalid_grant"));
	}

	/** The captcha picture: the code's digits as seven-segment figures, dark on white. */
	private static BufferedImage picture(String code) {
		BufferedImage image = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 80, 30);
		g.setColor(new Color(0x20, 0x30, 0x60));
		for (int i = 0; i < code.length(); i++) {
			for (int s = 0; s < SEGMENTS.length; s++) {
				if ((DIGIT_SEGMENTS[code.charAt(i) - '0'] >> s & 1) != 0) {
					g.fillRect(6 + 18 * i + SEGMENTS[s][0], 4 + SEGMENTS[s][1], SEGMENTS[s][2], SEGMENTS[s][3]);
				}
			}
		}
		g.dispose();
		return image;
	}

	private static boolean same(String given, String kept) {
		return given != null && given.equals(kept);
	}

	private static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}

	private static void handle(HttpExchange ex) throws IOException {
		byte[] out;
		int status = 200;
		String type = "application/json; charset=utf-8";
		try {
			URI uri = ex.getRequestURI();
			String host = uri.getHost() == null ? "" : uri.getHost(), path = uri.getPath();
			int slash = path.indexOf('/', 1);
			if (host.isEmpty() && slash > 0 && path.substring(1, slash).contains(".")) {
				host = path.substring(1, slash);
				path = path.substring(slash);
			}
			Map<String, String> fields = new LinkedHashMap<>();
			form(uri.getRawQuery(), fields);
			byte[] body = ex.getRequestBody().readAllBytes();
			String contentType = ex.getRequestHeaders().getFirst("Content-Type");
			if (contentType != null && contentType.startsWith("multipart/")) {
				multipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), fields);
			} else {
				form(new String(body, StandardCharsets.UTF_8), fields);
			}
			boolean ticket = fields.containsKey("ticket");
			Request r = new Request(host, path, ticket, ticket ? unticket(fields.get("ticket")) : fields);
			requests.add(r);
			Reply reply;
			synchronized (AccountServer.class) {
				Route route = ROUTES.containsKey(host + path) ? ROUTES.get(host + path) : ROUTES.get(path);
				reply = route == null ? null : route.answer(r);
			}
			if (reply == null) {
				status = 404;
				out = "not found".getBytes(StandardCharsets.UTF_8);
			} else if (reply.raw != null) {
				out = reply.raw;
				type = reply.type;
			} else {
				out = (ticket ? ticketReply(reply) : new JSONObject().put("code", reply.code).put("msg", reply.msg)
						.put("data", reply.data == null ? new JSONArray() : reply.data)).toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			status = 500;
			out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	private static JSONObject ticketReply(Reply reply) throws Exception {
		String sdata = new JSONObject().put("data", reply.data == null ? new JSONArray() : reply.data).toString();
		StringBuilder sign = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest((CERT + sdata + reply.code + reply.msg).getBytes(StandardCharsets.UTF_8))) {
			sign.append(String.format("%02x", b));
		}
		return new JSONObject().put("ticket", new JSONObject().put("code", reply.code).put("msg", reply.msg)
				.put("ticket_sdata", sdata).put("ticket_sign", sign.toString()));
	}

	private static Map<String, String> unticket(String text) throws Exception {
		JSONObject ticket = new JSONObject(text), params = ticket.getJSONObject("params");
		Map<String, String> fields = new LinkedHashMap<>();
		if (!isEmpty(ticket.optString("uid"))) {
			fields.put("uid", ticket.optString("uid"));
		}
		for (Iterator<String> it = params.keys(); it.hasNext();) {
			String key = it.next();
			fields.put(key, params.getString(key));
		}
		if (!isEmpty(fields.get("password"))) {
			Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			rsa.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
					.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY))));
			fields.put("password", new String(rsa.doFinal(Base64.getMimeDecoder().decode(fields.get("password"))), StandardCharsets.UTF_8));
		}
		return fields;
	}

	private static void form(String text, Map<String, String> fields) {
		if (isEmpty(text)) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	/** Text parts become fields; a file part is recorded as "<file N bytes>". */
	private static void multipart(byte[] body, String boundary, Map<String, String> fields) {
		for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + boundary)) {
			int name = part.indexOf("name=\""), head = part.indexOf("\r\n\r\n");
			if (name < 0 || head < 0) {
				continue;
			}
			String value = part.substring(head + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
			fields.put(part.substring(name + 6, part.indexOf('"', name + 6)), part.substring(0, head).contains("filename=")
					? "<file " + value.length() + " bytes>" : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
		}
	}
}

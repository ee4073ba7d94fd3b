/*
 * Defines the analytics records the game SDK produces and converts each one to JSON text. Each
 * event subclass stores its inputs in fields when it is constructed; the game events also copy the
 * user id, level and game server from the account profile at that moment. Most subclasses fill the
 * shared sorted parameter map only when BaseEvent.toJsonString calls buildParams, so the output
 * always reflects the current field values. toJsonString wraps that map with the event id and
 * occurrence time, and adds location and network data on a 20-second throttle whose timestamp is
 * static and shared by all events. DeviceInfo and AppInfo build separate JSON snapshots of the
 * device and the host app, and the enums supply the integer codes sent for payment, mission and
 * message states.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts only as a namespace for the nested event, snapshot and code types, and holds no state of
 * its own.
 */
class DataEvents
{

	/**
	 * Reads device identity and locale once, in the constructor. The carrier, network, account and
	 * location entries are read again on every toJsonString call instead of being stored.
	 */
	static class DeviceInfo
	{

		private static final String	KEY_TDUDID				= "tdudid";
		private static final String	KEY_LOCS				= "locs";
		private static final String	KEY_NETWORKS			= "networks";
		private static final String	KEY_ACCOUNTS			= "accounts";
		private static final String	KEY_IMEIS				= "imeis";
		private static final String	KEY_SERIAL_NO			= "serialNO";
		private static final String	KEY_DEVICE_ID			= "deviceId";
		private static final String	KEY_MOBILE_MODEL		= "mobileModel";
		private static final String	KEY_OS_SDK_VERSION		= "osSdkVersion";
		private static final String	KEY_PIXEL				= "pixel";
		private static final String	KEY_COUNTRY				= "country";
		private static final String	KEY_LANGUAGE			= "language";
		private static final String	KEY_TIMEZONE			= "timezone";
		private static final String	KEY_OS_VERSION			= "osVersion";
		private static final String	KEY_SIM_OPERATOR		= "simOperator";
		private static final String	KEY_NETWORK_OPERATOR	= "networkOperator";
		private static final String	KEY_MANUFACTURE			= "manufacture";
		private static final String	KEY_NETWORK_TYPE		= "networkType";
		private static final String	KEY_CARRIER				= "carrier";
		private static final String	KEY_APN_PROXY			= "apnProxy";

		/**
		 * Empty-string defaults stay in place only when the guarded IMEI or tdudid lookups throw;
		 * every other field is assigned directly by the constructor.
		 */
		public String	deviceId		= "";
		public String	mobileModel		= "";
		String			imeis			= "";
		String			serialNo		= "";
		String			pixel			= "";
		String			country			= "";
		String			language		= "";
		/**
		 * The constructor always replaces this default with the lookup result, so 8 is never
		 * serialized from a fully built instance.
		 */
		int				timezone		= 8;
		String			osVersion		= "";
		String			manufacture		= "";
		String			tdudid			= "";
		public int		osSdkVersion;

		DeviceInfo()
		{
			// One context is fetched and reused for every lookup below that takes one.
			Context context = TalkingDataGA.getContext();
			this.deviceId = DeviceIdUtils.getDeviceId(context);
			this.mobileModel = DeviceInfoUtils.getMobileModel();
			this.osSdkVersion = DeviceInfoUtils.getOsSdkVersion();
			this.pixel = DeviceInfoUtils.getPixel(context);
			this.country = DeviceInfoUtils.getCountry();
			this.language = DeviceInfoUtils.getLanguage();
			this.timezone = DeviceInfoUtils.getTimezone();
			this.osVersion = DeviceInfoUtils.getOsVersion();
			this.manufacture = Build.MANUFACTURER;
			this.serialNo = DeviceIdUtils.getSerialNumber();
			// Any exception from the IMEI lookup is swallowed so the rest of the snapshot still
			// gets built; in that case imeis stays empty.
			try
			{
				this.imeis = NetworkInfo2.getImeis(context).toString();
			}
			catch (Exception e)
			{
			}
			// A failed tdudid lookup is ignored in the same way, leaving tdudid empty.
			try
			{
				this.tdudid = DeviceIdUtils.getTdudid(context);
			}
			catch (Exception e)
			{
			}
		}

		/**
		 * Writes carrier, network type, proxy, account, location and network entries into the
		 * caller's map, replacing any entries with the same keys. None of these lookups is
		 * guarded, so an exception here propagates out of toJsonString.
		 */
		private void addNetworkInfo(Map map)
		{
			Context context = TalkingDataGA.getContext();
			map.put(KEY_NETWORK_OPERATOR, NetworkInfo2.getNetworkOperator(context));
			map.put(KEY_SIM_OPERATOR, NetworkInfo2.getSimOperator(context));
			map.put(KEY_CARRIER, NetworkInfo2.getCarrier(context));
			map.put(KEY_NETWORK_TYPE, NetworkInfo2.getNetworkType(context));
			map.put(KEY_APN_PROXY, NetworkInfo2.getApnProxy());
			map.put(KEY_ACCOUNTS, UserDataUtils.getAccounts(context));
			map.put(KEY_LOCS, UserDataUtils.getLocations(TalkingDataGA.getContext()));
			map.put(KEY_NETWORKS, NetworkInfo2.getNetworks(TalkingDataGA.getContext()));
		}

		String toJsonString()
		{
			// TreeMap keeps the keys in sorted order, and addNetworkInfo writes into this same map
			// before it is converted.
			Map map = new TreeMap();
			map.put(KEY_DEVICE_ID, deviceId);
			map.put(KEY_MOBILE_MODEL, mobileModel);
			map.put(KEY_OS_SDK_VERSION, osSdkVersion);
			map.put(KEY_PIXEL, pixel);
			map.put(KEY_COUNTRY, country);
			map.put(KEY_LANGUAGE, language);
			map.put(KEY_TIMEZONE, timezone);
			map.put(KEY_OS_VERSION, osVersion);
			map.put(KEY_MANUFACTURE, manufacture);
			map.put(KEY_TDUDID, tdudid);
			map.put(KEY_IMEIS, imeis);
			map.put(KEY_SERIAL_NO, serialNo);
			addNetworkInfo(map);
			return new JSONObject(map).toString();
		}
	}

	/**
	 * Snapshot of the host app. The partner and appId initializers run before the constructor
	 * body, so the shared context must already be available whenever an instance is created.
	 */
	static class AppInfo
	{

		private static final String	KEY_SEQUENCE_NUMBER		= "sequenceNumber";
		private static final String	KEY_APP_PACKAGE_NAME	= "appPackageName";
		private static final String	KEY_APP_VERSION_NAME	= "appVersionName";
		private static final String	KEY_SDK_VERSION			= "sdkVersion";
		private static final String	KEY_SDK_TYPE			= "sdkType";
		private static final String	KEY_PARTNER				= "partner";
		private static final String	KEY_APP_DISPLAY_NAME	= "appDisplayName";
		private static final String	KEY_IS_CRACKED			= "isCracked";
		private static final String	KEY_INSTALLATION_TIME	= "installationTime";
		private static final String	KEY_PURCHASE_TIME		= "purchaseTime";

		String	packageName			= "";
		String	versionName			= "";
		String	displayName			= "";
		long	appTime				= 0L;
		long	installationTime	= 0L;
		boolean	isCracked			= false;
		int		purchaseTime		= 0;
		String	sdkVersion			= "3.2.15";
		String	partner				= TalkingDataGA.getPartnerId(TalkingDataGA.getContext());
		/**
		 * Every branch of the constructor's switch overwrites this value, so this initial string
		 * is never serialized.
		 */
		String	sdkType				= "Android SDK";
		String	appId				= TalkingDataGA.getAppId(TalkingDataGA.getContext());
		String	reserved			= null;

		AppInfo()
		{
			this.packageName = AppInfoProvider.getInstance().getPackageName(TalkingDataGA.getContext());
			this.versionName = AppInfoProvider.getInstance().getVersionName(TalkingDataGA.getContext());
			this.appTime = TimeUtils.getTime(TalkingDataGA.getContext());
			this.installationTime = AppInfoProvider.getInstance().getInstallationTime(
					TalkingDataGA.getContext());
			this.displayName = AppInfoProvider.getInstance().getDisplayName(TalkingDataGA.getContext());
			// Maps the platform type to the reported sdkType; for example 2 gives the Unity label,
			// and any unlisted value, including 0, falls to the native label.
			switch (TalkingDataGA.sPlatformType)
			{
				case 1:
					this.sdkType = "Android_cocos2d-x_SDK";
					break;
				case 2:
					this.sdkType = "Android_Unity_SDK";
					break;
				case 3:
					this.sdkType = "Android_AIR_SDK";
					break;
				case 4:
					this.sdkType = "Android_PhoneGap_SDK";
					break;
				default:
					this.sdkType = "Android_Native_SDK";
					break;
			}
		}

		public String toJsonString()
		{
			Map map = new TreeMap();
			// The sequenceNumber key carries the appId value.
			map.put(KEY_SEQUENCE_NUMBER, appId);
			map.put(KEY_PARTNER, partner);
			map.put(KEY_APP_PACKAGE_NAME, packageName);
			map.put(KEY_APP_VERSION_NAME, versionName);
			map.put(KEY_APP_DISPLAY_NAME, displayName);
			map.put(KEY_IS_CRACKED, isCracked);
			map.put(KEY_INSTALLATION_TIME, installationTime);
			map.put(KEY_PURCHASE_TIME, purchaseTime);
			map.put(KEY_SDK_VERSION, sdkVersion);
			map.put(KEY_SDK_TYPE, sdkType);
			return new JSONObject(map).toString();
		}
	}

	/**
	 * Event G15, a virtual-currency change. The account fields are copied at construction, so
	 * later changes to the profile don't alter an event that already exists; accountProfile must
	 * be non-null.
	 */
	final static class CurrencyChangeEvent extends BaseEvent
	{

		private String	gameSessionId;
		private String	userId;
		private int		level;
		private String	gameServer;
		private String	mission;
		private double virtualCurrencyAmount;
		private String reason;

		CurrencyChangeEvent(String gameSessoinId, TDGAAccount accountProfile,
				String mission, double virtualCurrencyAmount, String reason)
		{
			super("G15");
			this.gameSessionId = gameSessoinId;
			this.userId = accountProfile.getAccountId();
			this.level = accountProfile.getLevel();
			this.gameServer = accountProfile.getGameServer();
			this.mission = mission;
			this.virtualCurrencyAmount = virtualCurrencyAmount;
			this.reason = reason;
		}

		@Override
		protected void buildParams()
		{
			// The JSON keys use a capitalised "ID" (gameSessionID, userID), which differs from the
			// field names.
			this.addParam("gameSessionID", gameSessionId)
				.addParam("userID", userId)
				.addParam("level", level)
				.addParam("gameServer", gameServer)
				.addParam("mission", mission)
				.addParam("virtualCurrencyAmount", virtualCurrencyAmount)
				.addParam("reason", reason);
		}
	}

	/**
	 * @ClassName: PaymentEvent
	 * @Description: 支付事件
	 */
	final static class PaymentEvent extends BaseEvent
	{

		private String			gameSessionId;
		private String			userId;
		private int				level;
		private String			gameServer;
		private String			mission;
		private String			orderId;
		private String			iapId;
		private double			currencyAmount;
		private String          currencyType;
		private double			virtualCurrencyAmount;
		private String			paymentType;
		private PaymentStatus	status;

		/**
		 * Event G9. status must be non-null, because buildParams reads its code.
		 */
		PaymentEvent(String gameSessionId, TDGAAccount accountProfile, String mission,
				String orderId, String iapId, double currencyAmount, String currencyType,
				double virtualCurrencyAmount, String paymentType, PaymentStatus status)
		{
			super("G9");
			this.gameSessionId = gameSessionId;
			this.userId = accountProfile.getAccountId();
			this.level = accountProfile.getLevel();
			this.gameServer = accountProfile.getGameServer();
			this.mission = mission;
			this.orderId = orderId;
			this.iapId = iapId;
			this.currencyAmount = currencyAmount;
			this.currencyType = currencyType;
			this.virtualCurrencyAmount = virtualCurrencyAmount;
			this.paymentType = paymentType;
			this.status = status;
		}

		@Override
		void buildParams()
		{
			this.addParam("gameSessionID", gameSessionId)
				.addParam("userID", userId)
				.addParam("level", level)
				.addParam("gameServer", gameServer)
				.addParam("mission", mission)
				.addParam("orderId", orderId)
				.addParam("iapId", iapId)
				.addParam("currencyAmount", currencyAmount)
				.addParam("virtualCurrencyAmount", virtualCurrencyAmount)
				.addParam("currencyType", currencyType)
				.addParam("paymentType", paymentType)
				.addParam("status", status.getCode());
		}

		/**
		 * Replaces the status; the new code is sent the next time toJsonString runs buildParams.
		 */
		void setStatus(PaymentStatus status)
		{
			this.status = status;
		}

	}

	/**
	 * Crash record G13. saveEvent stores it in the exception table under hashCode, and the helpers
	 * below build the trace text and a key for it.
	 */
	class ExceptionEvent extends BaseEvent implements HashKeyProvider
	{

		private String	hashCode;

		/**
		 * hashCode is the key returned by getHashKey, and exceptionData is the trace text that
		 * gets sent.
		 */
		public ExceptionEvent(String hashCode, String exceptionData)
		{
			super("G13");
			this.hashCode = hashCode;
			this.exceptionData = exceptionData;
		}

		/**
		 * Derives a key from the first three CRLF-separated lines of a trace. For
		 * "E\r\n\tf1\r\n\tf2\r\n\tf3" the material is "E\r\n\tf1\r\n\tf2", which is then digested
		 * and encoded by HashUtils.
		 */
		String computeHash(String trace)
		{
			String exceptionMessage = null;
			// Splits on CRLF, the same separator stackTraceToString writes, so that output breaks
			// into one line per entry.
			String[] lines = trace.split("\r\n");
			// A trace shorter than three lines falls back to the current time in milliseconds, so
			// such traces almost never share a key.
			if (lines.length < 3)
				exceptionMessage = String.valueOf(System.currentTimeMillis());
			else
			{
				exceptionMessage = lines[0] + "\r\n" + lines[1] + "\r\n" + lines[2];
			}

			return HashUtils.encode(HashUtils.digest(exceptionMessage).getBytes());
		}

		/**
		 * Caps the number of frames printed for the top throwable.
		 */
		static final int	TRACK_LINES	= 50;

		/**
		 * Produces the throwable's toString line followed by up to TRACK_LINES tab-prefixed
		 * frames, with every line ending in CRLF, and then any chain of causes.
		 */
		String stackTraceToString(Throwable throwable)
		{

			StringBuilder sb = new StringBuilder();
			sb.append(throwable.toString()).append("\r\n");
			StackTraceElement[] elements = throwable.getStackTrace();
			int length = elements.length;
			if (length > TRACK_LINES)
				length = TRACK_LINES;
			for (int i = 0; i < length; i++)
				sb.append("\t").append(elements[i]).append("\r\n");
			Throwable cause = throwable.getCause();
			if (cause != null)
			{
				// The top-level frames are passed along so the cause's shared tail can be trimmed.
				appendCause(sb, elements, cause, 1);
			}
			return sb.toString();
		}

		/**
		 * Prints one cause and recurses into its own cause. level counts the depth, starting at 1.
		 */
		void appendCause(StringBuilder sb, StackTraceElement[] parentElements, Throwable parent,
				int level)
		{
			StackTraceElement[] elements = parent.getStackTrace();
			// skip the frames shared with the enclosing trace
			int m = elements.length - 1, n = parentElements.length - 1;
			// Walks both arrays backward from the end while the frames are equal. For a cause with
			// 10 frames whose last 6 match the parent, m ends at 3, so frames 0 to 3 are printed.
			while (m >= 0 && n >= 0 && elements[m].equals(parentElements[n]))
			{
				m--;
				n--;
			}
			// Limits m to TRACK_LINES so that a long unshared prefix stays bounded.
			if (m > TRACK_LINES)
				m = TRACK_LINES;
			sb.append("Caused by : ").append(parent).append("\r\n");
			for (int i = 0; i <= m; i++)
			{
				sb.append("\t").append(elements[i]).append("\r\n");
			}

			// Recursion happens only below level 5, so at most five causes are printed, at levels
			// 1 to 5. Each level compares against the cause directly above it.
			if (level < 5 && parent.getCause() != null)
				appendCause(sb, elements, parent.getCause(), ++level);
		}

		public final static String	KEY_REPEAT				= "repeat";
		private final static String	KEY_APP_VERSION_CODE	= "appVersionCode";
		private final static String	KEY_EXCEPTION_DATA		= "exceptionData";
		private final static String	KEY_SHORT_HASH_CODE		= "shortHashCode";

		/**
		 * Starts at 1 and is sent as the repeat count.
		 */
		public int					repeatCount				= 1;
		public String				appVersionCode			= "";
		public String				exceptionData;

		@Override
		protected void buildParams()
		{
			this.addParam(KEY_REPEAT, repeatCount)
				.addParam(KEY_APP_VERSION_CODE, "")
				.addParam(KEY_EXCEPTION_DATA, exceptionData)
				.addParam(KEY_SHORT_HASH_CODE, hashCode);
		}

		/**
		 * Returning true makes EventStore.saveEvent cast this event to HashKeyProvider and use the
		 * hashed insert.
		 */
		@Override
		public boolean isExceptionEvent()
		{
			return true;
		}

		@Override
		public String getHashKey()
		{
			return hashCode;
		}

	}

	/**
	 * Event G14, which sends three caller-supplied strings under the keys aas, ruas and ras.
	 */
	static class ReportEvent extends BaseEvent
	{

		private String	firstValue;
		private String	secondValue;
		private String	thirdValue;

		ReportEvent(String firstValue, String secondValue, String thirdValue)
		{
			super("G14");
			this.firstValue = firstValue;
			this.secondValue = secondValue;
			this.thirdValue = thirdValue;
		}

		@Override
		void buildParams()
		{
			this.addParam("aas", firstValue)
				.addParam("ruas", secondValue)
				.addParam("ras", thirdValue);
		}

	}

	/**
	 * @ClassName: PushTokenEvent
	 * @Description: Register push token event
	 */
	class PushTokenEvent extends BaseEvent
	{

		String	channel			= null;
		String	deviceToken		= null;
		String	appId			= null;

		PushTokenEvent(String appId, String deviceToken, String channel)
		{
			super("G16");
			this.appId = appId;
			this.deviceToken = deviceToken;
			this.channel = channel;
		}

		@Override
		protected void buildParams()
		{
			// The token is nested as {"dt": token}. On JSONException the error is logged and the
			// object is sent without it; a null token leaves the nested object empty, because put
			// with a null value removes the key.
			JSONObject dt = new JSONObject();
			try
			{
				dt.put("dt", deviceToken);
			}
			catch (JSONException e)
			{
				Log.e("TDGA EventPushToken", "deviceToken error");
			}
			this.addParam("channel", channel).addParam("appId", appId)
				.addParam("deviceToken", dt);
		}

		String getDeviceToken()
		{
			return deviceToken;
		}

		String getAppId()
		{
			return appId;
		}

		String getChannel()
		{
			return channel;
		}
	}

	/**
	 * Event G18, whose only parameter is the constant isTest value of 1.
	 */
	static class TestEvent extends BaseEvent
	{

		private int		isTest			= 1;

		TestEvent()
		{
			super("G18");
		}

		@Override
		protected void buildParams()
		{
			this.addParam("isTest", isTest);
		}
	}

	static class AccountEvent extends BaseEvent
	{

		/**
		 * Event G7. Gender and account type are reduced to their index() integers here, so
		 * getGender and getAccountType must return non-null values.
		 */
		public AccountEvent(String gameSessionId, TDGAAccount accountProfile)
		{
			super("G7");
			this.gameSessionId = gameSessionId;
			this.userId = accountProfile.getAccountId();
			this.level = accountProfile.getLevel();
			this.sex = accountProfile.getGender().index();
			this.accountType = accountProfile.getAccountType().index();
			this.gameServer = accountProfile.getGameServer();
			this.account = accountProfile.getAccountName();
			this.age = accountProfile.getAge();
		}

		private String	gameSessionId;
		private String	userId;
		private int		level;
		private int		sex;
		private String	account;
		private int		accountType;
		private String	gameServer;
		private int		age;

		@Override
		protected void buildParams()
		{
			this.addParam("gameSessionID", gameSessionId)
				.addParam("userID", userId)
				.addParam("level", level)
				.addParam("sex", sex).addParam("account", account)
				.addParam("accountType", accountType)
				.addParam("gameServer", gameServer)
				.addParam("age", age);
		}

	}

	/**
	 * @ClassName: BaseEvent
	 * @Description: 每个事件都有的属性
	 */
	static abstract class BaseEvent
	{

		/**
		 * Top-level JSON keys shared by every event; the payload itself sits under eventData.
		 */
		private static final String	KEY_EVENT_ID			= "eventID";
		private static final String	KEY_EVENT_OCCUR_TIME	= "eventOccurTime";

		private String				eventId;
		/**
		 * Set to the wall-clock time in milliseconds at construction. It is protected so that
		 * SessionEvent can replace it.
		 */
		protected long				eventOccurTime;
		/**
		 * TreeMap holds the parameters sorted by key and replaces a value when the same key is
		 * added again.
		 */
		private Map					eventDataMap;

		public BaseEvent(String eventId)
		{
			this.eventId = eventId;
			this.eventOccurTime = System.currentTimeMillis();
			this.eventDataMap = new TreeMap();
		}

		/**
		 * Returns this so calls can be chained. Re-adding a key replaces its value, so running
		 * buildParams twice does not duplicate entries.
		 */
		protected BaseEvent addParam(String key, Object value)
		{
			eventDataMap.put(key, value);
			return this;
		}

		/**
		 * Called at the start of every toJsonString to copy the fields into the parameter map.
		 */
		abstract void buildParams();

		public String getEventId()
		{
			return this.eventId;
		}

		/**
		 * Static, and therefore shared by all events. It is based on elapsedRealtime, so changes
		 * to the wall clock don't affect the throttle.
		 */
		static long	lastLocationTime	= 0L;

		/**
		 * Evaluated when the class is initialized, so the shared context must already be available
		 * the first time BaseEvent is loaded.
		 */
		static JSONArray	accountsCache		= UserDataUtils.getAccounts(TalkingDataGA
												.getContext());

		public final static String KEY_EVENT_DATA = "eventData";
		public final static String KEY_LOCATIONS = "locations";
		public final static String KEY_NETWORKS = "networks";

		/**
		 * Returns null if any JSONException occurs; EventStore.saveEvent checks for null and skips
		 * storing in that case.
		 */
		String toJsonString()
		{
			buildParams();
			String result = null;
			try
			{
				JSONObject json = new JSONObject();
				json.put(KEY_EVENT_ID, eventId);
				json.put(KEY_EVENT_OCCUR_TIME, eventOccurTime);

				json.put(KEY_EVENT_DATA, getEventDataJson());

				// attach locations and networks at most every 20 seconds, never on the first event
				long timeNow = SystemClock.elapsedRealtime();
				// Worked case: if the last attachment was at 100,000 ms and now is 115,000, the
				// difference of 15,000 is below 20,000, so nothing is attached and the timestamp
				// is kept. At 121,000 the data is attached and the timestamp is reset.
				if (timeNow - lastLocationTime >= 20 * 1000)
				{
					if (lastLocationTime != 0L)
					{
						json.put(KEY_LOCATIONS, UserDataUtils
								.getLocations(TalkingDataGA.getContext()));
						json.put(KEY_NETWORKS, NetworkInfo2.getNetworks(TalkingDataGA
								.getContext()));
					}
					// Updated even on the first pass, so the first attachment waits a full 20
					// seconds after it.
					lastLocationTime = timeNow;
				}
				result = json.toString();
			}
			catch (JSONException ex)
			{
			}
			return result;
		}

		/**
		 * Subclasses may override this to build their own payload, as ActionEvent does.
		 */
		JSONObject getEventDataJson()
		{
			return new JSONObject(eventDataMap);
		}

		/**
		 * Returns the live map rather than a copy.
		 */
		Map getEventData()
		{
			return eventDataMap;
		}

		boolean isExceptionEvent()
		{
			return false;
		}
		
	}

	/**
	 * saveEvent casts any event whose isExceptionEvent returns true to this interface, so such an
	 * event must implement it or a ClassCastException follows.
	 */
	static interface HashKeyProvider
	{

		String getHashKey();

	}

	/**
	 * Integer codes sent for a payment: 1 for REQUEST and 2 for SUCCESS.
	 */
	static enum PaymentStatus
	{
		REQUEST(1), SUCCESS(2);

		private final int	code;

		private PaymentStatus(int code)
		{
			this.code = code;
		}

		int getCode()
		{
			return this.code;
		}
	}

	/**
	 * Event G2 carries no parameters, so its eventData is an empty object.
	 */
	static final class PingEvent extends BaseEvent
	{

		PingEvent()
		{
			super("G2");
		}

		@Override
		protected void buildParams()
		{
		}

	}

	/**
	 * Event G4, a game session. It records the session start and duration given by the caller.
	 */
	static class SessionEvent extends BaseEvent
	{

		private String	gameSessionId;
		private String	userId;
		private long	gameSessionStart;
		private long	duration;
		private int		level;
		private String	gameServer;

		SessionEvent(String gameSoringId, TDGAAccount accountProfile, long gameSessionStart,
				long length)
		{
			super("G4");
			this.gameSessionId = gameSoringId;
			this.userId = accountProfile.getAccountId();
			this.level = accountProfile.getLevel();
			this.gameServer = accountProfile.getGameServer();
			this.gameSessionStart = gameSessionStart;
			this.duration = length;
		}

		@Override
		protected void buildParams()
		{
			// duration is held in milliseconds and sent in whole seconds, truncated, so 65,500
			// becomes 65.
			this.addParam("gameSessionID", gameSessionId)
				.addParam("userID", userId)
				.addParam("level", level)
				.addParam("gameServer", gameServer)
				.addParam("gameSessionStart", gameSessionStart)
				.addParam("duration", duration / 1000L);
		}

		/**
		 * Replaces the construction-time timestamp that toJsonString writes as eventOccurTime.
		 */
		void setEventOccurTime(long timestamp)
		{
			super.eventOccurTime = timestamp;
		}

	}

	/**
	 * Event G3 carries the same account fields as AccountEvent plus a caller-supplied interval.
	 */
	static class AccountIntervalEvent extends BaseEvent
	{

		AccountIntervalEvent(String gameSessionId, TDGAAccount accountProfile, int interval)
		{
			super("G3");
			this.gameSessionId = gameSessionId;
			this.userId = accountProfile.getAccountId();
			this.level = accountProfile.getLevel();
			this.sex = accountProfile.getGender().index();
			this.accountType = accountProfile.getAccountType().index();
			this.gameServer = accountProfile.getGameServer();
			this.account = accountProfile.getAccountName();
			this.age = accountProfile.getAge();
			this.interval = interval;
		}

		private String	gameSessionId;
		private String	userId;
		private int		level;
		private int		sex;
		private String	account;
		private int		accountType;
		private String	gameServer;
		private int		age;
		private int		interval;

		@Override
		protected void buildParams()
		{
			this.addParam("gameSessionID", gameSessionId)
				.addParam("userID", userId)
				.addParam("level", level)
				.addParam("sex", sex).addParam("account", account)
				.addParam("accountType", accountType)
				.addParam("gameServer", gameServer)
				.addParam("age", age)
				.addParam("interval", interval);
		}

	}

	/**
	 * @ClassName: LevelEvent
	 * @Description: 记录玩家升级信息
	 */
	static class LevelEvent extends BaseEvent
	{

		private String	gameSessionId;
		private String	userId;
		private int		level;
		private String	gameServer;
		private String	mission;
		private long	timeConsuming;
		private int		preLevel;

		/**
		 * Event G5. level is the profile level at construction, preLevel comes from the caller,
		 * and length in milliseconds is sent as truncated seconds under timeConsuming.
		 */
		LevelEvent(String gameSessionId, TDGAAccount accountProfile, String mission,
				int preLevel, long length)
		{
			super("G5");
			this.gameSessionId = gameSessionId;
			this.userId = accountProfile.getAccountId();
			this.level = accountProfile.getLevel();
			this.gameServer = accountProfile.getGameServer();
			this.mission = mission;
			this.timeConsuming = length;
			this.preLevel = preLevel;
		}

		@Override
		protected void buildParams()
		{
			this.addParam("gameSessionID", gameSessionId)
				.addParam("userID", userId)
				.addParam("level", level)
				.addParam("gameServer", gameServer)
				.addParam("mission", mission)
				.addParam("preLevel", preLevel)
				.addParam("timeConsuming",
						timeConsuming / 1000L);
		}
	}

	static class MissionStatusEvent extends BaseEvent
	{

		private String			gameSessionId;
		private String			userId;
		private int				level;
		private String			mission;
		private String			gameServer;
		private MissionStatus	status;
		private String			cause;
		private long			timeConsuming;

		/**
		 * Event G6. status must be non-null, because buildParams reads status.code directly; the
		 * enclosing class allows access to that private field.
		 */
		MissionStatusEvent(String gameSessionId, TDGAAccount accountProfile, String mission,
				String cause, long timeConsuming, MissionStatus status)
		{
			super("G6");
			this.gameSessionId = gameSessionId;
			this.userId = accountProfile.getAccountId();
			this.level = accountProfile.getLevel();
			this.gameServer = accountProfile.getGameServer();
			this.mission = mission;
			this.cause = cause;
			this.status = status;
			this.timeConsuming = timeConsuming;
		}

		@Override
		protected void buildParams()
		{
			this.addParam("gameSessionID", gameSessionId)
				.addParam("userID", userId)
				.addParam("level", level)
				.addParam("gameServer", gameServer)
				.addParam("mission", mission).addParam("cause", cause)
				.addParam("status", status.code)
				.addParam("timeConsuming",
						timeConsuming / 1000L);
		}
	}

	/**
	 * Event G10. The item keys are sent in lowercase, as itemid and itemnumber.
	 */
	static class MissionRewardEvent extends BaseEvent
	{

		private String	gameSessionId;
		private String	userId;
		private int		level;
		private String	gameServer;
		private String	mission;
		private double	virtualCurrencyAmount;
		private String itemId;
		private int itemNumber;

		MissionRewardEvent(String gameSoringId, TDGAAccount accountProfile, String mission,
				double virtualCurrencyAmount, String itemId, int itemNumber)
		{
			super("G10");
			this.gameSessionId = gameSoringId;
			this.userId = accountProfile.getAccountId();
			this.level = accountProfile.getLevel();
			this.gameServer = accountProfile.getGameServer();
			this.mission = mission;
			this.virtualCurrencyAmount = virtualCurrencyAmount;
			this.itemId = itemId;
			this.itemNumber = itemNumber;
		}

		@Override
		protected void buildParams()
		{
			this.addParam("gameSessionID", gameSessionId)
				.addParam("userID", userId)
				.addParam("level", level)
				.addParam("gameServer", gameServer)
				.addParam("mission", mission)
				.addParam("virtualCurrencyAmount", virtualCurrencyAmount)
				.addParam("itemid", itemId)
				.addParam("itemnumber", itemNumber);
		}
	}

	/**
	 * Integer codes sent for a mission state: 1 start, 2 completed, 3 failed.
	 */
	static enum MissionStatus
	{
		START(1), COMPLETED(2), FAILED(3);

		private final int	code;

		private MissionStatus(int code)
		{
			this.code = code;
		}

		public int getCode()
		{
			return this.code;
		}
	}

	/**
	 * Event G12, which records an item id and count along with the account fields.
	 */
	static class ItemUseEvent extends BaseEvent
	{

		private String	gameSessionId;
		private String	userId;
		private int		level;
		private String	gameServer;
		private String	mission;
		private String	itemId;
		private int		itemNumber;

		ItemUseEvent(String sessionId, TDGAAccount gameProfile, String mission, String itemId,
				int itemCount)
		{
			super("G12");
			this.gameSessionId = sessionId;
			this.userId = gameProfile.getAccountId();
			this.level = gameProfile.getLevel();
			this.gameServer = gameProfile.getGameServer();
			this.mission = mission;
			this.itemId = itemId;
			this.itemNumber = itemCount;
		}

		@Override
		protected void buildParams()
		{
			this.addParam("gameSessionID", gameSessionId)
				.addParam("userID", userId)
				.addParam("level", level)
				.addParam("gameServer", gameServer)
				.addParam("mission", mission).addParam("itemid", itemId)
				.addParam("itemnumber", itemNumber);
		}

	}

	/**
	 * Event G8. It builds its payload in getEventDataJson instead of buildParams, so the inherited
	 * parameter map stays empty.
	 */
	static class ActionEvent extends BaseEvent
	{

		private String	gameSessionId;
		private String	userId;
		private int		level;
		private String	gameServer;
		private String	actionId;

		private Map		actionData;

		ActionEvent(String gameSoringId, TDGAAccount accountProfile, String actionId,
				Map actionData)
		{
			super("G8");
			this.gameSessionId = gameSoringId;
			this.userId = accountProfile.getAccountId();
			this.level = accountProfile.getLevel();
			this.gameServer = accountProfile.getGameServer();
			this.actionId = actionId;
			this.actionData = actionData;
			
			// A null actionData is replaced with an empty map, so the payload always contains an
			// actionData object.
			if (this.actionData == null)
				this.actionData = new HashMap();
		}

		@Override
		protected void buildParams()
		{
		}

		/**
		 * Nests the caller's map as its own object under actionData. If a put throws, the method
		 * returns null and that null is placed under eventData.
		 */
		@Override
		protected JSONObject getEventDataJson()
		{
			JSONObject eventDataJson = null;
			try
			{
				eventDataJson = new JSONObject()
					.put("gameSessionID", gameSessionId)
					.put("userID", userId)
					.put("level", level)
					.put("gameServer", gameServer)
					.put("actionID", actionId)
					.put("actionData", new JSONObject(actionData));
			}
			catch (JSONException e)
			{
			}
			return eventDataJson;
		}

		/**
		 * Returns the caller's action map instead of the empty inherited map.
		 */
		@Override
		Map getEventData()
		{
			return actionData;
		}
		
		String getActionId()
		{
			return this.actionId;
		}
		
	}

	/**
	 * Event G17. The shorter constructors default url to null and duration to 0.
	 */
	class MessageActionEvent extends BaseEvent
	{
		private String msgSign;
		private MessageAction action;
		private String url;
		private int duration;	
		
		public MessageActionEvent(String msgSign, MessageAction action)
		{
			this(msgSign, null, action);
		}
		
		public MessageActionEvent(String msgSign, String url, MessageAction action)
		{
			this(msgSign, url, action, 0);
		}

		MessageActionEvent(String msgSign, String url, MessageAction action, int duration)
		{
			super("G17");
			this.msgSign = msgSign;
			this.action = action;
			this.url = url;
			this.duration = duration;
		}

		@Override
		protected void buildParams()
		{
			// The url entry is included only when a url was given.
			if (url == null)
			{
				this.addParam("msgSign", msgSign)
					.addParam("action", action.getCode());
			}
			else
			{
				this.addParam("msgSign", msgSign)
					.addParam("action", action.getCode())
					.addParam("url", url);
			}
			// duration is sent only when it is positive, so the default of 0 leaves it out.
			if (duration > 0)
				this.addParam("duration", duration);
		}
	}

	/**
	 * Codes sent for message actions; the in-app actions use 11 to 13, separate from the 0 to 4
	 * range.
	 */
	static enum MessageAction
	{

		ARRIVED(0), CLICK(1), SHOW(2), UNSHOWN(3), CANCEL(4),
		INAPP_SHOW(11), INAPP_DURATION(12), INAPP_UNSHOW(13);
		
		private final int	code;

		private MessageAction(int code)
		{
			this.code = code;
		}

		public int getCode()
		{
			return this.code;
		}

	}
}

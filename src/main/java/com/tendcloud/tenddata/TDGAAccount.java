/*
 * Holds the player account for the game analytics SDK: id, type, name, level, gender, age, game
 * server and accumulated play time. The current account lives in the static sAccount, and
 * setAccount switches it. Each setter updates a field, saves the profile to a SharedPreferences
 * file named from the account id, and posts an event to the handler from HandlerProvider. The
 * message codes are 12 for a switch, 13 for a profile change, 14 for a server change and 15 for a
 * level change. Play time is a persisted total in mGameDuration plus the time since
 * mGameDurationStart. Level-up and mission durations are differences against snapshots of that
 * running total, stored in the same file.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicLong;

public final class TDGAAccount implements Cloneable {
	private static final String ACCOUNT_AGE = "age";
	private static final String ACCOUNT_GENDER = "gender";
	private static final String ACCOUNT_ID = "accountId";
	private static final String ACCOUNT_LEVEL = "userLevel";
	private static final String ACCOUNT_NAME = "accountName";
	private static final String ACCOUNT_TYPE = "accountType";
	private static final String GAME_DURATION = "game_duration";
	private static final int INIT_LEVEL = 0;
	private static final String LEVEL_UP_DURATION = "levelup_duration";
	private static final String MIESSION_DURATION = "mission_duration";
	private static final String PREF_ACCOUNT_FILE_NAME = "account_file";
	/**
	 * Current account used by the static API and by other classes. setAccount reads its id without
	 * a null check, so it must be set before setAccount runs.
	 */
	static TDGAAccount sAccount;
	int mAge;
	String mAccountId;
	String mAccountName;
	/**
	 * Play time in ms up to mGameDurationStart; atomic so it can be replaced by compare-and-set.
	 */
	public AtomicLong mGameDuration;
	Gender mGender;
	String mGameServer;
	/**
	 * Wall-clock ms from which play time not yet folded into mGameDuration is counted.
	 */
	long mGameDurationStart;
	int mLevel;
	public long mLevelDuration;

	AccountType mAccountType;

	/**
	 * Payload of message 12, carrying the account being left and the one taking over.
	 */
	static class AccountSwitch {
		public TDGAAccount oldAccount;
		public TDGAAccount newAccount;
	}

	/** 账号类型描述 */
	public static enum AccountType {

		/** 匿名账号,无记录标识 */
		ANONYMOUS(0),

		/** 注册 */
		REGISTERED(1),

		/** 新浪微博 */
		SINA_WEIBO(2),

		/** QQ */
		QQ(3),

		/** 腾讯微博 */
		QQ_WEIBO(4),

		/** 91账号 */
		ND91(5),

		/** 自定义账号类型1 */
		TYPE1(11),

		/** 自定义账号类型2 */
		TYPE2(12),

		/** 自定义账号类型3 */
		TYPE3(13),

		/** 自定义账号类型4 */
		TYPE4(14),

		/** 自定义账号类型5 */
		TYPE5(15),

		/** 自定义账号类型6 */
		TYPE6(16),

		/** 自定义账号类型7 */
		TYPE7(17),

		/** 自定义账号类型8 */
		TYPE8(18),

		/** 自定义账号类型9 */
		TYPE9(19),

		/** 自定义账号类型10 */
		TYPE10(20);

		/**
		 * Numeric code per type; the custom types start at 11, so codes differ from ordinals after
		 * ND91.
		 */
		private final int index;

		AccountType(int index) {
			this.index = index;
		}

		public int index() {
			return index;
		}
	}

	/** 性别描述 */
	public static enum Gender {
		/** 未定义 */
		UNKNOW(0),

		/** 男 */
		MALE(1),

		/** 女 */
		FEMALE(2);

		private final int index;

		Gender(int index) {
			this.index = index;
		}

		public int index() {
			return index;
		}
	}

	/**
	 * Defaults to an anonymous account with empty id and server, and zero level, age and play
	 * time. setAccount treats the empty id as an account not yet named.
	 */
	protected TDGAAccount() {
		mAccountId = "";
		mAccountType = AccountType.ANONYMOUS;
		mAccountName = "";
		mLevel = 0;
		mGender = Gender.UNKNOW;
		mAge = 0;
		mGameServer = "";

		mLevelDuration = 0L;

		mGameDuration = new AtomicLong();
		mGameDurationStart = 0L;
	}

	/**
	 * Returns play time since the last level change and stores the current total as the new mark,
	 * so each call both measures and resets. For example, a stored mark of 60000 and a current
	 * total of 95000 give 35000, and the next call measures from 95000. With no context it returns
	 * 0 and stores nothing.
	 */
	private final long getLevelUpDuration() {
		long levelUpDuration = 0L;
		long lastDuration = 0L;
		Logger.trace("TDGAAccount.getLevelUpDuration() called.");
		Context context = TalkingDataGA.getContext();
		if (context == null)
			Logger.trace("TalkingDataGA.getContext() == null.");
		else {
			long currentDuration = getCurrentDuration();
			SharedPreferences prefs = getSharedPreferences(
					context, this.mAccountId, this.mGameServer);
			lastDuration = prefs.getLong("levelup_duration", 0L);
			SharedPreferences.Editor editor = prefs
					.edit();
			editor.putLong("levelup_duration", currentDuration);
			editor.commit();
			levelUpDuration = currentDuration - lastDuration;
		}
		return levelUpDuration;
	}

	/**
	 * The file name is the account id plus "|account_file", so id "p1" uses "p1|account_file".
	 * gameServer does not enter the name, so one file holds an account's data across servers. Mode
	 * 0 keeps the file private to the app.
	 */
	private final static SharedPreferences getSharedPreferences(
			Context context, String accountId, String gameServer) {
		StringBuilder builder = new StringBuilder();
		builder.append(accountId).append("|")
				.append("account_file");
		return context.getSharedPreferences(builder.toString(),
				0);
	}

	/**
	 * Loads the account PrefStore records as current, with the server recorded for that id.
	 */
	final static TDGAAccount getTDGAccount(Context context) {
		String accountId = PrefStore.getAccountId();
		return getTDGAccount(context, accountId, PrefStore.getAccountGame(accountId));
	}

	/**
	 * Always returns a new object with the given id and server. The other fields come from the
	 * file, defaulting to anonymous, empty name, level 0, age 0 and unknown gender. Stored enum
	 * names are turned back with valueOf, which throws on a name it does not know.
	 */
	final static TDGAAccount getTDGAccount(Context context,
			String accountId, String gameServer) {
		TDGAAccount account = null;
		SharedPreferences prefs = getSharedPreferences(
				context, accountId, gameServer);
		account = new TDGAAccount();
		account.mAccountId = accountId;
		account.mGameServer = gameServer;
		if (prefs != null) {
			String defaultType = AccountType.ANONYMOUS.name();
			account.mAccountType = AccountType
					.valueOf(prefs.getString("accountType",
							defaultType));
			account.mAccountName = prefs.getString(
					"accountName", "");
			account.mLevel = prefs.getInt(
					"userLevel", 0);
			account.mAge = prefs.getInt("age", 0);
			String defaultGender = Gender.UNKNOW.name();
			account.mGender = Gender.valueOf(prefs
					.getString("gender", defaultGender));

			// The fresh counter gets the saved total; the object is not yet shared, so the
			// compare-and-set succeeds on the first pass. The clock then counts from load time.
			long savedDuration = prefs.getLong("game_duration", 0L);
			long previousDuration = 0L;
			do {
				previousDuration = account.mGameDuration.get();
			} while (!account.mGameDuration.compareAndSet(previousDuration, savedDuration));
			account.setDurationStartTime();

		}
		return account;
	}

	/**
	 * Writes the profile fields only. Play time and duration marks go to the same file from
	 * updateGameDuration and the duration helpers.
	 */
	final static void saveTDGAccount(Context context,
			TDGAAccount account) {
		SharedPreferences prefs = getSharedPreferences(
				context, account.mAccountId,
				account.mGameServer);
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs
					.edit();
			editor.putString("accountId", account.mAccountId);
			String typeName = account.mAccountType.name();
			editor.putString("accountType", typeName);
			editor.putString("accountName", account.mAccountName);
			editor.putInt("userLevel", account.mLevel);
			editor.putInt("age", account.mAge);
			String genderName = account.mGender.name();
			editor.putString("gender", genderName);
			editor.commit();
		}
	}

	/**
	 * Records the server for this account in PrefStore before saving. It then posts a clone as
	 * message 14, so the handler gets a snapshot of the fields. The clone is shallow, so it shares
	 * mGameDuration with this object.
	 */
	private final void sendGameServerMessage() {
		PrefStore.setAccountGame(this.mAccountId, this.mGameServer);
		saveTDGAccount(TalkingDataGA.sContext, this);
		Handler handler = HandlerProvider.getHandler();
		Message message = Message.obtain(handler, 14,
				(TDGAAccount) clone());
		handler.sendMessage(message);
	}

	/**
	 * Saves the profile, then posts message 13 with an AccountEvent holding the current session id
	 * and this live account.
	 */
	private final void sendMessage() {
		saveTDGAccount(TalkingDataGA.sContext, this);
		Handler handler = HandlerProvider.getHandler();
		DataEvents.AccountEvent accountEvent = new DataEvents.AccountEvent(
				SessionManager.sessionId, this);
		Message message = Message.obtain(handler, 13,
				accountEvent);
		handler.sendMessage(message);
	}

	/**
	 * Returns null with an error logged if the SDK is not initialized or the id is empty. If the
	 * current account has no id, it takes this one; the same id returns the current account. A
	 * different id loads that account from its file, folds the old account's play time, makes the
	 * new one current and posts message 12 with both.
	 */
	public static TDGAAccount setAccount(String accountId) {
		TDGAAccount account = null;
		if (!TalkingDataGA.isSDKInitialized()) {
			Logger.error("TDGAAccount.setAccount()#SDK not initialized. ");
		} else if (TextUtils.isEmpty(accountId)) {
			Logger.error("TDGAAccount.setAccount()#accountid is null, please check it.");
		} else {
			Logger.info("TDGAAccount.setAccount()#accountid:" + accountId);
			if (TextUtils.isEmpty(sAccount.mAccountId)) {
				sAccount.mAccountId = accountId;
				account = sAccount;
			} else if (accountId.equals(sAccount.mAccountId)) {
				account = sAccount;
			} else {
				Handler handler = HandlerProvider.getHandler();
				String gameServer = PrefStore.getAccountGame(accountId);
				Context context = TalkingDataGA.sContext;
				account = getTDGAccount(context, accountId, gameServer);
				sAccount.updateGameDuration();
				AccountSwitch accountSwitch = new AccountSwitch();
				accountSwitch.oldAccount = sAccount;
				accountSwitch.newAccount = account;
				sAccount = account;
				Message message = Message.obtain(handler, 12,
						accountSwitch);
				handler.sendMessage(message);
			}
			// Only when PrefStore holds no current id is bz.e() called; the id is stored again
			// below in every case.
			if (PrefStore.getAccountId().equals("")) {
				PrefStore.setAccountId(accountId);
				bz.e();
			}
			Context context = TalkingDataGA.sContext;
			saveTDGAccount(context, account);
			PrefStore.setAccountId(accountId);
		}
		return account;
	}

	@Override
	public Object clone() {
		Object copy = this;
		try {
			copy = super.clone();
		} catch (CloneNotSupportedException e) {
			System.out.println("Cloning not allowed.");
		}
		return copy;
	}

	public final String getAccountId() {
		return this.mAccountId;
	}

	public final String getAccountName() {
		return this.mAccountName;
	}

	public final AccountType getAccountType() {
		return this.mAccountType;
	}

	public final int getAge() {
		return this.mAge;
	}

	/**
	 * Total play time in ms is the folded total plus the time since the start mark; a total of
	 * 120000 with a start 10 s ago gives 130000. It shares the monitor with the fold in
	 * updateGameDuration, so it never pairs a new total with an old start mark.
	 */
	final synchronized long getCurrentDuration() {
		return this.mGameDuration.get() + System.currentTimeMillis()
				- this.mGameDurationStart;
	}

	public final String getGameServer() {
		return this.mGameServer;
	}

	public final Gender getGender() {
		return this.mGender;
	}

	public final int getLevel() {
		return this.mLevel;
	}

	/**
	 * Play time since setGameDurationByMissionStart stored a mark for this mission. With no mark
	 * the default of 0 makes it the whole total. Returns 0 with no context.
	 */
	final long getMissionDuration(String missionId) {
		long duration = 0L;
		Logger.trace("TDGAAccount.getMissionDuration() called. missionId="
				+ missionId);
		Context context = TalkingDataGA.getContext();
		if (context == null)
			Logger.trace("TalkingDataGA.getContext() == null.");
		else {
			SharedPreferences prefs = getSharedPreferences(
					context, this.mAccountId,
					this.mGameServer);
			String key = "mission_duration_" + missionId;
			duration = getCurrentDuration()
					- prefs.getLong(key, 0L);
		}
		return duration;
	}

	/**
	 * This setter, setAccountType and setGender save and post message 13 on every call; setAge,
	 * setLevel and setGameServer act only when the value changes.
	 */
	public final void setAccountName(String accountName) {
		if (accountName != null) {
			Logger.info("TDGAAccount.setAccountName()#setAccountName:"
					+ accountName);
		}
		this.mAccountName = accountName;
		sendMessage();
	}

	public final void setAccountType(AccountType accountType) {
		Logger.info("TDGAAccount.setAccountType()#accountType:" + accountType);
		this.mAccountType = accountType;
		sendMessage();
	}

	public final void setAge(int age) {
		if (this.mAge != age) {
			Logger.info("TDGAAccount.setAge()#age:" + age);
			this.mAge = age;
			sendMessage();
		}
	}

	/**
	 * Restarts the unfolded interval at the current time.
	 */
	final void setDurationStartTime() {
		this.mGameDurationStart = System.currentTimeMillis();
	}

	/**
	 * Stores the running total under "mission_duration_" plus the id, as the mark
	 * getMissionDuration subtracts. A repeated begin for the same id overwrites the mark.
	 */
	final void setGameDurationByMissionStart(String missionId) {
		Context context = TalkingDataGA.getContext();
		if (context == null)
			Logger.trace("TalkingDataGA.getContext() == null.");
		else {
			long currentDuration = getCurrentDuration();
			Logger.trace("TDGAAccount.setMissionStart() called. missionId=",
					missionId, "   gameduration=", String.valueOf(currentDuration));
			SharedPreferences prefs = getSharedPreferences(
					context, this.mAccountId,
					this.mGameServer);
			SharedPreferences.Editor editor = prefs
					.edit();
			editor.putLong("mission_duration_" + missionId, currentDuration);
			editor.commit();
		}
	}

	public final void setGameServer(String gameServer) {
		// Empty or unchanged servers are ignored.
		if ((!TextUtils.isEmpty(gameServer))
				&& (!gameServer.equals(this.mGameServer))) {
			Logger.info("TDGAAccount.setGameServer()#gameServer:" + gameServer);
			this.mGameServer = gameServer;
			sendGameServerMessage();
		}
	}

	public final void setGender(Gender gender) {
		Logger.info("TDGAAccount.setGender()#setGender:" + gender);
		this.mGender = gender;
		sendMessage();
	}

	public final void setLevel(int level) {
		if (this.mLevel != level) {
			Logger.info("TDGAAccount.setLevel()#setLevel:" + level);
			int previousLevel = this.mLevel;
			this.mLevel = level;
			// The new level is set before the level-up time is taken. The event carries the
			// previous level, the mission in progress and the time since the last level change.
			long levelUpDuration = getLevelUpDuration();
			Context context = TalkingDataGA.sContext;
			saveTDGAccount(context, this);
			Handler handler = HandlerProvider.getHandler();
			DataEvents.LevelEvent levelEvent = new DataEvents.LevelEvent(
					SessionManager.sessionId, this, TDGAMission.sMissionId, previousLevel, levelUpDuration);
			Message message = Message.obtain(handler, 15,
					levelEvent);
			handler.sendMessage(message);
		}
	}

	final void updateGameDuration() {
		Logger.trace("TDGAAccount.updateGameDuration() called.");
		Context context = TalkingDataGA.getContext();
		// With no context nothing is folded or saved.
		if (context == null)
			Logger.error("TalkingDataGA.getContext() == null.");
		else {
			long previousDuration = 0L;
			long currentDuration = 0L;
			// Folds the elapsed time into the total and retries if another thread changed it
			// meanwhile. Resetting the start time together with the fold, before persisting, keeps
			// the elapsed time from being counted twice or lost.
			synchronized (this) {
				long now = 0L;
				do {
					previousDuration = this.mGameDuration.get();
					now = System.currentTimeMillis();
					currentDuration = previousDuration + now - this.mGameDurationStart;
				} while (!this.mGameDuration.compareAndSet(previousDuration, currentDuration));
				this.mGameDurationStart = now;
			}

			SharedPreferences prefs = getSharedPreferences(
					context, this.mAccountId, this.mGameServer);
			SharedPreferences.Editor editor = prefs
					.edit();
			// Saves the folded total so getTDGAccount can resume counting from it.
			editor.putLong("game_duration", this.mGameDuration.get());
			editor.commit();
		}
	}
}

package com.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

/**
 * SDK 本地数据库 TalsaRen.db: 账号记录, 上次登录的账号, 极速登录, 默认联运配置.
 * isHaveLemon… 在没有匹配的记录时返回 true (调用方据此插入, 否则更新)
 */
public class TalsaRenDBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "TalsaRen.db";
	private static final int DB_VERSION = 1;

	private static final String ACCOUNT = "account";
	private static final String LEMON_ACCOUNT = "lemon_account";
	private static final String LEMON_ACCOUNT_TWICE = "lemon_account_twice";
	private static final String UNION_CONFIG = "union_config";
	private static final String FAST_LOGIN = "account_fast_login";
	private static final String LEMON_COLUMNS = "type TEXT, name TEXT, account TEXT, pwd TEXT, userid TEXT";

	/**
	 * SDK 使用的表名常量, 对应的表与列
	 */
	private static final String[][] TABLES = {
			{ "TABLE_NAME_ACCOUNT", ACCOUNT, "type TEXT, account TEXT, pwd TEXT" },
			{ "TABLE_NAME_LEMON_ACCOUNT", LEMON_ACCOUNT, LEMON_COLUMNS },
			{ "TABLE_NAME_LEMON_ACCOUNTTWICE", LEMON_ACCOUNT_TWICE, LEMON_COLUMNS },
			{ "TABLE_NAME_UNIONCONFIG", UNION_CONFIG, "segment TEXT, channel TEXT, number1 TEXT" },
			{ "TABLE_NAME_LEMONJPUSHMSG", "lemon_jpush_msg", "msg TEXT" },
			{ "TABLE_NAME_GOOGLEPURCHASE", "google_purchase", "purchase TEXT" },
			{ "TABLE_NAME_ACCOUNT_FAST_LOGIN", FAST_LOGIN, "type TEXT, fastlogin_id TEXT" } };

	private static TalsaRenDBHelper sInstance;

	private Context appContext;

	private TalsaRenDBHelper(Context appContext) {
		super(appContext, DB_NAME, null, DB_VERSION);
		this.appContext = appContext;
	}

	/**
	 * 每个 Application 一个实例
	 */
	public static synchronized TalsaRenDBHelper getInsatnce(Context context) {
		if (sInstance == null || sInstance.appContext != context.getApplicationContext()) {
			sInstance = new TalsaRenDBHelper(context.getApplicationContext());
		}
		return sInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String[] table : TABLES) {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + table[1] + " (" + table[2] + ")");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 表不存在时创建; 返回表是否存在
	 */
	public boolean tableIsExist(String tableName) {
		for (String[] table : TABLES) {
			if (table[0].equals(tableName)) {
				getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS " + table[1] + " (" + table[2] + ")");
			}
		}
		return tableIsExistNotCreateTable(tableName);
	}

	public boolean tableIsExistNotCreateTable(String tableName) {
		for (String[] table : TABLES) {
			if (table[0].equals(tableName)) {
				return exists("sqlite_master", "type = 'table' AND name = ?", table[1]);
			}
		}
		return false;
	}

	public Cursor select_account_Cursor() {
		return getReadableDatabase().query(ACCOUNT, null, null, null, null, null, null);
	}

	public Cursor select_lemonaccount() {
		return getReadableDatabase().query(LEMON_ACCOUNT, null, null, null, null, null, null);
	}

	public Cursor select_lemonaccountTwice() {
		return getReadableDatabase().query(LEMON_ACCOUNT_TWICE, null, null, null, null, null, null);
	}

	public int count_lemonaccount() {
		return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), LEMON_ACCOUNT);
	}

	public int count_lemonaccountTwice() {
		return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), LEMON_ACCOUNT_TWICE);
	}

	public Cursor select_lemonaccount_Cursor_fast() {
		return getReadableDatabase().query(FAST_LOGIN, null, null, null, null, null, null);
	}

	public void insert_lemonaccount_pwd(String type, String name, String account, String pwd, String userid) {
		getWritableDatabase().insert(LEMON_ACCOUNT, null, lemonValues(type, name, account, pwd, userid));
	}

	public void insert_lemonaccount_pwdTwice(String type, String name, String account, String pwd, String userid) {
		getWritableDatabase().insert(LEMON_ACCOUNT_TWICE, null, lemonValues(type, name, account, pwd, userid));
	}

	public void insert_lemonaccount_fastlogin(String type, String fastloginId) {
		ContentValues values = new ContentValues();
		values.put("type", type);
		values.put("fastlogin_id", fastloginId);
		getWritableDatabase().insert(FAST_LOGIN, null, values);
	}

	/**
	 * 更新该用户 id 的记录, 或同名账号的记录
	 */
	public void updateLemonData(String type, String name, String account, String pwd, String userid) {
		getWritableDatabase().update(LEMON_ACCOUNT, lemonValues(type, name, account, pwd, userid),
				"userid = ? OR name = ?", args(userid, name));
	}

	/**
	 * 上次登录的账号只有一条记录
	 */
	public void updateLemonDataTwice(String type, String name, String account, String pwd, String userid) {
		getWritableDatabase().update(LEMON_ACCOUNT_TWICE, lemonValues(type, name, account, pwd, userid), null, null);
	}

	/**
	 * 更新游客账号的记录(如游客绑定后成为正式账号)
	 */
	public void updateLemonDataGuest(String type, String name, String account, String pwd, String userid) {
		getWritableDatabase().update(LEMON_ACCOUNT, lemonValues(type, name, account, pwd, userid),
				"type = ?", args("guest"));
	}

	public boolean lacksLemonUserid(String userid) {
		return !exists(LEMON_ACCOUNT, "userid = ?", userid);
	}

	public boolean lacksLemonName(String name) {
		return !exists(LEMON_ACCOUNT, "name = ?", name);
	}

	public boolean lacksLemonType(String type) {
		return !exists(LEMON_ACCOUNT, "type = ?", type);
	}

	public boolean lacksFastLogin(String type) {
		return !exists(FAST_LOGIN, "type = ?", type);
	}

	/**
	 * 是否有该联运配置(有则为 true)
	 */
	public boolean isHaveColumn(String segment, String channel) {
		return exists(UNION_CONFIG, "segment = ? AND channel = ?", segment, channel);
	}

	/**
	 * 该联运配置第一条记录的全部列
	 */
	public HashMap<String, String> select_defaultunionConfig_allvalue(String segment, String channel) {
		HashMap<String, String> values = new HashMap<String, String>();
		Cursor c = getReadableDatabase().query(UNION_CONFIG, null, "segment = ? AND channel = ?",
				args(segment, channel), null, null, null);
		if (c.moveToFirst()) {
			for (int i = 0; i < c.getColumnCount(); i++) {
				values.put(c.getColumnName(i), c.getString(i));
			}
		}
		c.close();
		return values;
	}

	private ContentValues lemonValues(String type, String name, String account, String pwd, String userid) {
		ContentValues values = new ContentValues();
		values.put("type", type);
		values.put("name", name);
		values.put("account", account);
		values.put("pwd", pwd);
		values.put("userid", userid);
		return values;
	}

	private boolean exists(String table, String selection, String... selectionArgs) {
		Cursor c = getReadableDatabase().query(table, null, selection, args(selectionArgs), null, null, null);
		boolean exists = c.getCount() > 0;
		c.close();
		return exists;
	}

	/**
	 * 查询参数, null 按 "" 处理
	 */
	private static String[] args(String... values) {
		String[] args = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			args[i] = values[i] == null ? "" : values[i];
		}
		return args;
	}

}

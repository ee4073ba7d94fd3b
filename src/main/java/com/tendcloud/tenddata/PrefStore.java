/*
 * Persists analytics state in one SharedPreferences file: the account id, per-prefix account game
 * values, the app-list and init timestamps, the active session id, the mission id and the session
 * start and end times. init must run first, because it opens the file into the static prefs field
 * that every getter and setter reads. It also copies the stored session id into SessionManager and
 * the mission id into TDGAMission. Each setter commits synchronously, and getters return fixed
 * defaults for keys that were never written.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.content.SharedPreferences;

final class PrefStore
{
  private static final String KEY_ACCOUNT_ID = "pref.accountid.key";
  private static final String KEY_ACCOUNT_GAME = "pref.accountgame.key";
  private static final String KEY_APP_LIST_TIME = "pref.applisttime.key";
  private static final String KEY_ACTIVE_SESSION_ID = "TDGApref.activesessionid.key";
  private static final String KEY_INIT = "pref.init.key";
  private static final String KEY_MISSION_ID = "TDGApref.missionid.key";
  private static final String KEY_SESSION_START = "TDGApref.session.start.key";
  private static final String KEY_SESSION_END = "TDGApref.session.end.key";
  private static final String KEY_SESSION_START_SYSTEM = "TDGApref.session.startsystem.key";
  // Default returned for time values that were never stored.
  static final long NOT_SET_TIME = 868L;
  static final String PREF_FILE_NAME = "pref_file";
  static final long ZERO_LONG = 0L;
  static final long ZERO_LONG_ALT = 0L;
  /**
   * Null until init is called, and every accessor dereferences it.
   */
  private static SharedPreferences prefs;

  private static long getLong(SharedPreferences preferences, String key, long defaultValue)
  {
    return preferences.getLong(key, defaultValue);
  }

  private static String getString(SharedPreferences preferences, String key, String defaultValue)
  {
    return preferences.getString(key, defaultValue);
  }

  private static void putLong(SharedPreferences preferences, String key, long value)
  {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong(key, value);
    // commit writes to disk before returning, and its boolean result is ignored.
    editor.commit();
  }

  private static void putString(SharedPreferences preferences, String key, String value)
  {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(key, value);
    editor.commit();
  }

  static void clearActiveSessionId()
  {
    // Stores an empty string rather than removing the key, so a later getActiveSessionId returns
    // an empty string, not its null default.
    setActiveSessionId("");
  }

  static String getAccountGame(String prefix)
  {
    // The caller's prefix is prepended, so each prefix keeps its own value, and an empty prefix
    // uses the bare key.
    String key = prefix + "pref.accountgame.key";
    return getString(prefs, key, "");
  }

  public static String getAccountId()
  {
    return getString(prefs, "pref.accountid.key", "");
  }

  static long getAppListTime()
  {
    return getLong(prefs, "pref.applisttime.key", 868L);
  }

  static String getActiveSessionId()
  {
    // Returns null when no id was ever stored, unlike the other string getters, which default to
    // an empty string.
    return getString(prefs, "TDGApref.activesessionid.key", null);
  }

  public static long getInitTime(Context context)
  {
    SharedPreferences preferences = prefs;
    // The key carries a shared suffix, so different suffixes keep separate init times, and a
    // missing one reads as 0.
    String key = "pref.init.key" + TalkingDataGA.sInitKeySuffix;
    return getLong(preferences, key, 0L);
  }

  static String getMissionId()
  {
    return getString(prefs, "TDGApref.missionid.key", "");
  }

  static long getSessionEnd()
  {
    // Defaults to 0, which startSession also writes and which checkSession treats as a session
    // that was never paused.
    return getLong(prefs, "TDGApref.session.end.key", 0L);
  }

  static long getSessionStart()
  {
    // Unlike the session end, a missing start returns NOT_SET_TIME, which checkSession compares
    // against to detect that no session was ever started.
    return getLong(prefs, "TDGApref.session.start.key", 868L);
  }

  static long getSessionStartSystem()
  {
    return getLong(prefs, "TDGApref.session.startsystem.key", 868L);
  }

  static final void init(Context context)
  {
    // Mode 0 opens the file private to the app.
    prefs = context.getSharedPreferences("pref_file", 0);
    String value = getActiveSessionId();
    SessionManager.sessionId = value;
    value = getMissionId();
    TDGAMission.sMissionId = value;
  }

  static void setActiveSessionId(String sessionId)
  {
    putString(prefs, "TDGApref.activesessionid.key", sessionId);
  }

  static void setAccountGame(String prefix, String value)
  {
    String key = prefix + "pref.accountgame.key";
    putString(prefs, key, value);
  }

  static void setAccountId(String accountId)
  {
    putString(prefs, "pref.accountid.key", accountId);
  }

  static void setAppListTime(long time)
  {
    putLong(prefs, "pref.applisttime.key", time);
  }

  static void setInitTime(Context context, long time)
  {
    SharedPreferences preferences = prefs;
    String key = "pref.init.key" + TalkingDataGA.sInitKeySuffix;
    putLong(preferences, key, time);
  }

  static void setMissionId(String missionId)
  {
    putString(prefs, "TDGApref.missionid.key", missionId);
  }

  static void setSessionEnd(long time)
  {
    putLong(prefs, "TDGApref.session.end.key", time);
  }

  static void setSessionStart(long time)
  {
    putLong(prefs, "TDGApref.session.start.key", time);
  }

  static void setSessionStartSystem()
  {
    // Stamps the current wall-clock time instead of taking a value, so it records the moment of
    // the call.
    SharedPreferences preferences = prefs;
    String key = "TDGApref.session.startsystem.key";
    long now = System.currentTimeMillis();
    putLong(preferences, key, now);
  }
}

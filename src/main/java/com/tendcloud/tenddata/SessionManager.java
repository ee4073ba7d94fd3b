/*
 * Tracks play sessions with start, end and id values kept in PrefStore. checkSession decides
 * whether the stored session is still alive. If it is not, checkSession queues a session event for
 * the old one and starts a new session with a random UUID. pauseSession records the pause time
 * that checkSession later compares against the 30-second timeout. An account switch closes the
 * current session at the present moment under the old account and opens one for the new account.
 * The public methods are synchronized on the class, so their read-then-write steps do not
 * interleave.
 */
package com.tendcloud.tenddata;

import java.util.UUID;

final class SessionManager
{
  private static final long SESSION_TIMEOUT = 30000L;
  static String sessionId;

  static synchronized void checkSession()
  {
    long sessionStart = PrefStore.getSessionStart();
    long sessionEnd = PrefStore.getSessionEnd();
    String previousSessionId = PrefStore.getActiveSessionId();
    long now = System.currentTimeMillis();
    boolean startNew = true;
    int interval = 0;
    if (sessionStart != 868L)
    {
      // The stored session is closed once both its start and its last pause are older
      // than the timeout, or when the clock went back before its start.
      if ((now - sessionEnd > SESSION_TIMEOUT && now - sessionStart > SESSION_TIMEOUT) || now < sessionStart)
      {
        // An end of 0 means the session was never paused. In that case the end test above passes
        // trivially and only the start's age decides. The session is then closed with zero
        // duration at its start time, and the interval stays 0.
        if (sessionEnd == 0L)
        {
          endSession(previousSessionId, sessionStart, sessionStart);
        }
        else
        {
          endSession(previousSessionId, sessionStart, sessionEnd);
          // Interval is the whole seconds since the last pause. For example, a pause 95,500 ms ago
          // gives 95.
          interval = (int) ((now - sessionEnd) / 1000L);
        }
      }
      else
      {
        // Within the timeout the stored session continues and no event is queued.
        startNew = false;
      }
    }
    if (startNew)
    {
      startSession(now, interval, TDGAAccount.sAccount);
    }
  }

  private static void endSession(String endedSessionId, long startTime, long endTime)
  {
    PrefStore.setSessionEnd(endTime);
    long duration = endTime - startTime;
    DataEvents.SessionEvent sessionEvent = new DataEvents.SessionEvent(endedSessionId, TDGAAccount.sAccount, startTime, duration);
    sessionEvent.setEventOccurTime(endTime);
    EventQueue.cacheEvent(sessionEvent);
  }

  static synchronized void onAccountSwitch(TDGAAccount oldAccount, TDGAAccount newAccount)
  {
    long sessionStart = PrefStore.getSessionStart();
    String currentSessionId = PrefStore.getActiveSessionId();
    long now = System.currentTimeMillis();
    DataEvents.SessionEvent sessionEvent = new DataEvents.SessionEvent(currentSessionId, oldAccount, sessionStart, now - sessionStart);
    sessionEvent.setEventOccurTime(now);
    EventQueue.cacheEvent(sessionEvent);
    startSession(now, 0, newAccount);
  }

  static synchronized void pauseSession()
  {
    PrefStore.setSessionEnd(System.currentTimeMillis());
    if (TDGAAccount.sAccount != null)
      TDGAAccount.sAccount.updateGameDuration();
  }

  private static void startSession(long startTime, int interval, TDGAAccount account)
  {
    sessionId = UUID.randomUUID().toString();
    PrefStore.setActiveSessionId(sessionId);
    PrefStore.setSessionStart(startTime);
    PrefStore.setSessionEnd(0L);
    PrefStore.setSessionStartSystem();
    DataEvents.AccountIntervalEvent intervalEvent = new DataEvents.AccountIntervalEvent(sessionId, account, interval);
    EventQueue.cacheEvent(intervalEvent);
  }

  static synchronized void switchAccount(TDGAAccount.AccountSwitch accountSwitch)
  {
    onAccountSwitch(accountSwitch.oldAccount, accountSwitch.newAccount);
  }
}

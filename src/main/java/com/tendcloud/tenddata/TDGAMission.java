/*
 * Reports mission begin, completion and failure as MissionStatusEvent messages with code 9 for the
 * current account. It tracks the mission in progress in sMissionId and in PrefStore. onBegin
 * stores a play-time mark for the mission so that onCompleted or onFailed can report how long it
 * took. Both end calls then reset the current mission to empty.
 */
package com.tendcloud.tenddata;

import android.os.Handler;
import android.os.Message;

public final class TDGAMission
{
  /**
   * Mission in progress, empty when none; level and payment events attach it.
   */
  static String sMissionId = "";

  public static void onBegin(String missionId)
  {
    if (!TalkingDataGA.isSDKInitialized())
      Logger.error("TDGAMission.onBegin()#SDK not initialized. ");
    else
    {
      Logger.info("TDGAMission.onBegin()# missionId:" + missionId);
      Handler handler = HandlerProvider.getHandler();
      // A begin event has no cause and zero duration.
      DataEvents.MissionStatusEvent statusEvent = new DataEvents.MissionStatusEvent(SessionManager.sessionId, TDGAAccount.sAccount, missionId, "", 0L, DataEvents.MissionStatus.START);
      Message message = Message.obtain(handler, 9, statusEvent);
      handler.sendMessage(message);
      PrefStore.setMissionId(missionId);
      TDGAAccount account = TDGAAccount.sAccount;
      // Without a current account, no mark is stored.
      if (account != null)
        account.setGameDurationByMissionStart(missionId);
      sMissionId = missionId;
    }
  }

  public static void onCompleted(String missionId)
  {
    if (!TalkingDataGA.isSDKInitialized())
      Logger.error("TDGAMission.onCompleted()#SDK not initialized. ");
    else
    {
      Logger.info("TDGAMission.onCompleted()# missionId:" + missionId);
      // Play time since this mission's mark, or 0 when there is no current account.
      long duration = TDGAAccount.sAccount == null ? 0L : TDGAAccount.sAccount.getMissionDuration(missionId);
      Handler handler = HandlerProvider.getHandler();
      DataEvents.MissionStatusEvent statusEvent = new DataEvents.MissionStatusEvent(SessionManager.sessionId, TDGAAccount.sAccount, missionId, "", duration, DataEvents.MissionStatus.COMPLETED);
      Message message = Message.obtain(handler, 9, statusEvent);
      handler.sendMessage(message);
      // Clears the current mission whatever id was passed, even one that differs from the id
      // begun.
      sMissionId = "";
      PrefStore.setMissionId(sMissionId);
    }
  }

  public static void onFailed(String missionId, String cause)
  {
    if (!TalkingDataGA.isSDKInitialized())
      Logger.error("TDGAMission.onFailed#SDK not initialized. ");
    else
    {
      Logger.info("TDGAMission.onFailed()# missionId:" + missionId + " cause:" + cause);
      // Same steps as onCompleted, with the cause attached and FAILED status.
      long duration = TDGAAccount.sAccount == null ? 0L : TDGAAccount.sAccount.getMissionDuration(missionId);
      Handler handler = HandlerProvider.getHandler();
      DataEvents.MissionStatusEvent statusEvent = new DataEvents.MissionStatusEvent(SessionManager.sessionId, TDGAAccount.sAccount, missionId, cause, duration, DataEvents.MissionStatus.FAILED);
      Message message = Message.obtain(handler, 9, statusEvent);
      handler.sendMessage(message);
      sMissionId = "";
      PrefStore.setMissionId(sMissionId);
    }
  }
}

package com.tendcloud.tenddata;

import android.os.Handler;
import android.os.Message;

/**
 * Mission tracking keeps one current mission id, and "" means none. Item and currency events read
 * it to tag themselves.
 */
public final class TDGAMission
{
  static String sMissionId = "";

  public static void onBegin(String missionId)
  {
    if (!TalkingDataGA.isSDKInitialized())
      cr.c("TDGAMission.onBegin()#SDK not initialized. ");
    else
    {
      cr.b("TDGAMission.onBegin()# missionId:" + missionId);
      Handler handler = bv.a();
      // The START event goes out before the duration mark is stored and sMissionId is set.
      bs.k statusEvent = new bs.k(ct.a, TDGAAccount.sAccount, missionId, "", 0L, bs.t.START);
      Message message = Message.obtain(handler, 9, statusEvent);
      handler.sendMessage(message);
      cs.c(missionId);
      TDGAAccount account = TDGAAccount.sAccount;
      if (account != null)
        account.setGameDurationByMissionStart(missionId);
      sMissionId = missionId;
    }
  }

  public static void onCompleted(String missionId)
  {
    if (!TalkingDataGA.isSDKInitialized())
      cr.c("TDGAMission.onCompleted()#SDK not initialized. ");
    else
    {
      cr.b("TDGAMission.onCompleted()# missionId:" + missionId);
      // Duration is read before the mission id is cleared. Completing any id clears the current
      // mission, even if it was not the one begun.
      long duration = TDGAAccount.sAccount == null ? 0L : TDGAAccount.sAccount.getMissionDuration(missionId);
      Handler handler = bv.a();
      bs.k statusEvent = new bs.k(ct.a, TDGAAccount.sAccount, missionId, "", duration, bs.t.COMPLETED);
      Message message = Message.obtain(handler, 9, statusEvent);
      handler.sendMessage(message);
      sMissionId = "";
      cs.c(sMissionId);
    }
  }

  public static void onFailed(String missionId, String cause)
  {
    if (!TalkingDataGA.isSDKInitialized())
      cr.c("TDGAMission.onFailed#SDK not initialized. ");
    else
    {
      cr.b("TDGAMission.onFailed()# missionId:" + missionId + " cause:" + cause);
      long duration = TDGAAccount.sAccount == null ? 0L : TDGAAccount.sAccount.getMissionDuration(missionId);
      Handler handler = bv.a();
      bs.k statusEvent = new bs.k(ct.a, TDGAAccount.sAccount, missionId, cause, duration, bs.t.FAILED);
      Message message = Message.obtain(handler, 9, statusEvent);
      handler.sendMessage(message);
      sMissionId = "";
      cs.c(sMissionId);
    }
  }
}

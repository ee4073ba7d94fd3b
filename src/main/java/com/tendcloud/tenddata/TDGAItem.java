/*
 * Reports item purchases and item uses as messages posted to the shared handler. Each call does
 * nothing but log an error until the SDK is initialized. Events carry the session id, the current
 * account and the current mission id, so calls made between TDGAMission begin and end are tied to
 * that mission.
 */
package com.tendcloud.tenddata;

import android.os.Handler;
import android.os.Message;

/**
 * Item events record the current account and mission id at the time of the call.
 */
public final class TDGAItem
{
  /**
   * A purchase goes out as a reward event with message code 10; the price is passed ahead of the
   * item name and count.
   */
  public static void onPurchase(String item, int itemNumber, double priceInVirtualCurrency)
  {
    if (!TalkingDataGA.isSDKInitialized())
      Logger.error("TDGAItem.onPurchase()#SDK not initialized. ");
    else
    {
      Logger.info("TDGAItem.onPurchase()# item:" + item + " itemNumber:" + itemNumber + " priceInVirtualCurrency:" + priceInVirtualCurrency);
      Handler handler = HandlerProvider.getHandler();
      // The event keeps this account object, so a later account switch does not move it to the new
      // account.
      TDGAAccount account = TDGAAccount.sAccount;
      String missionId = TDGAMission.sMissionId;
      // With no mission running, missionId is the empty string.
      DataEvents.MissionRewardEvent purchaseEvent = new DataEvents.MissionRewardEvent(SessionManager.sessionId, account, missionId, priceInVirtualCurrency, item, itemNumber);
      Message message = Message.obtain(handler, 10, purchaseEvent);
      handler.sendMessage(message);
    }
  }

  /**
   * Posts with message code 11.
   */
  public static void onUse(String item, int itemNumber)
  {
    if (!TalkingDataGA.isSDKInitialized())
      Logger.error("TDGAItem.onUse()#SDK not initialized. ");
    else
    {
      Logger.info("TDGAItem.onUse()# item:" + item + " itemNumber:" + itemNumber);
      Handler handler = HandlerProvider.getHandler();
      TDGAAccount account = TDGAAccount.sAccount;
      String missionId = TDGAMission.sMissionId;
      DataEvents.ItemUseEvent useEvent = new DataEvents.ItemUseEvent(SessionManager.sessionId, account, missionId, item, itemNumber);
      Message message = Message.obtain(handler, 11, useEvent);
      handler.sendMessage(message);
    }
  }
}

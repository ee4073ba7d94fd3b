package com.tendcloud.tenddata;

import android.os.Handler;
import android.os.Message;

/**
 * Item events record the current account and mission id at the time of the call.
 */
public final class TDGAItem
{
  public static void onPurchase(String item, int itemNumber, double priceInVirtualCurrency)
  {
    if (!TalkingDataGA.isSDKInitialized())
      cr.c("TDGAItem.onPurchase()#SDK not initialized. ");
    else
    {
      cr.b("TDGAItem.onPurchase()# item:" + item + " itemNumber:" + itemNumber + " priceInVirtualCurrency:" + priceInVirtualCurrency);
      Handler handler = bv.a();
      TDGAAccount account = TDGAAccount.sAccount;
      String missionId = TDGAMission.sMissionId;
      // With no mission running, missionId is the empty string.
      bs.l purchaseEvent = new bs.l(ct.a, account, missionId, priceInVirtualCurrency, item, itemNumber);
      Message message = Message.obtain(handler, 10, purchaseEvent);
      handler.sendMessage(message);
    }
  }

  public static void onUse(String item, int itemNumber)
  {
    if (!TalkingDataGA.isSDKInitialized())
      cr.c("TDGAItem.onUse()#SDK not initialized. ");
    else
    {
      cr.b("TDGAItem.onUse()# item:" + item + " itemNumber:" + itemNumber);
      Handler handler = bv.a();
      TDGAAccount account = TDGAAccount.sAccount;
      String missionId = TDGAMission.sMissionId;
      bs.r useEvent = new bs.r(ct.a, account, missionId, item, itemNumber);
      Message message = Message.obtain(handler, 11, useEvent);
      handler.sendMessage(message);
    }
  }
}

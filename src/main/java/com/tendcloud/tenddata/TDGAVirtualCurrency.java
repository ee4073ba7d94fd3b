/*
 * Reports in-game purchases and currency rewards as events posted to the shared handler, tagged
 * with the session, the current account and the current mission. A charge request is posted with
 * code 6 and cached by order id. onChargeSuccess removes the cached request and posts it with code
 * 7, so the success report keeps the request's item, amounts and types. Rewards go out with code 8
 * and do not touch the cache.
 */
package com.tendcloud.tenddata;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

public final class TDGAVirtualCurrency
{
  /**
   * Pending charge requests keyed by order id; entries leave only through onChargeSuccess.
   */
  private static HashMap sCache = new HashMap();

  public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType, double virtualCurrencyAmount, String paymentType)
  {
    if (!TalkingDataGA.isSDKInitialized())
      Logger.error("TDGAVirtualCurrency.onChargeRequest()#SDK not initialized. ");
    else
    {
      Logger.info("TDGAVirtualCurrency.onChargeRequest()#orderid:" + orderId + " iapid:" + iapId + " currencyAmount:" + currencyAmount + " currencyType:" + currencyType + " virtualCurrencyAmount:" + virtualCurrencyAmount + " paymentType:" + paymentType);
      // A repeated request for an order that is already pending is logged but neither posted nor
      // cached again.
      if (!sCache.containsKey(orderId))
      {
        Handler handler = HandlerProvider.getHandler();
        TDGAAccount account = TDGAAccount.sAccount;
        String missionId = TDGAMission.sMissionId;
        DataEvents.PaymentStatus status = DataEvents.PaymentStatus.REQUEST;
        DataEvents.PaymentEvent paymentEvent = new DataEvents.PaymentEvent(SessionManager.sessionId, account, missionId, orderId, iapId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType, status);
        Message message = Message.obtain(handler, 6, paymentEvent);
        handler.sendMessage(message);
        synchronized (TDGAVirtualCurrency.class)
        {
          sCache.put(orderId, paymentEvent);
        }
      }
    }
  }

  public static void onChargeSuccess(String orderId)
  {
    if (!TalkingDataGA.isSDKInitialized())
      Logger.error("TDGAVirtualCurrency.onChargeSuccess()#SDK not initialized. ");
    else
    {
      Logger.info("TDGAVirtualCurrency.onChargeSuccess()#orderid:" + orderId);
      DataEvents.PaymentEvent paymentEvent;
      synchronized (TDGAVirtualCurrency.class)
      {
        // Removal makes each request count once; a second success for the same order falls to the
        // branch below.
        paymentEvent = (DataEvents.PaymentEvent)sCache.remove(orderId);
      }
      // With no matching request, a SUCCESS event is built from the order id alone, leaving item,
      // amounts, currency and payment type null or 0. A cached event is sent as built at request
      // time, still with REQUEST status, under code 7.
      if (paymentEvent == null)
      {
        DataEvents.PaymentStatus status = DataEvents.PaymentStatus.SUCCESS;
        paymentEvent = new DataEvents.PaymentEvent(SessionManager.sessionId, TDGAAccount.sAccount, TDGAMission.sMissionId, orderId, null, 0.0D, null, 0.0D, null, status);
      }
      Handler handler = HandlerProvider.getHandler();
      Message message = Message.obtain(handler, 7, paymentEvent);
      handler.sendMessage(message);
    }
  }

  public static void onReward(double currencyAmount, String reason)
  {
    if (!TalkingDataGA.isSDKInitialized())
      Logger.error("TDGAVirtualCurrency.onReward()#SDK not initialized. ");
    else
    {
      Logger.info("TDGAVirtualCurrency.onReward()#currencyAmount:" + currencyAmount + " reason:" + reason);
      // Reward events carry the amount and reason, with the mission in progress at the time of the
      // call.
      DataEvents.CurrencyChangeEvent rewardEvent = new DataEvents.CurrencyChangeEvent(SessionManager.sessionId, TDGAAccount.sAccount, TDGAMission.sMissionId, currencyAmount, reason);
      Handler handler = HandlerProvider.getHandler();
      Message message = Message.obtain(handler, 8, rewardEvent);
      handler.sendMessage(message);
    }
  }
}

package com.quavoto.authorization;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.adstrack.TalsaRenAdstrack;
import com.talsaren.android.trackingio.ITrackingIO;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenBreakPoint;
import com.talsaren.android.utils.TalsaRenJsonUtil;
import com.talsaren.android.utils.TalsaRenMyToast;
import com.talsaren.android.view.progressdialog.TalsaRenProgressDialogUtil;
import com.quavoto.TalsaRenLemonLoginCenter;
import com.quavoto.TalsaRenLemonLoginCenterTwice;
import com.quavoto.QuavoToMode;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONObject;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

class TalsaRenLemonPhoneRegistAccountOkResponseListener
  implements AccountOkCallback
{
  final TalsaRenLemonPhoneRegistAccountOkClickListener outer;
  private final Context context;
  private final String username;
  private final String password;
  private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;

  TalsaRenLemonPhoneRegistAccountOkResponseListener(TalsaRenLemonPhoneRegistAccountOkClickListener outer, Context context, String username, String password, TalsaRen.ILemonLoginCenterListener lemonloginCenterListener)
  {
    this.outer = outer;
    this.context = context;
    this.username = username;
    this.password = password;
    this.lemonloginCenterListener = lemonloginCenterListener;
  }

  public void onComplete(int code, String message, String data)
  {
    DLog.i("ElteLioLemonPhoneRegist", "code: " + code + " message: " + message + " data: " + data);
    int twoConfirm = -1;
    if (code != 0)
      TalsaRenMyToast.showMessage(this.context, message);
    if (code == 0)
    {
      ((Activity)this.context).runOnUiThread(new TalsaRenLemonPhoneRegistAccountOkDismissRunnable(this));
      TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
      Message purchaseMsg = new Message();
      purchaseMsg.what = TalsaRenHandlerMessageNum.purchaseTimer;
      TalsaRen.TalsaRenHandler.sendMessageDelayed(purchaseMsg, 18000L);
      DLog.i("ElteLioLemonPhoneRegist", "开始发送18秒延迟消息。。。");
      try
      {
        JSONObject jsonObject = TalsaRenJsonUtil.parseJson(data);
        String userid = jsonObject.getString("user_id");
        String token = jsonObject.getString("sign");
        TalsaRen.LOGIN_AUTH_ISCANPROMOTION = jsonObject.optString("isCanPromotion");
        String isRegister = jsonObject.optString("is_regster");
        int realName = jsonObject.getInt("real_name");
        TalsaRen.LOGIN_AUTH_USERID = userid;
        TalsaRen.LOGIN_AUTH_TOKEN = token;
        TalsaRen.LOGIN_AUTH_DATA = data;
        TalsaRen.LOGIN_AUTH_ISREGISTER = isRegister;
        TalsaRen.LOGIN_AUTH_REALNAME = realName;
        TalsaRen.LOGIN_AUTH_PERSONTYPE = "lemon";
        twoConfirm = jsonObject.optInt("twoConfirm");
        TalsaRen.LOGIN_AUTH_MOBILE = jsonObject.optString("mobile");
        DLog.i("ElteLioLemonPhoneRegist", "twoConfirm: " + twoConfirm + " mobile: " + TalsaRen.LOGIN_AUTH_MOBILE);
      }
      catch (Exception ex)
      {
        DLog.i("ElteLioLemonPhoneRegist", ":Parse Json error:" + ex.getMessage());
        TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
        return;
      }
      if ((TalsaRen.LOGIN_AUTH_ISCANPROMOTION != null) && (TalsaRen.LOGIN_AUTH_ISCANPROMOTION.equals("1")))
      {
        DLog.i("ElteLioLemonPhoneRegist", "弹出推广员界面.....");
        ((Activity)this.context).runOnUiThread(new TalsaRenLemonPhoneRegistAccountOkPromotionRunnable(this, this.context, code, message, data, this.lemonloginCenterListener));
      }
      if (twoConfirm == 1)
      {
        if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_MOBILE))
          ((Activity)this.context).runOnUiThread(new TalsaRenLemonPhoneRegistAccountOkLoginCheckRunnable(this, this.context, this.username, code, message, data, this.lemonloginCenterListener));
        else
          this.lemonloginCenterListener.onComplete("login", -1, message, data);
      }
      else
      {
        TalsaRenAdstrack.show_name = this.username;
        TalsaRenBreakPoint.getInstance(this.context).startBreakPoint("SDK_LOGINVIEW_REGIST");
        if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID))
          ITrackingIO.getInstance(this.context).setLoginSuccessBusiness(TalsaRen.LOGIN_AUTH_USERID);
        if ((TalsaRen.LOGIN_AUTH_ISREGISTER != null) && (TalsaRen.LOGIN_AUTH_ISREGISTER.equals("1")) && (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)))
          ITrackingIO.getInstance(this.context).setRegisterWithAccountID(TalsaRen.LOGIN_AUTH_USERID);
        if ((TalsaRen.LOGIN_AUTH_REALNAME != 1) && (QuavoToMode.SDK_REALNAME_MODE))
        {
          DLog.i("ElteLioLemonPhoneRegist", "TalsaRenLemonrealname");
          TalsaRenAdstrack.login_username = this.username;
          TalsaRenAdstrack.login_userpwd = this.password;
          Message realNameMsg = new Message();
          realNameMsg.what = TalsaRenHandlerMessageNum.RealName;
          realNameMsg.obj = ("login@" + this.username);
          TalsaRen.TalsaRenHandler.sendMessage(realNameMsg);
        }
        else
        {
          int accountCount = TalsaRen.db.count_lemonaccount();
          if (accountCount == 0)
          {
            Message loginCenterMsg = new Message();
            loginCenterMsg.what = TalsaRenHandlerMessageNum.dialogDismiss;
            loginCenterMsg.obj = TalsaRenLemonLoginCenter.dialogLoginCenter;
            TalsaRen.TalsaRenHandler.sendMessage(loginCenterMsg);
          }
          else if (accountCount != 0)
          {
            Message loginCenterTwiceMsg = new Message();
            loginCenterTwiceMsg.what = TalsaRenHandlerMessageNum.dialogDismiss;
            loginCenterTwiceMsg.obj = TalsaRenLemonLoginCenterTwice.dialog;
            TalsaRen.TalsaRenHandler.sendMessage(loginCenterTwiceMsg);
          }
          Message phoneRegistMsg = new Message();
          phoneRegistMsg.what = TalsaRenHandlerMessageNum.dialogDismiss;
          phoneRegistMsg.obj = TalsaRenLemonPhoneRegist.dialogPhoneRegist;
          TalsaRen.TalsaRenHandler.sendMessage(phoneRegistMsg);
          Message noticeMsg = new Message();
          noticeMsg.what = TalsaRenHandlerMessageNum.NoticeShow;
          noticeMsg.obj = this.context;
          TalsaRen.TalsaRenHandler.sendMessage(noticeMsg);
          if (TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID))
            TalsaRen.db.insert_lemonaccount_pwd("lemon", TalsaRenAdstrack.show_name, this.username, this.password, TalsaRen.LOGIN_AUTH_USERID);
          else
            TalsaRen.db.updateLemonData("lemon", TalsaRenAdstrack.show_name, this.username, this.password, TalsaRen.LOGIN_AUTH_USERID);
          int accountTwiceCount = TalsaRen.db.count_lemonaccountTwice();
          if (accountTwiceCount == 0)
            TalsaRen.db.insert_lemonaccount_pwdTwice("lemon", TalsaRenAdstrack.show_name, this.username, this.password, TalsaRen.LOGIN_AUTH_USERID);
          else
            TalsaRen.db.updateLemonDataTwice("lemon", TalsaRenAdstrack.show_name, this.username, this.password, TalsaRen.LOGIN_AUTH_USERID);
          this.lemonloginCenterListener.onComplete("login", code, message, data);
        }
      }
    }
  }

  public void onIOException(IOException ex)
  {
    TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
    TalsaRenMyToast.showMessage(this.context, ex.getMessage());
  }

  public void onFileNotFoundException(FileNotFoundException ex)
  {
  }

  public void onMalformedURLException(MalformedURLException ex)
  {
  }
}

package com.quavoto;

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

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONObject;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

class TalsaRenLemonLoginCenterTwiceAccountLoginRequestListener implements TalsaRen.IRequestListener {
   final TalsaRenLemonLoginCenterTwiceEnterGameClickListener outer;
   private final Context context;
   private final TalsaRen.ILemonLoginCenterListener listener;

   TalsaRenLemonLoginCenterTwiceAccountLoginRequestListener(TalsaRenLemonLoginCenterTwiceEnterGameClickListener outer, Context context, TalsaRen.ILemonLoginCenterListener listener) {
      this.outer = outer;
      this.context = context;
      this.listener = listener;
   }

   public void onComplete(final int code, final String msg, final String data) {//账号注册登录的界面
      TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
      int twoConfirm = -1;
      if(code != 0) {
         TalsaRenMyToast.showMessage(this.context, msg);
      }

      if(code == 0) {
         try {
            Message event123 = new Message();
            event123.what = TalsaRenHandlerMessageNum.purchaseTimer;
            TalsaRen.TalsaRenHandler.sendMessageDelayed(event123, 18000L);
            DLog.i("ElteLioLemonLoginCenterTwice", "data: " + data.toString());
            DLog.i("ElteLioLemonLoginCenterTwice", "开始发送18秒延迟消息。。。");
            final JSONObject jsonObject = TalsaRenJsonUtil.parseJson(data);
            String user_id = jsonObject.getString("user_id");
            String token = jsonObject.getString("sign");
            TalsaRen.LOGIN_AUTH_ISCANPROMOTION = jsonObject.optString("isCanPromotion");
            int real_name = jsonObject.getInt("real_name");
            String is_regster = jsonObject.optString("is_regster");
            DLog.i("ElteLioLemonLoginCenterTwice", "real_name=" + real_name);
            TalsaRen.LOGIN_AUTH_USERID = user_id;
            TalsaRen.LOGIN_AUTH_TOKEN = token;
            TalsaRen.LOGIN_AUTH_DATA = data;
            TalsaRen.LOGIN_AUTH_REALNAME = real_name;
            TalsaRen.LOGIN_AUTH_ISREGISTER = is_regster;
            TalsaRen.LOGIN_AUTH_PERSONTYPE = "lemon";
            twoConfirm = jsonObject.optInt("twoConfirm");
            TalsaRen.LOGIN_AUTH_MOBILE = jsonObject.optString("mobile");
            DLog.i("ElteLioLemonLoginCenterTwice", "twoConfirm: " + twoConfirm + " mobile: " + TalsaRen.LOGIN_AUTH_MOBILE);
            if(TalsaRen.LOGIN_AUTH_ISCANPROMOTION != null && TalsaRen.LOGIN_AUTH_ISCANPROMOTION.equals("1")) {
               DLog.i("ElteLioLemonLoginCenterTwice", "弹出推广员界面.....");
              
               ((Activity)this.context).runOnUiThread(new TalsaRenLemonLoginCenterTwiceAccountPromotionRunnable(this, this.context, code, msg, data, this.listener));
            }

            if(twoConfirm == 1) {////二次验证
               if(!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_MOBILE)) {
                 
                  ((Activity)this.context).runOnUiThread(new TalsaRenLemonLoginCenterTwiceAccountLoginCheckRunnable(this, this.context, code, msg, data, this.listener));
               } else {
                  this.listener.onComplete("login", -1, msg, data);
               }
            } else {
               if(TalsaRen.LOGIN_AUTH_REALNAME != 1 && QuavoToMode.SDK_REALNAME_MODE) {//选择进入的实名界面
                  DLog.i("ElteLioLemonLoginCenterTwice", "TalsaRenLemonrealname");
                  Message event11 = new Message();
                  event11.what = TalsaRenHandlerMessageNum.RealName;
                  event11.obj = "login@" + TalsaRenAdstrack.show_name;
                  //实名认证的界面。
                  TalsaRen.TalsaRenHandler.sendMessage(event11);
               } else {
               	 //实名不走这里，同时进入游戏逻辑
                  TalsaRenBreakPoint.getInstance(this.context).startBreakPoint("SDK_LOGINVIEW_LOGIN");
                  if(!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
                     ITrackingIO.getInstance(this.context).setLoginSuccessBusiness(TalsaRen.LOGIN_AUTH_USERID);
                  }

                  if(TalsaRen.LOGIN_AUTH_ISREGISTER != null && TalsaRen.LOGIN_AUTH_ISREGISTER.equals("1")) {
                     if(!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
                        ITrackingIO.getInstance(this.context).setRegisterWithAccountID(TalsaRen.LOGIN_AUTH_USERID);
                     }

                     TalsaRenBreakPoint.getInstance(this.context).startBreakPoint("SDK_LOGINVIEW_REGIST");
                  }

                  Message event1112 = new Message();
                  event1112.what = TalsaRenHandlerMessageNum.dialogDismiss;
                  event1112.obj = TalsaRenLemonLoginCenterTwice.dialog;
                  TalsaRen.TalsaRenHandler.sendMessage(event1112);
                  Message event111 = new Message();
                  event111.what = TalsaRenHandlerMessageNum.NoticeShow;
                  event111.obj = this.context;
                  TalsaRen.TalsaRenHandler.sendMessage(event111);
                  if(TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
                     if(!TalsaRen.db.lacksLemonName(TalsaRenLemonLoginCenterTwice.person_name)) {////不包含登录账号，更新名字，密码。
                        TalsaRen.db.updateLemonData("lemon", TalsaRenLemonLoginCenterTwice.person_name, TalsaRenLemonLoginCenterTwice.person_name, TalsaRenLemonLoginCenterTwice.person_pwd, TalsaRen.LOGIN_AUTH_USERID);
                     } else {
                        TalsaRen.db.insert_lemonaccount_pwd("lemon", TalsaRenLemonLoginCenterTwice.person_name, TalsaRenLemonLoginCenterTwice.person_name, TalsaRenLemonLoginCenterTwice.person_pwd, TalsaRen.LOGIN_AUTH_USERID);
                     }
                  } else if(!TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
                     TalsaRen.db.updateLemonData("lemon", TalsaRenLemonLoginCenterTwice.person_name, TalsaRenLemonLoginCenterTwice.person_name, TalsaRenLemonLoginCenterTwice.person_pwd, TalsaRen.LOGIN_AUTH_USERID);
                  }

                  int lemonCount = TalsaRen.db.count_lemonaccountTwice();
                  if(lemonCount == 0) {
                     TalsaRen.db.insert_lemonaccount_pwdTwice("lemon", TalsaRenLemonLoginCenterTwice.person_name, TalsaRenLemonLoginCenterTwice.person_name, TalsaRenLemonLoginCenterTwice.person_pwd, TalsaRen.LOGIN_AUTH_USERID);
                  } else {
                     TalsaRen.db.updateLemonDataTwice("lemon", TalsaRenLemonLoginCenterTwice.person_name, TalsaRenLemonLoginCenterTwice.person_name, TalsaRenLemonLoginCenterTwice.person_pwd, TalsaRen.LOGIN_AUTH_USERID);
                  }

                  this.listener.onComplete("login", code, msg, data);
               }
            }
         } catch (Exception ex) {
            TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
            DLog.i("ElteLioLemonLoginCenterTwice", ":Parse Json error:" + ex.getMessage());
         }
      }

   }

   public void onIOException(IOException exception) {
      TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
      this.listener.onComplete("login", -2, exception.getMessage(), "");
   }

   public void onFileNotFoundException(FileNotFoundException exception) {
      TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
      this.listener.onComplete("login", -3, exception.getMessage(), "");
   }

   public void onMalformedURLException(MalformedURLException exception) {
      TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
      this.listener.onComplete("login", -4, exception.getMessage(), "");
   }
}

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

class TalsaRenLemonLoginCenterTwiceGuestLoginRequestListener implements TalsaRen.IRequestListener {
   final TalsaRenLemonLoginCenterTwiceEnterGameClickListener outer;
   private final Context context;
   private final TalsaRen.ILemonLoginCenterListener listener;

   TalsaRenLemonLoginCenterTwiceGuestLoginRequestListener(TalsaRenLemonLoginCenterTwiceEnterGameClickListener outer, Context context, TalsaRen.ILemonLoginCenterListener listener) {
      this.outer = outer;
      this.context = context;
      this.listener = listener;
   }

   public void onComplete(final int code, final String msg, final String data) {//游客登录的逻辑
      int need_bind = -1;
      String user_name = "";
      int twoConfirm = -1;
      TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
      if(code != 0) {
         DLog.i("ElteLioLemonLoginCenterTwice", "code != 0 ===>msg : " + msg + "\ndata:" + data);
         TalsaRenMyToast.showMessage(this.context, msg);
      }

      if(code == 0) {
         try {
            JSONObject jsonObject = TalsaRenJsonUtil.parseJson(data);
            String user_id = jsonObject.getString("user_id");
            String token = jsonObject.getString("sign");
            user_name = jsonObject.getString("user_name");
            TalsaRen.LOGIN_AUTH_ISCANPROMOTION = jsonObject.optString("isCanPromotion");
            String is_regster = jsonObject.optString("is_regster");
            int real_name = jsonObject.getInt("real_name");
            TalsaRen.LOGIN_AUTH_USERID = user_id;
            TalsaRen.LOGIN_AUTH_TOKEN = token;
            TalsaRen.LOGIN_AUTH_DATA = data;
            TalsaRen.LOGIN_AUTH_REALNAME = real_name;
            TalsaRen.LOGIN_AUTH_ISREGISTER = is_regster;
            TalsaRen.LOGIN_AUTH_PERSONTYPE = "guest";
            twoConfirm = jsonObject.optInt("twoConfirm");
            TalsaRen.LOGIN_AUTH_MOBILE = jsonObject.optString("mobile");
            DLog.i("ElteLioLemonLoginCenterTwice", "twoConfirm: " + twoConfirm + " mobile: " + TalsaRen.LOGIN_AUTH_MOBILE);
            Message event = new Message();
            event.what = TalsaRenHandlerMessageNum.purchaseTimer;
            TalsaRen.TalsaRenHandler.sendMessageDelayed(event, 18000L);
            DLog.i("ElteLioLemonLoginCenterTwice", "开始发送18秒延迟消息。。。");
            String need_bind_str = jsonObject.getString("need_bind");
            TalsaRenAdstrack.need_bind = need_bind_str;
            need_bind = Integer.parseInt(need_bind_str);
         } catch (Exception ex) {
            TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
            
            DLog.i("ElteLioLemonLoginCenterTwice", ":Parse Json error:" + ex.getMessage());
            this.listener.onComplete("guest", -1, ex.getMessage(), data);
            return;
         }

         if(TalsaRen.LOGIN_AUTH_ISCANPROMOTION != null && TalsaRen.LOGIN_AUTH_ISCANPROMOTION.equals("1")) {
            DLog.i("ElteLioLemonLoginCenterTwice", "弹出推广员界面.....");
            
            ((Activity)this.context).runOnUiThread(new TalsaRenLemonLoginCenterTwiceGuestPromotionRunnable(this, this.context, code, msg, data, this.listener));
         }

         if(twoConfirm == 1) {
            ////二次验证
            if(!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_MOBILE)) {
             
               ((Activity)this.context).runOnUiThread(new TalsaRenLemonLoginCenterTwiceGuestLoginCheckRunnable(this, this.context, code, msg, data, this.listener));
            } else {
               this.listener.onComplete("guest", -1, msg, data);
            }
         } else {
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

            if(TalsaRen.LOGIN_AUTH_REALNAME != 1 && QuavoToMode.SDK_REALNAME_MODE_FASTLOGIN) {//游客的实名认证，
               DLog.i("ElteLioLemonLoginCenterTwice", "TalsaRenLemonrealname");
               Message event1 = new Message();
               event1.what = TalsaRenHandlerMessageNum.RealName;
               event1.obj = "guest@" + TalsaRen.LOGIN_AUTH_MOBID;
               DLog.i("ElteLioLemonLoginCenterTwice", "二次登录游客实名的mob_id :" + TalsaRen.LOGIN_AUTH_MOBID);
               TalsaRen.TalsaRenHandler.sendMessage(event1);
            } else {
            	//直接过去，游客的流程。
               TalsaRenMyToast.showMessage(this.context, msg);
               TalsaRenAdstrack.initGet_adsTrack(this.context, TalsaRen.GAME_ID, TalsaRen.UNION_ID, TalsaRen.ActionNameAutoRegist, new TalsaRenLemonLoginCenterTwiceGuestAdsTrackInitListener(this));
               Message event3 = new Message();
               event3.what = TalsaRenHandlerMessageNum.dialogDismiss;
               event3.obj = TalsaRenLemonLoginCenterTwice.dialog;
               TalsaRen.TalsaRenHandler.sendMessage(event3);
               Message event2 = new Message();
               event2.what = TalsaRenHandlerMessageNum.NoticeShow;
               event2.obj = this.context;
               TalsaRen.TalsaRenHandler.sendMessage(event2);
               //游客自动注册
               if(need_bind == 0) {
                  TalsaRenMyToast.showMessage(this.context, msg);
                  ((Activity)this.context).runOnUiThread(new TalsaRenLemonLoginCenterTwiceGuestOpenAccountLoginRunnable(this, this.context));
               } else if(need_bind == 1) {
                  StringBuilder user_zero = new StringBuilder();
                  user_zero.append("游客").append(TalsaRen.LOGIN_AUTH_USERID);
                  if(TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
                     if(!TalsaRen.db.lacksLemonType("guest")) {
                        TalsaRen.db.updateLemonDataGuest("guest", user_zero.toString(), "guest", TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.LOGIN_AUTH_USERID);
                     } else {
                        TalsaRen.db.insert_lemonaccount_pwd("guest", user_zero.toString(), "guest", TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.LOGIN_AUTH_USERID);
                     }
                  } else if(!TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
                     TalsaRen.db.updateLemonData("guest", user_zero.toString(), "guest", TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.LOGIN_AUTH_USERID);
                  }

                  int twiceCount = TalsaRen.db.count_lemonaccountTwice();
                  if(twiceCount == 0) {
                     TalsaRen.db.insert_lemonaccount_pwdTwice("guest", user_zero.toString(), "guest", TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.LOGIN_AUTH_USERID);
                  } else {
                     TalsaRen.db.updateLemonDataTwice("guest", user_zero.toString(), "guest", TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.LOGIN_AUTH_USERID);
                  }

                  this.listener.onComplete("guest", code, msg, data);
               }
            }
         }
      }

   }

   public void onIOException(IOException exception) {
      TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
      this.listener.onComplete("guest", -2, exception.getMessage(), "");
   }

   public void onFileNotFoundException(FileNotFoundException exception) {
      TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
      this.listener.onComplete("guest", -3, exception.getMessage(), "");
   }

   public void onMalformedURLException(MalformedURLException exception) {
      TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
      this.listener.onComplete("guest", -4, exception.getMessage(), "");
   }
}

package com.quavoto.authorization;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.adstrack.TalsaRenAdstrack;
import com.talsaren.android.utils.DLog;
import com.quavoto.TalsaRenLemonLoginCenter;
import com.quavoto.TalsaRenLemonLoginCenterTwice;
import com.quavoto.activatecode.TalsaRenCheckActivated;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

class TalsaRenLemonRealNameSkipClickListener
  implements View.OnClickListener
{
  private final String type;
  private final String registAccount;
  private final String registPwd;
  private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;
  
  TalsaRenLemonRealNameSkipClickListener(String type, String registAccount, String registPwd, TalsaRen.ILemonLoginCenterListener listener)
  {
    this.type = type;
    this.registAccount = registAccount;
    this.registPwd = registPwd;
    this.lemonloginCenterListener = listener;
  }
  
  public void onClick(View view)
  {
    // Close the open dialogs (message 2 dismisses the dialog in obj)
    Message realNameMessage = new Message();
    realNameMessage.what = TalsaRenHandlerMessageNum.dialogDismiss;
    realNameMessage.obj = TalsaRenLemonRealName.dialogRealname;
    TalsaRen.TalsaRenHandler.sendMessage(realNameMessage);
    if (TalsaRenLemonLogin.dialogLogin != null)
    {
      Message loginMessage = new Message();
      loginMessage.what = TalsaRenHandlerMessageNum.dialogDismiss;
      loginMessage.obj = TalsaRenLemonLogin.dialogLogin;
      TalsaRen.TalsaRenHandler.sendMessage(loginMessage);
    }
    if (TalsaRenLemonLoginCenterTwice.dialog != null)
    {
      Message twiceMessage = new Message();
      twiceMessage.what = TalsaRenHandlerMessageNum.dialogDismiss;
      twiceMessage.obj = TalsaRenLemonLoginCenterTwice.dialog;
      TalsaRen.TalsaRenHandler.sendMessage(twiceMessage);
    }
    if (TalsaRen.db.count_lemonaccount() == 0)
    {
      Message centerMessage = new Message();
      centerMessage.what = TalsaRenHandlerMessageNum.dialogDismiss;
      centerMessage.obj = TalsaRenLemonLoginCenter.dialogLoginCenter;
      TalsaRen.TalsaRenHandler.sendMessage(centerMessage);
    }
    else if (TalsaRen.db.count_lemonaccount() != 0)
    {
      Message centerMessage = new Message();
      centerMessage.what = TalsaRenHandlerMessageNum.dialogDismiss;
      centerMessage.obj = TalsaRenLemonLoginCenterTwice.dialog;
      TalsaRen.TalsaRenHandler.sendMessage(centerMessage);
    }
    if (TalsaRenLemonPhoneRegist.dialogPhoneRegist != null)
    {
      Message phoneMessage = new Message();
      phoneMessage.what = TalsaRenHandlerMessageNum.dialogDismiss;
      phoneMessage.obj = TalsaRenLemonPhoneRegist.dialogPhoneRegist;
      TalsaRen.TalsaRenHandler.sendMessage(phoneMessage);
    }
    if (TalsaRenLemonPhoneRegist.dialogPhoneRegistAccount != null)
    {
      Message phoneAccountMessage = new Message();
      phoneAccountMessage.what = TalsaRenHandlerMessageNum.dialogDismiss;
      phoneAccountMessage.obj = TalsaRenLemonPhoneRegist.dialogPhoneRegistAccount;
      TalsaRen.TalsaRenHandler.sendMessage(phoneAccountMessage);
    }
    // Store the account in the local account tables
    if (this.type.equals("login"))
    {
      if (TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
        TalsaRen.db.insert_lemonaccount_pwd("lemon", TalsaRenAdstrack.show_name, this.registAccount, this.registPwd, TalsaRen.LOGIN_AUTH_USERID);
      } else if (!TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
        TalsaRen.db.updateLemonData("lemon", TalsaRenAdstrack.show_name, this.registAccount, this.registPwd, TalsaRen.LOGIN_AUTH_USERID);
      }
      if (TalsaRen.db.select_lemonaccountTwice().getCount() == 0) {
        TalsaRen.db.insert_lemonaccount_pwdTwice("lemon", TalsaRenAdstrack.show_name, this.registAccount, this.registPwd, TalsaRen.LOGIN_AUTH_USERID);
      } else {
        TalsaRen.db.updateLemonDataTwice("lemon", TalsaRenAdstrack.show_name, this.registAccount, this.registPwd, TalsaRen.LOGIN_AUTH_USERID);
      }
    }
    else if (this.type.equals("qq"))
    {
      if (TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
        TalsaRen.db.insert_lemonaccount_pwd("qq", TalsaRenAdstrack.show_name, this.registAccount, this.registPwd, TalsaRen.LOGIN_AUTH_USERID);
      } else if (!TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
        TalsaRen.db.updateLemonData("qq", TalsaRenAdstrack.show_name, this.registAccount, this.registPwd, TalsaRen.LOGIN_AUTH_USERID);
      }
      if (TalsaRen.db.select_lemonaccountTwice().getCount() == 0) {
        TalsaRen.db.insert_lemonaccount_pwdTwice("qq", TalsaRenAdstrack.show_name, this.registAccount, this.registPwd, TalsaRen.LOGIN_AUTH_USERID);
      } else {
        TalsaRen.db.updateLemonDataTwice("qq", TalsaRenAdstrack.show_name, this.registAccount, this.registPwd, TalsaRen.LOGIN_AUTH_USERID);
      }
    }
    else if (this.type.equals("sinaweibo"))
    {
      if (TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
        TalsaRen.db.insert_lemonaccount_pwd("sinaweibo", TalsaRenAdstrack.show_name, this.registAccount, this.registPwd, TalsaRen.LOGIN_AUTH_USERID);
      } else if (!TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
        TalsaRen.db.updateLemonData("sinaweibo", TalsaRenAdstrack.show_name, this.registAccount, this.registPwd, TalsaRen.LOGIN_AUTH_USERID);
      }
      if (TalsaRen.db.select_lemonaccountTwice().getCount() == 0) {
        TalsaRen.db.insert_lemonaccount_pwdTwice("sinaweibo", TalsaRenAdstrack.show_name, this.registAccount, this.registPwd, TalsaRen.LOGIN_AUTH_USERID);
      } else {
        TalsaRen.db.updateLemonDataTwice("sinaweibo", TalsaRenAdstrack.show_name, this.registAccount, this.registPwd, TalsaRen.LOGIN_AUTH_USERID);
      }
    }
    else if (this.type.equals("guest"))
    {
      DLog.i("ElteLioLemonRealName", "need_bind : " + TalsaRenAdstrack.need_bind);
      if ((!TextUtils.isEmpty(TalsaRenAdstrack.need_bind)) && ("0".equals(TalsaRenAdstrack.need_bind)))
      {
        if (TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID))
        {
          if (!TalsaRen.db.lacksLemonType("guest"))
          {
            TalsaRen.db.updateLemonDataGuest("lemon", TalsaRenAdstrack.show_name, this.registAccount, this.registPwd, TalsaRen.LOGIN_AUTH_USERID);
            DLog.i("ElteLioLemonRealName", "11111111");
          }
          else
          {
            TalsaRen.db.insert_lemonaccount_pwd("lemon", TalsaRenAdstrack.show_name, this.registAccount, this.registPwd, TalsaRen.LOGIN_AUTH_USERID);
            DLog.i("ElteLioLemonRealName", "2222222");
          }
        }
        else if (!TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID))
        {
          DLog.i("ElteLioLemonRealName", "33333333");
          TalsaRen.db.updateLemonData("lemon", TalsaRenAdstrack.show_name, this.registAccount, this.registPwd, TalsaRen.LOGIN_AUTH_USERID);
        }
        if (TalsaRen.db.select_lemonaccountTwice().getCount() == 0)
        {
          DLog.i("ElteLioLemonRealName", "4444444");
          TalsaRen.db.insert_lemonaccount_pwdTwice("lemon", TalsaRenAdstrack.show_name, this.registAccount, this.registPwd, TalsaRen.LOGIN_AUTH_USERID);
        }
        else
        {
          DLog.i("ElteLioLemonRealName", "555555555");
          TalsaRen.db.updateLemonDataTwice("lemon", TalsaRenAdstrack.show_name, this.registAccount, this.registPwd, TalsaRen.LOGIN_AUTH_USERID);
        }
      }
      else
      {
        if (TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID))
        {
          if (!TalsaRen.db.lacksLemonType("guest")) {
            TalsaRen.db.updateLemonDataGuest("guest", TalsaRenAdstrack.show_name, "guest", TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.LOGIN_AUTH_USERID);
          } else {
            TalsaRen.db.insert_lemonaccount_pwd("guest", TalsaRenAdstrack.show_name, "guest", TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.LOGIN_AUTH_USERID);
          }
        }
        else if (!TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID))
        {
          TalsaRen.db.updateLemonData("guest", TalsaRenAdstrack.show_name, "guest", TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.LOGIN_AUTH_USERID);
        }
        if (TalsaRen.db.select_lemonaccountTwice().getCount() == 0) {
          TalsaRen.db.insert_lemonaccount_pwdTwice("guest", TalsaRenAdstrack.show_name, "guest", TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.LOGIN_AUTH_USERID);
        } else {
          TalsaRen.db.updateLemonDataTwice("guest", TalsaRenAdstrack.show_name, "guest", TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.LOGIN_AUTH_USERID);
        }
      }
    }
    else if (this.type.equals("wechat"))
    {
      if (TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
        TalsaRen.db.insert_lemonaccount_pwd("wechat", TalsaRenAdstrack.show_name, this.registAccount, this.registPwd, TalsaRen.LOGIN_AUTH_USERID);
      } else if (!TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
        TalsaRen.db.updateLemonData("wechat", TalsaRenAdstrack.show_name, this.registAccount, this.registPwd, TalsaRen.LOGIN_AUTH_USERID);
      }
      if (TalsaRen.db.select_lemonaccountTwice().getCount() == 0) {
        TalsaRen.db.insert_lemonaccount_pwdTwice("wechat", TalsaRenAdstrack.show_name, this.registAccount, this.registPwd, TalsaRen.LOGIN_AUTH_USERID);
      } else {
        TalsaRen.db.updateLemonDataTwice("wechat", TalsaRenAdstrack.show_name, this.registAccount, this.registPwd, TalsaRen.LOGIN_AUTH_USERID);
      }
    }
    else if (this.type.equals("mobile"))
    {
      if (TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
        TalsaRen.db.insert_lemonaccount_pwd("mobile", TalsaRenAdstrack.show_name, this.registAccount, this.registPwd, TalsaRen.LOGIN_AUTH_USERID);
      } else if (!TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
        TalsaRen.db.updateLemonData("mobile", TalsaRenAdstrack.show_name, this.registAccount, this.registPwd, TalsaRen.LOGIN_AUTH_USERID);
      }
      if (TalsaRen.db.select_lemonaccountTwice().getCount() == 0) {
        TalsaRen.db.insert_lemonaccount_pwdTwice("mobile", TalsaRenAdstrack.show_name, this.registAccount, this.registPwd, TalsaRen.LOGIN_AUTH_USERID);
      } else {
        TalsaRen.db.updateLemonDataTwice("mobile", TalsaRenAdstrack.show_name, this.registAccount, this.registPwd, TalsaRen.LOGIN_AUTH_USERID);
      }
    }
    else if (this.type.equals("jd"))
    {
      if (TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
        TalsaRen.db.insert_lemonaccount_pwd("jd", TalsaRenAdstrack.show_name, this.registAccount, this.registPwd, TalsaRen.LOGIN_AUTH_USERID);
      } else if (!TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
        TalsaRen.db.updateLemonData("jd", TalsaRenAdstrack.show_name, this.registAccount, this.registPwd, TalsaRen.LOGIN_AUTH_USERID);
      }
      if (TalsaRen.db.select_lemonaccountTwice().getCount() == 0) {
        TalsaRen.db.insert_lemonaccount_pwdTwice("jd", TalsaRenAdstrack.show_name, this.registAccount, this.registPwd, TalsaRen.LOGIN_AUTH_USERID);
      } else {
        TalsaRen.db.updateLemonDataTwice("jd", TalsaRenAdstrack.show_name, this.registAccount, this.registPwd, TalsaRen.LOGIN_AUTH_USERID);
      }
    }
    TalsaRenCheckActivated.TalsaRenCheckActivated(TalsaRen.LOGIN_AUTH_DATA, new TalsaRenLemonRealNameSkipCheckActivatedListener(this, this.lemonloginCenterListener, this.type));
  }
}

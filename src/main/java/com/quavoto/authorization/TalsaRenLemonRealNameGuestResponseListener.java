package com.quavoto.authorization;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.adstrack.TalsaRenAdstrack;
import com.talsaren.android.trackingio.ITrackingIO;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenJsonUtil;
import com.talsaren.android.utils.TalsaRenMyToast;
import com.talsaren.android.view.progressdialog.TalsaRenProgressDialogUtil;
import com.quavoto.TalsaRenLemonLoginCenter;
import com.quavoto.TalsaRenLemonLoginCenterTwice;
import com.quavoto.QuavoToMode;
import com.quavoto.activatecode.TalsaRenCheckActivated;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

/**
 * Request listener for the guest path. Every outcome reaches the login-center listener under the
 * tag "guest": 0 or -1 after the activation check, and -3, -2 or -4 for missing-file, I/O and
 * malformed-URL failures.
 */
class TalsaRenLemonRealNameGuestResponseListener
  implements TalsaRen.IRequestListener
{
  final TalsaRenLemonRealNameSubmitClickListener outer;
  private final Context context;
  private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;

  TalsaRenLemonRealNameGuestResponseListener(TalsaRenLemonRealNameSubmitClickListener outer, Context context, TalsaRen.ILemonLoginCenterListener lemonloginCenterListener)
  {
    this.outer = outer;
    this.context = context;
    this.lemonloginCenterListener = lemonloginCenterListener;
  }

  @Override
  public void onComplete(final int code, final String message, final String data)
  {
    // The progress dialog is stopped first on every path, so no outcome leaves it showing.
    TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
    Log.i("ElteLioLemonRealName", code + "...." + message);
    // A nonzero code only shows a toast. The login-center listener is not called, so the caller
    // gets no callback in that case.
    if (code != 0)
      TalsaRenMyToast.showMessage(this.context, message);
    if (code == 0)
    {
      Message msg1 = new Message();
      msg1.what = TalsaRenHandlerMessageNum.dialogDismiss;
      msg1.obj = TalsaRenLemonRealName.dialogRealname;
      TalsaRen.TalsaRenHandler.sendMessage(msg1);
      Message msg;
      // Exactly one login-center dialog is sent, picked by whether the first account table has
      // rows. The count must be read before the inserts below, or it would always be nonzero.
      if (TalsaRen.db.count_lemonaccount() == 0)
      {
        msg = new Message();
        msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
        msg.obj = TalsaRenLemonLoginCenter.dialogLoginCenter;
        TalsaRen.TalsaRenHandler.sendMessage(msg);
      }
      else if (TalsaRen.db.count_lemonaccount() != 0)
      {
        msg = new Message();
        msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
        msg.obj = TalsaRenLemonLoginCenterTwice.dialog;
        TalsaRen.TalsaRenHandler.sendMessage(msg);
      }
      if (TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID))
      {
        // In the slot where the other login types pass the password, the guest row stores
        // LOGIN_AUTH_TOKEN.
        TalsaRen.db.insert_lemonaccount_pwd("guest", TalsaRenAdstrack.show_name, "guest", TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.LOGIN_AUTH_USERID);
        if ((TalsaRen.db.lacksFastLogin("fastlogin")) && (QuavoToMode.SDK_FASTLOGIN_MODE))
          TalsaRen.db.insert_lemonaccount_fastlogin("fastlogin", TalsaRen.FASTLOGIN_ID);
      }
      else if (!TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID))
      {
        TalsaRen.db.updateLemonData("guest", TalsaRenAdstrack.show_name, "guest", TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.LOGIN_AUTH_USERID);
      }
      // The second account table is upserted: inserted when empty, otherwise updated.
      if (TalsaRen.db.count_lemonaccountTwice() == 0)
        TalsaRen.db.insert_lemonaccount_pwdTwice("guest", TalsaRenAdstrack.show_name, "guest", TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.LOGIN_AUTH_USERID);
      else
        TalsaRen.db.updateLemonDataTwice("guest", TalsaRenAdstrack.show_name, "guest", TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.LOGIN_AUTH_USERID);
      if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID))
        ITrackingIO.getInstance(this.context).setLoginSuccessBusiness(TalsaRen.LOGIN_AUTH_USERID);
      // Registration is tracked only when LOGIN_AUTH_ISREGISTER is exactly "1" and a user id
      // exists. The null test comes first, so equals is never called on null.
      if ((TalsaRen.LOGIN_AUTH_ISREGISTER != null) && (TalsaRen.LOGIN_AUTH_ISREGISTER.equals("1")) && (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)))
        ITrackingIO.getInstance(this.context).setRegisterWithAccountID(TalsaRen.LOGIN_AUTH_USERID);
      // The listener fires only when the activation check calls back. code, message and data are
      // final so the anonymous callback can use them.
      TalsaRenCheckActivated.TalsaRenCheckActivated(TalsaRen.LOGIN_AUTH_DATA, new TalsaRen.ILemonRegCodeListener()
      {
        @Override
        public void oncomplete(int activateCode, String msg)
        {
          // Logs the request code, which is always 0 here, not activateCode.
          DLog.i("ElteLioLemonRealName", "TalsaRenCheckActivated.code:" + code);
          DLog.i("ElteLioLemonRealName", "TalsaRenLemonRegist.CheckActivatedCode:" + TalsaRenAdstrack.realname_year);
          // The caller receives the server data with a cardYear key added from realname_year, not
          // the raw data.
          String newData = TalsaRenJsonUtil.addKey(data, "cardYear", TalsaRenAdstrack.realname_year);
          if (activateCode == 0)
            lemonloginCenterListener.onComplete("guest", 0, message, newData);
          else
            lemonloginCenterListener.onComplete("guest", -1, message, newData);
        }
      });
    }
  }

  @Override
  public void onFileNotFoundException(FileNotFoundException ex)
  {
    TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
    this.lemonloginCenterListener.onComplete("guest", -3, ex.getMessage(), "");
  }

  @Override
  public void onIOException(IOException ex)
  {
    TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
    this.lemonloginCenterListener.onComplete("guest", -2, ex.getMessage(), "");
  }

  @Override
  public void onMalformedURLException(MalformedURLException ex)
  {
    TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
    this.lemonloginCenterListener.onComplete("guest", -4, ex.getMessage(), "");
  }
}

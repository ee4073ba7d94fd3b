package com.quavoto.authorization;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.adstrack.TalsaRenAdstrack;
import com.talsaren.android.trackingio.ITrackingIO;
import com.talsaren.android.utils.TalsaRenMyToast;
import com.talsaren.android.view.progressdialog.TalsaRenProgressDialogUtil;
import com.quavoto.TalsaRenLemonLoginCenter;
import com.quavoto.TalsaRenLemonLoginCenterTwice;
import com.quavoto.activatecode.TalsaRenCheckActivated;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

/**
 * Request listener for the login type tagged "sinaweibo". The stored account uses the username and
 * userpwd captured when the request was made.
 */
class TalsaRenLemonRealNameSinaWeiboResponseListener
  implements TalsaRen.IRequestListener
{
  final TalsaRenLemonRealNameSubmitClickListener outer;
  private final Context context;
  private final String username;
  private final String userpwd;
  private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;

  TalsaRenLemonRealNameSinaWeiboResponseListener(TalsaRenLemonRealNameSubmitClickListener outer, Context context, String username, String userpwd, TalsaRen.ILemonLoginCenterListener lemonloginCenterListener)
  {
    this.outer = outer;
    this.context = context;
    this.username = username;
    this.userpwd = userpwd;
    this.lemonloginCenterListener = lemonloginCenterListener;
  }

  @Override
  public void onComplete(int code, String message, String data)
  {
    // Stopped first on every path, so no outcome leaves the progress dialog showing.
    TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
    Log.i("ElteLioLemonRealName", code + "...." + message);
    // A nonzero code only shows a toast, and the login-center listener gets no callback.
    if (code != 0)
      TalsaRenMyToast.showMessage(this.context, message);
    if (code == 0)
    {
      Message msg1 = new Message();
      msg1.what = TalsaRenHandlerMessageNum.dialogDismiss;
      msg1.obj = TalsaRenLemonRealName.dialogRealname;
      TalsaRen.TalsaRenHandler.sendMessage(msg1);
      Message msg;
      // The dialog choice reads the first account table's row count before the inserts below
      // change it.
      int accountCount = TalsaRen.db.count_lemonaccount();
      if (accountCount == 0)
      {
        msg = new Message();
        msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
        msg.obj = TalsaRenLemonLoginCenter.dialogLoginCenter;
        TalsaRen.TalsaRenHandler.sendMessage(msg);
      }
      else if (accountCount != 0)
      {
        msg = new Message();
        msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
        msg.obj = TalsaRenLemonLoginCenterTwice.dialog;
        TalsaRen.TalsaRenHandler.sendMessage(msg);
      }
      // Unlike the guest path, userpwd goes in the slot where guest stores the auth token.
      if (TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID))
        TalsaRen.db.insert_lemonaccount_pwd("sinaweibo", TalsaRenAdstrack.show_name, this.username, this.userpwd, TalsaRen.LOGIN_AUTH_USERID);
      else if (!TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID))
        TalsaRen.db.updateLemonData("sinaweibo", TalsaRenAdstrack.show_name, this.username, this.userpwd, TalsaRen.LOGIN_AUTH_USERID);
      // The second account table is inserted into when empty, otherwise updated.
      int twiceCount = TalsaRen.db.count_lemonaccountTwice();
      if (twiceCount == 0)
        TalsaRen.db.insert_lemonaccount_pwdTwice("sinaweibo", TalsaRenAdstrack.show_name, this.username, this.userpwd, TalsaRen.LOGIN_AUTH_USERID);
      else
        TalsaRen.db.updateLemonDataTwice("sinaweibo", TalsaRenAdstrack.show_name, this.username, this.userpwd, TalsaRen.LOGIN_AUTH_USERID);
      if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID))
        ITrackingIO.getInstance(this.context).setLoginSuccessBusiness(TalsaRen.LOGIN_AUTH_USERID);
      // Null is checked before equals. Registration is tracked only for "1" with a non-empty user
      // id.
      if ((TalsaRen.LOGIN_AUTH_ISREGISTER != null) && (TalsaRen.LOGIN_AUTH_ISREGISTER.equals("1")) && (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)))
        ITrackingIO.getInstance(this.context).setRegisterWithAccountID(TalsaRen.LOGIN_AUTH_USERID);
      // The result reaches the caller only after the activation check calls back.
      TalsaRenCheckActivated.TalsaRenCheckActivated(TalsaRen.LOGIN_AUTH_DATA, new TalsaRenLemonRealNameSinaWeiboCheckActivatedListener(this, code, data, this.lemonloginCenterListener, message));
    }
  }

  @Override
  public void onFileNotFoundException(FileNotFoundException ex)
  {
    TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
    // Failures report -3, -2 and -4 with the exception message and empty data.
    this.lemonloginCenterListener.onComplete("sinaweibo", -3, ex.getMessage(), "");
  }

  @Override
  public void onIOException(IOException ex)
  {
    TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
    this.lemonloginCenterListener.onComplete("sinaweibo", -2, ex.getMessage(), "");
  }

  @Override
  public void onMalformedURLException(MalformedURLException ex)
  {
    TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
    this.lemonloginCenterListener.onComplete("sinaweibo", -4, ex.getMessage(), "");
  }
}

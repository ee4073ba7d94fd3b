package com.quavoto;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.trackingio.ITrackingIO;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenBreakPoint;
import com.talsaren.android.utils.TalsaRenExceptionUtil;
import com.talsaren.android.utils.TalsaRenMyToast;
import com.talsaren.android.view.progressdialog.TalsaRenProgressDialogUtil;
import com.quavoto.logincheck.TalsaRenLemonLoginCheck;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONObject;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

/**
 * Handles the reply to the "sinaweibo" re-login request of the returning-user screen.
 */
class TalsaRenLemonLoginCenterTwiceSinaWeiboLoginRequestListener implements TalsaRen.IRequestListener {
    final TalsaRenLemonLoginCenterTwiceEnterGameClickListener outer;
    private final Context context;
    private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;

    TalsaRenLemonLoginCenterTwiceSinaWeiboLoginRequestListener(TalsaRenLemonLoginCenterTwiceEnterGameClickListener outer, Context context, TalsaRen.ILemonLoginCenterListener iLemonLoginCenterListener) {
        this.outer = outer;
        this.context = context;
        this.lemonloginCenterListener = iLemonLoginCenterListener;
    }

    public void onComplete(final int code, final String message, final String data) {
        TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
        if (code != 0) {
            TalsaRenMyToast.showMessage(this.context, message);
        }
        if (code == 0) {
            int twoConfirm = -1;
            try {
                Message msg = new Message();
                msg.what = TalsaRenHandlerMessageNum.purchaseTimer;
                TalsaRen.TalsaRenHandler.sendMessageDelayed(msg, 18000L);
                DLog.i("ElteLioLemonLoginCenterTwice", "开始发送18秒延迟消息。。。");
                JSONObject json_data = new JSONObject(data);
                String userid = json_data.getString("user_id");
                String sign = json_data.getString("sign");
                TalsaRen.LOGIN_AUTH_ISCANPROMOTION = json_data.optString("isCanPromotion");
                int real_name = json_data.getInt("real_name");
                String is_regster = json_data.optString("is_regster");
                TalsaRen.LOGIN_AUTH_USERID = userid;
                TalsaRen.LOGIN_AUTH_TOKEN = sign;
                TalsaRen.LOGIN_AUTH_DATA = data;
                TalsaRen.LOGIN_AUTH_REALNAME = real_name;
                TalsaRen.LOGIN_AUTH_ISREGISTER = is_regster;
                TalsaRen.LOGIN_AUTH_PERSONTYPE = "sinaweibo";
                twoConfirm = json_data.optInt("twoConfirm");
                TalsaRen.LOGIN_AUTH_MOBILE = json_data.optString("mobile");
                DLog.i("ElteLioLemonLoginCenterTwice", "twoConfirm: " + twoConfirm + " mobile: " + TalsaRen.LOGIN_AUTH_MOBILE);
            } catch (Exception e) {
                TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                DLog.i("ElteLioLemonLoginCenterTwice", ":Parse Json error:" + e.getMessage());
                TalsaRenExceptionUtil.handle(e);
                return;
            }
            if (TalsaRen.LOGIN_AUTH_ISCANPROMOTION != null && TalsaRen.LOGIN_AUTH_ISCANPROMOTION.equals("1")) {
                DLog.i("ElteLioLemonLoginCenterTwice", "弹出推广员界面.....");
                ((Activity) this.context).runOnUiThread(new TalsaRenLemonLoginCenterTwiceSinaWeiboPromotionRunnable(this, this.context, code, message, data, this.lemonloginCenterListener));
            }
            if (twoConfirm == 1) {
                if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_MOBILE)) {
                    ((Activity) this.context).runOnUiThread(() -> TalsaRenLemonLoginCheck.TalsaRenLemonLoginCheck(this.context, TalsaRen.LOGIN_AUTH_MOBILE, "sinaweibo",
                            TalsaRenLemonLoginCenterTwice.person_name, code, message, data, this.lemonloginCenterListener));
                } else {
                    this.lemonloginCenterListener.onComplete("sinaweibo", -1, message, data);
                }
            } else {
                TalsaRenBreakPoint.getInstance(this.context).startBreakPoint("SDK_LOGINVIEW_LOGIN");
                if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
                    ITrackingIO.getInstance(this.context).setLoginSuccessBusiness(TalsaRen.LOGIN_AUTH_USERID);
                }
                if (TalsaRen.LOGIN_AUTH_ISREGISTER != null && TalsaRen.LOGIN_AUTH_ISREGISTER.equals("1")) {
                    if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
                        ITrackingIO.getInstance(this.context).setRegisterWithAccountID(TalsaRen.LOGIN_AUTH_USERID);
                    }
                    TalsaRenBreakPoint.getInstance(this.context).startBreakPoint("SDK_LOGINVIEW_REGIST");
                }
                if (TalsaRen.LOGIN_AUTH_REALNAME == 1 || !QuavoToMode.SDK_REALNAME_MODE_FASTLOGIN) {
                    Message okMsg = new Message();
                    okMsg.what = TalsaRenHandlerMessageNum.dialogDismiss;
                    okMsg.obj = TalsaRenLemonLoginCenterTwice.dialog;
                    TalsaRen.TalsaRenHandler.sendMessage(okMsg);
                    Message noticeMsg = new Message();
                    noticeMsg.what = TalsaRenHandlerMessageNum.NoticeShow;
                    noticeMsg.obj = this.context;
                    TalsaRen.TalsaRenHandler.sendMessage(noticeMsg);
                    if (TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
                        TalsaRen.db.insert_lemonaccount_pwd("sinaweibo", TalsaRenLemonLoginCenterTwice.person_nick, TalsaRenLemonLoginCenterTwice.person_name, TalsaRenLemonLoginCenterTwice.person_pwd, TalsaRen.LOGIN_AUTH_USERID);
                    } else {
                        TalsaRen.db.updateLemonData("sinaweibo", TalsaRenLemonLoginCenterTwice.person_nick, TalsaRenLemonLoginCenterTwice.person_name, TalsaRenLemonLoginCenterTwice.person_pwd, TalsaRen.LOGIN_AUTH_USERID);
                    }
                    if (TalsaRen.db.count_lemonaccountTwice() == 0) {
                        TalsaRen.db.insert_lemonaccount_pwdTwice("sinaweibo", TalsaRenLemonLoginCenterTwice.person_nick, TalsaRenLemonLoginCenterTwice.person_name, TalsaRenLemonLoginCenterTwice.person_pwd, TalsaRen.LOGIN_AUTH_USERID);
                    } else {
                        TalsaRen.db.updateLemonDataTwice("sinaweibo", TalsaRenLemonLoginCenterTwice.person_nick, TalsaRenLemonLoginCenterTwice.person_name, TalsaRenLemonLoginCenterTwice.person_pwd, TalsaRen.LOGIN_AUTH_USERID);
                    }
                    this.lemonloginCenterListener.onComplete("sinaweibo", code, message, data);
                    return;
                }
                DLog.i("ElteLioLemonLoginCenterTwice", "TalsaRenLemonrealname");
                Message msg = new Message();
                msg.what = TalsaRenHandlerMessageNum.RealName;
                msg.obj = "sinaweibo@" + TalsaRenLemonLoginCenterTwice.person_name;
                TalsaRen.TalsaRenHandler.sendMessage(msg);
            }
        }
    }

    public void onIOException(IOException e) {
        TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
        this.lemonloginCenterListener.onComplete("sinaweibo", -2, e.getMessage(), "");
    }

    public void onFileNotFoundException(FileNotFoundException e) {
        TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
        this.lemonloginCenterListener.onComplete("sinaweibo", -3, e.getMessage(), "");
    }

    public void onMalformedURLException(MalformedURLException e) {
        TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
        this.lemonloginCenterListener.onComplete("sinaweibo", -4, e.getMessage(), "");
    }
}

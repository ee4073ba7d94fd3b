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

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONObject;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

/**
 * Handles the reply to the "mobile" login request. It follows the same steps as the "qq" handler,
 * but tags records "mobile" and checks the phone-login real-name flag.
 */
class TalsaRenLemonLoginCenterTwiceMobileLoginRequestListener implements TalsaRen.IRequestListener {
    final /* synthetic */ TalsaRenLemonLoginCenterTwiceEnterGameClickListener outer;
    private final /* synthetic */ Context context;
    private final /* synthetic */ TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;

    TalsaRenLemonLoginCenterTwiceMobileLoginRequestListener(TalsaRenLemonLoginCenterTwiceEnterGameClickListener outer, Context context, TalsaRen.ILemonLoginCenterListener iLemonLoginCenterListener) {
        this.outer = outer;
        this.context = context;
        this.lemonloginCenterListener = iLemonLoginCenterListener;
    }

    public void onComplete(int code, String message, String data) {
        // Logs the full reply, including data, before anything else.
        DLog.i("ElteLioLemonLoginCenterTwice", "code : " + code + " message : " + message + " data : " + data);
        // Every outcome closes the progress dialog first.
        TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
        if (code != 0) {
            TalsaRenMyToast.showMessage(this.context, message);
        }
        // Code 148 additionally runs a UI step. It has already shown the toast above, because 148
        // is non-zero.
        if (code == 148) {
            ((Activity) this.context).runOnUiThread(new TalsaRenLemonLoginCenterTwiceMobileOpenAccountLoginRunnable(this, this.context));
        }
        if (code == 0) {
            // Stays -1 until parsed; if parsing throws, the handler returns before it is used.
            int twoConfirm = -1;
            try {
                Message msg = new Message();
                msg.what = TalsaRenHandlerMessageNum.purchaseTimer;
                // Queued before parsing, so it fires even if the reply is malformed.
                TalsaRen.TalsaRenHandler.sendMessageDelayed(msg, 18000L);
                DLog.i("ElteLioLemonLoginCenterTwice", "开始发送18秒延迟消息。。。");
                JSONObject json_data = new JSONObject(data);
                // All required keys are read before any assignment, so a missing key leaves every
                // global unchanged.
                String userid = json_data.getString("user_id");
                String sign = json_data.getString("sign");
                String isCanPromotion = json_data.optString("isCanPromotion");
                int real_name = json_data.getInt("real_name");
                String is_regster = json_data.optString("is_regster");
                DLog.i("ElteLioLemonLoginCenterTwice", "real_name=" + real_name);
                TalsaRen.LOGIN_AUTH_USERID = userid;
                TalsaRen.LOGIN_AUTH_TOKEN = sign;
                TalsaRen.LOGIN_AUTH_DATA = data;
                TalsaRen.LOGIN_AUTH_REALNAME = real_name;
                TalsaRen.LOGIN_AUTH_ISREGISTER = is_regster;
                TalsaRen.LOGIN_AUTH_PERSONTYPE = "mobile";
                TalsaRen.LOGIN_AUTH_ISCANPROMOTION = isCanPromotion;
                // An absent twoConfirm reads as 0 and takes the normal path.
                twoConfirm = json_data.optInt("twoConfirm");
                // An absent mobile reads as "", which skips the confirm step below.
                TalsaRen.LOGIN_AUTH_MOBILE = json_data.optString("mobile");
                DLog.i("ElteLioLemonLoginCenterTwice", "twoConfirm: " + twoConfirm + " mobile: " + TalsaRen.LOGIN_AUTH_MOBILE);
            } catch (Exception e) {
                TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                DLog.i("ElteLioLemonLoginCenterTwice", ":Parse Json error:" + e.getMessage());
                TalsaRenExceptionUtil.handle(e);
                return;
            }
            // This tests the stored global flag, set from the value read above.
            if (TalsaRen.LOGIN_AUTH_ISCANPROMOTION != null && TalsaRen.LOGIN_AUTH_ISCANPROMOTION.equals("1")) {
                DLog.i("ElteLioLemonLoginCenterTwice", "弹出推广员界面.....");
                ((Activity) this.context).runOnUiThread(new TalsaRenLemonLoginCenterTwiceMobilePromotionRunnable(this, this.context, code, message, data, this.lemonloginCenterListener));
            }
            if (twoConfirm == 1) {
                // With twoConfirm 1 and an empty mobile, nothing else happens and the listener is
                // never called.
                if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_MOBILE)) {
                    ((Activity) this.context).runOnUiThread(new TalsaRenLemonLoginCenterTwiceMobileLoginCheckRunnable(this, this.context, code, message, data, this.lemonloginCenterListener));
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
                // This uses SDK_REALNAME_MODE_PHONELOGIN, not the fast-login flag. When real_name
                // is not 1 and that mode is on, message 34 carries "mobile@<name>" instead of
                // completing.
                if (TalsaRen.LOGIN_AUTH_REALNAME == 1 || !QuavoToMode.SDK_REALNAME_MODE_PHONELOGIN) {
                    Message okMsg = new Message();
                    okMsg.what = TalsaRenHandlerMessageNum.dialogDismiss;
                    okMsg.obj = TalsaRenLemonLoginCenterTwice.dialog;
                    TalsaRen.TalsaRenHandler.sendMessage(okMsg);
                    Message connectionMsg = new Message();
                    connectionMsg.what = TalsaRenHandlerMessageNum.NoticeShow;
                    connectionMsg.obj = this.context;
                    TalsaRen.TalsaRenHandler.sendMessage(connectionMsg);
                    // Inserts when lacksLemonUserid returns true, and updates otherwise.
                    if (TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
                        TalsaRen.db.insert_lemonaccount_pwd("mobile", TalsaRenLemonLoginCenterTwice.person_nick, TalsaRenLemonLoginCenterTwice.person_name, TalsaRenLemonLoginCenterTwice.person_pwd, TalsaRen.LOGIN_AUTH_USERID);
                    } else {
                        TalsaRen.db.updateLemonData("mobile", TalsaRenLemonLoginCenterTwice.person_nick, TalsaRenLemonLoginCenterTwice.person_name, TalsaRenLemonLoginCenterTwice.person_pwd, TalsaRen.LOGIN_AUTH_USERID);
                    }
                    // The Twice table is inserted into only while empty, and updated afterwards.
                    if (TalsaRen.db.select_lemonaccountTwice().getCount() == 0) {
                        TalsaRen.db.insert_lemonaccount_pwdTwice("mobile", TalsaRenLemonLoginCenterTwice.person_nick, TalsaRenLemonLoginCenterTwice.person_name, TalsaRenLemonLoginCenterTwice.person_pwd, TalsaRen.LOGIN_AUTH_USERID);
                    } else {
                        TalsaRen.db.updateLemonDataTwice("mobile", TalsaRenLemonLoginCenterTwice.person_nick, TalsaRenLemonLoginCenterTwice.person_name, TalsaRenLemonLoginCenterTwice.person_pwd, TalsaRen.LOGIN_AUTH_USERID);
                    }
                    // Called only after both account tables are written.
                    this.lemonloginCenterListener.onComplete("mobile", code, message, data);
                    return;
                }
                DLog.i("ElteLioLemonLoginCenterTwice", "TalsaRenLemonrealname");
                Message msg = new Message();
                msg.what = TalsaRenHandlerMessageNum.RealName;
                msg.obj = "mobile@" + TalsaRenLemonLoginCenterTwice.person_name;
                TalsaRen.TalsaRenHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Failures map to -2 for I/O, -3 for file not found and -4 for a bad URL, each with empty data
     * and the "mobile" type.
     */
    public void onIOException(IOException e) {
        TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
        this.lemonloginCenterListener.onComplete("mobile", -2, e.getMessage(), "");
    }

    public void onFileNotFoundException(FileNotFoundException e) {
        TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
        this.lemonloginCenterListener.onComplete("mobile", -3, e.getMessage(), "");
    }

    public void onMalformedURLException(MalformedURLException e) {
        TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
        this.lemonloginCenterListener.onComplete("mobile", -4, e.getMessage(), "");
    }
}

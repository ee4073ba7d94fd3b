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
 * Handles the reply to the "qq" login request. On success it stores the session in TalsaRen's
 * static fields, records tracking events, and then either finishes the login or hands off to a
 * follow-up step. The Context must be an Activity, because it is cast for runOnUiThread.
 */
class TalsaRenLemonLoginCenterTwiceQQLoginRequestListener implements TalsaRen.IRequestListener {
    final /* synthetic */ TalsaRenLemonLoginCenterTwiceEnterGameClickListener outer;
    private final /* synthetic */ Context context;
    private final /* synthetic */ TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;

    TalsaRenLemonLoginCenterTwiceQQLoginRequestListener(TalsaRenLemonLoginCenterTwiceEnterGameClickListener outer, Context context, TalsaRen.ILemonLoginCenterListener iLemonLoginCenterListener) {
        this.outer = outer;
        this.context = context;
        this.lemonloginCenterListener = iLemonLoginCenterListener;
    }

    public void onComplete(int code, String message, String data) {
        // The progress dialog is dismissed before any branch, so every outcome, including
        // failures, closes it.
        TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
        // Any non-zero code shows the server message and then ends, because the block below runs
        // only for 0.
        if (code != 0) {
            TalsaRenMyToast.showMessage(this.context, message);
        }
        if (code == 0) {
            // Stays -1 until parsed. If parsing throws, the method returns before the branches
            // below run.
            int twoConfirm = -1;
            try {
                Message msg = new Message();
                msg.what = TalsaRenHandlerMessageNum.purchaseTimer;
                // This is queued before the JSON is parsed, so it is sent even when parsing fails.
                TalsaRen.TalsaRenHandler.sendMessageDelayed(msg, 18000L);
                DLog.i("ElteLioLemonLoginCenterTwice", "开始发送18秒延迟消息。。。");
                JSONObject json_data = new JSONObject(data);
                // user_id, sign and real_name are all read before any global is assigned. If one
                // is missing, none of the LOGIN_AUTH_* values below change.
                String userid = json_data.getString("user_id");
                String sign = json_data.getString("sign");
                TalsaRen.LOGIN_AUTH_ISCANPROMOTION = json_data.optString("isCanPromotion");
                int real_name = json_data.getInt("real_name");
                String is_regster = json_data.optString("is_regster");
                DLog.i("ElteLioLemonLoginCenterTwice", "real_name=" + real_name);
                TalsaRen.LOGIN_AUTH_USERID = userid;
                TalsaRen.LOGIN_AUTH_TOKEN = sign;
                TalsaRen.LOGIN_AUTH_DATA = data;
                TalsaRen.LOGIN_AUTH_REALNAME = real_name;
                TalsaRen.LOGIN_AUTH_ISREGISTER = is_regster;
                TalsaRen.LOGIN_AUTH_PERSONTYPE = "qq";
                // optInt gives 0 for an absent key, so a reply without twoConfirm takes the normal
                // path.
                twoConfirm = json_data.optInt("twoConfirm");
                // optString gives "" when absent, which makes the isEmpty check below skip the
                // confirm step.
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
                ((Activity) this.context).runOnUiThread(new TalsaRenLemonLoginCenterTwiceQQPromotionRunnable(this, this.context, code, message, data, this.lemonloginCenterListener));
            }
            if (twoConfirm == 1) {
                // With twoConfirm 1 and no mobile, the listener hears -1.
                if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_MOBILE)) {
                    ((Activity) this.context).runOnUiThread(new TalsaRenLemonLoginCenterTwiceQQLoginCheckRunnable(this, this.context, code, message, data, this.lemonloginCenterListener));
                } else {
                    this.lemonloginCenterListener.onComplete("qq", -1, message, data);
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
                // Login completes only when real_name is 1 or the fast-login real-name mode is
                // off. Otherwise message 34 carries "qq@<name>" and the listener is not called
                // from here.
                if (TalsaRen.LOGIN_AUTH_REALNAME == 1 || !QuavoToMode.SDK_REALNAME_MODE_FASTLOGIN) {
                    Message okMsg = new Message();
                    okMsg.what = TalsaRenHandlerMessageNum.dialogDismiss;
                    okMsg.obj = TalsaRenLemonLoginCenterTwice.dialog;
                    TalsaRen.TalsaRenHandler.sendMessage(okMsg);
                    Message connectionMsg = new Message();
                    connectionMsg.what = TalsaRenHandlerMessageNum.NoticeShow;
                    connectionMsg.obj = this.context;
                    TalsaRen.TalsaRenHandler.sendMessage(connectionMsg);
                    // Inserts when lacksLemonUserid returns true for the user id, and updates
                    // otherwise.
                    if (TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
                        TalsaRen.db.insert_lemonaccount_pwd("qq", TalsaRenLemonLoginCenterTwice.person_nick, TalsaRenLemonLoginCenterTwice.person_name, TalsaRenLemonLoginCenterTwice.person_pwd, TalsaRen.LOGIN_AUTH_USERID);
                    } else {
                        TalsaRen.db.updateLemonData("qq", TalsaRenLemonLoginCenterTwice.person_nick, TalsaRenLemonLoginCenterTwice.person_name, TalsaRenLemonLoginCenterTwice.person_pwd, TalsaRen.LOGIN_AUTH_USERID);
                    }
                    // The Twice table gets an insert only while it has no rows. After that it is
                    // updated.
                    int twiceCount = TalsaRen.db.count_lemonaccountTwice();
                    if (twiceCount == 0) {
                        TalsaRen.db.insert_lemonaccount_pwdTwice("qq", TalsaRenLemonLoginCenterTwice.person_nick, TalsaRenLemonLoginCenterTwice.person_name, TalsaRenLemonLoginCenterTwice.person_pwd, TalsaRen.LOGIN_AUTH_USERID);
                    } else {
                        TalsaRen.db.updateLemonDataTwice("qq", TalsaRenLemonLoginCenterTwice.person_nick, TalsaRenLemonLoginCenterTwice.person_name, TalsaRenLemonLoginCenterTwice.person_pwd, TalsaRen.LOGIN_AUTH_USERID);
                    }
                    // The listener is called only after both tables are written.
                    this.lemonloginCenterListener.onComplete("qq", code, message, data);
                    return;
                }
                DLog.i("ElteLioLemonLoginCenterTwice", "TalsaRenLemonrealname");
                Message msg = new Message();
                msg.what = TalsaRenHandlerMessageNum.RealName;
                msg.obj = "qq@" + TalsaRenLemonLoginCenterTwice.person_name;
                TalsaRen.TalsaRenHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Each transport failure reports its own code (-2, -3, -4) with empty data.
     * FileNotFoundException is a subclass of IOException, yet it still arrives here separately as
     * -3.
     */
    public void onIOException(IOException e) {
        TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
        this.lemonloginCenterListener.onComplete("qq", -2, e.getMessage(), "");
    }

    public void onFileNotFoundException(FileNotFoundException e) {
        TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
        this.lemonloginCenterListener.onComplete("qq", -3, e.getMessage(), "");
    }

    public void onMalformedURLException(MalformedURLException e) {
        TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
        this.lemonloginCenterListener.onComplete("qq", -4, e.getMessage(), "");
    }
}

/*
 * Handles the server reply to a phone-number login or registration request and decides what
 * follows. Code 108 sends the user to the account dialog of the phone registration screen. Code 0
 * parses the reply into the static login fields of TalsaRen, and the rest of the method reads
 * those fields back. It then takes one of three paths: a second check by mobile, a real-name
 * prompt, or finishing the login by dismissing dialogs, recording tracking events, saving the
 * account locally and notifying the listener. Every other code only shows the server message, and
 * the context is cast to Activity for UI-thread work, so it must be one.
 */
package com.quavoto.authorization;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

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
import com.quavoto.logincheck.TalsaRenLemonLoginCheck;
import com.quavoto.promotion.TalsaRenLemonPromotion;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONObject;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

class PhoneRegistLoginCallback implements TalsaRen.IRequestListener {
    /**
     * Number the user typed; it becomes the display name saved with the account and, on code 108,
     * the mobile kept by the registration screen.
     */
    private final String phoneNum;
    private final Context context;
    /**
     * Account name passed to the mobile check, to the real-name prompt as "mobile@" plus this
     * value, and into both local account tables.
     */
    private final String username;
    /**
     * Receives the final outcome; every call made from this class passes "mobile" as the login
     * type, and the promotion and mobile-check screens are handed the same listener.
     */
    private final TalsaRen.ILemonLoginCenterListener listener;

    PhoneRegistLoginCallback(TalsaRenLemonPhoneRegistLoginClickListener owner, Context context, String phoneNum, String username, TalsaRen.ILemonLoginCenterListener listener) {
        this.context = context;
        this.phoneNum = phoneNum;
        this.username = username;
        this.listener = listener;
    }

    @Override
    public void onComplete(int code, String message, String data) {
        int twoConfirm = -1;
        String append = "code: " + code + " message: " + message + " data: " + data;
        DLog.i("ElteLioLemonPhoneRegist", append);
        String str = "";
        // Codes 0 and 108 are left to the branches below; any other code, for example 109, ends
        // after this toast because neither branch matches it.
        if (code != 0 && code != 108) {
            TalsaRenMyToast.showMessage(context, message);
        }

        // On code 108 the typed number is stored on the registration screen, its label shows the
        // server message, and its account dialog is shown on the UI thread if it has been created.
        if (code == 108) {
            TalsaRenLemonPhoneRegist.mobile = phoneNum;
            if (null != TalsaRenLemonPhoneRegist.tvPhoneRegistLTShow && null != message) {
                TalsaRenLemonPhoneRegist.tvPhoneRegistLTShow.setText(message);
            }

            ((Activity)context).runOnUiThread(() -> {
                if (null != TalsaRenLemonPhoneRegist.dialogPhoneRegistAccount) {
                    TalsaRenLemonPhoneRegist.dialogPhoneRegistAccount.show();
                }
            });
        }

        if (code == 0) {
            TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
            Message msg = new Message();
            msg.what = TalsaRenHandlerMessageNum.purchaseTimer;
            // Schedules the purchase timer message for 18000 ms, which is 18 seconds, after a
            // successful reply; it is queued before parsing, so it still fires when the JSON is
            // rejected below.
            TalsaRen.TalsaRenHandler.sendMessageDelayed(msg, 18000L);
            DLog.i("ElteLioLemonPhoneRegist", "开始发送18秒延迟消息。。。");
            // user_id, sign and real_name are required, because getString and getInt throw when
            // they are missing. The other keys are optional, and optInt gives 0 for a missing
            // twoConfirm. If parsing fails, the flow ends there.
            try {
                JSONObject jsonObject = TalsaRenJsonUtil.parseJson(data);
                str = phoneNum;
                String userid = jsonObject.getString("user_id");
                String token = jsonObject.getString("sign");
                // The chained assignment stores isCanPromotion in the static field as well as in
                // the local, and the promotion check below reads the static field.
                String isCanPromotion = TalsaRen.LOGIN_AUTH_ISCANPROMOTION = jsonObject.optString("isCanPromotion");
                String is_regster = jsonObject.optString("is_regster");
                int real_name = jsonObject.getInt("real_name");
                TalsaRen.LOGIN_AUTH_USERID = userid;
                TalsaRen.LOGIN_AUTH_TOKEN = token;
                TalsaRen.LOGIN_AUTH_DATA = data;
                TalsaRen.LOGIN_AUTH_ISREGISTER = is_regster;
                TalsaRen.LOGIN_AUTH_REALNAME = real_name;
                TalsaRen.LOGIN_AUTH_PERSONTYPE = "mobile";
                // optInt yields 0 when twoConfirm is absent, so only an explicit 1 in the reply
                // leads to the mobile check.
                twoConfirm = jsonObject.optInt("twoConfirm");
                TalsaRen.LOGIN_AUTH_MOBILE = jsonObject.optString("mobile");
                String tempMobile = "twoConfirm: " + twoConfirm + " mobile: " + TalsaRen.LOGIN_AUTH_MOBILE;
                DLog.i("ElteLioLemonPhoneRegist", tempMobile);
            } catch (Exception ex) {
                String message2 = ":Parse Json error:" + ex.getMessage();
                DLog.i("ElteLioLemonPhoneRegist", message2);
                TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                return;
            }

            // The typed phone number, not a value from the reply, becomes the display name that is
            // logged here and stored with both account rows.
            TalsaRenAdstrack.show_name = str;
            Log.e("ElteLioLemonPhoneRegist", "nick:" + str);

            // 推广员条件判断
            if (TalsaRen.LOGIN_AUTH_ISCANPROMOTION != null && TalsaRen.LOGIN_AUTH_ISCANPROMOTION.equals("1")) {
                DLog.i("ElteLioLemonPhoneRegist", "弹出推广员界面.....");
                ((Activity)context).runOnUiThread(() -> {
                    TalsaRenLemonPromotion.TalsaRenLemonPromotion(context, "mobile", code, message, data, this.listener);
                    DLog.i("ElteLioLemonPhoneRegist", "【手机账号注册】- 推广员return");
                });
            }

            // Only one of the three paths below runs. The promotion screen above is posted
            // independently, so it can appear alongside any of them. With twoConfirm 1 but no
            // mobile, the listener hears -1.
            if (twoConfirm == 1) {
                // optString returns an empty string for a missing mobile, so an absent key and an
                // empty value both skip the check.
                if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_MOBILE)) {
                    ((Activity)context).runOnUiThread(() -> {
                        TalsaRenLemonLoginCheck.TalsaRenLemonLoginCheck(context, TalsaRen.LOGIN_AUTH_MOBILE,
                                "mobile", username, code, message, data, this.listener);
                    });
                } else {
                    this.listener.onComplete("mobile", -1, message, data);
                }
            } else if (TalsaRen.LOGIN_AUTH_REALNAME != 1 && QuavoToMode.SDK_REALNAME_MODE_PHONELOGIN) {
                DLog.i("ElteLioLemonPhoneRegist", "TalsaRenLemonrealname");
                Message noticeMsg = new Message();
                noticeMsg.what = TalsaRenHandlerMessageNum.RealName;
                noticeMsg.obj = "mobile@" + this.username;
                TalsaRen.TalsaRenHandler.sendMessage(noticeMsg);
            } else {
                TalsaRenMyToast.showMessage(context, message);

                // The breakpoint is marked, and the login is reported to tracking only when a user
                // id was parsed.
                TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_REGIST");
                if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
                    ITrackingIO.getInstance(context).setLoginSuccessBusiness(TalsaRen.LOGIN_AUTH_USERID);
                }

                // Registration is reported separately, only when is_regster is exactly "1" and a
                // user id exists, so a returning user produces only the login event.
                if (TalsaRen.LOGIN_AUTH_ISREGISTER != null && TalsaRen.LOGIN_AUTH_ISREGISTER.equals("1")
                        && !TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
                    ITrackingIO.getInstance(context).setRegisterWithAccountID(TalsaRen.LOGIN_AUTH_USERID);
                }

                Message noticeMsg;

                // 首次登录 第一个登录中心
                int accountCount = TalsaRen.db.count_lemonaccount();
                if (accountCount == 0) {
                    noticeMsg = new Message();
                    noticeMsg.what = TalsaRenHandlerMessageNum.dialogDismiss;
                    noticeMsg.obj = TalsaRenLemonLoginCenter.dialogLoginCenter;
                    TalsaRen.TalsaRenHandler.sendMessage(noticeMsg);
                } else if (accountCount != 0) {
                    noticeMsg = new Message();
                    noticeMsg.what = TalsaRenHandlerMessageNum.dialogDismiss;
                    noticeMsg.obj = TalsaRenLemonLoginCenterTwice.dialog;
                    TalsaRen.TalsaRenHandler.sendMessage(noticeMsg);
                }

                // On this path the phone registration dialog is always queued for dismissal, and a
                // NoticeShow message then carries the context to the handler.
                noticeMsg = new Message();
                noticeMsg.what = TalsaRenHandlerMessageNum.dialogDismiss;
                noticeMsg.obj = TalsaRenLemonPhoneRegist.dialogPhoneRegist;
                TalsaRen.TalsaRenHandler.sendMessage(noticeMsg);

                noticeMsg = new Message();
                noticeMsg.what = TalsaRenHandlerMessageNum.NoticeShow;
                noticeMsg.obj = context;
                TalsaRen.TalsaRenHandler.sendMessage(noticeMsg);

                // 保存登录记录
                if (TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
                    // Runs when lacksLemonUserid returns true for this user id. The update below
                    // runs otherwise.
                    TalsaRen.db.insert_lemonaccount_pwd("mobile", TalsaRenAdstrack.show_name,
                            this.username, TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.LOGIN_AUTH_USERID);
                } else {
                    TalsaRen.db.updateLemonData("mobile", TalsaRenAdstrack.show_name,
                            this.username, TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.LOGIN_AUTH_USERID);
                }

                // The second account table is written the same way but depends only on its row
                // count: when it is empty a row is inserted, otherwise updateLemonDataTwice is
                // used.
                if (TalsaRen.db.count_lemonaccountTwice() == 0) {
                    TalsaRen.db.insert_lemonaccount_pwdTwice("mobile", TalsaRenAdstrack.show_name,
                            this.username, TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.LOGIN_AUTH_USERID);
                } else {
                    TalsaRen.db.updateLemonDataTwice("mobile", TalsaRenAdstrack.show_name,
                            this.username, TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.LOGIN_AUTH_USERID);
                }

                // The listener hears of success last, after the dialog dismissals are queued and
                // both account tables are written.
                this.listener.onComplete("mobile", code, message, data);
            }
        }
    }

    @Override
    public void onMalformedURLException(MalformedURLException ex) {

    }

    /**
     * A network failure only dismisses the progress spinner; no toast or listener call follows.
     */
    @Override
    public void onIOException(IOException ex) {
        TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
    }

    @Override
    public void onFileNotFoundException(FileNotFoundException ex) {

    }
}

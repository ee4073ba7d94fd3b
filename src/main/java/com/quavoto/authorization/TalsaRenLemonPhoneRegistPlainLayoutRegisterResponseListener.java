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

class TalsaRenLemonPhoneRegistPlainLayoutRegisterResponseListener implements TalsaRen.IRequestListener {
    final TalsaRenLemonPhoneRegistPlainLayoutRegisterClickListener outer;
    private final Context context;
    private final TalsaRen.ILemonLoginCenterListener listener;
    private final String phoneNum;
    private final String username;

    TalsaRenLemonPhoneRegistPlainLayoutRegisterResponseListener(TalsaRenLemonPhoneRegistPlainLayoutRegisterClickListener o, Context context, String phoneNum, String username, TalsaRen.ILemonLoginCenterListener listener) {
        this.outer = o;
        this.context = context;
        this.phoneNum = phoneNum;
        this.username = username;
        this.listener = listener;
    }

    @Override // com.talsaren.android.TalsaRen.IRequestListener
    public void onComplete(final int code, final String message, final String data) {
        DLog.i("ElteLioLemonPhoneRegist", "code: " + code + " message: " + message);
        // Codes 0 and 108 are left out here. Code 0 shows its toast below and code 108 shows the
        // account dialog.
        if (code != 0 && code != 108) {
            TalsaRenMyToast.showMessage(this.context, message);
        }
        if (code == 108) {
            // For code 108 the number is kept in the static mobile field for the account dialog.
            // The message goes into the dialog's text view.
            TalsaRenLemonPhoneRegist.mobile = this.phoneNum;
            if (TalsaRenLemonPhoneRegist.tvPhoneRegistLTShow != null) {
                TalsaRenLemonPhoneRegist.tvPhoneRegistLTShow.setText(message);
            }
            ((Activity) this.context).runOnUiThread(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    if (TalsaRenLemonPhoneRegist.dialogPhoneRegistAccount != null) {
                        TalsaRenLemonPhoneRegist.dialogPhoneRegistAccount.show();
                    }
                }
            });
        }
        if (code == 0) {
            TalsaRenMyToast.showMessage(this.context, message);
            TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
            Message msgPurchase = new Message();
            msgPurchase.what = TalsaRenHandlerMessageNum.purchaseTimer;
            // This is queued before the response is parsed, so it is sent even if parsing fails.
            TalsaRen.TalsaRenHandler.sendMessageDelayed(msgPurchase, 18000L);
            DLog.i("ElteLioLemonPhoneRegist", "开始发送18秒延迟消息。。。");
            String nick = "";
            // A parse failure ends the flow here, before the real-name and account-saving steps.
            int twoConfirm = -1;
            try {
                JSONObject jsonObject = TalsaRenJsonUtil.parseJson(data);
                nick = this.phoneNum;
                // getString and getInt throw on a missing key before any LOGIN_AUTH field is
                // assigned. A response without user_id, sign or real_name therefore leaves all of
                // them at their earlier values, while nick is already set to the phone number.
                String userid = jsonObject.getString("user_id");
                String token = jsonObject.getString("sign");
                TalsaRen.LOGIN_AUTH_ISCANPROMOTION = jsonObject.optString("isCanPromotion");
                String is_regster = jsonObject.optString("is_regster");
                int real_name = jsonObject.getInt("real_name");
                TalsaRen.LOGIN_AUTH_USERID = userid;
                TalsaRen.LOGIN_AUTH_TOKEN = token;
                TalsaRen.LOGIN_AUTH_DATA = data;
                TalsaRen.LOGIN_AUTH_ISREGISTER = is_regster;
                TalsaRen.LOGIN_AUTH_REALNAME = real_name;
                TalsaRen.LOGIN_AUTH_PERSONTYPE = "mobile";
                twoConfirm = jsonObject.optInt("twoConfirm");
                TalsaRen.LOGIN_AUTH_MOBILE = jsonObject.optString("mobile");
                DLog.i("ElteLioLemonPhoneRegist", "twoConfirm: " + twoConfirm + " mobile: " + TalsaRen.LOGIN_AUTH_MOBILE);
            } catch (Exception e) {
                DLog.i("ElteLioLemonPhoneRegist", ":Parse Json error:" + e.getMessage());
                TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                return;
            }
            TalsaRenAdstrack.show_name = nick;
            Log.e("ElteLioLemonPhoneRegist", "nick:" + nick);
            // The promotion screen does not end the flow, so the steps below still run.
            if (TalsaRen.LOGIN_AUTH_ISCANPROMOTION != null && TalsaRen.LOGIN_AUTH_ISCANPROMOTION.equals("1")) {
                DLog.i("ElteLioLemonPhoneRegist", "弹出推广员界面.....");
                ((Activity) this.context).runOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        TalsaRenLemonPromotion.TalsaRenLemonPromotion(TalsaRenLemonPhoneRegistPlainLayoutRegisterResponseListener.this.context, "mobile", code, message, data, TalsaRenLemonPhoneRegistPlainLayoutRegisterResponseListener.this.listener);
                        DLog.i("ElteLioLemonPhoneRegist", "【手机账号注册】- 推广员return");
                    }
                });
            }
            // twoConfirm 1 ends the flow here. Real-name handling, tracking and account storage
            // are skipped. The login check screen receives the listener; without a mobile the
            // listener hears -1.
            if (twoConfirm == 1) {
                if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_MOBILE)) {
                    ((Activity) this.context).runOnUiThread(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            TalsaRenLemonLoginCheck.TalsaRenLemonLoginCheck(TalsaRenLemonPhoneRegistPlainLayoutRegisterResponseListener.this.context, TalsaRen.LOGIN_AUTH_MOBILE, "mobile", TalsaRenLemonPhoneRegistPlainLayoutRegisterResponseListener.this.username, code, message, data, TalsaRenLemonPhoneRegistPlainLayoutRegisterResponseListener.this.listener);
                        }
                    });
                    return;
                }
                this.listener.onComplete("mobile", -1, message, data);
                return;
            }
            // When the account is not real-name verified and phone login requires it, message 34
            // is sent and the method returns before accounts are stored. A username of "abc" gives
            // "mobile@abc".
            if (TalsaRen.LOGIN_AUTH_REALNAME != 1 && QuavoToMode.SDK_REALNAME_MODE_PHONELOGIN) {
                DLog.i("ElteLioLemonPhoneRegist", "TalsaRenLemonrealname");
                Message msgRealName = new Message();
                msgRealName.what = TalsaRenHandlerMessageNum.RealName;
                msgRealName.obj = "mobile@" + this.username;
                TalsaRen.TalsaRenHandler.sendMessage(msgRealName);
                return;
            }
            TalsaRenBreakPoint.getInstance(this.context).startBreakPoint("SDK_LOGINVIEW_REGIST");
            if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
                ITrackingIO.getInstance(this.context).setLoginSuccessBusiness(TalsaRen.LOGIN_AUTH_USERID);
            }
            if (TalsaRen.LOGIN_AUTH_ISREGISTER != null && TalsaRen.LOGIN_AUTH_ISREGISTER.equals("1") && !TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
                ITrackingIO.getInstance(this.context).setRegisterWithAccountID(TalsaRen.LOGIN_AUTH_USERID);
            }
            // The saved account count decides which login center dialog message 2 carries.
            int accountCount = TalsaRen.db.count_lemonaccount();
            if (accountCount == 0) {
                Message msgLoginCenter = new Message();
                msgLoginCenter.what = TalsaRenHandlerMessageNum.dialogDismiss;
                msgLoginCenter.obj = TalsaRenLemonLoginCenter.dialogLoginCenter;
                TalsaRen.TalsaRenHandler.sendMessage(msgLoginCenter);
            } else if (accountCount != 0) {
                Message msgLoginCenterTwice = new Message();
                msgLoginCenterTwice.what = TalsaRenHandlerMessageNum.dialogDismiss;
                msgLoginCenterTwice.obj = TalsaRenLemonLoginCenterTwice.dialog;
                TalsaRen.TalsaRenHandler.sendMessage(msgLoginCenterTwice);
            }
            // Message 2 is always sent with the phone registration dialog as well, followed by
            // message 7 with the context.
            Message msgLoginResisterPhone = new Message();
            msgLoginResisterPhone.what = TalsaRenHandlerMessageNum.dialogDismiss;
            msgLoginResisterPhone.obj = TalsaRenLemonPhoneRegist.dialogPhoneRegist;
            TalsaRen.TalsaRenHandler.sendMessage(msgLoginResisterPhone);
            Message msg = new Message();
            msg.what = TalsaRenHandlerMessageNum.NoticeShow;
            msg.obj = this.context;
            TalsaRen.TalsaRenHandler.sendMessage(msg);
            // Inserts when lacksLemonUserid returns true for the user id and updates otherwise.
            // The stored name is the phone number set as nick above.
            if (TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
                TalsaRen.db.insert_lemonaccount_pwd("mobile", TalsaRenAdstrack.show_name, this.username, TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.LOGIN_AUTH_USERID);
            } else {
                TalsaRen.db.updateLemonData("mobile", TalsaRenAdstrack.show_name, this.username, TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.LOGIN_AUTH_USERID);
            }
            // The second table gets an insert only while it is empty. After that, each login
            // updates it.
            int accountTwiceCount = TalsaRen.db.count_lemonaccountTwice();
            if (accountTwiceCount == 0) {
                TalsaRen.db.insert_lemonaccount_pwdTwice("mobile", TalsaRenAdstrack.show_name, this.username, TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.LOGIN_AUTH_USERID);
            } else {
                TalsaRen.db.updateLemonDataTwice("mobile", TalsaRenAdstrack.show_name, this.username, TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.LOGIN_AUTH_USERID);
            }
            // The listener is told of success last, after both tables are written. Only the code 0
            // path that passed the checks above reaches this call.
            this.listener.onComplete("mobile", code, message, data);
        }
    }

    @Override // com.talsaren.android.TalsaRen.IRequestListener
    public void onIOException(IOException e) {
        TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
        TalsaRenMyToast.showMessage(this.context, e.getMessage());
    }

    @Override // com.talsaren.android.TalsaRen.IRequestListener
    public void onFileNotFoundException(FileNotFoundException e) {
    }

    @Override // com.talsaren.android.TalsaRen.IRequestListener
    public void onMalformedURLException(MalformedURLException e) {
    }
}

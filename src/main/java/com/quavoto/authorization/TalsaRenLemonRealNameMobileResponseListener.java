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

class TalsaRenLemonRealNameMobileResponseListener implements TalsaRen.IRequestListener {
    final TalsaRenLemonRealNameSubmitClickListener parent;
    private final Context context;
    private final String mobile_username;
    private final String mobile_userpwd;
    private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;

    TalsaRenLemonRealNameMobileResponseListener(TalsaRenLemonRealNameSubmitClickListener parent, Context context, String mobile_username, String mobile_userpwd, TalsaRen.ILemonLoginCenterListener lemonloginCenterListener) {
        this.parent = parent;
        this.context = context;
        this.mobile_username = mobile_username;
        this.mobile_userpwd = mobile_userpwd;
        this.lemonloginCenterListener = lemonloginCenterListener;
    }

    public void onComplete(int code, String message, String data) {
        TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
        Log.i("ElteLioLemonRealName", data + "...." + code + "...." + message);
        if (code != 0) {
            TalsaRenMyToast.showMessage(context, message);
        }
        if (code == 0) {
            Message msg1 = new Message();
            msg1.what = TalsaRenHandlerMessageNum.dialogDismiss;
            msg1.obj = TalsaRenLemonRealName.dialogRealname;
            TalsaRen.TalsaRenHandler.sendMessage(msg1);
            if (TalsaRen.db.count_lemonaccount() == 0) {
                Message msg = new Message();
                msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
                msg.obj = TalsaRenLemonLoginCenter.dialogLoginCenter;
                TalsaRen.TalsaRenHandler.sendMessage(msg);
            } else if (TalsaRen.db.count_lemonaccount() != 0) {
                Message msg = new Message();
                msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
                msg.obj = TalsaRenLemonLoginCenterTwice.dialog;
                TalsaRen.TalsaRenHandler.sendMessage(msg);
            }
            if (TalsaRenLemonPhoneRegist.dialogPhoneRegist != null) {
                Message msg = new Message();
                msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
                msg.obj = TalsaRenLemonPhoneRegist.dialogPhoneRegist;
                TalsaRen.TalsaRenHandler.sendMessage(msg);
            }
            if (TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
                TalsaRen.db.insert_lemonaccount_pwd("mobile", TalsaRenAdstrack.show_name, mobile_username, mobile_userpwd, TalsaRen.LOGIN_AUTH_USERID);
            } else if (!TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
                TalsaRen.db.updateLemonData("mobile", TalsaRenAdstrack.show_name, mobile_username, mobile_userpwd, TalsaRen.LOGIN_AUTH_USERID);
            }
            if (TalsaRen.db.count_lemonaccountTwice() == 0) {
                TalsaRen.db.insert_lemonaccount_pwdTwice("mobile", TalsaRenAdstrack.show_name, mobile_username, mobile_userpwd, TalsaRen.LOGIN_AUTH_USERID);
            } else {
                TalsaRen.db.updateLemonDataTwice("mobile", TalsaRenAdstrack.show_name, mobile_username, mobile_userpwd, TalsaRen.LOGIN_AUTH_USERID);
            }
            if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
                ITrackingIO.getInstance(context).setLoginSuccessBusiness(TalsaRen.LOGIN_AUTH_USERID);
            }
            if (!(TalsaRen.LOGIN_AUTH_ISREGISTER == null || !TalsaRen.LOGIN_AUTH_ISREGISTER.equals("1") || TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID))) {
                ITrackingIO.getInstance(context).setRegisterWithAccountID(TalsaRen.LOGIN_AUTH_USERID);
            }
            TalsaRenCheckActivated.TalsaRenCheckActivated(TalsaRen.LOGIN_AUTH_DATA, new TalsaRenLemonRealNameMobileCheckActivatedListener(this, code, data, lemonloginCenterListener, message));
        }
    }

    public void onIOException(IOException e) {
        TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
        lemonloginCenterListener.onComplete("mobile", -2, e.getMessage(), "");
    }

    public void onFileNotFoundException(FileNotFoundException e) {
        TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
        lemonloginCenterListener.onComplete("mobile", -3, e.getMessage(), "");
    }

    public void onMalformedURLException(MalformedURLException e) {
        TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
        lemonloginCenterListener.onComplete("mobile", -4, e.getMessage(), "");
    }
}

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

class TalsaRenLemonRealNameWechatResponseListener implements TalsaRen.IRequestListener {
    final TalsaRenLemonRealNameSubmitClickListener parent;
    private final Context context;
    private final String wechat_username;
    private final String wechat_userpwd;
    private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;

    TalsaRenLemonRealNameWechatResponseListener(TalsaRenLemonRealNameSubmitClickListener parent, Context context, String wechat_username, String wechat_userpwd, TalsaRen.ILemonLoginCenterListener lemonloginCenterListener) {
        this.parent = parent;
        this.context = context;
        this.wechat_username = wechat_username;
        this.wechat_userpwd = wechat_userpwd;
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
            int accountCount = TalsaRen.db.count_lemonaccount();
            if (accountCount == 0) {
                Message msg = new Message();
                msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
                msg.obj = TalsaRenLemonLoginCenter.dialogLoginCenter;
                TalsaRen.TalsaRenHandler.sendMessage(msg);
            } else if (accountCount != 0) {
                Message msg = new Message();
                msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
                msg.obj = TalsaRenLemonLoginCenterTwice.dialog;
                TalsaRen.TalsaRenHandler.sendMessage(msg);
            }

            if (TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
                TalsaRen.db.insert_lemonaccount_pwd("wechat", TalsaRenAdstrack.show_name, wechat_username, wechat_userpwd, TalsaRen.LOGIN_AUTH_USERID);
            } else if (!TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
                TalsaRen.db.updateLemonData("wechat", TalsaRenAdstrack.show_name, wechat_username, wechat_userpwd, TalsaRen.LOGIN_AUTH_USERID);
            }
            int accountTwiceCount = TalsaRen.db.count_lemonaccountTwice();
            if (accountTwiceCount == 0) {
                TalsaRen.db.insert_lemonaccount_pwdTwice("wechat", TalsaRenAdstrack.show_name, wechat_username, wechat_userpwd, TalsaRen.LOGIN_AUTH_USERID);
            } else {
                TalsaRen.db.updateLemonDataTwice("wechat", TalsaRenAdstrack.show_name, wechat_username, wechat_userpwd, TalsaRen.LOGIN_AUTH_USERID);
            }

            if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
                ITrackingIO.getInstance(context).setLoginSuccessBusiness(TalsaRen.LOGIN_AUTH_USERID);
            }
            if (!(TalsaRen.LOGIN_AUTH_ISREGISTER == null || !TalsaRen.LOGIN_AUTH_ISREGISTER.equals("1") || TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID))) {
                ITrackingIO.getInstance(context).setRegisterWithAccountID(TalsaRen.LOGIN_AUTH_USERID);
            }

            TalsaRenCheckActivated.TalsaRenCheckActivated(TalsaRen.LOGIN_AUTH_DATA, new TalsaRenLemonRealNameWechatCheckActivatedListener(this, code, data, lemonloginCenterListener, message));
        }
    }

    public void onIOException(IOException e) {
        TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
        lemonloginCenterListener.onComplete("wechat", -2, e.getMessage(), "");
    }

    public void onFileNotFoundException(FileNotFoundException e) {
        TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
        lemonloginCenterListener.onComplete("wechat", -3, e.getMessage(), "");
    }

    public void onMalformedURLException(MalformedURLException e) {
        TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
        lemonloginCenterListener.onComplete("wechat", -4, e.getMessage(), "");
    }
}

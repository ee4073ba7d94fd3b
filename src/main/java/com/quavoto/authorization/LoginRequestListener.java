/*
 * Handles the server reply to an account login request. On any reply the progress dialog is
 * stopped, and on failure a toast shows the message and nothing else runs. On success it posts
 * dismiss messages for the open sign-in dialogs, saves the credentials to two local account tables
 * and reports login, and possibly registration, to tracking. It then hands off to the
 * activation-code check, whose LoginActivatedListener delivers the final result. Transport
 * exceptions skip that path and report -2, -3 or -4 directly under the "login" tag.
 */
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
import com.quavoto.TalsaRenLemonLoginCenterTwice;
import com.quavoto.activatecode.TalsaRenCheckActivated;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

class LoginRequestListener implements TalsaRen.IRequestListener
{
    private final Context context;
    private final String username;
    private final String userpwd;
    /**
     * RegistAccount is only used to set TalsaRenAdstrack.show_name after success; username and
     * userpwd are what get stored.
     */
    private final String RegistAccount;
    private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;

    LoginRequestListener(Context context, String username, String userpwd, String RegistAccount,
                         TalsaRen.ILemonLoginCenterListener lemonloginCenterListener)
    {
        this.context = context;
        this.username = username;
        this.userpwd = userpwd;
        this.RegistAccount = RegistAccount;
        this.lemonloginCenterListener = lemonloginCenterListener;
    }

    @Override
    public void onComplete(int code, String message, String data)
    {
        // The dialog is stopped first so it closes whatever the code is.
        TalsaRenProgressDialogUtil.getInstance()
                .stopProgressDialog();
        Log.i("ElteLioLemonRealName", "...." + code + "...." + message);
        // For a nonzero code the toast is the only feedback; the login-center callback is not
        // called on that path.
        if (code != 0)
        {
            TalsaRenMyToast.showMessage(context, message);
        }
        if (code == 0)
        {
            // 发送实名认证界面关闭消息
            final Message msg = new Message();
            // Dialogs are closed by posting dialogDismiss messages, with the dialog as obj, to the
            // shared handler, so each dismissal runs on that handler's looper thread.
            msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
            msg.obj = TalsaRenLemonRealName.dialogRealname;
            TalsaRen.TalsaRenHandler.sendMessage(msg);

            // The other three dialogs are posted only when their static reference is set, so a
            // screen that was never opened yields no message.
            if (TalsaRenLemonLogin.dialogLogin != null)
            {
                // 发送登陆界面关闭
                Message msgLogin = new Message();
                msgLogin.what = TalsaRenHandlerMessageNum.dialogDismiss;
                msgLogin.obj = TalsaRenLemonLogin.dialogLogin;
                TalsaRen.TalsaRenHandler.sendMessage(msgLogin);
            }
            if (TalsaRenLemonLoginCenterTwice.dialog != null)
            {
                // 发送切换账号界面关闭
                Message msgLoginCenter = new Message();
                msgLoginCenter.what = TalsaRenHandlerMessageNum.dialogDismiss;
                msgLoginCenter.obj = TalsaRenLemonLoginCenterTwice.dialog;
                TalsaRen.TalsaRenHandler.sendMessage(msgLoginCenter);
            }
            if (TalsaRenLemonPhoneRegist.dialogPhoneRegist != null)
            {
                // 手机注册
                Message msgPhone = new Message();
                msgPhone.what = TalsaRenHandlerMessageNum.dialogDismiss;
                msgPhone.obj = TalsaRenLemonPhoneRegist.dialogPhoneRegist;
                TalsaRen.TalsaRenHandler.sendMessage(msgPhone);
            }
            // 插入第1个数据库
            if (TalsaRen.db
                    .lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
                // The first table is keyed by TalsaRen.LOGIN_AUTH_USERID. A missing id inserts a
                // row and an existing one is updated, both with username as the two name fields,
                // userpwd and the account type "lemon".
                TalsaRen.db.insert_lemonaccount_pwd("lemon",
                        username, username, userpwd,
                        TalsaRen.LOGIN_AUTH_USERID);
            } else if (!TalsaRen.db
                    .lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
                TalsaRen.db.updateLemonData("lemon",
                        username, username, userpwd,
                        TalsaRen.LOGIN_AUTH_USERID);
            }
            // 上传登录成功
            if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID))
                ITrackingIO.getInstance(context)
                        .setLoginSuccessBusiness(
                                TalsaRen.LOGIN_AUTH_USERID);

            // 是否注册
            if (TalsaRen.LOGIN_AUTH_ISREGISTER != null
                    && TalsaRen.LOGIN_AUTH_ISREGISTER.equals("1"))
            {
                // 注册成功
                if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID))
                    ITrackingIO
                            .getInstance(context)
                            .setRegisterWithAccountID(
                                    TalsaRen.LOGIN_AUTH_USERID);
            }

            // 插入第2个数据库
            int countTwice = TalsaRen.db.count_lemonaccountTwice();
            // The second table is checked by row count rather than by user id. When it is empty a
            // row is inserted; otherwise updateLemonDataTwice is called with the current account
            // instead of adding a row.
            if (countTwice == 0) {

                TalsaRen.db.insert_lemonaccount_pwdTwice("lemon",
                        username, username, userpwd,
                        TalsaRen.LOGIN_AUTH_USERID);
            } else {
                TalsaRen.db.updateLemonDataTwice("lemon", username,
                        username, userpwd, TalsaRen.LOGIN_AUTH_USERID);
            }
            // 查询激活码
            TalsaRenCheckActivated.TalsaRenCheckActivated(
                    TalsaRen.LOGIN_AUTH_DATA,
                    new LoginActivatedListener(code, data, lemonloginCenterListener, message));
            // RegistAccount, not username, becomes the shown name.
            TalsaRenAdstrack.show_name = RegistAccount;

        }

    }

    @Override
    public void onIOException(IOException e)
    {
        TalsaRenProgressDialogUtil.getInstance()
                .stopProgressDialog();
        // Each transport failure stops the progress dialog and reports a distinct negative code
        // with empty data: -2 for IOException, -3 for FileNotFoundException, -4 for
        // MalformedURLException.
        lemonloginCenterListener.onComplete("login", -2,
                e.getMessage(), "");
    }

    @Override
    public void onFileNotFoundException(FileNotFoundException e)
    {
        TalsaRenProgressDialogUtil.getInstance()
                .stopProgressDialog();
        lemonloginCenterListener.onComplete("login", -3,
                e.getMessage(), "");
    }

    @Override
    public void onMalformedURLException(MalformedURLException e)
    {
        TalsaRenProgressDialogUtil.getInstance()
                .stopProgressDialog();
        lemonloginCenterListener.onComplete("login", -4,
                e.getMessage(), "");

    }
}

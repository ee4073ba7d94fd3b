/*
 * Handles the server reply to a real-name submission made on the guest path of the verification
 * dialog. On code 0 it posts a dismiss message for the dialog and saves the current account from
 * TalsaRen's static login fields into two account tables when the login type is "lemon". It then
 * reports login and, for new registrations, registration to the tracking SDK, and passes the
 * result to an activation-code check through GuestActivatedListener. A non-zero code only shows a
 * toast, and each exception callback reports a negative code to the login-center listener.
 */
package com.quavoto.authorization;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.trackingio.ITrackingIO;
import com.talsaren.android.utils.TalsaRenMyToast;
import com.talsaren.android.view.progressdialog.TalsaRenProgressDialogUtil;
import com.quavoto.activatecode.TalsaRenCheckActivated;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

// 游客实名认证请求回调
class GuestRequestListener implements TalsaRen.IRequestListener
{
    /**
     * Used for toasts and to get the tracking instance.
     */
    private final Context context;
    /**
     * Not called on success here; it is handed to GuestActivatedListener, which receives the final
     * result after the activation check.
     */
    private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;

    GuestRequestListener(Context context, TalsaRen.ILemonLoginCenterListener lemonloginCenterListener)
    {
        this.context = context;
        this.lemonloginCenterListener = lemonloginCenterListener;
    }

    @Override
    public void onComplete(int code, String message, String data)
    {
        // The progress dialog from the submit click is closed before any branch, so it closes on
        // both success and failure.
        TalsaRenProgressDialogUtil.getInstance()
                .stopProgressDialog();
        // On failure only the toast is shown and no listener is called, so the verification dialog
        // stays open and the user can submit again.
        if (code != 0)
        {
            TalsaRenMyToast.showMessage(context, message);
        }
        if (code == 0)
        {
            // 关闭实名认证界面
            Message msg = new Message();
            // Dismissal goes through the shared handler; msg.obj carries the static dialog held by
            // TalsaRenLemonRealName.
            msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
            msg.obj = TalsaRenLemonRealName.dialogRealname;
            TalsaRen.TalsaRenHandler.sendMessage(msg);

            // With no database, nothing is saved, but tracking and the activation check below
            // still run.
            if (TalsaRen.db != null)
            {
                // 根据上一次登录方式，写入上一次登录的数据库
                if ("lemon".equals(TalsaRen.THIS_LOGIN_TYPE))
                {
                    // 第一次数据库
                    if (TalsaRen.db
                            .lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID))
                    {
                        // First table: insert when no row has this user id, otherwise update it.
                        // This keeps one row per user id.
                        TalsaRen.db
                                .insert_lemonaccount_pwd(
                                        "lemon",
                                        TalsaRen.THIS_USER_NAME,
                                        TalsaRen.THIS_USER_NAME,
                                        TalsaRen.THIS_USER_PWD,
                                        TalsaRen.LOGIN_AUTH_USERID);
                    } else if (!TalsaRen.db
                            .lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID))
                    {
                        TalsaRen.db
                                .updateLemonData(
                                        "lemon",
                                        TalsaRen.THIS_USER_NAME,
                                        TalsaRen.THIS_USER_NAME,
                                        TalsaRen.THIS_USER_PWD,
                                        TalsaRen.LOGIN_AUTH_USERID);
                    }
                    // 第二次数据库
                    int twiceCount = TalsaRen.db.count_lemonaccountTwice();
                    // Second table: insert only when it has no rows at all, otherwise update. It
                    // is keyed by row count rather than by user id.
                    if (twiceCount == 0)
                    {
                        TalsaRen.db
                                .insert_lemonaccount_pwdTwice(
                                        "lemon",
                                        TalsaRen.THIS_USER_NAME,
                                        TalsaRen.THIS_USER_NAME,
                                        TalsaRen.THIS_USER_PWD,
                                        TalsaRen.LOGIN_AUTH_USERID);
                    } else
                    {
                        TalsaRen.db
                                .updateLemonDataTwice(
                                        "lemon",
                                        TalsaRen.THIS_USER_NAME,
                                        TalsaRen.THIS_USER_NAME,
                                        TalsaRen.THIS_USER_PWD,
                                        TalsaRen.LOGIN_AUTH_USERID);
                    }
                }
            }

            // 上传登录成功
            if (!TextUtils
                    .isEmpty(TalsaRen.LOGIN_AUTH_USERID))
                ITrackingIO.getInstance(context)
                        .setLoginSuccessBusiness(
                                TalsaRen.LOGIN_AUTH_USERID);
            // 是否注册
            if (TalsaRen.LOGIN_AUTH_ISREGISTER != null
                    && TalsaRen.LOGIN_AUTH_ISREGISTER
                    .equals("1"))
            {
                // 注册成功
                if (!TextUtils
                        .isEmpty(TalsaRen.LOGIN_AUTH_USERID))
                    ITrackingIO
                            .getInstance(context)
                            .setRegisterWithAccountID(
                                    TalsaRen.LOGIN_AUTH_USERID);
            }

            // 查询激活码
            TalsaRenCheckActivated
                    .TalsaRenCheckActivated(
                            TalsaRen.LOGIN_AUTH_DATA,
                            new GuestActivatedListener(
                                    code, data,
                                    lemonloginCenterListener,
                                    message));
        }
    }

    /**
     * Each exception callback reports type "guest", a message from the exception and empty data.
     */
    @Override
    public void onIOException(IOException e)
    {
        TalsaRenProgressDialogUtil.getInstance()
                .stopProgressDialog();
        // -2 marks an I/O failure.
        lemonloginCenterListener.onComplete("guest", -2,
                e.getMessage(), "");
    }

    @Override
    public void onFileNotFoundException(FileNotFoundException e)
    {
        TalsaRenProgressDialogUtil.getInstance()
                .stopProgressDialog();
        // -3 marks a missing file.
        lemonloginCenterListener.onComplete("guest", -3,
                e.getMessage(), "");
    }

    @Override
    public void onMalformedURLException(MalformedURLException e)
    {
        TalsaRenProgressDialogUtil.getInstance()
                .stopProgressDialog();
        // -4 marks a bad URL.
        lemonloginCenterListener.onComplete("guest", -4,
                e.getMessage(), "");
    }

}

/*
 * Builds, shows and wires a non-cancelable real-name verification dialog. The dialog is kept in a
 * static field and reused while the same context calls again; another context gets a new one.
 * QuavoToMode.SDK_REALNAME_CAN_LOGIN_MODE picks the layout, and only that layout has a skip
 * button. Skip reports success with the stored login data and sends no verification. Submit checks
 * that both fields are non-empty, starts a progress dialog and calls TalsaRenDao.finishSdk with a
 * listener chosen by type. Every close goes through TalsaRen.TalsaRenHandler with dialogDismiss.
 */
package com.quavoto.authorization;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.dao.TalsaRenDao;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenMyToast;
import com.talsaren.android.utils.TalsaRenRhelperUtil;
import com.talsaren.android.view.progressdialog.TalsaRenProgressDialogUtil;
import com.quavoto.QuavoToMode;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

// 实名认证
public class TalsaRenLemonRealName {

    private static final String TAG = "ElteLioLemonRealName";
    /**
     * Public so GuestRequestListener can put it in its dismiss message; it keeps the last built
     * dialog between calls.
     */
    public static Dialog dialogRealname = null;
    /**
     * Rebound on every call; the click listeners read these static fields at click time, so they
     * always see the newest dialog's views.
     */
    static EditText edtRealname;
    static EditText edtNum;

    /**
     * type "regist" or "login" picks that listener, and any other value, including null, takes the
     * guest path. context must be an Activity, because it is cast for the finishing check and the
     * progress dialog.
     */
    public static void TalsaRenLemonrealname(final String type, final Context context,
                                              final String RegistAccount, final String Registpwd, final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener) {

        DLog.i(TAG, "into TalsaRenLemonrealname ：" + type);
        // lemonskip stays null unless the skip mode is on, and its listener is attached only under
        // the same flag.
        Button loginsubmit = null, lemonskip = null;
        // The dialog's context is cast to ContextWrapper and its base compared with the caller's
        // context. A dialog created for another Activity is replaced rather than reused.
        if (dialogRealname == null
                || ((ContextWrapper) dialogRealname.getContext()).getBaseContext() != context) {
            // The theme is looked up by name at run time, so it must exist in the host app's
            // resources.
            dialogRealname = new Dialog(context, context.getResources()
                    .getIdentifier("Translucent_NoTitle", "style",
                            context.getPackageName()));
        }
        // Back press and outside touches do not close it; only the buttons or a handler message
        // do.
        dialogRealname.setCancelable(false);
        if (QuavoToMode.SDK_REALNAME_CAN_LOGIN_MODE) {
            // 如果配置的是跳一跳实名认证界面的层级则显示跳过
            dialogRealname.setContentView(TalsaRenRhelperUtil
                    .getLayoutResIDByName(context, "com_talsaren_realname2"));
            DLog.i(TAG, "实名认证界面【显示】跳一跳");
        } else {
            dialogRealname.setContentView(TalsaRenRhelperUtil
                    .getLayoutResIDByName(context, "com_talsaren_realname"));
            DLog.i(TAG, "实名认证界面【不显示】跳一跳");
        }
        // Views are found by resource name with no null checks, so both layouts must define these
        // ids.
        edtRealname = (EditText) dialogRealname.findViewById(TalsaRenRhelperUtil
                .getIdResIDByName(context, "lemonname"));
        edtNum = (EditText) dialogRealname.findViewById(TalsaRenRhelperUtil
                .getIdResIDByName(context, "lemonnum"));
        loginsubmit = (Button) dialogRealname.findViewById(TalsaRenRhelperUtil
                .getIdResIDByName(context, "lemonsubmit"));
        ImageButton lemonloginback = (ImageButton) dialogRealname
                .findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
                        "lemonback"));

        if (QuavoToMode.SDK_REALNAME_CAN_LOGIN_MODE) {
            lemonskip = (Button) dialogRealname.findViewById(TalsaRenRhelperUtil
                    .getIdResIDByName(context, "lemonskip"));// 跳过
        }
        // Grey hints (143) and dark text (51) are set in code, whichever layout is used.
        edtRealname.setHintTextColor(Color.rgb(143, 143, 143));
        edtNum.setHintTextColor(Color.rgb(143, 143, 143));
        edtRealname.setTextColor(Color.rgb(51, 51, 51));
        edtNum.setTextColor(Color.rgb(51, 51, 51));

        // Showing is skipped if the Activity is finishing, but the listeners below are still
        // attached.
        if (!((Activity) context).isFinishing()) {
            dialogRealname.show();
        }

        // 实名认证界面关闭按钮
        lemonloginback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 关闭实名认证现实
                Message msg = new Message();
                // Close only dismisses; the login-center listener is not told.
                msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
                msg.obj = dialogRealname;
                TalsaRen.TalsaRenHandler.sendMessage(msg);
            }
        });
        // 实名认证框的提交按钮点击
        loginsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed, so input of only spaces counts as empty and gets the toast.
                String realname = edtRealname.getText().toString().trim();
                String num = edtNum.getText().toString().trim();
                if (realname.equals("")) {
                    TalsaRenMyToast.showMessage(context, "请输入有效用户名");
                    return;
                }
                if (num.equals("")) {
                    TalsaRenMyToast.showMessage(context, "请输入有效身份证号码");
                    return;
                }
                // The chosen request listener must stop this progress dialog; GuestRequestListener
                // does so in each of its callbacks.
                TalsaRenProgressDialogUtil.getInstance().startProgressDialog(
                        (Activity) context, "注册中...");
                // 按进入实名认证的方式选择回调
                if ("regist".equals(type)) {
                    TalsaRenDao.finishSdk(context, realname, num,
                            new RegistRequestListener(context, RegistAccount,
                                    Registpwd, lemonloginCenterListener));
                } else if ("login".equals(type)) {
                    // RegistAccount is passed twice to the login listener.
                    TalsaRenDao.finishSdk(context, realname, num,
                            new LoginRequestListener(context, RegistAccount,
                                    Registpwd, RegistAccount, lemonloginCenterListener));
                } else {
                    TalsaRenDao.finishSdk(context, realname, num,
                            new GuestRequestListener(context, lemonloginCenterListener));
                }
            }
        });
        // 直接进入游戏界面按钮的点击
        if (QuavoToMode.SDK_REALNAME_CAN_LOGIN_MODE) {
            lemonskip.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 直接进入游戏界面，关闭实名认证界面
                    Message msg = new Message();
                    msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
                    msg.obj = dialogRealname;
                    TalsaRen.TalsaRenHandler.sendMessage(msg);
                    // Reports code 0 with an empty message and the current LOGIN_AUTH_DATA without
                    // sending any verification request.
                    lemonloginCenterListener.onComplete(type, 0, "",
                            TalsaRen.LOGIN_AUTH_DATA);
                }
            });
        }
    }
}

/*
 * Shows a modal dialog where the user enters an account name and a password twice, then either
 * registers a new account or binds the current device login to that account, depending on the type
 * argument. The one static method builds the dialog from resources looked up by name and hides any
 * third-party login row whose flag in TalsaRenAdstrack is "1". It then attaches click listeners;
 * submitting sends an asynchronous POST, and for "bind" a first request's sign feeds a second
 * request. On success the reply fills TalsaRen's static LOGIN_AUTH fields and the credentials are
 * saved to the local account tables. The outcome goes to the caller's listener, either through an
 * activation check or by passing the listener on to a promotion or phone-check screen, so the
 * static dialog and fields are shared by every call.
 */
package com.quavoto.authorization;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.TalsaRenUtil;
import com.talsaren.android.adstrack.TalsaRenAdstrack;
import com.talsaren.android.resource.string.TalsaRenGetStringFromResource;
import com.talsaren.android.trackingio.ITrackingIO;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenBreakPoint;
import com.talsaren.android.utils.TalsaRenDeviceMessageUtil;
import com.talsaren.android.utils.TalsaRenExceptionUtil;
import com.talsaren.android.utils.TalsaRenJsonUtil;
import com.talsaren.android.utils.TalsaRenMyToast;
import com.talsaren.android.utils.TalsaRenRhelperUtil;
import com.talsaren.android.view.progressdialog.TalsaRenProgressDialogUtil;
import com.talsaren.android.webview.webfindpwd.TalsaRenLemonMissPasswordObject;
import com.quavoto.TalsaRenLemonLoginCenter;
import com.quavoto.TalsaRenLemonLoginCenterTwice;
import com.quavoto.QuavoToMode;
import com.quavoto.activatecode.TalsaRenCheckActivated;
import com.quavoto.authorization.TalsaRenLemonBtn.TalsaRenLemonBtnJD;
import com.quavoto.authorization.TalsaRenLemonBtn.TalsaRenLemonBtnQQ;
import com.quavoto.authorization.TalsaRenLemonBtn.TalsaRenLemonBtnSinaWeibo;
import com.quavoto.authorization.TalsaRenLemonBtn.TalsaRenLemonBtnWechat;
import com.quavoto.logincheck.TalsaRenLemonLoginCheck;
import com.quavoto.promotion.TalsaRenLemonPromotion;
import com.quavoto.util.TalsaRenSetImageLogo;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONObject;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

/**
 * Every member is static, so the dialog and its three text fields are process-wide state that the
 * next call overwrites and that the click handlers read at click time.
 */
public class TalsaRenLemonBindAccount {
    /**
     * Log tag for every DLog call in this class.
     */
    private static final String TAG = "ElteLioLemonLoginCenterBindaccount";
    /**
     * Public so the dismiss messages can hand this exact object to TalsaRen.TalsaRenHandler; it is
     * kept between calls and rebuilt only when the owning Activity changes.
     */
    public static Dialog dialogBindAccount;
    /**
     * Set again on every call from the freshly inflated layout; the submit handler reads it when
     * clicked, not when the listener is attached.
     */
    static EditText edtRegistAccount;
    /**
     * Read and trimmed by the submit handler and, on success, written to both local account tables
     * as the stored password.
     */
    static EditText edtRegistPassword;
    /**
     * Only compared with the password field; its value is never sent to the server.
     */
    static EditText edtRegistRePassword;
    /**
     * The context must be an Activity, because it is cast to Activity for the owner, the finishing
     * check and runOnUiThread. The type value selects the submit path: "regist" sends one register
     * request, and "bind" sends two requests in a chain. The listener gets the final result,
     * tagged "regist" or "login", with code 0 for success, -1 for a failed parse or a failed
     * check, and -2, -3 or -4 for transport exceptions.
     */
    public static void TalsaRenLemonBindAccount(final Context context,
                                                 TalsaRen.ILemonLoginCenterListener lemonloginCenterListener, String token, String type) {
        Log.i("sdk", "into-TalsaRenLemonBindAccount");
        // The dialog is reused only while it belongs to the same Activity. A new Activity gets a
        // new Dialog, because a Dialog is bound to the window of the Activity it was built for.
        // The theme is looked up by name, and if it is absent getIdentifier returns 0 and Dialog
        // falls back to its default theme.
        if (dialogBindAccount == null || dialogBindAccount.getOwnerActivity() != context) {
            dialogBindAccount = new Dialog(
                    context,
                    context.getResources().getIdentifier(
                            "Translucent_NoTitle",
                            "style", context.getPackageName()));
            // This owner is what the identity check above compares against on later calls; a
            // non-Activity context fails here with a ClassCastException.
            dialogBindAccount.setOwnerActivity((Activity) context);
        }
        // Back presses and outside touches do not close the dialog, so the user leaves only
        // through the back button handler or a successful submit, which both dismiss it through
        // the handler.
        dialogBindAccount.setCancelable(false);
        // The content view is set on every call, even when the dialog is reused, so every
        // findViewById below must come after it, and the static fields end up pointing at the new
        // views.
        dialogBindAccount.setContentView(TalsaRenRhelperUtil.getLayoutResIDByName(
                context, "com_talsaren_skinlayout_bind"));

        // Each view id is resolved by resource name through TalsaRenRhelperUtil, and the result is
        // cast straight to the expected widget type.
        edtRegistAccount = (EditText) dialogBindAccount
                .findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
                        "lemonregistaccount"));
        edtRegistPassword = (EditText) dialogBindAccount
                .findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
                        "lemonregistpassword"));
        edtRegistRePassword = (EditText) dialogBindAccount
                .findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
                        "lemonregistrepassword"));
        Button registsubmit = (Button) dialogBindAccount.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
                "lemonregistsubmit"));
        ImageButton lemonregistback = (ImageButton) dialogBindAccount.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
                "lemonregistback"));
        Button btnForgetPwd = (Button) dialogBindAccount
                .findViewById(TalsaRenRhelperUtil.getIdResIDByName(
                        context, "lemonforgetpwd"));
        ImageView logo = (ImageView) dialogBindAccount
                .findViewById(TalsaRenRhelperUtil.getIdResIDByName(
                        context, "root2_logo"));
        // The variable names here do not match the id names; each button is matched to its
        // listener below by the variable, and its icon comes from the drawables set further down.
        Button btnsinaweibofacebookLogin = (Button) dialogBindAccount
                .findViewById(TalsaRenRhelperUtil.getIdResIDByName(
                        context, "lemonsinaweibofacebooklogin"));
        Button btnqqLogin = (Button) dialogBindAccount.findViewById(TalsaRenRhelperUtil.getIdResIDByName(
                context, "lemonqqweibogooglelogin"));
        Button btnwechatLogin = (Button) dialogBindAccount.findViewById(TalsaRenRhelperUtil.getIdResIDByName(
                context, "lemontwitterlogin"));
        Button btnjdLogin = (Button) dialogBindAccount.findViewById(TalsaRenRhelperUtil.getIdResIDByName(
                context, "lemonjdlogin"));
        // These rows wrap the four third-party login buttons; hiding a row hides its button with
        // it.
        LinearLayout btnsinalinearlayout= (LinearLayout) dialogBindAccount.findViewById(TalsaRenRhelperUtil.getIdResIDByName(
                context, "com_talsaren_ll_sina"));
        LinearLayout btnwechatlinearlayout= (LinearLayout) dialogBindAccount.findViewById(TalsaRenRhelperUtil.getIdResIDByName(
                context, "com_talsaren_ll_wechat"));
        LinearLayout btnqqlinearlayout= (LinearLayout) dialogBindAccount.findViewById(TalsaRenRhelperUtil.getIdResIDByName(
                context, "com_talsaren_ll_qq"));
        LinearLayout btnjdlinearlayout= (LinearLayout) dialogBindAccount.findViewById(TalsaRenRhelperUtil.getIdResIDByName(
                context, "com_talsaren_ll_jd"));
        // A flag equal to "1" removes the row with GONE so it takes no layout space, and any other
        // value leaves it visible. The flag must be non-null here, since equals is called on it.
        if(TalsaRenAdstrack.sina_is_forbidden.equals("1")) {
            btnsinalinearlayout.setVisibility(View.GONE);
        }
        if(TalsaRenAdstrack.qq_is_forbidden.equals("1")){
            btnqqlinearlayout.setVisibility(View.GONE);
        }
        if(TalsaRenAdstrack.wechat_is_forbidden.equals("1")){
            btnwechatlinearlayout.setVisibility(View.GONE);
        }
        if(TalsaRenAdstrack.jd_is_forbidden.equals("1")){
            btnjdlinearlayout.setVisibility(View.GONE);
        }
        // Button text and field hints come from the string-array lookup helper rather than from
        // the layout, so the text follows whatever that helper returns for the current context.
        registsubmit.setText(TalsaRenGetStringFromResource.getInstance()
                .TalsaRenGetStringFromArray(context, "talsaren_regist_submit"));
        edtRegistAccount.setHint(TalsaRenGetStringFromResource
                .getInstance().TalsaRenGetStringFromArray(context,
                        "talsaren_input_name"));
        edtRegistPassword.setHint(TalsaRenGetStringFromResource
                .getInstance().TalsaRenGetStringFromArray(context,
                        "talsaren_input_pwd"));
        edtRegistRePassword.setHint(TalsaRenGetStringFromResource.getInstance()
                .TalsaRenGetStringFromArray(context, "talsaren_input_repwd"));
        // Hints use an opaque mid grey (0x8F per channel) and typed text a darker grey (0x33 per
        // channel); Color.rgb sets alpha to 255.
        edtRegistAccount.setHintTextColor(Color.rgb(0x8F, 0x8F, 0x8F));
        edtRegistPassword.setHintTextColor(Color.rgb(0x8F, 0x8F, 0x8F));
        edtRegistRePassword.setHintTextColor(Color.rgb(0x8F, 0x8F, 0x8F) );
        edtRegistAccount.setTextColor(Color.rgb(0x33, 0x33, 0x33) );
        edtRegistPassword.setTextColor(Color.rgb(0x33, 0x33, 0x33) );
        edtRegistRePassword.setTextColor(Color.rgb(0x33, 0x33, 0x33) );

        // The logo view is sized before its background drawable is set on the next lines.
        TalsaRenSetImageLogo.setCNViewHeightAndWidth(context, logo);

        // Backgrounds are resolved by drawable name, including the selector drawables for pressed
        // states on the submit and login buttons.
        registsubmit.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(
                context, "com_talsaren_regist_selector"));
        logo.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(
                context, "com_talsaren_eltelio_logo"));
        btnwechatLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context,
                "com_talsaren_weixin_selector"));
        btnjdLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context,
                "com_talsaren_jd"));
        btnsinaweibofacebookLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(
                context, "com_talsaren_sinaweibo_selector"));
        btnqqLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context,
                "com_talsaren_qq_selector"));
        // The dialog is shown only if the Activity is not finishing, because adding a dialog
        // window to a finishing Activity can throw a BadTokenException. The listeners are attached
        // after show, which is fine because clicks arrive later on the UI thread.
        if (!((Activity)context).isFinishing()) {
            dialogBindAccount.show();
        }

        // Records a click event, then opens the password-recovery Activity on top; the bind dialog
        // stays showing underneath.
        btnForgetPwd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_FINDPWD_CLICK");
                Intent intent = new Intent(context,
                        TalsaRenLemonMissPasswordObject.class);
                context.startActivity(intent);
            }
        });
        // Records a click event and hands off to that button's login helper in "login" mode with
        // the same listener, so the listener receives that login's result instead of a bind
        // result.
        btnsinaweibofacebookLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_UNION_SINA _CLICK");
                TalsaRenLemonBtnSinaWeibo.TalsaRenLemonbtnsinaweibo(context,"login",lemonloginCenterListener);

            }
        });
        // Same pattern as the button above: a click event is recorded, then the helper for this
        // button runs in "login" mode with the caller's listener.
        btnqqLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_UNION_QQ _CLICK");
                TalsaRenLemonBtnQQ.TalsaRenLemonbtnqq(context,"login",lemonloginCenterListener);
            }
        });
        // Same pattern: a click event is recorded, then the helper for this button gets the
        // context, "login" and the listener.
        btnwechatLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_UNION_WECHAT_CLICK");
                TalsaRenLemonBtnWechat.TalsaRenLemonbtnwechat(context,"login",lemonloginCenterListener);

            }
        });
        // This helper takes no mode string, only the context and the listener.
        btnjdLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_UNION_JD_CLICK");
                TalsaRenLemonBtnJD.TalsaRenLemonbtnjd(context,lemonloginCenterListener);

            }
        });
        // Dismisses the dialog through the shared handler and then re-shows a login dialog, chosen
        // by how many accounts are stored locally. With zero stored accounts the first
        // login-center dialog is shown, and it must already exist. Otherwise the second-time
        // dialog is shown only if it was created; if it was not, nothing new appears.
        lemonregistback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The message carries the dialog itself in obj, so the handler dismisses exactly
                // this instance rather than whatever the static field holds later.
                Message msg = new Message();
                msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
                msg.obj = dialogBindAccount;
                TalsaRen.TalsaRenHandler.sendMessage(msg);
                // The count is read from the database again on each click, so an account saved
                // since the dialog opened changes which dialog comes back.
                if(TalsaRen.db.count_lemonaccount() == 0){
                    TalsaRenLemonLoginCenter.dialogLoginCenter.show();
                }else if(TalsaRen.db.count_lemonaccount() != 0 && TalsaRenLemonLoginCenterTwice.dialog!=null){
                    TalsaRenLemonLoginCenterTwice.dialog.show();
                }
            }
        });
        // Validates the three fields, then runs the path chosen by type. Every branch that returns
        // to the user stops the progress dialog started here.
        registsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_REGIST_CLICK");
                // Started before validation so the user sees activity at once; each early exit
                // below, such as an empty field or a password mismatch, stops it again.
                TalsaRenProgressDialogUtil.getInstance().startProgressDialog(context);
                // Trimming drops leading and trailing blanks, so "  bob " is sent as "bob", and a
                // field of spaces only counts as empty in the check below.
                final String username = edtRegistAccount.getText().toString().trim();
                final String userpwd = edtRegistPassword.getText().toString().trim();
                final String reuserpwd = edtRegistRePassword.getText().toString().trim();
                // All three trimmed values must be non-empty; otherwise the else branch at the end
                // shows the empty-name message.
                if(!TextUtils.isEmpty(username) && !TextUtils.isEmpty(userpwd) && !TextUtils.isEmpty(reuserpwd)){
                    // The comparison is on trimmed values, so "abc " and "abc" count as the same
                    // password.
                    if(!userpwd.equals(reuserpwd)){
                        TalsaRenMyToast.showMessage(
                                context,
                                TalsaRenGetStringFromResource.getInstance().TalsaRenGetStringFromArray(context, "talsaren_pwd_isnot_same"));
                        TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                    }else{
                        // A switch on a String calls hashCode on type, so a null type throws a
                        // NullPointerException here, and a value other than "regist" or "bind"
                        // falls to the empty default.
                        switch (type) {
                            case "regist":
                                // Starts the progress dialog a second time before building the
                                // register request.
                                TalsaRenProgressDialogUtil.getInstance().startProgressDialog(context);
                                Bundle parameters_regist = new Bundle();
                                parameters_regist.putString("username", username);
                                parameters_regist.putString("password", userpwd);
                                // The device id is preferred as udid, and the MAC address from
                                // TalsaRenDeviceMessageUtil is the fallback only when the device
                                // id is null.
                                if(TalsaRenUtil.getLocalDeviceId(context) != null){
                                    parameters_regist.putString("udid",TalsaRenUtil.getLocalDeviceId(context));
                                }else {
                                    parameters_regist.putString("udid",TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
                                }
                                // The remaining fields come from TalsaRen's static configuration,
                                // which must already be set; the version is sent under the key
                                // "v".
                                parameters_regist.putString("udid2",TalsaRen.LMGooggleID);
                                parameters_regist.putString("product_id", TalsaRen.GAME_ID);
                                parameters_regist.putString("mac",TalsaRen.MAC);
                                parameters_regist.putString("union_id", TalsaRen.UNION_ID);
                                parameters_regist.putString("child_union_id", TalsaRen.UNION_SUB_ID);
                                parameters_regist.putString("game_code", TalsaRen.GAMECODE);
                                parameters_regist.putString("v", "3.17.26");
                                // device_model holds the runtime's http.agent system property, the
                                // user-agent string; it can be null, and putString stores null.
                                parameters_regist.putString("device_model",System.getProperties().getProperty("http.agent"));
                                // The reply arrives in one of the four callbacks below, and the
                                // dialog stays open until a success reply dismisses it.
                                TalsaRen.asyncRequest(TalsaRen.API_REGIST_URL,
                                        parameters_regist,
                                        "POST", 1, new TalsaRen.IRequestListener() {

                                            @Override
                                            public void onComplete(int code, String msg, String data) {
                                                // Stops the progress dialog before any branch, so
                                                // both success and server failure leave no spinner.
                                                TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                                                // A non-zero code shows the server message but does
                                                // not return. Control continues past the success
                                                // block to the activation check at the end, which
                                                // reports to the listener. For example, code 3 gives
                                                // a toast, then the listener gets 3 or -1.
                                                if (code != 0) {
                                                    TalsaRenMyToast.showMessage(context,
                                                            msg);
                                                }
                                                if (code == 0) {

                                                    // Reports the registration action; the callback only
                                                    // logs the outcome, and the later steps do not wait
                                                    // for it.
                                                    TalsaRenAdstrack.initGet_adsTrack(context, TalsaRen.GAME_ID,TalsaRen.UNION_ID, TalsaRen.ActionNameRegist, new TalsaRen.IInitCallbackListener() {
                                                        @Override
                                                        public void onComplete(int code, String msg) {
                                                            DLog.i(TAG, "注册unionconfig：code=" + code + ";msg:" + msg);
                                                        }
                                                    });

                                                    // Dismisses through the handler, since this callback
                                                    // may not run on the UI thread.
                                                    Message msg_regist = new Message();
                                                    msg_regist.what = TalsaRenHandlerMessageNum.dialogDismiss;
                                                    msg_regist.obj = dialogBindAccount;
                                                    TalsaRen.TalsaRenHandler.sendMessage(msg_regist);
                                                    // Queues the purchase timer message to reach the
                                                    // handler 18000 ms, or 18 seconds, from now.
                                                    Message msg_purchase = new Message();
                                                    msg_purchase.what = TalsaRenHandlerMessageNum.purchaseTimer;
                                                    TalsaRen.TalsaRenHandler.sendMessageDelayed(msg_purchase, 18000);
                                                    DLog.i(TAG,"开始发送18秒延迟消息。。。");
                                                    try {
                                                        // getString throws a JSONException when "user_id" or
                                                        // "sign" is missing, which lands in the catch below.
                                                        // optString returns "" for a missing key, so a reply
                                                        // without "isCanPromotion" yields "" and no
                                                        // promotion.
                                                        final JSONObject jsonObject = TalsaRenJsonUtil.parseJson(data);
                                                        String userid = jsonObject.getString("user_id");
                                                        String token = jsonObject.getString("sign");
                                                        TalsaRen.LOGIN_AUTH_ISCANPROMOTION = jsonObject.optString("isCanPromotion");
                                                        String is_regster = jsonObject.optString("is_regster");
                                                        // These static fields are the login state other code
                                                        // reads; the promotion test below depends on
                                                        // LOGIN_AUTH_ISCANPROMOTION being set here.
                                                        TalsaRen.LOGIN_AUTH_USERID = userid;
                                                        TalsaRen.LOGIN_AUTH_TOKEN = token;
                                                        TalsaRen.LOGIN_AUTH_DATA = data;
                                                        TalsaRen.LOGIN_AUTH_ISREGISTER = is_regster;
                                                        TalsaRen.LOGIN_AUTH_PERSONTYPE = "lemon";
                                                        TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_REGIST");
                                                        // Both tracking calls are skipped when the user id
                                                        // is empty; on this register path the register event
                                                        // needs no further flag.
                                                        if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
                                                            ITrackingIO.getInstance(context).setLoginSuccessBusiness(TalsaRen.LOGIN_AUTH_USERID);
                                                        }
                                                        if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
                                                            ITrackingIO.getInstance(context).setRegisterWithAccountID(TalsaRen.LOGIN_AUTH_USERID);
                                                        }

                                                        // Upsert into the first account table keyed by user
                                                        // id: a new id inserts a row, and a known id updates
                                                        // it. The username is passed in two argument
                                                        // positions.
                                                        if (TalsaRen.db.lacksLemonUserid(userid)) {
                                                            TalsaRen.db.insert_lemonaccount_pwd(
                                                                    "lemon",
                                                                    username,
                                                                    username,
                                                                    userpwd,
                                                                    userid);
                                                        }else if(!TalsaRen.db.lacksLemonUserid(userid)){
                                                            TalsaRen.db.updateLemonData("lemon",
                                                                    username,
                                                                    username,
                                                                    userpwd,
                                                                    userid);
                                                        }
                                                        // The second table gets an insert when it holds zero
                                                        // rows and an update otherwise, with the same five
                                                        // values as above.
                                                        if(TalsaRen.db.count_lemonaccountTwice() == 0){
                                                            TalsaRen.db.insert_lemonaccount_pwdTwice(
                                                                    "lemon",
                                                                    username,
                                                                    username,
                                                                    userpwd,
                                                                    userid);
                                                        }else{
                                                            TalsaRen.db.updateLemonDataTwice("lemon", username, username, userpwd, userid);
                                                        }
                                                    } catch (final Exception ex) {
                                                        TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                                                        DLog.i(TAG, ":Parse Json error:" + ex.getMessage());
                                                        lemonloginCenterListener.onComplete("regist", -1, msg, data);
                                                        return;
                                                    }
                                                    // Set only after the parse succeeded, so a failed
                                                    // register leaves the previous display name.
                                                    TalsaRenAdstrack.show_name = username;
                                                }

                                                // A promotion is shown only on success with the flag
                                                // "1". The promotion screen receives the listener
                                                // and the "regist" tag, so the listener is not
                                                // called here. It runs through runOnUiThread because
                                                // it builds views.
                                                if (code == 0 && TalsaRen.LOGIN_AUTH_ISCANPROMOTION != null
                                                        && TalsaRen.LOGIN_AUTH_ISCANPROMOTION.equals("1")) {
                                                    DLog.i(TAG,"弹出推广员界面.....");
                                                    ((Activity)context).runOnUiThread(new Runnable() {

                                                        @Override
                                                        public void run() {

                                                            TalsaRenLemonPromotion.TalsaRenLemonPromotion(context, "regist", code, msg, data, lemonloginCenterListener);

                                                        }
                                                    });
                                                } else {
                                                    // Every other case, including a server failure, goes
                                                    // through the activation check. The listener then
                                                    // gets the server code when the check returns 0, and
                                                    // -1 otherwise. For example, server code 0 with a
                                                    // passing check gives 0, and with a failing check
                                                    // gives -1.
                                                    TalsaRenCheckActivated.TalsaRenCheckActivated(
                                                            data,
                                                            new TalsaRen.ILemonRegCodeListener() {
                                                                @Override
                                                                public void oncomplete(int _code,
                                                                                       String activateMsg) {
                                                                    if (_code == 0) {
                                                                        lemonloginCenterListener
                                                                                .onComplete("regist", code, msg,
                                                                                        data);
                                                                    } else {
                                                                        lemonloginCenterListener
                                                                                .onComplete("regist", -1, msg,
                                                                                        data);
                                                                    }
                                                                }
                                                            });
                                                }

                                            }

                                            // Transport failures map to fixed codes (-2 for I/O,
                                            // -3 for file not found, -4 for a malformed URL) with
                                            // empty data, and the dialog stays open for a retry.
                                            @Override
                                            public void onIOException(IOException ex) {
                                                TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                                                lemonloginCenterListener.onComplete("regist",
                                                        -2, ex.getMessage(), "");
                                            }

                                            // A missing resource on the server side surfaces as
                                            // FileNotFoundException and is reported as -3 under
                                            // "regist".
                                            @Override
                                            public void onFileNotFoundException(FileNotFoundException ex) {
                                                TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                                                lemonloginCenterListener.onComplete("regist",
                                                        -3, ex.getMessage(), "");
                                            }

                                            // Reported as -4 with empty data; like the other
                                            // transport failures it neither dismisses the dialog
                                            // nor touches the stored accounts.
                                            @Override
                                            public void onMalformedURLException(MalformedURLException ex) {
                                                TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                                                lemonloginCenterListener.onComplete("regist",
                                                        -4, ex.getMessage(), "");
                                            }
                                        });
                                break;
                            case "bind":
                                // Parameters for the first of two chained requests; its reply
                                // supplies the sign that authorizes the second,
                                // credential-carrying request.
                                Bundle parameters = new Bundle();
                                DLog.i(TAG, "BIND-SDK_FASTLOGIN_MODE=" + QuavoToMode.SDK_FASTLOGIN_MODE);
                                // In fast-login mode the mob_id is the stored fast-login id from
                                // the database, and otherwise it is the device id or the MAC
                                // address.
                                if (QuavoToMode.SDK_FASTLOGIN_MODE) {
                                    String db_userid = null;
                                    try {
                                        // The inner moveToNext loop walks every row on the outer
                                        // loop's first pass, so db_userid ends as the last row's
                                        // fastlogin_id. Later passes find the cursor already past
                                        // the end and do nothing. With 3 rows, pass one reads all
                                        // three and passes two and three only count up. With an
                                        // empty cursor the loop body never runs and db_userid
                                        // stays null.
                                        Cursor c = TalsaRen.db.select_lemonaccount_Cursor_fast();
                                        int key2 = 0;
                                        DLog.i(TAG, "fast_login_cursor=" + c.getCount());
                                        while (key2 < c.getCount() && c != null) {
                                            while (c.moveToNext()) {
                                                int nameColumnIndex = c
                                                        .getColumnIndex("type");
                                                int nameColumnIndex_userid = c
                                                        .getColumnIndex("fastlogin_id");
                                                c.getString(nameColumnIndex);
                                                db_userid = c.getString(nameColumnIndex_userid);
                                                DLog.i(TAG, "get fast_login_id=" + db_userid);
                                            }
                                            key2++;
                                        }
                                        c.close();
                                    } catch (final Exception e) {
                                        TalsaRenExceptionUtil.handle(e);
                                    }
                                    DLog.i(TAG, "db_userid=" + db_userid);
                                    // The sign is the md5 of the mob_id, GAMECODE and KEY joined
                                    // in that order. If db_userid is null, Java string
                                    // concatenation contributes the text "null" at the start.
                                    parameters.putString("mob_id", db_userid);
                                    parameters.putString("expand_mark", "longtu");
                                    parameters.putString("sign",
                                            TalsaRenUtil.md5(db_userid
                                                    + TalsaRen.GAMECODE + TalsaRen.KEY));
                                } else {
                                    // The device id is used when present, with the MAC address as
                                    // fallback; mob_id and the signed value always agree because
                                    // both come from the same variable.
                                    String mob_id = null;
                                    if (TalsaRenUtil
                                            .getLocalDeviceId(context) != null) {
                                        mob_id = TalsaRenUtil
                                                .getLocalDeviceId(context);
                                        parameters.putString("mob_id", TalsaRenUtil
                                                .getLocalDeviceId(context));
                                        parameters.putString(
                                                "sign",
                                                TalsaRenUtil.md5(mob_id
                                                        + TalsaRen.GAMECODE + TalsaRen.KEY));
                                    } else {
                                        mob_id = TalsaRenDeviceMessageUtil
                                                .getLocalMacAddress(context);
                                        parameters.putString(
                                                "mob_id", TalsaRenDeviceMessageUtil
                                                        .getLocalMacAddress(context));
                                        parameters.putString("sign", TalsaRenUtil.md5(mob_id
                                                + TalsaRen.GAMECODE + TalsaRen.KEY));
                                    }
                                }
                                // The same udid fallback as the register path, the device id first
                                // and then the MAC, is applied here too, independent of fast-login
                                // mode.
                                parameters.putString("ip", TalsaRenUtil.getLocalIpAddress(context));
                                if (TalsaRenUtil.getLocalDeviceId(context) != null) {
                                    parameters.putString("udid",TalsaRenUtil.getLocalDeviceId(context));
                                }else {
                                    parameters.putString("udid",TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
                                }
                                parameters.putString("udid2",TalsaRen.LMGooggleID);
                                parameters.putString("mac",TalsaRen.MAC);
                                parameters.putString("product_id", TalsaRen.GAME_ID);
                                parameters.putString("union_id", TalsaRen.UNION_ID);
                                parameters.putString("child_union_id", TalsaRen.UNION_SUB_ID);
                                parameters.putString("game_code", TalsaRen.GAMECODE);
                                // This request sends the version under clientVersion, while the
                                // register request uses "v" and the second bind request uses
                                // sdk_version.
                                parameters.putString("clientVersion", "3.17.26");
                                parameters.putString("device_model", System.getProperties().getProperty("http.agent"));
                                parameters.putString("safe_code", TalsaRen.SAFE_CODE);
                                // First bind request: it posts the device identity and, on
                                // success, returns a user id and a sign used by the next step.
                                TalsaRen.asyncRequest(TalsaRen.API_FREGIST_URL,
                                        parameters,
                                        "POST", 1, new TalsaRen.IRequestListener() {

                                            @Override
                                            public void onComplete(int code, String msg, String data) {
                                                // Stops the spinner before parsing; if the reply
                                                // leads to the second request, the UI shows no
                                                // progress while it runs.
                                                TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                                                // The reply code is not checked; the reply must
                                                // carry "user_id" and "sign". getString on "user_id"
                                                // acts as a presence check, because a missing key
                                                // throws into the catch at the end, which shows the
                                                // server message.
                                                try {
                                                    final JSONObject jsonObject = TalsaRenJsonUtil.parseJson(data);
                                                    jsonObject.getString("user_id");
                                                    String token = jsonObject
                                                            .getString("sign");
                                                    // A new Bundle shadows the outer one, so none of the
                                                    // first request's fields carry over; only what is
                                                    // put below is sent.
                                                    Bundle parameters = new Bundle();
                                                    parameters.putString("username", username);
                                                    parameters.putString("password", userpwd);
                                                    DLog.i(TAG, "BIND-SDK_FASTLOGIN_MODE=" + QuavoToMode.SDK_FASTLOGIN_MODE);
                                                    // Re-reads the stored fast-login id with the same
                                                    // cursor walk as before, again keeping the last
                                                    // row's value or null.
                                                    if (QuavoToMode.SDK_FASTLOGIN_MODE) {
                                                        String db_userid = null;
                                                        try {
                                                            Cursor c = TalsaRen.db.select_lemonaccount_Cursor_fast();
                                                            int key2 = 0;
                                                            DLog.i(TAG, "fast_login_cursor=" + c.getCount());
                                                            while (key2 < c.getCount() && c != null) {
                                                                while (c.moveToNext()) {
                                                                    int nameColumnIndex = c
                                                                            .getColumnIndex("type");
                                                                    int nameColumnIndex_userid = c
                                                                            .getColumnIndex("fastlogin_id");
                                                                    c.getString(nameColumnIndex);
                                                                    db_userid = c.getString(nameColumnIndex_userid);
                                                                    DLog.i(TAG, "get fast_login_id=" + db_userid);
                                                                }
                                                                key2++;
                                                            }
                                                            c.close();
                                                        } catch (final Exception e) {
                                                            TalsaRenExceptionUtil.handle(e);
                                                        }
                                                        DLog.i(TAG, "db_userid=" + db_userid);
                                                        // In fast-login mode the mac and the constant
                                                        // expand_mark are added along with the stored id.
                                                        parameters.putString("mac", TalsaRen.MAC);
                                                        parameters.putString("mob_id", db_userid);
                                                        parameters.putString("expand_mark", "longtu");
                                                    } else if (TalsaRenUtil
                                                            .getLocalDeviceId(context) != null) {
                                                        TalsaRenUtil
                                                                .getLocalDeviceId(context);
                                                        parameters.putString("mob_id",
                                                                TalsaRenUtil
                                                                        .getLocalDeviceId(context));
                                                    } else {
                                                        TalsaRenUtil
                                                                .getLocalMacAddress(context);
                                                        parameters.putString(
                                                                "mob_id", TalsaRenUtil
                                                                        .getLocalMacAddress(context));
                                                    }
                                                    // udid follows the same device-id-then-MAC fallback
                                                    // as mob_id.
                                                    if (TalsaRenUtil
                                                            .getLocalDeviceId(context) != null) {
                                                        TalsaRenUtil
                                                                .getLocalDeviceId(context);
                                                        parameters.putString("udid", TalsaRenUtil
                                                                .getLocalDeviceId(context));
                                                    } else {
                                                        TalsaRenUtil
                                                                .getLocalMacAddress(context);
                                                        parameters.putString(
                                                                "udid", TalsaRenUtil
                                                                        .getLocalMacAddress(context));
                                                    }
                                                    // Unlike the first request, the sign here is the
                                                    // token returned by the server, not a locally
                                                    // computed md5.
                                                    parameters.putString("sign", token);
                                                    parameters.putString("product_id", TalsaRen.GAME_ID);
                                                    parameters.putString("union_id", TalsaRen.UNION_ID);
                                                    parameters.putString("child_union_id", TalsaRen.UNION_SUB_ID);
                                                    parameters.putString("game_code", TalsaRen.GAMECODE);
                                                    parameters.putString("sdk_version", "3.17.26");
                                                    parameters.putString("mac", TalsaRen.MAC);
                                                    parameters.putString("safe_code", TalsaRen.SAFE_CODE);
                                                    // Second bind request: it sends the typed
                                                    // credentials with the server's sign. Its outcome is
                                                    // reported to the listener under the "login" tag.
                                                    TalsaRen.asyncRequest(TalsaRen.BIND_ACCOUNT,
                                                            parameters,
                                                            "POST", 0, new TalsaRen.IRequestListener() {

                                                                @Override
                                                                public void onComplete(int code, final String msg, String data) {
                                                                    // Stops the progress dialog for this final reply,
                                                                    // whatever its code.
                                                                    TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                                                                    // Holds the reply's twoConfirm value; it stays -1 if
                                                                    // parsing fails, which skips the phone check and
                                                                    // leads to the activation check.
                                                                    int align = -1;
                                                                    // A non-zero code shows the server message but keeps
                                                                    // going, so parsing and the final listener step
                                                                    // below still run.
                                                                    if (code != 0) {
                                                                        TalsaRenMyToast.showMessage(context,msg);
                                                                    }
                                                                    // On success this dismisses the dialog, asks the
                                                                    // handler to show a notice for this context, and
                                                                    // queues the purchase timer for 18 seconds later.
                                                                    if (code == 0) {
                                                                        Message msg_bind = new Message();
                                                                        msg_bind.what = TalsaRenHandlerMessageNum.dialogDismiss;
                                                                        msg_bind.obj = dialogBindAccount;
                                                                        TalsaRen.TalsaRenHandler.sendMessage(msg_bind);
                                                                        Message msg1 = new Message();
                                                                        msg1.what = TalsaRenHandlerMessageNum.NoticeShow;
                                                                        msg1.obj = context;
                                                                        TalsaRen.TalsaRenHandler.sendMessage(msg1);
                                                                        Message msg_purchase = new Message();
                                                                        msg_purchase.what = TalsaRenHandlerMessageNum.purchaseTimer;
                                                                        TalsaRen.TalsaRenHandler.sendMessageDelayed(msg_purchase, 18000);
                                                                        DLog.i(TAG,"开始发送18秒延迟消息。。。");
                                                                    }
                                                                    // The reply is parsed whatever the code was. On
                                                                    // failure the catch only logs, and the static
                                                                    // LOGIN_AUTH fields keep their earlier values.
                                                                    try {
                                                                        final JSONObject jsonObject = TalsaRenJsonUtil.parseJson(data);
                                                                        String userid = jsonObject.getString("user_id");
                                                                        String token = jsonObject.getString("sign");
                                                                        TalsaRen.LOGIN_AUTH_ISCANPROMOTION = jsonObject.optString("isCanPromotion");
                                                                        String is_regster = jsonObject.optString("is_regster");
                                                                        TalsaRen.LOGIN_AUTH_USERID = userid;
                                                                        TalsaRen.LOGIN_AUTH_TOKEN = token;
                                                                        TalsaRen.LOGIN_AUTH_DATA = data;
                                                                        TalsaRen.LOGIN_AUTH_ISREGISTER = is_regster;
                                                                        TalsaRenAdstrack.show_name = username;
                                                                        TalsaRen.LOGIN_AUTH_PERSONTYPE = "lemon";
                                                                        // optInt returns 0 for a missing or non-numeric key,
                                                                        // so the phone check runs only when the server sends
                                                                        // exactly 1.
                                                                        align = jsonObject.optInt(
                                                                                "twoConfirm");
                                                                        TalsaRen.LOGIN_AUTH_MOBILE = jsonObject.optString(
                                                                                "mobile");
                                                                        DLog.i(TAG, "twoConfirm: " + align + " mobile: " + TalsaRen.LOGIN_AUTH_MOBILE);

                                                                        // Saves the credentials the same way as the register
                                                                        // path: an upsert by user id in the first table, and
                                                                        // an insert-or-update in the second by its row
                                                                        // count.
                                                                        if(TalsaRen.db.lacksLemonUserid(userid)){
                                                                            TalsaRen.db.insert_lemonaccount_pwd(
                                                                                    "lemon",
                                                                                    username,
                                                                                    username,
                                                                                    userpwd,
                                                                                    userid);
                                                                        }else if(!TalsaRen.db.lacksLemonUserid(userid)){
                                                                            TalsaRen.db.updateLemonData("lemon", username, username, userpwd, userid);
                                                                        }
                                                                        if(TalsaRen.db.count_lemonaccountTwice() == 0){
                                                                            TalsaRen.db.insert_lemonaccount_pwdTwice("lemon", username, username, userpwd, userid);
                                                                        }else{
                                                                            TalsaRen.db.updateLemonDataTwice(
                                                                                    "lemon", username, username, userpwd, userid);
                                                                        }
                                                                    } catch (final Exception ex) {
                                                                        TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                                                                        DLog.i(TAG, ":Parse Json error:" + ex.getMessage());
                                                                    }
                                                                    // The register click event is recorded on every
                                                                    // reply, success or failure.
                                                                    TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_REGIST");
                                                                    // The login tracking call needs code 0 and a user
                                                                    // id. The register tracking call also needs
                                                                    // is_regster to be "1", which the register path does
                                                                    // not test.
                                                                    if (code == 0 && !TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
                                                                        ITrackingIO.getInstance(context).setLoginSuccessBusiness(TalsaRen.LOGIN_AUTH_USERID);
                                                                    }
                                                                    if (code == 0 && !TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID) && TalsaRen.LOGIN_AUTH_ISREGISTER != null && TalsaRen.LOGIN_AUTH_ISREGISTER.equals("1")) {
                                                                        ITrackingIO.getInstance(context).setRegisterWithAccountID(TalsaRen.LOGIN_AUTH_USERID);
                                                                    }
                                                                    // Unlike the register path this is not an else
                                                                    // branch and does not test the code, so when the
                                                                    // promotion runs, the phone check or activation step
                                                                    // below still runs as well.
                                                                    if (TalsaRen.LOGIN_AUTH_ISCANPROMOTION != null
                                                                            && TalsaRen.LOGIN_AUTH_ISCANPROMOTION.equals("1")) {
                                                                        DLog.i(TAG,"弹出推广员界面.....");
                                                                        ((Activity)context).runOnUiThread(new Runnable() {

                                                                            @Override
                                                                            public void run() {

                                                                                TalsaRenLemonPromotion.TalsaRenLemonPromotion(context, "login", code, msg, data, lemonloginCenterListener);

                                                                            }
                                                                        });
                                                                    }
                                                                    //if twoConfirm == 1 为二次校验
                                                                    if (align==1) {
                                                                        // A confirmed second check needs a mobile number.
                                                                        // Without one the listener gets -1 under "login";
                                                                        // with one, the phone-check screen opens on the UI
                                                                        // thread and takes over the listener.
                                                                        if(!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_MOBILE)){
                                                                            ((Activity)context).runOnUiThread(new Runnable() {

                                                                                @Override
                                                                                public void run() {
                                                                                    // The check screen gets the mobile number, the
                                                                                    // "login" tag, the server code, the message, the raw
                                                                                    // data and the listener, so it reports the final
                                                                                    // result itself.
                                                                                    TalsaRenLemonLoginCheck.TalsaRenLemonLoginCheck(context,TalsaRen.LOGIN_AUTH_MOBILE,"login","",code,msg,data,lemonloginCenterListener);
                                                                                }
                                                                            });
                                                                        }else {
                                                                            lemonloginCenterListener.onComplete("login", -1, msg, data);
                                                                        }
                                                                    } else {
                                                                        // Without a second check, the activation result
                                                                        // decides the outcome. The listener gets the server
                                                                        // code on 0 and -1 otherwise, so a failed reply with
                                                                        // a passing check still reports its non-zero code.
                                                                        TalsaRenCheckActivated.TalsaRenCheckActivated(
                                                                                data,
                                                                                new TalsaRen.ILemonRegCodeListener() {
                                                                                    @Override
                                                                                    public void oncomplete(int _code,
                                                                                                           String activateMsg) {
                                                                                        if (_code == 0) {
                                                                                            lemonloginCenterListener
                                                                                                    .onComplete("login", code, msg,
                                                                                                            data);
                                                                                        } else {
                                                                                            lemonloginCenterListener
                                                                                                    .onComplete("login", -1, msg,
                                                                                                            data);
                                                                                        }
                                                                                    }
                                                                                });
                                                                    }
                                                                }

                                                                // Transport failures on the second request use the
                                                                // same -2, -3 and -4 codes under "login", with empty
                                                                // data.
                                                                @Override
                                                                public void onIOException(final IOException ex) {
                                                                    TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                                                                    lemonloginCenterListener.onComplete("login",
                                                                            -2, ex.getMessage(), "");
                                                                }

                                                                // Reported as -3 under "login"; the dialog stays
                                                                // open, and nothing is written to the account
                                                                // tables.
                                                                @Override
                                                                public void onFileNotFoundException(
                                                                        final FileNotFoundException ex) {
                                                                    TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                                                                    lemonloginCenterListener.onComplete("login",
                                                                            -3, ex.getMessage(), "");
                                                                }

                                                                // Reported as -4 under "login", with the exception
                                                                // message as the message.
                                                                @Override
                                                                public void onMalformedURLException(
                                                                        final MalformedURLException ex) {
                                                                    TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                                                                    lemonloginCenterListener.onComplete("login",
                                                                            -4, ex.getMessage(), "");
                                                                }

                                                            });
                                                } catch (Exception e) {
                                                    // When the first reply lacks "user_id" or "sign", or
                                                    // building the second request throws, the server
                                                    // message is shown and the listener is not called on
                                                    // this path; the dialog stays open for another try.
                                                    TalsaRenExceptionUtil.handle(e);
                                                    TalsaRenMyToast.showMessage(context, msg);
                                                }
                                            }

                                            // Transport failures on the first bind request are
                                            // also tagged "login", the same as on the second
                                            // request.
                                            @Override
                                            public void onIOException(final IOException ex) {
                                                TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                                                lemonloginCenterListener.onComplete("login",
                                                        -2, ex.getMessage(), "");
                                            }

                                            // Reported as -3 under "login", with empty data.
                                            @Override
                                            public void onFileNotFoundException(
                                                    final FileNotFoundException ex) {
                                                TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                                                lemonloginCenterListener.onComplete("login",
                                                        -3, ex.getMessage(), "");
                                            }

                                            // Reported as -4 under "login", with empty data.
                                            @Override
                                            public void onMalformedURLException(
                                                    final MalformedURLException ex) {
                                                TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                                                lemonloginCenterListener.onComplete("login",
                                                        -4, ex.getMessage(), "");
                                            }

                                        });
                                break;

                            // Any type other than "regist" or "bind" sends no request.
                            default:
                                break;
                        }
                    }
                }else{
                    // Reached when any trimmed field is empty; the message comes from the
                    // string-array helper, and the progress dialog started at the top of the
                    // handler is stopped.
                    TalsaRenMyToast.showMessage(
                            context,
                            TalsaRenGetStringFromResource.getInstance().TalsaRenGetStringFromArray(context, "talsaren_name_is_null"));
                    TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                }
            }
        });
    }
}

/*
 * Handles the server reply to the SMS login request. Code 108 fills in the shared mobile field and
 * hint text, then posts a hint runnable. Code 0 parses the JSON into TalsaRen's static
 * LOGIN_AUTH_* fields and then takes one of three paths: it hands off to the confirmation check,
 * opens real-name verification through the shared handler, or finishes the login. Finishing the
 * login dismisses dialogs, records tracking events, saves the account in both local tables and
 * calls the login-center listener. Any other code only toasts, and posted runnables cast the
 * context to Activity, so it must be one.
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

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONObject;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

class TalsaRenLemonPhoneRegistRegisterResponseListener implements TalsaRen.IRequestListener {
    final LoginClickListener outer;

    private final Context context;
    private final String phoneNum;
    private final String username;
    private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;

    /**
     * phoneNum and username are kept separately, though the SMS login click listener passes the
     * same string for both.
     */
    TalsaRenLemonPhoneRegistRegisterResponseListener(LoginClickListener talsaRenLemonPhoneRegistRegisterClickListener, Context context, String phoneNum, String username, TalsaRen.ILemonLoginCenterListener listener){
        this.outer = talsaRenLemonPhoneRegistRegisterClickListener;
        this.context = context;
        this.phoneNum = phoneNum;
        this.username = username;
        this.lemonloginCenterListener = listener;
    }

    /**
     * An IO error closes the progress dialog and shows its message; the other errors are ignored.
     */
    @Override
    public void onMalformedURLException(MalformedURLException e) {

    }

    @Override
    public void onIOException(IOException e) {
        TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
        TalsaRenMyToast.showMessage(context, e.getMessage());
    }

    @Override
    public void onFileNotFoundException(FileNotFoundException e) {

    }

    /**
     * 短信登陆返回事件
     */
    @Override
    public void onComplete(int code, String message, String data) {
        DLog.i("ElteLioLemonPhoneRegist", "code: "+code +" message: "+message+" data: "+data);
        String nick = "";
        // twoConfirm stays -1 unless the reply parses. optInt turns a missing twoConfirm into 0,
        // which takes the non-confirmation path.
        int twoConfirm = -1;

        // 失败提示
        if(code != 0 && code != 108){
            TalsaRenMyToast.showMessage(context, message);
        }
        // Code 108 shows no toast. The phone number is saved in the shared mobile field, and the
        // message goes into the hint text view if that view exists.
        if(code == 108){
            TalsaRenLemonPhoneRegist.mobile = phoneNum;
            if(TalsaRenLemonPhoneRegist.tvPhoneRegistLTShow != null){
                TalsaRenLemonPhoneRegist.tvPhoneRegistLTShow.setText(message);
            }

            // Posting needs an Activity; a context of another kind throws ClassCastException at
            // this cast.
            Runnable runnable = new TalsaRenLemonPhoneRegistRegisterHintRunnable(this);
            ((Activity) context).runOnUiThread(runnable);
        }
        // 正常
        if(code == 0){
            TalsaRenMyToast.showMessage(context, message);
            TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
            //发送18秒消息****************************************************************
            Message loginMeaasge = new Message();
            loginMeaasge.what = TalsaRenHandlerMessageNum.purchaseTimer;
            // The purchaseTimer message is queued 18000 ms (18 s) ahead before parsing, so it
            // still fires if parsing fails below.
            TalsaRen.TalsaRenHandler.sendMessageDelayed(loginMeaasge, 18000);
            DLog.i("ElteLioLemonPhoneRegist","开始发送18秒延迟消息。。。");
            try {
                // user_id, sign and real_name are required, since getString and getInt throw when
                // they are absent; the other keys fall back to "" or 0. isCanPromotion is stored
                // at once, so if a later key is missing it keeps its new value while the user id
                // and token keep their old ones.
                JSONObject jsonObject = TalsaRenJsonUtil.parseJson(data);
                nick = phoneNum;
                //登录成功获取到的user_id
                String userid = jsonObject.getString("user_id");
                String token = jsonObject.getString("sign");
                String isCanPromotion = TalsaRen.LOGIN_AUTH_ISCANPROMOTION = jsonObject.optString("isCanPromotion");
                //是否为新注册用户
                String is_regster = jsonObject.optString("is_regster");

                int real_name = jsonObject.getInt("real_name");
                TalsaRen.LOGIN_AUTH_USERID = userid;
                TalsaRen.LOGIN_AUTH_TOKEN = token;
                TalsaRen.LOGIN_AUTH_DATA = data;
                TalsaRen.LOGIN_AUTH_ISREGISTER = is_regster;
                TalsaRen.LOGIN_AUTH_REALNAME = real_name;
                TalsaRen.LOGIN_AUTH_PERSONTYPE = "mobile";
                twoConfirm = jsonObject.optInt("twoConfirm");
                String customer_mobile = jsonObject.optString("mobile");
                TalsaRen.LOGIN_AUTH_MOBILE = customer_mobile;
                DLog.i("ElteLioLemonPhoneRegist","twoConfirm: "+twoConfirm + " mobile: "+TalsaRen.LOGIN_AUTH_MOBILE);
            } catch (Exception mE) {
                DLog.i("ElteLioLemonPhoneRegist",":Parse Json error:" + mE.getMessage());
                TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                // This return sends no dismiss messages, writes nothing to the database and does
                // not call the listener.
                return;
            }
            // The display name is the phone number itself; the database writes below read it from
            // here.
            TalsaRenAdstrack.show_name = nick;

            // 测试日志
            Log.e("ElteLioLemonPhoneRegist","nick:"+nick);
            // The promoter screen is posted on its own, so it runs alongside whichever branch
            // below is taken.
            if(TalsaRen.LOGIN_AUTH_ISCANPROMOTION != null && TalsaRen.LOGIN_AUTH_ISCANPROMOTION.equals("1")){
                DLog.i("ElteLioLemonPhoneRegist","弹出推广员界面.....");
                Runnable runnable = new TalsaRenLemonPhoneRegistRegisterPromoteRunnable(this,context ,code,message,data,lemonloginCenterListener);
                ((Activity) context).runOnUiThread(runnable);
            }
            // With twoConfirm 1, control passes to the confirmation check. If no mobile is on
            // record, the listener hears -1.
            if (twoConfirm == 1) {
                if(!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_MOBILE)) {
                    // Only the check runnable runs on this path: no database writes, no dismiss
                    // messages.
                    Runnable runnable = new TalsaRenLemonPhoneRegistRegisterCheckRunnable(this,context, username, code, message, data,lemonloginCenterListener);
                    ((Activity) context).runOnUiThread(runnable);
                }else{
                    lemonloginCenterListener.onComplete("mobile", -1, message, data);
                }
            }else{
                // Real-name verification is shown when real_name is anything but 1 and the
                // phone-login real-name mode is on. That path ends after posting the handler
                // message, leaving the database and the listener untouched.
                if (TalsaRen.LOGIN_AUTH_REALNAME != 1&&QuavoToMode.SDK_REALNAME_MODE_PHONELOGIN) {
                    //real_name非1 ：非“1、已实名过”，都展示实名认证界面***************************************************************************
                    DLog.i("ElteLioLemonPhoneRegist","TalsaRenLemonrealname");
                    Message msg1 = new Message();
                    msg1.what = TalsaRenHandlerMessageNum.RealName;
                    // The handler gets the type and username joined by "@", e.g.
                    // "mobile@12345678901".
                    msg1.obj = "mobile" + "@" + username;
                    TalsaRen.TalsaRenHandler.sendMessage(msg1);
                } else {
                    // On this path the order is: breakpoint, tracking, the dismiss messages, the
                    // notice, both table writes, then the listener callback, whose code is always
                    // 0 here.
                    TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_REGIST");

                    // 登录事件统计
                    if(!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)){
                        // The tracking call is skipped when user_id came back empty.
                        ITrackingIO.getInstance(context).setLoginSuccessBusiness(TalsaRen.LOGIN_AUTH_USERID);
                    }

                    // 注册事件统计
                    if(TalsaRen.LOGIN_AUTH_ISREGISTER != null && TalsaRen.LOGIN_AUTH_ISREGISTER.equals("1")){
                        if(!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)){
                            ITrackingIO.getInstance(context).setRegisterWithAccountID(TalsaRen.LOGIN_AUTH_USERID);
                        }
                    }

                    // When the account table is empty, the TalsaRenLemonLoginCenter dialog is
                    // posted with message 2; otherwise the TalsaRenLemonLoginCenterTwice dialog
                    // is posted.
                    if(TalsaRen.db.count_lemonaccount() == 0){
                        //消息传递
                        Message  msg = new Message();
                        msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
                        msg.obj = TalsaRenLemonLoginCenter.dialogLoginCenter;
                        TalsaRen.TalsaRenHandler.sendMessage(msg);
                    }else if(TalsaRen.db.count_lemonaccount() != 0){
                        //消息传递
                        Message msg = new Message();
                        msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
                        msg.obj = TalsaRenLemonLoginCenterTwice.dialog;
                        TalsaRen.TalsaRenHandler.sendMessage(msg);
                    }

                    //消息传递
                    Message    msg = new Message();
                    msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
                    // The phone registration dialog is dismissed whichever login center dialog was
                    // chosen above.
                    msg.obj = TalsaRenLemonPhoneRegist.dialogPhoneRegist;
                    TalsaRen.TalsaRenHandler.sendMessage(msg);
                    //通知用户中心界面进行登录****************************************************************************************************

                    Message  msgg = new Message();
                    msgg.what = TalsaRenHandlerMessageNum.NoticeShow;
                    // NoticeShow carries the context, not a dialog.
                    msgg.obj = context;
                    TalsaRen.TalsaRenHandler.sendMessage(msgg);

                    // Which write is used depends on lacksLemonUserid for this user id. Both
                    // store the type, show name, username, token and user id.
                    if(TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)){
                        TalsaRen.db.insert_lemonaccount_pwd("mobile", TalsaRenAdstrack.show_name,username, TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.LOGIN_AUTH_USERID);
                    }else{
                        TalsaRen.db.updateLemonData("mobile", TalsaRenAdstrack.show_name,username, TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.LOGIN_AUTH_USERID);
                    }
                    //同时插入到本地数据库2
                    if(TalsaRen.db.count_lemonaccountTwice() == 0){
                        // The second table gets an insert only while it has no rows; after that
                        // each login updates it with the same five values.
                        TalsaRen.db.insert_lemonaccount_pwdTwice("mobile", TalsaRenAdstrack.show_name,username, TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.LOGIN_AUTH_USERID);
                    }else{
                        TalsaRen.db.updateLemonDataTwice("mobile", TalsaRenAdstrack.show_name,username, TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.LOGIN_AUTH_USERID);
                    }

                    //回调给统一接口登录成功
                    lemonloginCenterListener.onComplete("mobile", code, message, data);


                }
            }
        }

    }
}

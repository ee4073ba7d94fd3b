/*
 * Handles the server reply to a login request. A success (code 0) schedules a delayed
 * purchase-timer message and parses the JSON payload into static TalsaRen login fields. It then
 * branches to a promotion screen, a second phone check, or finishing login. Finishing login saves
 * the account in the local store and notifies the login-center listener, unless real-name
 * verification is needed, in which case it posts a RealName message instead. Exception callbacks
 * close the progress dialog and report negative codes to the same listener. The context is cast to
 * Activity for runOnUiThread, so it must be an Activity.
 */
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
 * 分析回调信息
 */

class QuavoToResultListener implements TalsaRen.IRequestListener {
    final QuavoToClickListener owner;

    /**
     * Must be an Activity: it is cast to Activity whenever a runnable is posted to the UI thread.
     */
    private final Context context;
    private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;

    /**
     * 构造函数
     *
     * @param outer    外部监听
     * @param ctx      Context
     * @param listener 登录中心回调
     */
    QuavoToResultListener(QuavoToClickListener outer, Context ctx,
                         TalsaRen.ILemonLoginCenterListener listener) {
        this.owner = outer;
        this.context = ctx;
        this.lemonloginCenterListener = listener;
    }

    @Override
    public void onComplete(final int code, final String message, String data) {
        DLog.i("ElteLioLemonLoginCenterTwice", "code : " + code + " message : " + message);
        TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
        // Stays -1 unless parsing succeeds, so for a non-zero code the second-confirmation branch
        // is skipped and the else branch finds code != 0 and does nothing.
        int twoConfirm = -1;

        // Every non-zero code is shown as a toast, including 148.
        if (code != 0) {
            TalsaRenMyToast.showMessage(context, message);
        }

        // Code 148 gets both the toast above and the account-lock runnable.
        if (code == 148) {
            ((Activity) context).runOnUiThread(new TalsaRenAccountLockRunnable(this, context));
        }

        // Only code 0 is parsed; any exception aborts the whole callback without notifying the
        // listener.
        try {
            if (code == 0) {
                // 开始为购买延迟
                Message purchase = new Message();
                purchase.what = TalsaRenHandlerMessageNum.purchaseTimer;
                // 18000 ms is 18 seconds; the message is sent before parsing, so it stays
                // scheduled even if the JSON turns out to be malformed.
                TalsaRen.TalsaRenHandler.sendMessageDelayed(purchase,
                        18000L);
                DLog.i("ElteLioLemonLoginCenterTwice", "开始发送18秒延迟消息。。。");

                JSONObject json_data = new JSONObject(data);
                // getString and getInt throw when a key is missing, so user_id, sign and real_name
                // are required, while the opt* fields fall back to defaults.
                String userid = json_data.getString("user_id");
                String token = json_data.getString("sign");
                // 是否是有推广员的
                TalsaRen.LOGIN_AUTH_ISCANPROMOTION = json_data.optString("isCanPromotion");
                int real_name = json_data.getInt("real_name");
                String is_regster = json_data.optString("is_regster");

                DLog.i("ElteLioLemonLoginCenterTwice", "real_name=" + real_name);

                TalsaRen.LOGIN_AUTH_USERID = userid;
                TalsaRen.LOGIN_AUTH_TOKEN = token;
                TalsaRen.LOGIN_AUTH_DATA = data;
                TalsaRen.LOGIN_AUTH_REALNAME = real_name;
                TalsaRen.LOGIN_AUTH_ISREGISTER = is_regster;
                TalsaRen.LOGIN_AUTH_PERSONTYPE = "jd";

                // 需要校验手机号
                twoConfirm = json_data.optInt("twoConfirm");
                TalsaRen.LOGIN_AUTH_MOBILE = json_data.optString("mobile"); // 手机号

                DLog.i("ElteLioLemonLoginCenterTwice", "twoConfirm: " + twoConfirm + " mobile: " + TalsaRen.LOGIN_AUTH_MOBILE);
            }
        } catch (Exception exception) {
            TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
            DLog.i("ElteLioLemonLoginCenterTwice", ":Parse Json error:" + exception.getMessage());
            TalsaRenExceptionUtil.handle(exception);
            return;
        }

        // Not exclusive with the branches below: the promotion runnable can be posted in the same
        // call as the second-confirmation runnable or the normal completion.
        if (TalsaRen.LOGIN_AUTH_ISCANPROMOTION != null
                && TalsaRen.LOGIN_AUTH_ISCANPROMOTION.equals("1") && code == 0) {//是否是有推广员的

            DLog.i("ElteLioLemonLoginCenterTwice", "弹出推广员界面.....");
            ((Activity) context).runOnUiThread(new TalsaRenPromotionRunnable(this, context, code, message, data, lemonloginCenterListener));
        }
        // With twoConfirm 1 but an empty mobile, neither runnable nor completion runs and the
        // listener is not called here.
        if(twoConfirm==1 && code == 0){// 需要二次校验手机号码是否正确，开启 二次校验页面
            if(!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_MOBILE)){
                ((Activity) context).runOnUiThread(new TalsaRenTwoConfirmRunnable(this,context,code, message, data, lemonloginCenterListener));
            }
        }else{
            // The else branch is also reached for non-zero codes, which fall through with no
            // further action.
            if (code == 0) {
                // 登录-计算时间处理
                TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_LOGIN");

                // 统计登录
                if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
                    // Tracking events are sent only when a user id was parsed.
                    ITrackingIO.getInstance(context)
                            .setLoginSuccessBusiness(TalsaRen.LOGIN_AUTH_USERID);
                }

                // 注册是否成功判断
                if (TalsaRen.LOGIN_AUTH_ISREGISTER != null
                        && TalsaRen.LOGIN_AUTH_ISREGISTER.equals("1")) {
                    // 注册统计
                    if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
                        ITrackingIO.getInstance(context).setRegisterWithAccountID(
                                TalsaRen.LOGIN_AUTH_USERID);
                    }

                    // 注册-计算时间处理
                    TalsaRenBreakPoint.getInstance(context)
                            .startBreakPoint("SDK_LOGINVIEW_REGIST");
                }

                // 已实名认证，或快速登录不要求实名
                if (TalsaRen.LOGIN_AUTH_REALNAME == 1 || !QuavoToMode.SDK_REALNAME_MODE_FASTLOGIN) {
                    // Order on the handler: dismiss the login dialog first, then show notices; the
                    // account is then saved and the listener called last.
                    Message message_jlres = new Message();
                    message_jlres.what = TalsaRenHandlerMessageNum.dialogDismiss;
                    message_jlres.obj = TalsaRenLemonLoginCenterTwice.dialog;
                    TalsaRen.TalsaRenHandler.sendMessage(message_jlres);

                    Message message_nonotice = new Message();
                    message_nonotice.what = TalsaRenHandlerMessageNum.NoticeShow;
                    message_nonotice.obj = context;
                    TalsaRen.TalsaRenHandler.sendMessage(message_nonotice);


                    /******************************华丽的记住密码****************************************************/
                    // 配置信息未有用户信息
                    if (TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
                        // 触发数据操作
                        TalsaRen.db.insert_lemonaccount_pwd("jd",
                                TalsaRenLemonLoginCenterTwice.person_nick, TalsaRenLemonLoginCenterTwice.person_name,
                                TalsaRenLemonLoginCenterTwice.person_pwd, TalsaRen.LOGIN_AUTH_USERID);
                    } else {
                        // 触发数据操作
                        TalsaRen.db.updateLemonData("jd",
                                TalsaRenLemonLoginCenterTwice.person_nick, TalsaRenLemonLoginCenterTwice.person_name,
                                TalsaRenLemonLoginCenterTwice.person_pwd, TalsaRen.LOGIN_AUTH_USERID);
                    }

                    /******************************华丽的记住密码****************************************************/

                    boolean noTwiceAccount = TalsaRen.db.count_lemonaccountTwice() == 0;
                    // This second store is keyed on whether it has any rows at all rather than on
                    // the user id, so after the first insert every later login updates it.
                    if (noTwiceAccount) {
                        // 触发数据操作
                        TalsaRen.db.insert_lemonaccount_pwdTwice("jd",
                                TalsaRenLemonLoginCenterTwice.person_nick, TalsaRenLemonLoginCenterTwice.person_name,
                                TalsaRenLemonLoginCenterTwice.person_pwd, TalsaRen.LOGIN_AUTH_USERID);

                    } else {
                        // 触发数据操作
                        TalsaRen.db.updateLemonDataTwice("jd",
                                TalsaRenLemonLoginCenterTwice.person_nick, TalsaRenLemonLoginCenterTwice.person_name,
                                TalsaRenLemonLoginCenterTwice.person_pwd, TalsaRen.LOGIN_AUTH_USERID);
                    }

                    /**************************游戏登录开始*******************************************/

                    lemonloginCenterListener.onComplete("jd", code,
                            message, data);
                } else {

                    // 引入用户实名认证接口
                    DLog.i("ElteLioLemonLoginCenterTwice", "TalsaRenLemonrealname");

                    // 开始做实名认证操作
                    Message msg = new Message();
                    msg.what = TalsaRenHandlerMessageNum.RealName;
                    // For example, person_name "abc" gives "jd@abc".
                    msg.obj = "jd" + "@" + TalsaRenLemonLoginCenterTwice.person_name;
                    TalsaRen.TalsaRenHandler.sendMessage(msg);
                }
            }
        }
    }

    @Override
    public void onIOException(final IOException e) {
        TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
        // IO failures are reported as -2 with empty data; unlike onComplete, no toast is shown.
        lemonloginCenterListener.onComplete("jd", -2,
                e.getMessage(), "");
    }

    @Override
    public void onFileNotFoundException(final FileNotFoundException e) {
        TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
        // A missing file is reported as -3.
        lemonloginCenterListener.onComplete("jd", -3,
                e.getMessage(), "");
    }

    @Override
    public void onMalformedURLException(final MalformedURLException e) {
        TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
        // A malformed URL is reported as -4.
        lemonloginCenterListener.onComplete("jd", -4,
                e.getMessage(), "");
    }
}

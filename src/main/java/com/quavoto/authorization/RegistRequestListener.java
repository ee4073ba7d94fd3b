/*
 * Handles the server reply to an account registration request. On success it posts dismiss
 * messages for the real-name and registration dialogs and schedules a delayed handler message. It
 * also parses the user id and sign into TalsaRen's shared login fields, stores the new credentials
 * in both local account tables and reports login and registration to tracking. The promotion flag
 * then picks the next step: the promotion screen on the UI thread, or the activation-code check
 * with ActivatedCodeListener. Transport exceptions report -2, -3 or -4 under the "regist" tag.
 */
package com.quavoto.authorization;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.adstrack.TalsaRenAdstrack;
import com.talsaren.android.trackingio.ITrackingIO;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenJsonUtil;
import com.talsaren.android.utils.TalsaRenMyToast;
import com.talsaren.android.view.progressdialog.TalsaRenProgressDialogUtil;
import com.quavoto.activatecode.TalsaRenCheckActivated;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONObject;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

// 注册请求侦听器
class RegistRequestListener implements
        TalsaRen.IRequestListener
{
    private final Context context;
    private final String RegistAccount;
    private final String Registpwd;
    private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;

    RegistRequestListener(Context context, String RegistAccount, String Registpwd,
                          TalsaRen.ILemonLoginCenterListener lemonloginCenterListener)
    {
        this.context = context;
        this.RegistAccount = RegistAccount;
        this.Registpwd = Registpwd;
        this.lemonloginCenterListener = lemonloginCenterListener;
    }

    @Override
    public void onComplete(int code, String message, String data)
    {
        TalsaRenProgressDialogUtil.getInstance()
                .stopProgressDialog();
        if (code != 0)
        {
            TalsaRenMyToast.showMessage(context, message);
        }
        if (code == 0)
        {
            // 初始化配置获取union_id和game_id
            TalsaRenAdstrack.initGet_adsTrack(context, TalsaRen.GAME_ID,
                    TalsaRen.UNION_ID, TalsaRen.ActionNameRegist,
                    new AdsTrackInitListener());
            // 发送实名认证界面关闭消息
            final Message msg = new Message();
            msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
            msg.obj = TalsaRenLemonRealName.dialogRealname;
            TalsaRen.TalsaRenHandler.sendMessage(msg);
            // 发送注册界面关闭消息
            final Message msgreg = new Message();
            msgreg.what = TalsaRenHandlerMessageNum.dialogDismiss;
            msgreg.obj = TalsaRenLemonRegist.dialogRegist;
            TalsaRen.TalsaRenHandler.sendMessage(msgreg);
            // 发送延迟18秒支付判断
            final Message msgpurchase = new Message();
            // sendMessageDelayed takes milliseconds, so 18 * 1000 schedules the message 18000 ms
            // later; only what is set, with no obj attached.
            msgpurchase.what = 0x25;// 延迟18秒支付消息
            TalsaRen.TalsaRenHandler
                    .sendMessageDelayed(msgpurchase, 18 * 1000);
            DLog.i("ElteLioLemonRealName", "开始发送18秒延迟消息。。。");

            // 获得登录认证数据
            try
            {
                // user_id and sign are read with getString, which throws when a key is missing. A
                // reply without them therefore lands in the catch before any shared field or table
                // is touched. isCanPromotion uses optString and becomes an empty string when
                // absent.
                JSONObject jsonObject = TalsaRenJsonUtil
                        .parseJson(data);
                String userid = jsonObject.getString("user_id");
                String token = jsonObject.getString("sign");
                TalsaRen.LOGIN_AUTH_ISCANPROMOTION = jsonObject.optString("isCanPromotion");// 1:可以推广
                // These shared fields are read elsewhere; LoginRequestListener uses
                // LOGIN_AUTH_USERID and LOGIN_AUTH_DATA, and the raw reply is kept whole in
                // LOGIN_AUTH_DATA.
                TalsaRen.LOGIN_AUTH_USERID = userid;
                TalsaRen.LOGIN_AUTH_TOKEN = token;
                TalsaRen.LOGIN_AUTH_DATA = data;
                TalsaRen.LOGIN_AUTH_PERSONTYPE = "lemon";

                // 插入本地数据库(要传过来的注册用户名，所以不用上次登录的)
                if (TalsaRen.db
                        .lacksLemonUserid(userid)) {
                    // Both tables store RegistAccount as the two name fields and Registpwd under
                    // the parsed userid. The first table inserts or updates by user id, the second
                    // by whether it has any row at all.
                    TalsaRen.db
                            .insert_lemonaccount_pwd("lemon",
                                    RegistAccount, RegistAccount, Registpwd,
                                    userid);
                } else if (!TalsaRen.db
                        .lacksLemonUserid(userid)) {
                    TalsaRen.db.updateLemonData("lemon", RegistAccount,
                            RegistAccount, Registpwd,
                            userid);
                }
                // 插入第2个数据库
                int countTwice = TalsaRen.db.count_lemonaccountTwice();
                if (countTwice == 0) {
                    TalsaRen.db.insert_lemonaccount_pwdTwice(
                            "lemon",
                            RegistAccount, RegistAccount, Registpwd,
                            userid);
                } else {
                    TalsaRen.db.updateLemonDataTwice("lemon",
                            RegistAccount, RegistAccount, Registpwd,
                            userid);
                }
            } catch (Exception e)
            {
                // A parse or storage failure stops the dialog again, logs and returns. This skips
                // the tracking calls and the promotion or activation step, so this method makes no
                // callback.
                TalsaRenProgressDialogUtil.getInstance()
                        .stopProgressDialog();
                DLog.i("ElteLioLemonRealName", ":Parse Json error:" + e.getMessage());
                return;
            }

            // show_name is set only after the credentials are stored, so a failed parse leaves it
            // unchanged.
            TalsaRenAdstrack.show_name = RegistAccount;
            // 注册成功，上传登录成功
            if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID))
                ITrackingIO
                        .getInstance(context)
                        .setLoginSuccessBusiness(
                                TalsaRen.LOGIN_AUTH_USERID);
            // 注册成功
            if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID))
                ITrackingIO.getInstance(context)
                        .setRegisterWithAccountID(
                                TalsaRen.LOGIN_AUTH_USERID);
        }
        // This check sits outside the success block, so it runs for every code. With
        // isCanPromotion "1" the promotion screen is posted to the UI thread, which needs context
        // to be an Activity for the cast. Otherwise the activation check reports through
        // ActivatedCodeListener with the original code and message.
        if (TalsaRen.LOGIN_AUTH_ISCANPROMOTION != null
                && TalsaRen.LOGIN_AUTH_ISCANPROMOTION.equals("1")) {
            // 弹出推广员界面
            DLog.i("ElteLioLemonRealName", "弹出推广员界面.....");
            ((Activity) context).runOnUiThread(new PromotionRunnable(context, code, message, data, lemonloginCenterListener));
        } else {
            // 不可以推广，则查询激活码
            TalsaRenCheckActivated.TalsaRenCheckActivated(data,
                    new ActivatedCodeListener(data, lemonloginCenterListener, code, message));
        }

    }

    @Override
    public void onIOException(IOException e)
    {
        TalsaRenProgressDialogUtil.getInstance()
                .stopProgressDialog();
        // Transport failures bypass the activation check and report -2 for IOException, -3 for
        // FileNotFoundException and -4 for MalformedURLException, all with empty data.
        lemonloginCenterListener.onComplete("regist", -2,
                e.getMessage(), "");
    }

    @Override
    public void onFileNotFoundException(FileNotFoundException e)
    {
        TalsaRenProgressDialogUtil.getInstance()
                .stopProgressDialog();
        lemonloginCenterListener.onComplete("regist", -3,
                e.getMessage(), "");
    }

    @Override
    public void onMalformedURLException(MalformedURLException e)
    {
        TalsaRenProgressDialogUtil.getInstance()
                .stopProgressDialog();
        lemonloginCenterListener.onComplete("regist", -4,
                e.getMessage(), "");
    }
}

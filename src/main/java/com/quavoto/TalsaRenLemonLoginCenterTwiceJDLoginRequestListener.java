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

class TalsaRenLemonLoginCenterTwiceJDLoginRequestListener implements TalsaRen.IRequestListener {

    final TalsaRenLemonLoginCenterTwiceEnterGameClickListener outer;
    private final Context context;
    private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;

    TalsaRenLemonLoginCenterTwiceJDLoginRequestListener(TalsaRenLemonLoginCenterTwiceEnterGameClickListener outer, Context context,
                                        TalsaRen.ILemonLoginCenterListener lemonloginCenterListener) {
        this.outer = outer;
        this.context = context;
        this.lemonloginCenterListener = lemonloginCenterListener;
    }

    @Override
    public void onComplete(int code, String message, String data) {
        DLog.i("ElteLioLemonLoginCenterTwice", "code : " + code + " message : " + message + " data : " + data);
        TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
        // 对返回数据进行处理..
        int twoConfirm = -1;// 默认不需要二次确认
        if (code != 0)
            TalsaRenMyToast.showMessage(this.context, message);

        if (code == 148) {
            ((Activity) this.context).runOnUiThread(new TalsaRenLemonLoginCenterTwiceJDOpenAccountLoginRunnable(this,context));
        }

        if (code == 0) {

            try {
                Message msg = new Message();
                msg.what = TalsaRenHandlerMessageNum.purchaseTimer;
                TalsaRen.TalsaRenHandler.sendMessageDelayed(msg, 18000);
                DLog.i("ElteLioLemonLoginCenterTwice", "开始发送18秒延迟消息。。。");

                JSONObject json_data = new JSONObject(data);
                String userid = json_data.getString("user_id");
                String token = json_data.getString("sign");
                TalsaRen.LOGIN_AUTH_ISCANPROMOTION = json_data.optString("isCanPromotion");
                int real_name = json_data.getInt("real_name");
                String is_regster = json_data.optString("is_regster");

                DLog.i("ElteLioLemonLoginCenterTwice", "real_name=" + real_name);

                // 设置lemon的userId 和 token---------------
                TalsaRen.LOGIN_AUTH_USERID = userid;
                TalsaRen.LOGIN_AUTH_TOKEN = token;
                TalsaRen.LOGIN_AUTH_DATA = data;
                TalsaRen.LOGIN_AUTH_REALNAME = real_name;
                TalsaRen.LOGIN_AUTH_ISREGISTER = is_regster;
                TalsaRen.LOGIN_AUTH_PERSONTYPE = "jd";
                // 开通lemon实名是否需要校验二次短信的标示
                twoConfirm = json_data.optInt("twoConfirm");
                // 登录成功返回账号对应的手机号
                TalsaRen.LOGIN_AUTH_MOBILE = json_data.optString("mobile");

                DLog.i("ElteLioLemonLoginCenterTwice", "twoConfirm: " + twoConfirm + " mobile: "
                        + TalsaRen.LOGIN_AUTH_MOBILE);
            } catch (Exception e) {
                TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                DLog.i("ElteLioLemonLoginCenterTwice", ":Parse Json error:" + e.getMessage());
                TalsaRenExceptionUtil.handle(e);
                return;
            }

            // ---弹出推广员界面---------------------------------------------

            if (TalsaRen.LOGIN_AUTH_ISCANPROMOTION != null
                    && TalsaRen.LOGIN_AUTH_ISCANPROMOTION.equals("1")) {// 显示推广员界面
                DLog.i("ElteLioLemonLoginCenterTwice", "弹出推广员界面.....");
                ((Activity) this.context).runOnUiThread(new TalsaRenLemonLoginCenterTwiceJDPromotionRunnable(this,
                        context, code, message, data, lemonloginCenterListener));
            }

            // ---弹出二次短信验证界面---------------------------------------------

            if (twoConfirm == 1) {
                if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_MOBILE)) {
                    ((Activity) this.context).runOnUiThread(new TalsaRenLemonLoginCenterTwiceJDLoginCheckRunnable(this,
                            context, code, message, data, lemonloginCenterListener));
                } else {
                    lemonloginCenterListener.onComplete("jd", -1, message, data);
                }
                return;
            }
            TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_LOGIN");

            if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
                ITrackingIO.getInstance(context).setLoginSuccessBusiness(TalsaRen.LOGIN_AUTH_USERID);// 用户ID
                // 但是不能空着
            }

            // ============注册监测===================
            if (TalsaRen.LOGIN_AUTH_ISREGISTER != null && TalsaRen.LOGIN_AUTH_ISREGISTER.equals("1")) {
                if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
                    ITrackingIO.getInstance(context).setRegisterWithAccountID(TalsaRen.LOGIN_AUTH_USERID);
                }
                TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_REGIST");
            }

            // ********************判断是否需要实名***********************
            if ((TalsaRen.LOGIN_AUTH_REALNAME == 1)
                    || !QuavoToMode.SDK_REALNAME_MODE_FASTLOGIN) {// 显示登录成功
                Message msgBase2 = new Message();
                msgBase2.what = TalsaRenHandlerMessageNum.dialogDismiss;

                msgBase2.obj = TalsaRenLemonLoginCenterTwice.dialog;
                TalsaRen.TalsaRenHandler.sendMessage(msgBase2);
                Message msg_im7 = new Message();
                msg_im7.what = TalsaRenHandlerMessageNum.NoticeShow;
                msg_im7.obj = context;
                TalsaRen.TalsaRenHandler.sendMessage(msg_im7);
                // 写入人名

                if (TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
                    // 存第一组值
                    TalsaRen.db.insert_lemonaccount_pwd("jd", TalsaRenLemonLoginCenterTwice.person_nick,
                            TalsaRenLemonLoginCenterTwice.person_name, TalsaRenLemonLoginCenterTwice.person_pwd,
                            TalsaRen.LOGIN_AUTH_USERID);
                } else {
                    TalsaRen.db.updateLemonData("jd", TalsaRenLemonLoginCenterTwice.person_nick,
                            TalsaRenLemonLoginCenterTwice.person_name, TalsaRenLemonLoginCenterTwice.person_pwd,
                            TalsaRen.LOGIN_AUTH_USERID);
                }
                // 第二组值

                // 保存二次账号信息计数到数据
                boolean noTwiceAccount = TalsaRen.db.count_lemonaccountTwice() == 0;
                if (noTwiceAccount) {

                    TalsaRen.db.insert_lemonaccount_pwdTwice("jd", TalsaRenLemonLoginCenterTwice.person_nick,
                            TalsaRenLemonLoginCenterTwice.person_name, TalsaRenLemonLoginCenterTwice.person_pwd,
                            TalsaRen.LOGIN_AUTH_USERID);
                } else {
                    TalsaRen.db.updateLemonDataTwice("jd", TalsaRenLemonLoginCenterTwice.person_nick,
                            TalsaRenLemonLoginCenterTwice.person_name, TalsaRenLemonLoginCenterTwice.person_pwd,
                            TalsaRen.LOGIN_AUTH_USERID);
                }
                lemonloginCenterListener.onComplete("jd", code, message, data);

            } else { // 显示实名界面
                DLog.i("ElteLioLemonLoginCenterTwice", "TalsaRenLemonrealname");
                Message msg = new Message();
                msg.what = TalsaRenHandlerMessageNum.RealName;
                msg.obj = "jd" + "@" + TalsaRenLemonLoginCenterTwice.person_name;

                TalsaRen.TalsaRenHandler.sendMessage(msg);

            }
        }
    }

    @Override
    public void onIOException(IOException ex) {
        TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
        lemonloginCenterListener.onComplete("jd", -2, ex.getMessage(), "");
    }

    @Override
    public void onFileNotFoundException(FileNotFoundException ex) {
        TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
        lemonloginCenterListener.onComplete("jd", -3, ex.getMessage(), "");
    }

    @Override
    public void onMalformedURLException(MalformedURLException ex) {
        TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
        lemonloginCenterListener.onComplete("jd", -4, ex.getMessage(), "");
    }

}

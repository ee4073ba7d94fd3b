package com.quavoto.authorization;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.adstrack.TalsaRenAdstrack;
import com.talsaren.android.utils.DLog;
import com.quavoto.TalsaRenLemonLoginCenter;
import com.quavoto.TalsaRenLemonLoginCenterTwice;
import com.quavoto.activatecode.TalsaRenCheckActivated;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

/***************************
 * 实名认证对话框的点击处理：关闭相关登录对话框，按登录类型保存账号记录，然后检查激活状态
 *
 */
class TalsaRenLemonRealNameSkipClickListener implements View.OnClickListener {

    private final String registAccount;
    private final String registPwd;
    private final String type;
    private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;

    TalsaRenLemonRealNameSkipClickListener(String type, String registAccount, String registPwd, TalsaRen.ILemonLoginCenterListener mlLoginCenterListener) {
        this.type = type;
        this.registAccount = registAccount;
        this.registPwd = registPwd;
        this.lemonloginCenterListener = mlLoginCenterListener;


    }

    @Override
    public void onClick(View v) {
        // 关闭实名认证及其他已打开的登录对话框
        Message msg1 = new Message();
        msg1.what = TalsaRenHandlerMessageNum.dialogDismiss;
        msg1.obj = TalsaRenLemonRealName.dialogRealname;
        TalsaRen.TalsaRenHandler.sendMessage(msg1);

        if (TalsaRenLemonLogin.dialogLogin != null) {
            Message msg2 = new Message();
            msg2.what = TalsaRenHandlerMessageNum.dialogDismiss;
            msg2.obj = TalsaRenLemonLogin.dialogLogin;
            TalsaRen.TalsaRenHandler.sendMessage(msg2);

        }
        if (TalsaRenLemonLoginCenterTwice.dialog != null) {
            Message msg3 = new Message();
            msg3.what = TalsaRenHandlerMessageNum.dialogDismiss;
            msg3.obj = TalsaRenLemonLoginCenterTwice.dialog;
            TalsaRen.TalsaRenHandler.sendMessage(msg3);


        }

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
            Message msg3 = new Message();
            msg3.what = TalsaRenHandlerMessageNum.dialogDismiss;
            msg3.obj = TalsaRenLemonPhoneRegist.dialogPhoneRegist;
            TalsaRen.TalsaRenHandler.sendMessage(msg3);

        }
        if (TalsaRenLemonPhoneRegist.dialogPhoneRegistAccount != null) {
            Message msg3 = new Message();
            msg3.what = TalsaRenHandlerMessageNum.dialogDismiss;
            msg3.obj = TalsaRenLemonPhoneRegist.dialogPhoneRegistAccount;
            TalsaRen.TalsaRenHandler.sendMessage(msg3);


        }


        // 按登录类型保存或更新本地账号记录
        if (type.equals("login")) {

            if (TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {

                TalsaRen.db.insert_lemonaccount_pwd("lemon",
                        TalsaRenAdstrack.show_name, registAccount, registPwd,
                        TalsaRen.LOGIN_AUTH_USERID);

            } else if (!TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
                TalsaRen.db.updateLemonData("lemon",
                        TalsaRenAdstrack.show_name, registAccount, registPwd,
                        TalsaRen.LOGIN_AUTH_USERID);
            }


            if (TalsaRen.db.count_lemonaccountTwice() == 0) {

                TalsaRen.db.insert_lemonaccount_pwdTwice("lemon",
                        TalsaRenAdstrack.show_name, registAccount, registPwd,
                        TalsaRen.LOGIN_AUTH_USERID);
            } else {
                TalsaRen.db.updateLemonDataTwice("lemon",
                        TalsaRenAdstrack.show_name, registAccount, registPwd,
                        TalsaRen.LOGIN_AUTH_USERID);
            }


        } else if (type.equals("qq")) {
            if (TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {

                TalsaRen.db.insert_lemonaccount_pwd("qq",
                        TalsaRenAdstrack.show_name, registAccount, registPwd,
                        TalsaRen.LOGIN_AUTH_USERID);

            } else if (!TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {

                TalsaRen.db.updateLemonData("qq",
                        TalsaRenAdstrack.show_name, registAccount, registPwd,
                        TalsaRen.LOGIN_AUTH_USERID);
            }


            if (TalsaRen.db.count_lemonaccountTwice() == 0) {

                TalsaRen.db.insert_lemonaccount_pwdTwice("qq",
                        TalsaRenAdstrack.show_name, registAccount, registPwd,
                        TalsaRen.LOGIN_AUTH_USERID);
            } else {
                TalsaRen.db.updateLemonDataTwice("qq",
                        TalsaRenAdstrack.show_name, registAccount, registPwd,
                        TalsaRen.LOGIN_AUTH_USERID);
            }

        } else if (type.equals("sinaweibo")) {


            if (TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {

                TalsaRen.db.insert_lemonaccount_pwd("sinaweibo",
                        TalsaRenAdstrack.show_name, registAccount, registPwd,
                        TalsaRen.LOGIN_AUTH_USERID);

            } else if (!TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
                TalsaRen.db.updateLemonData("sinaweibo",
                        TalsaRenAdstrack.show_name, registAccount, registPwd,
                        TalsaRen.LOGIN_AUTH_USERID);
            }


            if (TalsaRen.db.count_lemonaccountTwice() == 0) {

                TalsaRen.db.insert_lemonaccount_pwdTwice("sinaweibo",
                        TalsaRenAdstrack.show_name, registAccount, registPwd,
                        TalsaRen.LOGIN_AUTH_USERID);
            } else {
                TalsaRen.db.updateLemonDataTwice("sinaweibo",
                        TalsaRenAdstrack.show_name, registAccount, registPwd,
                        TalsaRen.LOGIN_AUTH_USERID);
            }

        } else if (type.equals("guest")) {

            // need_bind 为 "0" 时按 lemon 账号保存，否则保存为游客记录
            DLog.i("ElteLioLemonRealName", "need_bind : " + TalsaRenAdstrack.need_bind);
            if (!TextUtils.isEmpty(TalsaRenAdstrack.need_bind)
                    && "0".equals(TalsaRenAdstrack.need_bind)) {

                if (TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {


                    if (!TalsaRen.db.lacksLemonType("guest")) {
                        TalsaRen.db.updateLemonDataGuest("lemon",
                                TalsaRenAdstrack.show_name, registAccount, registPwd,
                                TalsaRen.LOGIN_AUTH_USERID);
                        DLog.i("ElteLioLemonRealName", "11111111");

                    } else {
                        TalsaRen.db.insert_lemonaccount_pwd("lemon",
                                TalsaRenAdstrack.show_name, registAccount, registPwd,
                                TalsaRen.LOGIN_AUTH_USERID);
                        DLog.i("ElteLioLemonRealName", "2222222");
                    }
                } else if (!TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
                    DLog.i("ElteLioLemonRealName", "33333333");
                    TalsaRen.db.updateLemonData("lemon",
                            TalsaRenAdstrack.show_name, registAccount, registPwd,
                            TalsaRen.LOGIN_AUTH_USERID);

                }


                if (TalsaRen.db.count_lemonaccountTwice() == 0) {
                    DLog.i("ElteLioLemonRealName", "4444444");
                    TalsaRen.db.insert_lemonaccount_pwdTwice("lemon",
                            TalsaRenAdstrack.show_name, registAccount, registPwd,
                            TalsaRen.LOGIN_AUTH_USERID);
                } else {
                    DLog.i("ElteLioLemonRealName", "555555555");
                    TalsaRen.db.updateLemonDataTwice("lemon",
                            TalsaRenAdstrack.show_name, registAccount, registPwd,
                            TalsaRen.LOGIN_AUTH_USERID);
                }


            } else {
                if (TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {

                    if (!TalsaRen.db.lacksLemonType("guest")) {
                        TalsaRen.db.updateLemonDataGuest("guest",
                                TalsaRenAdstrack.show_name, "guest", TalsaRen.LOGIN_AUTH_TOKEN,
                                TalsaRen.LOGIN_AUTH_USERID);
                    } else {
                        TalsaRen.db.insert_lemonaccount_pwd("guest",
                                TalsaRenAdstrack.show_name, "guest", TalsaRen.LOGIN_AUTH_TOKEN,
                                TalsaRen.LOGIN_AUTH_USERID);
                    }
                } else if (!TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
                    TalsaRen.db.updateLemonData("guest",
                            TalsaRenAdstrack.show_name, "guest", TalsaRen.LOGIN_AUTH_TOKEN,
                            TalsaRen.LOGIN_AUTH_USERID);

                }


                if (TalsaRen.db.count_lemonaccountTwice() == 0) {

                    TalsaRen.db.insert_lemonaccount_pwdTwice("guest",
                            TalsaRenAdstrack.show_name, "guest", TalsaRen.LOGIN_AUTH_TOKEN,
                            TalsaRen.LOGIN_AUTH_USERID);
                } else {
                    TalsaRen.db.updateLemonDataTwice("guest",
                            TalsaRenAdstrack.show_name, "guest", TalsaRen.LOGIN_AUTH_TOKEN,
                            TalsaRen.LOGIN_AUTH_USERID);
                }
            }


        } else if (type.equals("wechat")) {

            if (TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {

                TalsaRen.db.insert_lemonaccount_pwd("wechat",
                        TalsaRenAdstrack.show_name, registAccount, registPwd,
                        TalsaRen.LOGIN_AUTH_USERID);

            } else if (!TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {

                TalsaRen.db.updateLemonData("wechat",
                        TalsaRenAdstrack.show_name, registAccount, registPwd,
                        TalsaRen.LOGIN_AUTH_USERID);
            }


            if (TalsaRen.db.count_lemonaccountTwice() == 0) {

                TalsaRen.db.insert_lemonaccount_pwdTwice("wechat",
                        TalsaRenAdstrack.show_name, registAccount, registPwd,
                        TalsaRen.LOGIN_AUTH_USERID);
            } else {
                TalsaRen.db.updateLemonDataTwice("wechat",
                        TalsaRenAdstrack.show_name, registAccount, registPwd,
                        TalsaRen.LOGIN_AUTH_USERID);
            }

        } else if (type.equals("mobile")) {

            if (TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {

                TalsaRen.db.insert_lemonaccount_pwd("mobile",
                        TalsaRenAdstrack.show_name, registAccount, registPwd,
                        TalsaRen.LOGIN_AUTH_USERID);

            } else if (!TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {

                TalsaRen.db.updateLemonData("mobile",
                        TalsaRenAdstrack.show_name, registAccount, registPwd,
                        TalsaRen.LOGIN_AUTH_USERID);
            }


            if (TalsaRen.db.count_lemonaccountTwice() == 0) {

                TalsaRen.db.insert_lemonaccount_pwdTwice("mobile",
                        TalsaRenAdstrack.show_name, registAccount, registPwd,
                        TalsaRen.LOGIN_AUTH_USERID);
            } else {
                TalsaRen.db.updateLemonDataTwice("mobile",
                        TalsaRenAdstrack.show_name, registAccount, registPwd,
                        TalsaRen.LOGIN_AUTH_USERID);
            }

        } else if (type.equals("jd")) {

            if (TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {

                TalsaRen.db.insert_lemonaccount_pwd("jd",
                        TalsaRenAdstrack.show_name, registAccount, registPwd,
                        TalsaRen.LOGIN_AUTH_USERID);

            } else if (!TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {

                TalsaRen.db.updateLemonData("jd",
                        TalsaRenAdstrack.show_name, registAccount, registPwd,
                        TalsaRen.LOGIN_AUTH_USERID);
            }


            if (TalsaRen.db.count_lemonaccountTwice() == 0) {

                TalsaRen.db.insert_lemonaccount_pwdTwice("jd",
                        TalsaRenAdstrack.show_name, registAccount, registPwd,
                        TalsaRen.LOGIN_AUTH_USERID);
            } else {
                TalsaRen.db.updateLemonDataTwice("jd",
                        TalsaRenAdstrack.show_name, registAccount, registPwd,
                        TalsaRen.LOGIN_AUTH_USERID);
            }
        }


        TalsaRenCheckActivated.TalsaRenCheckActivated(TalsaRen.LOGIN_AUTH_DATA,
                new TalsaRenLemonRealNameSkipCheckActivatedListener(this, lemonloginCenterListener, type));
    }
}

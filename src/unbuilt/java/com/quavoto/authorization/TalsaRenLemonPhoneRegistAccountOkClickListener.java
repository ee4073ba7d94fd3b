package com.quavoto.authorization;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.TalsaRenUtil;
import com.talsaren.android.adstrack.TalsaRenAdstrack;
import com.talsaren.android.trackingio.ITrackingIO;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenBreakPoint;
import com.talsaren.android.utils.TalsaRenDeviceMessageUtil;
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

class TalsaRenLemonPhoneRegistAccountOkClickListener implements View.OnClickListener {
    private final Context context;
    private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;

    TalsaRenLemonPhoneRegistAccountOkClickListener(Context context, TalsaRen.ILemonLoginCenterListener listener) {
        this.context = context;
        this.lemonloginCenterListener = listener;
    }

    public void onClick(View v) {
        final String username = TalsaRenLemonPhoneRegist.etPhoneRegistLTAccount.getText().toString();
        final String password = TalsaRenLemonPhoneRegist.etPhoneRegistLTPassword.getText().toString();
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            Bundle parameters = new Bundle();
            parameters.putString("username", username);
            parameters.putString("password", password);
            parameters.putString("mobile", TalsaRenLemonPhoneRegist.mobile);
            parameters.putString("product_id", TalsaRen.GAME_ID);
            parameters.putString("uid", TalsaRen.LOGIN_AUTH_USERID);
            parameters.putString("sign", TalsaRen.LOGIN_AUTH_TOKEN);
            parameters.putString("mac", TalsaRen.MAC);
            parameters.putString("ip", TalsaRenUtil.getLocalIpAddress(this.context));
            if (TalsaRenUtil.getLocalDeviceId(this.context) != null) {
                parameters.putString("udid", TalsaRenUtil.getLocalDeviceId(this.context));
            } else {
                parameters.putString("udid", TalsaRenDeviceMessageUtil.getLocalMacAddress(this.context));
            }

            parameters.putString("udid2", TalsaRen.LMGooggleID);
            parameters.putString("union_id", TalsaRen.UNION_ID);
            parameters.putString("child_union_id", TalsaRen.UNION_SUB_ID);
            parameters.putString("game_code", TalsaRen.GAMECODE);
            parameters.putString("sdk_version", "3.17.26");
            parameters.putString("device_model", System.getProperties().getProperty("http.agent"));
            parameters.putString("safe_code", TalsaRen.SAFE_CODE);
            TalsaRen.asyncRequest(TalsaRen.API_PHONE_LOGIN_REGIST2, parameters, "POST", 1, new TalsaRen.IRequestListener() {
                public void onComplete(final int code, final String message, final String data) {
                    DLog.i("ElteLioLemonPhoneRegist", "code: " + code + " message: " + message + " data: " + data);
                    int twoConfirm = -1;
                    if (code != 0) {
                        TalsaRenMyToast.showMessage(TalsaRenLemonPhoneRegistAccountOkClickListener.this.context, message);
                    }

                    if (code == 0) {
                        ((Activity)TalsaRenLemonPhoneRegistAccountOkClickListener.this.context).runOnUiThread(new Runnable() {
                            public void run() {
                                TalsaRenLemonPhoneRegist.tvPhoneRegistMsg.setText("");
                            }
                        });
                        TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                        Message purchaseMsg = new Message();
                        purchaseMsg.what = TalsaRenHandlerMessageNum.purchaseTimer;
                        TalsaRen.TalsaRenHandler.sendMessageDelayed(purchaseMsg, 18000L);
                        DLog.i("ElteLioLemonPhoneRegist", "开始发送18秒延迟消息。。。");

                        try {
                            JSONObject jsonObject = TalsaRenJsonUtil.parseJson(data);
                            String userid = jsonObject.getString("user_id");
                            String token = jsonObject.getString("sign");
                            TalsaRen.LOGIN_AUTH_ISCANPROMOTION = jsonObject.optString("isCanPromotion");
                            String isRegister = jsonObject.optString("is_regster");
                            int realName = jsonObject.getInt("real_name");
                            TalsaRen.LOGIN_AUTH_USERID = userid;
                            TalsaRen.LOGIN_AUTH_TOKEN = token;
                            TalsaRen.LOGIN_AUTH_DATA = data;
                            TalsaRen.LOGIN_AUTH_ISREGISTER = isRegister;
                            TalsaRen.LOGIN_AUTH_REALNAME = realName;
                            TalsaRen.LOGIN_AUTH_PERSONTYPE = "lemon";
                            twoConfirm = jsonObject.optInt("twoConfirm");
                            TalsaRen.LOGIN_AUTH_MOBILE = jsonObject.optString("mobile");
                            DLog.i("ElteLioLemonPhoneRegist", "twoConfirm: " + twoConfirm + " mobile: " + TalsaRen.LOGIN_AUTH_MOBILE);
                        } catch (Exception ex) {
                            DLog.i("ElteLioLemonPhoneRegist", ":Parse Json error:" + ex.getMessage());
                            TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                        }

                        if (TalsaRen.LOGIN_AUTH_ISCANPROMOTION != null && TalsaRen.LOGIN_AUTH_ISCANPROMOTION.equals("1")) {
                            DLog.i("ElteLioLemonPhoneRegist", "弹出推广员界面.....");
                            ((Activity)TalsaRenLemonPhoneRegistAccountOkClickListener.this.context).runOnUiThread(new Runnable() {
                                public void run() {
                                    QuavoToManager.stateLemonPromotionCode(TalsaRenLemonPhoneRegistAccountOkClickListener.this.context, code, message, data, lemonloginCenterListener);
                                }
                            });
                        }

                        if (twoConfirm == 1) {
                            if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_MOBILE)) {
                                ((Activity)TalsaRenLemonPhoneRegistAccountOkClickListener.this.context).runOnUiThread(new Runnable() {
                                    public void run() {
                                        String mobile = TalsaRen.LOGIN_AUTH_MOBILE;
                                        QuavoToCenterChildHome.tvLemonLoginCenterChildHomePhoneNum.setText("手机号:" + mobile.substring(0, 3) + "******" + mobile.substring(9, 11));
                                        QuavoToCenterChildHome.etLemonLoginCenterChildHomeVerificationCode.setText("");
                                        QuavoToManager.handlerToPhoneSecurityValidate(TalsaRenLemonPhoneRegistAccountOkClickListener.this.context, mobile, username, "1");
                                    }
                                });
                            }
                        } else {
                            TalsaRenAdstrack.show_name = username;
                            TalsaRenBreakPoint.getInstance(TalsaRenLemonPhoneRegistAccountOkClickListener.this.context).startBreakPoint("SDK_LOGINVIEW_REGIST");
                            if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
                                ITrackingIO.getInstance(TalsaRenLemonPhoneRegistAccountOkClickListener.this.context).setLoginSuccessBusiness(TalsaRen.LOGIN_AUTH_USERID);
                            }

                            if (TalsaRen.LOGIN_AUTH_ISREGISTER != null && TalsaRen.LOGIN_AUTH_ISREGISTER.equals("1") && !TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
                                ITrackingIO.getInstance(TalsaRenLemonPhoneRegistAccountOkClickListener.this.context).setRegisterWithAccountID(TalsaRen.LOGIN_AUTH_USERID);
                            }

                            if (TalsaRen.LOGIN_AUTH_REALNAME != 1 && QuavoToMode.SDK_REALNAME_MODE) {
                                DLog.i("ElteLioLemonPhoneRegist", "TalsaRenLemonrealname");
                                Message msg = new Message();
                                msg.what = TalsaRenHandlerMessageNum.RealName;
                                msg.obj = "login@" + username;
                                TalsaRen.TalsaRenHandler.sendMessage(msg);
                            } else {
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

                                Message msg = new Message();
                                msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
                                msg.obj = TalsaRenLemonPhoneRegist.dialogPhoneRegist;
                                TalsaRen.TalsaRenHandler.sendMessage(msg);
                                Message noticeMsg = new Message();
                                noticeMsg.what = TalsaRenHandlerMessageNum.NoticeShow;
                                noticeMsg.obj = TalsaRenLemonPhoneRegistAccountOkClickListener.this.context;
                                TalsaRen.TalsaRenHandler.sendMessage(noticeMsg);
                                if (TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
                                    TalsaRen.db.insert_lemonaccount_pwd("lemon", TalsaRenAdstrack.show_name, username, password, TalsaRen.LOGIN_AUTH_USERID);
                                } else {
                                    TalsaRen.db.updateLemonData("lemon", TalsaRenAdstrack.show_name, username, password, TalsaRen.LOGIN_AUTH_USERID);
                                }

                                if (TalsaRen.db.count_lemonaccountTwice() == 0) {
                                    TalsaRen.db.insert_lemonaccount_pwdTwice("lemon", TalsaRenAdstrack.show_name, username, password, TalsaRen.LOGIN_AUTH_USERID);
                                } else {
                                    TalsaRen.db.updateLemonDataTwice("lemon", TalsaRenAdstrack.show_name, username, password, TalsaRen.LOGIN_AUTH_USERID);
                                }

                                TalsaRenLemonPhoneRegistAccountOkClickListener.this.lemonloginCenterListener.onComplete("login", code, message, data);
                            }
                        }
                    }

                }

                public void onMalformedURLException(MalformedURLException ex) {
                }

                public void onIOException(IOException ex) {
                    TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                    TalsaRenMyToast.showMessage(TalsaRenLemonPhoneRegistAccountOkClickListener.this.context, ex.getMessage());
                }

                public void onFileNotFoundException(FileNotFoundException ex) {
                }
            });
        } else {
            TalsaRenMyToast.showMessage(this.context, "请输入正确的账号信息");
        }
    }
}

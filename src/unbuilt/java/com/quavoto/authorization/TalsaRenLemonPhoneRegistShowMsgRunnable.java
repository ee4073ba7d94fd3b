package com.quavoto.authorization;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.TalsaRenUtil;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenDeviceMessageUtil;
import com.talsaren.android.utils.TalsaRenMyToast;
import com.quavoto.QuavoToMode;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

class TalsaRenLemonPhoneRegistShowMsgRunnable implements Runnable {
    private final int code;
    private final String message;

    TalsaRenLemonPhoneRegistShowMsgRunnable(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public void run() {
        if (this.code != 134) {
            if (QuavoToMode.SDK_SHOW_IMG_MODE) {
                if (TalsaRenLemonPhoneRegist.btPhoneRegist2Send != null && TalsaRenLemonPhoneRegist.timer != null) {
                    TalsaRenLemonPhoneRegist.btPhoneRegist2Send.setSelected(true);
                    TalsaRenLemonPhoneRegist.btPhoneRegist2Send.setClickable(true);
                    TalsaRenLemonPhoneRegist.btPhoneRegist2Send.setText("发送验证码");
                    TalsaRenLemonPhoneRegist.timer.cancel();
                }
            } else if (TalsaRenLemonPhoneRegist.btPhoneRegistSend != null && TalsaRenLemonPhoneRegist.timer != null) {
                TalsaRenLemonPhoneRegist.btPhoneRegistSend.setSelected(true);
                TalsaRenLemonPhoneRegist.btPhoneRegistSend.setClickable(true);
                TalsaRenLemonPhoneRegist.btPhoneRegistSend.setText("发送验证码");
                TalsaRenLemonPhoneRegist.timer.cancel();
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(TalsaRenLemonPhoneRegist.context);
        builder.setMessage(this.message).setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (TalsaRenLemonPhoneRegistShowMsgRunnable.this.code != 133 && TalsaRenLemonPhoneRegistShowMsgRunnable.this.code != 147) {
                    if (TalsaRenLemonPhoneRegistShowMsgRunnable.this.code == 134 || TalsaRenLemonPhoneRegistShowMsgRunnable.this.code == 333) {
                        TalsaRenMyToast.showMessage(TalsaRenLemonPhoneRegist.context, "等待接听语音验证码");
                        Bundle parameters = new Bundle();
                        if (QuavoToMode.SDK_SHOW_IMG_MODE) {
                            parameters.putString("phoneNum", TalsaRenLemonPhoneRegist.etPhoneRegist2PhoneNum.getText().toString());
                        } else {
                            parameters.putString("phoneNum", TalsaRenLemonPhoneRegist.etPhoneRegistPhoneNum.getText().toString());
                        }

                        parameters.putString("product_id", TalsaRen.GAME_ID);
                        parameters.putString("mac", TalsaRen.MAC);
                        parameters.putString("ip", TalsaRenUtil.getLocalIpAddress(TalsaRenLemonPhoneRegist.context));
                        if (TalsaRenUtil.getLocalDeviceId(TalsaRenLemonPhoneRegist.context) != null) {
                            parameters.putString("udid", TalsaRenUtil.getLocalDeviceId(TalsaRenLemonPhoneRegist.context));
                        } else {
                            parameters.putString("udid", TalsaRenDeviceMessageUtil.getLocalMacAddress(TalsaRenLemonPhoneRegist.context));
                        }

                        parameters.putString("udid2", TalsaRen.LMGooggleID);
                        parameters.putString("union_id", TalsaRen.UNION_ID);
                        parameters.putString("child_union_id", TalsaRen.UNION_SUB_ID);
                        parameters.putString("game_code", TalsaRen.GAMECODE);
                        parameters.putString("sdk_version", "3.17.26");
                        parameters.putString("device_model", System.getProperties().getProperty("http.agent"));
                        TalsaRen.asyncRequest(TalsaRen.API_PHONE_LOGIN_SEND_VOICE, parameters, "POST", 0, new TalsaRen.IRequestListener() {
                            public void onComplete(int code, String message, String data) {
                                DLog.i("ElteLioLemonPhoneRegist", "code: " + code + "\nmessage: " + message + "\ndata: " + data);
                                if (code == 0) {
                                    DLog.i("ElteLioLemonPhoneRegist", message);
                                    TalsaRenMyToast.showMessage(TalsaRenLemonPhoneRegist.context, message);
                                } else if (code == 150) {
                                    DLog.i("ElteLioLemonPhoneRegist", message);
                                    TalsaRenMyToast.showMessage(TalsaRenLemonPhoneRegist.context, message);
                                } else {
                                    DLog.i("ElteLioLemonPhoneRegist", message);
                                    TalsaRenMyToast.showMessage(TalsaRenLemonPhoneRegist.context, message);
                                }

                            }

                            public void onIOException(IOException ex) {
                                DLog.i("ElteLioLemonPhoneRegist", "onIOException: " + ex);
                                TalsaRenMyToast.showMessage(TalsaRenLemonPhoneRegist.context, "网络异常，语音验证码请求失败");
                            }

                            public void onFileNotFoundException(FileNotFoundException ex) {
                                DLog.i("ElteLioLemonPhoneRegist", "onFileNotFoundException: " + ex);
                                TalsaRenMyToast.showMessage(TalsaRenLemonPhoneRegist.context, "网络异常，语音验证码请求失败");
                            }

                            public void onMalformedURLException(MalformedURLException ex) {
                                DLog.i("ElteLioLemonPhoneRegist", "onMalformedURLException: " + ex);
                                TalsaRenMyToast.showMessage(TalsaRenLemonPhoneRegist.context, "网络异常，语音验证码请求失败");
                            }
                        });
                    }
                } else if (QuavoToMode.SDK_SHOW_IMG_MODE) {
                    if (TalsaRenLemonPhoneRegist.btPhoneRegist2Send != null && TalsaRenLemonPhoneRegist.timer != null) {
                        TalsaRenLemonPhoneRegist.btPhoneRegist2Send.setSelected(true);
                        TalsaRenLemonPhoneRegist.btPhoneRegist2Send.setClickable(true);
                        TalsaRenLemonPhoneRegist.btPhoneRegist2Send.setText("发送验证码");
                        TalsaRenLemonPhoneRegist.timer.cancel();
                    }
                } else if (TalsaRenLemonPhoneRegist.btPhoneRegistSend != null && TalsaRenLemonPhoneRegist.timer != null) {
                    TalsaRenLemonPhoneRegist.btPhoneRegistSend.setSelected(true);
                    TalsaRenLemonPhoneRegist.btPhoneRegistSend.setClickable(true);
                    TalsaRenLemonPhoneRegist.btPhoneRegistSend.setText("发送验证码");
                    TalsaRenLemonPhoneRegist.timer.cancel();
                }

            }
        });
        if (this.code != 133 && this.code != 147) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (QuavoToMode.SDK_SHOW_IMG_MODE) {
                        if (TalsaRenLemonPhoneRegist.btPhoneRegist2Send != null && TalsaRenLemonPhoneRegist.timer != null) {
                            TalsaRenLemonPhoneRegist.btPhoneRegist2Send.setSelected(true);
                            TalsaRenLemonPhoneRegist.btPhoneRegist2Send.setClickable(true);
                            TalsaRenLemonPhoneRegist.btPhoneRegist2Send.setText("发送验证码");
                            TalsaRenLemonPhoneRegist.timer.cancel();
                        }
                    } else if (TalsaRenLemonPhoneRegist.btPhoneRegistSend != null && TalsaRenLemonPhoneRegist.timer != null) {
                        TalsaRenLemonPhoneRegist.btPhoneRegistSend.setSelected(true);
                        TalsaRenLemonPhoneRegist.btPhoneRegistSend.setClickable(true);
                        TalsaRenLemonPhoneRegist.btPhoneRegistSend.setText("发送验证码");
                        TalsaRenLemonPhoneRegist.timer.cancel();
                    }

                }
            });
        }

        AlertDialog alert = builder.create();
        alert.show();
    }
}

package com.quavoto.authorization;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.TalsaRenUtil;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenDeviceMessageUtil;
import com.talsaren.android.utils.TalsaRenMyToast;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Click handler for the send-code button. It starts a 60 second resend countdown and requests an
 * SMS code for the typed phone number.
 */
class TalsaRenLemonPhoneRegistPlainLayoutSendCodeClickListener implements View.OnClickListener {
    private final Context context;

    class SendCodeListener implements TalsaRen.IRequestListener {
        SendCodeListener() {
        }

        /**
         * Network failures are ignored. The button then stays disabled until the countdown ends.
         */
        @Override // com.talsaren.android.TalsaRen.IRequestListener
        public void onIOException(IOException e) {
        }

        @Override // com.talsaren.android.TalsaRen.IRequestListener
        public void onFileNotFoundException(FileNotFoundException e) {
        }

        @Override // com.talsaren.android.TalsaRen.IRequestListener
        public void onMalformedURLException(MalformedURLException e) {
        }

        @Override // com.talsaren.android.TalsaRen.IRequestListener
        public void onComplete(int code, String message, String data) {
            DLog.i("ElteLioLemonPhoneRegist", "code: " + code + "\nmessage: " + message + "\ndata: " + data);
            if (code == -1) {
                TalsaRenMyToast.showMessage(context, message);
            } else if (code == 109) {
                TalsaRenMyToast.showMessage(context, message);
            } else if (code == 232) {
                TalsaRenMyToast.showMessage(context, message);
            } else if (code == 1011) {
                // Code 1011 restores the button and stops the countdown early, so the number can
                // be resent at once.
                Runnable myRunnable = new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        if (TalsaRenLemonPhoneRegist.btPhoneRegistSend != null && TalsaRenLemonPhoneRegist.timer != null) {
                            TalsaRenLemonPhoneRegist.btPhoneRegistSend.setSelected(true);
                            TalsaRenLemonPhoneRegist.btPhoneRegistSend.setClickable(true);
                            TalsaRenLemonPhoneRegist.btPhoneRegistSend.setText("发送验证码");
                            // The timer is cancelled after the text is restored, so no later tick
                            // overwrites "发送验证码".
                            TalsaRenLemonPhoneRegist.timer.cancel();
                        }
                    }
                };
                ((Activity) context).runOnUiThread(myRunnable);
                TalsaRenMyToast.showMessage(context, message);
            }
            // Codes 0, 133, 134, 150 and 333 are only handled when data is non-empty. With empty
            // data, only the codes in the first chain show anything.
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject_Send = null;
                try {
                    jsonObject_Send = new JSONObject(data);
                    String phone = jsonObject_Send.optString("phone");
                    String content = jsonObject_Send.optString("content");
                    // Any stored phone or content is only replaced when data parses. optString
                    // stores an empty string for a missing key.
                    TalsaRen.PHONE_LOGIN_SEND_NUM = phone;
                    TalsaRen.PHONE_LOGIN_SEND_CONTENT = content;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (code == 0) {
                    DLog.i("ElteLioLemonPhoneRegist", "验证码发送成功！");
                    TalsaRenMyToast.showMessage(context, message);
                } else if (code == 133 && !TextUtils.isEmpty(message)) {
                    DLog.i("ElteLioLemonPhoneRegist", "进入code=133");
                    TalsaRenLemonPhoneRegist.showMsg(message, code);
                } else if (code == 134) {
                    DLog.i("ElteLioLemonPhoneRegist", "进入code=134");
                    TalsaRenLemonPhoneRegist.showMsg(message, code);
                } else if (code == 150) {
                    TalsaRenMyToast.showMessage(context, message);
                } else if (code == 333) {
                    DLog.i("ElteLioLemonPhoneRegist", "手机账号验证码登录界面 ,【验证码】code333");
                    // Same reset as for 1011, followed by the dialog from showMsg instead of a
                    // toast.
                    Runnable myRunnable2 = new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            if (TalsaRenLemonPhoneRegist.btPhoneRegistSend != null && TalsaRenLemonPhoneRegist.timer != null) {
                                TalsaRenLemonPhoneRegist.btPhoneRegistSend.setSelected(true);
                                TalsaRenLemonPhoneRegist.btPhoneRegistSend.setClickable(true);
                                TalsaRenLemonPhoneRegist.btPhoneRegistSend.setText("发送验证码");
                                TalsaRenLemonPhoneRegist.timer.cancel();
                            }
                        }
                    };
                    ((Activity) context).runOnUiThread(myRunnable2);
                    TalsaRenLemonPhoneRegist.showMsg(message, code);
                } else {
                    TalsaRenMyToast.showMessage(context, message);
                }
            }
        }
    }

    TalsaRenLemonPhoneRegistPlainLayoutSendCodeClickListener(Context context) {
        this.context = context;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        DLog.i("ElteLioLemonPhoneRegist", "【手机账号注册】点了短信验证码");
        // Numbers shorter than 11 characters only get a toast. The button stays enabled and no
        // request is sent.
        if (TalsaRenLemonPhoneRegist.etPhoneRegistPhoneNum != null && TalsaRenLemonPhoneRegist.etPhoneRegistPhoneNum.getText().toString().length() >= 11) {
            // The button is disabled before the request. It is enabled again only when the
            // countdown finishes or the response has code 1011 or 333.
            TalsaRenLemonPhoneRegist.btPhoneRegistSend.setSelected(false);
            TalsaRenLemonPhoneRegist.btPhoneRegistSend.setClickable(false);
            Runnable myrunnable = new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    // 60 second resend countdown, ticking every second
                    TalsaRenLemonPhoneRegist.timer = new CountDownTimer(60000, 1000) {
                        @Override // android.os.CountDownTimer
                        public void onTick(long millisUntilFinished) {
                            // Remaining time is shown in whole seconds, truncated. For example,
                            // 45300 ms left shows "45s".
                            TalsaRenLemonPhoneRegist.btPhoneRegistSend.setText((millisUntilFinished / 1000) + "s");
                        }

                        @Override // android.os.CountDownTimer
                        public void onFinish() {
                            TalsaRenLemonPhoneRegist.btPhoneRegistSend.setSelected(true);
                            TalsaRenLemonPhoneRegist.btPhoneRegistSend.setClickable(true);
                            TalsaRenLemonPhoneRegist.btPhoneRegistSend.setText("发送验证码");
                        }
                    };
                    TalsaRenLemonPhoneRegist.timer.start();
                }
            };
            ((Activity) context).runOnUiThread(myrunnable);
            Bundle params = new Bundle();
            params.putString("phoneNum", TalsaRenLemonPhoneRegist.etPhoneRegistPhoneNum.getText().toString());
            params.putString("product_id", TalsaRen.GAME_ID);
            params.putString("code", "android1");
            params.putString("mac", TalsaRen.MAC);
            params.putString("ip", TalsaRenUtil.getLocalIpAddress(context));
            // When no device id is available, the MAC address is sent as udid instead.
            if (TalsaRenUtil.getLocalDeviceId(context) != null) {
                params.putString("udid", TalsaRenUtil.getLocalDeviceId(context));
            } else {
                params.putString("udid", TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
            }
            params.putString("udid2", TalsaRen.LMGooggleID);
            params.putString("union_id", TalsaRen.UNION_ID);
            params.putString("child_union_id", TalsaRen.UNION_SUB_ID);
            params.putString("game_code", TalsaRen.GAMECODE);
            params.putString("sdk_version", "3.17.26");
            // Sends the platform http.agent string, the default HTTP user agent, as the device
            // model.
            params.putString("device_model", System.getProperties().getProperty("http.agent"));
            TalsaRen.asyncRequest(TalsaRen.API_PHONE_LOGIN_SEND, params, "POST", 0, new SendCodeListener());
        } else {
            TalsaRenMyToast.showMessage(context, "请输入正确格式的手机号码");
        }
    }
}

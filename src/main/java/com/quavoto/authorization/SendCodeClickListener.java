/*
 * Checks the phone number and image code typed on the registration screen, then posts a request
 * asking the server to send an SMS code. The request carries those inputs plus device and game
 * identifiers read from TalsaRen statics. Its reply stores the downlink number and content the
 * server returns. Depending on the result code it then shows a toast, resets the send button and
 * countdown, or passes the message to the screen's showMsg. The three transport-failure callbacks
 * each end in the same network-error toast.
 */
package com.quavoto.authorization;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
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
 * Click handler for the send-SMS-code button on the phone registration screen. It reads its input
 * fields, button and countdown timer from static members of TalsaRenLemonPhoneRegist.
 */
class SendCodeClickListener implements View.OnClickListener {
    /**
     * Used for toasts and device lookups, and cast to Activity for every runOnUiThread call, so it
     * must be an Activity.
     */
    private final Context context;

    SendCodeClickListener(Context context) {
        this.context = context;
    }

    /**
     * Posts the fixed network-failure toast to the UI thread; each transport-failure callback of
     * the send request calls it.
     */
    private void showSendFailed() {
        ((Activity) context).runOnUiThread(() -> TalsaRenMyToast.showMessage(context, "网络异常，验证码发送失败"));
    }

    @Override
    public void onClick(View v) {
        DLog.i("ElteLioLemonPhoneRegist","【手机账号注册-图片验证码】点了短信验证码");
        // Only the length is checked: a 10-character entry is rejected, while any 11 or more
        // characters pass, and the check is skipped when the field is null.
        if (null != TalsaRenLemonPhoneRegist.etPhoneRegist2PhoneNum && TalsaRenLemonPhoneRegist.etPhoneRegist2PhoneNum.getText()
                .toString().length() < 11) {
            TalsaRenMyToast.showMessage(context, "请输入正确格式的手机号码");
        } else {
            // The image code is required only when its field exists; a blank or whitespace-only
            // entry stops the send.
            if (null != TalsaRenLemonPhoneRegist.etPhoneRegist2Img) {
                String imgCode = TalsaRenLemonPhoneRegist.etPhoneRegist2Img.getText().toString().trim();
                if (TextUtils.isEmpty(imgCode)) {
                    DLog.i("ElteLioLemonPhoneRegist", "图形验证码不正确");
                    TalsaRenMyToast.showMessage(context, "请输入正确的图形验证码");
                    return;
                }
            }
            TalsaRenLemonPhoneRegist.btPhoneRegist2Send.setSelected(false);
            TalsaRenLemonPhoneRegist.btPhoneRegist2Send.setClickable(false);
            // The reset makes the button selectable and clickable again, restores its send label
            // and cancels the countdown, and does nothing unless both the button and the timer
            // exist.
            Runnable findViewById = () -> {
                if (null != TalsaRenLemonPhoneRegist.btPhoneRegist2Send && null != TalsaRenLemonPhoneRegist.timer) {
                    TalsaRenLemonPhoneRegist.btPhoneRegist2Send.setSelected(true);
                    TalsaRenLemonPhoneRegist.btPhoneRegist2Send.setClickable(true);
                    TalsaRenLemonPhoneRegist.btPhoneRegist2Send.setText("发送验证码");
                    TalsaRenLemonPhoneRegist.timer.cancel();
                }
            };
            ((Activity) context).runOnUiThread(findViewById);
            Bundle bundle = new Bundle();
            bundle.putString("phoneNum", TalsaRenLemonPhoneRegist.etPhoneRegist2PhoneNum.getText().toString());
            bundle.putString("product_id", TalsaRen.GAME_ID);
            bundle.putString("code", "android1");
            bundle.putString("validn", TalsaRenLemonPhoneRegist.etPhoneRegist2Img.getText().toString().trim());//图片验证码
            bundle.putString("mac", TalsaRen.MAC);
            bundle.putString("ip", TalsaRenUtil.getLocalIpAddress(context));
            // The device id is used as udid when it is present; when it is null, the local MAC
            // address is sent in its place.
            if (TalsaRenUtil.getLocalDeviceId(context) != null) {
                bundle.putString("udid", TalsaRenUtil.getLocalDeviceId(context));
            } else {
                bundle.putString("udid", TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
            }
            bundle.putString("udid2", TalsaRen.LMGooggleID);
            bundle.putString("union_id", TalsaRen.UNION_ID);
            bundle.putString("child_union_id", TalsaRen.UNION_SUB_ID);
            bundle.putString("game_code", TalsaRen.GAMECODE);
            bundle.putString("sdk_version", "3.17.26");
            // device_model is the http.agent system property, the platform's default HTTP
            // user-agent string.
            bundle.putString("device_model", System.getProperties().getProperty("http.agent"));

            TalsaRen.asyncRequest(TalsaRen.API_PHONE_LOGIN_SEND, bundle, "POST", 0, new TalsaRen.IRequestListener() {
                @Override
                public void onComplete(int code, String message, String data) {
                    DLog.i("ElteLioLemonPhoneRegist", "code: " + code + "\nmessage: " + message + "\ndata: " + data);
                    // This first chain runs before the data check, so -1, 109, 232 and 1011 are
                    // acted on even when the reply carries no data.
                    if (code == -1) {
                        TalsaRenMyToast.showMessage(context, message);
                    } else if (code == 109) {
                        TalsaRenMyToast.showMessage(context, message);
                    } else if (code == 232) {
                        TalsaRenMyToast.showMessage(context, message);
                    } else if (code == 1011) {
                        Runnable findViewById = () -> {
                            if (null != TalsaRenLemonPhoneRegist.btPhoneRegist2Send && null != TalsaRenLemonPhoneRegist.timer) {
                                TalsaRenLemonPhoneRegist.btPhoneRegist2Send.setSelected(true);
                                TalsaRenLemonPhoneRegist.btPhoneRegist2Send.setClickable(true);
                                TalsaRenLemonPhoneRegist.btPhoneRegist2Send.setText("发送验证码");
                                TalsaRenLemonPhoneRegist.timer.cancel();
                            }
                        };
                        ((Activity) context).runOnUiThread(findViewById);
                        TalsaRenMyToast.showMessage(context, message);
                    }
                    // Empty data ends handling here, so the second chain runs only when data is
                    // present; for example, code 0 with empty data shows no toast.
                    if (TextUtils.isEmpty(data)) {
                        return;
                    }
                    JSONObject object;
                    try {
                        // A missing phone or content key becomes an empty string through optString
                        // and overwrites the stored value, while malformed JSON keeps the earlier
                        // values and is only printed.
                        object = new JSONObject(data);
                        String phone = object.optString("phone");
                        String content = object.optString("content");
                        TalsaRen.PHONE_LOGIN_SEND_NUM = phone;//下行号码
                        TalsaRen.PHONE_LOGIN_SEND_CONTENT = content;//下行内容
                    } catch (JSONException e2) {
                        e2.printStackTrace();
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
                        Runnable findViewById = () -> {
                            if (null != TalsaRenLemonPhoneRegist.btPhoneRegist2Send && null != TalsaRenLemonPhoneRegist.timer) {
                                TalsaRenLemonPhoneRegist.btPhoneRegist2Send.setSelected(true);
                                TalsaRenLemonPhoneRegist.btPhoneRegist2Send.setClickable(true);
                                TalsaRenLemonPhoneRegist.btPhoneRegist2Send.setText("发送验证码");
                                TalsaRenLemonPhoneRegist.timer.cancel();
                            }
                        };
                        ((Activity) context).runOnUiThread(findViewById);
                        TalsaRenLemonPhoneRegist.showMsg(message, code);
                    } else {
                        // Any code not matched in this chain shows the server message as a toast.
                        TalsaRenMyToast.showMessage(context, message);
                    }
                }

                @Override
                public void onMalformedURLException(MalformedURLException ex) {
                    showSendFailed();
                }

                @Override
                public void onIOException(IOException ex) {
                    showSendFailed();
                }

                @Override
                public void onFileNotFoundException(FileNotFoundException ex) {
                    showSendFailed();
                }
            });
        }
    }
}

/*
 * Reports an account login to the login-center callback once the activation-code check finishes;
 * LoginRequestListener creates it after a successful login. The stored data gains a cardYear key
 * from TalsaRenAdstrack.realname_year and is sent under the "login" tag with the stored message.
 */
package com.quavoto.authorization;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.adstrack.TalsaRenAdstrack;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenJsonUtil;

class LoginActivatedListener implements TalsaRen.ILemonRegCodeListener
{
    private final int code;
    private final String data;
    private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;
    private final String message;

    LoginActivatedListener(int code, String data,
                           TalsaRen.ILemonLoginCenterListener lemonloginCenterListener, String message)
    {
        this.code = code;
        this.data = data;
        this.lemonloginCenterListener = lemonloginCenterListener;
        this.message = message;
    }

    @Override
    public void oncomplete(final int acode, String msg)
    {
        // 跳转到回到游戏界面
        DLog.i("ElteLioLemonRealName", "TalsaRenCheckActivated.code:" + code);

        DLog.i("ElteLioLemonRealName", "TalsaRenLemonRegist.CheckActivatedCode:"
                + TalsaRenAdstrack.realname_year);
        String newData = TalsaRenJsonUtil.addKey(data, "cardYear",
                TalsaRenAdstrack.realname_year);
        // A pass reports 0 and any other acode reports -1. The caller only builds this listener
        // when the login code was 0, so the stored code is logged but not forwarded.
        if (acode == 0)
        {// 防沉迷验证通过
            lemonloginCenterListener.onComplete(
                    "login", 0, message, newData);
        } else
        {// 防沉迷验证失败
            lemonloginCenterListener.onComplete(
                    "login", -1, message, newData);
        }

    }

}

/*
 * Reports a registration to the login-center callback once the activation-code check finishes. The
 * constructor keeps the registration result. oncomplete adds a cardYear key from
 * TalsaRenAdstrack.realname_year to the saved data and reports it under the "regist" tag.
 */
package com.quavoto.authorization;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.adstrack.TalsaRenAdstrack;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenJsonUtil;

class ActivatedCodeListener implements TalsaRen.ILemonRegCodeListener
{
    private final String data;
    private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;
    private final int code;
    private final String message;

    ActivatedCodeListener(String data, TalsaRen.ILemonLoginCenterListener lemonloginCenterListener,
                          int code, String message)
    {
        this.data = data;
        this.lemonloginCenterListener = lemonloginCenterListener;
        this.code = code;
        this.message = message;
    }

    @Override
    public void oncomplete(final int Acode, String Amsg)
    {
        // 验证完成激活码，跳转到回到游戏界面（防沉迷验证失败）
        DLog.i("ElteLioLemonRealName", "TalsaRenLemonRegist.CheckActivatedCode:"
                + TalsaRenAdstrack.realname_year);
        String newData = TalsaRenJsonUtil.addKey(data, "cardYear",
                TalsaRenAdstrack.realname_year);
        // Only Acode picks the outcome: 0 forwards the stored registration code and anything else
        // sends -1. Amsg is ignored, and the stored message is passed in both branches.
        if (Acode == 0)
        {// 防沉迷验证通过
            lemonloginCenterListener.onComplete(
                    "regist", code, message, newData);
        } else
        {// 防沉迷验证失败
            lemonloginCenterListener.onComplete(
                    "regist", -1, message, newData);
        }
    }

}

/*
 * Runnable that forwards a registration result (code, message, data) and the login-center listener
 * to TalsaRenLemonPromotion, then logs that the promotion step returned. The values are captured
 * as final fields when it is constructed, so it can be posted to another thread and run later with
 * the same inputs.
 */
package com.quavoto.authorization;

import android.content.Context;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.utils.DLog;
import com.quavoto.promotion.TalsaRenLemonPromotion;

/**
 * @Package com.quavoto.authorization
 * @Description: 推广员回调
 */
class TalsaRenLemonPhoneRegistAccountOkPromotionRunnable implements Runnable {
    final AccountOkCallback owner;
    private final Context context;
    private final int code;
    private final String message;
    private final String data;
    private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;

    TalsaRenLemonPhoneRegistAccountOkPromotionRunnable(AccountOkCallback o, Context context, int code, String message, String data, TalsaRen.ILemonLoginCenterListener lemonloginCenterListener) {
        owner = o;
        this.context = context;
        this.code = code;
        this.message = message;
        this.data = data;
        this.lemonloginCenterListener = lemonloginCenterListener;
    }

    @Override
    public void run() {
        // Passes the result to TalsaRenLemonPromotion with the source "login" and the same
        // listener, so that listener receives the final outcome.
        TalsaRenLemonPromotion.TalsaRenLemonPromotion(context, "login", this.code,
                this.message, this.data, this.lemonloginCenterListener);
        // This logs under the same tag string that TalsaRenLemonPhoneRegist keeps in its private
        // TAG field, so the text is repeated here.
        DLog.i("ElteLioLemonPhoneRegist", "【手机账号注册】- 推广员return");
    }
}

/*
 * Wraps the promotion-screen launch as a Runnable so RegistRequestListener can start it through
 * runOnUiThread. run passes the stored registration result to TalsaRenLemonPromotion with the
 * "regist" tag and hands over the login-center callback as well.
 */
package com.quavoto.authorization;

import android.content.Context;

import com.talsaren.android.TalsaRen;
import com.quavoto.promotion.TalsaRenLemonPromotion;

class PromotionRunnable implements Runnable {
    private final Context context;
    private final int code;
    private final String message;
    private final String data;
    private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;

    PromotionRunnable(Context context, int code, String message, String data, TalsaRen.ILemonLoginCenterListener lemonloginCenterListener) {
        this.context = context;
        this.code = code;
        this.message = message;
        this.data = data;
        this.lemonloginCenterListener = lemonloginCenterListener;
    }

    @Override
    public void run() {
        TalsaRenLemonPromotion
                .TalsaRenLemonPromotion(
                        context, "regist", code, message,
                        data, lemonloginCenterListener);
    }
}

package com.quavoto.authorization;

import android.content.Context;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.utils.DLog;
import com.quavoto.promotion.TalsaRenLemonPromotion;

/**
 * Opens the promotion screen with login type "mobile" on the UI thread, with the register answer as given.
 */
class TalsaRenLemonPhoneRegistRegisterPromoteRunnable implements Runnable {
    final TalsaRenLemonPhoneRegistRegisterResponseListener owner;
    private final Context context;
    private final int code;
    private final String message;
    private final String data;
    private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;

    TalsaRenLemonPhoneRegistRegisterPromoteRunnable(TalsaRenLemonPhoneRegistRegisterResponseListener owner, Context context, int code, String message, String data, TalsaRen.ILemonLoginCenterListener lemonloginCenterListener) {
        this.owner = owner;
        this.context = context;
        this.code = code;
        this.message = message;
        this.data = data;
        this.lemonloginCenterListener = lemonloginCenterListener;
    }

    public void run() {
        TalsaRenLemonPromotion.TalsaRenLemonPromotion(context, "mobile", code, message, data, lemonloginCenterListener);
        DLog.i("ElteLioLemonPhoneRegist", "【手机账号注册】- 推广员return");
    }
}

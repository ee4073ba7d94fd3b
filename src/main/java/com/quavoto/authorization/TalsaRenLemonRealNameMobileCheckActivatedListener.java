package com.quavoto.authorization;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.adstrack.TalsaRenAdstrack;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenJsonUtil;

class TalsaRenLemonRealNameMobileCheckActivatedListener implements TalsaRen.ILemonRegCodeListener {
    final TalsaRenLemonRealNameMobileResponseListener parent;
    private final int code;
    private final String data;
    private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;
    private final String message;

    TalsaRenLemonRealNameMobileCheckActivatedListener(TalsaRenLemonRealNameMobileResponseListener parent, int code, String data, TalsaRen.ILemonLoginCenterListener lemonloginCenterListener, String message) {
        this.parent = parent;
        this.code = code;
        this.data = data;
        this.lemonloginCenterListener = lemonloginCenterListener;
        this.message = message;
    }

    public void oncomplete(int Acode, String msg) {
        DLog.i("ElteLioLemonRealName", "TalsaRenCheckActivated.code:" + code);
        String newData = TalsaRenJsonUtil.addKey(data, "cardYear", TalsaRenAdstrack.realname_year);
        DLog.i("ElteLioLemonRealName", "TalsaRenCheckActivated.code:" + code);
        if (Acode == 0) {
            lemonloginCenterListener.onComplete("mobile", 0, message, newData);
        } else {
            lemonloginCenterListener.onComplete("mobile", -1, message, data);
        }
    }
}

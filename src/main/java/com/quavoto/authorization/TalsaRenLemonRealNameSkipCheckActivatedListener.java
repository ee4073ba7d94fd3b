package com.quavoto.authorization;

import com.talsaren.android.TalsaRen;

class TalsaRenLemonRealNameSkipCheckActivatedListener implements TalsaRen.ILemonRegCodeListener {
    final TalsaRenLemonRealNameSkipClickListener parent;
    private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;
    private final String type;

    TalsaRenLemonRealNameSkipCheckActivatedListener(TalsaRenLemonRealNameSkipClickListener parent, TalsaRen.ILemonLoginCenterListener lemonloginCenterListener, String type) {
        this.parent = parent;
        this.lemonloginCenterListener = lemonloginCenterListener;
        this.type = type;
    }

    public void oncomplete(int Acode, String msg) {
        if (Acode == 0) {
            this.lemonloginCenterListener.onComplete(this.type, 0, "【实名认证开启】-- 关闭实名认证窗口登录回调成功", TalsaRen.LOGIN_AUTH_DATA);
        } else {
            this.lemonloginCenterListener.onComplete(this.type, -1, "【实名认证开启】-- 关闭实名认证窗口登录回调失败", "");
        }
    }
}

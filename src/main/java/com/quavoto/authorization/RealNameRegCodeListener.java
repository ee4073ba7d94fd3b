/*
 * Passes an activation-check result to the login-center listener for a fixed type: code 0 reports
 * 0 with TalsaRen.LOGIN_AUTH_DATA, and any other code reports -1 with empty data.
 */
package com.quavoto.authorization;

import com.talsaren.android.TalsaRen;

class RealNameRegCodeListener implements TalsaRen.ILemonRegCodeListener{
    final TalsaRenLemonRealNameSkipClickListener owner;
    private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;
    private final String type;

    RealNameRegCodeListener(TalsaRenLemonRealNameSkipClickListener owner, TalsaRen.ILemonLoginCenterListener lemonloginCenterListener, String type) {
        this.owner = owner;
        this.lemonloginCenterListener = lemonloginCenterListener;
        this.type = type;
    }

    /**
     * The check's own message is not passed on; each outcome carries its fixed text.
     */
    @Override
    public void oncomplete(int code, String message) {
        if (code == 0) {
            lemonloginCenterListener.onComplete(type,0,"【实名认证开启】-- 关闭实名认证窗口登录回调成功",TalsaRen.LOGIN_AUTH_DATA);
        } else {
            lemonloginCenterListener.onComplete(type,-1,"【实名认证开启】-- 关闭实名认证窗口登录回调失败","");
        }
        
    }
}

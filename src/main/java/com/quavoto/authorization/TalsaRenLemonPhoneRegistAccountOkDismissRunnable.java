/*
 * Runnable that closes the account-prompt dialog held statically by TalsaRenLemonPhoneRegist.
 */
package com.quavoto.authorization;

/**
 * @Package com.quavoto.authorization
 * @Description: 提示你填写游戏账号对话框-确定按钮-关闭“提示你填写游戏账号”对话框
 */
class TalsaRenLemonPhoneRegistAccountOkDismissRunnable implements Runnable {
    final AccountOkCallback owner;

    TalsaRenLemonPhoneRegistAccountOkDismissRunnable(AccountOkCallback o) {
        owner = o;
    }

    @Override
    public void run() {
        // Both checks keep run harmless when the dialog was never built or is already closed, so
        // running it twice does no harm.
        if (TalsaRenLemonPhoneRegist.dialogPhoneRegistAccount != null
                && TalsaRenLemonPhoneRegist.dialogPhoneRegistAccount
                .isShowing()) {
            TalsaRenLemonPhoneRegist.dialogPhoneRegistAccount
                    .dismiss();
        }
    }
}

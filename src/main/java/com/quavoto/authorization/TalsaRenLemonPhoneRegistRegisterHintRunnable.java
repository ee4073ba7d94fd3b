package com.quavoto.authorization;

/**
 * Shows the "link an account" dialog after the phone register answer 108, on the UI thread.
 */
class TalsaRenLemonPhoneRegistRegisterHintRunnable implements Runnable {
    final TalsaRenLemonPhoneRegistRegisterResponseListener owner;

    TalsaRenLemonPhoneRegistRegisterHintRunnable(TalsaRenLemonPhoneRegistRegisterResponseListener owner) {
        this.owner = owner;
    }

    public void run() {
        if (TalsaRenLemonPhoneRegist.dialogPhoneRegistAccount != null) {
            TalsaRenLemonPhoneRegist.dialogPhoneRegistAccount.show();
        }
    }
}

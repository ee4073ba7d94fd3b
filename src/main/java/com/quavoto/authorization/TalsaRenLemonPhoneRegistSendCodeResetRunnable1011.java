/*
 * Runs on the UI thread when the send-code reply has code 1011, re-enabling the send button and
 * restoring its label.
 */
package com.quavoto.authorization;

class TalsaRenLemonPhoneRegistSendCodeResetRunnable1011 implements Runnable {
    final TalsaRenLemonPhoneRegistSendCodeResponseListener outer;

    TalsaRenLemonPhoneRegistSendCodeResetRunnable1011(TalsaRenLemonPhoneRegistSendCodeResponseListener talsaRenLemonPhoneRegistSendCodeResponseListener) {
        this.outer = talsaRenLemonPhoneRegistSendCodeResponseListener;
    }

    @Override
    public void run() {
        // Nothing is reset unless both the button and the timer exist.
        if (TalsaRenLemonPhoneRegist.btPhoneRegistSend != null && TalsaRenLemonPhoneRegist.timer != null) {
            TalsaRenLemonPhoneRegist.btPhoneRegistSend.setSelected(true);
            TalsaRenLemonPhoneRegist.btPhoneRegistSend.setClickable(true);
            TalsaRenLemonPhoneRegist.btPhoneRegistSend.setText("发送验证码");
            // Cancelling stops later ticks from overwriting the restored label.
            TalsaRenLemonPhoneRegist.timer.cancel();
        }
    }
}

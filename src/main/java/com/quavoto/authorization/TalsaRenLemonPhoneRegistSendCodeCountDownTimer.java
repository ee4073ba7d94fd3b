package com.quavoto.authorization;

import android.os.CountDownTimer;

/**
 * Drives the send button label through the 60 s cooldown started by
 * TalsaRenLemonPhoneRegistSendCodeTimerRunnable.
 */
class TalsaRenLemonPhoneRegistSendCodeCountDownTimer extends CountDownTimer {
    final TalsaRenLemonPhoneRegistSendCodeTimerRunnable outer;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *   to {@link #start()} until the countdown is done and {@link #onFinish()}
     *   is called.
     * @param countDownInterval The interval along the way to receive
     *   {@link #onTick(long)} callbacks.
     */
    TalsaRenLemonPhoneRegistSendCodeCountDownTimer(TalsaRenLemonPhoneRegistSendCodeTimerRunnable talsaRenLemonPhoneRegistSendCodeTimerRunnable, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.outer = talsaRenLemonPhoneRegistSendCodeTimerRunnable;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 4 500 ms left shows "4s".
        TalsaRenLemonPhoneRegist.btPhoneRegistSend.setText((millisUntilFinished / 1000) + "s");
    }

    @Override
    public void onFinish() {
        // Re-enables the button only when the full countdown runs out. The 1011 and 333 reset
        // runnables do the same early.
        TalsaRenLemonPhoneRegist.btPhoneRegistSend.setSelected(true);
        TalsaRenLemonPhoneRegist.btPhoneRegistSend.setClickable(true);
        TalsaRenLemonPhoneRegist.btPhoneRegistSend.setText("发送验证码");
    }

}

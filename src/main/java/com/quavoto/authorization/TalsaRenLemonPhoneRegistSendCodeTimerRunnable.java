/*
 * Starts a 60-second countdown that ticks once per second. The timer is stored in the shared
 * static field, where the reset runnables find it to cancel it.
 */
package com.quavoto.authorization;

/** 
*  发送验证码计时器
*/
class TalsaRenLemonPhoneRegistSendCodeTimerRunnable implements Runnable {
	final TalsaRenLemonPhoneRegistSendCodeClickListener outer;

	TalsaRenLemonPhoneRegistSendCodeTimerRunnable(TalsaRenLemonPhoneRegistSendCodeClickListener talsaRenLemonPhoneRegistSendCodeClickListener) {
		this.outer = talsaRenLemonPhoneRegistSendCodeClickListener;
	}

	@Override
    public void run() {
        TalsaRenLemonPhoneRegist.timer = new TalsaRenLemonPhoneRegistSendCodeCountDownTimer(this, 60000, 1000);
        TalsaRenLemonPhoneRegist.timer.start();
    }
}

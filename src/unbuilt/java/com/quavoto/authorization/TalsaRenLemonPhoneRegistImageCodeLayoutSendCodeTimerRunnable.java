package com.quavoto.authorization;

import android.os.CountDownTimer;

class TalsaRenLemonPhoneRegistImageCodeLayoutSendCodeTimerRunnable implements Runnable {
    TalsaRenLemonPhoneRegistImageCodeLayoutSendCodeTimerRunnable(TalsaRenLemonPhoneRegistImageCodeLayoutSendCodeClickListener outer) {

    }

    public void run() {
        TalsaRenLemonPhoneRegist.timer = new CountDownTimer(60000L, 1000L) {
            public void onTick(long millisUntilFinished) {
                TalsaRenLemonPhoneRegist.btPhoneRegist2Send.setText(millisUntilFinished / 1000L + "s");
            }

            public void onFinish() {
                TalsaRenLemonPhoneRegist.btPhoneRegist2Send.setSelected(true);
                TalsaRenLemonPhoneRegist.btPhoneRegist2Send.setClickable(true);
                TalsaRenLemonPhoneRegist.btPhoneRegist2Send.setText("发送验证码");
            }
        };
        TalsaRenLemonPhoneRegist.timer.start();
    }
}

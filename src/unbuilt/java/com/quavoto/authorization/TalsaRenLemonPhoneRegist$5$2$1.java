package com.quavoto.authorization;

class TalsaRenLemonPhoneRegist$5$2$1 implements Runnable {
    TalsaRenLemonPhoneRegist$5$2$1(TalsaRenLemonPhoneRegist$5$2 outer) {

    }

    public void run() {
        if (TalsaRenLemonPhoneRegist.btPhoneRegist2Send != null && TalsaRenLemonPhoneRegist.timer != null) {
            TalsaRenLemonPhoneRegist.btPhoneRegist2Send.setSelected(true);
            TalsaRenLemonPhoneRegist.btPhoneRegist2Send.setClickable(true);
            TalsaRenLemonPhoneRegist.btPhoneRegist2Send.setText("发送验证码");
            TalsaRenLemonPhoneRegist.timer.cancel();
        }

    }
}

package com.quavoto.authorization;

class TalsaRenLemonPhoneRegist$6$1$1 implements Runnable {
	TalsaRenLemonPhoneRegist$6$1$1(TalsaRenLemonPhoneRegist$6$1 requestListener) {
	}

	/**
	 * Runs on the UI thread and does nothing while the dialog is null.
	 */
	public void run() {
		if (TalsaRenLemonPhoneRegist.dialogPhoneRegistAccount != null) {
			TalsaRenLemonPhoneRegist.dialogPhoneRegistAccount.show();
		}
	}
}

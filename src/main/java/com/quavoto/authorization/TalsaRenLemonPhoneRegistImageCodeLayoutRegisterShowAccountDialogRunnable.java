package com.quavoto.authorization;

class TalsaRenLemonPhoneRegistImageCodeLayoutRegisterShowAccountDialogRunnable implements Runnable {
	TalsaRenLemonPhoneRegistImageCodeLayoutRegisterShowAccountDialogRunnable(TalsaRenLemonPhoneRegistImageCodeLayoutRegisterResponseListener requestListener) {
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

/*
 * Runnable that, when run, dismisses TalsaRenLemonPhoneRegist's static account dialog only if it
 * exists and is currently showing.
 */
package com.quavoto.authorization;

class TalsaRenLemonPhoneRegistDismiss implements Runnable{

    TalsaRenLemonPhoneRegistDismiss() {
    }
	@Override
	public void run() {
		if (TalsaRenLemonPhoneRegist.dialogPhoneRegistAccount != null&& TalsaRenLemonPhoneRegist.dialogPhoneRegistAccount.isShowing()) {
			TalsaRenLemonPhoneRegist.dialogPhoneRegistAccount.dismiss();
		}
	}

}

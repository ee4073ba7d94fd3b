package com.quavoto.authorization;

import com.talsaren.android.TalsaRen;

/**
 * The answer listener of the phone screen's "link an account" request (TalsaRenLemonPhoneRegistAccountOkResponseListener),
 * as its follow-up runnables name it.
 */
interface AccountOkCallback extends TalsaRen.IRequestListener {
}

package com.quavoto.authorization;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenMyToast;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

class TalsaRenLemonPhoneRegistVoiceCodeResponseListener
  implements TalsaRen.IRequestListener
{
  final TalsaRenLemonPhoneRegistMessageDialogConfirmClickListener outer;

  TalsaRenLemonPhoneRegistVoiceCodeResponseListener(TalsaRenLemonPhoneRegistMessageDialogConfirmClickListener outer)
  {
    this.outer = outer;
  }

  public void onComplete(int code, String message, String data)
  {
    DLog.i("ElteLioLemonPhoneRegist", "code: " + code + "\nmessage: " + message + "\ndata: " + data);
    if (code == 0)
    {
      DLog.i("ElteLioLemonPhoneRegist", message);
      TalsaRenMyToast.showMessage(TalsaRenLemonPhoneRegist.context, message);
      return;
    }
    if (code == 150)
    {
      DLog.i("ElteLioLemonPhoneRegist", message);
      TalsaRenMyToast.showMessage(TalsaRenLemonPhoneRegist.context, message);
      return;
    }
    DLog.i("ElteLioLemonPhoneRegist", message);
    TalsaRenMyToast.showMessage(TalsaRenLemonPhoneRegist.context, message);
  }

  public void onIOException(IOException ex)
  {
    TalsaRenMyToast.showMessage(TalsaRenLemonPhoneRegist.context, ex.toString());
  }

  public void onFileNotFoundException(FileNotFoundException ex)
  {
    TalsaRenMyToast.showMessage(TalsaRenLemonPhoneRegist.context, ex.toString());
  }

  public void onMalformedURLException(MalformedURLException ex)
  {
    TalsaRenMyToast.showMessage(TalsaRenLemonPhoneRegist.context, ex.toString());
  }
}

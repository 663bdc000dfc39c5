package com.elletra.libchat.base;

class LoadingDialog$1
  implements Runnable
{
  LoadingDialog dialog;
  
  @Override
  public void run()
  {
    // Does nothing if the dialog is already hidden, so no timeout is reported.
    if (dialog.progressDialog.isShowing())
    {
      dialog.progressDialog.dismiss();
      if (dialog.callback != null) {
        dialog.callback.onTimeout();
      }
    }
  }
}

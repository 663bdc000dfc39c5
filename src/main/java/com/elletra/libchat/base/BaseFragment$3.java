package com.elletra.libchat.base;

class BaseFragment$3
  implements Runnable
{
  /**
   * Must be set before run, which dismisses fragment.loadingDialog.
   */
  BaseFragment fragment;
  
  @Override
  public void run()
  {
    fragment.loadingDialog.dismiss();
  }
}

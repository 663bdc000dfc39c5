package com.elletra.libchat.base;

class BaseFragment$2
  implements Runnable
{
  /**
   * Must be set before run, which shows fragment.loadingDialog.
   */
  BaseFragment fragment;
  
  @Override
  public void run()
  {
    fragment.loadingDialog.show();
  }
}

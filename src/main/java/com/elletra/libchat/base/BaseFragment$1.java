package com.elletra.libchat.base;

/**
 * On timeout, shows a toast through the fragment's showToast.
 */
class BaseFragment$1
  implements LoadingDialog.LoadingCallback
{
  BaseFragment fragment;
  
  @Override
  public void onTimeout()
  {
    fragment.showToast("请求超时");
  }
}

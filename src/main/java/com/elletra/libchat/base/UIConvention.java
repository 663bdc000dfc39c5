/*
 * Contract for a layout id and two setup steps that BaseFragment calls once its view is created.
 */
package com.elletra.libchat.base;

public interface UIConvention {

    int getLayoutId();

    void initView();

    void initData();
}

/*
 * Progress callbacks that loadAccount and its response call on the caller's behalf.
 */
package com.meltavex.mobile.android.chat;

public abstract interface PublicServiceSettingFragment$IProgressHandler
{
  public abstract void dismissProgressBar();

  public abstract void onFailed();

  public abstract void showProgressBar();
}

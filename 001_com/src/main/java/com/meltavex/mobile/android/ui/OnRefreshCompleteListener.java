/*
 * Callback interface whose single method, onRefreshComplete, takes no arguments and returns
 * nothing.
 */
package com.meltavex.mobile.android.ui;

public interface OnRefreshCompleteListener {
  
  public void onRefreshComplete();
  
  
}

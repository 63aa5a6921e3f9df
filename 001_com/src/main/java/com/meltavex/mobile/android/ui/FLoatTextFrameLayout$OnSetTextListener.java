/*
 * Callback interface with a single no-argument method, onSetText, held by FLoatTextFrameLayout.
 */
package com.meltavex.mobile.android.ui;

public interface FLoatTextFrameLayout$OnSetTextListener {

  void onSetText();


}

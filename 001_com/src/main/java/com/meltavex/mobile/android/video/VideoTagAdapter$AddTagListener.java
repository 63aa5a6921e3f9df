package com.meltavex.mobile.android.video;

/**
 * Held by VideoTagAdapter and read through getAddTagListener.
 */
public interface VideoTagAdapter$AddTagListener {
    public void onAddTagClicked();
  }

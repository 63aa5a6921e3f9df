package com.meltavex.mobile.android.video;

/**
 * Held by VideoTagAdapter and read through access$5000.
 */
public interface VideoTagAdapter$AddTagListener {
    public void onAddTagClicked();
  }

/*
 * Gets the current selected tag titles after each tag click.
 */
package com.meltavex.mobile.android.video;

import java.util.ArrayList;

public interface VideoTagInfoAdapter$AddTagListener {
    public void onTagsChanged(ArrayList<String> tags);
  }

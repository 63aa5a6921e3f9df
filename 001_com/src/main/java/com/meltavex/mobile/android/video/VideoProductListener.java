/*
 * Callbacks for a video product, each keyed by a long product key.
 */
package com.meltavex.mobile.android.video;

public interface VideoProductListener
{
  void onProductCompleted(long productKey);

  void onProductCancelled(long productKey);

  void onProductUrlReady(long productKey, String videoURL);

  void onProductProgress(long productKey, int progress);
}

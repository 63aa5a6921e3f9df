/*
 * Callbacks for start, percentage progress, success and failure of composing.
 */
package com.meltavex.mobile.android.video;

public interface IVideoComposeListener {
public void onComposeSuccess();
public void onComposeFailed();
public void onComposeStart();
public void onComposeProgress(int percent);
}

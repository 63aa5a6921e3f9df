/*
 * Playing callback that AudioMediaBinder stores and hands back through its setter and getter.
 */
package com.meltavex.mobile.android.service;

public interface AudioMediaBinder$OnPlayingListener {
    void onPlay();
}

/*
 * Runs on the UI thread to merge a loaded group-to-stamps map into the fragment's groupStamps map
 * and then rebind the fragment's views from it.
 */
package com.meltavex.mobile.android.publisher.photo.stamp.mini;

import java.util.HashMap;

class LoadedRunnable implements Runnable {
    private HashMap loadedMap;
    private FragmentLoadListener outer;

    LoadedRunnable(FragmentLoadListener listener, HashMap map) {
        this.outer = listener;
        this.loadedMap = map;
    }

    @Override
    public void run() {
        this.outer.fragment.groupStamps.putAll(this.loadedMap);
        this.outer.fragment.bindGroup();
    }
}

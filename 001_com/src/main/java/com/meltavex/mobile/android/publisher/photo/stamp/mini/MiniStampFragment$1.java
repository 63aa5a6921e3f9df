/*
 * Worker thread that calls the fragment's readCachedStamps, keeping cache reading and parsing off
 * the UI thread.
 */
package com.meltavex.mobile.android.publisher.photo.stamp.mini;

class MiniStampFragment$1 extends Thread {

    MiniStampFragment$1(MiniStampFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        super.run();
        this.fragment.readCachedStamps();
    }


    private MiniStampFragment fragment;
}

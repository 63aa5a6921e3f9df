/*
 * Declares a single callback, onAnimationEnd, for signalling that an animation has finished.
 */
package com.meltavex.mobile.android.live;

public interface LiveAninationListener {
    void onAnimationEnd();
}

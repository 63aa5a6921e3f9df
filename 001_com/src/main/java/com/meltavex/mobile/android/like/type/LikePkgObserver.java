/*
 * Callback contract: implementers receive a LikePkg through a single onPkgUpdated method.
 */
package com.meltavex.mobile.android.like.type;

public interface LikePkgObserver{

    void onPkgUpdated(LikePkg likePkg);
}

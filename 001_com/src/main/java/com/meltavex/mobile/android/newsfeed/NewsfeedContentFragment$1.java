/*
 * Runnable that calls refreshComplete on the outer fragment's listView, and does nothing while
 * that listView is still null.
 */
package com.meltavex.mobile.android.newsfeed;

class NewsfeedContentFragment$1 implements Runnable {
   private NewsfeedContentFragment outerFragment;

    NewsfeedContentFragment$1(NewsfeedContentFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    public void run() {
         if (outerFragment.listView != null) {
             outerFragment.listView.refreshComplete();
         }
     }
}

/*
 * Runnable that, once posted to the UI thread, calls access$11100 on the listener's outer fragment
 * with false.
 */
package com.meltavex.mobile.android.newsfeed;

class NewsfeedContentFragment$13$1 implements Runnable {
        private NewsfeedContentFragment$13 listener;

        NewsfeedContentFragment$13$1(NewsfeedContentFragment$13 listener) {
            this.listener = listener;
        }
        public void run() {
            NewsfeedContentFragment.access$11100(listener.outerFragment, false);
        }
    }

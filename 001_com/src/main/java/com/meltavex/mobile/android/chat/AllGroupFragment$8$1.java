/*
 * Runnable posted after a successful quit-room reply; it hides the fragment's progress bar.
 */
package com.meltavex.mobile.android.chat;

class AllGroupFragment$8$1 implements Runnable {
    private AllGroupFragment$8 outer;

    AllGroupFragment$8$1(AllGroupFragment$8 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.fragment.dismissProgressBar();
    }
}

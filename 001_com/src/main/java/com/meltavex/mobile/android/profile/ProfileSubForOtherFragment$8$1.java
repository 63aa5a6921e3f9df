/*
 * Runnable posted by the short-video response handler once no more pages exist; when run, it
 * switches the footer to its no-more-comments display.
 */
package com.meltavex.mobile.android.profile;

class ProfileSubForOtherFragment$8$1 implements Runnable {

    private ProfileSubForOtherFragment$8 callback;

    ProfileSubForOtherFragment$8$1(ProfileSubForOtherFragment$8 profileSubForOtherFragment$8) {
        this.callback = profileSubForOtherFragment$8;
    }

    @Override
    public void run() {
        this.callback.fragment.footerView.setShowFooterNoMoreComments();
    }
}

/*
 * Runnable that passes the fragment's currentEvents to adapter.setData. The field is read when the
 * runnable runs, so the adapter gets whichever list is current at that moment.
 */
package com.meltavex.mobile.android.profile;

class ProfileContentFragment$4 implements Runnable {

    private ProfileContentFragment fragment;

    ProfileContentFragment$4(ProfileContentFragment profileContentFragment) {
        this.fragment = profileContentFragment;
    }

    @Override
    public void run() {
        this.fragment.adapter.setData(this.fragment.currentEvents);
    }
}

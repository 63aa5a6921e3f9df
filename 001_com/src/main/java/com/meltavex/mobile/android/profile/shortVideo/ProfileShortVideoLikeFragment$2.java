/*
 * Shows the load-more footer while fewer videos are held than totalCount and hides it otherwise.
 * For example, 20 of 45 shows it and 45 of 45 hides it; a null list also hides it.
 */
package com.meltavex.mobile.android.profile.shortVideo;

class ProfileShortVideoLikeFragment$2 implements Runnable {
    private ProfileShortVideoLikeFragment fragment;
    ProfileShortVideoLikeFragment$2(ProfileShortVideoLikeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        if (fragment.videoList != null && fragment.videoList.size() < fragment.totalCount) {
            fragment.listView.setShowFooter();
        } else {
            fragment.listView.setHideFooter();
        }
    }

}

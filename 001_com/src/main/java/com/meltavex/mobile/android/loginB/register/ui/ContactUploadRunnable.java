/*
 * Runs on the UI thread after a contact upload reply and asks the owning RegisterAddFriend to
 * request recommended friends again.
 */
package com.meltavex.mobile.android.loginB.register.ui;

class ContactUploadRunnable implements Runnable {
    private ContactUploadResponse response;

    ContactUploadRunnable(ContactUploadResponse response) {
        this.response = response;
    }

    @Override
    public void run() {
        this.response.friend.loadRecommendFriends();
    }
}

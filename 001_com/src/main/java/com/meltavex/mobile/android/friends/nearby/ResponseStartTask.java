package com.meltavex.mobile.android.friends.nearby;

/**
 * First UI step of a user list reply: the loading indicator goes away before the page is shown.
 */
class ResponseStartTask implements Runnable {

    private final UserListResponseHandler handler;

    ResponseStartTask(UserListResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.fragment.hideLoading();
    }
}

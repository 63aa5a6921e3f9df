package com.meltavex.mobile.android.friends.nearby;

/**
 * Runs shortly after a user list page was shown: the filter icon of the title bar takes taps again.
 */
class ResponseSuccessDelayTask implements Runnable {

    private final UserListResponseHandler handler;

    ResponseSuccessDelayTask(UserListResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler.fragment.titleRightIcon != null) {
            handler.fragment.titleRightIcon.setClickable(true);
        }
    }
}

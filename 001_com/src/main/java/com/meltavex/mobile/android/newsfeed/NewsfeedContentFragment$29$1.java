/*
 * Runnable that shows the festival tips on the fragment once the festival-tip response handler
 * posts it to the UI thread.
 */
package com.meltavex.mobile.android.newsfeed;

class NewsfeedContentFragment$29$1 implements Runnable {
    private NewsfeedContentFragment$29 response;

    NewsfeedContentFragment$29$1(NewsfeedContentFragment$29 newsfeedContentFragment$29) {
        this.response = newsfeedContentFragment$29;
    }

    @Override // java.lang.Runnable
    public void run() {
        NewsfeedContentFragment.showFestivalTips(this.response.fragment);
    }
}

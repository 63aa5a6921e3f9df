/*
 * Runnable that hides the fragment's progress bar. The watcher reply listener posts it before it
 * looks at the reply, so the bar goes away on every reply.
 */
package com.meltavex.mobile.android.profile;

class ProfileContentFragment$AddWatcherAction$1$1 implements Runnable {
    private ProfileContentFragment$AddWatcherAction$1 listener;
    
    ProfileContentFragment$AddWatcherAction$1$1(final ProfileContentFragment$AddWatcherAction$1 listener) {
        super();
        this.listener = listener;
    }
    
    @Override
    public void run() {
        this.listener.action.fragment.dismissProgressBar();
    }
}

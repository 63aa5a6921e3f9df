/*
 * Action that asks ServiceProvider to add a watcher for one friend id. It passes a new
 * ProfileContentFragment$AddWatcherAction$1 as the reply listener and 10103 as a further argument.
 * After the request is handed off, it shows the progress bar and posts
 * ProfileContentFragment$AddWatcherAction$2 to change the watch button.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;

class ProfileContentFragment$AddWatcherAction implements ProfileContentFragment$Action {
    /**
     * The reply classes read activity for toasts and for showError, so it must be a BaseActivity.
     */
    BaseActivity activity;
    private long friendId;
    final ProfileContentFragment fragment;

    private ProfileContentFragment$AddWatcherAction(final ProfileContentFragment fragment,
            final BaseActivity activity, final long friendId) {
        super();
        this.fragment = fragment;
        this.activity = activity;
        this.friendId = friendId;
    }

    // The extra byte parameter only distinguishes this package-visible constructor from the private one.
    ProfileContentFragment$AddWatcherAction(final ProfileContentFragment profileContentFragment,
            final BaseActivity baseActivity, final long n, final byte ignored) {
        this(profileContentFragment, baseActivity, n);
    }

    /**
     * Sends the same request as execute, with the same listener type, the progress bar and the
     * button runnable, in the same order.
     */
    private void addWatcher() {
        final ProfileContentFragment$AddWatcherAction$1 profileContentFragment$AddWatcherAction$1 = new ProfileContentFragment$AddWatcherAction$1(
                this);
        ServiceProvider.addWatcher(this.friendId, profileContentFragment$AddWatcherAction$1, false, 10103);
        this.fragment.showProgressBar();
        this.fragment.runOnUiThread(new ProfileContentFragment$AddWatcherAction$2(this));
    }

    @Override
    public final void execute() {
        final ProfileContentFragment$AddWatcherAction$1 profileContentFragment$AddWatcherAction$1 = new ProfileContentFragment$AddWatcherAction$1(
                this);
        ServiceProvider.addWatcher(this.friendId, profileContentFragment$AddWatcherAction$1, false, 10103);
        this.fragment.showProgressBar();
        // The button change is posted rather than done directly, so it reaches the views on the UI
        // thread even if execute runs on another thread.
        this.fragment.runOnUiThread(new ProfileContentFragment$AddWatcherAction$2(this));
    }
}

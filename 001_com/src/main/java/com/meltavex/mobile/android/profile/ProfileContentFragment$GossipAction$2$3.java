/*
 * Runnable that reports the outcome of sending gossip. It shows one of two string resources as a
 * short toast, chosen by success, then calls InputPublisherFragment.markFinished.
 */
package com.meltavex.mobile.android.profile;

import android.widget.Toast;

import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.android.utils.Variables;

class ProfileContentFragment$GossipAction$2$3 implements Runnable {
    private ProfileContentFragment$GossipAction$2 listener;
    private boolean success;

    ProfileContentFragment$GossipAction$2$3(final ProfileContentFragment$GossipAction$2 listener, final boolean success) {
        super();
        this.listener = listener;
        this.success = success;
    }

    @Override
    public void run() {
        Toast.makeText(
                this.listener.action.activity,
                this.success ? Variables.context.getResources().getString(2131100711)
                        : Variables.context.getResources().getString(2131100445), Toast.LENGTH_SHORT)
                .show();
        // markFinished runs after the toast for both outcomes, not only on success.
        InputPublisherFragment.markFinished();
    }
}

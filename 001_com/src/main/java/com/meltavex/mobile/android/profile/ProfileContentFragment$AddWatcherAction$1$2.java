/*
 * Runnable that shows the message picked by the watcher reply listener as a short toast. Only when
 * the result was a success does it hide the watch layout and watch button and set model.x to true.
 */
package com.meltavex.mobile.android.profile;

import android.view.View;
import android.widget.Toast;

class ProfileContentFragment$AddWatcherAction$1$2 implements Runnable {
    private ProfileContentFragment$AddWatcherAction$1 listener;
    private String message;
    private boolean success;
    
    ProfileContentFragment$AddWatcherAction$1$2(final ProfileContentFragment$AddWatcherAction$1 listener, final String message, final boolean success) {
        super();
        this.listener = listener;
        this.message = message;
        this.success = success;
    }
    
    @Override
    public void run() {
        Toast.makeText(this.listener.action.activity, this.message, Toast.LENGTH_SHORT).show();
        // On failure only the toast appears, and the watch views stay visible.
        if (this.success) {
            this.listener.action.fragment.watchLayout.setVisibility(View.GONE);
            this.listener.action.fragment.watchButton.setVisibility(View.GONE);
            this.listener.action.fragment.model.x = true;
        }
    }
}

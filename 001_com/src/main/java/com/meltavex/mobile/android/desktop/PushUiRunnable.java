/*
 * Finishes a push on the UI thread by appending the new fragment, refreshing the cached top and
 * setting the header. With more than one entry, the badge is hidden and the head image becomes a
 * back arrow. For the first entry, the header adopts the fragment's mode, the fragment gets
 * onAnimation(null) and the menu bar is shown.
 */
package com.meltavex.mobile.android.desktop;

import android.view.View;

import com.meltavex.mobile.android.R;

class PushUiRunnable implements Runnable {
    private PushAsyncTask task;
    PushUiRunnable(PushAsyncTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.stack.fragments.add(task.fragment);
        task.stack.refreshTop();
        if (task.stack.size > 1) {
            if (task.stack.badgeView != null) {
                task.stack.badgeView.setVisibility(View.INVISIBLE);
            }
            task.stack.headImage
                    .setImageResource(R.drawable.left_arrow_selector);
        } else {
            task.stack.flipperHead.setMode(task.stack.topFragment);
            task.stack.topFragment.onAnimation(null);
            task.stack.flipperHead.showMenuBar();
        }

    }
    
}

/*
 * Removes the plain fragments tracked by a FlipperContentFragmentStack44 in a single transaction.
 * Then, on the UI thread, it empties the tracking list, recomputes the cached top and restores the
 * desktop header: the menu-slider head image, plus the badge when the chat or news count is
 * nonzero.
 */
package com.meltavex.mobile.android.desktop;

import android.os.AsyncTask;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseFragment;

import java.util.ArrayList;

class ClearAsyncTask extends AsyncTask<Void, Void, Void> {

    private FlipperContentFragmentStack44 stack;

    ClearAsyncTask(FlipperContentFragmentStack44 stack) {
        this.stack = stack;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Void doInBackground(Void... params) {
        // Only BaseFragment entries need removing here, because clear() has already sent the page
        // entries to the activity.
        FragmentTransaction tr = stack.fragmentManager.beginTransaction();
        for (Object fragment : stack.fragments) {
            // the pages among them went with the page host's clear
            if (fragment instanceof BaseFragment) {
                tr.remove((BaseFragment) fragment);
            }
        }

        // Allowing state loss lets the removal commit even if the activity has already saved its
        // instance state.
        tr.commitAllowingStateLoss();
        return null;
    }
    
    @Override
    protected void onPostExecute(Void result) {
        resetUi();
    }

    private void resetUi() {
        // The list is emptied only now, after the background step has walked it. refreshTop then
        // sets size to 0 and topFragment to null.
        stack.fragments.clear();
        stack.refreshTop();
        if (stack.badgeView != null
                && (DesktopActivity.chatCount != 0 || DesktopActivity.newsCount != 0)) {
            stack.badgeView.setVisibility(View.VISIBLE);
        }
        stack.headImage.setImageResource(R.drawable.menu_slider_selector);
        System.gc();
    }
}

/*
 * Tears down the tab pages. The background step removes every page fragment in one transaction.
 * The completion step, back on the main thread, resets each page with initContent and drops the
 * array.
 */
package com.meltavex.mobile.android.ui.base;

import android.os.AsyncTask;
import androidx.fragment.app.FragmentTransaction;

class BaseTabsFragment$removeAdapterTask extends
        AsyncTask<Void, Void, Void> {
    BaseTabsFragment$removeAdapterTask(BaseTabsFragment baseTabsFragment) {
        this.baseTabsFragment = baseTabsFragment;
    }

    private BaseTabsFragment baseTabsFragment;

    @Override
    protected Void doInBackground(Void... params) {
        FragmentTransaction fragmentTransaction = baseTabsFragment.fragmentManager2.beginTransaction();
        try {
            for (BaseFragment fragmet : baseTabsFragment.fragments) {
                fragmentTransaction.remove(fragmet);
            }

            // The commit is skipped once the host activity is finishing. Any exception, including
            // one from a null fragments array in the loop, is only printed.
            if (!baseTabsFragment.activity.isFinishing()) {
                fragmentTransaction.commit();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // fragments is null before getContentFragment has run or after an earlier completion step
        // has cleared it.
        if (baseTabsFragment.fragments == null) {
            return;
        }
        for (int i = 0; i < baseTabsFragment.fragments.length; i++) {
            baseTabsFragment.fragments[i].initContent();
            // Each slot is nulled after its reset, and then the host's array reference itself.
            baseTabsFragment.fragments[i] = null;
        }

        baseTabsFragment.fragments = null;
    }
}

/*
 * Attaches the adapter one step later. The background step does nothing, so setAdapter runs in
 * onPostExecute on the main thread, after getContentFragment and onCreateView have returned.
 */
package com.meltavex.mobile.android.ui.base;

import android.os.AsyncTask;

class BaseTabsFragment$setAdapterTask extends
        AsyncTask<Void, Void, Void> {
    BaseTabsFragment$setAdapterTask(BaseTabsFragment baseTabsFragment) {
        this.baseTabsFragment = baseTabsFragment;
    }

    private BaseTabsFragment baseTabsFragment;

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        /** 为ViewPager设置Adapter */
        baseTabsFragment.viewPager.setAdapter(baseTabsFragment.pagerAdapter);
    }
}

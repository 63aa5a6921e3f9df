package com.meltavex.mobile.android.webview;

import android.os.AsyncTask;

class StartAppWebViewActivity$PushAsyncTask extends AsyncTask
{
    private StartAppWebViewActivity activity;

    private StartAppWebViewActivity$PushAsyncTask(StartAppWebViewActivity activity)
    {
        this.activity = activity;
    }

    StartAppWebViewActivity$PushAsyncTask(StartAppWebViewActivity activity, byte ignored)
    {
        this(activity);
    }

    // Adds the web view fragment to its container and commits the transaction.
    private Void commitFragment()
    {
        activity.fragmentManager.beginTransaction().add(activity.containerId, activity.fragment).commit();
        return null;
    }

    @Override
    protected Object doInBackground(Object[] paramArrayOfObject)
    {
        return commitFragment();
    }
}

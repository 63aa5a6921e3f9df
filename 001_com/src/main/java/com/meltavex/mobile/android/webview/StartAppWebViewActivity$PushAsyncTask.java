package com.meltavex.mobile.android.webview;

import android.os.AsyncTask;

import com.meltavex.mobile.android.ui.base.fragment.FragmentManager$AnimationType;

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

    // Pushes the web view screen, with the fragment's arguments, onto the activity's screen stack
    // in its container (on the UI thread).
    private Void commitFragment()
    {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.fragmentManager.pushFragment(AppWebViewFragment.class, activity.fragment.args, null,
                        activity.containerId, FragmentManager$AnimationType.PUSH);
            }
        });
        return null;
    }

    @Override
    protected Object doInBackground(Object[] paramArrayOfObject)
    {
        return commitFragment();
    }
}

package com.meltavex.mobile.android.webview;

public class LBSWebViewFragment
        extends BaseWebViewFragment
{
    @Override
    protected final void onPrepare()
    {
    }
}

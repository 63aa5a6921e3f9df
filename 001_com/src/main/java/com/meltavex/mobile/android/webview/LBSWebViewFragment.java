package com.meltavex.mobile.android.webview;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

public class LBSWebViewFragment
        extends BaseWebViewFragment
{
    /**
     * Opens url in its own page under title. backText was the label of the old text back button;
     * the title bar's back button shows an icon, so it is not shown.
     */
    public static void show(Context context, String backText, String title, String url)
    {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_URL, url);
        TerminalIAcitvity.show(context, LBSWebViewFragment.class, args);
    }

    @Override
    protected final void onPrepare()
    {
    }
}

/*
 * A BaseWebViewFragment whose only change is the fixed title 运营推广.
 */
package com.meltavex.mobile.android.webview;

public class PushWebViewFragment
        extends BaseWebViewFragment
{
    @Override
    public final String getTitle()
    {
        return "运营推广";
    }
}

package com.meltavex.mobile.android.ui.share;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

/**
 * The title of a shared link: a tap opens the link in the browser.
 */
public class LinkTitleClickListener implements View.OnClickListener {

    private final ShareLinkComment activity;

    public LinkTitleClickListener(ShareLinkComment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String url = activity.getShareUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}

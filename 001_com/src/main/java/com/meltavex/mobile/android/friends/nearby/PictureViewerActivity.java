package com.meltavex.mobile.android.friends.nearby;

import android.app.Activity;
import android.os.Bundle;

import com.meltavex.mobile.android.chat.ChatImageViewActivity;
import com.meltavex.mobile.android.ui.base.BaseActivity;

import java.util.ArrayList;

/**
 * Opens a list of picture URLs in the app's picture viewer (ChatImageViewActivity), starting at
 * index.
 */
public final class PictureViewerActivity {

    private PictureViewerActivity() {
    }

    /**
     * Each URL serves as the small, large and local address of its picture. Nothing opens unless
     * the activity is a BaseActivity.
     */
    public static void show(Activity activity, ArrayList<String> urls, int index) {
        if (!(activity instanceof BaseActivity) || urls == null) {
            return;
        }
        ArrayList<Bundle> images = new ArrayList<Bundle>();
        for (String url : urls) {
            Bundle bundle = new Bundle();
            bundle.putString("small_url", url);
            bundle.putString("large_url", url);
            bundle.putString("local_url", url);
            images.add(bundle);
        }
        ChatImageViewActivity.show((BaseActivity) activity, images, index);
    }
}

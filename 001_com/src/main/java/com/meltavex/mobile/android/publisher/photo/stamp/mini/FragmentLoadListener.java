/*
 * Receives the result of a group stamp load and, when it is a non-empty map, hands it to the UI
 * thread through LoadedRunnable so the fragment can merge and show it.
 */
package com.meltavex.mobile.android.publisher.photo.stamp.mini;

import com.meltavex.mobile.android.utils.Methods;

import java.util.HashMap;
import java.util.Map;

class FragmentLoadListener implements StampLoadListener {
    final MiniStampGroupFragment fragment;

    FragmentLoadListener(MiniStampGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadStarted() {
    }

    @Override
    public final void onLoaded(Object object) {
        if ((object instanceof Map)) {
            HashMap map = (HashMap) object;
            // Empty results are dropped, so the fragment's views stay unbound after such a load.
            if (!Methods.isEmpty(map)) {
                this.fragment.activity.runOnUiThread(new LoadedRunnable(this, map));
            }
        }
    }
}

/*
 * A Handler that holds its fragment only through a WeakReference, so queued messages do not keep
 * the fragment alive. handleMessage reacts only to MSG_UPDATE_POSITION. TouchEventHandler lets
 * another class hand out its instance of this handler.
 */
package com.meltavex.mobile.android.profile.ProfileHeader;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;

import java.lang.ref.WeakReference;

public class HeadLayoutPositionChangeHandler extends Handler {

    public static final int MSG_UPDATE_POSITION = 2;

    public interface TouchEventHandler {

        public HeadLayoutPositionChangeHandler getHandler();
    }

    /**
     * Fragment reference
     */
    private WeakReference<? extends BaseFragment> fragmentRef;

    /**
     * The reference may be null; handleMessage checks for that before dereferencing it.
     */
    public HeadLayoutPositionChangeHandler(WeakReference<? extends BaseFragment> fragment) {
        this.fragmentRef = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == MSG_UPDATE_POSITION) {
            msg.getData();
            if (fragmentRef != null) {
                fragmentRef.get();
            }
        }
    }
}

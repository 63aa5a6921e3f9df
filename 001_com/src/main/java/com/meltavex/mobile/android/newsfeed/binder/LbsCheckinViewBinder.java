/*
 * Passes its type and fragment to NewsfeedViewBinder and leaves both subclass hooks empty, so it
 * looks up no extra views and binds nothing beyond what the base class does.
 */
package com.meltavex.mobile.android.newsfeed.binder;

import android.view.View;

import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;

public class LbsCheckinViewBinder extends NewsfeedViewBinder {

    public LbsCheckinViewBinder(int type, BaseFragment fragment) {
        super(type, fragment);
    }

    @Override
    protected void bindExtra(NewsfeedEvent newsfeedEvent) {
    }

    @Override
    protected void initSubViews(View view) {
        
    }
}

/*
 * Keeps a container layout together with its live-room fragment's activity. It can move the input
 * layout into a new ScrollView at the same child index, so the input keeps its stacking position
 * among its siblings.
 */
package com.meltavex.mobile.android.live.switchOrientation;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.BaseLiveRoomFragment;
import com.meltavex.mobile.android.live.view.LiveInputLayout;

public class LandscapeWorkManager {
    private FrameLayout containerLayout;
    private BaseLiveRoomFragment mBaseLiveRoomFragment;
    private Activity mActivity;


    /**
     * The constructor is private, so instances can only be made inside this class. The activity is
     * read from the fragment, so the fragment must be non-null.
     */
    private LandscapeWorkManager(FrameLayout containerLayout, BaseLiveRoomFragment baseLiveRoomFragment) {
        this.containerLayout = containerLayout;
        this.mBaseLiveRoomFragment = baseLiveRoomFragment;
        this.mActivity = mBaseLiveRoomFragment.mActivity;
    }

    private void wrapInputLayoutInScrollView() {
        LiveInputLayout inputLayout = (LiveInputLayout) containerLayout.findViewById(R.id.input_layout);

        int index = containerLayout.indexOfChild(inputLayout);
        containerLayout.removeView(inputLayout);
        ScrollView wrapper = new ScrollView(mActivity);
        ViewGroup.LayoutParams lp = inputLayout.getLayoutParams();
        // The cast needs the input's params to be FrameLayout.LayoutParams. The wrapper takes them
        // over, and the input then fills the wrapper.
        wrapper.setLayoutParams((FrameLayout.LayoutParams) lp);
        containerLayout.addView(wrapper, index);
        wrapper.addView(inputLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }
}

package com.meltavex.mobile.android.places;

import android.view.LayoutInflater;

import com.meltavex.mobile.android.ui.AvatarLoader;
import com.meltavex.mobile.android.ui.BaseActivity;
import com.meltavex.mobile.android.ui.feed.FeedItemView;

/**
 * A feed row of a place's section list; a FeedItemView whose taps can be switched off and whose
 * avatars come from the section list's loader.
 */
public class FeedItemHolder extends FeedItemView {

    private final C_SectionListAdapter sectionAdapter;

    public FeedItemHolder(C_SectionListAdapter sectionAdapter, BaseActivity activity, LayoutInflater inflater) {
        super(activity, inflater);
        this.sectionAdapter = sectionAdapter;
        rootView.setTag(this);
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void setAvatarLoader(AvatarLoader avatarLoader) {
        this.avatarLoader = avatarLoader;
    }
}

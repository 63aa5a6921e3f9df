package com.meltavex.mobile.android.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.feed.fragments.HomeFeedFragment;

/**
 * 首页(发现)tab: holds the home feed as a child fragment; refreshHome reloads it.
 */
public class HomeFragment extends Fragment {

    private static final String TAG_HOME_FEED = "HomeFeed";

    private HomeFeedFragment homeFeedFragment;

    public static HomeFragment newInstance(Bundle arguments) {
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A feed restored by the child FragmentManager is reused rather than added a second time.
        Fragment restored = getChildFragmentManager().findFragmentByTag(TAG_HOME_FEED);
        if (restored instanceof HomeFeedFragment) {
            homeFeedFragment = (HomeFeedFragment) restored;
        } else {
            homeFeedFragment = new HomeFeedFragment();
            homeFeedFragment.setArguments(getArguments());
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_home_content, homeFeedFragment, TAG_HOME_FEED)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Reloads the home feed. Before the view exists there is no feed yet, so nothing is done.
     */
    public void refreshHome() {
        if (homeFeedFragment != null && homeFeedFragment.isAdded()) {
            homeFeedFragment.loadData();
        }
    }
}

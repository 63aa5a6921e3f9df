package com.meltavex.mobile.android.feed.activitys;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.mobile.android.feed.activitys.contracts.PersonalFeedActivityContract;
import com.meltavex.mobile.android.feed.activitys.presenters.PersonalFeedActivityPresenter;
import com.meltavex.mobile.android.profile.ProfileSubFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

/**
 * 个人动态页: the user's feeds (the profile feed page of that uid) in a page of its own. Only the
 * signed-in user's own feed can be pulled to refresh.
 */
public class PersonalFeedActivity extends TerminalIAcitvity implements PersonalFeedActivityContract.View {

    private PersonalFeedActivityPresenter presenter;

    public static void show(Context context, long uid) {
        Bundle args = new Bundle();
        args.putString("type", "profile_minifeed");
        args.putLong("uid", uid);
        args.putLong("userId", uid);
        args.putLong("param_uid", uid);
        new TerminalIAcitvity.WrapIntent(context, ProfileSubFragment.class, args, null, PersonalFeedActivity.class).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = new PersonalFeedActivityPresenter(this);
        Bundle args = getIntent() == null ? null : getIntent().getBundleExtra(KEY_FRAGMENT_ARGS);
        presenter.initData(args == null ? new Bundle() : args);
        super.onCreate(savedInstanceState);
    }

    /**
     * Passed to the feed page before it is built: it turns the list's pull-to-refresh on or off.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        Bundle args = getIntent() == null ? null : getIntent().getBundleExtra(KEY_FRAGMENT_ARGS);
        if (args != null) {
            args.putBoolean("refreshable", refreshing);
            getIntent().putExtra(KEY_FRAGMENT_ARGS, args);
        }
    }

    /** The feed page shows its own loading and empty states. */
    @Override
    public void showRootLayoutStatus(int status) {
    }

    @Override
    protected void onDestroy() {
        presenter.unBindPresenter();
        super.onDestroy();
    }
}

/*
 * Reads the user id of the feed being shown from the launch bundle and tells the view whether that
 * feed belongs to the signed-in user.
 */
package com.meltavex.mobile.android.feed.activitys.presenters;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.obvadex.renren.android.lib.base.managers.UserManager;
import com.obvadex.renren.android.lib.base.presenters.BaseBindPresenter;
import com.meltavex.mobile.android.feed.activitys.contracts.PersonalFeedActivityContract;

public class PersonalFeedActivityPresenter extends BaseBindPresenter<PersonalFeedActivityContract.View> implements PersonalFeedActivityContract.Presenter {
    private long uid;

    public PersonalFeedActivityPresenter(PersonalFeedActivityContract.View view) {
        super(view);
    }

    @Override
    public void initData(@NonNull Bundle bundle) {
        uid = bundle.getLong("param_uid");
        // Passes true only when the ids are equal; a missing "param_uid" reads as 0.
        getView().setRefreshing(uid == UserManager.INSTANCE.getUserInfo().uid);
    }
}

/*
 * Loads one user's medal titles and hands them to the attached view. loadMedals requests the list
 * for ownerId and logs the raw reply. It parses the reply with Gson into ProfileTitleListBean and,
 * when result is 0, passes liveActivityMedalInfoList to onTitleListLoaded if the view is still
 * attached.
 */
package com.meltavex.mobile.android.profile.presenters;

import android.content.Context;

import androidx.annotation.NonNull;

import com.obvadex.renren.android.lib.base.presenters.BasePresenter;
import com.obvadex.renren.android.lib.base.utils.L;
import com.google.gson.Gson;
import com.meltavex.mobile.android.profile.iviews.IProfileTitleListView;
import com.meltavex.mobile.android.profile.model.ProfileTitleListBean;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

public class ProfileTitleListPresenter extends BasePresenter<IProfileTitleListView> {
    public ProfileTitleListPresenter(@NonNull Context context, IProfileTitleListView baseView) {
        super(context, baseView);
    }

    public void loadMedals(long ownerId) {
        ServiceProvider.getMedalList(ownerId, new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable error) {
                if (jsonValue == null) return;
                L.e(jsonValue.toJsonString());
                ProfileTitleListBean profileTitleListBean = new Gson().fromJson(jsonValue.toJsonString(), ProfileTitleListBean.class);
                // Unlike the edit-profile calls, success here is result 0. Any other value drops
                // the list without notice.
                if (profileTitleListBean.result == 0) {
                    if (getBaseView() != null) {
                        getBaseView().onTitleListLoaded(profileTitleListBean.liveActivityMedalInfoList);
                    }
                }
            }
        }, false);
    }
}

/*
 * Handles the visitor-list response. On success it compares the server's total count with the
 * total stored by VisitorIncSyncUtil, adds the difference to the stored badge count, and saves the
 * new state through the helper. Every outcome, including an error, ends by posting a badge refresh
 * to the UI thread, which reads the stored badge count back.
 */
package com.meltavex.mobile.android.profile.ProfileHeader;

import android.text.TextUtils;

import com.meltavex.mobile.android.profile.model.ProfileVisitor;
import com.meltavex.mobile.android.profile.oct.VisitorIncSyncUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

class Profile2016HeaderWatcherFansVisitorsHelper$6 implements INetResponse {
    final Profile2016HeaderWatcherFansVisitorsHelper helper;

    Profile2016HeaderWatcherFansVisitorsHelper$6(Profile2016HeaderWatcherFansVisitorsHelper helper) {
        this.helper = helper;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
        JsonObject json = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, json)) {
            int totalVisitors = (int) json.getNum("count");
            int storeVisitors = VisitorIncSyncUtil.getVisitorCount();
            int storeBadges = VisitorIncSyncUtil.getBadgeCount();
            ArrayList<ProfileVisitor> storeProfileVisitors = VisitorIncSyncUtil.parseVisitors(json);

            if (storeProfileVisitors.size() > 0) {
                ProfileVisitor profileVisitor = storeProfileVisitors.get(0);
                if (!TextUtils.isEmpty(profileVisitor.headUrl)) {
                    // The increase since the last stored total is added to the stored badge count.
                    // For example, a stored total of 10 with a badge of 2 and a new total of 13
                    // gives a badge of 5.
                    int incVisitors = totalVisitors - storeVisitors;
                    int badges = storeBadges + incVisitors;
                    helper.updateVisitorState(true, profileVisitor.headUrl, totalVisitors, badges);
                    helper.activity.runOnUiThread(new Profile2016HeaderWatcherFansVisitorsHelper$6$1(this));

                } else {
                    helper.activity.runOnUiThread(new Profile2016HeaderWatcherFansVisitorsHelper$6$2(this));
                }

            } else {
                helper.activity.runOnUiThread(new Profile2016HeaderWatcherFansVisitorsHelper$6$3(this));
            }
            // recentVisitorCount is updated whenever the response passes noError, even when no
            // visitor or head URL was found.
            helper.mProfileModel.recentVisitorCount = totalVisitors;

        } else {
            helper.activity.runOnUiThread(new Profile2016HeaderWatcherFansVisitorsHelper$6$4(this));
        }
    }
}

/*
 * Callback for the group-info network request started by requestGroupInfo. parseResponse splits
 * each JSON object response into a status and a body. On success the fragment's group info, role
 * and type are updated and stored, and a DataLoadTask in mode 4 writes them to the database. On a
 * network error, and on most other errors, a mode-3 task instead rebuilds the group info from the
 * locally stored room. The final runnable then ends the refresh and loading indicators.
 */
package com.meltavex.mobile.android.lbsgroup.groupfeed;

import android.util.Pair;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.nearby.BaseNearbyUserFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class NewLbsGroupFeedFragment$11 implements INetResponse {
    /**
     * True when the request comes from a pull-down or a refresh broadcast ($5), false on the first
     * load from initViews; it decides which runnable follows success.
     */
    private boolean refreshOnly;
    final NewLbsGroupFeedFragment fragment;

    NewLbsGroupFeedFragment$11(NewLbsGroupFeedFragment fragment, boolean refreshOnly) {
        this.fragment = fragment;
        this.refreshOnly = refreshOnly;
    }

    @Override
    public void response(INetRequest request, JsonValue response) {
        // Responses that are not JSON objects skip all handling and only reach the reset at the
        // end.
        if (response instanceof JsonObject) {
            Pair checkResult = BaseNearbyUserFragment.parseResponse(response, request);
            final JsonObject responseJson = (JsonObject) checkResult.second;

            switch ((BaseNearbyUserFragment.NoErrorResult) checkResult.first) {
                case NOERROR: {
                    this.fragment.groupInfo.updateFromJson(responseJson);
                    GroupManager.INSTANCE.storeGroupInfo(this.fragment.groupInfo);
                    // userRole and groupType are copied out of groupInfo because $12 and
                    // canShowFeeds read these fragment fields, not groupInfo.
                    this.fragment.userRole = this.fragment.groupInfo.identity;
                    this.fragment.groupType = this.fragment.groupInfo.groupType;
                    this.fragment.feedLoadMode = 4;
                    // A task that has not yet reached its isCancelled check in loadData sends no
                    // database request, so cancelling it first stops a stale mode from running.
                    if (this.fragment.dataLoadTask != null) {
                        this.fragment.dataLoadTask.cancel(true);
                    }

                    this.fragment.dataLoadTask = new NewLbsGroupFeedFragment$DataLoadTask(this.fragment);
                    this.fragment.dataLoadTask.execute(new Integer[]{Integer.valueOf(this.fragment.feedLoadMode)});
                    // On a first load $12 is posted to show the feeds or the no-permission notice;
                    // on a refresh, $11$1 is posted to reload the feed list instead.
                    if (!this.refreshOnly) {
                        this.fragment.runOnUiThread(new NewLbsGroupFeedFragment$12(this.fragment));
                        break;
                    }
                    this.fragment.runOnUiThread(new NewLbsGroupFeedFragment$11$1(this));
                    break;
                }
                case NETWORKERROR: {
                    Methods.showToast(R.string.group_network_error, false);
                    // Mode 3 makes DataLoadTask rebuild groupInfo from the stored room, so the
                    // page falls back to local data after a network failure.
                    this.fragment.feedLoadMode = 3;
                    if (this.fragment.dataLoadTask != null) {
                        this.fragment.dataLoadTask.cancel(true);
                    }

                    this.fragment.dataLoadTask = new NewLbsGroupFeedFragment$DataLoadTask(this.fragment);
                    this.fragment.dataLoadTask.execute(new Integer[]{Integer.valueOf(this.fragment.feedLoadMode)});
                    break;
                }
                case OTHERERROR: {
                    long errorCode = responseJson.getNum("error_code");
                    String errorMsg = responseJson.getString("error_msg");

                    // Only error code 27100 shows the message and closes the page through $11$2;
                    // any other code shows the message and falls back to the stored room, like a
                    // network error.
                    if (errorCode == 27100) {
                        Methods.showToast(errorMsg, false);
                        this.fragment.runOnUiThread(new NewLbsGroupFeedFragment$11$2(this));
                    } else {
                        Methods.showToast(errorMsg, false);
                        this.fragment.feedLoadMode = 3;
                        if (this.fragment.dataLoadTask != null) {
                            this.fragment.dataLoadTask.cancel(true);
                        }

                        this.fragment.dataLoadTask = new NewLbsGroupFeedFragment$DataLoadTask(this.fragment);
                        this.fragment.dataLoadTask.execute(new Integer[]{Integer.valueOf(this.fragment.feedLoadMode)});
                    }

                    // On a first load $12 is posted for both error branches, including after 27100
                    // has already queued the pop.
                    if (!this.refreshOnly) {
                        this.fragment.runOnUiThread(new NewLbsGroupFeedFragment$12(this.fragment));
                    }
                    break;
                }
                default:
                    break;
            }
        }

        // Runs after every branch, including non-object responses and the default case, so each
        // response ends the pull-to-refresh state and the loading indicator.
        this.fragment.runOnUiThread(new NewLbsGroupFeedFragment$11$3(this));
    }
}

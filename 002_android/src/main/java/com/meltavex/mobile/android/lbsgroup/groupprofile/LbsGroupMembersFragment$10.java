/*
 * Handles the response to a page-of-members request. A successful result is parsed, the paging
 * counters advance, and the list update is posted to the UI thread as
 * LbsGroupMembersFragment$10$1. Failures are reported on the list view. The progress bar is
 * dismissed on every path, including responses that are not JSON objects.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.util.Pair;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.friends.nearby.BaseNearbyUserFragment;
import com.meltavex.mobile.android.network.talk.db.orm.util.Log;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LbsGroupMembersFragment$10 implements INetResponse {
    final LbsGroupMembersFragment fragment;

    LbsGroupMembersFragment$10(LbsGroupMembersFragment fragment) {
        this.fragment = fragment;
    }

    public void response(INetRequest request, JsonValue response) {

        if (response instanceof JsonObject) {
            // checkResponse yields the outcome as first and the JSON body as second.
            Pair data = BaseNearbyUserFragment.checkResponse(response, request);
            switch ((BaseNearbyUserFragment.NoErrorResult) data.first) {
                case NOERROR:
                    fragment.mUserListView.notifyLoadSuccess();
                    final LbsGroupMembersFragment$FreshmanMembersResponseData responseData
                            = LbsGroupMembersFragment$FreshmanMembersResponseData.parse((JsonObject) data.second);
                    // offset advances by the server's count. With offset 40 and count 40, the next
                    // page starts at 80. lastPageCount later decides whether the footer stays.
                    fragment.lastPageCount = (int) ((JsonObject) data.second).getNum("count");
                    fragment.offset += fragment.lastPageCount;
                    fragment.runOnUiThread(new LbsGroupMembersFragment$10$1(this, responseData));
                    break;
                case NETWORKERROR:
                    Log.d("devuser", "getMembersListByPageRequest NETWORKERROR");
                    // The full-screen network error appears only when nothing is displayed yet.
                    // Otherwise the rows stay, and only the list reports the error.
                    if (fragment.displayMembers.size() == 0) {
                        fragment.runOnUiThread(new LbsGroupMembersFragment$9(fragment));
                    }
                    fragment.mUserListView.notifyLoadError(RenrenApplication.getContext().getResources().getString(R.string.network_exception));
                    break;

                default:
                    fragment.mUserListView.notifyLoadError(RenrenApplication.getContext().getResources().getString(R.string.dialog_message_get_failed));

            }
        }
        fragment.dismissProgressBar();
    }
}

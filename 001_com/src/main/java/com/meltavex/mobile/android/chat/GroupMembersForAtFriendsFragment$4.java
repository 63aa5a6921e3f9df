/*
 * Network callback for one members page. For a JSON object response it ends pull-to-refresh and
 * classifies the result through the shared parser. On success it parses the members, records the
 * count and posts the UI update; error results show a message in the list instead. Loading is
 * finished on every call, including non-object responses.
 */
package com.meltavex.mobile.android.chat;

import android.util.Pair;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.friends.nearby.BaseNearbyUserFragment;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class GroupMembersForAtFriendsFragment$4 implements INetResponse {
final GroupMembersForAtFriendsFragment fragment;
	
	GroupMembersForAtFriendsFragment$4(GroupMembersForAtFriendsFragment fragment){
	    this.fragment=fragment;
	}
		
    @Override
    public void response(INetRequest request, JsonValue response, Throwable error) {

        if (response instanceof JsonObject) {
            fragment.layoutHolder.listView.refreshComplete();
            fragment.isRefreshing = false;
            Pair<BaseNearbyUserFragment.NoErrorResult, JsonObject> parseResponse = BaseNearbyUserFragment.parseResponse(response, request);
            switch(parseResponse.first){
            case NOERROR:
                GroupMembersForAtFriendsFragment$FreshmanMembersResponseData responseData = GroupMembersForAtFriendsFragment$FreshmanMembersResponseData.parse(parseResponse.second);
                //把总数设置进去
                fragment.responseCount = (int) parseResponse.second.getNum("count");
                fragment.totalLoaded += fragment.responseCount ;
                // Showing the members is posted through the fragment's runOnUiThread.
                fragment.runOnUiThread(new GroupMembersForAtFriendsFragment$4$1(this, responseData));
                break;
            case NETWORKERROR:
                fragment.layoutHolder.listView.showError(RenrenApplication.getContext().getResources().getString(R.string.parse_error_network));
                break;
            default:
                fragment.layoutHolder.listView.showError(RenrenApplication.getContext().getResources().getString(R.string.parse_error_data));
                break;
            }

        }
        // Runs even for null or non-object responses, so the progress bar is dismissed and the
        // list reloaded whatever the outcome.
        fragment.finishLoading();
    }
}

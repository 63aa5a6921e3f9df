/*
 * Callback for one page of activity participants that updates the owning fragment's shared state.
 * On success it clears the list when refreshing, appends the parsed members, advances the offset
 * and updates the has-more flag, then refreshes the adapter, footer and empty view on the UI
 * thread. On a network error it shows a footer error, and shows the empty error view only if no
 * members are loaded. Every response, including one that is not a JSON object, ends by hiding the
 * progress bar and ending the pull-to-refresh and load-more states.
 */
package com.meltavex.mobile.android.lbsgroup.activities;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.lbsgroup.model.FreshmanMembersData;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LbsGroupActivityDetailParticipants$MembersResponse implements INetResponse {
	final LbsGroupActivityDetailParticipants participants;

	LbsGroupActivityDetailParticipants$MembersResponse(LbsGroupActivityDetailParticipants fragment) {
		participants = fragment;
	}

	@Override
	public void response(INetRequest request, JsonValue value,Throwable error) {
		// A response that is not a JSON object skips straight to the final UI cleanup.
		if((value instanceof JsonObject)){
			JsonObject result = (JsonObject)value;
			if(Methods.noError(request, result)){
				// Clearing only when refreshing makes a refresh replace the list, while load-more
				// appends to it.
				if(participants.refreshing)participants.members.clear();

				// The server's hasmore flag is stored first and then overridden to 0 below if the
				// page is empty.
				participants.hasMore = (int) result.getNum("hasmore");
				final JsonArray infos= result.getJsonArray("activity_member_list");
				if(infos!=null&&infos.size()>0){
					// The next request starts after everything received so far; for example,
					// offset 40 plus a page of 25 gives 65.
					participants.offset+=infos.size();
					for(int i=0;i<infos.size();i++){
						FreshmanMembersData member = new FreshmanMembersData();
						final JsonObject user = (JsonObject)infos.get(i);

						member.id   = user.getNum("user_id");
						member.name = user.getString("user_name");
						member.headUrl = user.getString("user_head_url");
						member.school = user.getString("school_name");
						participants.members.add(member);
					}
				}else{
					// An empty or missing page stops paging even if the server reported more.
					participants.hasMore = 0;
				}

				// List and view changes are posted to the UI thread because this callback may run
				// elsewhere.
				participants.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						participants.adapter.setMembers(participants.members);
						participants.adapter.notifyDataSetChanged();

						// The footer stays visible only while more pages are expected.
						if(participants.hasMore == 0) participants.mActivityParticipantListView.setHideFooter(); else participants.mActivityParticipantListView.setShowFooter();

						if(participants.members.size()>0){
							participants.emptyErrorView.hide();
						}else{
							participants.emptyErrorView.showEmptyText(2131231328, RenrenApplication.getContext().getString(R.string.newsfeed_replydetail_null_participants));
						}
					}
				});
			}else if(Methods.isNetworkError(result)){
				participants.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						participants.mActivityParticipantListView.setHideFooter();
						participants.mActivityParticipantListView.showFooterError(RenrenApplication.getContext().getResources().getString(R.string.common_network_exception));
					}
				});

				// The empty error view is shown only when nothing is loaded, so a failed load-more
				// keeps the existing rows.
				if(participants.members.size()==0)participants.showEmptyView();
			}
		}

		// This runs after every response so the spinners never stay on after success, failure or
		// an unexpected body.
		participants.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(participants.isInitProgressBar())participants.dismissProgressBar();
				participants.mActivityParticipantListView.refreshComplete();
				participants.mActivityParticipantListView.notifyLoadMoreComplete();
			}
		});
	}
}

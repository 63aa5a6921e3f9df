/*
 * Fragment that lists the people taking part in a group activity, with pull-to-refresh and
 * load-more paging. start pushes it with the activity and group ids, and onCreateView reads them
 * back and wires the list view, adapter and empty view. Each load goes through fetchMembers, which
 * resets paging on refresh and calls the service with the current offset. MembersResponse then
 * writes members, offset and hasMore back into this fragment and updates the adapter. The first
 * load starts when the enter animation ends.
 */
package com.meltavex.mobile.android.lbsgroup.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.lbsgroup.model.FreshmanMembersData;
import com.meltavex.mobile.android.profile.UserFragment2;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.ClickMapping;
import com.meltavex.mobile.utils.ViewMapUtil;
import com.meltavex.mobile.utils.ViewMapping;

import java.util.ArrayList;

/**
 * The layout comes from this annotation, and inflateMapped fills the annotated list view field
 * from it.
 */
@ViewMapping(R.layout.lbsgroup_activity_participants)
public class LbsGroupActivityDetailParticipants extends BaseFragment implements ScrollOverListView.OnPullDownListener{

	private long groupId;
	/**
	 * The id arrives as a long and is cast down to int.
	 */
	private int activityId;

	@ViewMapping(R.id.lbsgroup_activity_participants_container)
	ScrollOverListView mActivityParticipantListView;

	/**
	 * The response reads this flag to decide whether to clear the list before adding a page.
	 */
	boolean refreshing = false;
	int hasMore = 1;

	private int pageSize = 40;
	/**
	 * Number of members already received; MembersResponse advances it, and a refresh resets it to
	 * 0.
	 */
	int offset = 0;

	BaseActivity activity;

	LbsGroupActivityDetailParticipants$MembersListAdapter adapter = new LbsGroupActivityDetailParticipants$MembersListAdapter(this);
	/**
	 * The same list is filled by MembersResponse and copied into the adapter, so item clicks index
	 * into what the rows show after the last setMembers.
	 */
	final ArrayList<FreshmanMembersData> members = new ArrayList<FreshmanMembersData>();

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if(parent == mActivityParticipantListView){
				// Header rows shift the position; for example, with one header, position 3 is
				// member index 2. Taps on headers or the footer fall outside the bounds check.
				final int index = position-mActivityParticipantListView.getHeaderViewsCount();
				if(index>=0 && index<members.size()){
					final FreshmanMembersData member = members.get(index);
					if(member.id>0)UserFragment2.openProfileWithHead(activity, member.id, member.name, member.headUrl);
				}
			}
		}
	};

	private void fetchPage(int offset,int pageSize) {
		final INetResponse json = new LbsGroupActivityDetailParticipants$MembersResponse(this);

		// Each call creates a new response object bound to this fragment.
		ServiceProvider.getGroupActivityMembers(groupId, activityId, offset, 0, pageSize, json);
	}

	EmptyErrorView emptyErrorView;

	/**
	 * Posted to the UI thread because MembersResponse calls it from its callback thread.
	 */
	void showEmptyView(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				emptyErrorView.showNetError();
			}
		});
	}

    public static void  start(Context context, long activityId, long groupId) {
        Bundle args = new Bundle();
        args.putLong("activity_id", activityId);
        args.putLong("group_id", groupId);
        // Any other kind of context is ignored and nothing opens.
        if(context instanceof BaseActivity){
            ((BaseActivity)context).pushFragment(LbsGroupActivityDetailParticipants.class, args, null);
        }
    }

	private void fetchMembers(boolean isrefresh){
		// A refresh restarts from the first page and assumes more data until the response says
		// otherwise.
		if(isrefresh){
			offset = 0;
			hasMore = 1;
		}

		fetchPage(offset, pageSize);
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflation must come first, because it fills mActivityParticipantListView, which the
		// calls below use.
		final View v = ViewMapUtil.inflateMapped(this, inflater, null);
		ClickMapping.bind(v, this);
		activity = getActivity();
		// Without arguments, both ids stay 0 and the request is still made with them.
		if(args != null){
			activityId = (int)args.getLong("activity_id");
			groupId = args.getLong("group_id");
		}
		mActivityParticipantListView.setAdapter(adapter);
		mActivityParticipantListView.setOnPullDownListener(this);
		mActivityParticipantListView.setOnItemClickListener(itemClickListener);
		mActivityParticipantListView.configurePull(true, 1);
		mActivityParticipantListView.setOnScrollListener(new ListViewScrollListener(adapter));
		mActivityParticipantListView.setFooterDividersEnabled(false);
		// The empty error view is built over the list, so the response can hide it or show empty
		// and network-error states in its place.
		emptyErrorView = new EmptyErrorView(activity, container, mActivityParticipantListView);
		initProgressBar((ViewGroup) v.getRootView());
		return v;
	}

    @Override
    public void onEnterAnimationEnd(Animation animation) {
    	if(this.isInitProgressBar()) showProgressBar();
		// refreshing starts false, so the first load fetches from offset 0 without clearing
		// anything.
		fetchMembers(refreshing);
    }

	@Override
	public void onMore() {
		// Load-more keeps the current offset and appends the next page.
		refreshing = false;
		fetchMembers(refreshing);
		
	}

	@Override
	public void onRefresh() {
		// The flag is set before fetching so the response clears the old list when it arrives.
		refreshing = true;
		fetchMembers(refreshing);
		
	}

	@Override
	public String onSetTitleString() {
		return "参加的人";
	}
}

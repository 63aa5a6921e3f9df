/*
 * Shows a pull-to-refresh list of recommended groups: onCreateView builds the list, empty view and
 * adapter, initialises the progress bar, then starts a request and shows the bar. The response
 * handler sends groups through parseGroups, which posts them to the adapter, and then hides the
 * bar and updates the empty view. Pulling down repeats the same request. A location helper is set
 * up in onCreate and follows the fragment's start and stop.
 */
package com.meltavex.mobile.android.lbsgroup;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.lbs.BaseLocationImpl;
import com.meltavex.mobile.android.lbsgroup.model.GroupInfo;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class LbsGroupRecommendationGroupFragment extends BaseFragment implements ScrollOverListView.OnPullDownListener{
	protected boolean loading;

	private FrameLayout rootLayout;

	/**
	 * Package-visible, like adapter and emptyView, so the response handler and runnables reach it
	 * directly.
	 */
	ScrollOverListView listView;

	LbsGroupRecommendationGroupFragment$LbsGroupRecommendationAdapter adapter;

	EmptyErrorView emptyView;

	private BaseLocationImpl locationHelper;

	private Context mContext;
	
	private void loadRecommendGroups(){
		// Each call sends a fresh request with a new response handler; the adapter is filled only
		// from that handler's callback.
		ServiceProvider.getRecommendGroups(new LbsGroupRecommendationGroupFragment$2(this), 2, "", "", false);
	}
	
	protected void updateEmptyState() {
		runOnUiThread(new LbsGroupRecommendationGroupFragment$3(this));
	}
	
	String getEmptyText(){
		return getResources().getString(R.string.lbs_group_recommend_empty_text);
	}

	public static void start(BaseActivity activity) {
		activity.pushFragment(LbsGroupRecommendationGroupFragment.class,
				null, null);

	}

	/**
	 * Showing has no effect before initProgressBar has run.
	 */
	final void setProgressVisible(final boolean show) {
		runOnUiThread(new LbsGroupRecommendationGroupFragment$1(this, show));
	}

	@Override
	public void clear() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// mContext is taken before super.onCreate and is used by the location helper here and by
		// onCreateView to build every view.
		mContext = getActivity();
		super.onCreate(savedInstanceState);

		locationHelper = new BaseLocationImpl(mContext);
		// onCreate is called on the helper before it is configured; onStart and onStop below
		// forward the matching lifecycle calls.
		locationHelper.onCreate();

		// 设置定位参数
		locationHelper.setLocationOptions(true, false);

		locationHelper.setAutoLocate(true);
		locationHelper.setRepeatLocate(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootLayout = new FrameLayout(mContext);

		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);

		listView = new ScrollOverListView(mContext);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		listView.setLayoutParams(params);

		listView.setOnPullDownListener(this);
		listView.setFooterDividersEnabled(false);
		listView.setDivider(mContext.getResources().getDrawable(
				R.drawable.dark_half_alpha));
		// Takes the root layout and the list; the empty-state runnable later shows or hides it.
		emptyView = new EmptyErrorView(mContext, rootLayout,
				listView);

		adapter = new LbsGroupRecommendationGroupFragment$LbsGroupRecommendationAdapter(this, mContext);

		listView.setAdapter(adapter);

		layout.addView(listView);
		rootLayout.addView(layout, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// Must come before setProgressVisible(true), whose runnable skips showing until the bar is
		// initialised.
		initProgressBar(rootLayout);

		loadRecommendGroups();
		setProgressVisible(true);

		return rootLayout;
	}

	/**
	 * Pulling up loads nothing more; the whole list comes from one request.
	 */
	@Override
	public void onMore() {
	}

	@Override
	public void onRefresh() {
		// Reloads the whole list; the response handler ends the refresh state.
		loadRecommendGroups();
	}

	@Override
	public String onSetTitleString() {
		return getActivity().getString(R.string.lbs_group_title);
	}

	@Override
	public void onStart() {
		super.onStart();
		locationHelper.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		locationHelper.onStop();
	}
	
	public final void parseGroups(JsonArray jsonGroups) {
		// Builds one GroupInfo per object, keeping the response's order.
		final JsonObject[] groupObjects = new JsonObject[jsonGroups
				.size()];
		jsonGroups.copyInto(groupObjects);

		List<GroupInfo> groups = new ArrayList<GroupInfo>();
		for (JsonObject info : groupObjects) {
			GroupInfo groupInfoViewModel = new GroupInfo();
			groupInfoViewModel.groupName = info.getString("group_name");
			// The id keeps getNum's type, while the counts and notify type are cast to int.
			groupInfoViewModel.groupId = info.getNum("group_id");
			groupInfoViewModel.memberCount = (int) info.getNum("group_members_count");
			groupInfoViewModel.groupHeadUrl = info.getString("group_img_url");
			groupInfoViewModel.groupDescription = info.getString("group_description");
			groupInfoViewModel.maxMemberCount = (int) info.getNum("max_member_count");
			groupInfoViewModel.groupOwnerName = info.getString("group_owner_name");
			groupInfoViewModel.notifyType = (int) info.getNum("notify_type");
			groupInfoViewModel.groupDistance = info.getString("group_disatance");
			
			groups.add(groupInfoViewModel);
		}

		// The list is handed to the adapter through runOnUiThread rather than set here.
		runOnUiThread(new LbsGroupRecommendationGroupFragment$4(this, groups));
	}
}

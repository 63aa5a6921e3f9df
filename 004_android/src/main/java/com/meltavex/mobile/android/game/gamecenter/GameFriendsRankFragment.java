/*
 * Shows a game's gift package list. onCreateView inflates the page, shows a progress bar when
 * enabled, binds the views and reads the game id. When the enter animation ends, the page requests
 * the list for that id. The response callback parses the returned array into GiftInfo items and
 * posts the adapter swap to the UI thread. It shows an empty state when the array is missing or
 * empty, or when the request reports an error. The callbacks use listView and the empty-state
 * views, so bindViews must have run before the response arrives.
 */
package com.meltavex.mobile.android.game.gamecenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.AppConfig;
import com.meltavex.mobile.android.game.gamecenter.adapter.GiftAdapter;
import com.meltavex.mobile.android.game.gamecenter.model.GiftInfo;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class GameFriendsRankFragment extends BaseFragment {
	/**
	 * Kept only when there are no arguments; arguments without the id key set it to -1.
	 */
	private long gameAppId = 238555;
	private TextView headerText1,headerText2,headerText3,headerText4;
	private Button firstButton,secondButton;
	private ImageView placeholderImage;
	private BaseActivity activity;
	ScrollOverListView listView;
	/**
	 * Replaced with a new adapter for each non-empty response; the list receives an adapter only
	 * at that point.
	 */
	GiftAdapter giftAdapter;
	private TextView titleText;
	private RelativeLayout headerLayout;
	LinearLayout emptyLayout;
	ImageView imageView;
	TextView messageText;
	
	private ViewGroup rootView;
	protected final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = (ViewGroup) inflater.inflate(R.layout.game_friend_gift_rank_page, null);
		initProgressBar(rootView);
		// The bar is shown only when enabled, which is why every dismissal below first checks
		// isProgressBarShowing.
		if(isProgressBarEnabled()){
			showProgressBar();
		}
		bindViews(rootView);
		if (args != null) {
			gameAppId = args.getLong("game_appId", -1);
		}

		giftAdapter = new GiftAdapter(getBaseActivity(), new ArrayList<GiftInfo>());
		return rootView;
	}


	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	@Override
	public final void onEnterAnimationEnd(Animation transition) {
		requestGiftList();
	}
	
	
	/**
	 * Used for an empty result: it dismisses the bar, then shows the empty layout with the
	 * no-result picture and a fixed message.
	 */
	private void showEmptyView(){
		getBaseActivity().runOnUiThread(new Runnable() {
			public void run() {
				if(isProgressBarShowing()){
					dismissProgressBar();
				}
				emptyLayout.setVisibility(View.VISIBLE);
				imageView.setImageResource(R.drawable.common_no_resoult_pic);
				messageText.setText("来晚一步,下次加油~");
			}
		});
	}
	
	private void requestGiftList(){
		AppConfig.getVersion();
		ServiceProvider.getGameGiftList(gameAppId, new INetResponse() {
			@Override
			public void response(INetRequest request, JsonValue jsonValue) {
				// The cast assumes an object response; any other JsonValue type throws
				// ClassCastException here.
				JsonObject json = (JsonObject) jsonValue;
				// On failure the error branch only reveals the empty layout, without the picture
				// and message that showEmptyView sets.
				if (Methods.noError(request, json)) {
					new StringBuilder("gift------>").append(jsonValue.toJsonString());
					JsonArray jsonArray = json.getJsonArray("app_game_package_list");
					// A missing key and a zero-length array both lead to the empty view.
					if(jsonArray!=null&&jsonArray.size()!=0){
						// Parsing and adapter creation run on the callback's thread; only setting
						// the adapter and dismissing the bar are posted to the UI thread.
						final List<GiftInfo> list = GiftInfo.parseList(jsonArray);
						
						giftAdapter = new GiftAdapter(getBaseActivity(), list);
						getBaseActivity().runOnUiThread(new Runnable() {
							public void run() {
								if(isProgressBarShowing()){
									dismissProgressBar();
								}
								listView.setAdapter(giftAdapter);
							}
						});
					}else{
						showEmptyView();
					}
				}else{
					// View changes from this callback are posted through runOnUiThread, as on the
					// other paths.
					getBaseActivity().runOnUiThread(new Runnable() {
						public void run() {
							if(isProgressBarShowing()){
								dismissProgressBar();
							}
							emptyLayout.setVisibility(View.VISIBLE);
						}
					});
				}
			}
		});
	}
	

	private void bindViews(View view) {
		placeholderImage = (ImageView) view.findViewById(R.id.placeholder_image);
		 titleText = (TextView) view.findViewById(R.id.title1);
		
		
		headerText1 = (TextView) view.findViewById(R.id.header_text1);
		headerText2 = (TextView) view.findViewById(R.id.header_text2);
		headerText3 = (TextView) view.findViewById(R.id.header_text3);
		headerText4 = (TextView) view.findViewById(R.id.header_text4);
		firstButton = (Button) view.findViewById(R.id.first_button);
		secondButton = (Button) view.findViewById(R.id.second_button);
		headerLayout = (RelativeLayout) view.findViewById(R.id.header);
		listView = (ScrollOverListView) view.findViewById(R.id.game_more_list);
		// The list does not refresh itself; data arrives only through requestGiftList after the
		// enter animation.
		listView.setRefreshable(false);
		
		// These empty-state views are the ones showEmptyView and the error branch reveal.
		emptyLayout = (LinearLayout) view.findViewById(R.id.host_empty_view);
		imageView = (ImageView) view.findViewById(R.id.contact_no_resoult_tips);
		messageText = (TextView) view.findViewById(R.id.contact_no_resoult_txt);

	}
}

package com.meltavex.mobile.android.loginfree.register;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

/**
 * Last registration step: the people the server recommends after the school step (user_ids,
 * user_names, recommends from the arguments), all checked at first. "Next step" sends a friend
 * request to each checked person and opens the desktop.
 */
public class RecommendFriendFragment extends BaseRegisterFragment {
	private static final String TAG = "RecommendFriendFragment";

	private ArrayList<Integer> userIds = new ArrayList<Integer>();
	private ArrayList<String> userNames = new ArrayList<String>();
	private ArrayList<String> recommends = new ArrayList<String>();
	private ListView listView;

	@Override
	protected View createPageView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		if (args != null) {
			if (args.getIntegerArrayList("user_ids") != null) {
				userIds = args.getIntegerArrayList("user_ids");
			}
			if (args.getStringArrayList("user_names") != null) {
				userNames = args.getStringArrayList("user_names");
			}
			if (args.getStringArrayList("recommends") != null) {
				recommends = args.getStringArrayList("recommends");
			}
		}
		LinearLayout root = new LinearLayout(inflater.getContext());
		root.setOrientation(LinearLayout.VERTICAL);

		// One row a person: the name, then the reason the server gave.
		ArrayList<String> rows = new ArrayList<String>(userNames.size());
		for (int i = 0; i < userNames.size(); i++) {
			String reason = i < recommends.size() ? recommends.get(i).trim() : "";
			rows.add(reason.length() > 0 ? userNames.get(i) + "\n" + reason : userNames.get(i));
		}
		listView = new ListView(inflater.getContext());
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setAdapter(new ArrayAdapter<String>(inflater.getContext(),
				android.R.layout.simple_list_item_multiple_choice, rows));
		for (int i = 0; i < rows.size(); i++) {
			listView.setItemChecked(i, true);
		}
		root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

		Button nextButton = new Button(inflater.getContext());
		nextButton.setText(R.string.next_step);
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onNextButtonClicked(view);
			}
		});
		root.addView(nextButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return root;
	}

	@Override
	public void onNextStep() {
		INetResponse response = new INetResponse() {
			@Override
			public void response(INetRequest request, JsonObject value) {
				if (value == null || value.containsKey("error_code")) {
					Log.w(TAG, "friend request failed: " + (value == null ? null : value.toJsonString()));
				}
			}
		};
		int count = listView == null ? 0 : Math.min(listView.getCount(), userIds.size());
		for (int i = 0; i < count; i++) {
			if (listView.isItemChecked(i)) {
				ServiceProvider.addFriend(userIds.get(i), "", response, false, 0);
			}
		}
		openDesktop();
	}
}

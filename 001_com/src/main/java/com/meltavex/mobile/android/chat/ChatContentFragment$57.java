/*
 * Network response handler that finds group activities the user has not seen and shows a notice
 * for them. It reads the seen ids from the "activityids" preference. Each unseen entry of
 * group_activity_id_list is added to the static groupActivityMap under its group id, counted, and
 * checked against the largest id so far. When the count is positive, it posts two UI tasks:
 * ChatContentFragment$57$1 for the notice text, and the NoticeLayoutMode banner.
 */
package com.meltavex.mobile.android.chat;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.lbsgroup.activities.ActivityDataWapper;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

class ChatContentFragment$57 implements INetResponse {
    final ChatContentFragment chatFragment;

    ChatContentFragment$57(ChatContentFragment fragment) {
        chatFragment = fragment;
    }

	@Override
	public void response(INetRequest iNetRequest,
			JsonValue jsonValue, Throwable th) {
		// Non-object values, including null, stop here before the cast.
		if (!(jsonValue instanceof JsonObject)) {
			return;
		}

		boolean showWithAnimation = false;

		JsonObject json = (JsonObject) jsonValue;

		if (Methods.noError(iNetRequest, json, false) == false)
			return;

		SharedPreferences sp = chatFragment.getActivity().getSharedPreferences(
				ChatContentFragment.SHARED_PREFS_NAME, 0);
		String aidlist = sp.getString("activityids", "");
		// Seen ids are one ";"-joined string: "11;12" gives ["11","12"], and an empty string gives
		// no ids.
		String[] activityidarray = TextUtils.split(aidlist, ";");
		List<String> aids = new ArrayList<String>();
		for (String s : activityidarray) {
			aids.add(s);
		}
		long newestActivityId = 0;
		long newestActivityIdBefore = sp.getLong("newestactivityid", 0);

		JsonArray array = json.getJsonArray("group_activity_id_list");
		if (array == null)
			return;

		int newsize = 0;

		for (int i = 0; i < array.size(); i++) {
			JsonObject ob = (JsonObject) array.get(i);
			ActivityDataWapper wrapper = new ActivityDataWapper();
			wrapper.activityId = ob.getNum("activity_id");
			wrapper.groupId = ob.getNum("group_id");
			// Ids are compared as decimal strings against the seen list.
			if (!aids.contains(Long.toString(wrapper.activityId))) {
				if (ChatContentFragment.groupActivityMap.get(wrapper.groupId) == null) {
					ChatContentFragment.groupActivityMap.put(wrapper.groupId,
							new ArrayList<ActivityDataWapper>());
				}
				ChatContentFragment.groupActivityMap.get(wrapper.groupId).add(wrapper);
				newsize++;
				if (wrapper.activityId > newestActivityId)
					newestActivityId = wrapper.activityId;
			}
		}
		// newActivityCount is set even when it is zero.
		chatFragment.newActivityCount = newsize;
		new StringBuilder("newsize ").append(newsize);

		if (newsize > 0) {
			// Example: seen "11;12", response ids 11, 13 and 14, and stored newest 12 give newsize
			// 2 and newest 14. Since 14 > 12, the animation is chosen; a later response whose
			// newest is still 14 shows the static badge.
			if (newestActivityId > newestActivityIdBefore) {
				showWithAnimation = true;
			} else {
				showWithAnimation = false;
			}

			final boolean finalShowAnima = showWithAnimation;
			final SharedPreferences mSp = sp;
			final long newestActivityId1 = newestActivityId;
			final int newsize1 = newsize;

			chatFragment.activity.runOnUiThread(new ChatContentFragment$57$1(this, finalShowAnima, mSp, newestActivityId1, newsize1));

			// The title shows newsize. Tapping the title opens the group activities list. The notice
			// is inflated on the UI thread as well.
			chatFragment.activity.runOnUiThread(() -> ChatContentFragment$NoticeLayoutMode.INSTANCE.init(chatFragment.rootLayout)
					.title(R.string.chatcontent_news_notice, newsize1)
					.titleOnClickListener(new ChatContentFragment$57$3(this))
					.setOnClose(new ChatContentFragment$57$2(this))
					.isLeftIconShow(false)
					.show(chatFragment.rootLayout));
		}
	}
}

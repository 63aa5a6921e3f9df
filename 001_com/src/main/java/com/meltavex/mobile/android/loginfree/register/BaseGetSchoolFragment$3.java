package com.meltavex.mobile.android.loginfree.register;

import android.text.TextUtils;
import android.util.Pair;

import com.meltavex.mobile.android.reward.bindphone.RegisterFragmentManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

class BaseGetSchoolFragment$3 implements INetResponse {
	private BaseGetSchoolFragment fragment;

	BaseGetSchoolFragment$3(BaseGetSchoolFragment fragment) {
		this.fragment = fragment;
	}
	 public final void onJsonResponse(INetRequest request, JsonValue value)
	   {
	     // Hiding first means every branch below, including the early returns, leaves no dialog
	     // up.
	     fragment.hideProgress();
	     Pair pair = Methods.noError(value);
	     // When the flag is false or the payload is null, nothing happens beyond hiding the
	     // dialog.
	     if ((((Boolean)pair.first).booleanValue()) && (pair.second != null)) {
	       JsonObject data = (JsonObject)pair.second;
	       // A zero total goes to the desktop even if "friends" has entries.
	       if (data.getNum("total")==0L) {
	         fragment.openDesktop();
	         return;
	       }
	       JsonArray friends = data.getJsonArray("friends");
	       if ((friends != null) && (friends.size() != 0)) {
	         JsonValue[] values = friends.toArray();
	         int length = values.length;
	         ArrayList headUrls = new ArrayList(length);
	         ArrayList userIds = new ArrayList(length);
	         ArrayList userNames = new ArrayList(length);
	         ArrayList recommends = new ArrayList(length);
	         for (int k = 0; k < length; k++)
	         {
	           JsonValue item = values[k];
	           // Entries that are not objects are skipped. The four lists can then be shorter than
	           // the array, but they always stay the same length as each other.
	           if ((item instanceof JsonObject))
	           {
	             JsonObject friend = (JsonObject)item;
	             headUrls.add(friend.getString("head_url"));
	             userNames.add(friend.getString("user_name"));
	             // The long id is narrowed to int, so ids outside the int range wrap.
	             int userId = (int)friend.getNum("user_id");
	             userIds.add(Integer.valueOf(userId));
	             String reason = friend.getString("reason");
	             if (!TextUtils.isEmpty(reason)) {
	               recommends.add(reason);
	             } else {
	               // A blank reason becomes a single space, so recommends keeps one entry per
	               // friend.
	               recommends.add(" ");
	             }
	           }
	         }
	         fragment.builderFor(RecommendFriendFragment.class).putHeadUrls(headUrls).putUserIds(userIds).putUserNames(userNames).putRecommends(recommends).start();
	         RegisterFragmentManager.INSTANCE.closeAll(true);
	       } 
	       else
	       {
	         fragment.openDesktop();
	       }
	     }
	   }
}

package com.meltavex.mobile.android.contact;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 推荐页的一项: 一个联系人和他的加好友状态(0 未发, 1 发送中, 3 已发)
 */
class RecommendItem implements AddFriendState {

	final Context context;

	final Contact contact;

	int state;

	RecommendItem(Context context, Contact contact) {
		this.context = context;
		this.contact = contact;
		this.state = 0;
	}

	/**
	 * 发加好友请求; 状态变化后刷新 adapter. 实名用户按 uid 加, 匿名用户按邮箱加.
	 */
	void addFriend(final BaseAdapter adapter) {
		state = 1;
		adapter.notifyDataSetChanged();
		String message = context.getResources().getString(R.string.Recommend_String_3,
				Variables.user_name);
		INetResponse response = new INetResponse() {
			@Override
			public void response(final INetRequest request, final JsonValue jsonValue,
					Throwable error) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (jsonValue instanceof JsonObject) {
							JsonObject json = (JsonObject) jsonValue;
							if (Methods.noError(request, json)) {
								if ((int) json.getNum("result") == 1) {
									state = 3;
									Methods.showToast(context.getResources().getString(
											R.string.ContactsAndInvite_java_1), true);
								}
							} else {
								state = 0;
							}
						} else {
							state = 0;
						}
						adapter.notifyDataSetChanged();
					}
				});
			}
		};
		if (contact.uid != 0) {
			ServiceProvider.addFriendRequest(contact.uid, message, response, false, 593, 5, null, null);
		} else if (!contact.getEmails().isEmpty()) {
			ServiceProvider.m_quasiFriendRequest(contact.getEmails().get(0).address, response, false);
		} else {
			state = 0;
			adapter.notifyDataSetChanged();
		}
	}
}

/*
 * Rebuilds the fragment's recommendItems from the database, using the session's current background
 * path and every stored RecommendChatBackground row. dbOperation fills the list and returns null.
 * onDbOperationFinishInUI then hands the list to the adapter, which copies it and redraws.
 */
package com.meltavex.mobile.android.chat;

import android.text.TextUtils;

import com.meltavex.mobile.android.network.talk.db.module.ChatBackground;
import com.meltavex.mobile.android.network.talk.db.module.RecommendChatBackground;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.Md5;

import java.io.File;
import java.util.List;

//与数据性相关：获取会话背景和推荐背景
class LoadBackgroundsRequest extends DBInUiRequest<Object, Object> {

	private ChatBackgroundFragment fragment;

	LoadBackgroundsRequest(ChatBackgroundFragment chatBackgroundFragment) {
		super(null);
		fragment = chatBackgroundFragment;
	}

	@Override
	public Object dbOperation(Object arg) {
		//获取当前的背景
		fragment.currentBackgroundPath = ChatBackground
				.querySessionBackgroundPath(fragment.sessionId);
		List<RecommendChatBackground> list = new Select().from(
				RecommendChatBackground.class).execute();
		fragment.recommendItems.clear();
		// The default entry is marked in use only when the session has no stored background path.
		if (TextUtils.isEmpty(fragment.currentBackgroundPath)) {
			RecommendBgItem item = new RecommendBgItem("", "", true, true, true);
			fragment.recommendItems.add(item);
		} else {
			RecommendBgItem item = new RecommendBgItem("", "", true, false, true);
			fragment.recommendItems.add(item);
		}
		
		for (int i = 0; i < list.size(); i++) {
			long fromUid = Variables.user_id;
			String realImage = list.get(i).realImage;
			String toMD5 = fromUid + realImage;
			// The local path uses the same MD5(user id + image) name as RecommendBgItem.savePath,
			// so the on-disk check and later downloads refer to the same file. An item is in use
			// when this path equals the current one.
			String fileName = Md5.toMD5(toMD5);
			String filePath = ChatBackgroundFragment.backgroundDir + File.separator
					+ fileName + ".jpg";
			boolean exists = ChatBackgroundFragment.fileExists(filePath);
			boolean equals = filePath.equals(fragment.currentBackgroundPath);
			RecommendBgItem item = new RecommendBgItem(list.get(i).thumb, realImage, exists,
					equals, false);
			fragment.recommendItems.add(item);
		}
		return null;
	}

	@Override
	public void onDbOperationFinishInUI(Object INstate, Object OUTstate) {
		fragment.recommendAdapter.setData(fragment.recommendItems);
	}

}

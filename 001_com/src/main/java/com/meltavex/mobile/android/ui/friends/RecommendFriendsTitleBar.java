package com.meltavex.mobile.android.ui.friends;

import android.app.Activity;

import com.meltavex.mobile.android.profile.UserFragment2;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 引导里的推荐好友页签: 显示时取推荐好友(第1页, 50个), 点一个好友打开他的资料页
 */
public class RecommendFriendsTitleBar extends RecommendFriendsHolder {

    public RecommendFriendsTitleBar(Activity activity) {
        super(activity);
    }

    @Override
    protected INetRequest request(INetResponse response) {
        return ServiceProvider.getRecommendFriends(1, 50, 1, 5, response, false, 1);
    }

    @Override
    protected void onFriendClick(JsonObject friend) {
        UserFragment2.show(activity, friend.getNum("user_id"), friend.getString("user_name"),
                friend.getString("head_url"));
    }

    @Override
    public void onSelected() {
        load();
    }
}

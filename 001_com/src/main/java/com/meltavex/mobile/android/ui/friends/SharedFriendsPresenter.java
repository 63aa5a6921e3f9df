package com.meltavex.mobile.android.ui.friends;

import android.app.Activity;

import com.meltavex.mobile.android.profile.UserFragment2;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 共同好友页签: 取与 userId 的共同好友(第1页, 最多2000个), 点一个好友打开他的资料页
 */
public class SharedFriendsPresenter extends RecommendFriendsHolder {

    private final long userId;

    public SharedFriendsPresenter(Activity activity, long userId) {
        super(activity);
        this.userId = userId;
    }

    @Override
    protected INetRequest request(INetResponse response) {
        return ServiceProvider.getSharedFriends(userId, 1, 2000, response, false, 2);
    }

    @Override
    protected void onFriendClick(JsonObject friend) {
        UserFragment2.show(activity, friend.getNum("user_id"), friend.getString("user_name"),
                friend.getString("head_url"));
    }
}

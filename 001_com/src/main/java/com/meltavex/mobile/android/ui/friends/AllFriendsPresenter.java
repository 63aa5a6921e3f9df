package com.meltavex.mobile.android.ui.friends;

import android.app.Activity;

import com.meltavex.mobile.android.profile.UserFragment2;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 全部好友页签: uid 的好友列表(0 为当前用户), 点一个好友打开他的资料页
 */
public class AllFriendsPresenter extends RecommendFriendsHolder {

    private final long uid;

    public AllFriendsPresenter(Activity activity, long uid) {
        super(activity);
        this.uid = uid;
    }

    @Override
    protected INetRequest request(INetResponse response) {
        return ServiceProvider.getFriendList(uid, response, 0, 0, false);
    }

    @Override
    protected void onFriendClick(JsonObject friend) {
        UserFragment2.show(activity, friend.getNum("user_id"), friend.getString("user_name"),
                friend.getString("head_url"));
    }
}

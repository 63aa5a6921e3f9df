package com.meltavex.mobile.android.ui.friends;

import android.app.Activity;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.profile.ProfileActivity;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 公共主页页签: 当前用户关注的公共主页(第1页, 最多200个), 点一个打开它的主页
 */
public class PublicPagesPresenter extends RecommendFriendsHolder {

    private static final int PAGE_SIZE = 200;

    public PublicPagesPresenter(Activity activity) {
        super(activity);
    }

    @Override
    protected INetRequest request(INetResponse response) {
        return ServiceProvider.getPageList(Variables.user_id, response, 1, PAGE_SIZE, false);
    }

    @Override
    protected String listKey() {
        return "page_list";
    }

    @Override
    protected String nameOf(JsonObject page) {
        String name = page.getString("page_name");
        return name != null ? name : page.getString("name");
    }

    @Override
    protected long idOf(JsonObject page) {
        return page.getNum("page_id", page.getNum("id", 0));
    }

    @Override
    protected void onFriendClick(JsonObject page) {
        // 1: 公共主页
        ProfileActivity.startProfile(activity, idOf(page), 1, nameOf(page));
    }
}

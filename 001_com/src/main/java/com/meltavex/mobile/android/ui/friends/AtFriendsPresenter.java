package com.meltavex.mobile.android.ui.friends;

import android.app.Activity;
import android.content.Intent;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择要@的好友: 点一个好友, 以 RESULT_OK 把 userId/username 返回给发起页面
 */
public class AtFriendsPresenter extends RecommendFriendsHolder {

    /** 活着的实例, destroyAll 一并销毁 */
    private static final List<AtFriendsPresenter> instances = new ArrayList<AtFriendsPresenter>();

    /** 发布内容的隐私设置, 随结果一起返回 */
    private final int privacy;
    /** 当前用户: 不能@自己 */
    private final long userId;

    public AtFriendsPresenter(Activity activity, int privacy, long userId) {
        super(activity);
        this.privacy = privacy;
        this.userId = userId;
        synchronized (instances) {
            instances.add(this);
        }
    }

    public static void destroyAll() {
        List<AtFriendsPresenter> copy;
        synchronized (instances) {
            copy = new ArrayList<AtFriendsPresenter>(instances);
            instances.clear();
        }
        for (AtFriendsPresenter presenter : copy) {
            presenter.destroy();
        }
    }

    @Override
    protected INetRequest request(INetResponse response) {
        return ServiceProvider.getAtFriendsList(0L, response, 0, 0, false);
    }

    @Override
    protected boolean accept(JsonObject friend) {
        return friend.getNum("user_id") != userId;
    }

    @Override
    protected void onFriendClick(JsonObject friend) {
        Intent data = new Intent();
        data.putExtra("userId", friend.getNum("user_id"));
        data.putExtra("username", friend.getString("user_name"));
        data.putExtra("privacy", privacy);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @Override
    public void destroy() {
        super.destroy();
        synchronized (instances) {
            instances.remove(this);
        }
    }
}

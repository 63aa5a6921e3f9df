package com.meltavex.mobile.android.ui.friends;

import android.app.Activity;
import android.view.View;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 好友请求页签: 收到的好友请求(提醒类型 256), 点一条可接受或忽略, 处理过的从列表里去掉
 */
public class FriendRequestPresenter extends RecommendFriendsHolder {

    private static final String FRIEND_REQUEST_TYPE = "256";
    private static final int MAX_COUNT = 100;

    public FriendRequestPresenter(Activity activity) {
        super(activity);
    }

    @Override
    protected INetRequest request(INetResponse response) {
        return ServiceProvider.getNewsList(response, FRIEND_REQUEST_TYPE, 0L, false, MAX_COUNT, false);
    }

    @Override
    protected String listKey() {
        return "news_list";
    }

    @Override
    protected void onFriendClick(final JsonObject request) {
        final long userId = idOf(request);
        RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(activity);
        builder.setMessage(nameOf(request) + " 请求加你为好友");
        builder.setPositiveButton("接受", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceProvider.acceptFriendRequest(userId, handled(request, "已加为好友"), false);
            }
        });
        builder.setNegativeButton("忽略", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceProvider.ignoreFriendRequest(userId, handled(request, "已忽略"), false);
            }
        });
        builder.create().show();
    }

    /** 处理成功后提示并从列表里去掉这条请求 */
    private INetResponse handled(final JsonObject request, final String toast) {
        return new INetResponse() {
            @Override
            public void response(INetRequest netRequest, JsonObject value) {
                if (value == null || !Methods.noError(netRequest, value)) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Methods.showToast(toast, false);
                        removeFriend(request);
                    }
                });
            }
        };
    }
}

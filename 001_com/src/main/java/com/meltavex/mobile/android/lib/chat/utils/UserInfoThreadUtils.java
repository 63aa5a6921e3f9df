package com.meltavex.mobile.android.lib.chat.utils;

import com.meltavex.mobile.android.lib.chat.bean.ChatSessionUserInfo;
import com.obvadex.net.clients.CommonOkHttpClient;
import com.obvadex.net.listeners.CommonResponseListener;
import com.obvadex.net.requests.RequestParams;
import com.obvadex.net.responses.DisposeDataHandle;
import com.obvadex.renren.android.lib.base.utils.ProviderUtils;
import com.obvadex.renren.android.lib.net.CommonManager;
import com.obvadex.renren.android.lib.net.configs.NetWorkUrlConstantsForProfile;
import com.obvadex.renren.android.lib.net.utils.ResponseUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 私信页的用户信息缓存: getUserInfo 只读缓存; requestUserInfo 向服务端请求(同一用户同时只发一次),
 * 成功后存入缓存, 下次刷新列表或发送时可用。
 */
public class UserInfoThreadUtils {

    private static final UserInfoThreadUtils instance = new UserInfoThreadUtils();

    private final Map<Long, ChatSessionUserInfo> cache = new ConcurrentHashMap<Long, ChatSessionUserInfo>();
    private final Set<Long> requesting = Collections.synchronizedSet(new HashSet<Long>());

    private UserInfoThreadUtils() {
    }

    public static UserInfoThreadUtils getInstance() {
        return instance;
    }

    /** 缓存里的用户信息, 没有时为 null */
    public ChatSessionUserInfo getUserInfo(long userId) {
        return cache.get(userId);
    }

    public void requestUserInfo(final long userId) {
        if (!requesting.add(userId)) {
            return;
        }
        RequestParams params = ProviderUtils.getInstance().commonProvider.getCommonRequestParams();
        params.addParams("userId", userId);
        params.addParams("sig", CommonManager.getActionLogSig(params));
        params.setNetUrl(NetWorkUrlConstantsForProfile.getCommonUserInfo);
        CommonOkHttpClient.INSTANCE.postJson(params, new DisposeDataHandle(new CommonResponseListener<ChatSessionUserInfo>() {
            @Override
            public void onSuccess(ChatSessionUserInfo successOb, String result) {
                requesting.remove(userId);
                if (ResponseUtils.getInstance().isNoError(successOb, false) && successOb.getData() != null) {
                    cache.put(userId, successOb);
                }
            }

            @Override
            public void onFailure(Object failureObj) {
                requesting.remove(userId);
            }
        }));
    }
}

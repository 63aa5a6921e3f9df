package com.obvadex.renren.android.lib.net;

import android.text.TextUtils;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.obvadex.net.requests.RequestParams;
import com.obvadex.renren.android.lib.base.config.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 接口签名: 与 ServiceProvider 同样的算法(各 "key=value" 排序后连接，接上 secret key 取 MD5)，
 * 值超过 50 个字符时只取前 50 个。
 */
public class CommonManager {

    public static String getActionLogSig(RequestParams params) {
        List<String> pairs = new ArrayList<String>();
        for (Map.Entry<String, Object> entry : params.getParams().entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            String value = String.valueOf(entry.getValue());
            if (value.length() > 50) {
                value = value.substring(0, 50);
            }
            pairs.add(entry.getKey() + "=" + value);
        }
        String secret = ServiceProvider.getSecretKey();
        if (TextUtils.isEmpty(secret)) {
            secret = Constants.m_secretKey;
        }
        return ServiceProvider.computeSignature(pairs.toArray(new String[pairs.size()]), secret);
    }
}

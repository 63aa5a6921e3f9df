package com.obvadex.push.config;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.obvadex.push.helper.huawei.HuaWeiPushHelper;
import com.obvadex.push.helper.meizu.MeiZuPushHelper;
import com.obvadex.push.helper.oppo.OppoPushHelper;
import com.obvadex.push.helper.vivo.VivoPushHelper;
import com.obvadex.push.helper.xiaomi.MiPushHelper;
import com.obvadex.push.net.OnHttpResultListener;
import com.obvadex.push.net.PushNetUtils;
import com.obvadex.push.receivers.BaseObvaDexPushReceiver;
import com.obvadex.push.utils.L;
import com.obvadex.push.utils.SdkCacheUtils;

import org.json.JSONObject;

/**
 * 推送入口: init时按手机厂商注册对应的厂商推送(小米、oppo、魅族的应用id从推送服务取),
 * 厂商回调经getPushReceiver交给应用; token与点击、到达事件上报推送服务
 */
public class ObvaDexPush {
    private static final String KEY_PUSH_TOKEN = "push_token";

    private static volatile ObvaDexPush mObvaDexPush;

    private Context context;
    private String appUid;
    private BaseObvaDexPushReceiver pushReceiver;
    private boolean debug;
    private String pushToken;
    private long userId;

    private ObvaDexPush() {
    }

    public static ObvaDexPush getInstance() {
        if (mObvaDexPush == null) {
            synchronized (ObvaDexPush.class) {
                if (mObvaDexPush == null) {
                    mObvaDexPush = new ObvaDexPush();
                }
            }
        }
        return mObvaDexPush;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }

    public Context getContext() {
        return context;
    }

    public BaseObvaDexPushReceiver getPushReceiver() {
        return pushReceiver;
    }

    public void init(Context context, String appUid, BaseObvaDexPushReceiver pushReceiver) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.appUid = appUid;
        this.pushReceiver = pushReceiver;
        SdkCacheUtils.getInstance().init();
        final String sp = getSp();
        if (sp == null) {
            L.d("当前手机没有支持的厂商推送:" + Build.MANUFACTURER);
            return;
        }
        switch (sp) {
            case "huawei":
                HuaWeiPushHelper.getInstance().init();
                break;
            case "vivo":
                VivoPushHelper.getInstance().init();
                break;
            default:
                // 小米、oppo、魅族的应用id与key由推送服务下发
                PushNetUtils.getInstance().getInfo(appUid, sp, new OnHttpResultListener() {
                    @Override
                    public void onResult(String result) {
                        initVendorPush(sp, result);
                    }
                });
                break;
        }
    }

    private void initVendorPush(String sp, String result) {
        L.d("推送信息", result);
        if (TextUtils.isEmpty(result) || result.startsWith("error_code=")) {
            return;
        }
        try {
            JSONObject root = new JSONObject(result);
            JSONObject data = root.optJSONObject("data");
            if (data == null) {
                data = root;
            }
            String appId = data.optString("appId");
            String appKey = data.optString("appKey");
            String appSecret = data.optString("appSecret");
            switch (sp) {
                case "xiaomi":
                    MiPushHelper.getInstance().init(appId, appKey);
                    break;
                case "oppo":
                    OppoPushHelper.getInstance().init(appId, TextUtils.isEmpty(appSecret) ? appKey : appSecret);
                    break;
                case "meizu":
                    MeiZuPushHelper.getInstance().init(appId, appKey);
                    break;
            }
        } catch (Exception e) {
            L.e("推送信息解析失败:" + e.getMessage());
        }
    }

    /** 手机厂商对应的推送平台; 不支持的厂商为null */
    private static String getSp() {
        String brand = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.trim().toLowerCase();
        switch (brand) {
            case "xiaomi":
            case "redmi":
                return "xiaomi";
            case "huawei":
            case "honor":
                return "huawei";
            case "oppo":
            case "oneplus":
            case "realme":
                return "oppo";
            case "vivo":
                return "vivo";
            case "meizu":
                return "meizu";
            default:
                return null;
        }
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
        if (context != null) {
            SdkCacheUtils.getInstance().setValue(KEY_PUSH_TOKEN, pushToken);
        }
    }

    public String getPushToken() {
        if (TextUtils.isEmpty(pushToken) && context != null) {
            pushToken = SdkCacheUtils.getInstance().getValue(KEY_PUSH_TOKEN);
        }
        return pushToken;
    }

    /** 把当前token和登录用户报给推送服务; 还没有token时不报 */
    public void reportToken(long userId) {
        this.userId = userId;
        String token = getPushToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        PushNetUtils.getInstance().reportToken(appUid, token, userId);
    }

    public void clickPush(String notifyId, String msgId) {
        PushNetUtils.getInstance().reportEvent(appUid, notifyId, msgId, "click", userId);
    }

    public void arrivedPush(String notifyId, String msgId) {
        PushNetUtils.getInstance().reportEvent(appUid, notifyId, msgId, "arrive", userId);
    }
}

package com.meltavex.mobile.android.live;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.Md5;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 直播间通用的静态工具: 防连点、横竖屏、时间格式、触摸区域、设备能力。
 */
public class LiveVideoUtils {

    // ---- 防连点: 进直播间、开播、连线等入口一秒内只响应一次 ----

    // ---- 直播画面挂起(小窗/切到后台)时, 直播间不弹 PK 等弹框 ----

    private static volatile boolean suspended;

    public static boolean isSuspended() {
        return suspended;
    }

    public static void setSuspended(boolean isSuspended) {
        suspended = isSuspended;
    }

    public static boolean isFastClick() {
        return Methods.isFastClick();
    }

    public static boolean isFastDoubleClick() {
        return Methods.isFastClick();
    }

    /** 进直播间的入口: 上一次进入还在一秒内时拦住 */
    public static boolean isEntryBlocked() {
        return Methods.isFastClick();
    }

    /** 开播入口: 上一次操作还在一秒内时拦住 */
    public static boolean isBusy() {
        return Methods.isFastClick();
    }

    /** 连线邀请/取消: 上一次操作还在一秒内时拦住 */
    public static boolean isLiveOperating() {
        return Methods.isFastClick();
    }

    // ---- 屏幕方向与页面状态 ----

    /** Shows the live-over dialog over this activity (see LiveRoomDialogHelper.showOverDialog). */
    public static View showLiveOverDialog(Activity activity, LiveRoomInfo roomInfo, boolean backKeyEnable,
                                          LiveVideoOverDialog.LiveVideoOverResponse response, int status) {
        return new com.meltavex.mobile.android.live.view.LiveRoomDialogHelper().showOverDialog(activity, roomInfo,
                backKeyEnable, response, status);
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isActivityAlive(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        return Build.VERSION.SDK_INT < 17 || !activity.isDestroyed();
    }

    public static boolean canShowGetStar(Context context) {
        return SettingManager.getInstance().getCanGetStar();
    }

    // ---- 时间格式 ----

    /** 秒数 -> HH:mm:ss */
    public static String formatTime(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }

    /** 时刻(毫秒) -> HH:mm:ss */
    public static String formatTime(long timeMillis) {
        return new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date(timeMillis));
    }

    /** 时刻(毫秒) -> yyyy.MM.dd */
    public static String formatLiveDate(long timeMillis) {
        return new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(new Date(timeMillis));
    }

    /** 回放已播放的秒数 -> HH:mm:ss */
    public static String getVideoDurationString(int seconds) {
        return formatTime(seconds);
    }

    // ---- 触摸区域 ----

    /** 触点不在任何一个可见的 view 内 */
    public static boolean isTouchOutside(MotionEvent event, List<View> views) {
        if (views == null) {
            return true;
        }
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        int[] location = new int[2];
        for (View view : views) {
            if (view == null || view.getVisibility() != View.VISIBLE) {
                continue;
            }
            view.getLocationOnScreen(location);
            Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
            if (rect.contains(x, y)) {
                return false;
            }
        }
        return true;
    }

    /** 在这些 view(公告、礼物条等)上的滑动不切换页面 */
    public static boolean canSwipe(MotionEvent event, List<View> views) {
        return isTouchOutside(event, views);
    }

    // ---- 设备能力 ----

    public static boolean isCameraSwitchDisabled() {
        return Camera.getNumberOfCameras() < 2;
    }

    /** 连线要用 OpenGL ES 3 与 MediaCodec 的 surface 输入, 需要 4.3 以上 */
    public static boolean isLinkSupported() {
        return Build.VERSION.SDK_INT >= 18;
    }

    /** 软编码库只有 arm 版本 */
    public static boolean isSoftEncodeSupported() {
        for (String abi : Build.SUPPORTED_ABIS) {
            if (abi.startsWith("arm")) {
                return true;
            }
        }
        return false;
    }

    /** 4.3 以下没有 surface 输入的硬编码, 只能用软编码 */
    public static boolean useSoftwareEncoder() {
        return Build.VERSION.SDK_INT < 18;
    }

    public static boolean isFaceDetectEnabled() {
        return Build.VERSION.SDK_INT >= 18;
    }

    public static boolean isRgbaFilterEnabled() {
        return Build.VERSION.SDK_INT >= 18;
    }

    // ---- 其他 ----

    /** 截屏文件路径 */
    public static String getCapturePath() {
        Context context = RenrenApplication.getContext();
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(dir, "live_capture_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    /** 观众座驾信息的请求(批量请求里的一项), 结果写回 model */
    public static INetRequest getLiveCarInfo(final LiveRoomAudienceModel model) {
        return ServiceProvider.getLiveCarDetail(model.userId, model.mountId, new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue value, Throwable error) {
                if (value instanceof JsonObject && Methods.noError(request, (JsonObject) value, false)) {
                    JsonObject car = (JsonObject) value;
                    if (car.containsKey("liveCarInfo")) {
                        car = car.getJsonObject("liveCarInfo");
                    }
                    if (car != null) {
                        model.mountId = car.getNum("id");
                        model.mountName = car.getString("name");
                        model.mountImgUrl = car.getString("littleGif");
                    }
                }
            }
        }, true);
    }

    /**
     * The push account of a new broadcast comes in its extras as data, Base64 of
     * "pushUserId:secretKey", and salt, the MD5 of userId + roomId + that text, which shows it was
     * issued for this user and room. Returns {pushUserId, secretKey}; two empty strings when data
     * is missing or malformed or the salt does not match.
     */
    public static String[] decodePushParams(int userId, long roomId, String data, String salt) {
        String[] result = new String[]{"", ""};
        if (data == null || salt == null) {
            return result;
        }
        String text;
        try {
            text = new String(Base64.decode(data, Base64.DEFAULT), "UTF-8");
        } catch (Exception e) {
            return result;
        }
        int split = text.indexOf(':');
        if (split <= 0 || !salt.equalsIgnoreCase(Md5.toMD5(userId + "" + roomId + text))) {
            return result;
        }
        result[0] = text.substring(0, split);
        result[1] = text.substring(split + 1);
        return result;
    }
}

package com.meltavex.mobile.android.img;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meltavex.mobile.android.base.RenrenApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 图片模式(用户设置)：0普通，1省流量(列表里不自动显示大图)。模式改变时通知监听者。
 */
public class ImageController {

    public static final int MODE_NORMAL = 0;
    public static final int MODE_SAVE_FLOW = 1;

    private static final String PREFS = "image_controller";
    private static final String KEY_MODE = "image_mode";
    private static final String KEY_MIRROR_HOST = "image_mirror_host";
    private static final String KEY_BACKUP_HOST = "image_backup_host";

    /**
     * 实现者覆盖任一写法即可，其余依次转过去
     */
    public interface ModeAutoChangeListener {
        default void onModeAutoChanged() {
            onModeChanged();
        }

        default void onModeChanged() {
            onImageModeChanged();
        }

        default void onImageModeChanged() {
            onImageModeSwitched();
        }

        /** 另一种写法的回调: 图片模式变了 */
        default void onImageModeSwitched() {
            onModeAutoChange();
        }

        default void onModeAutoChange() {
            onModeAutoChanged();
        }
    }

    private static ImageController instance;

    private int mode = -1;
    private final List<WeakReference<ModeAutoChangeListener>> listeners =
            new ArrayList<WeakReference<ModeAutoChangeListener>>();

    public static synchronized ImageController getInstance() {
        if (instance == null) {
            instance = new ImageController();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return RenrenApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public synchronized int getMode() {
        if (mode < 0) {
            mode = prefs().getInt(KEY_MODE, MODE_NORMAL);
        }
        return mode;
    }

    public int getImageMode() {
        return getMode();
    }

    public boolean isImageHidden() {
        return getMode() == MODE_SAVE_FLOW && getNetworkQuality() == 0;
    }

    /** 当前显示图片 */
    public boolean isEnabled() {
        return !isImageHidden();
    }

    /** 加载模式: 1 不显示图片(省流量且非WiFi)，3 正常加载 */
    public int getLoadMode() {
        return isImageHidden() ? 1 : 3;
    }

    /** 省流量模式时为1 */
    public int getFlowPicsMode() {
        return getMode();
    }

    /** 图片质量: 1 WiFi 下高质量，0 其他 */
    public int getQualityMode() {
        return getNetworkQuality();
    }

    /** 把宽高为 dw x dh 的图居中裁剪进 vw x vh 的矩阵 */
    public android.graphics.Matrix createImageMatrix(int dw, int dh, int vw, int vh) {
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        if (dw <= 0 || dh <= 0 || vw <= 0 || vh <= 0) {
            return matrix;
        }
        float scale = Math.max((float) vw / dw, (float) vh / dh);
        matrix.setScale(scale, scale);
        matrix.postTranslate((vw - dw * scale) / 2f, (vh - dh * scale) / 2f);
        return matrix;
    }

    public android.graphics.Matrix getCropMatrix(int dw, int dh, int vw, int vh) {
        return createImageMatrix(dw, dh, vw, vh);
    }

    /** 图片地址的备用地址；设置里没有备用图片服务器时为空 */
    public List<String> getBackupUrls(String url) {
        List<String> urls = new ArrayList<String>();
        String host = prefs().getString(KEY_BACKUP_HOST, null);
        String mirror = host == null ? null : replaceHost(url, host);
        if (mirror != null && !mirror.equals(url)) {
            urls.add(mirror);
        }
        return urls;
    }

    /** 镜像图片服务器(设置)上的同一张图，没设时就是原地址 */
    public String getMirrorUrl(String url) {
        String host = prefs().getString(KEY_MIRROR_HOST, null);
        String mirror = host == null ? null : replaceHost(url, host);
        return mirror == null ? url : mirror;
    }

    private static String replaceHost(String url, String host) {
        android.net.Uri uri = android.net.Uri.parse(url);
        if (uri.getAuthority() == null) {
            return null;
        }
        return uri.buildUpon().encodedAuthority(host).build().toString();
    }

    /** 1为WiFi，0为其他网络或无网络 */
    public int getNetworkQuality() {
        ConnectivityManager cm = (ConnectivityManager) RenrenApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
    }

    /** 保存新模式，变化时通知所有监听者 */
    public void setMode(int newMode) {
        int old = getMode();
        synchronized (this) {
            mode = newMode;
        }
        prefs().edit().putInt(KEY_MODE, newMode).apply();
        if (old != newMode) {
            notifyListeners();
        }
    }

    /** 上次检查时是否不显示图片 */
    private Boolean lastImageHidden;

    /**
     * 页面回到前台时检查：省流量模式下网络变化会改变是否显示图片，变化时通知监听者(自动切换)
     */
    public static void checkMode() {
        ImageController controller = getInstance();
        boolean hidden = controller.isImageHidden();
        boolean changed;
        synchronized (controller) {
            changed = controller.lastImageHidden != null && controller.lastImageHidden.booleanValue() != hidden;
            controller.lastImageHidden = Boolean.valueOf(hidden);
        }
        if (changed) {
            controller.notifyListeners();
        }
    }

    /** Same as checkMode. */
    public static void refreshMode() {
        checkMode();
    }

    private void notifyListeners() {
        List<ModeAutoChangeListener> alive = new ArrayList<ModeAutoChangeListener>();
        synchronized (listeners) {
            Iterator<WeakReference<ModeAutoChangeListener>> it = listeners.iterator();
            while (it.hasNext()) {
                ModeAutoChangeListener l = it.next().get();
                if (l == null) {
                    it.remove();
                } else {
                    alive.add(l);
                }
            }
        }
        for (ModeAutoChangeListener l : alive) {
            l.onModeAutoChanged();
        }
    }

    public void setModeAutoChangeListener(ModeAutoChangeListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            for (WeakReference<ModeAutoChangeListener> ref : listeners) {
                if (ref.get() == listener) {
                    return;
                }
            }
            listeners.add(new WeakReference<ModeAutoChangeListener>(listener));
        }
    }

    public void removeModeAutoChangeListener(ModeAutoChangeListener listener) {
        synchronized (listeners) {
            Iterator<WeakReference<ModeAutoChangeListener>> it = listeners.iterator();
            while (it.hasNext()) {
                ModeAutoChangeListener l = it.next().get();
                if (l == null || l == listener) {
                    it.remove();
                }
            }
        }
    }
}

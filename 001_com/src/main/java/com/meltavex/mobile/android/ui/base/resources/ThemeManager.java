package com.meltavex.mobile.android.ui.base.resources;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.setting.SkinDirObserver;
import com.meltavex.mobile.android.setting.SkinModel;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 换肤：把主题里的资源(图、颜色)通过视图的setter设上去。
 * 登记过的视图和监听在切换主题时重新应用。默认主题用应用自己的资源。
 */
public class ThemeManager {

    public interface IThemeReFreshListener {
        void onThemeRefresh();
    }

    private static class ViewEntry {
        final WeakReference<View> view;
        final String setter;
        final int resId;
        final Class<?> paramType;

        ViewEntry(View view, String setter, int resId, Class<?> paramType) {
            this.view = new WeakReference<View>(view);
            this.setter = setter;
            this.resId = resId;
            this.paramType = paramType;
        }
    }

    private static ThemeManager instance;

    /** null为默认主题 */
    private String themePackage;
    private Resources themeResources;
    private boolean nightMode = false;
    private final List<ViewEntry> views = new ArrayList<ViewEntry>();
    private final List<WeakReference<IThemeReFreshListener>> listeners =
            new ArrayList<WeakReference<IThemeReFreshListener>>();

    // ---------------- 皮肤包 ----------------
    // 皮肤包是下载到皮肤目录里的apk(skin_<id>.apk)，不安装，资源用AssetManager从apk里读

    private static final String SKIN_DIR = "skins";
    private static final String SKIN_PREFS = "theme_skins";
    private static final String KEY_VIP_IDS = "vip_skin_ids";

    /** 包名 -> apk路径；第一次用到时扫描皮肤目录 */
    private Map<String, String> skinPackages;
    private boolean skinObserverStarted = false;

    /** 皮肤目录 */
    public String getSkinDir() {
        File dir = new File(RenrenApplication.getContext().getFilesDir(), SKIN_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** 皮肤下载目录，以"/"结尾 */
    public String getSkinDirPath() {
        return getSkinDir() + File.separator;
    }

    /** 皮肤包的保存路径；同时记下它是不是VIP皮肤 */
    public String d(SkinModel model) {
        if (model.vipOnly) {
            SharedPreferences prefs = RenrenApplication.getContext().getSharedPreferences(SKIN_PREFS, Context.MODE_PRIVATE);
            Set<String> ids = new HashSet<String>(prefs.getStringSet(KEY_VIP_IDS, new HashSet<String>()));
            ids.add(String.valueOf(model.id));
            prefs.edit().putStringSet(KEY_VIP_IDS, ids).apply();
        }
        return getSkinDirPath() + "skin_" + model.id + ".apk";
    }

    private static String archivePackage(Context context, String apkPath) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info == null ? null : info.packageName;
    }

    private synchronized Map<String, String> skins() {
        if (skinPackages == null) {
            skinPackages = new HashMap<String, String>();
            File[] files = new File(getSkinDir()).listFiles();
            if (files != null) {
                for (File f : files) {
                    addSkinPackage(f.getName());
                }
            }
        }
        return skinPackages;
    }

    /** 皮肤目录里新写好的文件；是新的皮肤包时返回true */
    public synchronized boolean addSkinPackage(String fileName) {
        if (fileName == null || !fileName.endsWith(".apk")) {
            return false;
        }
        if (skinPackages == null) {
            return skins().containsValue(new File(getSkinDir(), fileName).getAbsolutePath());
        }
        String path = new File(getSkinDir(), fileName).getAbsolutePath();
        String pkg = archivePackage(RenrenApplication.getContext(), path);
        if (pkg == null) {
            return false;
        }
        return !path.equals(skinPackages.put(pkg, path));
    }

    /** 皮肤目录里删掉的文件；确有对应的皮肤包时返回true */
    public synchronized boolean removeSkinPackage(String fileName) {
        if (fileName == null) {
            return false;
        }
        String path = new File(getSkinDir(), fileName).getAbsolutePath();
        return skins().values().remove(path);
    }

    /** 应用自己(默认主题)或皮肤目录里有的包 */
    public boolean isThemeAvailable(Context context, String packageName) {
        return packageName == null || packageName.equals(context.getPackageName())
                || skins().containsKey(packageName);
    }

    /** 默认主题(应用自己)在前，然后是每个皮肤包 */
    public LinkedList<PackageInfo> getThemePackages(Context context) {
        LinkedList<PackageInfo> list = new LinkedList<PackageInfo>();
        PackageManager pm = context.getPackageManager();
        try {
            list.add(pm.getPackageInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        for (String path : new ArrayList<String>(skins().values())) {
            PackageInfo info = pm.getPackageArchiveInfo(path, 0);
            if (info != null) {
                list.add(info);
            }
        }
        return list;
    }

    /** 皮肤包的apk路径；默认主题为null */
    public String getThemeSource(String packageName) {
        return packageName == null ? null : skins().get(packageName);
    }

    /** apk里的资源；apkPath为null时是应用自己的资源 */
    public Resources getThemeResources(Context context, String apkPath) {
        Resources base = context.getResources();
        if (apkPath == null) {
            return base;
        }
        try {
            AssetManager assets = AssetManager.class.newInstance();
            AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apkPath);
            return new Resources(assets, base.getDisplayMetrics(), base.getConfiguration());
        } catch (Exception e) {
            throw new IllegalStateException("cannot read skin " + apkPath, e);
        }
    }

    /** 皮肤id(来自文件名skin_<id>.apk)；默认主题或不认识的文件为"" */
    public String getThemeId(String packageName) {
        String path = getThemeSource(packageName);
        if (path == null) {
            return "";
        }
        String name = new File(path).getName();
        if (!name.startsWith("skin_") || !name.endsWith(".apk")) {
            return "";
        }
        return name.substring("skin_".length(), name.length() - ".apk".length());
    }

    /** 下载时标为VIP的皮肤 */
    public boolean isVipTheme(String packageName) {
        String id = getThemeId(packageName);
        if (id.length() == 0) {
            return false;
        }
        return RenrenApplication.getContext().getSharedPreferences(SKIN_PREFS, Context.MODE_PRIVATE)
                .getStringSet(KEY_VIP_IDS, new HashSet<String>()).contains(id);
    }

    /** 删除皮肤包文件；目录监听随后更新列表，删的是当前主题时换回默认主题 */
    public boolean deleteTheme(String packageName) {
        String path = getThemeSource(packageName);
        if (path == null) {
            return false;
        }
        synchronized (this) {
            skins().remove(packageName);
        }
        if (packageName.equals(themePackage)) {
            applyTheme(RenrenApplication.getContext().getPackageName());
        }
        return new File(path).delete();
    }

    /** 换成这个包的主题并记下；应用自己的包名即默认主题 */
    public void applyTheme(String packageName) {
        Context context = RenrenApplication.getContext();
        if (packageName == null || packageName.equals(context.getPackageName())) {
            switchTheme(null, null);
        } else {
            String source = getThemeSource(packageName);
            if (source == null) {
                return;
            }
            switchTheme(packageName, getThemeResources(context, source));
        }
        com.meltavex.mobile.android.settingManager.SettingManager.getInstance()
                .setThemePackage(packageName == null ? context.getPackageName() : packageName);
    }

    public boolean isDownloaded(SkinModel model) {
        return new File(d(model)).exists();
    }

    public boolean isSkinDownloaded(SkinModel model) {
        return isDownloaded(model);
    }

    /** 已下载皮肤包的包名；未下载时为null */
    public String getThemePackageName(SkinModel model) {
        String path = d(model);
        return new File(path).exists() ? archivePackage(RenrenApplication.getContext(), path) : null;
    }

    public String getThemePackage(SkinModel model) {
        return getThemePackageName(model);
    }

    /** 正在用的就是这个皮肤 */
    public boolean isInUse(SkinModel model) {
        String pkg = getThemePackageName(model);
        return pkg != null && pkg.equals(themePackage);
    }

    /** 皮肤目录的监听(第一次取时开始监听) */
    public synchronized SkinDirObserver getSkinDirObserver() {
        SkinDirObserver observer = SkinDirObserver.getInstance();
        if (!skinObserverStarted) {
            observer.startWatching();
            skinObserverStarted = true;
        }
        return observer;
    }

    public SkinDirObserver getDirListenerManager() {
        return getSkinDirObserver();
    }

    public static synchronized ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance;
    }

    public RRResources getResources() {
        return new RRResources(themeResources != null ? themeResources
                : RenrenApplication.getContext().getResources());
    }

    public RRResources getThemeResources() {
        return getResources();
    }

    public RRResources getCurrentResources() {
        return getResources();
    }

    public boolean isDefaultTheme() {
        return themePackage == null;
    }

    public boolean isCustomTheme() {
        return themePackage != null;
    }

    public boolean isNightMode() {
        return nightMode;
    }

    /** 当前主题是否隐藏聊天时间: 主题包里的 bool 资源 chat_time_hidden; 默认主题显示时间 */
    public boolean isTimeHidden() {
        if (themePackage == null || themeResources == null) {
            return false;
        }
        int id = themeResources.getIdentifier("chat_time_hidden", "bool", themePackage);
        return id != 0 && themeResources.getBoolean(id);
    }

    public String getThemePackage() {
        return themePackage;
    }

    public String getCurrentThemePackage() {
        return themePackage;
    }

    /**
     * 启动时取回上次保存的主题包名；没存过或是应用自己的包名即默认主题
     */
    public void initThemePackage(android.content.Context context) {
        String saved = com.meltavex.mobile.android.settingManager.SettingManager.getInstance().getThemePackage();
        if (saved == null || saved.length() == 0 || saved.equals(context.getPackageName())) {
            themePackage = null;
        } else {
            themePackage = saved;
        }
    }

    /**
     * 启动时载入当前主题包的资源；皮肤包已不在时回到默认主题
     */
    public void initThemeResources(android.content.Context context) {
        if (themePackage == null) {
            themeResources = null;
            return;
        }
        String source = getThemeSource(themePackage);
        try {
            themeResources = source == null ? null : getThemeResources(context, source);
        } catch (IllegalStateException e) {
            themeResources = null;
        }
        if (themeResources == null) {
            themePackage = null;
        }
    }

    /**
     * 换成packageName的主题(resources为其资源；null回到默认主题)，并刷新所有登记的视图与监听
     */
    public void switchTheme(String packageName, Resources resources) {
        themePackage = packageName;
        themeResources = packageName == null ? null : resources;
        refreshAll();
    }

    /**
     * 按包名换主题：应用自己的包名即默认主题；其他包名取皮肤目录里皮肤包的资源，取不到时保持原主题并返回false
     */
    public boolean switchTheme(String packageName) {
        android.content.Context context = RenrenApplication.getContext();
        if (packageName == null || packageName.equals(context.getPackageName())) {
            switchTheme(null, null);
            return true;
        }
        String source = getThemeSource(packageName);
        if (source == null) {
            return false;
        }
        try {
            switchTheme(packageName, getThemeResources(context, source));
            return true;
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public boolean changeTheme(String packageName) {
        return switchTheme(packageName);
    }

    public void setNightMode(boolean nightMode) {
        if (this.nightMode != nightMode) {
            this.nightMode = nightMode;
            refreshAll();
        }
    }

    /** 重新给登记过的View和监听者套上当前主题(如VIP状态变了之后) */
    public void refreshTheme() {
        refreshAll();
    }

    private void refreshAll() {
        synchronized (views) {
            Iterator<ViewEntry> it = views.iterator();
            while (it.hasNext()) {
                ViewEntry entry = it.next();
                View view = entry.view.get();
                if (view == null) {
                    it.remove();
                } else {
                    applyThemeResource(view, entry.setter, entry.resId, entry.paramType);
                }
            }
        }
        synchronized (listeners) {
            Iterator<WeakReference<IThemeReFreshListener>> it = listeners.iterator();
            while (it.hasNext()) {
                IThemeReFreshListener listener = it.next().get();
                if (listener == null) {
                    it.remove();
                } else {
                    listener.onThemeRefresh();
                }
            }
        }
    }

    /** 按setter的参数类型取资源：Drawable取图；名字带Color的int/ColorStateList取颜色；其余int传资源id */
    private Object resolve(String setter, int resId, Class<?> paramType) {
        RRResources res = getResources();
        if (Drawable.class.isAssignableFrom(paramType)) {
            return res.getDrawable(resId);
        }
        if (paramType == ColorStateList.class) {
            return res.getColorStateList(resId);
        }
        if (paramType == int.class || paramType == Integer.class) {
            return setter.contains("Color") ? res.getColor(resId) : resId;
        }
        if (paramType == float.class || paramType == Float.class) {
            return res.getDimension(resId);
        }
        if (paramType == CharSequence.class || paramType == String.class) {
            return res.getString(resId);
        }
        throw new IllegalArgumentException("unsupported theme parameter " + paramType);
    }

    /** 立即把资源设到视图上，不登记 */
    public void applyThemeResource(View view, String setter, int resId, Class<?> paramType) {
        if (view == null) {
            return;
        }
        Class<?> methodParam = paramType == Integer.class ? int.class : paramType;
        try {
            Method method = view.getClass().getMethod(setter, methodParam);
            method.invoke(view, resolve(setter, resId, paramType));
        } catch (Exception e) {
            throw new IllegalArgumentException("can not apply " + setter + " on " + view.getClass().getName(), e);
        }
    }

    public void applyTheme(View view, String setter, int resId, Class<?> paramType) {
        applyThemeResource(view, setter, resId, paramType);
    }

    public void setThemeResource(View view, String setter, int resId, Class<?> paramType) {
        applyThemeResource(view, setter, resId, paramType);
    }

    public void setThemeAttr(View view, String setter, int resId, Class<?> paramType) {
        applyThemeResource(view, setter, resId, paramType);
    }

    public void applyResource(View view, String setter, int resId, Class<?> paramType) {
        applyThemeResource(view, setter, resId, paramType);
    }

    /** 设上资源并登记，换主题时重设 */
    public void registerView(View view, String setter, int resId, Class<?> paramType) {
        if (view == null) {
            return;
        }
        synchronized (views) {
            views.add(new ViewEntry(view, setter, resId, paramType));
        }
        applyThemeResource(view, setter, resId, paramType);
    }

    public void register(View view, String setter, int resId, Class<?> paramType) {
        registerView(view, setter, resId, paramType);
    }

    public void bindThemeResource(View view, String setter, int resId, Class<?> paramType) {
        registerView(view, setter, resId, paramType);
    }

    public void addThemeView(View view, String setter, int resId, Class<?> paramType) {
        registerView(view, setter, resId, paramType);
    }

    public void register(IThemeReFreshListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            listeners.add(new WeakReference<IThemeReFreshListener>(listener));
        }
    }

    public void unregister(IThemeReFreshListener listener) {
        synchronized (listeners) {
            Iterator<WeakReference<IThemeReFreshListener>> it = listeners.iterator();
            while (it.hasNext()) {
                IThemeReFreshListener l = it.next().get();
                if (l == null || l == listener) {
                    it.remove();
                }
            }
        }
    }

    public void applyBackground(View view, String setter, int resId, Class<?> paramType) {
        registerView(view, setter, resId, paramType);
    }
}

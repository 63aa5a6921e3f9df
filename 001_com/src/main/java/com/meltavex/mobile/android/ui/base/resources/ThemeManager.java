package com.meltavex.mobile.android.ui.base.resources;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.meltavex.mobile.android.base.RenrenApplication;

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

    /** 同 getInstance() */
    public static ThemeManager i() {
        return getInstance();
    }

    /** 同 isDefaultTheme() */
    public boolean r() {
        return isDefaultTheme();
    }

    public boolean isCustomTheme() {
        return themePackage != null;
    }

    public boolean isNightMode() {
        return nightMode;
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
        try {
            themeResources = context.getPackageManager().getResourcesForApplication(themePackage);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            themePackage = null;
            themeResources = null;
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
     * 按包名换主题：应用自己的包名即默认主题；其他包名取已安装皮肤包的资源，取不到时保持原主题并返回false
     */
    public boolean switchTheme(String packageName) {
        android.content.Context context = RenrenApplication.getContext();
        if (packageName == null || packageName.equals(context.getPackageName())) {
            switchTheme(null, null);
            return true;
        }
        try {
            switchTheme(packageName, context.getPackageManager().getResourcesForApplication(packageName));
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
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

package com.meltavex.mobile.android.newsfeed;

import android.content.res.Resources;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 新鲜事页的皮肤颜色; 登记过的视图在皮肤变化时重绘
 */
public class NewsFeedSkinManager {

    private static NewsFeedSkinManager instance;

    /** 列表背景 */
    public int backgroundColor;
    /** 单条新鲜事背景 */
    public int feedBgColor;
    /** 新鲜事之间的分隔线 */
    public int dividerColor;
    /** 下拉刷新头部背景 */
    public int refreshHeaderBgColor;

    private final ArrayList<WeakReference<View>> views = new ArrayList<WeakReference<View>>();

    private NewsFeedSkinManager() {
        Resources res = RenrenApplication.getContext().getResources();
        backgroundColor = res.getColor(R.color.feed_content_bg);
        feedBgColor = res.getColor(R.color.feed_content_bg);
        dividerColor = res.getColor(R.color.newsfeed_divider_color);
        refreshHeaderBgColor = backgroundColor;
    }

    public static synchronized NewsFeedSkinManager getInstance() {
        if (instance == null) {
            instance = new NewsFeedSkinManager();
        }
        return instance;
    }

    /** 登记视图, 皮肤变化时重绘; 已登记的不重复 */
    public synchronized void registerView(View view) {
        if (view == null) {
            return;
        }
        Iterator<WeakReference<View>> it = views.iterator();
        while (it.hasNext()) {
            View v = it.next().get();
            if (v == null) {
                it.remove();
            } else if (v == view) {
                return;
            }
        }
        views.add(new WeakReference<View>(view));
    }

    /** 登记视图并按当前皮肤重绘 */
    public void applySkin(View view) {
        registerView(view);
        if (view != null) {
            view.invalidate();
        }
    }

    /** 底部"加载更多"栏按当前皮肤重绘 */
    public void applyFooterSkin(View footer) {
        applySkin(footer);
    }

    /** 登记图标, 皮肤变化时重绘; 同 applySkin */
    public void bindSkin(android.widget.ImageView icon) {
        applySkin(icon);
    }

    /** 登记列表, 皮肤变化时重绘 */
    public void bindListView(View listView) {
        registerView(listView);
    }

    /**
     * 皮肤里名为 key 的图片: "key_drawable_xxx" 对应 drawable 资源 xxx; 没有时为 null
     */
    public android.graphics.drawable.Drawable getDrawable(String key) {
        if (key == null) {
            return null;
        }
        String name = key.startsWith("key_drawable_") ? key.substring("key_drawable_".length()) : key;
        Resources res = RenrenApplication.getContext().getResources();
        int id = res.getIdentifier(name, "drawable", RenrenApplication.getContext().getPackageName());
        return id == 0 ? null : res.getDrawable(id);
    }
}

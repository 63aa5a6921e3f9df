package com.obvadex.renren.android.lib.base.utils;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.lang.reflect.Field;

/**
 * ViewPager2 的辅助方法
 */
public class ViewPager2Utils {

    private static ViewPager2Utils instance;

    public static synchronized ViewPager2Utils getInstance() {
        if (instance == null) {
            instance = new ViewPager2Utils();
        }
        return instance;
    }

    /**
     * 降低左右滑动翻页的灵敏度: 把 ViewPager2 内部 RecyclerView 的 touchSlop 放大 4 倍,
     * 页面里的上下滑动不容易误触发翻页。取不到内部字段时保持原样。
     */
    public void reduceDragSensitivity(ViewPager2 viewPager) {
        if (viewPager == null) {
            return;
        }
        try {
            Field recyclerViewField = ViewPager2.class.getDeclaredField("mRecyclerView");
            recyclerViewField.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView) recyclerViewField.get(viewPager);
            Field touchSlopField = RecyclerView.class.getDeclaredField("mTouchSlop");
            touchSlopField.setAccessible(true);
            int touchSlop = (Integer) touchSlopField.get(recyclerView);
            touchSlopField.set(recyclerView, touchSlop * 4);
        } catch (NoSuchFieldException e) {
            L.e("ViewPager2Utils", "reduceDragSensitivity: " + e);
        } catch (IllegalAccessException e) {
            L.e("ViewPager2Utils", "reduceDragSensitivity: " + e);
        }
    }
}

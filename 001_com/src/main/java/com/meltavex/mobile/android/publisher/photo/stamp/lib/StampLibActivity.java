/*
 * Hosts the fragment returned by StampLibFragment.newInstance through SingleFragmentActivity, and
 * drops the image loader's memory cache and asks for garbage collection both when it is created
 * and when it is destroyed, logging each of those lifecycle steps.
 */
package com.meltavex.mobile.android.publisher.photo.stamp.lib;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.log.LogUtil;
import com.meltavex.mobile.android.ui.base.SingleFragmentActivity;

public class StampLibActivity extends SingleFragmentActivity {

    /**
     * SingleFragmentActivity calls this to get its single fragment; a new instance is built every
     * time it asks.
     */
    @Override
    protected final Fragment createFragment() {
        return StampLibFragment.newInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 清除图片内存缓存并回收内存
        RecyclingImageLoader.clearMemoryCache();
        System.gc();
        LogUtil.logLifecycle("fraglife", this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 清除图片内存缓存并回收内存
        RecyclingImageLoader.clearMemoryCache();
        System.gc();
        LogUtil.logLifecycle("fraglife", this);
    }
}

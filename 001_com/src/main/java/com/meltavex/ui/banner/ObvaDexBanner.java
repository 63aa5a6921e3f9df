package com.meltavex.ui.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.meltavex.ui.banner.core.ObvaDexBannerAdapter;

/**
 * 横向翻页的轮播图, 页面由 ObvaDexBannerAdapter 提供
 */
public class ObvaDexBanner extends FrameLayout {

    private final ViewPager2 viewPager;

    public ObvaDexBanner(Context context) {
        this(context, null);
    }

    public ObvaDexBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ObvaDexBannerAdapter adapter) {
        viewPager.setAdapter(adapter);
    }
}

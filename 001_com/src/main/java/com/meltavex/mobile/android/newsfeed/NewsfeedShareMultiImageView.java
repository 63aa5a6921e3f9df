package com.meltavex.mobile.android.newsfeed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.mobile.android.utils.Methods;

import java.util.List;

/**
 * 分享多图新鲜事的一行缩略图(最多3张), 实际图片更多时在最后一张上显示总数
 */
public class NewsfeedShareMultiImageView extends LinearLayout {

    public static final int MAX_SHOWN = 3;

    public NewsfeedShareMultiImageView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public NewsfeedShareMultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * urls 与 listeners 按位置对应, listeners 可为空; realPhotoCount 为实际图片总数
     */
    public void setImages(List<String> urls, List<OnClickListener> listeners, int realPhotoCount) {
        removeAllViews();
        if (urls == null) {
            return;
        }
        int shown = Math.min(urls.size(), MAX_SHOWN);
        int size = Methods.dpToPx(90);
        int gap = Methods.dpToPx(3);
        for (int i = 0; i < shown; i++) {
            FrameLayout cell = new FrameLayout(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            if (i > 0) {
                lp.leftMargin = gap;
            }
            AutoAttachRecyclingImageView imageView = new AutoAttachRecyclingImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(imageView, new FrameLayout.LayoutParams(size, size));
            imageView.loadImage(urls.get(i), NewsfeedImageHelper.createLoadOptions(size, size), null);
            if (listeners != null && i < listeners.size() && listeners.get(i) != null) {
                cell.setOnClickListener(listeners.get(i));
            }
            if (i == shown - 1 && realPhotoCount > shown) {
                TextView countView = new TextView(getContext());
                countView.setText(String.valueOf(realPhotoCount));
                countView.setTextColor(0xffffffff);
                countView.setBackgroundColor(0x80000000);
                countView.setGravity(Gravity.CENTER);
                cell.addView(countView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.BOTTOM));
            }
            addView(cell, lp);
        }
        setVisibility(shown > 0 ? View.VISIBLE : View.GONE);
    }
}

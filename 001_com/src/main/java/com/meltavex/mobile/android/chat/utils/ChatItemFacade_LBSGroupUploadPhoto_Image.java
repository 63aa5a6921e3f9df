package com.meltavex.mobile.android.chat.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;

/**
 * 群上传照片消息里的缩略图行：data3 里以逗号分隔的图片地址，最多显示 3 张，
 * 每张宽高为父布局宽度的三分之一。
 */
public class ChatItemFacade_LBSGroupUploadPhoto_Image extends LinearLayout {

    private static final int MAX_COUNT = 3;
    private static int parentWidth;

    public ChatItemFacade_LBSGroupUploadPhoto_Image(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public ChatItemFacade_LBSGroupUploadPhoto_Image(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public static void setParentWidth(int width) {
        parentWidth = width;
    }

    public void setMessage(MessageHistory history) {
        removeAllViews();
        if (history == null || TextUtils.isEmpty(history.data3)) {
            setVisibility(GONE);
            return;
        }
        String[] urls = history.data3.split(",");
        int size = parentWidth > 0 ? parentWidth / MAX_COUNT : LayoutParams.WRAP_CONTENT;
        int count = 0;
        for (String url : urls) {
            if (count >= MAX_COUNT) {
                break;
            }
            if (TextUtils.isEmpty(url.trim())) {
                continue;
            }
            AutoAttachRecyclingImageView image = new AutoAttachRecyclingImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(image, new LayoutParams(size, size));
            image.loadImage(url.trim());
            count++;
        }
        setVisibility(count > 0 ? VISIBLE : GONE);
    }
}

package com.meltavex.mobile.android.ui.emotion.common;

import android.widget.ImageView;

import com.meltavex.mobile.android.ui.emotion.Emotion;

/**
 * 表情格子的 ViewHolder：删除按钮、表情图，以及格子里当前的表情
 */
public class EmotionHolder {
    public ImageView deleteView;
    public EmotionImage emotionImage;
    public Emotion emotion;
}

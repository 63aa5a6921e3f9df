package com.meltavex.mobile.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

/**
 * 右下角带标记的图片：GIF、长图、宽图、视频、直播等，以及多图时的张数
 */
public class IconImageView extends AutoAttachRecyclingImageView {

    public enum IconType {
        NO_ICON(null), GIF_ICON("GIF"), LONG_ICON("长图"), WIDE_ICON("宽图"), VIDEO_ICON("视频"),
        VOICE_ICON("语音"), LIVE_ICON("直播"), HOT_IDENTIFY_ICON("热门"), ZHUBO_IDENTIFY_ICON("主播");

        final String label;

        IconType(String label) {
            this.label = label;
        }
    }

    public enum VideoStatusIconType {
        LIVE_VIDEO_NO_STATE(null), LIVE_VIDEO_PLAYING_ICON("直播中"), LIVE_VIDEO_PLAYBACK_ICON("回放"),
        LIVE_VIDEO_FINISH_ICON("已结束"), LIVE_VIDEO_PLAYTRANS_ICON("转码中");

        final String label;

        VideoStatusIconType(String label) {
            this.label = label;
        }
    }

    private IconType iconType = IconType.NO_ICON;
    private VideoStatusIconType videoStatus = VideoStatusIconType.LIVE_VIDEO_NO_STATE;
    private int imageCount = 0;
    private int imageSetting = 0;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF badgeRect = new RectF();

    public IconImageView(Context context) {
        super(context);
        init();
    }

    public IconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IconImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        textPaint.setColor(0xffffffff);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
        backPaint.setColor(0x99000000);
    }

    public void setIconType(IconType type) {
        iconType = type == null ? IconType.NO_ICON : type;
        invalidate();
    }

    public IconType getIconType() {
        return iconType;
    }

    public void setVideoStatusIconType(VideoStatusIconType status) {
        videoStatus = status == null ? VideoStatusIconType.LIVE_VIDEO_NO_STATE : status;
        invalidate();
    }

    /** 多图时显示总张数，<=1不显示 */
    public void setImageCount(int count) {
        imageCount = count;
        invalidate();
    }

    /** 图片质量设置(来自设置项)，随视图保存 */
    public void setImageSetting(int setting) {
        imageSetting = setting;
    }

    private com.meltavex.mobile.android.newsfeed.ImageViewSetting viewSetting;

    /** 按计算好的显示尺寸重新布局 */
    public void setImageSetting(com.meltavex.mobile.android.newsfeed.ImageViewSetting setting) {
        viewSetting = setting;
        requestLayout();
    }

    /** The display size last set by setImageSetting(ImageViewSetting), or null. */
    public com.meltavex.mobile.android.newsfeed.ImageViewSetting getImageViewSetting() {
        return viewSetting;
    }

    public int getImageSetting() {
        return imageSetting;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float pad = textPaint.getTextSize() / 2;
        float bottom = getHeight() - pad;
        if (iconType.label != null) {
            bottom = drawBadge(canvas, iconType.label, getWidth() - pad, bottom);
        }
        if (videoStatus.label != null) {
            bottom = drawBadge(canvas, videoStatus.label, getWidth() - pad, bottom);
        }
        if (imageCount > 1) {
            drawBadge(canvas, imageCount + "张", getWidth() - pad, bottom);
        }
    }

    /** 右对齐画一个标记，返回下一个标记的底边 */
    private float drawBadge(Canvas canvas, String text, float right, float bottom) {
        float textWidth = textPaint.measureText(text);
        float h = textPaint.getTextSize() * 1.6f;
        float p = textPaint.getTextSize() / 3;
        badgeRect.set(right - textWidth - 2 * p, bottom - h, right, bottom);
        canvas.drawRoundRect(badgeRect, p, p, backPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = badgeRect.centerY() - (fm.ascent + fm.descent) / 2;
        canvas.drawText(text, badgeRect.left + p, baseline, textPaint);
        return badgeRect.top - p;
    }
}

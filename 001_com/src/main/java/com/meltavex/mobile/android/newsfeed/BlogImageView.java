/*
 * A view that can paint a shared placeholder bitmap on top of the image its parent class draws.
 * All instances share one placeholder, loaded from resources and held only weakly, so it is
 * reloaded once the cache has been cleared; the cover flag, set by setCover and cleared by
 * setDefaultBg, decides whether onDraw paints it.
 */
package com.meltavex.mobile.android.newsfeed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

import java.lang.ref.WeakReference;

public class BlogImageView extends AutoAttachRecyclingImageView {
    private boolean cover = false;

    /**
     * Strong per-instance reference that keeps the shared placeholder from being collected while
     * this view exists.
     */
    private BitmapDrawable drawable;

    /* 所有实例共享的默认图，使用弱引用缓存 */
    private static WeakReference<BitmapDrawable> cachedDrawable;
    
    
    
    public BlogImageView(Context context) {
        this(context, null);
    }

    public BlogImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Load on first use, or again after garbage collection has cleared the weak reference.
        if(cachedDrawable == null || cachedDrawable.get() == null) {
            cachedDrawable = new WeakReference<BitmapDrawable>((BitmapDrawable)getContext().getResources().getDrawable(R.drawable.image_no_payload_bg));
        }
        drawable = cachedDrawable.get();
    }
    
    private void loadCoverImage(int drawableId) {
        // Zero is never a valid resource id, so it means no cover image.
        if(drawableId != 0) {
            String scheme = RecyclingUtils.Scheme.DRAWABLE.wrap(RecyclingUtils.resIdToString(drawableId));
            LoadOptions options = new LoadOptions();
            options.animationForAsync = true;
            loadImage(scheme, options, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The parent's content is drawn first so the placeholder lands on top of it.
        super.onDraw(canvas);
        // 覆盖模式下在图片上绘制默认图
        if (drawable != null && cover) {
            // Bounds are reset on every draw because all views share this one drawable, and
            // another view of a different size may have changed them since onMeasure.
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (drawable != null) {
            drawable.setBounds(0, 0, getMeasuredWidth(), this.getMeasuredHeight());
        }
    }

    public void setDefaultBg(long item_id) {
        cover = false;
    }

    public void setCover(boolean b) {
        this.cover = b;
    }
}

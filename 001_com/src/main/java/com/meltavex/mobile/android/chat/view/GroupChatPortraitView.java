/*
 * Draws a group-chat portrait: a rounded border bitmap stretched over the view's measured area.
 * The view also keeps four index-parallel cell slots, each starting with a shared rounded
 * placeholder. loadCell can replace a slot with a remote image that is centre-cropped to the
 * cell's aspect ratio and given rounded corners. The image comes from the memory cache at once, or
 * later through an asynchronous callback. onMeasure stores the size in bounds, and onDraw reads
 * bounds.
 */
package com.meltavex.mobile.android.chat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.ImageLoader;
import com.meltavex.mobile.android.img.ImageLoaderManager;
import com.meltavex.mobile.android.img.recycling.drawable.RoundedDrawable;
import com.meltavex.mobile.android.utils.Methods;

public class GroupChatPortraitView extends View {
    private static int DEFAULT_BORDER;
    private static int DEFAULT_BORDER_COLOR = Color.BLACK;
    private static final int CELL_COUNT = 4;
    private String[] mUrls;
    private int mHeight;
    private int mWidth;
    /**
     * cellRects and cellDrawables are parallel by index; init fills every slot with an empty Rect
     * and the placeholder before loadCell can read them.
     */
    Rect[] cellRects = new Rect[4];
    Drawable[] cellDrawables = new BitmapDrawable[4];
    /**
     * Static, so every instance shares it; the first instance to run init builds it, and later
     * instances reuse the same drawable object.
     */
    private static Drawable placeholderDrawable;
    private static BitmapDrawable borderDrawable;
    public static final int DEFAULT_RADIUS = Methods.dpToPx(6);
    private static int borderWidth = Methods.dpToPx(4);
    private Rect bounds = new Rect();

    public GroupChatPortraitView(Context context) {
        super(context);
        init(context);
    }

    public GroupChatPortraitView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public GroupChatPortraitView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Leaves bounds unchanged while either dimension is still zero, for example before the first
     * measure pass.
     */
    private void updateBounds() {
        if (mWidth > 0 && mHeight > 0) {
            bounds.set(0, 0, mWidth, mHeight);
        }
    }

    /**
     * A null input returns null, and a zero target width or height returns the original bitmap
     * uncropped.
     */
    public static Bitmap cropToAspect(Bitmap originalBitmap, int targetWidth, int targetHeight) {
        if (originalBitmap == null) {
            return null;
        }
        if (targetWidth==0) {
            return originalBitmap;
        }
        if (targetHeight==0) {
            return originalBitmap;
        }
        int w = originalBitmap.getWidth();
        int h = originalBitmap.getHeight();

        // 按目标宽高比居中裁剪
        new StringBuilder(" w h ").append(w).append(", ").append(h);
        float targetScale = (float) targetHeight/targetWidth;
        float orginalScale = (float) h / w;

        // A positive offset means the target is taller for its width than the source, so width is
        // trimmed. For example, a 200x100 source with a 50x50 target gives cW = 100 and oX = 50,
        // keeping the middle 100x100. Equal ratios skip both branches and return the source as is.
        float offset = targetScale - orginalScale;
        if (offset > 0) {
            int cW = targetWidth * h / targetHeight;
            int oX = (w - cW) / 2;
            int oY = 0;
            originalBitmap = Bitmap.createBitmap(originalBitmap, oX, oY, cW, h);

        } else if (offset < 0) {
            // For example, a 100x200 source with a 50x50 target gives cH = 100 and oY = 50,
            // keeping the middle 100x100.
            int cH = targetHeight * w / targetWidth;
            int oX = 0;
            int oY = (h - cH) / 2;
            originalBitmap = Bitmap.createBitmap(originalBitmap, oX, oY, w, cH);
        }
        return originalBitmap;
    }

    /**
     * Asks loader 1 for the image. A memory-cache hit is cropped to the cell's size and rounded at
     * once; on a miss, the callback repeats the same crop and rounding when the download
     * completes.
     */
    private void loadCell(int index, String url) {
        ImageLoader.HttpImageRequest request = new ImageLoader.HttpImageRequest(url, true);
        ImageLoader loader = ImageLoaderManager.get(1, getContext());

        Bitmap bitmap = loader.getMemoryCache(request);
        if (bitmap != null) {
            bitmap = cropToAspect(bitmap, cellRects[index].right-cellRects[index].left, cellRects[index].bottom-cellRects[index].top);
            RoundedDrawable roundedDrawable = new RoundedDrawable(bitmap, DEFAULT_RADIUS, 0, Color.BLACK);
            cellDrawables[index] = new BitmapDrawable(getContext().getResources(), RoundedDrawable.drawableToBitmap(roundedDrawable));
        } else {
            loader.get(request, new ImageLoader.TagResponse(url) {
                @Override
                public void failed() {
                }

                @Override
                protected final void onLoadSuccess(Bitmap bitmap, Object tag) {
                    String url = (String) tag;
                    // Drops the result unless this slot still expects the same URL, so a late
                    // response for a URL that has since changed cannot overwrite the cell.
                    if (mUrls == null || mUrls.length <= index || !url.equals(mUrls[index])) {
                        return;
                    }
                    bitmap = cropToAspect(bitmap, cellRects[index].right-cellRects[index].left, cellRects[index].bottom-cellRects[index].top);
                    RoundedDrawable roundedDrawable = new RoundedDrawable(bitmap, DEFAULT_RADIUS, 0, Color.BLACK);
                    cellDrawables[index] = new BitmapDrawable(getContext().getResources(), RoundedDrawable.drawableToBitmap(roundedDrawable));
                    new StringBuilder("===isshow: ").append(GroupChatPortraitView.this.isShown());
                    // Asks for a redraw only while the view is shown.
                    if (GroupChatPortraitView.this.isShown()) {
                        GroupChatPortraitView.this.postInvalidate();
                    }
                }
            });
        }
        // Runs on both paths, so a cache miss still redraws the view with the slot's current
        // drawable.
        postInvalidate();
    }

    private void init(Context context) {
        if (placeholderDrawable == null) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_head_icon);
            RoundedDrawable roundedDrawable = new RoundedDrawable(bitmap, DEFAULT_RADIUS, 0, Color.BLACK);
            placeholderDrawable = new BitmapDrawable(getContext().getResources(), RoundedDrawable.drawableToBitmap(roundedDrawable));
        }
        if (borderDrawable == null) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.chat_group_profile_style);
            RoundedDrawable roundedDrawable = new RoundedDrawable(bitmap, borderWidth, 0, Color.BLACK);
            borderDrawable = new BitmapDrawable(getContext().getResources(), RoundedDrawable.drawableToBitmap(roundedDrawable));
        }

        for (int i = 0; i< cellDrawables.length; i++) {
            cellDrawables[i] = placeholderDrawable;
            cellRects[i] = new Rect();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // bounds comes from the last measure pass, so the border bitmap is stretched over the
        // whole view.
        borderDrawable.setBounds(bounds);
        borderDrawable.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size is copied into bounds once both dimensions are positive.
        mHeight = this.getMeasuredHeight();
        mWidth = this.getMeasuredWidth();
        if (mWidth > 0 && mHeight > 0) {
            bounds.set(0, 0, mWidth, mHeight);
        }
    }
}

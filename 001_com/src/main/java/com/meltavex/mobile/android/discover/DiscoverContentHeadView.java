/*
 * Draws one list row by hand: a square or oval head image at the left, a name and an optional
 * description beside it, an optional badge on the head's lower-right corner and optional extra
 * text flush right. Callers first give sizes and colors through setNormaData and setTextAttr, then
 * call setItem, which stores the row data, starts an asynchronous image load and shortens
 * over-long text. onDraw then paints from those fields. The loader callbacks switch the shader
 * between the default head and the loaded bitmap, and keep a result only if its URL still equals
 * the current headUrl, so a reused view ignores loads for earlier items.
 */
package com.meltavex.mobile.android.discover;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.DefaultIconUtils;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.lang.ref.WeakReference;

/**
 * 发现二级页面列表左侧头像和text展示view.onMeasure方法已经设置该布局的宽高.
 */
public class DiscoverContentHeadView<T> extends View {

    /**
     * Picks which badge drawIcon paints over the head; NO_ICON draws none.
     */
    public enum HeadIconType {
        HOT_IDENTIFY_ICON,
        ZHUBO_IDENTIFY_ICON,
        NO_ICON
    }

    private T item;
    private Bitmap headBitmap = null;
    /**
     * Optional text drawn right-aligned on the name's baseline; otherPaint is built in prepareText
     * only when this is non-empty, and drawName reads that paint only under the same check.
     */
    private String otherInfo;

    /**
     * Widest pixel width that name and desc may take before prepareText cuts them and appends an
     * ellipsis.
     */
    private int textMaxWidth;
    private int textPadding;

    private Paint namePaint, descPaint, bitmapPaint, otherPaint;
    private String name = "";
    private String desc = ""; //描述
    private String headUrl = "";
    private Rect headBounds, nameBounds, descBounds, srcRect = new Rect(), dstRect = new Rect();


    //头像外边框边长
    private int headWidth;
    //头像与边框间距
    private int headPadding;

    //昵称文字大小
    private int nameSize;
    //昵称颜色
    private int nameColor;
    //描述文字大小
    private int descSize;
    //描述颜色
    private int descColor;

    //其他文字大小
    private int otherTextSize;
    //其他文字颜色
    private int otherTextColor;

    /**
     * Added twice to the name baseline and once to the description baseline when a description is
     * shown.
     */
    private int verticalOffset;


    /**
     * When true and a shader exists, onDraw fills an oval from the shader instead of copying
     * headBitmap directly.
     */
    private boolean oval = false;

    //加载参数
    private LoadOptions loadOptions;

    //默认头像
    private Bitmap defaultBitmap;

    private Drawable hotIconDrawable;
    /**
     * Static weak references let all instances share each decoded badge bitmap, which stays alive
     * while some view's drawable still holds it.
     */
    private static WeakReference<Bitmap> hotIconRef;
    private int hotIconWidth;
    private int hotIconHeight;
    /**
     * Right edge of the head square (headWidth + headPadding), set in setNormaData; each badge is
     * placed so it ends at this x.
     */
    private int iconLeft;

    private static WeakReference<Bitmap> zhuboIconRef;
    private Drawable zhuboIconDrawable;
    private int zhuboIconWidth;
    private int zhuboIconHeight;

    /**
     * Built by setShader from the default or the loaded bitmap and scaled to headWidth; only the
     * oval drawing path uses it.
     */
    private BitmapShader shader = null;

    /**
     * Set only here and never reassigned, so badge sizes are just the drawables' intrinsic sizes
     * after rounding.
     */
    private float scale = 1f;

    private DiscoverContentClickListener clickListener;

    private HeadIconType iconType = HeadIconType.NO_ICON;


    public DiscoverContentHeadView(Context context) {
        this(context, null);
    }

    public DiscoverContentHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscoverContentHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        bitmapPaint = new Paint();
        bitmapPaint.setDither(true);
        bitmapPaint.setAntiAlias(true);
        // srcRect and dstRect start from the values headWidth and headPadding hold during
        // construction; setNormaData updates them.
        srcRect.set(0, 0, headWidth + headPadding, headWidth + headPadding);
        dstRect.set(headPadding, headPadding, headWidth + headPadding, headWidth + headPadding);
        // The default head gets a shader at once, so an oval view has something to paint before
        // any load begins.
        defaultBitmap = DefaultIconUtils.getDefaultHeadBitmap();
        setShader(defaultBitmap);
        invalidate();

        // The stub and the failure image are the same default head drawable, so a pending or
        // failed load looks the same.
        loadOptions = new LoadOptions();
        loadOptions.stubImage = R.drawable.common_default_head;
        loadOptions.imageOnFail = R.drawable.common_default_head;
        loadOptions.setSize(80, 80);

        namePaint = new Paint();
        namePaint.setDither(true);
        namePaint.setAntiAlias(true);


        descPaint = new Paint();
        descPaint.setDither(true);
        descPaint.setAntiAlias(true);

        // The checks are on the referent, so a badge is decoded again once it has been collected.
        Bitmap hotIcon = hotIconRef != null ? hotIconRef.get() : null;
        if (hotIcon == null) {
            hotIcon = BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.common_s_icon_32_32);
            hotIconRef = new WeakReference<Bitmap>(hotIcon);
        }
        Bitmap zhuboIcon = zhuboIconRef != null ? zhuboIconRef.get() : null;
        if (zhuboIcon == null) {
            zhuboIcon = BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.common_vj_icon_32_32);
            zhuboIconRef = new WeakReference<Bitmap>(zhuboIcon);
        }
        if (hotIconRef != null) {
            hotIconDrawable = new BitmapDrawable(context.getResources(), hotIcon);
            // Rounds to the nearest pixel by adding 0.5 before the int cast: with scale 1, an
            // intrinsic height of 45 gives (int) 45.5 = 45.
            hotIconHeight = (int) (hotIconDrawable.getIntrinsicHeight() * scale + 0.5);
            hotIconWidth = (int) (hotIconDrawable.getIntrinsicWidth() * scale + 0.5);
        }
        if (zhuboIconRef != null) {
            zhuboIconDrawable = new BitmapDrawable(context.getResources(), zhuboIcon);
            zhuboIconHeight = (int) (hotIconDrawable.getIntrinsicHeight() * scale + 0.5);
            zhuboIconWidth = (int) (hotIconDrawable.getIntrinsicWidth() * scale + 0.5);
        }
    }


    /**
     * Must run before setItem and before drawing, because the head rectangles, the badge anchor
     * and the text positions all read these values. For example, headWith 40 and headPadding 5
     * give dstRect (5, 5, 45, 45), srcRect (0, 0, 45, 45) and iconLeft 45.
     */
    public void setNormaData(int headWith, int headPadding, int textPadding, int textMaxWidth, int offset) {
        this.headWidth = headWith;
        this.headPadding = headPadding;
        this.textPadding = textPadding;
        this.textMaxWidth = textMaxWidth;
        this.verticalOffset = offset;
        iconLeft = headWith + headPadding;
        srcRect.set(0, 0, headWidth + headPadding, headWidth + headPadding);
        dstRect.set(headPadding, headPadding, headWidth + headPadding, headWidth + headPadding);
    }


    /**
     * Only stores the values; prepareText applies them to the paints during setItem, so call this
     * first for the next item to use them.
     */
    public void setTextAttr(int nameSize, int nameColor, int desSize, int desColor) {
        this.nameColor = nameColor;
        this.nameSize = nameSize;
        this.descColor = desColor;
        this.descSize = desSize;
    }

    /**
     * Same as the shorter overload, and also stores the size and color that prepareText gives
     * otherPaint.
     */
    public void setTextAttr(int nameSize, int nameColor, int desSize, int desColor, int otherTextSize, int otherTextColor) {
        this.nameColor = nameColor;
        this.nameSize = nameSize;
        this.descColor = desColor;
        this.descSize = desSize;
        this.otherTextSize = otherTextSize;
        this.otherTextColor = otherTextColor;
    }

    /**
     * Cuts name and desc to about textMaxWidth: it counts twice the width of "a" per dropped
     * character, removes enough characters to cover the excess plus two more, and appends "...".
     * Example: a 300 px name, a limit of 250 and a unit of 20 give (int)(50 / 20) = 2, plus 2, so
     * four characters go. The fields are overwritten, so the full text is lost after this.
     */
    private void prepareText() {
        if (!TextUtils.isEmpty(name)) {
            namePaint.setColor(nameColor);
            namePaint.setTextSize(nameSize);
            float nameUnit = namePaint.measureText("a") * 2;
            float length = namePaint.measureText(name);
            if (length > textMaxWidth) {
                String shortName = name.substring(0, name.length() - (((int) ((length - textMaxWidth) / nameUnit)) + 2));
                name = shortName + "...";
            }
        }
        if (!TextUtils.isEmpty(desc)) {
            descPaint.setColor(descColor);
            descPaint.setTextSize(descSize);
            float unit = descPaint.measureText("a") * 2;
            float length = descPaint.measureText(desc);

            if (length > textMaxWidth) {
                String shortDesc = desc.substring(0, desc.length() - (((int) ((length - textMaxWidth) / unit)) + 2));
                desc = shortDesc + "...";
            }
        }
        if (!TextUtils.isEmpty(otherInfo)) {
            // Each call with otherInfo present builds a new Paint; otherwise otherPaint keeps
            // whatever an earlier call left in it.
            otherPaint = new Paint();
            otherPaint.setDither(true);
            otherPaint.setAntiAlias(true);

            otherPaint.setColor(otherTextColor);
            otherPaint.setTextSize(otherTextSize);
        }
    }

    /**
     * Drops the head, default bitmap and shader references, so the next onDraw paints no head.
     * Later start or failure callbacks pass the now-null default to setShader, which skips it, so
     * the shader stays null until a load completes.
     */
    public void releaseBitmaps() {
        headBitmap = null;
        bitmapPaint.setShader(null);
        shader = null;
        defaultBitmap = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval path builds a ShapeDrawable over the head square on every frame. Without oval
        // only a loaded headBitmap is drawn, so the default head shows only in oval mode.
        if (oval && shader != null) {
            ShapeDrawable ovalDrawable = new ShapeDrawable(new OvalShape());
            ovalDrawable.getPaint().setShader(shader);
            ovalDrawable.setBounds(headPadding, headPadding, headWidth + headPadding, headWidth + headPadding);
            ovalDrawable.draw(canvas);
        } else if (headBitmap != null) {
            // srcRect is in bitmap pixels, so only the top-left square of that size is copied and
            // stretched into dstRect.
            canvas.drawBitmap(headBitmap, srcRect, dstRect, bitmapPaint);
        }
        if (!TextUtils.isEmpty(name)) {
            drawName(canvas);
        }
        if (!TextUtils.isEmpty(desc)) {
            drawDesc(canvas);
        }
        drawIcon(canvas);
    }

    /**
     * Width is the screen width under AT_MOST and the given size under EXACTLY. Height is the head
     * plus padding on both sides under AT_MOST, for example 40 + 2 * 5 = 50, and the given size
     * under EXACTLY. Any other mode leaves that side 0, and setMeasuredDimension replaces whatever
     * super.onMeasure set.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        /*
         * 宽度
         */
        int widthResult = 0;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                widthResult = Variables.screenWidth;
                break;
            case MeasureSpec.EXACTLY:
                widthResult = widthSize;
                break;
        }

        /*
         * 高度
         */
        int heightResult = 0;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                heightResult = headPadding * 2 + headWidth;
                break;
            case MeasureSpec.EXACTLY:
                heightResult = heightSize;
                break;
        }
        setMeasuredDimension(widthResult, heightResult);

    }

    /**
     * With a listener it consumes every event so that it keeps receiving the gesture, and reports
     * the item on each ACTION_UP wherever the finger lifts; with no listener it returns false and
     * consumes nothing.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clickListener == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                clickListener.onContentClick(item);
                break;
        }
        return true;
    }

    /**
     * 设置图片url，使用异步方式加载图片
     *
     * @param headUrl 头像地址
     */
    public void setDrawBitmapUrl(String headUrl) {
        this.headUrl = headUrl;
        RecyclingImageLoader.loadImage(null, headUrl, loadOptions, new BaseImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions options) {
                // Start and failure both fall back to the default head shader. headBitmap is left
                // as it was, so in non-oval mode the previous bitmap stays until the new one
                // loads.
                setShader(defaultBitmap);
                invalidate();
            }

            @Override
            public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options, FailReason failReason) {
                setShader(defaultBitmap);
                invalidate();
            }

            @Override
            public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options, Drawable drawable, boolean fromMemCache) {
                // The URL check stops a load for an earlier item that finishes after setItem has
                // moved on from overwriting the head. The cast expects the loader to deliver a
                // BitmapDrawable.
                if (imageUri.equals(DiscoverContentHeadView.this.headUrl)) {
                    headBitmap = ((BitmapDrawable) drawable).getBitmap();
                    setShader(headBitmap);

                    headBounds = new Rect();
                    headBounds.set(Methods.scaleToPixels(5), Methods.scaleToPixels(5), Methods.scaleToPixels(40), Methods.scaleToPixels(40));
                    invalidate();
                }
            }
        });
    }


    /**
     * Sets the shader's local matrix so the bitmap's full width and height map onto headWidth
     * pixels; an 80x80 bitmap with headWidth 40 gets a scale of 0.5 on both axes. CLAMP repeats
     * the edge pixels beyond that square. A null or recycled bitmap leaves the previous shader in
     * place.
     */
    private void setShader(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            float scaleWidth = (headWidth * 1.0f) / bitmap.getWidth();
            float scaleHeight = (headWidth * 1.0f) / bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.setScale(scaleWidth, scaleHeight);
            shader.setLocalMatrix(matrix);
        }
    }


    /**
     * Stores all row data first, then starts the load and shortens the text, so prepareText sees
     * the new name and desc. This overload keeps the previous otherInfo.
     */
    public void setItem(T item, DiscoverContentClickListener listener, boolean isOval, String headUrl, String name, String desc, HeadIconType iconType) {
        this.item = item;
        this.name = name;
        this.desc = desc;
        this.iconType = iconType;
        this.headUrl = headUrl;
        this.clickListener = listener;
        this.oval = isOval;
        setDrawBitmapUrl(headUrl);
        prepareText();
    }

    /**
     * Same as the overload above, and also replaces otherInfo, which prepareText needs in order to
     * build otherPaint.
     */
    public void setItem(T item, DiscoverContentClickListener listener, boolean isOval, String headUrl, String name, String desc, HeadIconType iconType, String otherInfo) {
        this.item = item;
        this.name = name;
        this.desc = desc;
        this.iconType = iconType;
        this.headUrl = headUrl;
        this.clickListener = listener;
        this.oval = isOval;
        this.otherInfo = otherInfo;
        setDrawBitmapUrl(headUrl);
        prepareText();
    }


    /**
     * 绘制昵称
     *
     * @param canvas canvas
     */
    private void drawName(Canvas canvas) {
        // With no description the name baseline is textPadding plus half the head width. Otherwise
        // measureName supplies the text height and the baseline is textPadding + height / 2 + 2 *
        // verticalOffset; for example, 10 + 20 / 2 + 2 * 3 = 26.
        if (TextUtils.isEmpty(desc)) {
            canvas.drawText(name, headPadding * 2 + headWidth, textPadding + headWidth / 2, namePaint);
            if (!TextUtils.isEmpty(otherInfo)) {
                // Right-aligned: x is the view width minus the measured width of the text.
                canvas.drawText(otherInfo, getWidth() - otherPaint.measureText(otherInfo), textPadding + headWidth / 2, otherPaint);
            }
        } else {
            measureName();
            //offset值为负则文字向上移动  为正则文字向下移动
            canvas.drawText(name, headPadding * 2 + headWidth, textPadding + nameBounds.height() / 2 + verticalOffset * 2,
                    namePaint);
            if (!TextUtils.isEmpty(otherInfo)) {
                canvas.drawText(otherInfo, getWidth() - otherPaint.measureText(otherInfo),
                        textPadding + nameBounds.height() / 2 + verticalOffset * 2, otherPaint);
            }
        }
    }

    /**
     * 计算昵称
     */
    private void measureName() {
        // getTextBounds fills the tight box of the text; the rect is then moved to start right of
        // the head at textPadding, keeping its width and height.
        nameBounds = new Rect();
        namePaint.getTextBounds(name, 0, name.length(), nameBounds);
        nameBounds.set(headPadding * 2 + headWidth, textPadding, headPadding * 2 + nameBounds.width() + headWidth, textPadding + nameBounds.height());
    }

    /**
     * 绘制描述
     *
     * @param canvas canvas
     */
    private void drawDesc(Canvas canvas) {
        // The baseline is the bottom of the padded head square, minus textPadding, plus
        // verticalOffset; for example, 5 * 2 + 40 - 10 + 3 = 43.
        measureDesc();
        //offset值为负则文字向上移动  为正则文字向下移动
        canvas.drawText(desc, headPadding * 2 + headWidth, headPadding * 2 + headWidth
                - textPadding
                + verticalOffset, descPaint);
    }

    /**
     * 绘制认证icon
     *
     * @param canvas canvas
     */
    private void drawIcon(Canvas canvas) {
        // The badge box ends at the head square's lower-right corner and reaches left and up by
        // the badge size; both drawables come from initView.
        if (iconType == HeadIconType.ZHUBO_IDENTIFY_ICON) {
            Rect rect = new Rect();
            rect.set(iconLeft - zhuboIconWidth, headWidth - zhuboIconHeight + headPadding, headWidth + headPadding, headWidth + headPadding);
            zhuboIconDrawable.setBounds(rect);
            zhuboIconDrawable.draw(canvas);
        } else if (iconType == HeadIconType.HOT_IDENTIFY_ICON) {
            Rect rect = new Rect();
            rect.set(iconLeft - hotIconWidth, headWidth - hotIconHeight + headPadding, headWidth + headPadding, headWidth + headPadding);
            hotIconDrawable.setBounds(rect);
            hotIconDrawable.draw(canvas);
        }
    }

    /**
     * 计算描述
     */
    private void measureDesc() {
        descBounds = new Rect();
        bitmapPaint.getTextBounds(desc, 0, desc.length(), descBounds);
        // 昵称区域未计算时不更新描述区域
        if (descBounds != null && nameBounds != null) {
            // The rect is moved into the band between the name's height and the bottom text
            // padding, keeping its measured width.
            descBounds.set(headPadding * 2 + headWidth, nameBounds.height() + textPadding, headPadding * 2 + descBounds.width() + headWidth, headPadding * 2 + headWidth - textPadding);
        }
    }
}

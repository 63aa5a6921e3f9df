/*
 * Displays a cover image scaled to fill a strip coverHeight tall and as wide as the screen, then
 * places it from a saved crop or lets the user drag it while editable. When a drawable is set,
 * setImageDrawable picks a uniform scale that covers the strip, stores the scaled size and writes
 * baseMatrix. onTouchEvent then moves the working matrix within clamped bounds, buildCoverModel
 * turns the current position back into fractions, and getMatrixAt derives matrices for taller
 * heights from baseMatrix and lastDeltaY. Version 2 fits the image to coverHeight; version 1 fits
 * it to fullCoverHeight and keeps padding of image hidden above and below. setCoverHeight,
 * setEditable, setSelectedCover and setLoadRealCoverOver must be called before the drawable is
 * set, because placement reads them only at that moment.
 */
package com.meltavex.mobile.android.lbsgroupplugin.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.profile.CoverModel;
import com.meltavex.mobile.android.utils.Methods;

/**
 * 封面图片视图，按封面版本计算图片的缩放和偏移，可编辑时支持拖动。
 */
public class CoverViewV3 extends AutoAttachRecyclingImageView {

    /**
     * Cover info from setCoverInfo. getCoverUrl builds the load URL from its imgLarge, and its
     * xScale and yScale restore the saved crop once a drawable arrives.
     */
    private CoverModel coverModel;
    private String coverUrl;

    /**
     * Chooses the scaling, placement and drag rules. Field initialisers run before the constructor
     * body, so the constructor's computeCoverHeight call sees VERSION_2.
     */
    private int coverVersion = CoverVersion.VERSION_2;

    /**
     * Extra band of image kept hidden above and below the visible strip in version 1, set to 50dp
     * in the constructor.
     */
    private float padding = 0.0f;
    /**
     * Height the image is scaled to fill in version 1, and the base for extrasHeight in
     * getMatrixAt. It is recomputed whenever coverHeight changes.
     */
    private float fullCoverHeight;
    /**
     * Drawable size after scaling, in pixels. Both stay zero until a drawable is placed, and
     * buildCoverModel divides by them.
     */
    private float scaledWidth;
    private float scaledHeight;
    /**
     * Set only by the version 1 placement, by comparing intrinsic drawable size with the target
     * size. When true, dragging on that axis is pinned.
     */
    private boolean atTopEdge = false;
    private boolean atLeftEdge = false;
    /**
     * Crop offsets chosen in version 2 when a saved crop is restored. getMatrixAt uses lastDeltaY
     * both as the shift limit and as the zoom focus.
     */
    private float lastDeltaX = 0;
    private float lastDeltaY = 0;

    /**
     * Visible strip height in pixels: 200dp by default, or the value passed to setCoverHeight.
     */
    protected float coverHeight;
    /**
     * Screen width read once at construction. Scale and crop use this value, not the live width
     * from getScreenWidth.
     */
    private float screenWidth;

    /**
     * True when the height ratio set the scale in version 2, so the width overflows and the
     * editable, selected case centres it horizontally.
     */
    private boolean fitByHeight = false;

    /**
     * Passed to loadImage by both setCoverInfo overloads. loadCover passes null instead.
     */
    private BaseImageLoadingListener loadingListener;

    /**
     * Load options shared by every load: WebP is requested, and a fixed drawable resource is shown
     * on failure.
     */
    private LoadOptions options;

    /**
     * Editable flag. It switches onTouchEvent between dragging and default handling, and makes
     * placement skip the saved crop.
     */
    private boolean mEnabled = false;

    /**
     * Consulted only while editable. When true, placement applies the initial centring or padding
     * shift.
     */
    private boolean selected = false;

    public final boolean isEditable() {
        return mEnabled;
    }

    /**
     * Touch position at ACTION_DOWN. Each MOVE measures its total offset from this point.
     */
    private PointF touchDownPoint = new PointF();

    /**
     * Working matrix. It is replaced with a new scale-only matrix on each placement, copied from
     * the view on touch-down, and read by getImageState for image bounds.
     */
    private Matrix matrix = new Matrix();
    /**
     * Snapshot of the image matrix at touch-down. Each MOVE starts again from it, so offsets do
     * not accumulate.
     */
    private Matrix downMatrix = new Matrix();

    /**
     * Resting matrix after placement when not editable. getMatrixAt returns it directly for the
     * base height.
     */
    private Matrix baseMatrix = new Matrix();

    /**
     * Gates use of the saved crop. setCoverInfo resets it to false and only setLoadRealCoverOver
     * sets it true.
     */
    private boolean realCoverLoaded = false;

    /**
     * Zoom centre for getMatrixAt in version 2. It is set lazily while its y is not positive.
     */
    private PointF focusPoint = new PointF();

    /**
     * Reads sizes from display metrics, so the default heights follow screen density. For example,
     * at density 3 coverHeight is 600px.
     */
    public CoverViewV3(Context context, AttributeSet attrs) {
        super(context, attrs);

        // ImageView applies setImageMatrix only under ScaleType.MATRIX, which all placement and
        // dragging rely on.
        setScaleType(ScaleType.MATRIX);
        padding = Methods.dpToPx(50);

        coverHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());

        fullCoverHeight = computeCoverHeight();

        this.screenWidth = (float) getResources().getDisplayMetrics().widthPixels;

        options = new LoadOptions();
        options.imageOnFail = 2131233450;
        options.setRequestWebp(true);
    }

    private int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    private Matrix getBaseMatrix() {
        return baseMatrix;
    }

    /**
     * Returns the image rectangle in view coordinates taken from the field matrix, not from
     * getImageMatrix(). Without a drawable it reports the full strip, 0,0 to screenWidth by
     * coverHeight.
     */
    private ImageState getImageState() {
        Rect rect = new Rect();
        if (getDrawable() == null) {
            ImageState state = new ImageState();
            state.setLeft(0);
            state.setTop(0);
            state.setRight(screenWidth);
            state.setBottom(coverHeight);
            return state;
        } else {
            getDrawable().copyBounds(rect);

            float[] values = new float[9];
            matrix.getValues(values);

            ImageState state = new ImageState();
            state.setLeft(values[Matrix.MTRANS_X]);
            state.setTop(values[Matrix.MTRANS_Y]);
            state.setRight(state.getLeft() + (rect.width() * values[Matrix.MSCALE_X]));
            // The height also uses MSCALE_X because every matrix here is scaled uniformly.
            state.setBottom(state.getTop() + (rect.height() * values[Matrix.MSCALE_X]));

            return state;
        }

    }

    /**
     * Saves the current crop as fractions of the scaled image size so it can be restored at
     * another scale. xScale holds the horizontal position of a point 10dp in from the view's left,
     * yScale the vertical position of a point 105dp down. Example: scaledHeight 1200, translation
     * -300, 105dp = 315px gives yScale = 615 / 1200 = 0.5125.
     */
    private CoverModel buildCoverModel() {
        CoverModel model = new CoverModel();

        final float screenRight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        final float topBaseline = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 105, getResources().getDisplayMetrics());

        // Left edge comes from the field matrix, while the vertical translation below comes from
        // the view's image matrix.
        ImageState state = getImageState();

        Matrix matrix = getImageMatrix();

        float[] values = new float[9];
        matrix.getValues(values);

        // values[5] is Matrix.MTRANS_Y, the image's current vertical translation.
        float h = topBaseline - values[5];

        model.xScale = (screenRight - state.left) / scaledWidth;
        model.yScale = h / scaledHeight;
        // Fraction of the scaled image that is visible. For example, coverHeight 600 over
        // scaledHeight 1200 gives 0.5, and width 1080 over scaledWidth 1620 gives about 0.667.
        model.heightScale = coverHeight / scaledHeight;
        model.widthScale = (float) (getResources().getDisplayMetrics().widthPixels) / scaledWidth;
        model.thumbWidth = Methods.dpToPx(80);

        return model;

    }

    /**
     * Returns "" for a null model or an empty imgLarge. Otherwise it inserts a sizing prefix
     * before the file name, so "a/b/c.jpg" becomes "a/b/p/m2w480hq85lt_c.jpg".
     */
    private String getCoverUrl() {
        if (coverModel == null) {
            return "";
        }

        if (TextUtils.isEmpty(coverModel.imgLarge)) {
            return "";
        }

        String url = coverModel.imgLarge;
        // imgLarge must contain '/'. With none, lastIndexOf returns -1 and substring(0, -1)
        // throws.
        int index = url.lastIndexOf("/");
        String baseUrl = url.substring(0, index);
        String imageName = url.substring(baseUrl.length() + 1);

        // 在图片文件名前插入尺寸与质量参数
        return baseUrl + "/p/m2w480hq85lt_" + imageName;
    }

    /**
     * Version 1 adds padding twice; version 2 adds Methods.dpToPx(70).
     */
    private float computeCoverHeight() {
        // Example at density 3, assuming dpToPx scales the same way: coverHeight 600 and padding
        // 150 give 900 in version 1, and 600 + 210 = 810 in version 2.
        if (CoverVersion.VERSION_2 != coverVersion) {
            return coverHeight + padding * 2;
        } else {
            return coverHeight + Methods.dpToPx(70) * 1.0f;
        }
    }

    /**
     * A null model shows the fallback resource, and an empty URL leaves the current image
     * unchanged. Otherwise the image loads with the shared options and no listener.
     */
    private void loadCover() {
        if (coverModel == null) {
            setImageResource(2131233450);
            return;
        } else if (TextUtils.isEmpty(coverModel.imgLarge)) {
            return;
        }

        loadImage(getCoverUrl(), options, null);
    }

    /**
     * Clamps a requested move so the image keeps covering the view, then post-translates the field
     * matrix. Version 2 moves only vertically and keeps top at or above 0 and bottom at or below
     * getHeight(). For example, with top -100 and dy 150, dy is cut to 100.
     */
    private void translateImage(float dx, float dy) {
        ImageState state = getImageState();
        float left = state.getLeft();
        float right = state.getRight();

        if (CoverVersion.VERSION_2 == coverVersion) {
            float top = state.getTop();
            float bottom = state.getBottom();

            if (atTopEdge) {
                dy = 0;
            } else {
                if (dy >= 0) {
                    if (top + dy >= 0) {
                        dy = 0 - top;
                    }
                } else {
                    if (bottom + dy <= getHeight()) {
                        dy = getHeight() - bottom;
                    }
                }
            }

            matrix.postTranslate(0, dy);
        } else {
            // Horizontal rule: the left edge may not pass 0 and the right edge may not come inside
            // getWidth().
            if (atLeftEdge) {
                dx = 0;
            } else {
                if (dx >= 0) {
                    if (left + dx >= 0) {
                        dx = 0 - left;
                    }
                } else {
                    if (right + dx <= getWidth()) {
                        dx = getWidth() - right;
                    }
                }
            }

            float top = state.getTop();
            float bottom = state.getBottom();

            // Version 1 limits are widened by padding, so the top stays at or above -padding and
            // the bottom at or below getHeight() + padding. When atTopEdge is true, dy becomes a
            // fixed -padding.
            if (atTopEdge) {
                dy = -padding;
            } else {
                if (dy >= 0) {
                    if (top + dy >= -padding) {
                        dy = -padding - top;
                    }
                } else {
                    if (bottom + dy <= getHeight() + padding) {
                        dy = getHeight() + padding - bottom;
                    }
                }
            }
            matrix.postTranslate(dx, dy);
        }

        getImageState();
    }

    /**
     * Performs the same placement that setImageDrawable does inline, for a given drawable. A null
     * drawable does nothing.
     */
    private void applyCoverMatrix(Drawable drawable) {
        if(coverVersion == CoverVersion.VERSION_2){
            if(drawable != null){
                float scaleX = 0.0f;
                float scaleY = 0.0f;
                int dwidth = drawable.getIntrinsicWidth();
                int dheight = drawable.getIntrinsicHeight();
                // Uses the larger ratio so the image covers both dimensions. For example, a
                // 1000x1000 image on a 1080-wide, 600-tall strip gives scale 1.08, a scaled size
                // of 1080x1080 and fitByHeight false.
                scaleY = coverHeight / dheight;
                scaleX = screenWidth / dwidth;
                float scale = Math.max(scaleX, scaleY);
                fitByHeight = scale == scaleY;
                matrix = new Matrix();
                matrix.postScale(scale, scale);

                setImageMatrix(matrix);
                scaledHeight = dheight * scale;
                scaledWidth = dwidth * scale;
                if (!mEnabled) {
                    if(coverModel != null && realCoverLoaded){
                        // Turns the saved fractions back into pixel offsets. For example, yScale
                        // 0.5125 on scaledHeight 1080 with 105dp = 315 gives deltaY 238.5.
                        float deltaY = (float) (scaledHeight * coverModel.yScale - Methods.dpToPx(105));
                        float deltaX = (float) (scaledWidth * coverModel.xScale - Methods.dpToPx(10));

                        deltaY = deltaY > 0 ? deltaY : 0;
                        deltaX = deltaX > 0 ? deltaX : 0;

                        Matrix m = getImageMatrix();
                        // Keeps the image bottom at or below the strip bottom. For example, yScale
                        // 0.9 gives deltaY 657 and 1080 - 657 = 423 < 600, so deltaY becomes 480.
                        if (scaledHeight - deltaY < coverHeight) {
                            deltaY = scaledHeight - coverHeight;
                        }
                        lastDeltaY = deltaY;
                        if (scaledWidth - deltaX < screenWidth) {
                            deltaX = scaledWidth - screenWidth;
                        }
                        StringBuilder builder = new StringBuilder(" mdeltaX ").append(lastDeltaX);
                        lastDeltaX = deltaX;
                        m.postTranslate(-deltaX, -deltaY);
                        setImageMatrix(m);
                        baseMatrix.set(m);
                    }else{
                        if(baseMatrix == null){
                            baseMatrix = new Matrix();
                        }
                        baseMatrix.set(matrix);
                    }
                }else{
                    // Centres horizontally when the height decided the scale. For example, a
                    // 2000x1000 image gets scale 0.6 and width 1200, so it shifts left by 60.
                    if (selected) {
                        Matrix m = getImageMatrix();
                        m.postTranslate(-(fitByHeight ? (scaledWidth - screenWidth) / 2 : 0), 0);
                        setImageMatrix(m);

                        getImageState();
                    }
                }
            }
        }else{
            if(drawable != null){
                float scale = 0.0f;
                float scaleY = 0.0f;
                float scaleX = 0.0f;
                int dwidth = drawable.getIntrinsicWidth();
                int dheight = drawable.getIntrinsicHeight();
                // Version 1 scales to fullCoverHeight, so the image is at least padding taller
                // than the strip at each end.
                scaleY = fullCoverHeight / dheight;
                scaleX = screenWidth / dwidth;
                scale = Math.max(scaleX, scaleY);
                matrix = new Matrix();
                matrix.postScale(scale, scale);

                setImageMatrix(matrix);
                scaledHeight = dheight * scale;
                scaledWidth = dwidth * scale;
                // These compare intrinsic sizes with the targets, so they are true only when the
                // drawable needs a scale of 1 on that axis.
                atLeftEdge = dwidth == screenWidth;
                atTopEdge = dheight == fullCoverHeight;

                if (!mEnabled) {

                    if(coverModel != null && realCoverLoaded){
                        float deltaY = (float) (scaledHeight * coverModel.yScale - Methods.dpToPx(105));
                        float deltaX = (float) (scaledWidth * coverModel.xScale - Methods.dpToPx(10));

                        deltaY = deltaY > 0 ? deltaY : 0;
                        deltaX = deltaX > 0 ? deltaX : 0;

                        Matrix m = getImageMatrix();
                        // Vertical offset is held between padding and scaledHeight - coverHeight -
                        // padding. For example, with 900 scaled height, 600 cover and 150 padding,
                        // any computed offset becomes 150.
                        if (deltaY < padding) {
                            deltaY = padding;
                        } else if (scaledHeight - deltaY >= coverHeight + padding) {

                        } else {
                            deltaY = scaledHeight - (coverHeight + padding);
                        }

                        if (scaledWidth - deltaX < screenWidth) {
                            deltaX = scaledWidth - screenWidth;
                            if (deltaX < 0) {
                                deltaX = 0;
                            }
                        }
                        m.postTranslate(-deltaX, -deltaY);
                        setImageMatrix(m);
                        baseMatrix.set(m);
                    }else{
                        Matrix m = getImageMatrix();
                        // Fallback width of 480dp, used only to decide on and size the centring
                        // shift below.
                        if (scaledWidth == 0) {
                            scaledWidth = getResources().getDisplayMetrics().density * 480;
                        }
                        // With no saved crop, centres horizontally when the image is wider than
                        // the screen and hides the top padding band.
                        m.postTranslate(scaledWidth > screenWidth ? (screenWidth - scaledWidth) / 2 : 0, -padding);
                        setImageMatrix(m);
                        if(baseMatrix == null){
                            baseMatrix = new Matrix();
                        }
                        baseMatrix.set(m);
                    }
                } else {
                    if (selected ) {
                        Matrix m = getImageMatrix();
                        // Hides the top padding band so the editable image starts at its resting
                        // position.
                        m.postTranslate(0, -padding);
                        setImageMatrix(m);

                        getImageState();
                    }
                }
            }
        }
    }

    /**
     * 计算图片的缩放和偏移量等.
     */
    private void applyCoverMatrixV1(Drawable drawable) {
        if (drawable == null) {
            return;
        }

        float scale = 0.0f;
        float scaleY = 0.0f;
        float scaleX = 0.0f;

        int dwidth = drawable.getIntrinsicWidth();
        int dheight = drawable.getIntrinsicHeight();
        scaleY = fullCoverHeight / dheight;
        scaleX = screenWidth / dwidth;
        scale = Math.max(scaleX, scaleY);
        matrix = new Matrix();
        matrix.postScale(scale, scale);

        setImageMatrix(matrix);
        scaledHeight = dheight * scale;
        scaledWidth = dwidth * scale;
        atLeftEdge = dwidth == screenWidth;
        atTopEdge = dheight == fullCoverHeight;
        if (!mEnabled) {

            if(coverModel != null && realCoverLoaded){
                float deltaY = (float) (scaledHeight * coverModel.yScale - Methods.dpToPx(105));
                float deltaX = (float) (scaledWidth * coverModel.xScale - Methods.dpToPx(10));

                deltaY = deltaY > 0 ? deltaY : 0;
                deltaX = deltaX > 0 ? deltaX : 0;

                Matrix m = getImageMatrix();
                if (deltaY < padding) {
                    deltaY = padding;
                } else if (scaledHeight - deltaY >= coverHeight + padding) {

                } else {
                    deltaY = scaledHeight - (coverHeight + padding);
                }

                if (scaledWidth - deltaX < screenWidth) {
                    deltaX = scaledWidth - screenWidth;
                    if (deltaX < 0) {
                        deltaX = 0;
                    }
                }
                m.postTranslate(-deltaX, -deltaY);
                setImageMatrix(m);
                baseMatrix.set(m);
            }else{
                Matrix m = getImageMatrix();
                if (scaledWidth == 0) {
                    scaledWidth = getResources().getDisplayMetrics().density * 480;
                }
                m.postTranslate(scaledWidth > screenWidth ? (screenWidth - scaledWidth) / 2 : 0, -padding);
                setImageMatrix(m);
                if(baseMatrix == null){
                    baseMatrix = new Matrix();
                }
                baseMatrix.set(m);
            }
        } else {
            if (selected ) {
                Matrix m = getImageMatrix();
                m.postTranslate(0, -padding);
                setImageMatrix(m);

                getImageState();
            }
        }
    }

    /**
     * 计算图片的缩放和偏移量等.
     */
    private void applyCoverMatrixV2(Drawable drawable) {
        if (drawable == null) {
            return;
        }

        float scaleX = 0.0f;
        float scaleY = 0.0f;
        float scale = 0.0f;

        int dwidth = drawable.getIntrinsicWidth();
        int dheight = drawable.getIntrinsicHeight();

        scaleY = coverHeight / dheight;
        scaleX = screenWidth / dwidth;

        scale = Math.max(scaleX, scaleY);
        fitByHeight = scale == scaleY;

        matrix = new Matrix();
        matrix.postScale(scale, scale);
        setImageMatrix(matrix);
        // 记录缩放后的高度，计算裁剪时使用
        scaledHeight = dheight * scale;
        scaledWidth = dwidth * scale;

        if (!mEnabled) {
            if(coverModel != null && realCoverLoaded){
                float deltaY = (float) (scaledHeight * coverModel.yScale - Methods.dpToPx(105));
                float deltaX = (float) (scaledWidth * coverModel.xScale - Methods.dpToPx(10));

                deltaY = deltaY > 0 ? deltaY : 0;
                deltaX = deltaX > 0 ? deltaX : 0;

                Matrix m1 = getImageMatrix();
                if (scaledHeight - deltaY < coverHeight) {
                    deltaY = scaledHeight - coverHeight;
                }
                lastDeltaY = deltaY;
                if (scaledWidth - deltaX < screenWidth) {
                    deltaX = scaledWidth - screenWidth;
                }
                StringBuilder builder = new StringBuilder(" mdeltaX ").append(lastDeltaX);
                lastDeltaX = deltaX;
                m1.postTranslate(-deltaX, -deltaY);
                setImageMatrix(m1);
                baseMatrix.set(m1);
            }else{
                if(baseMatrix == null){
                    baseMatrix = new Matrix();
                }
                baseMatrix.set(matrix);
            }
        }else{
            if (selected) {
                Matrix m1 = getImageMatrix();
                m1.postTranslate(-(fitByHeight ? (scaledWidth - screenWidth) / 2 : 0), 0);
                setImageMatrix(m1);

                getImageState();
            }
        }
    }

    /**
     * 获取封面图的高度.
     */
    public final int getCoverHeightInt() {
        // Rounds half up. For example, 599.6 gives 600.
        return (int) (coverHeight + 0.5);
    }

    public final float getFullCoverHeight() {
        return fullCoverHeight;
    }

    /**
     * Builds the image matrix for the cover shown at the given height, which may be taller or
     * shorter than coverHeight. At exactly coverHeight it returns the baseMatrix object itself, so
     * changes made by the caller alter the stored resting matrix.
     */
    public final Matrix getMatrixAt(int height) {
        float extrasHeight = fullCoverHeight - coverHeight;
        if(coverVersion == CoverVersion.VERSION_2){
            // focusPoint is set on the first call, or again while lastDeltaY is not positive. It
            // is the horizontal centre at lastDeltaY.
            if (focusPoint.y <= 0) {
                focusPoint.x = screenWidth / 2;
                focusPoint.y = lastDeltaY;
            }
            float alteredHeight = height - coverHeight;
            if(coverHeight == height){
                return baseMatrix;
            }else if(lastDeltaY >= extrasHeight){
                if(alteredHeight < lastDeltaY){
                    Matrix matrix = new Matrix();
                    matrix.set(baseMatrix);
                    matrix.postTranslate(0, alteredHeight);

                    return matrix;
                }else{
                    Matrix matrix = new Matrix();
                    matrix.set(baseMatrix);
                    matrix.postTranslate(0, lastDeltaY);

                    return matrix;
                }
            }else{
                // Otherwise the image slides down until its top reaches the view top, then zooms
                // for the rest. A height below coverHeight gives a negative alteredHeight and
                // shifts the image up.
                if (alteredHeight <= lastDeltaY) {
                    Matrix matrix = new Matrix();
                    matrix.set(baseMatrix);
                    matrix.postTranslate(0, alteredHeight);

                    return matrix;
                } else {
                    Matrix matrix = new Matrix();
                    matrix.set(baseMatrix);
                    matrix.postTranslate(0, lastDeltaY);

                    // For example, coverHeight 600, lastDeltaY 100 and height 800 leave 100 extra
                    // pixels after the shift, so scale = 700 / 600 ≈ 1.167.
                    float scale = (coverHeight + (alteredHeight - lastDeltaY)) / coverHeight;
                    matrix.postScale(scale, scale, focusPoint.x, focusPoint.y);
                    return matrix;
                }
            }
        }else{
            Matrix matrix = new Matrix();
            matrix.set(baseMatrix);
            // Version 1 shifts down by half the added height, so the image stays centred in the
            // taller view.
            matrix.postTranslate(0, (height - coverHeight) / 2);

            return matrix;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnabled) {
            return super.onTouchEvent(event);
        }

        ViewParent parent = getParent();
        if (parent != null) {
            // Stops scrolling parents from taking the gesture while the user drags the cover.
            parent.requestDisallowInterceptTouchEvent(true);
        }

        float deltaX = 0;
        float deltaY = 0;

        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Starts from the view's current image matrix so the drag continues from the
                // displayed position.
                matrix.set(getImageMatrix());
                downMatrix.set(matrix);
                touchDownPoint.set(event.getX(), event.getY());
                break;

            case MotionEvent.ACTION_MOVE:
                // Resets to the touch-down matrix, so the delta below is the total since DOWN.
                // getImageState therefore reports the bounds at touch-down, which the clamps need.
                matrix.set(downMatrix);

                deltaX = event.getX() - touchDownPoint.x;
                deltaY = event.getY() - touchDownPoint.y;
                ImageState state = getImageState();
                float left = state.getLeft();
                float right = state.getRight();

                if (CoverVersion.VERSION_2 == coverVersion) {
                    float top = state.getTop();
                    float bottom = state.getBottom();

                    if (atTopEdge) {
                        deltaY = 0;
                    } else {
                        if (deltaY >= 0) {
                            if (top + deltaY >= 0) {
                                deltaY = 0 - top;
                            }
                        } else {
                            if (bottom + deltaY <= getHeight()) {
                                deltaY = getHeight() - bottom;
                            }
                        }
                    }

                    matrix.postTranslate(0, deltaY);
                } else {
                    if (atLeftEdge) {
                        deltaX = 0;
                    } else {
                        if (deltaX >= 0) {
                            if (left + deltaX >= 0) {
                                deltaX = 0 - left;
                            }
                        } else {
                            if (right + deltaX <= getWidth()) {
                                deltaX = getWidth() - right;
                            }
                        }
                    }

                    float top = state.getTop();
                    float bottom = state.getBottom();

                    if (atTopEdge) {
                        deltaY = -padding;
                    } else {
                        if (deltaY >= 0) {
                            if (top + deltaY >= -padding) {
                                deltaY = -padding - top;
                            }
                        } else {
                            if (bottom + deltaY <= getHeight() + padding) {
                                deltaY = getHeight() + padding - bottom;
                            }
                        }
                    }

                    matrix.postTranslate(deltaX, deltaY);
                }
                state = getImageState();
                break;

            default:
                break;
        }

        // Runs for every action, including UP and CANCEL, which keep the last MOVE result.
        setImageMatrix(matrix);
        invalidate();

        return true;
    }

    /**
     * 设置封面图片的加载监听.
     */
    public void setBaseImageLoadingListener(BaseImageLoadingListener listener) {
        this.loadingListener = listener;
    }

    /**
     * Takes pixels and recomputes fullCoverHeight. It affects only placements made after the call.
     */
    public void setCoverHeight(int height) {
        this.coverHeight = height;
        fullCoverHeight = computeCoverHeight();
    }

    /**
     * A null model is ignored and the previous one is kept. A model with empty imgLarge is stored
     * but nothing is loaded.
     */
    public void setCoverInfo(CoverModel coverModel) {
        if (coverModel == null) {
            return;
        }

        this.coverModel = coverModel;
        if (TextUtils.isEmpty(coverModel.imgLarge)) {
            return;
        }

        new StringBuilder("url为").append(coverModel.imgLarge);

        // The saved crop stays unused for this load until setLoadRealCoverOver(true).
        realCoverLoaded = false;
        loadImage(getCoverUrl(), options, loadingListener);
    }

    /**
     * Loads the given URL directly. coverModel is left unchanged, so a later placement may still
     * use its saved crop.
     */
    public void setCoverInfo(String coverUrl) {
        if (TextUtils.isEmpty(coverUrl)) {
            return;
        }

        realCoverLoaded = false;
        loadImage(coverUrl, options, loadingListener);
    }

    /**
     * Turning editing off lets parents intercept touches again. Turning it on takes effect at the
     * next touch.
     */
    public void setEditable(boolean editable) {
        this.mEnabled = editable;

        if (!mEnabled) {
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Called first so the view holds the new drawable before its matrix is computed.
        super.setImageDrawable(drawable);
        if(coverVersion == CoverVersion.VERSION_2){
                        if(drawable != null){
                            float scaleX = 0.0f;
                            float scaleY = 0.0f;
                            float scale = 0.0f;
                            int dwidth =drawable.getIntrinsicWidth();
                            int dheight = drawable.getIntrinsicHeight();
                            scaleY = coverHeight / dheight;
                            scaleX = screenWidth / dwidth;
                            scale = Math.max(scaleX, scaleY);
                            fitByHeight = scale == scaleY;

                            matrix = new Matrix();
                            matrix.postScale(scale, scale);

                            setImageMatrix(matrix);
                            // 记录缩放后的高度，计算裁剪时使用
                            scaledHeight = dheight * scale;
                            scaledWidth = dwidth * scale;

                            if (!mEnabled) {
                                if(coverModel != null && realCoverLoaded){
                                    float deltaY = (float) (scaledHeight * coverModel.yScale - Methods.dpToPx(105));
                                    float deltaX = (float) (scaledWidth * coverModel.xScale - Methods.dpToPx(10));

                                    deltaY = deltaY > 0 ? deltaY : 0;
                                    deltaX = deltaX > 0 ? deltaX : 0;

                                    Matrix m = getImageMatrix();
                                    if (scaledHeight - deltaY < coverHeight) {
                                        deltaY = scaledHeight - coverHeight;
                                    }
                                    lastDeltaY = deltaY;
                                    if (scaledWidth - deltaX < screenWidth) {
                                        deltaX = scaledWidth - screenWidth;
                                    }
                                    StringBuilder builder = new StringBuilder(" mdeltaX ").append(lastDeltaX);
                                    lastDeltaX = deltaX;
                                    m.postTranslate(-deltaX, -deltaY);
                                    setImageMatrix(m);
                                    baseMatrix.set(m);
                                }else{
                                    if(baseMatrix == null){
                                        baseMatrix = new Matrix();
                                    }
                                    baseMatrix.set(matrix);
                                }
                            }else{
                                if (selected ) {
                                    Matrix m = getImageMatrix();
                                    m.postTranslate(-(fitByHeight ? (scaledWidth - screenWidth) / 2 : 0), 0);
                                    setImageMatrix(m);

                                    getImageState();
                                }
                            }
                        }
        }else{
            if(drawable != null){
                float scale = 0.0f;
                float scaleY = 0.0f;
                float scaleX = 0.0f;

                int dwidth =drawable.getIntrinsicWidth();
                int dheight = drawable.getIntrinsicHeight();
                scaleY = fullCoverHeight / dheight;
                scaleX = screenWidth / dwidth;
                scale = Math.max(scaleX, scaleY);
                matrix = new Matrix();
                matrix.postScale(scale, scale);

                setImageMatrix(matrix);
                scaledHeight = dheight * scale;
                scaledWidth = dwidth * scale;
                atLeftEdge = dwidth == screenWidth;
                atTopEdge = dheight == fullCoverHeight;

                if (!mEnabled) {

                    if(coverModel != null && realCoverLoaded){
                        float deltaY = (float) (scaledHeight * coverModel.yScale - Methods.dpToPx(105));
                        float deltaX = (float) (scaledWidth * coverModel.xScale - Methods.dpToPx(10));

                        deltaY = deltaY > 0 ? deltaY : 0;
                        deltaX = deltaX > 0 ? deltaX : 0;

                        Matrix m = getImageMatrix();
                        if (deltaY < padding) {
                            deltaY = padding;
                        } else if (scaledHeight - deltaY >= coverHeight + padding) {

                        } else {
                            deltaY = scaledHeight - (coverHeight + padding);
                        }

                        if (scaledWidth - deltaX < screenWidth) {
                            deltaX = scaledWidth - screenWidth;
                            if (deltaX < 0) {
                                deltaX = 0;
                            }
                        }
                        m.postTranslate(-deltaX, -deltaY);
                        setImageMatrix(m);
                        baseMatrix.set(m);
                    }else{
                        Matrix m = getImageMatrix();
                        if (scaledWidth == 0) {
                            scaledWidth = getResources().getDisplayMetrics().density * 480;
                        }
                        m.postTranslate(scaledWidth > screenWidth ? (screenWidth - scaledWidth) / 2 : 0, -padding);
                        setImageMatrix(m);
                        if(baseMatrix == null){
                            baseMatrix = new Matrix();
                        }
                        baseMatrix.set(m);
                    }
                } else {
                    if (selected ) {
                        Matrix m = getImageMatrix();
                        m.postTranslate(0, -padding);
                        setImageMatrix(m);

                        getImageState();
                    }
                }
            }
        }


        requestFocus();
        requestLayout();
        invalidate();
    }

    /**
     * A null Boolean throws on unboxing.
     */
    public void setLoadRealCoverOver(Boolean isLoadOver){
        realCoverLoaded = isLoadOver;
    }

    public void setSelectedCover(boolean selected) {
        this.selected = selected;
    }

    /**
     * Version constants compared against coverVersion.
     */
    public interface CoverVersion {

        int VERSION_1 = 1;
        int VERSION_2 = 2;

    }

    /**
     * Image bounds in view coordinates, produced by getImageState for the clamping in dragging and
     * buildCoverModel.
     */
    static class ImageState {

        float left;
        private float top;
        private float right;
        private float bottom;

        public final float getLeft() {
            return left;
        }

        public final float getTop() {
            return top;
        }

        public final float getRight() {
            return right;
        }

        public final float getBottom() {
            return bottom;
        }

        public final void setLeft(float left) {
            this.left = left;
        }

        public final void setTop(float top) {
            this.top = top;
        }

        public final void setRight(float right) {
            this.right = right;
        }

        public final void setBottom(float bottom) {
            this.bottom = bottom;
        }
    }
}

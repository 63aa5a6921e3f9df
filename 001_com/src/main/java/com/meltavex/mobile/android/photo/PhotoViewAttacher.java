package com.meltavex.mobile.android.photo;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.OverScroller;

import java.lang.ref.WeakReference;

/**
 * 给 ImageView 加上双指缩放、拖动、惯性滑动、单击和双击。
 * 显示矩阵 = 基础矩阵（按 ScaleType 让图片适配 View） × 手势矩阵。
 */
public class PhotoViewAttacher implements View.OnTouchListener,
        ViewTreeObserver.OnGlobalLayoutListener {

    public static final float DEFAULT_MAX_SCALE = 3.0f;
    public static final float DEFAULT_MID_SCALE = 1.75f;
    public static final float DEFAULT_MIN_SCALE = 1.0f;

    private static final int EDGE_NONE = -1;
    private static final int EDGE_LEFT = 0;
    private static final int EDGE_RIGHT = 1;
    private static final int EDGE_BOTH = 2;

    private float mMinScale = DEFAULT_MIN_SCALE;
    private float mMidScale = DEFAULT_MID_SCALE;
    private float mMaxScale = DEFAULT_MAX_SCALE;

    private boolean mAllowParentInterceptOnEdge = true;
    private boolean mCanMoveFreedom = false;
    private boolean mEnabledForTouch = true;
    private boolean mTouchable = true;
    private boolean mZoomEnabled = true;

    private WeakReference<ImageView> mImageView;
    private ViewTreeObserver mViewTreeObserver;

    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;

    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    private final float[] mMatrixValues = new float[9];

    private OnMatrixChangedListener mMatrixChangeListener;
    private OnPhotoTapListener mPhotoTapListener;
    private OnViewTapListener mViewTapListener;
    private OnDoubleTapListener mDoubleTapListener;
    private OnPhotoTouchMoveListener mTouchMoveListener;
    private OnPhotoFlingListener mFlingListener;
    private OnPhotoScaleListener mScaleListener;
    private View.OnLongClickListener mLongClickListener;

    private int mIvTop, mIvRight, mIvBottom, mIvLeft;
    private FlingRunnable mCurrentFlingRunnable;
    private int mScrollEdge = EDGE_BOTH;
    private boolean mScaling;

    private ScaleType mScaleType = ScaleType.FIT_CENTER;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = new WeakReference<ImageView>(imageView);
        imageView.setOnTouchListener(this);
        mViewTreeObserver = imageView.getViewTreeObserver();
        mViewTreeObserver.addOnGlobalLayoutListener(this);

        setImageViewScaleTypeMatrix(imageView);

        mScaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        onScaleBy(detector.getScaleFactor(), detector.getFocusX(),
                                detector.getFocusY());
                        return true;
                    }

                    @Override
                    public boolean onScaleBegin(ScaleGestureDetector detector) {
                        mScaling = true;
                        return true;
                    }

                    @Override
                    public void onScaleEnd(ScaleGestureDetector detector) {
                        mScaling = false;
                    }
                });

        mGestureDetector = new GestureDetector(imageView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public void onLongPress(MotionEvent e) {
                        if (mLongClickListener != null) {
                            mLongClickListener.onLongClick(getImageView());
                        }
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        return onSingleTap(e);
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        return onDoubleTapEvent(e);
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                            float velocityY) {
                        if (mScaling) {
                            return false;
                        }
                        if (mFlingListener != null) {
                            mFlingListener.onPhotoFling(velocityX, velocityY);
                        }
                        startFling(velocityX, velocityY);
                        return true;
                    }
                });
        setZoomable(true);
    }

    private static void setImageViewScaleTypeMatrix(ImageView imageView) {
        if (imageView != null && !(imageView instanceof IPhotoView)) {
            imageView.setScaleType(ScaleType.MATRIX);
        }
    }

    public final ImageView getImageView() {
        ImageView imageView = mImageView == null ? null : mImageView.get();
        return imageView;
    }

    /**
     * 断开与 ImageView 的联系（View 离开窗口时）
     */
    public final void cleanup() {
        if (mViewTreeObserver != null && mViewTreeObserver.isAlive()) {
            mViewTreeObserver.removeGlobalOnLayoutListener(this);
        }
        mViewTreeObserver = null;
        cancelFling();
        mMatrixChangeListener = null;
        mPhotoTapListener = null;
        mViewTapListener = null;
    }

    // ---- 属性 ----

    public boolean isZoomable() {
        return mZoomEnabled;
    }

    public void setZoomable(boolean zoomable) {
        mZoomEnabled = zoomable;
        update();
    }

    public void setAllowParentInterceptOnEdge(boolean allow) {
        mAllowParentInterceptOnEdge = allow;
    }

    public void setCanMoveFreedom(boolean canMoveFreedom) {
        mCanMoveFreedom = canMoveFreedom;
    }

    public void setEnabledForTouch(boolean enabled) {
        mEnabledForTouch = enabled;
    }

    public void setTouchable(boolean touchable) {
        mTouchable = touchable;
    }

    public float getMinScale() {
        return mMinScale;
    }

    public float getMidScale() {
        return mMidScale;
    }

    public float getMaxScale() {
        return mMaxScale;
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }

    public void setMidScale(float midScale) {
        mMidScale = midScale;
    }

    public void setMaxScale(float maxScale) {
        mMaxScale = maxScale;
    }

    public final float getScale() {
        mSuppMatrix.getValues(mMatrixValues);
        return mMatrixValues[Matrix.MSCALE_X];
    }

    public final ScaleType getScaleType() {
        return mScaleType;
    }

    public final void setScaleType(ScaleType scaleType) {
        if (scaleType == null || scaleType == ScaleType.MATRIX) {
            return;
        }
        if (scaleType != mScaleType) {
            mScaleType = scaleType;
            update();
        }
    }

    public final RectF getDisplayRect() {
        checkMatrixBounds();
        return getDisplayRect(getDisplayMatrix());
    }

    /**
     * 手指向左拖动 dx（dx <= 0）时，图片右侧已没有可拖动的余量而多出的距离，交给外层（翻页）；
     * 向右拖动时为 0
     */
    public float getHorizontalScrollDelta(float dx) {
        ImageView imageView = getImageView();
        RectF rect = getDisplayRect();
        if (imageView == null || rect == null) {
            return -1;
        }
        if (dx > 0) {
            return 0;
        }
        float room = Math.max(0, rect.right - getImageViewWidth(imageView));
        return Math.max(0, -dx - room);
    }

    /**
     * 手指向右拖动 dx（dx > 0）时，图片左侧已没有可拖动的余量而多出的距离；向左拖动时为 0
     */
    public float getVerticalScrollDelta(float dx) {
        ImageView imageView = getImageView();
        RectF rect = getDisplayRect();
        if (imageView == null || rect == null) {
            return -1;
        }
        if (dx <= 0) {
            return 0;
        }
        float room = Math.max(0, -rect.left);
        return Math.max(0, dx - room);
    }

    // ---- 监听 ----

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        mLongClickListener = listener;
    }

    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        mMatrixChangeListener = listener;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    public void setOnDoubleTapListener(OnDoubleTapListener listener) {
        mDoubleTapListener = listener;
    }

    public void setOnPhotoTouchMoveListener(OnPhotoTouchMoveListener listener) {
        mTouchMoveListener = listener;
    }

    public void setOnPhotoFlingListener(OnPhotoFlingListener listener) {
        mFlingListener = listener;
    }

    public void setOnPhotoScaleListener(OnPhotoScaleListener listener) {
        mScaleListener = listener;
    }

    // ---- 缩放 ----

    public void zoomTo(float scale, float focalX, float focalY) {
        ImageView imageView = getImageView();
        if (imageView != null) {
            imageView.post(new AnimatedZoomRunnable(getScale(), scale, focalX, focalY));
        }
    }

    private void onScaleBy(float scaleFactor, float focusX, float focusY) {
        if (!mZoomEnabled) {
            return;
        }
        float scale = getScale();
        if ((scale < mMaxScale || scaleFactor < 1f) && (scale > mMinScale || scaleFactor > 1f)) {
            float target = Math.max(mMinScale, Math.min(mMaxScale, scale * scaleFactor));
            float factor = scale == 0 ? 1f : target / scale;
            mSuppMatrix.postScale(factor, factor, focusX, focusY);
            checkAndDisplayMatrix();
            if (mScaleListener != null) {
                mScaleListener.onPhotoScale(getScale());
            }
        }
    }

    private boolean onDoubleTapEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        float scale = getScale();
        boolean zoomIn = scale < mMidScale;
        if (mZoomEnabled) {
            if (zoomIn) {
                zoomTo(mMidScale, x, y);
            } else if (scale < mMaxScale && mMaxScale > mMidScale && scale < mMidScale + 0.01f) {
                zoomIn = true;
                zoomTo(mMaxScale, x, y);
            } else {
                zoomTo(mMinScale, x, y);
            }
        }
        if (mDoubleTapListener != null) {
            mDoubleTapListener.onDoubleTap(x, y, zoomIn);
        }
        return true;
    }

    private boolean onSingleTap(MotionEvent e) {
        ImageView imageView = getImageView();
        if (imageView == null) {
            return false;
        }
        if (mPhotoTapListener != null) {
            RectF displayRect = getDisplayRect();
            if (displayRect != null) {
                float x = e.getX(), y = e.getY();
                if (displayRect.contains(x, y)) {
                    float xResult = (x - displayRect.left) / displayRect.width();
                    float yResult = (y - displayRect.top) / displayRect.height();
                    mPhotoTapListener.onPhotoTap(imageView, xResult, yResult);
                    return true;
                }
            }
        }
        if (mViewTapListener != null) {
            mViewTapListener.onViewTap(imageView, e.getX(), e.getY());
        }
        return false;
    }

    // ---- 触摸 ----

    private float mLastTouchX;
    private float mLastTouchY;
    private int mActivePointerCount;

    @Override
    public final boolean onTouch(View v, MotionEvent ev) {
        if (!mTouchable || !mEnabledForTouch) {
            return false;
        }
        ImageView imageView = getImageView();
        if (imageView == null || imageView.getDrawable() == null) {
            return false;
        }
        ViewParent parent = v.getParent();
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            cancelFling();
            mLastTouchX = ev.getX();
            mLastTouchY = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            float x = ev.getX();
            float y = ev.getY();
            if (!mScaling && ev.getPointerCount() == mActivePointerCount) {
                onDrag(x - mLastTouchX, y - mLastTouchY);
            }
            mLastTouchX = x;
            mLastTouchY = y;
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            if (getScale() < mMinScale) {
                RectF rect = getDisplayRect();
                if (rect != null) {
                    v.post(new AnimatedZoomRunnable(getScale(), mMinScale, rect.centerX(),
                            rect.centerY()));
                }
            }
            break;
        default:
            break;
        }
        mActivePointerCount = ev.getPointerCount();
        if (mZoomEnabled && mScaleDetector != null) {
            mScaleDetector.onTouchEvent(ev);
        }
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(ev);
        }
        return true;
    }

    private void onDrag(float dx, float dy) {
        ImageView imageView = getImageView();
        mSuppMatrix.postTranslate(dx, dy);
        checkAndDisplayMatrix();

        RectF rect = getDisplayRect();
        boolean isTop = rect == null || rect.top >= -0.5f;
        boolean isBottom = rect == null || imageView == null
                || rect.bottom <= getImageViewHeight(imageView) + 0.5f;
        if (mTouchMoveListener != null) {
            mTouchMoveListener.onPhotoTouchMove(imageView, dx, dy, isTop, isBottom);
        }

        // 拖到边缘时把事件交还给父容器（例如 ViewPager 翻页）
        if (mAllowParentInterceptOnEdge && !mScaling && imageView != null) {
            if (mScrollEdge == EDGE_BOTH || (mScrollEdge == EDGE_LEFT && dx >= 1f)
                    || (mScrollEdge == EDGE_RIGHT && dx <= -1f)) {
                ViewParent parent = imageView.getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
            }
        }
    }

    private void startFling(float velocityX, float velocityY) {
        ImageView imageView = getImageView();
        if (imageView == null) {
            return;
        }
        mCurrentFlingRunnable = new FlingRunnable(imageView);
        mCurrentFlingRunnable.fling(getImageViewWidth(imageView), getImageViewHeight(imageView),
                (int) velocityX, (int) velocityY);
        imageView.post(mCurrentFlingRunnable);
    }

    private void cancelFling() {
        if (mCurrentFlingRunnable != null) {
            mCurrentFlingRunnable.cancelFling();
            mCurrentFlingRunnable = null;
        }
    }

    @Override
    public final void onGlobalLayout() {
        ImageView imageView = getImageView();
        if (imageView != null && mZoomEnabled) {
            final int top = imageView.getTop();
            final int right = imageView.getRight();
            final int bottom = imageView.getBottom();
            final int left = imageView.getLeft();
            if (top != mIvTop || bottom != mIvBottom || left != mIvLeft || right != mIvRight) {
                updateBaseMatrix(imageView.getDrawable());
                mIvTop = top;
                mIvRight = right;
                mIvBottom = bottom;
                mIvLeft = left;
            }
        }
    }

    /**
     * 图片变化后重新计算基础矩阵并复位手势
     */
    public final void update() {
        ImageView imageView = getImageView();
        if (imageView != null) {
            if (mZoomEnabled) {
                setImageViewScaleTypeMatrix(imageView);
                updateBaseMatrix(imageView.getDrawable());
            } else {
                resetMatrix();
            }
        }
    }

    /**
     * 去掉所有缩放和拖动
     */
    public void resetMatrix() {
        mSuppMatrix.reset();
        setImageViewMatrix(getDisplayMatrix());
        checkMatrixBounds();
    }

    // ---- 矩阵 ----

    protected Matrix getBaseMatrix() {
        return mBaseMatrix;
    }

    protected Matrix getDisplayMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    /**
     * 基础矩阵改变后调用：复位手势并重新显示
     */
    protected void refreshMatrix() {
        resetMatrix();
    }

    /**
     * 按 ScaleType 把图片放进 View
     */
    protected void updateBaseMatrix(Drawable d) {
        ImageView imageView = getImageView();
        if (imageView == null || d == null) {
            return;
        }
        final float viewWidth = getImageViewWidth(imageView);
        final float viewHeight = getImageViewHeight(imageView);
        final int drawableWidth = d.getIntrinsicWidth();
        final int drawableHeight = d.getIntrinsicHeight();

        mBaseMatrix.reset();
        final float widthScale = viewWidth / drawableWidth;
        final float heightScale = viewHeight / drawableHeight;

        if (mScaleType == ScaleType.CENTER) {
            mBaseMatrix.postTranslate((viewWidth - drawableWidth) / 2F,
                    (viewHeight - drawableHeight) / 2F);
        } else if (mScaleType == ScaleType.CENTER_CROP) {
            float scale = Math.max(widthScale, heightScale);
            mBaseMatrix.postScale(scale, scale);
            mBaseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2F,
                    (viewHeight - drawableHeight * scale) / 2F);
        } else if (mScaleType == ScaleType.CENTER_INSIDE) {
            float scale = Math.min(1.0f, Math.min(widthScale, heightScale));
            mBaseMatrix.postScale(scale, scale);
            mBaseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2F,
                    (viewHeight - drawableHeight * scale) / 2F);
        } else {
            RectF tempSrc = new RectF(0, 0, drawableWidth, drawableHeight);
            RectF tempDst = new RectF(0, 0, viewWidth, viewHeight);
            Matrix.ScaleToFit fit;
            if (mScaleType == ScaleType.FIT_START) {
                fit = Matrix.ScaleToFit.START;
            } else if (mScaleType == ScaleType.FIT_END) {
                fit = Matrix.ScaleToFit.END;
            } else if (mScaleType == ScaleType.FIT_XY) {
                fit = Matrix.ScaleToFit.FILL;
            } else {
                fit = Matrix.ScaleToFit.CENTER;
            }
            mBaseMatrix.setRectToRect(tempSrc, tempDst, fit);
        }
        resetMatrix();
    }

    private void checkAndDisplayMatrix() {
        if (checkMatrixBounds()) {
            setImageViewMatrix(getDisplayMatrix());
        }
    }

    /**
     * 把图片限制在 View 内（比 View 小时居中）；可自由移动时不限制
     */
    private boolean checkMatrixBounds() {
        final ImageView imageView = getImageView();
        if (imageView == null) {
            return false;
        }
        final RectF rect = getDisplayRect(getDisplayMatrix());
        if (rect == null) {
            return false;
        }
        if (mCanMoveFreedom) {
            mScrollEdge = EDGE_NONE;
            return true;
        }
        final float height = rect.height(), width = rect.width();
        float deltaX = 0, deltaY = 0;

        final int viewHeight = getImageViewHeight(imageView);
        if (height <= viewHeight) {
            deltaY = (viewHeight - height) / 2 - rect.top;
        } else if (rect.top > 0) {
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = viewHeight - rect.bottom;
        }

        final int viewWidth = getImageViewWidth(imageView);
        if (width <= viewWidth) {
            deltaX = (viewWidth - width) / 2 - rect.left;
            mScrollEdge = EDGE_BOTH;
        } else if (rect.left >= 0) {
            mScrollEdge = EDGE_LEFT;
            deltaX = -rect.left;
        } else if (rect.right <= viewWidth) {
            deltaX = viewWidth - rect.right;
            mScrollEdge = EDGE_RIGHT;
        } else {
            mScrollEdge = EDGE_NONE;
        }
        mSuppMatrix.postTranslate(deltaX, deltaY);
        return true;
    }

    private RectF getDisplayRect(Matrix matrix) {
        ImageView imageView = getImageView();
        if (imageView != null) {
            Drawable d = imageView.getDrawable();
            if (d != null) {
                mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                matrix.mapRect(mDisplayRect);
                return mDisplayRect;
            }
        }
        return null;
    }

    private void setImageViewMatrix(Matrix matrix) {
        ImageView imageView = getImageView();
        if (imageView != null) {
            imageView.setImageMatrix(matrix);
            if (mMatrixChangeListener != null) {
                RectF displayRect = getDisplayRect(matrix);
                if (displayRect != null) {
                    mMatrixChangeListener.onMatrixChanged(displayRect);
                }
            }
        }
    }

    private static int getImageViewWidth(ImageView imageView) {
        return imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
    }

    private static int getImageViewHeight(ImageView imageView) {
        return imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
    }

    // ---- 动画 ----

    private class AnimatedZoomRunnable implements Runnable {
        private static final long ZOOM_DURATION = 200;
        private final float mFocalX, mFocalY;
        private final float mZoomStart, mZoomEnd;
        private final long mStartTime;

        AnimatedZoomRunnable(float currentZoom, float targetZoom, float focalX, float focalY) {
            mFocalX = focalX;
            mFocalY = focalY;
            mStartTime = System.currentTimeMillis();
            mZoomStart = currentZoom;
            mZoomEnd = targetZoom;
        }

        @Override
        public void run() {
            ImageView imageView = getImageView();
            if (imageView == null) {
                return;
            }
            float t = Math.min(1f, (System.currentTimeMillis() - mStartTime) / (float) ZOOM_DURATION);
            float scale = mZoomStart + t * (mZoomEnd - mZoomStart);
            float current = getScale();
            float factor = current == 0 ? 1f : scale / current;
            mSuppMatrix.postScale(factor, factor, mFocalX, mFocalY);
            checkAndDisplayMatrix();
            if (mScaleListener != null) {
                mScaleListener.onPhotoScale(getScale());
            }
            if (t < 1f) {
                imageView.postOnAnimation(this);
            }
        }
    }

    private class FlingRunnable implements Runnable {
        private final OverScroller mScroller;
        private int mCurrentX, mCurrentY;

        FlingRunnable(ImageView imageView) {
            mScroller = new OverScroller(imageView.getContext());
        }

        void cancelFling() {
            mScroller.forceFinished(true);
        }

        void fling(int viewWidth, int viewHeight, int velocityX, int velocityY) {
            final RectF rect = getDisplayRect();
            if (rect == null) {
                return;
            }
            final int startX = Math.round(-rect.left);
            final int minX, maxX, minY, maxY;
            if (viewWidth < rect.width()) {
                minX = 0;
                maxX = Math.round(rect.width() - viewWidth);
            } else {
                minX = maxX = startX;
            }
            final int startY = Math.round(-rect.top);
            if (viewHeight < rect.height()) {
                minY = 0;
                maxY = Math.round(rect.height() - viewHeight);
            } else {
                minY = maxY = startY;
            }
            mCurrentX = startX;
            mCurrentY = startY;
            if (startX != maxX || startY != maxY) {
                mScroller.fling(startX, startY, -velocityX, -velocityY, minX, maxX, minY, maxY, 0, 0);
            }
        }

        @Override
        public void run() {
            if (mScroller.isFinished()) {
                return;
            }
            ImageView imageView = getImageView();
            if (imageView != null && mScroller.computeScrollOffset()) {
                final int newX = mScroller.getCurrX();
                final int newY = mScroller.getCurrY();
                mSuppMatrix.postTranslate(mCurrentX - newX, mCurrentY - newY);
                setImageViewMatrix(getDisplayMatrix());
                mCurrentX = newX;
                mCurrentY = newY;
                imageView.postOnAnimation(this);
            }
        }
    }

    // ---- 回调接口 ----

    public interface OnMatrixChangedListener {
        void onMatrixChanged(RectF rect);
    }

    public interface OnPhotoTapListener {
        /** x、y 为点击处相对图片的比例（0~1） */
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnViewTapListener {
        default void onViewTap(View view, float x, float y) {
            onPhotoTap(view, x, y);
        }

        default void onPhotoTap(View view, float x, float y) {
        }
    }

    public interface OnDoubleTapListener {
        void onDoubleTap(float x, float y, boolean zoomIn);
    }

    public interface OnPhotoTouchMoveListener {
        void onPhotoTouchMove(View v, float dx, float dy, boolean isTop, boolean isBottom);
    }

    public interface OnPhotoFlingListener {
        void onPhotoFling(float velocityX, float velocityY);
    }

    public interface OnPhotoScaleListener {
        void onPhotoScale(float scale);
    }
}

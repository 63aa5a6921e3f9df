package com.meltavex.mobile.android.photo;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

/**
 * 照片上的标签（圈人标签、评论标签）。
 * 位置以标签中心相对照片的千分比保存，显示时按照片在 ImageView 中的实际区域换算。
 */
public class PhotoTagView extends FrameLayout {

    /** 标签锚点（小圆点中心）相对标签左上角的偏移，单位 px */
    public static final int TAG_CENTER_OFFSET = 15;

    /** 标签向右展开 */
    public static final int DIRECTION_RIGHT = 0;
    /** 标签向左展开 */
    public static final int DIRECTION_LEFT = 1;

    /** 标签中心相对照片的位置，千分比 */
    public static class TagLocation {
        public int x;
        public int y;

        public TagLocation(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public TagLocation(float x, float y) {
            this((int) x, (int) y);
        }
    }

    private View mImageView;
    private TagLocation mLocation;
    private TagLocation mOriginLocation;
    private boolean mCanMove = true;
    private int mDirection = DIRECTION_RIGHT;
    private float mLastX;
    private float mLastY;
    private boolean mMoved;

    public PhotoTagView(Context context) {
        super(context);
    }

    public PhotoTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 用 layoutId 生成一个标签加到 container 中，位置按 imageView 中显示的照片计算
     */
    public static PhotoTagView create(ViewGroup container, View imageView, int layoutId) {
        PhotoTagView tag = (PhotoTagView) LayoutInflater.from(container.getContext())
                .inflate(layoutId, container, false);
        ViewGroup.LayoutParams lp = tag.getLayoutParams();
        if (lp != null) {
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        tag.mImageView = imageView;
        container.addView(tag);
        return tag;
    }

    /**
     * 照片在 ImageView 父容器坐标中的显示区域；没有图片时为 null
     */
    public static RectF getImageRect(View view) {
        if (view == null) {
            return null;
        }
        RectF rect;
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            ImageView imageView = (ImageView) view;
            Drawable drawable = imageView.getDrawable();
            rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            Matrix matrix = imageView.getImageMatrix();
            if (matrix != null) {
                matrix.mapRect(rect);
            }
        } else if (view instanceof ImageView) {
            return null;
        } else {
            rect = new RectF(0, 0, view.getWidth() - view.getPaddingLeft() - view.getPaddingRight(),
                    view.getHeight() - view.getPaddingTop() - view.getPaddingBottom());
        }
        rect.offset(view.getLeft() + view.getPaddingLeft(), view.getTop() + view.getPaddingTop());
        return rect;
    }

    /** 从所在的容器中移除 */
    public void removeSelf() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public void setCanMove(boolean canMove) {
        mCanMove = canMove;
    }

    public void setTagText(String text) {
        TextView right = (TextView) findViewById(R.id.tagText);
        if (right != null) {
            right.setText(text);
        }
        TextView left = (TextView) findViewById(R.id.tagText_direction_left);
        if (left != null) {
            left.setText(text);
        }
    }

    public void setTagDirection(int direction) {
        mDirection = direction;
        View left = findViewById(R.id.layout_direction_left);
        View right = findViewById(R.id.layout_direction_right);
        if (left != null) {
            left.setVisibility(direction == DIRECTION_LEFT ? View.VISIBLE : View.GONE);
        }
        if (right != null) {
            right.setVisibility(direction == DIRECTION_LEFT ? View.GONE : View.VISIBLE);
        }
        updateLocation();
    }

    public int getTagDirection() {
        return mDirection;
    }

    public void setTagLocation(TagLocation location) {
        mLocation = location;
        updateLocation();
    }

    public void setLocation(TagLocation location) {
        setTagLocation(location);
    }

    public TagLocation getLocation() {
        return mLocation;
    }

    public void setOriginLocation(TagLocation location) {
        mOriginLocation = location;
    }

    public TagLocation getOriginLocation() {
        return mOriginLocation;
    }

    /**
     * 按给定位置重新摆放（照片缩放、平移之后）
     */
    public void updateLocation(TagLocation location) {
        if (location != null) {
            mLocation = location;
        }
        updateLocation();
    }

    /**
     * 按当前位置和照片当前的显示区域重新摆放；照片还没显示时等下一次布局
     */
    public void updateLocation() {
        if (mLocation == null) {
            return;
        }
        RectF rect = getImageRect(mImageView);
        if (rect == null || rect.width() <= 0 || rect.height() <= 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    RectF r = getImageRect(mImageView);
                    if (r != null && r.width() > 0 && r.height() > 0) {
                        placeAt(r, mLocation);
                    }
                }
            });
            return;
        }
        placeAt(rect, mLocation);
    }

    private void placeAt(RectF rect, TagLocation location) {
        float centerX = rect.left + rect.width() * location.x / 1000f;
        float centerY = rect.top + rect.height() * location.y / 1000f;
        float left = centerX - TAG_CENTER_OFFSET;
        if (mDirection == DIRECTION_LEFT) {
            int width = getMeasuredWidth() > 0 ? getMeasuredWidth() : getWidth();
            left = centerX - width + TAG_CENTER_OFFSET;
        }
        setTranslationX(left - getLeft());
        setTranslationY(centerY - TAG_CENTER_OFFSET - getTop());
    }

    /**
     * 把标签中心放到容器中的 (x, y)，并换算成相对照片的位置
     */
    public void setTagPosition(float x, float y) {
        RectF rect = getImageRect(mImageView);
        if (rect == null || rect.width() <= 0 || rect.height() <= 0) {
            setTranslationX(x - TAG_CENTER_OFFSET - getLeft());
            setTranslationY(y - TAG_CENTER_OFFSET - getTop());
            return;
        }
        float cx = Math.max(rect.left, Math.min(rect.right, x));
        float cy = Math.max(rect.top, Math.min(rect.bottom, y));
        mLocation = new TagLocation((cx - rect.left) * 1000f / rect.width(),
                (cy - rect.top) * 1000f / rect.height());
        placeAt(rect, mLocation);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mCanMove) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mLastX = event.getRawX();
            mLastY = event.getRawY();
            mMoved = false;
            return true;
        case MotionEvent.ACTION_MOVE:
            float dx = event.getRawX() - mLastX;
            float dy = event.getRawY() - mLastY;
            if (mMoved || Math.abs(dx) > TAG_CENTER_OFFSET || Math.abs(dy) > TAG_CENTER_OFFSET) {
                mMoved = true;
                mLastX = event.getRawX();
                mLastY = event.getRawY();
                float centerX = getLeft() + getTranslationX() + TAG_CENTER_OFFSET + dx;
                float centerY = getTop() + getTranslationY() + TAG_CENTER_OFFSET + dy;
                if (mDirection == DIRECTION_LEFT) {
                    centerX = getLeft() + getTranslationX() + getWidth() - TAG_CENTER_OFFSET + dx;
                }
                setTagPosition(centerX, centerY);
            }
            return true;
        case MotionEvent.ACTION_UP:
            if (!mMoved) {
                performClick();
            }
            return true;
        default:
            return true;
        }
    }
}

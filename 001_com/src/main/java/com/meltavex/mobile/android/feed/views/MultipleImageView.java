/*
 * Lays out up to maxSize photo thumbnails in a three-column grid of square cells, with two rows of
 * two when there are exactly four photos. setAdapter takes the photo list from an Adapter, trims
 * it to maxSize, counts rows, adds or removes child views to match and requests layout. onMeasure
 * then sizes each cell from the available width, and onLayout places the children, rebinding each
 * one through the adapter. A thumbnail tap goes through the grid's current adapter and its
 * overridable onItemClick, then through notifyItemClick to the listener set on the view.
 */
package com.meltavex.mobile.android.feed.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvadex.renren.android.lib.base.R;
import com.obvadex.renren.android.lib.base.utils.ClipOutLineProvider;
import com.obvadex.renren.android.lib.base.utils.GlideBuild;
import com.meltavex.mobile.android.feed.beans.FeedDetailBeanBodyImage;
import com.meltavex.mobile.android.feed.beans.PhotoItem;
import com.meltavex.util.ObvaDexDimensionUtilsKt;

import java.util.ArrayList;
import java.util.List;

public class MultipleImageView extends ViewGroup {

    private int maxSize = 9;

    /**
     * Gap in pixels between cells, both across and down; it is 5 dp unless the ngv_gridSpacing
     * attribute overrides it.
     */
    private int gridSpacing = ObvaDexDimensionUtilsKt.dpToPx(5);

    private Adapter adapter;

    private View[] childViews;

    private int itemWidth;

    private int itemHeight;

    private int columnCount;

    private int rowCount;

    /**
     * Photos currently shown, already trimmed to maxSize. It stays null until setAdapter completes
     * with a non-empty list, and later setAdapter calls compare the new count against its size.
     */
    private List<PhotoItem> photos;

    private OnItemClickListener itemClickListener;


    public MultipleImageView(Context context) {
        this(context, null);
    }

    public MultipleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NineGridView);
        gridSpacing = (int) ta.getDimension(R.styleable.NineGridView_ngv_gridSpacing, gridSpacing);
        maxSize = ta.getInt(R.styleable.NineGridView_ngv_maxSize, maxSize);
        ta.recycle();
        childViews = new View[maxSize];
    }


    private View obtainChildView(int position) {
        View convertView = childViews[position];
        convertView = adapter.createItemView(position, childViews[position], this);
        if (convertView == childViews[position]) {
            return convertView;
        }
        childViews[position] = convertView;
        return convertView;
    }


    public void notifyItemClick(View view, int position, List<PhotoItem> photos) {
        if (itemClickListener == null) {
            return;
        }
        itemClickListener.onItemClick(view, position, photos);
    }

    public int getMaxSize() {
        return maxSize;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each child is passed back through createItemView, which reuses the view and reloads its
        // thumbnail, so a changed photo list shows on the next layout.
        if (photos == null) {
            return;
        }
        final int childCount = photos.size();

        for (int i = 0; i < childCount; i++) {
            View child = adapter.createItemView(i, getChildAt(i), this);
            // Cells fill row by row across three columns, so index 4 lands at row 1, column 1.
            // With exactly four photos, indices 2 and 3 move to row 1, columns 0 and 1, giving two
            // rows of two.
            int rowNum = (i / columnCount);
            int columnNum = (i % columnCount);
            if (childCount == 4 && i > 1) {
                columnNum = i % 2;
                rowNum = 1;
            }
            int childLeft = columnNum * (itemWidth + gridSpacing) + getPaddingLeft();
            int childTop = rowNum * (itemHeight + gridSpacing) + getPaddingTop();
            int childRight = childLeft + itemWidth;
            int childBottom = childTop + itemHeight;
            child.layout(childLeft, childTop, childRight, childBottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int totalWidth = width;
        int totalHeight = 0;
        if (photos != null && photos.size() > 0) {

            // Three columns share the content width minus two gaps: 1080 px with 15 px spacing
            // gives (1080 − 30) / 3 = 350 px cells. Five photos take two rows, giving 350 × 2 + 15
            // = 715 px plus vertical padding. With no photos the height is 0.
            itemWidth = itemHeight = (contentWidth - (columnCount - 1) * gridSpacing) / columnCount;
            //测量自己
            totalWidth = itemWidth * columnCount + (columnCount - 1) * gridSpacing + getPaddingLeft() + getPaddingRight();
            totalHeight = itemHeight * rowCount + (rowCount - 1) * gridSpacing + getPaddingTop() + getPaddingBottom();
        }

        //测量子view
        int childWidthSpec = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
        int childHeightSpec = childWidthSpec;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, childHeightSpec);

        }
        setMeasuredDimension(totalWidth, totalHeight);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        List<PhotoItem> photos = adapter.getPhotos();
        if (photos == null || photos.isEmpty()) {
            //没有图片
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        int newSize = photos.size();
        // A maxSize of 0 or less turns off trimming; with maxSize 9, a list of 12 keeps the first
        // 9.
        if (maxSize > 0 && newSize > maxSize) {
            photos = photos.subList(0, maxSize);
            newSize = photos.size();
        }
        // Rows round up: 7 photos give 7 / 3 = 2, plus 1 for the remainder, so 3 rows.
        rowCount = (newSize / 3) + ((newSize % 3) == 0 ? 0 : 1);
        columnCount = 3;

        // The first call creates every child. Later calls keep the existing children and only
        // remove trailing ones or append new ones, because onLayout rebinds the rest. If the
        // adapter returns null, the method stops there and the stored photos stay as they were.
        if (this.photos == null) {
            //第一次设置图片
            for (int i = 0; i < newSize; i++) {
                View view = obtainChildView(i);
                if (view == null) {
                    return;
                }
                addView(view, generateDefaultLayoutParams());
            }
        } else {
            int oldSize = this.photos.size();
            if (oldSize > newSize) {
                removeViews(newSize, oldSize - newSize);
            } else if (oldSize < newSize) {
                for (int i = oldSize; i < newSize; i++) {
                    View view = obtainChildView(i);
                    if (view == null) {
                        return;
                    }
                    addView(view, generateDefaultLayoutParams());
                }
            }
        }

        this.photos = photos;
        requestLayout();
    }


    public void setGridSpacing(int pxSize) {
        this.gridSpacing = pxSize;
    }


    /**
     * A changed size replaces the cache with an empty array of the larger size, so later calls
     * create fresh item views. The new limit applies from the next setAdapter.
     */
    public void setMaxSize(int maxSize) {
        if (this.maxSize != maxSize) {
            childViews = new View[Math.max(maxSize, this.maxSize)];
        }
        this.maxSize = maxSize;
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position, List<PhotoItem> photos);
    }

    /**
     * Holds the photo list and builds the item views. Subclasses can override onItemClick to
     * handle taps instead of forwarding them to the grid's listener.
     */
    public static class Adapter {

        protected Context context;

        private List<PhotoItem> photos;

        public Adapter(Context context, List<PhotoItem> photos) {
            this.context = context;
            this.photos = photos;
        }

        /**
         * Copies the id, size, thumbnail and url of each detail image into a new PhotoItem. Both
         * constructors take a List and a Context, and the two list types erase to the same type,
         * so only the argument order tells the constructors apart.
         */
        public Adapter(List<FeedDetailBeanBodyImage> images, Context context) {
            super();
            this.context = context;
            photos = convertPhotos(images);
        }

        private List<PhotoItem> convertPhotos(List<FeedDetailBeanBodyImage> images) {
            List<PhotoItem> photos = new ArrayList<>();
            for (int i = 0; i < images.size(); i++) {
                PhotoItem photo = new PhotoItem();
                photo.id = images.get(i).getId();
                photo.height = images.get(i).getHeight();
                photo.thumbnail = images.get(i).getThumbnail();
                photo.width = images.get(i).getWidth();
                photo.url = images.get(i).getUrl();
                photos.add(photo);
            }
            return photos;
        }


        public List<PhotoItem> getPhotos() {
            return photos;
        }

        private void dispatchItemClick(MultipleImageView rv, int position, View view) {
            onItemClick(view, rv, position, photos);
        }

        /**
         * A null convertView gets a new centre-cropped ImageView with corner radius 10 and a
         * ViewHolder in its tag; a non-null one must carry that tag. Either way, the thumbnail at
         * this position is loaded with a placeholder colour. The click handler keeps the position
         * it was created with and calls parent.adapter, so a tap reaches whatever adapter the grid
         * holds at that moment.
         */
        public View createItemView(final int position, View convertView, final MultipleImageView parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                //创建ViewHolder
                holder = new ViewHolder();
                holder.imageView = new ImageView(context);
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.imageView.setOnClickListener(v -> {
                    parent.adapter.dispatchItemClick(parent, position, v);
                });
                ClipOutLineProvider.setViewRadius(holder.imageView, 10);
                convertView = holder.imageView;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //绑定数据
            GlideBuild.create().setImageView(holder.imageView)
                    .setUrl(photos.get(position).thumbnail)
                    .setDefaultRes(R.color.c_F2F6FD)
                    .request();
            return convertView;

        }

        /**
         * Binds the same image as createItemView to an existing view; views without a ViewHolder
         * tag are skipped.
         */
        public void bindItemView(int position, View convertView) {
            if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
                return;
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            //绑定数据
            GlideBuild.create().setImageView(holder.imageView)
                    .setUrl(photos.get(position).thumbnail)
                    .setDefaultRes(R.color.c_F2F6FD)
                    .request();
        }

        protected void onItemClick(View v, MultipleImageView mMultipleImageView, int position, List<PhotoItem> photos) {
            mMultipleImageView.notifyItemClick(v, position, photos);
        }

        public void setPhotos(List<PhotoItem> photos) {
            this.photos = photos;
        }

        static class ViewHolder {
            public ImageView imageView;
        }
    }
}

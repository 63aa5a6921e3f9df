/*
 * Image grid view group that lays out up to maxSize square cells supplied by a
 * NineGridViewAdapter. setAdapter trims the adapter's image list and picks the column and row
 * counts. It then adds or removes child views to match, caches each adapter view in childViews for
 * reuse, and requests a layout. onMeasure derives one cell size from the available width, and
 * onLayout places child i at row i / columnCount, column i % columnCount. Clicks reach the caller
 * only through dispatchItemClick.
 */
package com.meltavex.mobile.android.newsfeed.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.adapter.NineGridViewAdapter;
import com.meltavex.mobile.android.newsfeed.model.NineGridImageInfo;
import com.meltavex.mobile.android.utils.Methods;

import java.util.Arrays;
import java.util.List;

/**
 * 九宫格控件
 */
public class NineGridView extends ViewGroup {

	public static final int STYLE_DEFAULT = 0; // 默认的格式（九宫格）
	public static final int STYLE_SQUARE = 1; // 网格成员的比例都是1:1

	public interface OnItemClickListener {
		/**
		 * 条目点击事件
		 * 
		 * @param view
		 *            点击条目
		 * @param position
		 *            点击位置
		 * @param info
		 *            新鲜事事件
		 * @param infos
		 *            图片实体类列表
		 */
		public void onItemClick(View view, int position, NewsfeedEvent info,
				List<NineGridImageInfo> infos);
	}

	private int itemWidth; // 每个成员的宽
	private int itemHeight; // 每个成员的高
	private int gridSpacing = Methods.dipToPx(7); // 网格成员间距
	private int columnCount; // 列数
	private int rowCount; // 行数
	private int layoutStyle = STYLE_SQUARE; // 布局格式
	private List<NineGridImageInfo> imageInfos; // 实体图片数据
	private NineGridViewAdapter adapter; // 图片数据适配器

	private OnItemClickListener onItemClickListener; // 条目点击事件
	/**
	 * Cap on the cells shown; a value of zero or less means no cap in setAdapter.
	 */
	private int maxSize = 9;
	/**
	 * Adapter views cached by position and handed back to the adapter for reuse.
	 */
	private View[] childViews;
	private BaseImageLoadingListener imageLoadingListener;
	private LoadOptions loadOptions;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public NineGridView(Context context) {
		this(context, null);
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param attrs
	 */
	public NineGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.NineGridView);
		// 属性下标：0 间距，1 最大数量，2 布局格式
		gridSpacing = (int) a.getDimension(0, gridSpacing);
		maxSize = a.getInt(1, maxSize);
		layoutStyle = a.getInt(2, layoutStyle);
		a.recycle();

		childViews = new View[maxSize];
		this.imageLoadingListener = new BaseImageLoadingListener();
		this.loadOptions = new LoadOptions();
		this.loadOptions.stubImage = R.drawable.vc_0_0_1_newsfeed_image_default;
		this.loadOptions.imageOnFail = R.drawable.vc_0_0_1_newsfeed_image_default;
		this.loadOptions.animationForAsync = true;
	}

	/**
	 * 对外的Item点击事件
	 * 
	 * @param onItemClickListener
	 */
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	/**
	 * 设置间距
	 * 
	 * @param gridSpacing
	 */
	public void setGridSpacing(int gridSpacing) {
		// In STYLE_SQUARE, setAdapter overwrites this spacing, so a value set here lasts only in
		// STYLE_DEFAULT or until the next setAdapter.
		this.gridSpacing = gridSpacing;
	}

	/**
	 * 设置图片数据适配器
	 * 
	 * @param adapter
	 */
	public void setAdapter(NineGridViewAdapter adapter) {
		this.adapter = adapter;
		List<NineGridImageInfo> infos = adapter.getImageInfos();
		// Empty or null data hides the grid and returns before children or imageInfos are touched.
		if (infos == null || infos.isEmpty()) {
			this.setVisibility(View.GONE);
			return;
		}

		this.setVisibility(View.VISIBLE);
		int newChildCount = infos.size();
		if (this.maxSize > 0 && newChildCount > this.maxSize) {
			infos = infos.subList(0, maxSize);
			newChildCount = infos.size();
		}

		// 初始化布局排列模式
		this.rowCount = newChildCount / 3 + (newChildCount % 3 == 0 ? 0 : 1);
		this.columnCount = 3;

		if (layoutStyle == STYLE_SQUARE)// 方形布局，中间用网格分开，保证每个条目都是1：1比例
		{
			// Two or four images form a 2-column grid of 1 or 2 rows with wider spacing; any other
			// count keeps three columns.
			if (newChildCount == 4 || newChildCount == 2) {
				this.rowCount = newChildCount / 2;
				this.columnCount = 2;
				this.gridSpacing = Methods.dipToPx(10);
			} else {
				// 三列排列，使用较小的网格间距
				this.gridSpacing = Methods.dipToPx(7);
				this.rowCount = newChildCount / 3
						+ (newChildCount % 3 == 0 ? 0 : 1);
				this.columnCount = 3;
			}
		}
		// Children are reconciled against the previous image count rather than rebuilt. Only
		// trailing views are removed or added, and views kept at lower positions are rebound later
		// in onLayout.
		int oldChildCount = imageInfos == null ? 0 : imageInfos.size();
		if (oldChildCount == 0) {
			for (int i = 0; i < newChildCount; i++) {
				View view = obtainChildView(i);
				if (view == null) {
					return;
				}
				addView(view, generateDefaultLayoutParams());
			}
		} else {
			int n = oldChildCount - newChildCount;
			if (n > 0) {
				// Example: 5 old and 3 new images remove the 2 views starting at index 3.
				removeViews(newChildCount, n);
			} else if (n < 0) {
				for (int i = oldChildCount; i < newChildCount; i++) {
					View view = obtainChildView(i);
					// A null adapter view stops here, before imageInfos is stored and before
					// requestLayout.
					if (view == null) {
						return;
					}
					addView(view, generateDefaultLayoutParams());
				}
			}
		}

		// Stored last, so onMeasure and onLayout see the new count only once the children match
		// it.
		this.imageInfos = infos;

		requestLayout();
	}

	/**
	 * 获取指定位置的view
	 * 
	 * @param position
	 * @return
	 */
	private View obtainChildView(final int position) {
		// The cache grows when position is beyond it, as with an uncapped maxSize.
		if (position >= this.childViews.length) {
			this.childViews = Arrays.copyOf(this.childViews, position + 1);
		}
		View child = this.childViews[position];
		// The cached view goes to the adapter as the view to reuse, and whatever comes back
		// replaces the cache slot.
		child = adapter.getView(position, child,this);
		if (child != this.childViews[position]) {
			this.childViews[position] = child;
		}
		return child;
	}

	public int getMaxSize() {
		return maxSize;
	}

	public void setMaxSize(int maxSize) {
		// A changed size drops every cached view, and a negative size gives an empty cache.
		// Children already added stay until the next setAdapter.
		if (this.maxSize != maxSize)
			this.childViews = new View[Math.max(maxSize, 0)];
		this.maxSize = maxSize;
	}

	/**
	 * 设置九宫格元素的位置
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (imageInfos == null) {
			return;
		}

		int childrenCount = imageInfos.size();
		for (int i = 0; i < childrenCount; i++) {
			// Each layout pass asks the adapter again with the current child, so kept views get
			// the data for their position.
			View childView = adapter.getView(i, getChildAt(i),this);
			int rowNum = i / columnCount;
			int columnNum = i % columnCount;
			// Example: with 3 columns, i = 4 is row 1, column 1, so its left edge is paddingLeft +
			// itemWidth + gridSpacing.
			int childLeft = getPaddingLeft() + (itemWidth + gridSpacing)
					* columnNum;
			int childTop = getPaddingTop() + (itemHeight + gridSpacing)
					* rowNum;
			childView.layout(childLeft, childTop, childLeft + itemWidth,
					childTop + itemHeight);
		}
	}

	/**
	 * 测量每个网格View的尺寸
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int width = MeasureSpec.getSize(widthMeasureSpec);
		int totalWidth = width - getPaddingLeft() - getPaddingRight();
		Log.debug("Dev", this + "  NineGridView onMeasure: width = " + width
				+ ", totalWidth = " + totalWidth);

		int height = 0;
		if (imageInfos != null && imageInfos.size() > 0) {
			// 每个条目保持1:1比例
			itemWidth = (totalWidth - gridSpacing * (columnCount - 1))
					/ columnCount;
			itemHeight = this.itemWidth;
			width = this.itemWidth * this.columnCount + gridSpacing
					* (columnCount - 1) + getPaddingLeft() + getPaddingRight();
			height = this.itemHeight * this.rowCount + gridSpacing
					* (rowCount - 1) + getPaddingTop() + getPaddingBottom();
		} else {
			// With no images the height is 0, the width stays the spec size and itemWidth keeps
			// its earlier value.
			height = 0;
		}

		this.loadOptions.setSize(itemWidth, itemHeight);
		int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(itemWidth,
				MeasureSpec.EXACTLY);

		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			// The width spec is used for both dimensions, which forces every child into a square
			// cell.
			childView.measure(childWidthMeasureSpec, childWidthMeasureSpec);
		}
		setMeasuredDimension(width, height);
	}

	/**
	 * 分发点击事件
	 * 
	 * @param position
	 * @param info
	 */
	public void dispatchItemClick(View view, int position,
			NewsfeedEvent info, List<NineGridImageInfo> infos) {
		if (onItemClickListener == null) {
			return;
		}
		onItemClickListener.onItemClick(view, position, info, infos);
	}
}

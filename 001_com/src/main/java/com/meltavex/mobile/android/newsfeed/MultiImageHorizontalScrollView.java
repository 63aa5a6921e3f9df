/*
 * Horizontal strip of square thumbnails that reuses its image views between binds and reports taps
 * with their index. setView sizes the first child LinearLayout to the URL count: it adds views and
 * records each new one's index in viewPositions, or hides the extras, then binds every visible
 * image through NewsfeedImageHelper. A tap selects and centres the tapped image, and
 * setCurrentItem does the same from outside. While scrolling is disabled, touches are swallowed
 * and taps are ignored. setView resolves the container, so it has to run before getItemView,
 * setCenter or setSelected.
 */
package com.meltavex.mobile.android.newsfeed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.IconImageView;

import java.util.HashMap;
import java.util.Map;

public class MultiImageHorizontalScrollView extends HorizontalScrollView
		implements View.OnClickListener {
	private static final String TAG = "MultiImageHorizontalScrollView";
	/**
	 * Maps each image view to its index. Entries are added only when a view is created and are
	 * never removed, because hidden views keep their index for later reuse.
	 */
	private Map<View, Integer> viewPositions = new HashMap<View, Integer>();
	private LinearLayout container;

	private int urlCount;
	private String[] urls;

	private int[] gifFlags;

	private int[] heights;

	private int[] widths;

	private Context context;
	private LayoutInflater inflater;
	private NewsfeedImageHelper imageHelper;
	private OnItemClickListener itemClickListener;
	/**
	 * -1 means nothing is selected yet, so setCurrentItem(0) still centres and highlights the
	 * first image.
	 */
	private int selectedPosition = -1;
	private boolean scrollEnabled = true;

	public MultiImageHorizontalScrollView(Context context) {
		this(context, null);
	}

	public MultiImageHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	/**
	 * A null or empty array yields 0 for every index; otherwise the array is expected to hold an
	 * entry for each URL, and the same rule holds for the width and height getters.
	 */
	private int getGifFlag(int i) {
		if (gifFlags != null && gifFlags.length > 0) {
			return gifFlags[i];
		}
		return 0;
	}

	private int getImageHeight(int i) {
		if (heights != null && heights.length > 0) {
			return heights[i];
		}
		return 0;
	}

	private int getImageWidth(int i) {
		if (widths != null && widths.length > 0) {
			return widths[i];
		}
		return 0;
	}

	/**
	 * Inflates one item layout and returns the image view found in it. That view gets this strip
	 * as its click handler and a square size.
	 */
	private View getChildView() {
		View convertView = inflater.inflate(
				R.layout.newsfeed_item_multimage_gallery_item, null);
		ViewHolder holder = new ViewHolder(convertView);
		holder.imageView.setOnClickListener(this);
		setImageLayout(holder.imageView);
		return holder.imageView;
	}

	/**
	 * Width and height both take gridItemSize, so every thumbnail is square.
	 */
	private void setImageLayout(View v) {
		int size = imageHelper.gridItemSize;
		ViewGroup.LayoutParams params = new ViewGroup.MarginLayoutParams(size,
				size);
		v.setLayoutParams(params);
	}

	public View getItemView(int position) {
		if (position >= 0 && position < container.getChildCount()) {
			return container.getChildAt(position);
		}
		return null;
	}

	public void init() {
		inflater = LayoutInflater.from(context);
		imageHelper = NewsfeedImageHelper.getInstance();
		this.setSmoothScrollingEnabled(true);
	}

	public void onClick(final View v) {
		// Taps are ignored when there is no listener or while scrolling is disabled.
		if (itemClickListener != null && scrollEnabled) {
			int position = viewPositions.get(v);
			selectedPosition = position;
			itemClickListener.onItemClick(v, position);
			// Centering and highlighting run 5 ms later on this view's handler, after the listener
			// has handled the click.
			postDelayed(
					new Runnable() {
						@Override
						public void run() {
							setCenter(position);
							setSelected(position);
						}
					}, 5);
		}
	}

	public boolean onTouchEvent(MotionEvent ev) {
		if (scrollEnabled) {
			return super.onTouchEvent(ev);
		} else {
			return true;
		}
	}

	public void setCenter(int position) {
		View view = container.getChildAt(position);
		if (view == null) {
			return;
		}
		// Computes the scroll x that puts the view's centre at the middle of the portrait screen
		// width. For example, left 400, width 100 and screen 720 give 400 - 360 + 50 = 90.
		// HorizontalScrollView clamps the target to its scroll range.
		int distance = view.getLeft()
				- Variables.screenWidthForPortrait / 2 + view.getWidth() / 2;
		Log.d(TAG, "smooth scroll to index: " + position + "  view.getWidth():  " + view.getWidth() + "   Variables.screenWidthForPortrait:  " + Variables.screenWidthForPortrait
				+ " view.getLeft: " + view.getLeft());
		smoothScrollTo(distance, 0);
	}

	public void setCurrentItem(int index) {
		// Passing the current index again does nothing. A tap also updates selectedPosition, so a
		// later setCurrentItem with the tapped index is skipped.
		if (index != selectedPosition) {
			selectedPosition = index;
			setCenter(index);
			setSelected(index);
		}
	}

	public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
		itemClickListener = mItemClickListener;
	}

	public void setScrollEnable(boolean isScrolled) {
		scrollEnabled = isScrolled;
	}

	public void setSelected(int position) {
		int count = container.getChildCount();
		// Clears the background of every other child, hidden ones included, and gives the chosen
		// one the highlight shape; an out-of-range position leaves none highlighted.
		for (int i = 0; i < count; i++) {
			if (i != position) {
				Log.d(TAG, "set selected  false at position " + i);
				container.getChildAt(i).setBackgroundResource(0);
			} else {
				Log.d(TAG, "set selected  true at position " + i);
				container.getChildAt(i).setBackgroundResource(
						R.drawable.newsfeed_multimage_gallery_item_shape);
			}
		}
	}

	public void setView(String[] url, int[] gifFlag, int[] widths,
			int[] heights, int photoTotalCount, boolean isRecommendFeed) {
		// The container is the scroll view's first child, looked up once on the first bind.
		if (container == null) {
			container = (LinearLayout) getChildAt(0);
		}
		// A null URL array leaves the previously bound images in place.
		if (url == null) {
			return;
		}
		this.urls = url;
		this.gifFlags = gifFlag;
		this.widths = widths;
		this.heights = heights;
		urlCount = urls.length;
		int currentChildViewCount = container.getChildCount();
		Log.d(TAG, "照片张数为：" + urlCount+" child个数为：" + currentChildViewCount);
		// New views get consecutive indices that start at the old child count; for example, 2
		// children and 5 URLs add views indexed 2, 3 and 4.
		if (currentChildViewCount < urlCount) {
			int countNeed = urlCount - currentChildViewCount;
			for (int i = 0; i < countNeed; i++) {
				View childView = getChildView();
				container.addView(childView);
				viewPositions.put(childView, currentChildViewCount);
				currentChildViewCount++;
				Log.d(TAG, "child不足，添加位置为：" + currentChildViewCount);
			}
		} else if (currentChildViewCount > urlCount) {
			for (int i = urlCount; i < currentChildViewCount; i++) {
				container.getChildAt(i).setVisibility(View.GONE);
				Log.d(TAG, "child富余，隐藏位置为：" + i);
			}
		}

		// Every view up to the URL count is made visible again, since an earlier, smaller bind may
		// have hidden it. The last argument is false for recommended feeds.
		for (int i = 0; i < urlCount; i++) {
			container.getChildAt(i).setVisibility(View.VISIBLE);
			imageHelper.bindMultiImage(
					(IconImageView) container.getChildAt(i), urls[i],
					getGifFlag(i), getImageWidth(i), getImageHeight(i), i,
					photoTotalCount, !isRecommendFeed);
		}
	}
	private class ViewHolder {
		IconImageView imageView;

		private ViewHolder(View convertView) {
			imageView = (IconImageView) convertView
					.findViewById(R.id.gallery_item_img);
		}
	}

	public interface OnItemClickListener {
		public void onItemClick(View view, int position);
	}
}

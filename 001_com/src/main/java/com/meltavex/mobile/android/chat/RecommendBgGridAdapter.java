/*
 * Adapter for the background grid. Each cell shows a square thumbnail and one of four state
 * layouts: downloaded, downloading, not downloaded or in use. It keeps its own copy of the item
 * list, reads the fragment's DownloadBackgroundManager to find running downloads, and records the
 * in-use position for ApplyBackgroundRequest.
 */
package com.meltavex.mobile.android.chat;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.utils.ViewMapUtil;

import java.util.ArrayList;
import java.util.List;

//推荐背景列表适配器
class RecommendBgGridAdapter extends BaseAdapter {

	private List<RecommendBgItem> items = new ArrayList<RecommendBgItem>();
	private DisplayMetrics metrics = new DisplayMetrics();
	private int screenWidth;
	private int itemSize;
	private float density;
	/**
	 * Stays -1 until getView draws an in-use item. After that it is the last in-use position
	 * drawn, and setData does not reset it.
	 */
	private int selectedPosition = -1;
	private ChatBackgroundFragment fragment;

	public RecommendBgGridAdapter(ChatBackgroundFragment chatBackgroundFragment, Context context) {
		this.fragment = chatBackgroundFragment;
		// density is the pixel size of 1dp.
		density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
				context.getResources().getDisplayMetrics());
		((BaseActivity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		// The cell side is a third of the screen width after removing 2dp. Example: a 1080 px wide
		// screen at density 3 gives (1080 - 6) / 3 = 358 px.
		itemSize = (int) (screenWidth - 2 * density) / 3;

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Pair<ViewHolder, View> pair = ViewMapUtil.obtainViewHolderDefault(ViewHolder.class, 
				convertView);
		ViewHolder holder = pair.first;
		RecommendBgItem item = (RecommendBgItem) getItem(position);
		// selectedPosition follows drawing, so it only reflects items that have already been
		// drawn.
		if(item.isInUse()) {
			selectedPosition = position;
		}
		//重置背景图片大小
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.bgPkgIv
				.getLayoutParams();
		params.height = itemSize;
		params.width = itemSize;
		holder.bgPkgIv.setLayoutParams(params);
		LoadOptions options = new LoadOptions();
		options.setSize(itemSize, itemSize);
		options.stubImage = R.drawable.common_default_image;
		options.imageOnFail = R.drawable.common_default_image;
		// The default entry shows a bundled drawable, addressed through the drawable scheme by its
		// resource id.
		if(item.isDefault){
			String defaultBg = R.drawable.default_bg + "";
			holder.bgPkgIv.loadImage(RecyclingUtils.Scheme.DRAWABLE.wrap(defaultBg), options,null);
		} else{
			holder.bgPkgIv.loadImage(item.getThumbUrl(), options, null);
		}
		//重置下载状态，检查当前项是否正在下载
		int progress = 0;
		//RecommendBgItem.isDownloading():是否正在下载，RecommendBgItem.isExistLocally():磁盘是否存在，RecommendBgItem.isInUse():是否正在使用
		for (DownloadBackgroundManager.DownloadTask task : fragment.downloadManager.downloadTasks) {
			if (task.info.url.equals(item.bgId)) {
				item.downloading = true;
				item.isExist = false;
				progress = task.progress;
				task.setListener(fragment.createDownloadListener(holder, item, false));
			}
		}
		//显示下载状态或使用状态
		if (item.isExistLocally()) {
			if (item.isInUse()) {
				holder.bgDownloadedLL.setVisibility(View.GONE);
				holder.bgDownloadingLL.setVisibility(View.GONE);
				holder.bgUndownloadedLL.setVisibility(View.GONE);
				holder.bgUsingLL.setVisibility(View.VISIBLE);
			} else {
				holder.bgDownloadedLL.setVisibility(View.VISIBLE);
				holder.bgDownloadingLL.setVisibility(View.GONE);
				holder.bgUndownloadedLL.setVisibility(View.GONE);
				holder.bgUsingLL.setVisibility(View.GONE);
			}
		} else {
			if (!item.isDownloading()) {
				holder.bgDownloadedLL.setVisibility(View.GONE);
				holder.bgDownloadingLL.setVisibility(View.GONE);
				holder.bgUndownloadedLL.setVisibility(View.VISIBLE);
			} else {
				holder.bgDownloadedLL.setVisibility(View.GONE);
				holder.bgDownloadingLL.setVisibility(View.VISIBLE);
				holder.bgDownloadingPb.setProgress(progress);
				holder.bgUndownloadedLL.setVisibility(View.GONE);
			}
			holder.bgUsingLL.setVisibility(View.GONE);
		}
		
		// The cell is sized to itemSize in both directions, so grid cells stay square.
		AbsListView.LayoutParams mLayoutParams = new AbsListView.LayoutParams(itemSize, itemSize);
		pair.second.setLayoutParams(mLayoutParams);
		return pair.second;

	}

	public final void setData(List<RecommendBgItem> items) {
		// The given list is copied, so later changes to the caller's list appear only after the
		// next setData.
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();

	}
	
	public final int getSelectedPosition() {
		return selectedPosition;
	}
}

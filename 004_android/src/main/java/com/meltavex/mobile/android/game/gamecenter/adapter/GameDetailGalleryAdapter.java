/*
 * Feeds a list of screenshot URLs to an adapter view, one image tile per URL. setImages replaces
 * the whole list and notifies observers. getView inflates a tile only when no recycled view is
 * given, keeps its image view in a holder stored as the view tag, and then asks loadImage to fetch
 * the URL at that position, decoded at portrait screen width by 100 dp.
 */
package com.meltavex.mobile.android.game.gamecenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;

/**
 * 游戏详情-游戏展示
 * 
 */
public class GameDetailGalleryAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Created here and never reassigned, so it is never null; setData copies entries into it
	 * rather than keeping the caller's list.
	 */
	private ArrayList<String> imageUrls = new ArrayList<String>();

	public GameDetailGalleryAdapter(Context context) {
		this.mContext = context;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Clears and then copies, so later edits to the caller's list do not reach the adapter until
	 * setImages is called again; a null list throws from addAll.
	 */
	private void setData(ArrayList<String> list) {
		imageUrls.clear();
		imageUrls.addAll(list);
		this.notifyDataSetChanged();
	}

	/** 换成新的截图地址列表 */
	public void setImages(ArrayList<String> list) {
		setData(list);
	}

	// 加载指定位置的展示图片
	private void loadImage(AutoAttachRecyclingImageView view, int position) {
		// Empty or null URLs start no load, so a recycled tile is left as it was.
		if (imageUrls != null && !TextUtils.isEmpty(imageUrls.get(position))) {
			LoadOptions options = new LoadOptions();
			options.imageOnFail = 2130837535;
			options.stubImage = 2130837535;
			options.setSize(Variables.screenWidthForPortrait, DisplayUtil.dp2px(100));
			view.loadImage(imageUrls.get(position), options, null);
		}
	}

	@Override
	public int getCount() {
		return imageUrls.size();
	}

	@Override
	public Object getItem(int arg0) {
		return imageUrls.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder;
		// Inflation and the view lookup happen only for a fresh view; the tagged holder lets
		// recycled views skip findViewById.
		if (convertView == null) {
			vHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.game_detail_gallery_item, null);
			vHolder.imageView = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.game_gallery_image);

			float scale = mContext.getResources().getDisplayMetrics().density;
			// Every tile gets a fixed 160 by 240 dp layout size, separate from the decode size set
			// in loadImage.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.dp2px(160), DisplayUtil.dp2px(240));
			vHolder.imageView.setLayoutParams(lp);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		// Guards the empty list; otherwise position comes from getCount and is in range.
		if (imageUrls != null && imageUrls.size() > 0) {
			loadImage(vHolder.imageView, position);
		}
		return convertView;
	}

	class ViewHolder {
		public AutoAttachRecyclingImageView imageView;
	}
	

}

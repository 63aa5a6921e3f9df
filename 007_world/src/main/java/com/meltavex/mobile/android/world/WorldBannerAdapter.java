/*
 * Feeds banner pages to a ViewPager. setData replaces the stored list and tells the pager to
 * refresh, and instantiateItem inflates a page showing a banner's title and image. Tapping a page
 * first offers its url to WebProtocolDealUtil and opens a web view fragment only when that call
 * returns false. A new view is built for each position and removed in destroyItem, and
 * isViewFromObject matches them because instantiateItem returns the page view itself as its key.
 */
package com.meltavex.mobile.android.world;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.ReducableImageUtil;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;
import com.meltavex.mobile.android.webview.WebProtocolDealUtil;
import com.meltavex.mobile.android.world.SeeTheWorldFragment.WorldBanner;

import java.util.LinkedList;
import java.util.List;

public class WorldBannerAdapter extends PagerAdapter{

	private String TAG = "WorldBannerAdapter";
	
	BaseActivity activity;
	
	private List<WorldBanner> banners = new LinkedList<WorldBanner>();

	private LayoutInflater inflater;

	public WorldBannerAdapter(BaseActivity activity) {
		super();
		this.activity = activity;
		this.inflater = (LayoutInflater) activity.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		try {
			// Errors during removal are printed and swallowed, so tearing down a page does not
			// throw out of the pager.
			container.removeView((View)object);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		// banners is created with the adapter, so in practice this returns the list size.
		return banners == null ? 0:banners.size();
	}
	
	public final void setData(List<WorldBanner> list){
		Methods.logInfo(TAG, ">> setData() ");
		// Copies into the adapter's own list, so later changes to the caller's list reach the
		// pager only through another setData call.
		this.banners.clear();
		this.banners.addAll(list);
		
		Methods.logInfo(TAG, "bannerList.size() =  " + banners.size());
		this.notifyDataSetChanged();
	}

	public final void setData2(List<WorldBanner> list){
		setData(list);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Methods.logInfo(TAG, ">>instantiateItem() position = " + position);
		// Wraps the position by the count: position 7 with 3 banners shows banner 1. Since modulo
		// by zero throws ArithmeticException, getCount must be above zero here.
		final int pos = position % getCount();
		
		// Inflated without a parent, so the layout root's own layout parameters are not applied;
		// addView below attaches the view.
		View	result = inflater.inflate(R.layout.f_world_banner_item, null);
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.imageView = (AutoAttachRecyclingImageView) result
				.findViewById(R.id.f_world_banner_item_imageview);
		viewHolder.titleView = (TextView) result
				.findViewById(R.id.f_world_banner_item_title_textview);
		
		final WorldBanner banner = banners.get(pos);
		
		viewHolder.titleView.setText(banner.title);
		LoadOptions options = new LoadOptions();
		// The same default icon is shown while the image loads and when loading fails.
		options.imageOnFail = R.drawable.common_default_square_icon;
		options.stubImage = R.drawable.common_default_square_icon;
		
		ReducableImageUtil.loadImage(banner.picUrl, viewHolder.imageView, options,"看世界首页:Banner推广位");
		result.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A banner with an empty url does nothing when tapped.
				if (!TextUtils.isEmpty(banner.url)) {
					String url = banner.url;
					
					if (!WebProtocolDealUtil.handleUrl(activity, null, url)) {
						BaseWebViewFragment.show(activity, null, url);
					}
					
				}
			}
		});
		
		Methods.logInfo(TAG, "add view into viewpager success");
		
		// A failure to attach is only logged; the view is returned either way.
		try {
			container.addView(result);
		} catch (Exception e) {
			Methods.logInfo(TAG, "add view into viewpager failed");
		}
		
		return result;
	}
	
	/**
	 * The holder class of item view
	 * 
	 */
	private class ViewHolder {
		/**
		 * Only used within instantiateItem to hold the looked-up views; it is not attached to the
		 * page.
		 */
		public AutoAttachRecyclingImageView imageView;
		public TextView titleView;
	}
}

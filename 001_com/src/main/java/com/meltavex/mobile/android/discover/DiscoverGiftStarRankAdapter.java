/*
 * Fills the gift-star list. setItems copies parsed entries in, getView inflates or reuses a row
 * and caches its views in a holder, and bindHolder fills that holder. Rows with records show the
 * colour gift picture plus one avatar per record. Rows without records show the gray picture and
 * the gotoSetView label. Avatar and row taps check login first, then open a profile,
 * MyGiftActivity or the detail fragment. The constructor casts its Context to BaseActivity.
 */
package com.meltavex.mobile.android.discover;

import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.login.VisitorUnLoginPW;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.profile.activitys.MyGiftActivity;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物之星 适配器
 */
public class DiscoverGiftStarRankAdapter extends BaseAdapter {

	/**
	 * The adapter owns this list; setItems replaces its contents instead of keeping the caller's
	 * list.
	 */
	private List<DiscoverGiftStarInfo> items = new ArrayList<DiscoverGiftStarInfo>();
	private LayoutInflater inflater;
	private BaseActivity activity;
	private int smallImageSize = 0;
	private int bigImageSize;
	private LoadOptions smallLoadOptions;
	private LoadOptions bigLoadOptions;
	private TextPaint textPaint;
	/**
	 * Computed once, when the object is created, from the portrait screen width. On a 1080 px
	 * screen at density 3 it is 1080 - 750 - 16 - 10 = 304 px available for the gift name.
	 */
	private int nameMaxWidth = Variables.screenWidthForPortrait - Methods.dpToPx(250) - 16 - 10;

	public DiscoverGiftStarRankAdapter(Context context) {
		// Throws ClassCastException unless the context is a BaseActivity, which the click handlers
		// later need.
		this.activity = (BaseActivity) context;
		this.inflater = LayoutInflater.from(context);

		smallImageSize = Methods.dpToPx(46);
		smallLoadOptions = new LoadOptions();
		// Avatar options fall back to the default head image while loading or on failure. The gift
		// picture options set no fallback.
		smallLoadOptions.setSize(smallImageSize, smallImageSize);
		smallLoadOptions.stubImage = R.drawable.common_default_head;
		smallLoadOptions.imageOnFail = R.drawable.common_default_head;

		bigImageSize = Methods.dpToPx(50);
		bigLoadOptions = new LoadOptions();
		bigLoadOptions.setSize(bigImageSize, bigImageSize);

		// Used only to measure names in ellipsizeName, so its size must follow the fontsize_15
		// dimension for the cut to fit.
		textPaint = new TextPaint();
		textPaint.setTextSize(activity.getResources().getDimension(R.dimen.fontsize_15));
	}
	
	
	/**
	 * Measures the text with textPaint and cuts the end with an ellipsis when it is wider than
	 * maxWidth. Names that fit are returned unchanged.
	 */
	private String ellipsizeName(final String source, int maxWidth) {
		final TextPaint paint = this.textPaint;
		CharSequence text = TextUtils.ellipsize(source, paint, maxWidth,
				TextUtils.TruncateAt.END);
		return text.toString();
	}

	private void bindHolder(final DiscoverGiftStarHolder holder, DiscoverGiftStarInfo item) {
		if (holder == null) return;
		if (item == null) return;
		holder.giftName.setText(ellipsizeName(item.giftName,this.nameMaxWidth));
		List<GiftLovestStatRecordInfo> recordList = item.lovestStatRecords;
		if (recordList != null && recordList.size() != 0) {
			holder.giftImage.loadImage(item.picUrl, bigLoadOptions, null);
			// INVISIBLE keeps the label's space in the layout, so rows keep the same size whether
			// or not records exist.
			holder.gotoSetView.setVisibility(View.INVISIBLE);
			int length = recordList.size();
			int i = 0;
			int tag = 0;
			// 头像从右往左排列
			for ( ; i < length; i++) {
				final GiftLovestStatRecordInfo record = item.lovestStatRecords.get(i);
				holder.userImageLayouts[length - i - 1].setVisibility(View.VISIBLE);
				
				tag = length - i - 1;
				holder.userImages[tag].loadImage(record.userHeadUrl, smallLoadOptions, null);
				// A new listener is set on each bind, which replaces the listener left on a
				// recycled row. The final record variable pins the clicked user.
				holder.userImages[tag].setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (!SettingManager.getInstance().isLogin()) {
							new VisitorUnLoginPW(activity, Variables.screenWidthForPortrait, ViewGroup.LayoutParams.WRAP_CONTENT, 1, 0, "other")
									.showAtLocation(v, Gravity.BOTTOM, 0, 0);
						} else {
							DiscoverGiftStarRankAdapter.this.openUserProfile(record.userId, record.userName);
						}
					}
				});
				StarUtil.setStarIcon(holder.vipImages[tag], record.redHostFlag, record.starIconFlag);
			}

			// Starts at i == length, hiding exactly the slots the first loop left unused. With two
			// records, only slot 2 is hidden.
			for (;i < DiscoverGiftStarInfo.MAX_RECORDS; i++) {
				holder.userImageLayouts[i].setVisibility(View.INVISIBLE);
			}
		} else {
			// Every avatar slot is hidden here too, because a recycled row may still show avatars
			// from an earlier item.
			holder.giftImage.loadImage(item.grayUrl, bigLoadOptions, null);
			for (int i = 0; i < DiscoverGiftStarInfo.MAX_RECORDS; i++) {
				holder.userImageLayouts[i].setVisibility(View.INVISIBLE);
			}
			holder.gotoSetView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only the user id reaches the profile page, as a string under "uid".
	 */
	private void openUserProfile(int userId, String name) {
		Bundle bundle = new Bundle();
		bundle.putString("uid", String.valueOf(userId));
		PersonalIndexActivity.Companion.start(activity, bundle);

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DiscoverGiftStarHolder view;
		// Fetched before the view is reused and declared final so the row click listener below can
		// read it.
		final DiscoverGiftStarInfo item = (DiscoverGiftStarInfo) getItem(position);
		if (convertView == null) {
			view = new DiscoverGiftStarHolder();
			// Inflated without a parent, so the holder is built once per new row and stored as the
			// view's tag.
			convertView = inflater.inflate(R.layout.discover_giftstar_layout_item, null);
			view.giftImage = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.discover_giftstar_image);
			view.giftName = (TextView) convertView.findViewById(R.id.discover_giftstar_giftname);
			view.gotoSetView = (TextView) convertView.findViewById(R.id.discover_giftstar_gotoset);

			view.userImageLayouts[0] = (FrameLayout) convertView.findViewById(R.id.discover_giftstar_userimage1_layout);
			view.userImageLayouts[1] = (FrameLayout) convertView.findViewById(R.id.discover_giftstar_userimage2_layout);
			view.userImageLayouts[2] = (FrameLayout) convertView.findViewById(R.id.discover_giftstar_userimage3_layout);

			view.userImages[0] = (RoundedImageView) convertView.findViewById(R.id.discover_giftstar_userimage1);
			view.userImages[1] = (RoundedImageView) convertView.findViewById(R.id.discover_giftstar_userimage2);
			view.userImages[2] = (RoundedImageView) convertView.findViewById(R.id.discover_giftstar_userimage3);

			view.vipImages[0] = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.discover_giftstar_userimage1_vip);
			view.vipImages[1] = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.discover_giftstar_userimage2_vip);
			view.vipImages[2] = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.discover_giftstar_userimage3_vip);

			view.divider = convertView.findViewById(R.id.divider);

			convertView.setTag(view);
		} else {
			view = (DiscoverGiftStarHolder) convertView.getTag();
		}

		// Both branches are needed because recycled rows carry over the divider state of the row
		// they last showed.
		if (position == getCount() - 1) {
			view.divider.setVisibility(View.INVISIBLE);
		} else {
			view.divider.setVisibility(View.VISIBLE);
		}

		bindHolder(view, item);

		// Rows without records log the click and open MyGiftActivity, or show the login prompt
		// when logged out. Rows with records open the detail page for this gift.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<GiftLovestStatRecordInfo> recordList = item.lovestStatRecords;
				if (recordList == null || recordList.size() == 0 ) {
					OpLog.create("Bv").setAction("Ab").commit();
					if (SettingManager.getInstance().isLogin()) {
						MyGiftActivity.Companion.start(DiscoverGiftStarRankAdapter.this.activity);
					} else {
						new VisitorUnLoginPW(activity, Variables.screenWidthForPortrait, ViewGroup.LayoutParams.WRAP_CONTENT, 1,0, "other")
								.showAtLocation(v, Gravity.BOTTOM, 0, 0);
					}
				} else {
					DiscoverGiftStarDetailFragment.startFragment(DiscoverGiftStarRankAdapter.this.activity, item.giftId, item.giftName, 0);
				}
			}
		});

		return convertView;
	}

	/**
	 * A non-static inner class; its three-slot arrays match DiscoverGiftStarInfo.MAX_RECORDS,
	 * which bindHolder indexes against.
	 */
	public class DiscoverGiftStarHolder {
		public AutoAttachRecyclingImageView giftImage;
		public TextView giftName;
		public TextView gotoSetView;
		public FrameLayout[] userImageLayouts = new FrameLayout[3];
		public RoundedImageView[] userImages = new RoundedImageView[3];
		public AutoAttachRecyclingImageView[] vipImages = new AutoAttachRecyclingImageView[3];
		public View divider;
	}

	/**
	 * A null argument just empties the list. Either way, notifyDataSetChanged redraws the rows.
	 */
	public void setItems(List<DiscoverGiftStarInfo> infos) {
		items.clear();
		if (infos != null) {
			items.addAll(infos);
		}
		notifyDataSetChanged();
	}
}

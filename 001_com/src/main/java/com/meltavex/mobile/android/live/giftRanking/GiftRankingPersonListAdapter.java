/*
 * Binds ranking rows from a person list into a ListView and keeps each row's follow button in step
 * with relation changes. The constructor registers a relation-change listener under a per-tab key
 * for tab 0, 1 or 2. setData replaces both the displayed list and that tab's copy; since both
 * lists hold the same objects, a listener update to the tab copy changes what getView binds.
 * getView reuses row holders and bindHolder fills them, and tapping the follow button starts a
 * follow request whose result restyles the button on the UI thread.
 */
package com.meltavex.mobile.android.live.giftRanking;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.CommonHeadImageView;
import com.meltavex.mobile.android.profile.ProfileIconUtils;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.relation.IRelationCallback;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.relation.RelationSynchManager;
import com.meltavex.mobile.android.relation.RelationUtils;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.userinfomodel.ConsumeLevelModel;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 倒排榜主面板对接的Adapter适配器
 *
 */
public class GiftRankingPersonListAdapter extends BaseAdapter {
	/** 适配器中数据源的定义配置 */
	private List<GiftRankingPersonInfo> items = new ArrayList<GiftRankingPersonInfo>();
	/**
	 * Per-tab copies of the data; only the copy matching the constructor's tab is searched by the
	 * listener, and setData fills it only when called with that same tab.
	 */
	private List<GiftRankingPersonInfo> tab0Items = new ArrayList<GiftRankingPersonInfo>();
	private List<GiftRankingPersonInfo> tab1Items = new ArrayList<GiftRankingPersonInfo>();
	private List<GiftRankingPersonInfo> tab2Items = new ArrayList<GiftRankingPersonInfo>();
	private RelationSynchManager.IRelationChangedListener relationListener;
	
	Context context = null;
	private BaseActivity activity;
	private LayoutInflater inflater = null;
	private LoadOptions loadOptions;
	
	/**
	 * The context must be a BaseActivity, since it is cast to one and later used to post work to
	 * the UI thread. Tabs outside 0 to 2 register no listener, so their rows never pick up outside
	 * relation changes.
	 */
	public GiftRankingPersonListAdapter(Context context,final int curTab) {
		this.context = context;
		activity = (BaseActivity) context;
		inflater = LayoutInflater.from(context);
		loadOptions = new LoadOptions();
		loadOptions.stubImage = R.drawable.common_default_head;
		loadOptions.imageOnFail = R.drawable.common_default_head;
		// Head images load at 100 by 100, with the default head shown while loading and on
		// failure.
		loadOptions.setSize(100, 100);
		/** 注册关系变化监听 */
		
		switch (curTab) {
		case 0:
			 relationListener = new RelationSynchManager.IRelationChangedListener() {
	    		@Override
	    		public void onRelationChanged(long uId, RelationStatus oldStatus,
	    				RelationStatus newStatus) { 
	    			updateRelationStatus(tab0Items,uId, oldStatus, newStatus,0);
	    		}
	    	};
	    	RelationSynchManager.getInstance().addListener("key_gift_ranking_tab_0", relationListener);
			break;
		case 1:
			 relationListener = new RelationSynchManager.IRelationChangedListener() {
		    		@Override
		    		public void onRelationChanged(long uId, RelationStatus oldStatus,RelationStatus newStatus) { 
		    			updateRelationStatus(tab1Items,uId, oldStatus, newStatus,1);
		    		}
		    	};
			RelationSynchManager.getInstance().addListener("key_gift_ranking_tab_1", relationListener);
			break;
		case 2:
			 relationListener = new RelationSynchManager.IRelationChangedListener() {
		    		@Override
		    		public void onRelationChanged(long uId, RelationStatus oldStatus,RelationStatus newStatus) { 
		    			updateRelationStatus(tab2Items,uId, oldStatus, newStatus,2);
		    		}
		    	};
			RelationSynchManager.getInstance().addListener("key_gift_ranking_tab_2", relationListener);
			break;
		default:
			break;
		}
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
	public int getItemViewType(int position) {
		// The raw relationship code is the view type, and four types are declared, which covers
		// codes 0 to 3.
		return items.get(position).relationship;
	}
	
	@Override
	public int getViewTypeCount() {
		return 4;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GiftRankingPersonInfo item = (GiftRankingPersonInfo) getItem(position);
		RankingPersonHolder holder;
		// New rows inflate the item layout once and cache each child view in a holder stored as
		// the tag; recycled rows read that holder back.
		if (convertView == null) {

			holder = new RankingPersonHolder();
			convertView = inflater.inflate(R.layout.gift_ranking_list_item, null);
			holder.itemView = convertView;
			holder.detailLayout = (LinearLayout) convertView.findViewById(R.id.person_detail_layout);
			holder.medalImage = (ImageView) convertView.findViewById(R.id.person_medal_img);
			holder.rankText = (TextView) convertView.findViewById(R.id.person_rank_tv);
			holder.headImage = (CommonHeadImageView) convertView.findViewById(R.id.person_round_head);
			holder.starIcon = (ImageView) convertView.findViewById(R.id.person_star_icon);
			holder.anchorIcon = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.person_anchor_icon);
			holder.planetIcon = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.person_planet_icon);

			holder.infoLayout = (RelativeLayout) convertView.findViewById(R.id.person_info);
			holder.nameText = (TextView) convertView.findViewById(R.id.person_name);
			holder.desText = (TextView) convertView.findViewById(R.id.person_des);
			holder.tokenText = (TextView) convertView.findViewById(R.id.person_token_amount);
			holder.tokenLayout = (LinearLayout) convertView.findViewById(R.id.person_token_amount_layout);
			holder.thousandText = (TextView) convertView.findViewById(R.id.thousand);
			holder.focusButton = (TextView) convertView.findViewById(R.id.focus_button);
			holder.levelText = (TextView) convertView.findViewById(R.id.star_light_level);
			holder.divider = convertView.findViewById(R.id.list_divider);

			convertView.setTag(holder);
		} else {

			holder = (RankingPersonHolder) convertView.getTag();
		}
		
		// Description display is always off here, so bindHolder hides the description text for
		// every row.
		bindHolder(holder, item, position,false);
		
		return convertView;
	}
	
	private void bindHolder(final RankingPersonHolder holder,final GiftRankingPersonInfo item, int position,boolean showPersonDes){
		if(holder == null || item == null)
			return;		
		// Only the last row hides its divider.
		if (position == items.size() - 1) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		if (holder.detailLayout != null) {
			// A new listener is set on every bind so a recycled row opens the profile of the
			// person it now shows, passing the user id as the uid string.
			holder.detailLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("uid", String.valueOf(item.userId));
					PersonalIndexActivity.Companion.start(activity, bundle);
				}
			});
		}
		if (holder.medalImage != null && holder.rankText != null) {
			// Ranks are shown as position plus 4, so position 0 reads 4; the medal image is hidden
			// for every row.
			holder.rankText.setText(String.valueOf(position + 4));
			holder.rankText.setVisibility(View.VISIBLE);
			holder.medalImage.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(item.headUrl)) {
			if (holder.headImage != null) {
				holder.headImage.loadHeadWithFrame(item.headUrl, item.headFrameUrl, loadOptions, null);
			}
		}
		// Icon precedence: planetType 1 shows the planet logo, else liveVipState 1 shows the VIP
		// logo, else all three icons are hidden; the star icon is hidden in each branch.
		if (item.planetType == 1 && holder.planetIcon != null) {
			holder.planetIcon.loadImage(item.planetLogo);
			holder.planetIcon.setVisibility(View.VISIBLE);
			holder.anchorIcon.setVisibility(View.GONE);
			holder.starIcon.setVisibility(View.GONE);
		} else if (item.liveVipState == 1 && holder.anchorIcon != null) {
			holder.anchorIcon.loadImage(item.liveVipLogo);
			holder.anchorIcon.setVisibility(View.VISIBLE);
			holder.starIcon.setVisibility(View.GONE);
			holder.planetIcon.setVisibility(View.GONE);
		} else {
			holder.anchorIcon.setVisibility(View.GONE);
			holder.starIcon.setVisibility(View.GONE);
			holder.planetIcon.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(item.userName)) {
			if (holder.nameText != null) {
				holder.nameText.setText(item.userName);
			}
		}
		if (showPersonDes) {
			if (holder.desText != null) {
				if (!TextUtils.isEmpty(item.authDescription)) {
					holder.desText.setText(item.authDescription);
					holder.desText.setVisibility(View.VISIBLE);
				} else if (!TextUtils.isEmpty(item.descInfo)) {
					holder.desText.setText(item.descInfo);
					holder.desText.setVisibility(View.VISIBLE);
				} else {
					holder.desText.setVisibility(View.GONE);
				}
			}
		} else {
			holder.desText.setVisibility(View.GONE);
		}
		if (holder.levelText != null) {
			ConsumeLevelModel consumeLevelModel = item.consumeLevel;
			// The level appears only when both the image level and the level are non-zero; drawing
			// is delegated to ProfileIconUtils.
			if (consumeLevelModel.imageLevel != 0 && consumeLevelModel.level != 0) {

				showConsumeLevel(consumeLevelModel,holder.levelText);

				holder.levelText.setVisibility(View.VISIBLE);

			} else {
				holder.levelText.setVisibility(View.GONE);
			}
		}
		if (holder.tokenText != null) {
			
			// Zero gift stars hide the whole amount layout instead of showing 0.
			if (item.giftStars != 0) {
				String tokenAmount = formatTokenAmount(item.giftStars,holder.thousandText);
				holder.tokenText.setText(tokenAmount);
				holder.tokenLayout.setVisibility(View.VISIBLE);
			} else {
				holder.tokenLayout.setVisibility(View.GONE);
			}
		}
		if (holder.focusButton != null) {
			// Relationship 0 hides the button, clears any click listener left from a recycled row,
			// and skips the relation styling.
			if(item.relationship == 0){
				holder.focusButton.setVisibility(View.GONE);
				holder.focusButton.setOnClickListener(null);
				return ;
			}else{
				// Other codes also hide the button, then apply the status style and listener
				// through updateFocusButton.
				holder.focusButton.setVisibility(View.GONE);
				updateFocusButton(holder, item);
			}
		}
	}
	
	private void showConsumeLevel(ConsumeLevelModel consumeLevelModel,TextView mConsumeLevel){
		ProfileIconUtils.getInstance().setConsumeLevelDefault(consumeLevelModel,mConsumeLevel);
	}
	
	/**
	 * 设置token的金额
	 */
	private String formatTokenAmount(int amount,TextView mAmountThouText) {
		// Amounts up to 9999 are returned as plain digits with the thousand text hidden. Larger
		// amounts are divided by 10000 with one truncated decimal digit and the thousand text
		// shown: 12345 gives 1 and 2345 / 1000 = 2, so 1.2; 99999 gives 9.9.
		if (amount <= 9999) {
			String res = String.valueOf(amount);
			mAmountThouText.setVisibility(View.GONE);
			return res;
		} else {
			String maxLeft = String.valueOf(amount / 10000);
			String right = String.valueOf(amount % 10000 / 1000);
			// The quotient is a single digit from 0 to 9, so this substring keeps it as it is.
			right = right.substring(0, 1);
			String res = maxLeft + "." + right;
			mAmountThouText.setVisibility(View.VISIBLE);
			return res;
		}
	}
	
	/**
	 * Applies the style for the item's current status and sets the click listener only for
	 * NO_WATCH and SINGLE_WATCHED; other statuses clear it so the follow request cannot be sent
	 * again from that row.
	 */
	final void updateFocusButton(final RankingPersonHolder holder,final GiftRankingPersonInfo item) {
		final View.OnClickListener listener = createFocusClickListener(holder,item);
		GiftRankingPersonInfo.applyRelationButtonStyle(holder.focusButton,item.relationStatus);
		switch (item.relationStatus) {
		case NO_WATCH:
			holder.focusButton.setOnClickListener(listener);
			break;
		case SINGLE_WATCHED:
			holder.focusButton.setOnClickListener(listener);
			break;
		case SINGLE_WATCH:
			holder.focusButton.setOnClickListener(null);
			break;
		case APPLY_WATCH:
			holder.focusButton.setOnClickListener(null);
			break;
		case DOUBLE_WATCH:
			holder.focusButton.setOnClickListener(null);
			break;

		default:
			break;
		}
	}
	
	/**
	 * The listener sends a follow request for the row's user; on success it stores the returned
	 * status on the item and restyles the same holder, posted to the UI thread because the button
	 * is changed there. A failed request leaves the item and button as they are, and failDetail is
	 * not read.
	 */
	private View.OnClickListener createFocusClickListener(final RankingPersonHolder holder,final GiftRankingPersonInfo item) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RelationUtils.watchSingle(item.userId, true,
						new IRelationCallback() {

							@Override
							public void onHandleRelation(boolean succeeded,
									final RelationStatus newStatus,
									JsonObject failDetail) {
								if (succeeded) {
								
									item.relationStatus = newStatus;
									((Activity) context)
											.runOnUiThread(new Runnable() {

												@Override
												public void run() {
													updateFocusButton(holder,item);
								
												}
											});
								}
							}
						});
			}
		};
	}
	
	public class RankingPersonHolder {
		public View itemView;
		public LinearLayout detailLayout;
		public ImageView medalImage;
		public TextView rankText;
		public CommonHeadImageView headImage;
		public ImageView starIcon;
		public AutoAttachRecyclingImageView anchorIcon;
		public AutoAttachRecyclingImageView planetIcon;
		public RelativeLayout infoLayout;
		public TextView nameText;
		public TextView desText;
		public TextView tokenText;
		public LinearLayout tokenLayout;
		public TextView thousandText;
		public TextView focusButton;
		public TextView levelText;
		public View divider;
	}
	
	/**
	 * Copies the given list into the displayed items and into the copy for curTab, then refreshes;
	 * a tab outside 0 to 2 changes only the displayed items.
	 */
	public void setData(List<GiftRankingPersonInfo> personInfos,final int curTab) {
		items.clear();
		items.addAll(personInfos);
		switch (curTab) {
		case 0:
			tab0Items.clear();
			tab0Items.addAll(personInfos);
			break;
		case 1:
			tab1Items.clear();
			tab1Items.addAll(personInfos);
			break;
		case 2:
			tab2Items.clear();
			tab2Items.addAll(personInfos);
			break;
		default:
			break;
		}
		this.notifyDataSetChanged();
	}
	
	/**
	 * Called by the tab's relation listener. Updates the first entry with the given user id whose
	 * status differs from newStatus, refreshes on the UI thread and stops; an entry already at
	 * newStatus is skipped and the search goes on. The items parameter hides the field of the same
	 * name.
	 */
	private void updateRelationStatus(List<GiftRankingPersonInfo> items,long uId, RelationStatus oldStatus,
			RelationStatus newStatus,final int curTab) {
		Log.i("yj", "tab is:"+curTab);
		Log.i("yj", "size:"+items.size());
		if (items.size() > 0) {
			for (GiftRankingPersonInfo info : items) {
				if (info.userId == uId) {
					if (info.relationStatus != newStatus) {
						info.relationStatus = newStatus;
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								GiftRankingPersonListAdapter.this.notifyDataSetChanged();
							}
						});
						break;
					}
				}

			}
		}
	}
	
}

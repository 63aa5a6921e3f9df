/*
 * Shows one ranking tab's persons in a list. Each adapter is built for a tab type from 0 to 2 and
 * registers a relation-change listener under a key for that tab. setTabData fills both the
 * displayed list and that tab's copy, and the listener searches the tab copy by peer id, updates
 * the status and refreshes on the UI thread. getView reuses rows through a view holder, and
 * bindPersonView fills in the rank, avatar, badges, texts and follow button. Tapping the follow
 * button requests a watch and rebinds the button on success.
 */
package com.meltavex.mobile.android.like.likeRanking;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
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
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.profile.oct.ProfileFragment2016;
import com.meltavex.mobile.android.relation.IRelationCallback;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.relation.RelationSynchManager;
import com.meltavex.mobile.android.relation.RelationUtils;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LikeRankingPersonListAdapter extends BaseAdapter{

	/**
	 * allPersons is what the list shows; the tab lists are what relation callbacks search. addAll
	 * copies references, so a status changed on an item in a tab list is also seen through
	 * allPersons.
	 */
	private List<LikeRankingPersonInfo> allPersons = new ArrayList<LikeRankingPersonInfo>();
	List<LikeRankingPersonInfo> tab0Persons = new ArrayList<LikeRankingPersonInfo>();
	List<LikeRankingPersonInfo> tab1Persons = new ArrayList<LikeRankingPersonInfo>();
	List<LikeRankingPersonInfo> tab2Persons = new ArrayList<LikeRankingPersonInfo>();
	private LayoutInflater mInflater = null;
	Context context = null;
	BaseActivity activity = null;

	private LoadOptions imageOptions;
	private RelationSynchManager.IRelationChangedListener mRelationListener;

	/**
	 * The context must be a BaseActivity, or the cast below throws ClassCastException. A type
	 * outside 0 to 2 registers no listener and leaves mRelationListener null.
	 */
	public LikeRankingPersonListAdapter(final Context context, final int type) {
		super();
		this.context = context;
		activity = (BaseActivity) context;
		mInflater = LayoutInflater.from(context);
		String key = "";

		// The error head image is shown both while an avatar loads and when it fails to load.
		imageOptions = new LoadOptions();
		imageOptions.stubImage = R.drawable.ic_error_head;
		imageOptions.imageOnFail = R.drawable.ic_error_head;
		
		switch (type) {
		case 0:
			// 建立好友关系发出去后，会有关系状态变化回调
			mRelationListener = new RelationSynchManager.IRelationChangedListener() {
				@Override
				public void onRelationChanged(final long peerId, final RelationStatus oldStatus,
						final RelationStatus status) {
					// Only tab0Persons is searched, so this adapter reacts only to items given to
					// setTabData with tabIndex 0.
					updateRelationStatus(tab0Persons, peerId, status, type);
				}
			};
			RelationSynchManager.getInstance();
			RelationSynchManager.addRelationChangedListener(key = "key_like_ranking_tab_0", mRelationListener);
			break;
		case 1:
			mRelationListener = new RelationSynchManager.IRelationChangedListener() {
				@Override
				public void onRelationChanged(final long peerId, final RelationStatus oldStatus,
						final RelationStatus status) {
					updateRelationStatus(tab1Persons, peerId, status, type);
				}
			};
			RelationSynchManager.getInstance();
			RelationSynchManager.addRelationChangedListener(key = "key_like_ranking_tab_1", mRelationListener);
			break;
		case 2:
			mRelationListener = new RelationSynchManager.IRelationChangedListener() {
				@Override
				public void onRelationChanged(final long peerId, final RelationStatus oldStatus,
						final RelationStatus status) {
					updateRelationStatus(tab2Persons, peerId, status, type);
				}
			};
			RelationSynchManager.getInstance();
			RelationSynchManager.addRelationChangedListener(key = "key_like_ranking_tab_2", mRelationListener);
			break;
		}
		
	}

	@Override
	public int getViewTypeCount() {
		// getItemViewType returns relationship, so every person's relationship must lie between 0
		// and 3, since ListView needs view types below this count.
		return 4;
	}
	
	@Override
	public int getItemViewType(int position) {
		return allPersons.get(position).relationship;
	}

	/**
	 * Replaces the displayed rows and the copy kept for tabIndex. Any other index updates only the
	 * displayed rows, so relation callbacks will not find those items.
	 */
	public final void setTabData(List<LikeRankingPersonInfo> inputList, int tabIndex) {
		allPersons.clear();
		allPersons.addAll(inputList);
		switch (tabIndex) {
		case 0:
			tab0Persons.clear();
			tab0Persons.addAll(inputList);
			break;
		case 1:
			tab1Persons.clear();
			tab1Persons.addAll(inputList);
			break;
		case 2:
			tab2Persons.clear();
			tab2Persons.addAll(inputList);
			break;
		default:
			break;
		}
		// Called once after both lists are replaced, so the list redraws from the complete new
		// data.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return allPersons.size();
	}

	@Override
	public Object getItem(int position) {
		return allPersons.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id, so ids are not stable across setTabData calls.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final LikeRankingPersonInfo item = (LikeRankingPersonInfo) getItem(position);
		LikeRankingPersonListAdapter.RankingPersonHolder holder = null;
		// A new row is inflated and its views looked up once; recycled rows get their cached
		// holder back from the tag.
		if (convertView == null) {
			holder = new LikeRankingPersonListAdapter.RankingPersonHolder();
			convertView = mInflater.inflate(R.layout.like_ranking_person_item, null);
			holder.clickArea = (LinearLayout) convertView.findViewById(R.id.person_layout);
			holder.rankIcon = (ImageView) convertView.findViewById(R.id.user_rank_icon);
			holder.rankText = (TextView) convertView.findViewById(R.id.user_rank_value);
			holder.headImage = (RoundedImageView) convertView.findViewById(R.id.user_pic);
			holder.specialIcon = (ImageView) convertView.findViewById(R.id.special_symbol);
			holder.vipIcon = (ImageView) convertView.findViewById(R.id.vip_symbol);
			convertView.findViewById(R.id.person_description_layout);
			holder.nameView = (TextView) convertView.findViewById(R.id.user_name);
			holder.descView = (TextView) convertView.findViewById(R.id.user_des);
			holder.likeCountView = (TextView) convertView.findViewById(R.id.user_like_value);
			holder.relationButton = (TextView) convertView.findViewById(R.id.button_add_feed);
			holder.divider = convertView.findViewById(R.id.divider);
			
			convertView.setTag(holder);
		} else {
			holder = (LikeRankingPersonListAdapter.RankingPersonHolder) convertView.getTag();
		}
		// Binding runs for new and recycled rows alike, so each branch below must set every view
		// it touches, or a row keeps what it showed for an earlier person.
		bindPersonView(holder, item, position);

		return convertView;
	}

	private void bindPersonView(RankingPersonHolder holder, final LikeRankingPersonInfo item, int position) {
		if (holder != null && item != null) {
			// Only the last row hides its divider; for 10 persons, position 9 hides it and
			// positions 0 to 8 show it.
			if (position == allPersons.size() - 1) {
				holder.divider.setVisibility(View.GONE);
			} else {
				holder.divider.setVisibility(View.VISIBLE);
			}
			if (holder.clickArea != null) {
				// A fresh listener is set on every bind so a recycled row opens the profile of the
				// person it now shows.
				holder.clickArea.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ProfileFragment2016.show(context, item.id);
					}
				});
			}
			if (holder.rankIcon != null && holder.rankText != null) {
				// Ranks 1 to 3 show a medal icon and hide the number; any other rank shows its
				// number, so rank 4 shows the text "4".
				if (item.rank == 1) {
					holder.rankIcon.setImageResource(R.drawable.icon_like_ranking_number1);
					holder.rankIcon.setVisibility(View.VISIBLE);
					holder.rankText.setVisibility(View.GONE);
				} else if (item.rank == 2) {
					holder.rankIcon.setImageResource(R.drawable.icon_like_ranking_number2);
					holder.rankIcon.setVisibility(View.VISIBLE);
					holder.rankText.setVisibility(View.GONE);
				} else if (item.rank == 3) {
					holder.rankIcon.setImageResource(R.drawable.icon_like_ranking_number3);
					holder.rankIcon.setVisibility(View.VISIBLE);
					holder.rankText.setVisibility(View.GONE);
				} else {
					holder.rankText.setText(String.valueOf(item.rank));
					holder.rankText.setVisibility(View.VISIBLE);
					holder.rankIcon.setVisibility(View.GONE);
				}
			}
			if (!TextUtils.isEmpty(item.headUrl) && holder.headImage != null) {
				holder.headImage.loadImage(item.headUrl, imageOptions, null);
			}
			// The VIP badge wins when a person is both VIP and special; neither flag hides both
			// badges.
			if (item.isVip && holder.vipIcon != null) {
				holder.vipIcon.setVisibility(View.VISIBLE);
				holder.specialIcon.setVisibility(View.GONE);
			} else if (item.isSpecial && holder.specialIcon != null) {
				holder.vipIcon.setVisibility(View.GONE);
				holder.specialIcon.setVisibility(View.VISIBLE);
			} else {
				holder.vipIcon.setVisibility(View.GONE);
				holder.specialIcon.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(item.name) && holder.nameView != null) {
				holder.nameView.setText(item.name);
			}
			if (holder.descView != null) {
				// The auth description takes priority over the sub description; if both are empty,
				// the line is hidden.
				if (!TextUtils.isEmpty(item.authDescription)) {
					holder.descView.setText(item.authDescription);
					holder.descView.setVisibility(View.VISIBLE);
				} else if (!TextUtils.isEmpty(item.subDescription)) {
					holder.descView.setText(item.subDescription);
					holder.descView.setVisibility(View.VISIBLE);
				} else {
					holder.descView.setVisibility(View.GONE);
				}
			}
			if (holder.likeCountView != null) {
				// Only a positive count is shown; zero or a negative count hides the view.
				if (item.likeCount > 0) {
					holder.likeCountView.setText(String.valueOf(item.likeCount));
					holder.likeCountView.setVisibility(View.VISIBLE);
				} else {
					holder.likeCountView.setVisibility(View.GONE);
				}
			}
			if (holder.relationButton != null) {
				// Relationship 0 keeps the button's space but hides it, and drops its listener so
				// a stale one from a recycled row cannot fire.
				if (item.relationship == 0) {
					holder.relationButton.setVisibility(View.INVISIBLE);
					holder.relationButton.setOnClickListener(null);
				} else {
					holder.relationButton.setVisibility(View.VISIBLE);
						bindRelationButton(holder, item);
				}
				
			}
		}
	}

	/**
	 * Finds the first person with peerId whose status differs, stores the new status and posts one
	 * refresh. If the status is already equal, nothing is refreshed. The refresh is posted to the
	 * UI thread, so it does not matter which thread calls this.
	 */
	private void updateRelationStatus(final List<LikeRankingPersonInfo> persons, final long peerId, 
			RelationStatus status, int type) {
		LikeRankingPersonInfo info;
		new StringBuilder("tab is:").append(type);
		new StringBuilder("size:").append(persons.size());
		if (persons != null && persons.size() > 0) {
			Iterator<LikeRankingPersonInfo> it = persons.iterator();
			while (it.hasNext()) {
				info = it.next();
				if (info.id == peerId && info.relationStatus != status) {
					info.relationStatus = status;
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							notifyDataSetChanged();
						}
					});
					// Stops after the first match, so a duplicate peer id later in the list is not
					// updated.
					break;
				}
			}
		}
		
	}	

	/**
	 * Builds the follow button's tap handler. It asks RelationUtils to watch the person and, only
	 * when the callback reports isOpen, stores the returned status and rebinds just this button on
	 * the UI thread instead of refreshing the whole list.
	 */
	private View.OnClickListener createRelationClickListener(final RankingPersonHolder holder,
			final LikeRankingPersonInfo info) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RelationUtils.requestWatch((Activity) context, info.id, true, new IRelationCallback() {
					@Override
					public void onHandleRelation(boolean isOpen, final RelationStatus status, final JsonObject json) {
						if (isOpen) {
							info.relationStatus = status;
							((Activity) context).runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									bindRelationButton(holder, info);
								}
							});
						}
						
					}
				}, "3G_ANDROID_PRAISELIST");
			}
		};
	}
	
	/**
	 * The button is 50dp wide, or 62dp for DOUBLE_WATCH. Only NO_WATCH and SINGLE_WATCHED get a
	 * click listener. APPLY_WATCHED clears the current listener.
	 */
	final void bindRelationButton(final RankingPersonHolder holder, final LikeRankingPersonInfo info) {
		// The listener is created on every bind, whether or not the status below attaches it.
		View.OnClickListener clickListener = createRelationClickListener(holder, info);
		
		int viewWidth = 0;
		
		// Width is set back to 50dp after styling, so a recycled row that last showed DOUBLE_WATCH
		// does not keep its 62dp width.
		RelationUtils.updateRelationButton(holder.relationButton, info.relationStatus);
		viewWidth = 50;
		holder.relationButton.setWidth(com.meltavex.mobile.android.utils.Methods.dpToPx(viewWidth));
		// A status not named in this switch leaves whatever listener the button already had.
		switch (info.relationStatus) {
		case NO_WATCH:
			holder.relationButton.setOnClickListener(clickListener);
			break;
		// APPLY_WATCH, APPLY_WATCHED, DOUBLE_WATCH and SINGLE_WATCH all clear the listener, so
		// tapping in those states does nothing.
		case APPLY_WATCH:
			holder.relationButton.setOnClickListener(null);
			break;
		case APPLY_WATCHED:
			holder.relationButton.setOnClickListener(null);
			break;
		case SINGLE_WATCHED:
			holder.relationButton.setOnClickListener(clickListener);
			break;
		case DOUBLE_WATCH:
			// DOUBLE_WATCH overrides the 50dp set above with 62dp, converted to pixels by dpToPx.
			viewWidth = 62;
			holder.relationButton.setWidth(com.meltavex.mobile.android.utils.Methods.dpToPx(viewWidth));
			holder.relationButton.setOnClickListener(null);
			break;
		case SINGLE_WATCH:
			holder.relationButton.setOnClickListener(null);
			break;
		}
	}
	
	/**
	 * Caches one row's views so findViewById runs only when a row is first inflated. getView
	 * stores it as the row's tag, and bindPersonView and the follow callback read it.
	 */
	public class RankingPersonHolder {
		public View rootView;
		public LinearLayout clickArea;
		public ImageView rankIcon;
		public TextView rankText;
		public RoundedImageView headImage;
		public ImageView specialIcon;
		public ImageView vipIcon;
		public RelativeLayout container;
		public TextView nameView;
		public TextView descView;
		public TextView extraView;
		public TextView likeCountView;
		public TextView relationButton;
		public View divider;
	}
}

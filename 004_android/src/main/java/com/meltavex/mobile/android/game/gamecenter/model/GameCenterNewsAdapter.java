/*
 * Feeds a ListView with game-center news rows. getView inflates a row or reuses a recycled one,
 * keeps its child views in a GameCenterNewsItemHolder stored as the view tag, and has bindHolder
 * fill the row from the GameCenterInfo at that position. Row dividers and padding depend on the
 * row's position. A click opens either a web page built from the item's h5Url or the native news
 * details screen. setInfos replaces the backing list and appendInfos extends it, and both call
 * notifyDataSetChanged so the list redraws.
 */
package com.meltavex.mobile.android.game.gamecenter.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.game.base.manager.GameStatus;
import com.meltavex.mobile.android.game.gamecenter.GameCenterNewsDetailsFragment;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.webview.GameCenterWebvieFragment;
import com.meltavex.mobile.utils.json.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class GameCenterNewsAdapter extends BaseAdapter {

	/**
	 * Day-level pattern used by formatDate, so the time of day is not shown.
	 */
	private static final String DATE_PATTERN = "yyyy-MM-dd";
	private LayoutInflater inflater;
	private Context context;

	/**
	 * Backing list. The public constructor starts it empty, while setInfos and the private
	 * constructor hold the caller's list by reference, so outside changes appear after the next
	 * notifyDataSetChanged.
	 */
	private List<GameCenterInfo> infos;

	/**
	 * Used only by appendInfos to scroll to the first appended row.
	 */
	private ListView listView;

	public GameCenterNewsAdapter(Context context, ListView listView) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		infos = new ArrayList<GameCenterInfo>();
		this.listView = listView;
	}

	/**
	 * Leaves listView null, so appendInfos never scrolls for adapters built here.
	 */
	private GameCenterNewsAdapter(Context context, List<GameCenterInfo> infos) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.infos = infos;
	}

	@Override
	public int getCount() {
		// A null list counts as empty instead of throwing.
		return infos != null ? infos.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		return infos != null ? infos.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// An id names a slot, not a news item, so it changes meaning after setInfos or
		// appendInfos.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GameCenterNewsItemHolder holder;
		final GameCenterInfo info = infos.get(position);
		if (convertView == null) {
			holder = new GameCenterNewsItemHolder();
			// Inflated with no parent, so the root's XML layout params are not resolved against
			// the list. The root must be a LinearLayout for the cast.
			holder.itemView = (LinearLayout) inflater.inflate(
					R.layout.game_center_news_item, null);
			View view = holder.itemView;
			holder.titleText = (TextView) view
					.findViewById(R.id.game_center_news_item_tv_detail);
			holder.dateText = (TextView) view
					.findViewById(R.id.game_center_news_item_tv_time);
			holder.iconImage = (AutoAttachRecyclingImageView) view
					.findViewById(R.id.game_center_news_ita_logo);
			holder.divider = view
					.findViewById(R.id.game_center_news_item_divider);
			holder.topDivider = view
					.findViewById(R.id.game_center_news_top_divider);
			holder.bottomDivider = view
					.findViewById(R.id.game_center_news_item_bottom_divider);
			holder.contentLayout = (RelativeLayout) view
					.findViewById(R.id.rl_content);
			// The holder is stored in the view tag, so a recycled convertView skips the
			// findViewById lookups in the else branch.
			view.setTag(holder);
			convertView = view;
		} else {
			holder = (GameCenterNewsItemHolder) convertView.getTag();
		}

		// Binding runs for both new and recycled rows, so bindHolder must reset every piece of
		// visual state itself.
		bindHolder(holder, position, info);

		return convertView;
	}

	private void bindHolder(GameCenterNewsItemHolder holder, int position,
			final GameCenterInfo info) {
		// Resets the dividers to middle-row defaults first, because a recycled view may still
		// carry first-row or last-row state.
		holder.divider.setVisibility(View.VISIBLE);
		holder.bottomDivider.setVisibility(View.GONE);
		holder.topDivider.setVisibility(View.GONE);
		// A new listener is set on every bind, so a click uses this row's info and not the item
		// the recycled view showed before.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!TextUtils.isEmpty(info.h5Url)) {
					String url = info.h5Url;
					String sid = Variables.sid;
					// appState is 1 for installed, 0 for not installed and -1 for any other
					// status.
					int state;
					if (info.status == GameStatus.INSTALLED) {
						state = 1;
					} else if (info.status == GameStatus.NOT_INSTALLED) {
						state = 0;
					} else {
						state = -1;
					}
					// sid is joined with ? or & depending on whether h5Url already has a query.
					// For example, page becomes page?sid=S and page?x=1 becomes page?x=1&sid=S.
					// The other parameters always follow with &.
					String url2 = url.contains("?") ? (url + "&sid=" + sid)
							: (url + "?sid=" + sid);
					url2 = url2 + "&appState=" + state + "&appId="
							+ info.appId + "&os=2&appPackageName="
							+ info.packageName;
					GameCenterWebvieFragment.startFragment(
							VarComponent.getCurrentActivity(), null,
							url2, info);
				} else {
					// With no h5Url, the native details screen opens by messageId, tagged with a
					// source and action pair.
					JsonObject option = new JsonObject();
					option.put("source", "gamemsgdtl-msglist");
					option.put("action", "click");
					GameCenterNewsDetailsFragment.launch(
							VarComponent.getCurrentActivity(), info.messageId,
							option);
				}
			}
		});
		String iconUrl = info.bannerUrl;
		loadIcon(iconUrl, holder.iconImage);
		holder.titleText.setText(info.title);
		// Converts 10 dp to pixels with rounding. For example, density 2.75 gives (int)(27.5 +
		// 0.5) = 28.
		int padding = (int) (10 * Variables.density + 0.5f);
		holder.dateText.setText(formatDate(info.messageTime));
		// The default padding has no bottom inset. Only the last row, or a lone row, gets one.
		holder.contentLayout.setPadding(padding, 0, padding, 0);
		// A lone row gets both edge dividers and no middle divider. The first of many rows gets
		// the top divider, and the last row gets the bottom divider and bottom padding. Middle
		// rows keep the defaults set above.
		if (position == 0) {
			holder.topDivider.setVisibility(View.VISIBLE);
			if (infos.size() == 1) {
				holder.divider.setVisibility(View.GONE);
				holder.contentLayout.setPadding(padding, 0, padding, padding);
				holder.bottomDivider.setVisibility(View.VISIBLE);
			} else {
				holder.bottomDivider.setVisibility(View.GONE);
			}
		} else if (position == infos.size() - 1) {
			holder.divider.setVisibility(View.GONE);
			holder.bottomDivider.setVisibility(View.VISIBLE);
			holder.contentLayout.setPadding(padding, 0, padding, padding);
		}
	}

	private static String formatDate(long date) {
		// Builds a new formatter on each call. date is epoch milliseconds, passed as a Number to
		// Format.format and rendered in the default time zone.
		SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN);
		return format.format(date);
	}

	private void setItemClick(View itemView, final GameCenterInfo info) {
		itemView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!TextUtils.isEmpty(info.h5Url)) {
					String url = info.h5Url;
					String sid = Variables.sid;
					int state;
					if (info.status == GameStatus.INSTALLED) {
						state = 1;
					} else if (info.status == GameStatus.NOT_INSTALLED) {
						state = 0;
					} else {
						state = -1;
					}
					String url2 = url.contains("?") ? (url + "&sid=" + sid)
							: (url + "?sid=" + sid);
					url2 = url2 + "&appState=" + state + "&appId="
							+ info.appId + "&os=2&appPackageName="
							+ info.packageName;
					GameCenterWebvieFragment.startFragment(
							VarComponent.getCurrentActivity(), null,
							url2, info);
				} else {
					JsonObject option = new JsonObject();
					option.put("source", "gamemsgdtl-msglist");
					option.put("action", "click");
					GameCenterNewsDetailsFragment.launch(
							VarComponent.getCurrentActivity(), info.messageId,
							option);
				}
			}
		});
	}

	/**
	 * Loads the banner into the recycling image view, with placeholder and failure images given as
	 * drawable resource ids.
	 */
	private static void loadIcon(String iconUrl,
			AutoAttachRecyclingImageView iconImage) {
		LoadOptions option = new LoadOptions();
		option.stubImage = 2130837558;
		option.imageOnFail = 2130837558;
		option.imageOnFail = 2130837558;
		option.stubImage = 2130837557;
		iconImage.loadImage(iconUrl, option, null);
	}

	/**
	 * If no list exists, the given list is adopted by reference. Otherwise its items are copied
	 * onto the end and the view jumps to the first new row; for example, with 20 old rows it calls
	 * setSelection(20). infos must not be null in that case, since addAll would throw.
	 */
	public final void appendInfos(List<GameCenterInfo> infos, boolean append) {
		if (this.infos == null) {
			this.infos = infos;
		} else {
			int itemCount = this.infos.size();
			this.infos.addAll(infos);
			if (listView != null) {
				listView.setSelection(itemCount);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * The old list, when it is a different object, is emptied before the new one is stored by
	 * reference.
	 */
	public final void setInfos(List<GameCenterInfo> infos) {
		// Skipping the clear when the same list is passed in keeps its items; clearing it would
		// leave the adapter empty.
		if (this.infos != null && this.infos != infos) {
			this.infos.clear();
		}
		this.infos = infos;
		notifyDataSetChanged();
	}

}

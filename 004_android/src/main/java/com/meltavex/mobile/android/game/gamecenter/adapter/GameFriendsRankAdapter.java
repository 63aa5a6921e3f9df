/*
 * Binds friend ranking rows, each showing rank, name, score and a 30 dp avatar, from an internal
 * list of rank records. getView inflates a row only when no recycled view is given and caches its
 * child views in a holder set as the view tag. Then, on every call, it fills that holder from the
 * record at the position. setData replaces the list as a whole and notifies observers afterward.
 */
package com.meltavex.mobile.android.game.gamecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.game.gamecenter.model.GameFriendsRankData;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.utils.DisplayUtil;

import java.util.ArrayList;

/**
 * 游戏详情-我的好友排行榜
 * 
 */
public class GameFriendsRankAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Never reassigned; setData copies the caller's records into it.
	 */
	private ArrayList<GameFriendsRankData> rankDataList = new ArrayList<GameFriendsRankData>();

	private Context mContext;

	private GameFriendsRankAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private void setData(ArrayList<GameFriendsRankData> list) {
		rankDataList.clear();
		rankDataList.addAll(list);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return rankDataList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return rankDataList.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled convertView is used as is, and its tag is read below as this adapter's
		// holder, so recycled views must come from this layout.
		if (convertView == null) {
			final ViewHolder viewHolder = new ViewHolder();
			convertView = (LinearLayout) inflater.inflate(R.layout.game_detail_friend_rank_item, null);
			viewHolder.avatarImage = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.game_detail_friend_rank_avatar);
			viewHolder.name = (TextView) convertView.findViewById(R.id.game_detail_friend_rank_username);
			viewHolder.rankText = (TextView) convertView.findViewById(R.id.game_detail_friend_rank_text);
			viewHolder.scoreText = (TextView) convertView.findViewById(R.id.game_detail_friend_rank_score);

			// The avatar is fixed at 30 by 30 dp, matching the decode size passed to the loader
			// below.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.dp2px(30), DisplayUtil.dp2px(30));
			viewHolder.avatarImage.setLayoutParams(lp);

			convertView.setTag(viewHolder);
		}

		final GameFriendsRankData data = rankDataList.get(position);
		// A null record leaves the row unfilled, so a recycled row keeps its previous text and
		// avatar.
		if (data != null && convertView != null) {
			final ViewHolder holder = (ViewHolder) convertView.getTag();
			holder.rankText.setText(data.rank);
			holder.name.setText(data.userName);
			holder.scoreText.setText(data.mark);
			LoadOptions options = new LoadOptions();
			// The default head image is shown while loading and again if the load fails.
			options.stubImage = R.drawable.common_default_head;
			options.imageOnFail = R.drawable.common_default_head;
			options.setSize(DisplayUtil.dp2px(30), DisplayUtil.dp2px(30));
			holder.avatarImage.loadImage(data.headUrl, options, null);
		}
		return convertView;
	}

	private class ViewHolder {
		AutoAttachRecyclingImageView avatarImage;
		TextView rankText;
		TextView name;
		TextView scoreText;

		/**
		 * 释放头像图片
		 */
		private void clear() {
			if (avatarImage != null) {
				avatarImage.setImageBitmap(null);
			}
		}
	}
}

/*
 * Lists mini games and, depending on mode, either sends a game PK invitation into a chat or checks
 * the game and opens the update screen. getView gets each row from a holder whose constructor
 * inflates it, then sets the title, description and icon, plus the PK badge and New tag, which are
 * both hidden in mode 0. Every bind also replaces the row's click listener. In mode 0 a click
 * sends a game message to receiverId and notifies the activity; in any other mode it opens
 * LuaUpdateUI when GameConfig reports the game invalid. The game list is held by reference, not
 * copied.
 */
package com.meltavex.mobile.android.game.gamecenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.game.control.GameConfig;
import com.meltavex.mobile.android.game.gamecenter.model.GameBaseInfo;
import com.meltavex.mobile.android.game.gamecenter.model.GameLitter;
import com.meltavex.mobile.android.game.ui.LuaUpdateUI;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.List;

/**
 * 
 * app游戏列表
 * 
 */
public class GameListAdapter extends BaseAdapter {
	/**
	 * The caller's list itself; a null list makes getCount return 0 and getItem return null.
	 */
	private List<GameLitter> litters;
	/**
	 * Must be set before any MiniGameItemHolder is built, because the holder constructor inflates
	 * through it.
	 */
	public LayoutInflater inflater;
	BaseActivity activity;
	/* 模式，列表或PK */
	private int mode;
	/* 发起PK的受邀请对象ID */
	long receiverId;

	/**
	 * @param mode
	 *            模式<br>
	 *            0：点击发送游戏PK消息 其他：点击检查游戏，必要时打开更新界面
	 */
	public GameListAdapter(List<GameLitter> litters, BaseActivity activity,
			int mode, long receiverId) {
		this.receiverId = receiverId;
		this.litters = litters;
		this.activity = activity;
		this.mode = mode;
		inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return litters != null ? litters.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return litters != null ? litters.get(arg0) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (litters == null) {
			return null;
		}
		MiniGameItemHolder gameItemHolder = null;
		// Building the holder inflates the row, and its itemView becomes the row view returned
		// below.
		if (convertView == null) {
			gameItemHolder = new MiniGameItemHolder();
			convertView = gameItemHolder.itemView;
			convertView.setTag(gameItemHolder);
		} else
			gameItemHolder = (MiniGameItemHolder) convertView.getTag();

		// 设置游戏标题
		gameItemHolder.titleText.setText(litters.get(position).getName());
		// 设置副标题
		gameItemHolder.subtitleText.setText(litters.get(position)
				.getDescription());
		// 设置操作提示文本
		gameItemHolder.actionText.setText(activity.getResources().getString(
				R.string.game_fragment_action));
		// 是否显示PK按钮
		if (mode == 0 || litters.get(position).getIsPk() != 1) {
			gameItemHolder.badgeImage.setVisibility(View.GONE);
		} else {
			gameItemHolder.badgeImage.setVisibility(View.VISIBLE);
		}

		// 模式为0时，隐藏操作提示文本
		if (mode == 0) {
			gameItemHolder.actionText.setVisibility(View.GONE);
		}

		/* 加载图片 */
		LoadOptions op = new LoadOptions();
		op.stubImage = R.drawable.mini_icon_default;
		op.imageOnFail = R.drawable.mini_icon_default;
		if (litters.get(position).getIcon() != null) {
			gameItemHolder.iconImage.loadImage(litters.get(position).getIcon(),
					op, null);
		} else {
			gameItemHolder.iconImage.loadImage("", op, null);
		}

		/* 是否显示New标签 */
		if (mode == 0 || litters.get(position).getIsNew() != 1) {
			gameItemHolder.tagText.setVisibility(View.GONE);
		} else {
			gameItemHolder.tagText.setVisibility(View.VISIBLE);
		}

		// Captured by the listeners below; since every bind sets a fresh listener, a recycled row
		// always acts on the game bound most recently.
		final GameLitter gameLitter = litters.get(position);
		if (mode == 0) {
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With no receiver, meaning an id of 0, the click does nothing.
					if (receiverId == 0) {
						return;
					}
					// The extra data marks the launch type as PK, repeats the receiver id, and is
					// sent as a JSON string.
					JsonObject extra_data = new JsonObject();
					extra_data.put("launch_type", "PK");
					extra_data.put("receiver_id", receiverId);
					ChatMessageModel.sendAppGameMessage(receiverId, String.valueOf(gameLitter.getId()),
							gameLitter.getTitle(), gameLitter.getContent(), gameLitter.getDownloadUrl(), 
							gameLitter.getIcon(), gameLitter.getIcon(), "msg", gameLitter.getName(),
							gameLitter.getDownloadUrl(), "info.gamePakageName",
							gameLitter.getDownloadUrl(), "version",
							extra_data.toJsonString(),
							String.valueOf(gameLitter.getSize()), true, gameLitter.getNewDownloadUrl());
					// The activity is notified only after sendAppGameMessage returns.
					activity.onAppGameMessageSent();
				}
			});
		} else {
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Uses the new download URL when it is non-empty, else the old one; both the
					// name and the chosen URL must be non-null, because they are trimmed.
					String downUrl = !TextUtils.isEmpty(gameLitter
							.getNewDownloadUrl()) ? gameLitter
							.getNewDownloadUrl() : gameLitter.getDownloadUrl();
					// Only a game reported as not valid opens the update screen; a click on a
					// valid game does nothing further here.
					if (!GameConfig.isGameValid(
							gameLitter.getName().trim(),
							downUrl.trim())){
						GameBaseInfo gameBaseInfo = new GameBaseInfo();
						gameBaseInfo.name = gameLitter.getName();
						gameBaseInfo.size = gameLitter.getSize();
						gameBaseInfo.appId = gameLitter.getId();
						// Same URL choice as downUrl above, made again for the update info.
						gameBaseInfo.downloadUrl = !TextUtils.isEmpty(gameLitter
										.getNewDownloadUrl()) ? gameLitter
										.getNewDownloadUrl() : gameLitter
										.getDownloadUrl();
						LuaUpdateUI.start(activity, gameBaseInfo);
					}
				}
			});
		}
		return convertView;
	}

	/**
	 * ViewHolder
	 * 
	 */
	class MiniGameItemHolder {
		public RelativeLayout itemView;
		public AutoAttachRecyclingImageView iconImage;
		public TextView titleText;
		public TextView subtitleText;
		public TextView actionText;
		public ImageView badgeImage;
		public TextView tagText;

		public MiniGameItemHolder() {
			// Uses the outer adapter's inflater, so a holder can only be built through an adapter
			// instance whose constructor has run.
			itemView = (RelativeLayout) inflater.inflate(
					R.layout.mini_game_item, null);
			iconImage = (AutoAttachRecyclingImageView) itemView
					.findViewById(R.id.mini_game_icon);
			titleText = (TextView) itemView
					.findViewById(R.id.mini_game_title_text);
			subtitleText = (TextView) itemView
					.findViewById(R.id.mini_game_subtitle_text);
			badgeImage = (ImageView) itemView.findViewById(R.id.mini_game_badge);
			tagText = (TextView) itemView.findViewById(R.id.mini_game_tag);
			actionText = (TextView) itemView.findViewById(R.id.mini_game_action);
		}
	}
}

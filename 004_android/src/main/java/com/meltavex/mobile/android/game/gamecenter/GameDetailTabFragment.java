package com.meltavex.mobile.android.game.gamecenter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.addon.base.AddonConstants;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.game.base.manager.BaseOnGameDownloadListener;
import com.meltavex.mobile.android.game.base.manager.GameManager;
import com.meltavex.mobile.android.game.base.manager.GameStatus;
import com.meltavex.mobile.android.game.base.manager.SDCardNotMountedException;
import com.meltavex.mobile.android.game.gamecenter.adapter.GameDetailGalleryAdapter;
import com.meltavex.mobile.android.game.gamecenter.model.GameDetailInfo;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.DexLoadActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.ScrollOverListView;

import java.io.FileNotFoundException;

/**
 * 游戏详情页: 头部是图标、名称、大小、好友在玩和下载/启动按钮, 下面是游戏截图列表。
 * 详情由 appId (参数 "gameCenterInfo") 向服务器请求, 回调 GameDetailTabFragment$4 解析,
 * 没有详情时 GameDetailTabFragment$5 显示空页面。下拉刷新重新请求。
 */
public class GameDetailTabFragment extends BaseFragment {

	private static final String APP_ID_KEY = "gameCenterInfo";

	long appId = -1;
	GameDetailInfo gameDetailInfo;
	boolean isPullRefreshing = false;

	ScrollOverListView refreshListView;
	View contentView;
	View emptyView;
	ImageView emptyImageView;
	TextView emptyTextView;
	View statusTipView;

	private AutoAttachRecyclingImageView iconView;
	private TextView nameText, sizeText, friendText, actionButton;
	private GameDetailGalleryAdapter galleryAdapter;
	private BaseActivity activity;

	/** 打开游戏详情页; source 1-4 见 GameDetailTabFragmentProxy 的统计来源 */
	public static void launch(Context context, long appId, int source) {
		GameDetailTabFragmentProxy.openGameDetail(context, appId, source);
	}

	public static void show(Context context, long appId, int source) {
		launch(context, appId, source);
	}

	/** 记一次从游戏中心发起的下载 */
	public static void recordDownload(long appId) {
		OpLog.forAction("gamecenter").setActionType("download").setActionId(appId).submit();
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getBaseActivity();
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.game_detail_tab_page, null);
		refreshListView = (ScrollOverListView) rootView.findViewById(R.id.game_detail_tab_list);
		View header = inflater.inflate(R.layout.game_detail_tab_header, null);
		contentView = header.findViewById(R.id.game_detail_tab_content);
		emptyView = header.findViewById(R.id.game_detail_tab_empty);
		emptyImageView = (ImageView) header.findViewById(R.id.game_detail_tab_empty_image);
		emptyTextView = (TextView) header.findViewById(R.id.game_detail_tab_empty_text);
		statusTipView = header.findViewById(R.id.game_detail_tab_status_tip);
		iconView = (AutoAttachRecyclingImageView) header.findViewById(R.id.game_detail_tab_icon);
		nameText = (TextView) header.findViewById(R.id.game_detail_tab_name);
		sizeText = (TextView) header.findViewById(R.id.game_detail_tab_size);
		friendText = (TextView) header.findViewById(R.id.game_detail_tab_friend);
		actionButton = (TextView) header.findViewById(R.id.game_detail_tab_action);
		actionButton.setOnClickListener(v -> onActionClick());
		header.findViewById(R.id.game_detail_tab_intro).setOnClickListener(v -> openSubPage(GameDetailFragment.class));
		header.findViewById(R.id.game_detail_tab_gift).setOnClickListener(v -> openSubPage(GameFriendsRankFragment.class));

		refreshListView.addHeaderView(header);
		galleryAdapter = new GameDetailGalleryAdapter(activity);
		refreshListView.setAdapter(galleryAdapter);
		refreshListView.setOnPullDownListener(new PullRefreshListener());

		if (args != null) {
			appId = args.getLong(APP_ID_KEY, -1);
		}
		return rootView;
	}

	@Override
	public void onEnterAnimationEnd(Animation animation) {
		super.onEnterAnimationEnd(animation);
		requestDetail();
	}

	/** 没有 appId 时不请求, 直接显示空页面 */
	private void requestDetail() {
		if (appId == -1) {
			getHostActivity().runOnUiThread(new GameDetailTabFragment$5(this));
			return;
		}
		ServiceProvider.getGameDetail(new GameDetailTabFragment$4(this), appId, false);
	}

	/** 详情到了之后填头部和截图 (在UI线程) */
	void initData() {
		new GameDetailTabFragment$5(this).run();
		if (gameDetailInfo == null) {
			return;
		}
		if (!TextUtils.isEmpty(gameDetailInfo.iconUrl)) {
			iconView.loadImage(gameDetailInfo.iconUrl);
		}
		nameText.setText(gameDetailInfo.name);
		sizeText.setText(activity.getResources().getString(R.string.game_detail_info_about15) + gameDetailInfo.size);
		friendText.setText(gameDetailInfo.friendContent);
		if (gameDetailInfo.pictureUrls != null) {
			galleryAdapter.setImages(gameDetailInfo.pictureUrls);
		}
		if (!gameDetailInfo.isOn) {
			actionButton.setText(activity.getString(R.string.bottom_offline));
			actionButton.setClickable(false);
		} else {
			actionButton.setClickable(true);
			updateActionText();
		}
	}

	private GameStatus readStatus() {
		try {
			return GameManager.getInstance().getGameStatus(gameDetailInfo);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (SDCardNotMountedException e) {
			e.printStackTrace();
		}
		return GameStatus.needToDown;
	}

	private void updateActionText() {
		switch (readStatus()) {
			case installed:
				actionButton.setText(activity.getString(R.string.game_common_start));
				break;
			case hasDownloaded:
				actionButton.setText(activity.getString(R.string.game_common_installing));
				break;
			case hasDownloadPart:
				actionButton.setText(activity.getString(R.string.game_common_resume));
				break;
			default:
				actionButton.setText(activity.getString(R.string.game_common_download));
				break;
		}
	}

	/** 装了就启动, 下载完了就安装, 否则开始(或继续)下载 */
	private void onActionClick() {
		if (gameDetailInfo == null || !gameDetailInfo.isOn) {
			return;
		}
		try {
			switch (readStatus()) {
				case installed:
					GameManager.getInstance().launchGame(gameDetailInfo);
					break;
				case hasDownloaded:
					GameManager.getInstance().installGame(gameDetailInfo);
					break;
				default:
					if (Methods.isNetworkAvailable()) {
						GameManager.getInstance().downloadGame(gameDetailInfo,
								new BaseOnGameDownloadListener(activity, gameDetailInfo.packageName.hashCode()));
						recordDownload(gameDetailInfo.appId);
					}
					break;
			}
			updateActionText();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (SDCardNotMountedException e) {
			Methods.showToast(R.string.Game_SDCard_Not_Mounted, true);
			e.printStackTrace();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/** 游戏介绍和礼包页带上 appId 与解析好的详情 */
	private void openSubPage(Class<?> page) {
		if (gameDetailInfo == null) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putLong("game_appId", appId);
		bundle.putSerializable(APP_ID_KEY, gameDetailInfo);
		DexLoadActivity.launchFragment(activity, AddonConstants.GameCenter.class, page.getName(), null, bundle, -1, true, false, -1);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (gameDetailInfo != null && gameDetailInfo.isOn) {
			updateActionText();
		}
	}

	private class PullRefreshListener implements ScrollOverListView.OnPullDownListener {
		@Override
		public void onRefresh() {
			isPullRefreshing = true;
			requestDetail();
		}
	}
}

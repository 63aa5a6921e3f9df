/*
 * Activity that lists stored reward news. A CursorLoader reads RewardNewsModel's content URI with
 * rewardNewsProjection, newest first, and feeds a NewsCurserAdapter in a pull-down list. Deletions
 * reach mHandler as NotificationInfo messages and are routed to LocalNewsHelper. The cursor's
 * notification URI is set so that later changes to the model reload the list. Opening the screen
 * cancels posted reward notifications, and finishing cancels them again, clears the news bubble
 * and marks all reward news read.
 */
package com.meltavex.mobile.android.news;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.model.RewardNewsModel;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.ui.newui.ITitleBar;
import com.meltavex.mobile.android.ui.newui.TitleBar;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;

public class RewardNewsFragment extends NewsActivity implements LoaderManager.LoaderCallbacks<Cursor>, ScrollOverListView.OnPullDownListener, ITitleBar {
	private final String TAG = "RewardNewsFragment";
	private static String rewardTypes = "1099,1100,1102,1103,1108";// 打赏各类型
	/**
	 * Column order must match what the adapter reads; projection below refers to this same array.
	 */
	public static String rewardNewsProjection[] = new String[] {
		"_id", "id", "type", "user_id",
        "user_name", "head_url", "head_star", "official_logo",
        "official_type", "time",
        "source_id", "owner_id", "owner_name", "prefix",
        "title", "sufix", "brief", "latest",
        "user_count", "thumb_url", "comment_content",
        "source_type",
        "source_content", "to_id",
        "to_name", "group_id",
        "album_id", "floor",
        "ids", "rewardAmount"};
	/**
	 * Static flag shared with ProcessRewardNewsHelper, which sets it to false when a page shows
	 * paging has ended.
	 */
	public static boolean hasMore = false;
	/** 同 rewardNewsProjection */
	public static String[] projection = rewardNewsProjection;
	private NewsCurserAdapter mCursorAdapter;// 新鲜事Adapter
	private ScrollOverListView mListView;// 新鲜事列表
	private View mEmptyView;
	private final String DELETE_ALL = "清空所有消息";
	RenrenConceptDialog menuDialog;
	protected TextView titleView;
	private View viewBackBtn;
	private View viewDelteAllBtn;

	
	
	private void checkEmpty() {
		if (mCursorAdapter.isEmpty()) {
			//显示空页面
			mEmptyView.setVisibility(View.VISIBLE);
		} else {
			mEmptyView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Static, so it can be called without an instance. Cancels every notification id recorded in
	 * NewsConstant.rewardNotificationList, then empties the list so the next call does not cancel
	 * the same ids again.
	 */
	public static void CancleRewardNotification() {
		for (int i = 0; i < NewsConstant.rewardNotificationList
				.size(); i++) {
			NotificationManager nm = (NotificationManager) RenrenApplication
					.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

			nm.cancel(NewsConstant.rewardNotificationList
					.get(i));
		}
		NewsConstant.rewardNotificationList.removeAllElements();
	}

	/**
	 * 初始化标题栏
	 */
	private final void initTitle() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setTitleBarListener(this);
		setTitle("打赏详情");
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_fragment_root);
		getSupportLoaderManager().initLoader(0, null, this);
		initView();
		if (getIntent() != null) {
			fromPush = getIntent().getBooleanExtra("from_push", false);
			fromWelcomeScreen = getIntent().getBooleanExtra("from_welcomScreeen", false);
		}
		// Screen metrics are initialised here only if they are still unset (density 0).
		if (Variables.screenDensity == 0)
			Variables.initScreenInfo(this, false);
		CancleRewardNotification();
	}

	private boolean fromPush = false;
	private boolean fromWelcomeScreen = false;
	/**
	 * 初始化view
	 */
	private void initView() {
		initTitle();
		mListView = (ScrollOverListView) findViewById(R.id.pullDownListView);
		mListView.setOnPullDownListener(this);
		mListView.setItemsCanFocus(true);
		mListView.setFadingEdgeLength(0);
		mListView.setVerticalFadingEdgeEnabled(false);
		mListView.setDivider(null);
		// The adapter starts with a null cursor and gets one from onLoadFinished. It also receives
		// mHandler so that its rows can post delete messages.
		mCursorAdapter = new NewsCurserAdapter(this, null, true, mHandler, this);
		mListView.setAdapter(mCursorAdapter);
		mListView.setOnScrollListener(new ListViewScrollListener(mCursorAdapter));
		mListView.setDisallowFastMoveToTop(true);
		mEmptyView = findViewById(R.id.newsframe_empty_view);
		mEmptyView.setVisibility(View.GONE);
	}
	/**
	 * false plays the back transition and true plays the default forward transition, used by
	 * finish and startActivity respectively.
	 */
	private void overridePendingTransition(boolean anim) {
		if (!anim) {
			AnimationManager.overrideTransition(RewardNewsFragment.this, true,
					AnimationManager.ActivityAnimationType.RENREN_DEFAULT_BACK);
		} else {
			AnimationManager.overrideTransition(RewardNewsFragment.this, anim, AnimationManager.ActivityAnimationType.RENREN_DEFAULT);
		}
	}
	@Override
	public void finish() {
		super.finish();
		// Cleanup runs after super.finish: notifications are cancelled again, bubble 2 is cleared
		// and all reward news is marked read.
		CancleRewardNotification();
		LocalNewsHelper.getInstance().clearNewsBubbles(2);
		LocalNewsHelper.getInstance().readAllRewardNews();
		overridePendingTransition(false);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(true);
	}

	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			NotificationInfo i = null;
			switch (msg.what) {
			// Long-press delete passes true to clearNewsByNewsId and long-press ignore passes
			// false. The literal 2 deletes by source id and type instead of by news id.
			case R.id.on_long_click_delete://长按删除
				i = (NotificationInfo) msg.obj;
				LocalNewsHelper.getInstance().clearNewsByNewsId(i.getItem(), true);
				break;
			case R.id.on_long_click_ingore:// 长按只删除但不屏蔽
				i = (NotificationInfo) msg.obj;
				LocalNewsHelper.getInstance().clearNewsByNewsId(i.getItem(), false);
				break;
			case 2:// 单击删除
				i = (NotificationInfo) msg.obj;
				LocalNewsHelper.getInstance().clearNewsBySourceId(i.getItem().sourceId, i.getItem().type);
				break;		
			default:
				break;
			}
		}
	};

	@Override
	public View getLeftView(Context context, ViewGroup thiz) {
		// The back button is created once and cached, so repeated title bar builds return the same
		// view.
		if (viewBackBtn == null) {
			viewBackBtn = TitleBarUtils.createBackButton(context);
			viewBackBtn.setOnClickListener((v)-> {
				RewardNewsFragment.this.finish();
			});
		}
		return viewBackBtn;
	}

	@Override
	public View getMiddleView(Context context, ViewGroup thiz) {
		if (titleView == null) {
			titleView = TitleBarUtils.createTitleView(context);
			titleView.setText("打赏详情");
		}
		return titleView;
	}

	@Override
	public View getRightView(Context context, ViewGroup thiz) {
		return null;
	}

	@Override
	public void preTitleBar(ViewGroup titleBar) {
	}

	@Override
	public void postTitleBar(ViewGroup titleBar) {
	}




	/**
	 * Static, so it outlives this activity. Only the first load after the process starts derives
	 * hasMore from whether the adapter is empty and sets the footer text. Later loads keep
	 * whatever hasMore other code has set.
	 */
	private static boolean isFirstLoadData = true;
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		Methods.logInfo(TAG, ">>onLoadFinished()");
		if (cursor != null) {
			// Registering the model URI makes the loader reload when the stored reward news
			// change.
			cursor.setNotificationUri(getContentResolver(),
					RewardNewsModel.getInstance().getUri());
		}
		mCursorAdapter.swapCursor(cursor);
		//第一次进入页面的时候，首先获取是否还有数据
		if(isFirstLoadData){
			hasMore = !mCursorAdapter.isEmpty();
		}
		Methods.logDebug(null, "RewardNews",
				"onLoadFinished:hasMore=" + hasMore);
		//有数据就显示Footer
		if (hasMore) {
			mListView.setShowFooter();
			if(isFirstLoadData){
				mListView.setFooterViewText("查看历史消息");
			}
		} else {
			mListView.setHideFooter();
		}
		checkEmpty();
		if(isFirstLoadData){
			isFirstLoadData =false; 
		}
		
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Drops the adapter's cursor when the loader is reset.
		mCursorAdapter.swapCursor(null);
	}

	@Override
	public void onRefresh() {
		Methods.logDebug(null, "RewardNewsFragment", "onRefresh");
	}

	@Override
	public void onMore() {
		Methods.logDebug(null, "RewardNewsFragment", "onMore");
	}

	@Override
	public Loader<Cursor> onCreateLoader(int arg0, Bundle arg1) {
		return new CursorLoader(this, RewardNewsModel.getInstance().getUri(), rewardNewsProjection, null, null,
				"time DESC");
	}

	@Override
	protected void onResume() {
		// Unlocks item clicks each time the screen comes back, before the superclass resume runs.
		NewsItem.clickLock = true;// 每次返回fragment即点击可点击
		super.onResume();
	}
}

package com.meltavex.mobile.android.news;

import android.app.NotificationManager;
import android.content.Context;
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
import com.meltavex.mobile.android.model.NotifyNewsModel;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.newui.ITitleBar;
import com.meltavex.mobile.android.ui.newui.TitleBar;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.ScrollOverListView;

/**
 * 通知消息列表(召回、也回复了状态等通知类型)
 */
public class NotifyNewsFragment extends NewsActivity implements LoaderManager.LoaderCallbacks<Cursor>, ScrollOverListView.OnPullDownListener, ITitleBar {
	private final String TAG = "NotifyNewsFragment";
	/**
	 * CursorLoader 查询的列, 每一列都要在 NotifyNewsModel 的表里
	 */
	public static String projection[] = new String[] {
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
        "ids"};
	/**
	 * ProcessUGCNewsHelper 在没有更多时置为 false
	 */
	public static boolean hasMore = false;
	private NewsCurserAdapter mCursorAdapter;
	private ScrollOverListView mListView;
	private View mEmptyView;
	protected TextView titleView;
	private View viewBackBtn;

	/**
	 * 通知类型id, 逗号分隔, 用于拉取通知消息
	 */
	public static String getTypeIds() {
		StringBuilder sb = new StringBuilder();
		for (int type : NewsConstant.NOTIFY_TYPE_ARRAY) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(type);
		}
		return sb.toString();
	}

	private void checkEmpty() {
		mEmptyView.setVisibility(mCursorAdapter.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/** 取消所有通知消息的系统通知 */
	public static void cancelNotifyNotification() {
		NotificationManager nm = (NotificationManager) RenrenApplication
				.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
		for (int i = 0; i < NewsConstant.newsNotificationList.size(); i++) {
			nm.cancel(NewsConstant.newsNotificationList.get(i));
		}
		NewsConstant.newsNotificationList.removeAllElements();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_fragment_root);
		getSupportLoaderManager().initLoader(0, null, this);
		initView();
		cancelNotifyNotification();
	}

	private void initView() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setTitleBarListener(this);
		mListView = (ScrollOverListView) findViewById(R.id.pullDownListView);
		mListView.setOnPullDownListener(this);
		mListView.setItemsCanFocus(true);
		mListView.setDivider(null);
		mCursorAdapter = new NewsCurserAdapter(this, null, true, mHandler, this);
		mListView.setAdapter(mCursorAdapter);
		mListView.setOnScrollListener(new ListViewScrollListener(mCursorAdapter));
		mEmptyView = findViewById(R.id.newsframe_empty_view);
		mEmptyView.setVisibility(View.GONE);
	}

	@Override
	public void finish() {
		super.finish();
		LocalNewsHelper.getInstance().readAllNotifyNews();
	}

	/**
	 * 长按删除/忽略, 单击删除; msg.obj 为 NotificationInfo
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			NotificationInfo i;
			switch (msg.what) {
			case R.id.on_long_click_delete:
				i = (NotificationInfo) msg.obj;
				LocalNewsHelper.getInstance().clearNewsByNewsId(i.getItem(), true);
				break;
			case R.id.on_long_click_ingore:
				i = (NotificationInfo) msg.obj;
				LocalNewsHelper.getInstance().clearNewsByNewsId(i.getItem(), false);
				break;
			case 2:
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
		if (viewBackBtn == null) {
			viewBackBtn = TitleBarUtils.createBackButton(context);
			viewBackBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NotifyNewsFragment.this.finish();
				}
			});
		}
		return viewBackBtn;
	}

	@Override
	public View getMiddleView(Context context, ViewGroup thiz) {
		if (titleView == null) {
			titleView = TitleBarUtils.createTitleView(context);
			titleView.setText("通知");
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

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		if (cursor != null) {
			cursor.setNotificationUri(getContentResolver(), NotifyNewsModel.getInstance().getUri());
		}
		mCursorAdapter.swapCursor(cursor);
		if (hasMore) {
			mListView.setShowFooter();
		} else {
			mListView.setHideFooter();
		}
		checkEmpty();
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		mCursorAdapter.swapCursor(null);
	}

	@Override
	public void onRefresh() {
		Methods.logDebug(null, TAG, "onRefresh");
	}

	@Override
	public void onMore() {
		Methods.logDebug(null, TAG, "onMore");
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return new CursorLoader(this, NotifyNewsModel.getInstance().getUri(), projection, null, null,
				"time DESC");
	}
}

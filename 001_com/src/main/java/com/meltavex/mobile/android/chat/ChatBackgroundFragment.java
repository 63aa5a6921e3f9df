/*
 * Hosts the chat background picker: a grid of a default entry plus recommended backgrounds, and a
 * gallery button for a custom image. onCreate builds the options dialog and fetches the
 * recommended list from the server once a day has passed since the last fetch. onViewCreated then
 * loads the session's current background and the stored recommendations from the database into
 * recommendItems. Tapping an item either downloads it through DownloadBackgroundManager or opens
 * the dialog, whose choice goes through applyBackground. Helper classes in the package read and
 * write the package-private fields here, such as sessionId, currentBackgroundPath,
 * recommendAdapter, downloadingTasks and optionsDialog.
 */
package com.meltavex.mobile.android.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.view.GroupMembersGridView;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.FileUtils;
import com.meltavex.mobile.utils.Md5;
import com.meltavex.mobile.utils.ViewMapUtil;
import com.meltavex.mobile.utils.ViewMapping;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天背景设置页面
 */
@ViewMapping(R.layout.chat_background_fragment)
public class ChatBackgroundFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {

	private static int GRID_COLUMNS = 16;

	@ViewMapping(R.id.grid)
	private GroupMembersGridView mGridView;

	/** 相册请求码 */
	private static int REQUEST_PICK_PHOTO = 101;

	/** 背景的本地存储路径 */
	public static String backgroundDir = Methods.getStorageDirPath("background");

	/** 正在下载的背景 */
	List<DownloadBackgroundBaseInfo> downloadingTasks = new ArrayList<DownloadBackgroundBaseInfo>();

	/** 当前应用背景 */
	String currentBackgroundPath = "";

	/** 当前页面选择的会话 */
	long sessionId = -1;

	/** 背景选项菜单 */
	RenrenConceptDialog optionsDialog;

	/** 推荐的背景列表 */
	RecommendBgGridAdapter recommendAdapter;

	/** 推荐背景列表数据 */
	List<RecommendBgItem> recommendItems = new ArrayList<RecommendBgItem>();

	/** 下载背景管理器 */
	DownloadBackgroundManager downloadManager;

	/**
	 * Holds the item the options dialog will act on and the dialog's click listener. It is created
	 * in onCreate before the dialog is built.
	 */
	DialogEvent dialogEvent;

	/** 推荐列表刷新间隔为一天 */
	private static Long refreshIntervalMillis = 1000 * 60 * 60 * 24L;

	@Override
	public View getMiddleView(Context context, ViewGroup parent) {
		TextView middleView = TitleBarUtils.getTitleView(context);
		middleView.setText(getResources().getString(R.string.add_friend));
		return middleView;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 101 is the one GalleryPickClickListener uses. A cancelled pick or any other
		// request falls through without closing the page.
		if (requestCode == REQUEST_PICK_PHOTO && resultCode == Activity.RESULT_OK) {
			// With no result data the page stays open and nothing is written.
			if (data == null) {
				return;
			}
			ArrayList<PhotoInfoModel> photos = data.getParcelableArrayListExtra("photo_info_list");
			boolean setAllSessions = data.getBooleanExtra("set_all_session_background", false);
			if (photos != null && photos.size() > 0) {
				long fromUid = Variables.user_id;
				// Only the first picked photo is used. It is copied into backgroundDir as MD5(user
				// id + source path).jpg, so picking the same source again targets the same file,
				// which is deleted first so the copy replaces it.
				String photoUrl = photos.get(0).filePath;
				String toMD5 = fromUid + photoUrl;
				String fileName = Md5.toMD5(toMD5);
				String filePath = backgroundDir + File.separator + fileName + ".jpg";
				File file = new File(filePath);
				if (file.exists()) {
					file.delete();
				}
				FileUtils.copyFile(photos.get(0).filePath, filePath);
				
				//与数据库相关，更新当前背景路径
				DBEvent.sendDbRequest(setAllSessions ? new UpdateAllSessionsBackgroundRequest(this, filePath)
						: new UpdateSessionBackgroundRequest(this, filePath));
				
			}
			//通知更新背景
			getActivity().sendBroadcast(new Intent("com.meltavex.mobile.chat.ChatContentFragment.update_chat_background"));
			// These steps also run when the result carried no photos, so the page closes in both
			// cases.
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a sessionId argument the page works on session -1, the same key the all-sessions
		// requests write to.
		if (args != null) {
			sessionId = args.getLong("sessionId", -1);
		}
		// dialogEvent must exist before the builder runs, because its itemClickListener is handed
		// to setItems.
		dialogEvent = new DialogEvent(this);
		RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(
				getActivity());
		builder.setTitle(getResources().getString(R.string.chat_detail_group_photo))
				.setItems(getResources().getStringArray(R.array.chat_background_dialog_items),
								dialogEvent.itemClickListener);
		optionsDialog = builder.create();
		downloadManager = DownloadBackgroundManager.getInstance();
		// Example: if the last fetch was 23 hours ago, isRefreshDue is false and the grid shows
		// only stored rows. At 24 hours or more, the list is requested again.
		boolean isRefreshDue = isRefreshDue();
		// 获取推荐的背景
		if (isRefreshDue) {
			loadRecommendBackgrounds();
		}
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) ViewMapUtil.inflateView(this, inflater, null);
		initProgressBar(rootView);
		// A default entry marked in use is added before any data loads, so the grid has something
		// to show until LoadBackgroundsRequest replaces the list.
		RecommendBgItem item = new RecommendBgItem("", "", true, true, true);
		recommendItems.add(item);
		recommendAdapter = new RecommendBgGridAdapter(this, getActivity());
		recommendAdapter.setData(recommendItems);
		mGridView.setAdapter(recommendAdapter);
		mGridView.setOnItemClickListener(this);
		rootView.findViewById(R.id.bg1).setOnClickListener(new GalleryPickClickListener(this));
		return rootView;
	}

	@Override
	public void onDestroy() {
		//清除
		if (optionsDialog != null && optionsDialog.isShowing()) {
			optionsDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The ViewHolder comes from the clicked cell, so download callbacks update that cell.
		ViewHolder mHolder = (ViewHolder) view.getTag();
		RecommendBgItem item = (RecommendBgItem) recommendAdapter
				.getItem(position);
		// The default entry needs no download, so its options open at once.
		if (item.isDefault) {
			dialogEvent.selectedItem = item;
			optionsDialog.show();
			return;
		}
		// An item missing from disk or flagged as downloading takes the download path. An item
		// already on disk opens the options dialog.
		if (!item.isExistLocally() || item.downloading) {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				// The task is keyed by the item's bgId as url, the same value getView matches
				// against the manager's downloadTasks, and saves to the item's savePath.
				DownloadBackgroundBaseInfo task = new DownloadBackgroundBaseInfo();
				task.url = item.getBgId();
				task.filePath = item.getSavePath();
				// When the task is already downloading, no task is recorded or started.
				if (downloadManager.isDownloading(task)) {
					return;
				}

				// The task stays in downloadingTasks until a listener callback removes it. Passing
				// true asks for the options dialog to open when the download completes.
				downloadingTasks.add(task);
				//开始下载，弹出选择设为会话背景还是全局背景的对话框
				downloadManager.download(task,
						createDownloadListener(mHolder, item, true), false);
			} else {
				// Without mounted external storage no download starts and only a toast is shown.
				Methods.showToast(RenrenApplication.getContext().getString(
						R.string.send_image_nosdcard), false);
			}
		} else {
			dialogEvent.selectedItem = item;
			optionsDialog.show();
		}
	}

	@Override
	public void onPause() {
		// The dialog is dismissed when the page pauses or is destroyed, so it is not left showing
		// over a window that is going away.
		if (optionsDialog != null && optionsDialog.isShowing()) {
			optionsDialog.dismiss();
		}
		super.onPause();
	}

	@Override
	public void onViewCreated(View rootView, Bundle savedInstanceState) {
		// Loads from the database on every view creation, so returning to the page rebuilds
		// recommendItems from the stored rows.
		loadData();
	}

	final void loadData() {
		// RecommendListResponse also calls this after saving a fresh list, so the grid picks up
		// new rows.
		DBEvent.sendDbRequest(new LoadBackgroundsRequest(this));
	}

	private void loadRecommendBackgrounds() {
		RecommendListResponse response = new RecommendListResponse(this);
		ServiceProvider.getChatBackground(response, false);
	}

	OnBackgroundDownloadListener createDownloadListener(
			final ViewHolder holder, final RecommendBgItem item,
			final boolean showOptionsAfterDownloaded) {
		// showOptionsAfterDownloaded is true for taps in onItemClick. It is false when getView
		// reattaches a listener to a running task.
		return new DownloadListener(this, holder, item, showOptionsAfterDownloaded);
	}

	void applyBackground(final RecommendBgItem item, final boolean setAllSessions) {
		// The dialog passes false for the current session and true for all sessions.
		DBEvent.sendDbRequest(new ApplyBackgroundRequest(this, item, setAllSessions));
	}

	public static boolean fileExists(String path) {
		// Example: a 1024-byte file fails the check while a 1025-byte file passes. A directory
		// never passes.
		File file = new File(path);
		/**文件必须大于1kb*/
		return file.exists() && file.isFile() && file.length() > 1024;
	}

	private static boolean isRefreshDue() {
		// refreshIntervalMillis is 24 × 60 × 60 × 1000 = 86,400,000 ms.
		Long currentTimeMillis = System.currentTimeMillis();
		Long lastTimeMillis = SettingManager.getInstance().getRecommendBgFetchTime();
		return currentTimeMillis - lastTimeMillis >= refreshIntervalMillis;
	}

	/**
	 * Same as show, but the request code is always 1001.
	 */
	public static void start(Context context, long sessionId, int adapterMode) {
		Bundle args = new Bundle();
		args.putLong("sessionId", sessionId);
		TerminalIAcitvity.showForResult(context, ChatBackgroundFragment.class, args, 1001);
	}

	/** Opens the background picker for sessionId; the result comes back under requestCode. */
	public static void show(Context context, long sessionId, int requestCode) {
		Bundle args = new Bundle();
		args.putLong("sessionId", sessionId);
		TerminalIAcitvity.showForResult(context, ChatBackgroundFragment.class, args, requestCode);
	}

}

/*
 * Shows one album as a scrollable grid of square thumbnails under a cover header, with a comment,
 * like and share bar and a menu of album actions. The static launchers pack album data into Intent
 * extras; onCreate rebuilds one PicsDataHolder from them or from saved state, and every method
 * reads and updates that holder. If the photo ids are unknown, the first page is requested;
 * otherwise the given photos show at once and only album info is fetched. Network callbacks update
 * the holder and post view work through runOnUiThread. Further pages of 15 are fetched as the grid
 * reaches its top or bottom, and ImageAdapter keeps its own copies of the lists in grid order.
 */
package com.meltavex.mobile.android.photo;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.FeedShareDialog;
import com.meltavex.mobile.android.dao.MiniPublisherDraftDAO;
import com.meltavex.mobile.android.img.ImageController;
import com.meltavex.mobile.android.img.ImageLoader;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.like.LikeData;
import com.meltavex.mobile.android.like.LikeDataImpl;
import com.meltavex.mobile.android.like.LikeHelper;
import com.meltavex.mobile.android.like.LikeJsonParser;
import com.meltavex.mobile.android.like.LikeManager;
import com.meltavex.mobile.android.like.LikeOnTouchListener;
import com.meltavex.mobile.android.like.MiniLikeUpdater;
import com.meltavex.mobile.android.login.utils.BindPhoneUtils;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherView;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.messagecenter.Utils;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.mobile.android.newsfeed.xiang.XiangModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangPhotoInfo;
import com.meltavex.mobile.android.newsfeed.xiang.XiangShareAlbumModel;
import com.meltavex.mobile.android.photo.model.PicsDataHolder;
import com.meltavex.mobile.android.publisher.ShareModel;
import com.meltavex.mobile.android.queue.BaseRequest;
import com.meltavex.mobile.android.queue.BaseRequestModel;
import com.meltavex.mobile.android.queue.QueueCommend;
import com.meltavex.mobile.android.queue.ShareRequestModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.StatisticsLog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.HeaderGridView;
import com.meltavex.mobile.android.view.IconImageView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The extras written by startWithFromType and startWithDataHolder and the keys read by
 * initFromIntent and restoreState must stay in step, because this screen reads its album only from
 * them.
 */
public class PhotosNew extends BaseActivity {
	private static final String TAG = "PhotosNew";
	/**
	 * Sent when either launcher starts this screen for a result, and checked in onActivityResult
	 * when the photo viewer returns an updated holder.
	 */
	public static final int REQUEST_CODE_PHOTO = 1;
	/**
	 * Keys of the optional voice object inside each photo of a page response, read in
	 * handlePhotosResponse.
	 */
	public static final String KEY_VOICE = "voice";
	public static final String KEY_VOICE_ID = "voice_id";
	public static final String KEY_VOICE_URL = "voice_url";
	public static final String KEY_VOICE_LENGTH = "voice_length";
	public static final String KEY_VOICE_COUNT = "voice_count";
	public static final String KEY_VOICE_SIZE = "voice_size";
	public static final String KEY_VOICE_RATE = "voice_rate";
	/**
	 * Same key the launchers use for the protection flag that initFromIntent reads.
	 */
	public static final String KEY_PASSWORD_PROTECTED = "passwordProtected";
	/**
	 * When this extra is present, initFromIntent uses it to replace the selected photo id of a
	 * holder passed in by startWithDataHolder.
	 */
	public static final String KEY_CURRENT_PID = "CurrentPid";
	/**
	 * initFromIntent compares the flag with the literal 1, so this constant and that literal must
	 * keep the same value.
	 */
	public static final int PASSWORD_PROTECTED = 1;
	public static final int PASSWORD_NOT_PROTECTED = 0;
	/**
	 * Match the from values that startWithFromType checks: 0 starts the screen plainly and 1
	 * starts it for a result; any other value starts nothing.
	 */
	public static final int FROM_FOR_RESULT = 1;
	public static final int FROM_NORMAL = 0;

	private HeaderGridView gridView;
	private LayoutInflater inflater;
	private PicsDataHolder dataHolder;
	/**
	 * Created once in initResponses. Each passes its own requestType to handlePhotosResponse: -1
	 * for the first page, 0 for a previous page and 1 for a next page.
	 */
	private INetResponse currentPageResponse, nextPageResponse, previousPageResponse, albumInfoResponse;
	private ImageAdapter imageAdapter;
	/**
	 * Set by requestPage before a request goes out and cleared when its response is handled, on
	 * both success and failure, so a second request for the same direction is dropped while one is
	 * pending.
	 */
	private boolean loadingPreviousPage = false, loadingNextPage = false;
	/**
	 * Stays -1 until initFromIntent or restoreState reads the flag; onSaveInstanceState stores it
	 * as is.
	 */
	private int passwordProtected = -1;
	
	/**
	 * Registered in onCreate and unregistered in onDestroy when it is set.
	 */
	BroadcastReceiver feedToTalkReceiver = null;

	private ProgressBar loadingView;
	/**
	 * Width and height in pixels of one square cell. onConfigurationChanged computes it from the
	 * screen width and column count, and bindView uses it for every thumbnail and its load size.
	 */
	private int itemSize;
	private ImageView backButton;
	private TextView titleView;
	private MiniPublisherView miniPublisherView;
	private MiniPublisherDraftDAO draftDao;
	private MiniPublisherMode miniPublisherMode;
	private View errorView;
	// 标题栏的容器区域	
	private ViewGroup titleLayout;
	
	// cover层的控件
	private AutoAttachRecyclingImageView coverImageView;
	/**
	 * Set from the coverUri extra or from the album info response; buildShareBundle uses it in
	 * place of the first large photo URL when it is set.
	 */
	private String coverUrl;
	
	/**
	 * True when the album id is 0 after the intent is read. requestPhotos then does not batch the
	 * album info request, and currentPageResponse requests album info only after the first page
	 * has filled in the album id.
	 */
	private boolean noAlbumId; 

	/**
	 * Position the server reports for the requested photo; handlePhotosResponse turns it into the
	 * page number the grid starts from.
	 */
	private int photoIndex;
	
	private boolean resumeFlag = false;
	/**
	 * 判断是否已经获取过图片，只有获取过图片，用户才可分享、评论
	 */
	private boolean photosLoaded = false;
	//屏幕旋转保存当前位置
	private int scrollPosition = 0;
	
	/**
	 * Used only to run the delayed publisher visibility check.
	 */
	private Handler uiHandler = new Handler();
	/**
	 * 评论次数
	 */
	protected int commentCount = -1;	
	/**
	 * 分享次数
	 */
	protected int shareCount = -1;
	/**
	 * 专辑类型
	 */
	protected int albumType = 0;
	/**
	 * Replaced with parsed like data when album info arrives, and handed to the like updater and
	 * to the comment screen.
	 */
	protected LikeData likeData = null;

	/**
	 * True while handlePhotosResponse runs; bindPhotoClick ignores taps during that time so the
	 * holder is not handed on while its lists change.
	 */
	private boolean requesting = false; // 调用service 时候 锁住 true 表示尚未返回数据
	/**
	 * -1 means the server sent no parent_id; otherwise getAlbumId returns this id in place of the
	 * holder's album id.
	 */
	private long parentAlbumId = -1;
	/**
	 * Runs checkPublisherVisibility after scheduleVisibilityCheck's delay.
	 */
	private Runnable visibilityCheckRunnable = new Runnable() {
		public void run() {
			checkPublisherVisibility();
		}
	};

	/**
	 * Focus is requested first so that setSelection(0) moves the grid back to its first position.
	 */
	private void scrollToTop() {
		if (gridView != null) {
			gridView.requestFocus();
			gridView.setSelection(0);
		}
	}

	/**
	 * Shares the album as a link for accounts that Utils.isSeeWorldAccount matches. The link comes
	 * from a formatted string resource filled with uid then aid, and the first large URL is the
	 * image, so data.largeUrls must not be empty. A null message is sent as an empty string.
	 */
	public void shareSeeWorldAlbum(String str,long aid,long uid,PicsDataHolder data) {
		String shareUrl=String.format(getResources().getString(R.string.see_world_account_album_url),uid,aid);
		INetResponse response=new INetResponse() {
			public void response(INetRequest req, JsonValue jsonData, Throwable error) {
				if (jsonData instanceof JsonObject) {
					JsonObject jo = (JsonObject) jsonData;
					if (Methods.noError(req, jo)) {
						// A result of 1 shows the success toast and any other result shows the
						// failure toast; a response that fails Methods.noError or is not a JSON
						// object shows neither.
						long result=jo.getNum("result");
						if(1==result){
							runOnUiThread(new Runnable() {
								public void run() {
									Methods.showToast(RenrenApplication
											.getContext()
											.getResources()
											.getString(
													R.string.minisite_share_activity_success),
											true);

								}
							});
						}else{
							runOnUiThread(new Runnable() {
								public void run() {
									Methods.showToast(RenrenApplication
											.getContext()
											.getResources()
											.getString(
													R.string.minisite_share_activity_failed),
											true);
								}
							});
						}
					}
				}
			}
		};
		// The description is built from photoCount, so an album of 12 photos is shared with 12 in
		// its caption.
		ServiceProvider.shareLink(data.albumName, "共"+data.photoCount+"张图片",shareUrl, 0, data.largeUrls.get(0), str==null?"":str, response);		
	}

	/**
	 * The first call creates the adapter, marks photos as loaded so that sharing, collecting and
	 * comments are allowed, and installs the paging listener. Later calls pass the lists to
	 * ImageAdapter.setData with the same type, which replaces for -1, prepends for 0 and appends
	 * for 1.
	 */
	private void updateAdapter(final List<Long> pids, final List<String> headUrls,
			final List<String> largeUrls, final List<Long> voiceId,
			final List<String> voiceUrl, final int type) {
		if (imageAdapter == null) {
			photosLoaded = true; // 更新一次图片 便允许分享
			imageAdapter = new ImageAdapter();
			imageAdapter.setData(pids, headUrls, largeUrls, voiceId, voiceUrl, type);
			gridView.setAdapter(imageAdapter);
			gridView.setPageListener(new HeaderGridView.PageListener() {
				public void onReachTop() {

					// Fetches the page before pageNo, but only when pageNo is set and above 1 and
					// the first visible cell is within the first 7. For example, with pages 3 to 4
					// loaded, reaching the top requests page 2.
					if (needsPreviousPage(gridView.getFirstVisiblePosition())&&dataHolder.pageNo!=0) { // 如果需要获取更多照片
						if (hasPreviousPage(dataHolder.pageNo)
								&& gridView.getFirstVisiblePosition() < 7) {

							requestPage(0);
						}
					}
				}

				public void onReachBottom() {

					// Fetches the page after pageIndex while more photos exist. With photoCount 40
					// and pageIndex 2, 2 * 15 = 30 < 40 so page 3 is requested; at pageIndex 3, 45
					// is not below 40 and nothing more is fetched.
					if (needsNextPage(gridView.getLastVisiblePosition())&&dataHolder.pageIndex!=0) {
						if (hasNextPage(dataHolder.pageIndex)) {
							requestPage(1);
						}
					}

				}
			});
		} else {
			imageAdapter.setData(pids, headUrls, largeUrls, voiceId, voiceUrl, type);
		}

		// Only a full replace (type -1) moves the grid to the photo whose id equals photoIdValue,
		// using its index in the holder's photoIds list.
		if (type == -1 && dataHolder.photoIdValue > 0 && dataHolder.photoIds != null) {
			for (int i = 0; i < dataHolder.photoIds.size(); i++) {

				// The Long entry is unboxed, so this compares id values, not object references.
				if (dataHolder.photoIds.get(i) == dataHolder.photoIdValue) {
					if (gridView.isInTouchMode()) {
						gridView.requestFocusFromTouch();
					} else {
						gridView.requestFocus();
					}
					gridView.setSelection(i);
					Log.d("aa", "selected ID = " + i);
					break;
				}
			}
		}
	}

	private void showTitle(String str) {
		String title = this.ellipsizeTitle(titleView, str);
		titleView.setText(title);
	}

	/**
	 * The click path first refuses with a toast when no page has loaded or when the album privacy
	 * is not 99, then copies the album into a ShareModel. The local Handler holds the share logic
	 * for a message whose obj is the user's text and whose arg2 is passed to shareResource.
	 */
	private void shareAlbum(final long uid, final long aid) {
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {

				// The message text becomes the share comment for both the link share and
				// shareResource.
				String selection = (String) msg.obj;
				int what = msg.arg2;
				QueueCommend.OnResponseListener response = new QueueCommend.OnResponseListener() {
					@Override
					public void onResponse(final BaseRequest request, final JsonValue jsonObject,
							final BaseRequestModel<?> model) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (jsonObject != null && jsonObject instanceof JsonObject) {
									JsonObject jo = (JsonObject) jsonObject;
									if (Methods.noError(request, jo)) {
										jo.getNum("result");
										// A ShareRequestModel with share type 1 updates neither
										// the count nor the toast.
										if ((model instanceof ShareRequestModel) && (((ShareRequestModel) model).getType3() == 1)) {
											return;
										}
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												Log.d("rr", "shareCunt before: " + miniPublisherMode.getShareCount());
												// The count is taken from the mode, not from the
												// field, so the bar shows one more than it last
												// showed.
												shareCount = miniPublisherMode.getShareCount() + 1;
												miniPublisherMode.setShareCount(shareCount);
											}
										});
										
										Methods.showToast(RenrenApplication
												.getContext()
												.getResources()
												.getString(
														R.string.minisite_share_activity_success),
												true);
									} else {
										if (Methods.isNetworkError(jo)) {
											Methods.showToastByNetworkError();
										}
										Methods.showToast(RenrenApplication
												.getContext()
												.getResources()
												.getString(
														R.string.minisite_share_activity_failed),
												true);
									}
								}
							}
						});
					}
				};

				String albumTitle = null;
				
				XiangModel xiangModel = null;

				
				// buildXiangModel returns null when the holder lacks photos or captions, and
				// albumTitle then stays null.
				xiangModel = buildXiangModel();
				if (xiangModel != null) {
					albumTitle = xiangModel.toJsonObject().toString();
				}

				// Accounts matched by Utils.isSeeWorldAccount share a link through
				// shareSeeWorldAlbum. Other albums go through shareResource with the model's JSON
				// as the title and the statistics from buildShareStatistics(0).
				if (Utils.isSeeWorldAccount(uid)) {
					shareSeeWorldAlbum(selection, aid, uid, dataHolder);

					Log.v("tester.xiangsss2:", dataHolder.albumName);
				} else {
					ServiceProvider.shareResource(albumTitle,
							aid, uid, 8, 0, selection, null,
							0, 0, what, null, false,
							response, buildShareStatistics(0));
					
				}
				// A positive message code builds an external share bundle, only for albums with
				// privacy 99. Codes 1 and 2 set share types 6 and 7, codes 4 to 8 set type 8 with
				// a target, and a code of 3 leaves only the from marker.
				if (msg.what > 0) {
					if (dataHolder != null && dataHolder.largeUrls != null && dataHolder.largeUrls.size() > 0) {
						if(dataHolder.privacy ==   99 )
						{
							Bundle data = buildShareBundle();
							if (msg.what == 1) {
								data.putInt("share_type", 6);
							} else if (msg.what == 2) {
								data.putInt("share_type", 7);
							} else if (msg.what == 4) {
								data.putInt("share_type", 8);
								data.putString("share_to", "wx_wb");
							} else if (msg.what == 5) {
								data.putInt("share_type", 8);
								data.putString("share_to", "qq");
							} else if (msg.what == 6) {
								data.putInt("share_type", 8);
								data.putString("share_to", "wx_qq");
							} else if (msg.what == 7) {
								data.putInt("share_type", 8);
								data.putString("share_to", "qq_wb");
							} else if (msg.what == 8) {
								data.putInt("share_type", 8);
								data.putString("share_to", "wx_wb_qq");
							}
							
							data.putString("from", "fxfb");
						}else
						{
							Methods.showToast(R.string.privacy_content_share_hint, false);
						}
					}
				}
			}// end handleMessage
		};
		// Both guards run before the model is built, so an album whose page never loaded or whose
		// privacy is not 99 ends with a toast.
		if(!photosLoaded){
			Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.no_content_or_delete), false);
			return;
		}
		if(dataHolder.privacy !=   99 )
		{
			Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.AlbumCommentFragment_java_2) ,true);
			return;
		}
		ShareModel model = new ShareModel();
		// The ArrayList constructor copies the URLs, so later pages appended to the holder do not
		// change the model's list.
		model.photoList =  dataHolder.largeUrls == null ? null : new ArrayList<String>(dataHolder.largeUrls);
		model.photoCount = dataHolder.photoCount;		
		model.title = dataHolder.albumName;
	}

	/**
	 * Same as start with no share counts, like data or album privacy, from the current activity
	 * when context is not one.
	 */
	public static void startPhotosActivity(android.content.Context context,
			long uid, String userName, long aid, long picId, String albumName, long[] pids,
			String[] imageHeadUrls, String[] imageLargeUrls, String[] pidsDesc, int[] commentsCount,
			int passwordProtected, String password, int from, int photosCount, int visible) {
		BaseActivity activity = context instanceof BaseActivity ? (BaseActivity) context
				: com.meltavex.mobile.android.service.VarComponent.getCurrentActivity();
		start(activity, uid, userName, aid, picId, albumName, pids, imageHeadUrls, imageLargeUrls,
				pidsDesc, commentsCount, null, null, passwordProtected, password, from, photosCount,
				visible, 0);
	}

	/**
	 * Forwards to startWithFromType with photosFromType 0 and no cover URI.
	 */
	public static void start(final BaseActivity activity,
			final long uid, final String userName, final long aid,
			final long picId, final String albumName, long[] pids,
			String[] imageHeadUrls, String[] imageLargeUrls,
			String[] pidsDesc, int[] commentsCount,int[] shareCount,LikeData[] likeDatas,
			int passwordProtected, String password, int from, int photosCount,
			int visible,int privacy) {
		startWithFromType(activity, uid, userName, aid, picId, albumName, pids,
				imageHeadUrls, imageLargeUrls, pidsDesc, commentsCount, shareCount ,likeDatas, passwordProtected,
				password, from, photosCount, visible, 0, privacy, null);

	}

	/**
	 * Same as startWithFromType with no album privacy (0) and no cover.
	 */
	public static void openAlbum(BaseActivity activity,
			long uid, String userName, long aid,
			long picId, String albumName, long[] pids,
			String[] imageHeadUrls, String[] imageLargeUrls,
			String[] pidsDesc, int[] commentsCount, int[] shareCounts, LikeData[] likeDatas,
			int passwordProtected, String password, int from, int photosCount,
			int visible, int photosFromType) {
		// Forwards privacy as 0 and no cover URI, but keeps the caller's photosFromType, which
		// decides in initPublisherMenu whether the view-owner item appears.
		startWithFromType(activity, uid, userName, aid, picId, albumName, pids,
				imageHeadUrls, imageLargeUrls, pidsDesc, commentsCount, shareCounts, likeDatas,
				passwordProtected, password, from, photosCount, visible, photosFromType, 0, null);
	}

	/**
	 * Single point where the array-based launchers build the Intent. No active_from_second key is
	 * written, so initFromIntent takes its array branch. The voice arrays are not written either,
	 * so the holder starts with no voice data until pages arrive.
	 */
	public static void startWithFromType(BaseActivity activity,
			final long uid, final String userName, final long aid,
			final long picId, final String albumName, final long[] pids,
			final String[] imageHeadUrls, final String[] imageLargeUrls,
			final String[] pidsDesc, final int[] commentsCount
			, int[] shareCounts, final LikeData[] likeDatas,final int passwordProtected,
			final String password, final int from,final int photosCount,
			final int visible, int photosFromType,final int privacy, String uri) {

		// A null user name is stored as an empty string, so the holder never starts with a null
		// name from this path.
		final String _userName = userName == null ? "" : userName;
		Intent intent = new Intent(activity, PhotosNew.class);

		// 将数据放入intent
		Bundle bundle = new Bundle();
		bundle.putLong("uid", uid);
		bundle.putString("userName", _userName);
		bundle.putLong("aid", aid);
		bundle.putString("albumName", albumName);
		bundle.putLongArray("pids", pids);
		bundle.putStringArray("image_head_urls", imageHeadUrls);
		bundle.putStringArray("image_large_urls", imageLargeUrls);
		bundle.putStringArray("pidsDesc", pidsDesc);
		bundle.putIntArray("commentsCount", commentsCount);
		bundle.putIntArray("shareCount",shareCounts);
		// putParcelableArray needs Parcelable elements; initFromIntent reads the array back as
		// LikeDataImpl[].
		bundle.putParcelableArray("likeDatas", LikeHelper.toLikeDataImplArray(likeDatas));
		bundle.putString("password", password);
		bundle.putLong("picId", picId);
		bundle.putInt("from", from);
		bundle.putInt("photos_count", photosCount);
		bundle.putInt("visible", visible);
		bundle.putInt("photosFromType", photosFromType);
		// The password is kept by initFromIntent only when this flag is 1 and uid is not the
		// signed-in user; otherwise the holder gets an empty password.
		bundle.putInt("passwordProtected", passwordProtected);
		bundle.putInt("album_privacy", privacy);
		bundle.putString("coverUri", uri);		
		intent.putExtras(bundle);

		// The from value is also stored in the holder as fromType, and onSaveInstanceState saves
		// it as from.
		if (from == 0) {
			activity.startActivity(intent);
		} else if (from == 1) {
			activity.startActivityForResult(intent, REQUEST_CODE_PHOTO);
		}
	}

	/**
	 * Opens the album of a photo viewer that keeps its photos as parallel arrays. The voice arrays
	 * are not passed on: this screen reads each photo's voice (KEY_VOICE_*) with the album it loads.
	 */
	public static void show(BaseActivity activity,
			long uid, String userName, long aid,
			long picId, String albumName, long[] pids,
			String[] imageHeadUrls, String[] imageLargeUrls,
			String[] pidsDesc, int[] commentsCount,
			int passwordProtected, String password, int from, int photosCount,
			int visible, long[] voiceIds, int[] voicePlayCounts, String[] voiceUrls,
			int[] voiceLengths, int[] voiceSizes, int[] voiceRates) {
		show(activity, uid, userName, aid, picId, albumName, pids, imageHeadUrls, imageLargeUrls,
				pidsDesc, commentsCount, passwordProtected, password, from, photosCount, visible);
	}

	/** Opens the album of the photos a holder keeps, with picId selected. */
	public static void show(BaseActivity activity, PicsDataHolder holder,
			int passwordProtected, int from, long picId) {
		// Converts the holder's lists with the helpers below and passes the holder's own privacy,
		// so no field is lost except the voice lists and the lists that show does not take.
		LikeData[] likeDatas = holder.likeDataList == null ? null
				: holder.likeDataList.toArray(new LikeData[holder.likeDataList.size()]);
		// Goes through the full show overload, which reaches startWithFromType through showAlbum
		// and start.
		show(activity, holder.userId, holder.userName, holder.albumIdValue, picId, holder.albumName,
				toLongArray(holder.photoIds), toStringArray(holder.headUrls),
				toStringArray(holder.largeUrls), toStringArray(holder.photoDescs),
				toIntArray(holder.commentCounts), toIntArray(holder.shareCounts), likeDatas,
				passwordProtected, holder.password, from, holder.photoCount, holder.visibleLevel,
				holder.privacy);
	}

	/** A list as an array; null stays null, a null entry becomes 0. */
	static long[] toLongArray(java.util.List<Long> list) {
		if (list == null) {
			return null;
		}
		long[] array = new long[list.size()];
		// Each slot is unboxed in turn; for example [5, null, 7] becomes {5, 0, 7}.
		for (int i = 0; i < array.length; i++) {
			Long value = list.get(i);
			array[i] = value == null ? 0L : value.longValue();
		}
		return array;
	}

	/** A list as an array; null stays null, a null entry becomes 0. */
	static int[] toIntArray(java.util.List<Integer> list) {
		if (list == null) {
			return null;
		}
		int[] array = new int[list.size()];
		for (int i = 0; i < array.length; i++) {
			Integer value = list.get(i);
			array[i] = value == null ? 0 : value.intValue();
		}
		return array;
	}

	/** A list as an array; null stays null. */
	static String[] toStringArray(java.util.List<String> list) {
		// Entries are copied as they are, so a null entry stays null in the array.
		return list == null ? null : list.toArray(new String[list.size()]);
	}

	public static void showPhotos(BaseActivity activity,
			long uid, String userName, long aid,
			long picId, String albumName, long[] pids,
			String[] imageHeadUrls, String[] imageLargeUrls,
			String[] pidsDesc, int[] commentsCount, int[] shareCount, LikeData[] likeDatas,
			int passwordProtected, String password, int from, int photosCount,
			int visible, int privacy) {
		// Forwards to show, then showAlbum, start and startWithFromType, with photosFromType 0 and
		// no cover.
		show(activity, uid, userName, aid, picId, albumName, pids, imageHeadUrls, imageLargeUrls,
				pidsDesc, commentsCount, shareCount, likeDatas, passwordProtected, password, from,
				photosCount, visible, privacy);
	}

	/**
	 * For callers that have no share counts, likes or album privacy: those are left out of the
	 * screen's arguments (privacy as the 0 the screen reads when it is absent).
	 */
	public static void show(BaseActivity activity,
			long uid, String userName, long aid,
			long picId, String albumName, long[] pids,
			String[] imageHeadUrls, String[] imageLargeUrls,
			String[] pidsDesc, int[] commentsCount,
			int passwordProtected, String password, int from, int photosCount,
			int visible) {
		// Privacy 0 here is the same value that initFromIntent reads when album_privacy is absent.
		show(activity, uid, userName, aid, picId, albumName, pids, imageHeadUrls, imageLargeUrls,
				pidsDesc, commentsCount, null, null, passwordProtected, password, from,
				photosCount, visible, 0);
	}

	public static void show(BaseActivity activity,
			long uid, String userName, long aid,
			long picId, String albumName, long[] pids,
			String[] imageHeadUrls, String[] imageLargeUrls,
			String[] pidsDesc, int[] commentsCount, int[] shareCount, LikeData[] likeDatas,
			int passwordProtected, String password, int from, int photosCount,
			int visible, int privacy) {
		// Forwards unchanged to showAlbum.
		showAlbum(activity, uid, userName, aid, picId, albumName, pids, imageHeadUrls, imageLargeUrls,
				pidsDesc, commentsCount, shareCount, likeDatas, passwordProtected, password, from,
				photosCount, visible, privacy);
	}

	public static void showAlbum(BaseActivity activity,
			long uid, String userName, long aid,
			long picId, String albumName, long[] pids,
			String[] imageHeadUrls, String[] imageLargeUrls,
			String[] pidsDesc, int[] commentsCount, int[] shareCount, LikeData[] likeDatas,
			int passwordProtected, String password, int from, int photosCount,
			int visible, int privacy) {
		// Forwards to start, which adds photosFromType 0 and no cover URI.
		start(activity, uid, userName, aid, picId, albumName, pids, imageHeadUrls, imageLargeUrls,
				pidsDesc, commentsCount, shareCount, likeDatas, passwordProtected, password, from,
				photosCount, visible, privacy);
	}

	public static void showAlbum(BaseActivity activity,
			long uid, String userName, long aid,
			long picId, String albumName, long[] pids,
			String[] imageHeadUrls, String[] imageLargeUrls,
			String[] pidsDesc, int[] commentsCount, int[] shareCount, LikeData[] likeDatas,
			int passwordProtected, String password, int from, int photosCount,
			int visible, int privacy, String coverUri) {
		// The only overload in this chain that carries a cover URI; startWithCover passes it to
		// startWithFromType with photosFromType 0.
		startWithCover(activity, uid, userName, aid, picId, albumName, pids, imageHeadUrls,
				imageLargeUrls, pidsDesc, commentsCount, shareCount, likeDatas, passwordProtected,
				password, from, photosCount, visible, privacy, coverUri);
	}

	public static void startWithCover(BaseActivity activity,
			final long uid, final String userName, final long aid,
			final long picId, final String albumName, final long[] pids,
			String[] imageHeadUrls, String[] imageLargeUrls,
			String[] pidsDesc, int[] commentsCount,int[] shareCount,LikeData[] likeDatas,int passwordProtected,
			String password, int from,int photosCount, int visible,int privacy, String coverUri) {
		 
		// The cover URI becomes coverUrl in initFromIntent and is shown until album info replaces
		// it.
		startWithFromType(activity, uid, userName, aid, picId, albumName, pids,
				imageHeadUrls, imageLargeUrls, pidsDesc, commentsCount,shareCount,likeDatas,
				passwordProtected, password, from, photosCount, visible, 0, privacy, coverUri);
	}

	/**
	 * Adds the thumbnail quality setting to a statistics object under "other".
	 */
	private void appendImageQuality(JsonObject statusBundle) {
		
		// Load mode 3 maps to "big", 2 to "small" and 1 to "none"; any other mode adds no key.
		int option = ImageController.getInstance().getLoadMode();
		String value = null;
		if (3 == option) {
			value = "big";
		}else if (2 == option) {
			value = "small";
		}else if (1 == option) {
			value = "none";
		}
		
		if(value != null)
			statusBundle.put("other", value);
	}

	/**
	 * Hands the viewer's whole holder back to a new grid. Writing active_from_second is what makes
	 * initFromIntent use this holder, and its value becomes fromSecond.
	 */
	public static void startWithDataHolder(BaseActivity activity, 
			PicsDataHolder holder, int passwordProtected, int activeFromSecond,long pid) {
		Intent intent = new Intent(activity, PhotosNew.class);

		// 将数据放入intent
		Bundle bundle = new Bundle();
		bundle.putInt("active_from_second", activeFromSecond);
		// The holder travels as a Parcelable, so the new screen works on its own instance, not the
		// caller's object.
		bundle.putParcelable("pics_data_holder", holder);
		bundle.putInt("passwordProtected", passwordProtected);
		bundle.putLong("CurrentPid", pid);
		
		
		intent.putExtras(bundle);

		// A value of -1 starts plainly and 1 starts for a result; any other value starts nothing.
		// With 1, bindPhotoClick and onBackClick return the holder as this screen's result.
		if (activeFromSecond == -1) {
			activity.startActivity(intent);
		} else if (activeFromSecond == 1) {
			activity.startActivityForResult(intent, REQUEST_CODE_PHOTO);
		}
	}

	/**
	 * Adds the suffix "end" to the prefix, so "share-" becomes "share-end", and marks the action
	 * as a click.
	 */
	private void appendSource(JsonObject statusBundle, String preSource) {
		statusBundle.put("source", preSource + "end");
		statusBundle.put("action", "click");
	}

	/**
	 * Tags a comment as an emotion comment or a plain one for statistics, then adds the image
	 * quality.
	 */
	protected JsonObject buildCommentStatistics(String content) {
		JsonObject jsonObject = new JsonObject();
		int ami = Methods.getEmotionIndex(content);
		// Takes the tail from the index Methods.getEmotionIndex returns; content must not be null
		// and the index must lie within it, or substring throws.
		String ecId = content.substring(ami);
		String source = null;
		// An emotion code gives the source "ecomment-end" and anything else gives "comment-end".
		if(Methods.isEmotionCode(ecId)){
			source = "ecomment-";
		}
		else{
			//普通评论
			source = "comment-";
		}
		appendSource(jsonObject, source);
		appendImageQuality(jsonObject);
		return jsonObject;
	}

	private void checkPublisherVisibility() {
		if (miniPublisherView != null) {
			miniPublisherView.getVisibility();
		}
	}

	/**
	 * Asks the server to change the album privacy; when the requested value equals the current
	 * one, no request is sent.
	 */
	private void changePrivacy(final int privacy) {
		INetResponse response = new INetResponse() {
			public void response(INetRequest req, JsonValue jsonData, Throwable error) {
				if (jsonData instanceof JsonObject) {
					JsonObject jo = (JsonObject) jsonData;
					if (Methods.noError(req, jo)) {
						int result = (int) jo.getNum("result");
						if (result == 1) {
							// The holder is updated only after the server reports result 1, so
							// later share and collect checks see the new value.
							dataHolder.privacy = privacy;
							Methods.showToast("权限已变更", false);
						} else {
							Methods.showToast("权限更新失败" + result, false);
						}
					} else {
						// Shows the server's own error_msg when the response fails
						// Methods.noError.
						Methods.showToast(jo.getString("error_msg"), false);
					}
				}
			}
		};
		if (privacy != dataHolder.privacy) {
			ServiceProvider.updateAlbumPrivacy(dataHolder.albumIdValue, dataHolder.userId, false, true, privacy, response);
		}
	}

	/**
	 * Removing the pending run first makes a burst of touches end in one check 1500 ms after the
	 * last touch, not in one check per touch.
	 */
	private void scheduleVisibilityCheck() {
		uiHandler.removeCallbacks(visibilityCheckRunnable);
		uiHandler.postDelayed(visibilityCheckRunnable, 1500L);
	}

	/**
	 * Adds the album to the user's favorites after the same two guards as sharing: at least one
	 * page loaded and privacy 99.
	 */
	private void collectAlbum(final long ownerId, final long albumId) {
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				// Only code 0 collects, and this method sends only code 0 with an empty note.
				if (msg.what == 0) {
					String selection = (String) msg.obj;
					QueueCommend.OnResponseListener response = new QueueCommend.OnResponseListener() {
						@Override
						public void onResponse(final BaseRequest request, final JsonValue jsonObject,
								BaseRequestModel<?> model) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (jsonObject != null && jsonObject instanceof JsonObject) {
										JsonObject jo = (JsonObject) jsonObject;
										// Only a network error produces a toast; success and other
										// errors are silent.
										if (!Methods.noError(request, jo) && Methods.isNetworkError(jo)) {
											Methods.showToastByNetworkError();
										}
									}
								}
							});
						}
					};
					// buildShareStatistics(1) tags the request with the source "collection-end".
					ServiceProvider.collectResource(albumId, ownerId, 0, 8, 1, selection, null, 0L, 0L, null, false,
							response, buildShareStatistics(1));
				}
			}
		};
		if(!photosLoaded){
			Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.no_content_or_delete), false);
			return;
		}
		if(dataHolder.privacy != 99)
		{
			Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.AlbumCommentFragment_java_3), true);
			return;
		}
		// sendMessage posts the message to the handler's queue, so the collect request goes out
		// after this click handler returns.
		Message message = handler.obtainMessage();
		message.what = 0;
		message.obj = "";
		handler.sendMessage(message);
	}

	/**
	 * Album types 1 to 4 hide the privacy menu item. Type 0, the value before album info arrives,
	 * allows it.
	 */
	private boolean canChangePrivacy() {
		return albumType != 1 && albumType != 2 && albumType != 3 && albumType != 4;
	}

	/**
	 * Opens the album comment screen for the album from getAlbumId, so a parent album from the
	 * server wins.
	 */
	private void openComments() {
		// -100 is the visibleLevel that initFromIntent uses when the launcher sent no visible
		// value; in that case nothing happens and no toast is shown.
		if (dataHolder.visibleLevel == -100) {
			return;
		}
		if (!photosLoaded) {
			Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.no_content_or_delete), false);
			return;
		}
		Bundle data = new Bundle();
		data.putString("user_name", dataHolder.userName);
		data.putLong("uid", dataHolder.userId);
		data.putLong("source_id", getAlbumId());
		data.putString("album_name", dataHolder.albumName);
		data.putString("password", dataHolder.password);
		data.putBoolean("is_from_photosnew", true);
		// Only the Parcelable implementation can go into the bundle, so other LikeData types are
		// left out.
		if (likeData instanceof LikeDataImpl) {
			data.putParcelable("like", (LikeDataImpl) likeData);
		}
		TerminalIAcitvity.show(this, AlbumCommentFragment.class, data);
	}

	/**
	 * Builds a single-choice dialog whose items leave out the album's current privacy among 99, 0
	 * and -1, and sends the chosen value to changePrivacy.
	 */
	private View.OnClickListener getPrivacyClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final int privacy = dataHolder.privacy;
				// values lists the full order used when the current privacy is none of the three.
				// choice is a one-slot array so the item listener can change it from inside the
				// inner class.
				final int[] values = {99, 0, -1};
				// choice starts at 99, so confirming without picking an item sends 99, and
				// changePrivacy sends nothing when 99 is already the privacy.
				final int[] choice = {99, 0, -1};
				String[] items;
				// Each two-item list leaves out the current value; an unknown current value lists
				// all three in the order of values.
				if (privacy == 99) {
					items = new String[]{"仅互相关注", "自己可见"};
				} else if (privacy == 0) {
					items = new String[]{"公开", "自己可见"};
				} else if (privacy == -1) {
					items = new String[]{"公开", "仅互相关注"};
				} else {
					items = new String[]{"公开", "仅互相关注", "自己可见"};
				}
				// The constructor that takes a theme exists only from API 11, so older devices use
				// the default constructor.
				AlertDialog.Builder builder = Methods.isSdkAtLeast(11)
						? new AlertDialog.Builder(PhotosNew.this, 3)
						: new AlertDialog.Builder(PhotosNew.this);
				builder.setTitle("修改隐私")
						.setIcon(R.drawable.campus_publisher_camera)
						.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// 当前隐私不在选项中时，选项依次对应全部取值；否则选项中去掉了当前取值
								if (privacy != 99 && privacy != 0 && privacy != -1) {
									// The current value is not one of the three, so item positions
									// map straight onto values.
									choice[0] = values[which];
								} else if (which == 0) {
									// The two items are the remaining values in the order 99, 0,
									// -1. Traced: privacy 0 gives item 0 as 99 and item 1 as -1;
									// privacy 99 gives 0 and -1; privacy -1 gives 99 and 0.
									choice[0] = privacy == 99 ? 0 : 99;
								} else {
									choice[0] = privacy == -1 ? 0 : -1;
								}
							}
						})
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Sent only on confirm, after the dialog's choice is set.
								changePrivacy(choice[0]);
								dialog.dismiss();
							}
						})
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						})
						.create().show();
			}
		};
	}

	private View.OnClickListener getShareToAppClickListener() {
		return (view -> {onShareToAppClick(view);});
	}

	/**
	 * Common fields for sharing the album outside the app. The image is the cover URL when known,
	 * else the first large photo URL, which then must exist.
	 */
	private Bundle buildShareBundle() {
		Bundle data = new Bundle();

		data.putString("title", dataHolder.albumName);
		// coverUrl is set from the coverUri extra or from album info; before either, the first
		// large URL is used.
		String imgUrl = coverUrl != null?coverUrl: dataHolder.largeUrls.get(0);
		data.putString("img_url", imgUrl);
		data.putLong("onwerid", dataHolder.userId);
		data.putLong("source_id", dataHolder.albumIdValue);

		data.putString("type", "album");
		return data;
	}

	/**
	 * Packs the album into an XiangShareAlbumModel whose JSON shareAlbum sends as the share title.
	 * It returns null unless the holder has large URLs, a caption list and photo ids.
	 */
	private XiangModel buildXiangModel() {
		XiangModel xiangModel = null;

		XiangPhotoInfo xPhotoInfo = null;

		if (dataHolder != null && dataHolder.largeUrls != null && dataHolder.largeUrls.size() > 0) {
			// The arrays are sized from largeUrls, so photoIds must have at least as many entries.
			if (dataHolder.photoDescs != null && dataHolder.photoIds.size() > 0) {
				int size = dataHolder.largeUrls.size();
				String[] imageUrls = new String[size];
				long[] imagePids = new long[size];
				for (int i = 0; i < size; i++) {
					imageUrls[i] = dataHolder.largeUrls.get(i);
					imagePids[i] = dataHolder.photoIds.get(i);
				}
				
				int[] comment_counts = new int[size];
				int[] share_counts = new int[size];
				// Counts are copied only when both count lists match the URL count exactly. With 3
				// URLs, 3 comment counts and 2 share counts, every count is sent as 0.
				if(dataHolder.commentCounts != null && dataHolder.commentCounts.size() == size 
						&& dataHolder.shareCounts != null && dataHolder.shareCounts.size()==size){
					for(int i=0;i<size;i++){
						comment_counts[i] = dataHolder.commentCounts.get(i);
						share_counts[i] = dataHolder.shareCounts.get(i);
					}
				}else{
					for(int i=0;i<size;i++){
						comment_counts[i] = 0;
						share_counts[i] = 0;
					}
				}

				// Only the first photo's caption is passed as the album description.
				xPhotoInfo = new XiangPhotoInfo(imageUrls, imagePids, dataHolder.albumName,
						dataHolder.albumIdValue, dataHolder.photoDescs.get(0),comment_counts,share_counts);
				xiangModel = new XiangShareAlbumModel(0, dataHolder.userName, dataHolder.userId,	xPhotoInfo, null);
			}
		}
		
		return xiangModel;
	}

	/**
	 * True while pages 1..page hold fewer than photoCount photos; page is the last loaded page
	 * number.
	 */
	private boolean hasNextPage(int page) {
		return page * 15 < dataHolder.photoCount;
	}

	/**
	 * 是否有声音文件
	 * 
	 * @param voiceId
	 *            声音文件列表
	 * @param voiceUrl
	 *            播放地址列表
	 * @param position
	 *            待检测文件
	 */
	public static boolean hasVoice(List<Long> voiceId, List<String> voiceUrl,
			int position) {
		// A photo has a voice only when both lists reach position and both entries are present,
		// with a non-empty URL. Lists of size 2 with position 2 give false.
		return (null != voiceId && null != voiceUrl)
				&& (voiceId.size() > position && voiceUrl.size() > position)
				&& (null != voiceId.get(position))
				&& (null != voiceUrl.get(position))
				&& (!voiceUrl.get(position).equals(""));
	}

	/** Same rule for one photo's voice: an id and a non-empty URL. */
	public static boolean hasVoice(long voiceId, String voiceUrl) {
		// An id of 0 counts as no voice even when a URL is present.
		return voiceId != 0 && null != voiceUrl && !voiceUrl.equals("");
	}

	private boolean hasPreviousPage(int page) {

		// Page 1 is the first page, so only later pages have one before them.
		return page > 1;
	}

	/**
	 * Hides the bar with an animation; when the bar is already hidden nothing happens, so the
	 * animation does not play again.
	 */
	private void hidePublisher() {
		if (miniPublisherView != null && miniPublisherView.getVisibility() == View.VISIBLE) {
			
			miniPublisherView.setVisibility(View.GONE);
			miniPublisherView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.view_disappear));
		}
	}

	/**
	 * Builds the share menu each time the button is tapped, so the items reflect the album's
	 * current owner, privacy and type.
	 */
	private void initPublisherMenu() {
		miniPublisherView.initShareButton();
		miniPublisherView.getShareButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// LinkedHashMap keeps the items in insertion order. Items are keyed by their
				// label, so two items with the same text would become one.
				LinkedHashMap<String, View.OnClickListener> menuItems = new LinkedHashMap<String, View.OnClickListener>();
				menuItems.put(
						getResources().getString(R.string.vc_0_0_1_newsfeed_feed_to_talk), getFeedToTalkClickListener());
				// The share-to-app item is left out for accounts matched by
				// Utils.isSeeWorldAccount.
				if (!Utils.isSeeWorldAccount(dataHolder.userId)) {
					menuItems.put(getResources().getString(
							R.string.photo_share_to_app), getShareToAppClickListener());
				}
				
				
				// The privacy item appears only for the signed-in user's own album whose type
				// allows changes.
				if (dataHolder.userId == Variables.user_id && canChangePrivacy()) {
					menuItems.put(getResources().getString(R.string.change_privacy_right), getPrivacyClickListener());
				}				
				menuItems.put(getResources().getString(
						R.string.photo_user_action_favorites), getFavoritesClickListener());
				menuItems.put(getResources().getString(
						R.string.menu_return_top), getReturnTopClickListener());
				
				// photosFromType 1, which initFromIntent sets for accounts matched by
				// Utils.isSeeWorldAccount, hides the view-owner item.
				if(dataHolder.photosFromType != 1){
					menuItems.put(
							getResources().getString(R.string.share_blog_view_source_owner),
							getViewOwnerClickListener());
				}
				
				final String[] items;
				items = new String[menuItems.size()];
				// The label array is in the map's order, so a tapped position maps back to its
				// listener through its label.
				menuItems.keySet().toArray(items);
				final RenrenConceptDialog dialog = new RenrenConceptDialog.Builder(PhotosNew.this)
						.setItems(items,
								new AdapterView.OnItemClickListener() {

									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {
										// The bound check keeps a position outside the label array
										// from calling a listener.
										if (position < items.length) {
											(menuItems.get(items[position])).onClick(view);
										}
									}
								}).create();
				dialog.show();
			}
		});
	}

	private void initBackButton() {
		backButton.setOnClickListener((view -> {onBackClick(view);}));
	}

	/**
	 * Must run before any request, because requestPhotos and requestPage pass these fields as
	 * callbacks.
	 */
	private void initResponses() {
		currentPageResponse = new INetResponse() {
			public void response(INetRequest req, JsonValue jsonData, Throwable error) {
				handlePhotosResponse(req, jsonData, -1);
				// When the intent had no album id, album info is requested only after the first
				// page has been handled, since that page may supply album_id.
				if(noAlbumId) {
					requestAlbumInfo();
				}
			}
		};

		previousPageResponse = new INetResponse() {
			public void response(INetRequest req, JsonValue jsonData, Throwable error) {
				handlePhotosResponse(req, jsonData, 0);
			}
		};

		nextPageResponse = new INetResponse() {
			public void response(INetRequest req, JsonValue jsonData, Throwable error) {		 
				handlePhotosResponse(req, jsonData, 1);
			}
		};

		albumInfoResponse = new INetResponse() {
			public void response(INetRequest req, JsonValue jsonData, Throwable error) {
				// The response is cast to JsonObject without a type check.
				JsonObject jo = (JsonObject) jsonData ;
				if (Methods.noError(req, jo,dataHolder.privacy != 4 )) {

					// The counts and album type must be set before createMiniPublisherMode runs
					// below, because the new mode is built from them.
					commentCount = (int) jo.getNum("comment_count");
					shareCount = (int) jo.getNum("share_count");
					albumType = (int) jo.getNum("album_type");
					final String title = jo.getString("title");
					final String largeUrl = jo.getString("large_img");					
					// The cover uses the single-photo size derived from the album's large image,
					// and that URL is kept as coverUrl for sharing.
					final String headUrl =  NewsfeedImageHelper.getInstance()
						.getImageUrl(NewsfeedImageHelper.PhotoType.SINGLE_NOMAL, largeUrl);
					final LoadOptions op = NewsfeedImageHelper.createLoadOptions(0, 0);
					final LoadOptions options = new LoadOptions();
					options.animationForAsync = true;
					options.setRequestWebp(true);
					options.imageOnFail = R.drawable.group_bg_album_image;
					options.stubImage = R.drawable.vc_0_0_1_newsfeed_image_default;
					runOnUiThread(new Runnable() {								
						@Override
						public void run() {
							showTitle(title);
							coverImageView.loadImage(headUrl, op, null);							
						}
					});
					coverUrl = headUrl;					
					if(likeData == null){
						likeData = new LikeDataImpl();
					}
					
					// A response without sourceControl gives privacy 99.
					dataHolder.privacy = (int) jo.getNum("sourceControl", 99);
					dataHolder.albumType = albumType;
					JsonObject like = jo.getJsonObject("like");
					likeData = LikeJsonParser.parse(like,jo.getNum("user_id"));
					// The publisher mode is rebuilt off the UI thread and set on the view in a UI
					// runnable.
					miniPublisherMode = createMiniPublisherMode();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							miniPublisherView.setMiniPublisherMode(miniPublisherMode);						
						}
					});

				} else {
					int errorCode = (int) jo.getNum("error_code");
					// Error 20001 shows a dialog that cannot be dismissed by touching outside;
					// either the confirm button or dismissal closes the screen.
					if(errorCode == 20001){
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								final RenrenConceptDialog dialog = new RenrenConceptDialog.Builder(
										PhotosNew.this)
										.setTitle(NewsfeedUtils.getString(R.string.no_content_or_delete))
										.setPositiveButton(
												"确定",
												new View.OnClickListener() {

													public void onClick(View v) {
														finish();
													}
												})
										.create();
								dialog.setTouchOutsideCancelable(false);
								// isFinishing keeps a second finish call from running after the
								// confirm button has already finished the screen.
								dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
									
									@Override
									public void onDismiss(DialogInterface dialog) {
										if(!isFinishing()) finish();										
									}
								});
								dialog.show();
							}
						});
						
					}
				}
			}
		};
	}

	/**
	 * 初始化各控件
	 */
	private void initViews() {
		// Must run after setContentView and before showTitle and requests, since those use these
		// views.
		titleView = (TextView) findViewById(R.id.textview_title);
		errorView = findViewById(R.id.photos_error_view);
		loadingView = (ProgressBar) findViewById(R.id.progressbar_loading_photos);
		
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		gridView = (HeaderGridView) findViewById(R.id.photos_gridview);
		
		// The cover layout is added as a grid header here, before updateAdapter sets the adapter.
		View layout = View.inflate(this, R.layout.photos_new_cover_layout, null);
		coverImageView = (AutoAttachRecyclingImageView) layout.findViewById(R.id.album_cover);
		gridView.addHeaderView(layout);
		gridView.setVerticalFadingEdgeEnabled(false);
		// Any touch on the grid hides the publisher bar and restarts the delayed check. Returning
		// false lets the grid still scroll and handle clicks.
		gridView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				hidePublisher();
				scheduleVisibilityCheck();
				return false;
			}
		});	
		// Views moving to the scrap heap are passed to NewsfeedUtils.recycleView before the grid
		// reuses them.
		gridView.setRecyclerListener(new AbsListView.RecyclerListener() {
			@Override
			public void onMovedToScrapHeap(View view) {
				NewsfeedUtils.recycleView(view);				
			}
		});

		backButton = (ImageView) findViewById(R.id.button_back);
		titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
		// 编辑状态栏，评论、分享
		miniPublisherView = (MiniPublisherView) findViewById(R.id.layout_photo_minipubliser);
		miniPublisherView.findViewById(R.id.mini_publisher_input_btns).setBackgroundResource(R.drawable.mini_publisher_bg_bottombar);
		// The bar starts hidden and is set up once album info gives it a mode.
		miniPublisherView.setVisibility(View.GONE);
		miniPublisherView.setActivity(this);

		// initPublisherMenu needs miniPublisherView, so it runs after the view is found.
		initResponses();
		initPublisherMenu();
	}

	/**
	 * True only when both the head and the large URL lists are null or empty.
	 */
	private boolean hasNoImages() {
		boolean bool = false;
		if ( (dataHolder.headUrls != null && dataHolder.headUrls.size() > 0) || (dataHolder.largeUrls != null && dataHolder.largeUrls.size() > 0)) {
			bool = false;
		} else {
			bool = true;
		}
		return bool;
	}

	private boolean needsPreviousPage(int first) {
		// Compares the first visible position minus one page with the number of loaded ids; for
		// example first 3 and 30 ids gives -12 < 30.
		return first - 15 < dataHolder.photoIds.size();
	}

	private boolean needsNextPage( int last) {
		// True when a page beyond the last visible cell would pass the end of the loaded ids; for
		// example last 20 and 30 ids gives 35 > 30.
		return last + 15 > dataHolder.photoIds.size();
	}

	/**
	 * Prepares the external share of the album for a visitor or the owner, but only when at least
	 * one large URL is loaded.
	 */
	private void onShareToAppClick(View view) {
		if (dataHolder != null && dataHolder.largeUrls != null && dataHolder.largeUrls.size() > 0) {
			// Other users' albums must have privacy 99; the owner may share at any privacy.
			if(Variables.user_id != dataHolder.userId && dataHolder.privacy !=   99 )
			{
				Methods.showToast(R.string.privacy_content_share_hint, false);
				return;
			}
			Bundle data = buildShareBundle();
			data.putInt("privacyLevel",dataHolder.privacy);
			data.putString("from", "fxfb");
		}
	}

	/**
	 * When the screen was started for a result, the holder is returned with fromSecond set to -1
	 * so the caller treats it as normal again.
	 */
	private void onBackClick(View view) {
		if (dataHolder.fromSecond == 1) {
			Intent intent = new Intent();
			Bundle data = new Bundle();
			dataHolder.fromSecond = -1;
			data.putParcelable("pics_data_holder", dataHolder);
			intent.putExtras(data);
			setResult(RESULT_OK, intent);
		}
		// finish runs in both cases; the back key reaches this path through onKeyDown.
		finish();
	}

	/**
	 * Sets the title from the holder; called only while the title has fewer than 2 characters.
	 */
	private void updateTitle() {
		String userName = dataHolder.userName;
		titleView.setText(dataHolder.albumName);
		// Accounts matched by Utils.isSeeWorldAccount with a name of at least 2 characters show
		// the name plus a string resource; otherwise the album name is shown when it is not null.
		if (Utils.isSeeWorldAccount(dataHolder.userId)) {
			if (userName != null && userName.length() >= 2) {
				titleView.setText(dataHolder.userName + RenrenApplication.getContext().getResources().getString(R.string.PhotosNew_java_2));
			} else {
				String albumName = dataHolder.albumName;
				if (albumName != null)
					titleView.setText(albumName);
			}
		} else {
			String albumName = dataHolder.albumName;
			if (albumName != null)
				titleView.setText(albumName);

		}
	}

	/**
	 * Builds the owner bundles only when the owner id is non-zero and the name is non-empty.
	 */
	private void viewOwner() {
		if (dataHolder.userId != 0 && dataHolder.userName != null && !dataHolder.userName.equals("")) {
			Bundle data = new Bundle();
			data.putLong("uid", dataHolder.userId);
			data.putString("name", dataHolder.userName);
			Bundle killOtherIntent = new Bundle();
			killOtherIntent.putLong("uid", dataHolder.userId);
			killOtherIntent.putString("name", dataHolder.userName);
		}
	}

	/**
	 * Common handler for every page response. requestType -1 is the first page, 0 a page before
	 * the loaded range and 1 a page after it. pageNo keeps the first loaded page and pageIndex the
	 * last, and both move only on success.
	 */
	private void handlePhotosResponse(INetRequest req , Object Data , final int requestType) {
		// Set for the whole handling so that bindPhotoClick ignores taps while the holder changes.
		requesting = true ;
		JsonObject jo = (JsonObject) Data;

		if (Methods.noError(req , jo) ) {
			// The server sends index when the page was requested by photo id.
			if (jo.containsKey("index")) {
				photoIndex = (int) jo.getNum("index");
				Log.d("PhotosNew", "index = " + photoIndex);
			}

			if (jo.containsKey("user_name")) {

				dataHolder.userName = jo.getString("user_name");
			}
			dataHolder.albumName = jo.getString("album_name");

			// photoCount is the album total that hasNextPage tests against, not the size of this
			// page.
			dataHolder.photoCount = (int) jo.getNum("count");
			if (jo.containsKey("album_id"))
				dataHolder.albumIdValue = jo.getNum("album_id");
			// A response without visible gives 99.
			dataHolder.visibleLevel = (int) jo.getNum("visible", 99);

			if (jo.containsKey("parent_id")) {
				parentAlbumId = jo.getNum("parent_id");
			}

			// The counters move before the photo list is checked, so an empty page still counts as
			// loaded.
			if (requestType == 1) {
				dataHolder.pageIndex++;
			}
			if (requestType == 0) {
				dataHolder.pageNo--;
			}

			if (requestType == -1) {
				// The first page is the one that holds photoIndex: ceil(index / 15), with index 0
				// or less treated as 1. For example index 37 gives page 3, index 30 gives page 2,
				// and index 0 gives page 1.
				dataHolder.pageNo = pageCount(photoIndex > 0 ? photoIndex : 1, 15);
				dataHolder.pageIndex = dataHolder.pageNo;
			}

			// The title is refilled only when it has fewer than 2 characters, on the UI thread.
			if (titleView != null && titleView.getText().toString().length() < 2) {
				runOnUiThread(() -> {updateTitle();});
			}

			JsonArray jPics = jo.getJsonArray("photo_list");
			// An empty or missing photo list hides the spinner, still allows sharing, clears the
			// flag for this direction and returns without touching the adapter.
			if (jPics == null || jPics.size() == 0) {
				runOnUiThread(new Runnable() {
					public void run() {
						if(loadingView!=null){
							loadingView.startAnimation(AnimationUtils.loadAnimation(PhotosNew.this, R.anim.view_disappear));
							loadingView.setVisibility(View.GONE);
						}
						
					}
				});

				photosLoaded = true;
				if (requestType == 0) loadingPreviousPage = false;
				if (requestType == 1) loadingNextPage = false;
				requesting = false;
				return;
			}
			JsonObject[] jsons = new JsonObject[jPics.size()];
			jPics.copyInto(jsons);

			// The lists are prefilled to the page size so set(i) works, and fields a photo lacks
			// keep these defaults: 0, an empty string or a new LikeDataImpl.
			final List<Long> pids = Methods.createFilledList(jsons.length, (long)0);
			final List<Long> voiceId = Methods.createFilledList(jsons.length, (long)0);
			List<Integer> voiceCount = Methods.createFilledList(jsons.length, 0);
			final List<String> voiceUrl = Methods.createFilledList(jsons.length, "");
			List<Integer> voiceLength = Methods.createFilledList(jsons.length, 0);
			List<Integer> voiceSize = Methods.createFilledList(jsons.length, 0);
			List<Integer> voiceRate = Methods.createFilledList(jsons.length,0);
			List<LikeData> likedata = Methods.createFilledList(jsons.length, new LikeDataImpl());
			final List<String> headUrls = Methods.createFilledList(jsons.length, "");
			final List<String> largeUrls = Methods.createFilledList(jsons.length, "");
			List<Integer> viewCounts = Methods.createFilledList(jsons.length, 0);
			List<String> captions = Methods.createFilledList(jsons.length, "");
			List<Integer> commentsCount = Methods.createFilledList(jsons.length, 0);
			List<Integer> sharesCount = Methods.createFilledList(jsons.length, 0);
			List<String> pname = Methods.createFilledList(jsons.length, "");
			List<String> lbs_pid = Methods.createFilledList(jsons.length, "");
			List<Long> lbs_id = Methods.createFilledList(jsons.length, (long)0);
			List<String> lbs_location = Methods.createFilledList(jsons.length, "");
			List<Long> longitude = Methods.createFilledList(jsons.length, (long)0);
			List<Long> latitude = Methods.createFilledList(jsons.length, (long)0);
			List<Integer> privacies = Methods.createFilledList(jsons.length, 0);
			List<Integer> sourceControls = Methods.createFilledList(jsons.length, 0);
			List<Integer> widths = Methods.createFilledList(jsons.length, 0);
			List<Integer> heights = Methods.createFilledList(jsons.length, 0);
			// Load types below 3 use the small img_head thumbnail and higher types use img_main.
			final int maxSize = ImageLoader.getLoadType();

			// 第一次获取详情的时候更新用户的名字
			if (jsons.length > 0) {
				// The user name, avatar and album id come from the first photo only while the
				// holder lacks them.
				if (TextUtils.isEmpty(dataHolder.userName)) {
					if(jsons[0].containsKey("user_name"))dataHolder.userName = jsons[0].getString("user_name");
				}

				if (TextUtils.isEmpty(dataHolder.userHeadUrl)) {
					if(jsons[0].containsKey("user_head_url"))
						dataHolder.userHeadUrl = jsons[0].getString("user_head_url").trim();
				}

				if (dataHolder.albumIdValue <= 0 ) {
				   if(jsons[0].containsKey("album_id"))dataHolder.albumIdValue = jsons[0].getNum("album_id");
					
				}
			}

			for (int i = 0; i < jsons.length; i++) {
				pids.set(i, jsons[i].getNum("id"));

				// Only the grid thumbnail changes with the load type; the large URL is always
				// img_large.
				if (maxSize < 3) {
					headUrls.set(i, jsons[i].getString("img_head"));
				} else {

					headUrls.set(i, jsons[i].getString("img_main"));
				}

				largeUrls.set(i, jsons[i].getString("img_large"));
				widths.set(i, (int)jsons[i].getNum("img_large_width"));
				heights.set(i, (int)jsons[i].getNum("img_large_height"));

				captions.set(i, jsons[i].getString("caption"));
				commentsCount.set(i, (int) jsons[i].getNum("comment_count"));
				sharesCount.set(i, (int) jsons[i].getNum("share_count"));
				// Like data and privacy are parsed only when the photo has those objects;
				// otherwise the defaults stay.
				JsonObject like = jsons[i].getJsonObject("like");
				if(like != null)
					likedata.set(i, LikeJsonParser.parse(like, jsons[i].getNum("user_id")));
				
				JsonObject privacy =  jsons[i].getJsonObject("privacy");
				if(privacy != null)
					privacies.set(i, (int) privacy.getNum("privacy_level"));
				sourceControls.set(i, (int) jsons[i].getNum("sourceControl"));
				
				viewCounts.set(i, (int) jsons[i].getNum("view_count"));

				// Location fields are copied only from a non-empty lbs_data object.
				JsonObject lbs_data = jsons[i].getJsonObject("lbs_data");
				if(lbs_data != null && lbs_data.size() > 0){
					pname.set(i,lbs_data.getString("pname"));
					lbs_pid.set(i,lbs_data.getString("pid"));
					lbs_id.set(i,lbs_data.getNum("id"));
					lbs_location.set(i,lbs_data.getString("location"));
					longitude.set(i,lbs_data.getNum("longitude"));
					latitude.set(i,lbs_data.getNum("latitude"));
				}
				// Voice fields are copied only from a non-empty voice object; hasVoice treats the
				// default id 0 and an empty URL as no voice.
				JsonObject voice = jsons[i].getJsonObject(KEY_VOICE);
				if(voice != null && voice.size() > 0){
					voiceId.set(i, voice.getNum(KEY_VOICE_ID));
					voiceCount.set(i, (int) voice.getNum(KEY_VOICE_COUNT));
					voiceUrl.set(i, voice.getString(KEY_VOICE_URL));
					voiceLength.set(i, (int) voice.getNum(KEY_VOICE_LENGTH));
					voiceSize.set(i, (int)voice.getNum(KEY_VOICE_SIZE));
					voiceRate.set(i, (int) voice.getNum(KEY_VOICE_RATE));
				}
			}
			
			// The same requestType goes to dataHolder here and to the adapter below.
			// dataHolder.photoIds must keep the grid's order, because updateAdapter selects the
			// current photo by its index in that list.
			dataHolder.appendData(pids, voiceId, voiceCount, voiceUrl, voiceLength, voiceSize, voiceRate, likedata,
					headUrls, largeUrls, viewCounts, captions, commentsCount, sharesCount, pname, lbs_pid, lbs_id,
					lbs_location, longitude, latitude, widths, heights, privacies, sourceControls, requestType);
			
			 // The adapter change and scroll run on the UI thread, after the holder has already
			 // been extended.
			 runOnUiThread(new Runnable() {
			 public void run() {
							updateAdapter(pids, headUrls, largeUrls, voiceId, voiceUrl, requestType);
							switch (requestType) {
							case -1:
								if(loadingView!=null){
									loadingView.startAnimation(AnimationUtils.loadAnimation(PhotosNew.this, R.anim.view_disappear));
									loadingView.setVisibility(View.GONE);
								}

								Log.v("aa", "Request current Success,currentHead=" + dataHolder.pageNo
										+ ",currentTail=" + dataHolder.pageIndex);

								break;
							// After a page of 15 is prepended, the selection moves 15 positions
							// down so the photos on screen stay in view; first visible 2 becomes
							// 17.
							case 0:
								if (gridView.isInTouchMode()) {
									gridView.requestFocusFromTouch();
								} else {
									gridView.requestFocus();
								}
								gridView.setSelection(gridView.getFirstVisiblePosition()	+ 15);
								loadingPreviousPage = false;

								Log.v("aa", "Request Front Success, currentHead=" + dataHolder.pageNo);
								break;
							case 1:
								loadingNextPage = false;
								Log.v("aa", "Request Back Success, currentTail=" + dataHolder.pageIndex);
								break;
							default:
							}
							
					}
				});
		} else { // 获取图片失败
			// Failure clears the pending flag for this direction so a later reach of the edge can
			// try again.
			if (requestType == 0) loadingPreviousPage = false;
			if (requestType == 1) loadingNextPage = false;
			int error_code = (int) jo.getNum("error_code");
			// Codes 20105 and 20003 ask for a password in a dialog that back cannot dismiss;
			// cancelling closes the screen.
			if(error_code == 20105 || error_code == 20003){
				runOnUiThread(new Runnable() {
					public void run() {
						final RenrenConceptDialog dialog;
						dialog = new RenrenConceptDialog.Builder(PhotosNew.this).create();
						dialog.setCancelable(false);
						dialog.setTitleText("请输入密码");
						dialog.setupInput("", "", R.drawable.common_ic_lock);
						dialog.getInputView().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						dialog.setPositiveButton("确定", new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								String pwd= dialog.getInputText();
								// The entered password is stored in the holder and the first page
								// is requested again with it, through the same path as onCreate.
								if(pwd !=null){
									dataHolder.password = pwd;
									requestPhotos();
									dialog.dismiss();
								}
							}
						});
						dialog.setNegativeButton("取消", new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								finish();								
							}
						});	
						dialog.show();											
					}
				});						
				
			}else if(error_code == 200){
				// Code 200 closes the screen without a message.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						finish();						
					}
				});
			}else if(Methods.isNetworkError(jo)){
				// A network error shows a toast, hides the spinner and shows the error view with
				// the no-network image.
				Methods.showToastByNetworkError();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(loadingView!=null){
							loadingView.setVisibility(View.GONE);
						}
						if(errorView!=null){
							((ImageView) errorView.findViewById(R.id.network_error_image)).setImageResource(R.drawable.common_ic_wuwangluo);
							errorView.setVisibility(View.VISIBLE);
						}														
					}
				});
			}else if (error_code == 20001) { // 相册已被删除
				// Code 20001 blocks sharing, collecting and comments by clearing photosLoaded;
				// other codes only clear the paging flags.
				photosLoaded = false;
				dataHolder.visibleLevel = 0;
			}
		}
		// On success this runs before the posted UI runnable, so taps are allowed again while the
		// adapter is still being updated.
		requesting = false ;
	}

	/**
	 * Called for both a cell and its image, so a tap on either hands the same photo id on.
	 */
	public void bindPhotoClick(View view, final long pid) {
		view.setClickable(true);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps while a response is being handled are ignored.
				if (requesting) {
					return;
				}
				// In normal mode the viewer opens on this photo with the whole holder. The view's
				// bitmap is stored in the application object for the opening transition.
				if (dataHolder.fromSecond == -1) {
					dataHolder.photoIdValue = pid;
					Bitmap bitmap = Methods.getViewBitmap(v);
					((RenrenApplication) getApplication()).setTransitionBitmap(bitmap);
					RenrenPhotoActivity.showWithDataHolder(PhotosNew.this, dataHolder, 1, v);
					return;
				}
				// When this screen was started for a result, the tapped photo goes back to the
				// caller with load_source true and the screen closes. Other fromSecond values do
				// nothing.
				if (dataHolder.fromSecond == 1) {
					Intent intent = new Intent();
					Bundle data = new Bundle();
					dataHolder.fromSecond = -1;
					dataHolder.photoIdValue = pid;
					data.putParcelable("pics_data_holder", dataHolder);
					data.putBoolean("load_source", true);
					intent.putExtras(data);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
	}

	public View.OnClickListener getFavoritesClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				collectAlbum(dataHolder.userId, getAlbumId());
			}
		};
	}

	public View.OnClickListener getReturnTopClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scrollToTop();
			}
		};
	}

	public View.OnClickListener getViewOwnerClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewOwner();
			}
		};
	}

	public View.OnClickListener getFeedToTalkClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only an album without any head or large URL gets a response, a toast.
				if (hasNoImages()) {
					Methods.showToast(RenrenApplication.getContext().getResources()
							.getString(R.string.PhotoNew_java_1), false);
				}
			}
		};
	}

	/**
	 * Builds the publisher bar's state and callbacks from the current comment and share counts; it
	 * is rebuilt after album info and after each sent comment so the counts shown stay current.
	 */
	protected MiniPublisherMode createMiniPublisherMode() {
		MiniPublisherMode mode = new MiniPublisherMode(103, null, commentCount, shareCount);
		// Sharing is turned off for albums whose privacy is 4.
		mode.setShareable(dataHolder.privacy != 4);
		MiniPublisherDraftDAO dao = new MiniPublisherDraftDAO();
		// The draft key joins the album id and user id as text, so album 123 of user 45 uses
		// "12345".
		String draftKey = String.valueOf(dataHolder.albumIdValue) + String.valueOf(dataHolder.userId);
		mode.setDraft(dao.getDraftByKey(RenrenApplication.getContext(), draftKey));
		// The key is recomputed when the draft is saved, so it uses the ids the holder has at that
		// time.
		mode.setOnSaveModeListener(new MiniPublisherMode.onSaveModeListener() {
			@Override
			public void onSaveMode(String draft) {
				MiniPublisherDraftDAO draftDAO = new MiniPublisherDraftDAO();
				String key = String.valueOf(dataHolder.albumIdValue) + String.valueOf(dataHolder.userId);
				draftDAO.insertDraft(RenrenApplication.getContext(), key, draft);
			}
		});
		mode.setOnSendTextListener(new MiniPublisherMode.onSendTextListener() {
			@Override
			public void onSendText(MiniPublisherMode publisherMode) {
				// The reply is logged before sendComment reads the mode's content.
				StatisticsLog.REPLY.log().setActionType(1).setActionCount(1).setSourceType(String.valueOf(260))
						.setSourceId(String.valueOf(dataHolder.albumIdValue)).setExtra(String.valueOf(0))
						.setOwnerId(String.valueOf(dataHolder.userId)).commit();
				sendComment();
			}
		});
		mode.setOnSendCoolEmotionListener(new MiniPublisherMode.onSendCoolEmotionListener() {
			@Override
			public void onSendCoolEmotion(MiniPublisherMode publisherMode, String content) {
				StatisticsLog.REPLY.log().setActionType(1).setActionCount(1).setSourceType(String.valueOf(260))
						.setSourceId(String.valueOf(dataHolder.albumIdValue)).setExtra(String.valueOf(0))
						.setOwnerId(String.valueOf(dataHolder.userId)).commit();
				sendComment();
			}
		});
		mode.setOnGotoCommentListener(new MiniPublisherMode.onGotoCommentListener() {
			@Override
			public void onGotoComment() {
				openComments();
			}
		});
		// Each call registers a new like updater with LikeManager and attaches it to the mode and
		// the touch listener.
		MiniLikeUpdater updater = new MiniLikeUpdater(likeData, miniPublisherView, this);
		LikeManager.getInstance().register(updater);
		mode.setLikeUpdater(updater);
		LikeOnTouchListener listener = new LikeOnTouchListener(updater);
		// The album password goes with like requests from the bar.
		listener.setPassword(dataHolder.password);
		listener.setSource("album_detail");
		mode.setLikeOnTouchListener(listener);
		mode.setOnShareClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When BindPhoneUtils.needBindPhone returns true, the share is not started.
				if (BindPhoneUtils.needBindPhone(PhotosNew.this)) {
					return;
				}
				shareAlbum(dataHolder.userId, getAlbumId());
			}
		});
		return mode;
	}

	/**
	 * Posts the bar's text as an album comment. Albums of accounts matched by
	 * Utils.isSeeWorldAccount send nothing.
	 */
	protected void sendComment() {	
		INetResponse response = new INetResponse() {			
			@Override
			public void response(INetRequest req, JsonValue jv, Throwable arg2) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(jv != null && jv instanceof JsonObject) {
							JsonObject jo = (JsonObject) jv;
							// Code 200 shows a no-permission toast and stops before the usual
							// error check.
							int error_code = (int) jo.getNum("error_code");
							if(error_code == 200){
								Methods.showToast(getResources().getString(R.string.photonew_comment_no_permission), false);
								return;
							}
							if (Methods.noError(req, jo)) {
								int result = (int) jo.getNum("result");
								if (result == 1) {
									Methods.showToast(RenrenApplication.getContext().getResources().getString(
											R.string.comment_success), false);
									// On result 1 the count goes up by one and the mode is rebuilt
									// so the bar shows the new count.
									commentCount++;
									miniPublisherMode = createMiniPublisherMode();
									miniPublisherView.setMiniPublisherMode(miniPublisherMode);

								} else {
									Methods.showToast(RenrenApplication.getContext().getResources().getString(
											R.string.publisher_comment_failed), false);

								}

							}
						}
					}
				});
			}
		};

		String result = null;
		// A non-empty reply prefix is put before the typed content; otherwise the content is sent
		// alone.
		if (miniPublisherMode.getReplyPrefix() != null && !miniPublisherMode.getReplyPrefix().equals("")) {
			result = miniPublisherMode.getReplyPrefix() + miniPublisherMode.getContent();
		} else {
			result = miniPublisherMode.getContent();
		}
		if(!Utils.isSeeWorldAccount(dataHolder.userId)){
			ServiceProvider.postAlbumComment(dataHolder.albumIdValue, 0,
					dataHolder.userId, 0, result, 0, response, false, null, buildCommentStatistics(result));			
		}
		}
		/**
		 * Sets the columns and cell size from the current orientation; onCreate also calls it
		 * directly to set up the grid. It reads the orientation from the resources, not from
		 * newConfig.
		 */
		@Override
		public void onConfigurationChanged(Configuration newConfig) {
			super.onConfigurationChanged(newConfig);
			// Despite its name, six is one dp in pixels; spacing and margins below are multiples
			// of it.
			int six = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int width = dm.widthPixels;

			/**
			 * 横竖屏切换
			 */
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// Landscape has 5 columns with 4 dp taken off each side. At 3 px per dp and a
				// width of 1920, the cell is (1920 - 24) / 5 = 379 px.
				itemSize = (width - (six * 4) * 2) / 5 ;
				gridView.setNumColumns(5);
			} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				// Portrait has 3 columns with 2 dp taken off each side. At 3 px per dp and a width
				// of 1080, the cell is (1080 - 12) / 3 = 356 px. Other orientations keep the
				// previous cell size and columns.
				itemSize = (width - (six * 2) * 2) / 3 ;
				gridView.setNumColumns(3);
			}
			// Gaps of 2 dp between cells, in both directions and in every orientation.
			gridView.setHorizontalSpacing(six * 2);
			gridView.setVerticalSpacing(six * 2);
			gridView.setSelection(scrollPosition);

		}
		
		private int pageCount(int count, int pageSize){
			// Rounds up, so 31 photos at 15 per page give 2 + 1 = 3 pages, 30 give 2, and 0 give
			// 0.
			return (count / pageSize) + (count % pageSize == 0 ? 0 : 1);  //向上取整
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.v5_0_1_photos_new);
			
			// The holder must exist before initViews and showTitle; a fresh start reads it from
			// the intent and a recreation from the saved bundle.
			if (savedInstanceState == null) {
				initFromIntent();
			} else {
				restoreState(savedInstanceState);
			}

			// Views and callbacks are set up before any request, since requests pass the response
			// fields and responses touch the views.
			initViews();
			initBackButton();
			showTitle(dataHolder.albumName);
			// 设置列数
			this.onConfigurationChanged(PhotosNew.this.getResources()
					.getConfiguration());
			
			// Without photo ids the first page is fetched, which always happens after recreation.
			// Photos given by the launcher are shown at once while album info loads.
			if (dataHolder.photoIds == null) {
				requestPhotos();
			} else {
				requestAlbumInfo();
				updateAdapter(dataHolder.photoIds, dataHolder.headUrls, dataHolder.largeUrls, dataHolder.voiceIds, dataHolder.voiceUrls, -1);
			}
			StatisticsLog.PAGE_DISPATH.log().setActionType(1).setSourceType("300").commit();
			
			// Handles chat-share results meant for this screen and opens a FeedShareDialog for the
			// chosen target.
			registerReceiver(feedToTalkReceiver = new BroadcastReceiver() {
				
				@Override
				public void onReceive(Context context, Intent intent) {

					// Only broadcasts whose hash_code equals this holder's hashCode are handled.
					if(intent.getIntExtra("hash_code", 0)!=dataHolder.hashCode()){
						return;
					}
					MessageHistory messageHistory=(MessageHistory) intent.getSerializableExtra("feed_message");
					FeedShareDialog shareDialog=new FeedShareDialog(PhotosNew.this);
					String type=intent.getStringExtra("target_type");
					// The target type picks which payload to read; an unknown type shows nothing.
					if("contacts".equals(type)){
						ArrayList contacts= (ArrayList) intent.getSerializableExtra("contact");
						shareDialog.setContactsData(messageHistory,contacts);
						shareDialog.show();
					}else if("room".equals(type)){
						Room room= (Room) intent.getSerializableExtra("room");
						shareDialog.setRoomData(messageHistory, room);
						shareDialog.show();
					}else if("session".equals(type)){
						Session session= (Session) intent.getSerializableExtra("session");
						shareDialog.setSessionData(messageHistory, session);
						shareDialog.show();
					}
										
				}
			}, new IntentFilter("com.meltavex.mobile.android.ALBUM_FEED_TO_TALK_ACTION"));
			
		}
		
		@Override
		protected void onDestroy() {
			int from = dataHolder.fromType;
			// Unregistered only when onCreate got as far as registering it.
			if(feedToTalkReceiver!=null){
				unregisterReceiver(feedToTalkReceiver);
			}
			super.onDestroy();
		}
	     
	     @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    	if(keyCode == KeyEvent.KEYCODE_BACK)
	    	{
	    		// Back goes through the back button's click so the result rules in onBackClick
	    		// apply to the key as well.
	    		backButton.performClick();
	    		return true; 
	    	}
	    	return super.onKeyDown(keyCode, event);
	    }

	     
	 	@Override
	 	public void onLowMemory(){
	 			super.onLowMemory();
	 	}
	 	
	 	@Override
		protected void onResume() {
			super.onResume();
			// Restarts the delayed check and sets the comment button to the phone-binding mode
			// when no phone is bound.
			scheduleVisibilityCheck();
			miniPublisherView.setCommentBtnToBindPhone(!SettingManager.getInstance().isPhoneBound());
		}

		@Override
		protected void onSaveInstanceState(Bundle outState) {
			// Only scalar fields are saved, no photo lists, so a recreated screen fetches its
			// first page again.
			outState.putLong("uid", dataHolder.userId);
			outState.putString("userName", dataHolder.userName);
			outState.putLong("aid", dataHolder.albumIdValue);
			outState.putString("albumName", dataHolder.albumName);
			outState.putString("password", dataHolder.password);
			outState.putLong("picId", dataHolder.photoIdValue);
			outState.putInt("from", dataHolder.fromType);
			outState.putInt("photos_count", dataHolder.photoCount);
			outState.putInt("photosFromType", dataHolder.photosFromType);
			outState.putInt("visible", dataHolder.visibleLevel);
			outState.putInt("passwordProtected", passwordProtected);
			outState.putInt("from_second", dataHolder.fromSecond);
			outState.putInt("album_privacy", dataHolder.privacy);
			super.onSaveInstanceState(outState);
		}

		private void restoreState(Bundle outState) {
			// A new holder gets only the saved scalars; its photo lists are not set here, so
			// onCreate goes through requestPhotos.
			dataHolder = new PicsDataHolder();
			dataHolder.userId = outState.getLong("uid");
			dataHolder.userName = outState.getString("userName");
			dataHolder.albumIdValue = outState.getLong("aid");
			dataHolder.albumName = outState.getString("albumName");
			dataHolder.photoIdValue = outState.getLong("picId");
			dataHolder.fromType = outState.getInt("from");
			dataHolder.fromSecond = outState.getInt("from_second");
			dataHolder.password = outState.getString("password");
			dataHolder.photoCount = outState.getInt("photos_count");
			dataHolder.photosFromType = outState.getInt("photosFromType");
			dataHolder.privacy = outState.getInt("album_privacy");

			// Restored along with the holder so the value is not lost across recreation.
			passwordProtected = outState.getInt("passwordProtected");
		}

		/**
		 * 处理变量
		 */
		private void initFromIntent() {
			
			// Without extras the method returns and leaves the holder unset.
			Bundle data = this.getIntent().getExtras();
			
			if (data == null)
				return;
			
			// The active_from_second key marks a holder from startWithDataHolder; without it the
			// arrays from startWithFromType are used.
			if (!data.containsKey("active_from_second")) {
				coverUrl = data.getString("coverUri");
				long uid = data.getLong("uid");
				String userName = data.getString("userName");
				long aid = data.getLong("aid");
				long picId = data.getLong("picId");
				String albumName = data.getString("albumName");
				long[] pids = data.getLongArray("pids");
				long[] voiceId = data.getLongArray("voiceId");
				int[] voiceCount = data.getIntArray("voicePlayCount");
				String[] voiceUrl = data.getStringArray("voiceUrl");
				int[] voiceLength = data.getIntArray("voiceLen");
				int[] voiceSize = data.getIntArray("voiceSize");
				int[] voiceRate = data.getIntArray("voiceRate");

				int[] privacyLevel = data.getIntArray("privacyLevel");
				
				LikeDataImpl[] likeDatas = (LikeDataImpl[]) data.getParcelableArray("likeDatas");
				
				String[] imageHeadUrls = data
						.getStringArray("image_head_urls");
				String[] imageLargeUrls = data
						.getStringArray("image_large_urls");
				String[] pidsDesc = data.getStringArray("pidsDesc");
				int[] commentsCount = data.getIntArray("commentsCount");
				int[] shareCounts = data.getIntArray("shareCount");
				int from = data.getInt("from");
				int photosCount = data.getInt("photos_count");
				// The password stays empty unless the album is protected and belongs to someone
				// else; the owner sees every photo without one.
				String password = "";
				passwordProtected = data.getInt("passwordProtected");
				// 判断是否需要密码获取数据 相册主人在view上看到所有图片
				if (passwordProtected == 1 && uid != Variables.user_id) {
					password = data.getString("password");
				}

				// -100 when the launcher sent no visible value; openComments then does nothing.
				int visible = data.getInt("visible", -100);
				dataHolder = new PicsDataHolder(uid, userName, aid, albumName, picId,
						pids, imageHeadUrls, imageLargeUrls, pidsDesc,
						commentsCount, shareCounts, password, from, null, null,
						null, null, null, null, null, photosCount, visible,
						voiceId, voiceCount, voiceUrl, voiceLength, voiceSize,
						voiceRate, likeDatas,privacyLevel,-1);

				// A missing album_privacy gives privacy 0.
				dataHolder.photosFromType = data.getInt("photosFromType", 0);
				dataHolder.privacy = data.getInt("album_privacy",0);
				// Accounts matched by Utils.isSeeWorldAccount are treated as photosFromType 1
				// unless a type was passed, which hides the view-owner menu item.
				if(dataHolder.photosFromType ==0 && Utils.isSeeWorldAccount(dataHolder.userId)){
					dataHolder.photosFromType = 1;
				}
				
				// The given photos count as pages 1 through ceil(count / 15); for example 16 ids
				// give pageIndex 2, so the next fetch asks for page 3.
				dataHolder.pageNo = 1;
				if(dataHolder.photoIds != null){
					dataHolder.pageIndex = pageCount(dataHolder.photoIds.size(), 15);					
				}
				
					
			} else { 
				// The holder comes from the viewer and its fromSecond is replaced by the launch
				// mode.
				dataHolder = ((PicsDataHolder) data.getParcelable("pics_data_holder"));
				dataHolder.fromSecond = data.getInt("active_from_second");
				dataHolder.photosFromType = data.getInt("photosFromType", 0);
				if(dataHolder.photosFromType ==0 && Utils.isSeeWorldAccount(dataHolder.userId)){
					dataHolder.photosFromType = 1;
				}
				passwordProtected = data.getInt("passwordProtected");

				// The password is cleared unless the album is protected and belongs to someone
				// else.
				if (passwordProtected != 1 || dataHolder.userId == Variables.user_id) {
					// 相册未加密或是自己的，则不启用密码保护
					dataHolder.password = "";
				}
				
				// CurrentPid, when present, replaces the holder's selected photo.
				if(data.containsKey(KEY_CURRENT_PID)){
					dataHolder.photoIdValue =  data.getLong(KEY_CURRENT_PID);
				}
			}
			// Decided after either branch, so requestPhotos and currentPageResponse know whether
			// album info can be batched.
			noAlbumId = dataHolder.albumIdValue == 0 ;

		}

		/**
		 * Shortens the title with an end ellipsis to the width left beside the title bar buttons.
		 * Any exception keeps the full title.
		 */
		private String ellipsizeTitle(TextView tv, String title) {
			String showTitle = title;
			
			try {
				// The room is the portrait screen width minus Methods.dipToPx(120), less five
				// times the text size. With 720 left and a 48 px text size, the title gets 480 px.
				float screenWidthForPortrait = Variables.screenWidthForPortrait
						- Methods.dipToPx(120);
				TextPaint tp = tv.getPaint();
				CharSequence charSequence = TextUtils.ellipsize(title, tp,
						screenWidthForPortrait - tp.getTextSize() * 5
						
					,TextUtils.TruncateAt.END);
				// The ellipsized text is used only when it differs from the input; a null result
				// keeps the input.
				if (charSequence != null) {
					String ellipsisString = charSequence.toString();
					if (!title.equals(ellipsisString)) {
						showTitle = ellipsisString;
					} else {
						showTitle = title;
					}
				} else {
					showTitle = title;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return showTitle;
		}
		
		/**
		 * Requests one page of 15 next to the loaded range for type 1 (after pageIndex) or type 0
		 * (before pageNo); other types do nothing.
		 */
		private void requestPage(int type) {
			switch (type) {
			case 1:
				// A pending request in the same direction blocks a second one until
				// handlePhotosResponse clears the flag.
				if(loadingNextPage ){
					return;
				}
				loadingNextPage = true;
								
				// Asks for pageIndex + 1; pageIndex itself moves only when the response succeeds.
				ServiceProvider.getAlbumPhotos(getAlbumId(), 0,
						dataHolder.userId, dataHolder.pageIndex + 1, 15, 0, dataHolder.password, this.nextPageResponse, false, true);
				break;
			case 0:
				if(loadingPreviousPage){
					return;
				}
				loadingPreviousPage = true;
			
				// Asks for pageNo - 1; onReachTop calls this only while pageNo is above 1, so the
				// page number stays at least 1.
				ServiceProvider.getAlbumPhotos(getAlbumId(), 0,
						dataHolder.userId, dataHolder.pageNo - 1, 15, 0, dataHolder.password, this.previousPageResponse, false, true);
				break;
			default:
				return;
			}
		}

		/**
		 * Fetches the first page, either around photoIdValue, where the server reports the photo's
		 * index, or page 1 of the album. With a known album id, album info is fetched in the same
		 * batch.
		 */
		private void requestPhotos() {
			loadingView.setVisibility(View.VISIBLE);
			INetRequest[] requests = new INetRequest[2];
			// Without an album id, album info cannot be requested yet and is requested by
			// currentPageResponse instead.
			boolean batch = !noAlbumId;
			if (dataHolder.photoIdValue != 0) {
				requests[0] = ServiceProvider.getAlbumPhotosByPid(dataHolder.userId, dataHolder.photoIdValue,
						dataHolder.password, 1, 15, batch, this.currentPageResponse, true);
			} else {
				requests[0] = ServiceProvider.getAlbumPhotos(dataHolder.albumIdValue, 0, dataHolder.userId, 1, 15, 0,
						dataHolder.password, this.currentPageResponse, batch, true);
			}
			// batchRun sends both prepared requests together; the last argument of each request is
			// also true.
			if (batch) {
				requests[1] = ServiceProvider.getAlbumInfo(dataHolder.albumIdValue, dataHolder.userId, -1, -1,
						dataHolder.password, this.albumInfoResponse, true, true);
				ServiceProvider.batchRun(requests);
			}
		}
		
		private void requestAlbumInfo() {
			
			 // Used when photos were given at launch and when the first page arrives for an album
			 // whose id was unknown.
			 ServiceProvider.getAlbumInfo(dataHolder.albumIdValue, dataHolder.userId, -1, -1, dataHolder.password, this.albumInfoResponse, false, true);
			
		}
		/**
		 * A parent_id from the server wins over dataHolder.albumIdValue. Returns 0 when neither is
		 * known.
		 */
		private long getAlbumId() {
			if(parentAlbumId != -1){
				return parentAlbumId;
			}
			if(dataHolder != null){
				return dataHolder.albumIdValue;
			}
			Methods.logError("mParentAlbumId & mDataHolder all not be initialized");
			return 0;
		}
		

		/**
		 * Takes the holder returned by the viewer, replaces the grid's data with its lists and
		 * scrolls to the photo it was last on.
		 */
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			
			if (requestCode == REQUEST_CODE_PHOTO
					&& resultCode == RESULT_OK
					&& null != data) {
				Bundle albumBundle = data.getExtras();
				// The returned holder replaces this screen's holder before the null checks, so
				// later methods use it even when the adapter is not ready.
				dataHolder = (PicsDataHolder) albumBundle.getParcelable("pics_data_holder");
				if(null == dataHolder||null == gridView||null == imageAdapter){
					return;
				}
				// Mode -1 replaces the adapter's copies, so pages the viewer loaded appear here.
				imageAdapter.setData(dataHolder.photoIds, dataHolder.headUrls, dataHolder.largeUrls, dataHolder.voiceIds, dataHolder.voiceUrls, -1);
				
				// The selection runs 50 ms later, giving the grid time to take the new data before
				// it scrolls.
				gridView.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						if (dataHolder.photoIdValue > 0 && dataHolder.photoIds != null) {

							for (int i = 0; i < dataHolder.photoIds.size(); i++) {
								if (dataHolder.photoIds.get(i) == dataHolder.photoIdValue) {
									if (gridView.isInTouchMode()) {
										gridView.requestFocusFromTouch();
									} else {
										gridView.requestFocus();
									}
									gridView.setSelection(i);
									break;
								}
							}
						}						
									
					}
				}, 50);
	
			} 
		}

	   /**
	    * Statistics for share (0) or collect (any other type): "share-end" or "collection-end"
	    * plus the image quality.
	    */
	   protected JsonObject buildShareStatistics(int shareType) {
		    	
				JsonObject statisticsBundle = new JsonObject();
				appendSource(statisticsBundle, shareType == 0 ? "share-" : "collection-");
				appendImageQuality(statisticsBundle);
				return statisticsBundle;
			}
				
				/**
				 * Grid adapter over its own synchronized copies of the id, thumbnail, large URL
				 * and voice lists, all kept at the same length and in grid order.
				 */
				class ImageAdapter extends BaseAdapter{

					private List<Long> voiceIds;	
					private List<String> voiceUrls;						
					private List<Long> pids;
					private List<String> headUrls;
					private List<String> largeUrls;	
					@Override
					public int getCount() {
						// The count comes from the id list alone; the other lists must be at least
						// as long.
						return pids == null ? 0 : pids.size();
					}

					/**
					 * Items are looked up by position; the position itself serves as item and id.
					 */
					@Override
					public Object getItem(int position) {
						return position;
					}

					@Override
					public long getItemId(int position) {
						return position;
					}

					/**
					 * Mode -1 replaces every list with a copy, mode 0 puts the page in front and
					 * mode 1 adds it at the end. Modes 0 and 1 need an earlier -1 call, and every
					 * list passed must have the same length.
					 */
					public void setData(List<Long> pids, List<String> headUrls, List<String> largeUrls,
							List<Long> voiceIds, List<String> voiceUrls, final int mode) {
						switch (mode) {
						case -1:	
							// Copying keeps later changes to the caller's lists out of the
							// adapter.
							this.pids = Collections.synchronizedList( new ArrayList<Long>(pids));
							this.headUrls = Collections.synchronizedList(new ArrayList<String>(headUrls));			
							this.voiceIds =  Collections.synchronizedList(new ArrayList<Long>(voiceIds));
							this.voiceUrls =  Collections.synchronizedList(new ArrayList<String>(voiceUrls));
							this.largeUrls = Collections.synchronizedList(new ArrayList<String>(largeUrls));
							break;
						// Prepending all five lists at index 0 keeps entry i of each list about
						// the same photo.
						case 0:
							final List<Long> p = pids;
							this.pids.addAll(0, p);							
							this.headUrls.addAll(0, headUrls);
							this.voiceIds.addAll(0, voiceIds);
							this.voiceUrls.addAll(0, voiceUrls);
							this.largeUrls.addAll(0, largeUrls);
							break;
						case 1:
							
							this.pids.addAll(pids);
							this.headUrls.addAll(headUrls);		
							this.voiceIds.addAll(voiceIds);
							this.voiceUrls.addAll(voiceUrls);
							this.largeUrls.addAll(largeUrls);
							break;
						}
						this.notifyDataSetChanged();
					}

					/**
					 * Reuses convertView when given and binds it fresh every time, so no state
					 * from its previous position stays attached.
					 */
					@Override
					public View getView(final int position, View convertView,
							ViewGroup parent) {
						final View view;
						if (convertView == null) {
							view = inflater.inflate(R.layout.v5_0_1_photos_item, null);
						} else {
							view = convertView;
						}
						
						view.setClickable(true);
						bindView(view, pids.get(position),
								headUrls.get(position),
								largeUrls.get(position),
								 this.voiceIds,this.voiceUrls, position);
						Log.d("photos_new_test", "position =" + position);
						return view;
					}

					/**
					 * Sets the click, size, GIF badge and thumbnail of one cell.
					 */
					private void bindView(final View view, final long pid,
							final String headUrl,
							final String largleUrl,
							List<Long> voiceId, List<String> voiceUrl,
							final int position) {
						// The cell and its image both get the click, so a tap anywhere in the cell
						// opens the photo.
						bindPhotoClick(view, pid);
						view.setTag(headUrl);
						
						IconImageView item = (IconImageView) view.findViewById(R.id.photos_item_img);
						
						bindPhotoClick(item, pid);
						// Each image is sized to the square cell from onConfigurationChanged.
						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(itemSize, itemSize);
						item.setLayoutParams(lp);
						item.setIconType(IconImageView.IconType.NO_ICON);
						// The badge is reset first and then set to GIF when
						// RenrenPhotoUtil.getImageType returns 1 for the large URL, so a reused
						// cell loses an old badge.
						if (RenrenPhotoUtil.getImageType(largleUrl) == 1) {
							item.setIconType(IconImageView.IconType.GIF_ICON);
						}
						
						// Failed loads show the album placeholder, and the load is sized to the
						// cell.
						LoadOptions options = new LoadOptions();
						options.imageOnFail = R.drawable.group_bg_album_image;
						options.setSize(itemSize, itemSize);
						RecyclingImageLoader.loadImage(item, headUrl,
								options, new BaseImageLoadingListener(){
							@Override
							public void onLoadingStarted(String imageUri,
									RecyclingImageView view, LoadOptions options) {
								// Clearing the drawable when loading starts keeps a reused cell
								// from showing the previous photo while the new one loads.
								super.onLoadingStarted(imageUri, view, options);
								view.setImageDrawable(null);
							}
						});				
					}
				}
}

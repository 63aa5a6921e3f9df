/*
 * Shows a shared photo album with its comments and share actions. The static launchers put feed or
 * user data into a Bundle, and readArguments copies it into fields, so readArguments must run
 * before requestComment, which builds the detail request from those fields. The detail response
 * overwrites the fields on the UI thread and ends in bindContent, which draws the header, summary
 * and thumbnails through the binder that createBinder caches. messageHandler sends comments and
 * shares posted by the inherited publisher. getXiangModel, getShareBundle, onShareModel and
 * getNewsfeedEvent read the same fields to describe the album elsewhere.
 */
package com.meltavex.mobile.android.shareContent;

import com.meltavex.mobile.android.comment.ShareAlbumCommentModel;
import com.meltavex.mobile.android.utils.Variables;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.FlipperHeadMenu;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.comment.ShareCommentFragment;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedEventWrapper;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.mobile.android.newsfeed.binder.ShareMultImageViewBinder;
import com.meltavex.mobile.android.newsfeed.xiang.XiangModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangPhotoInfo;
import com.meltavex.mobile.android.newsfeed.xiang.XiangShareAlbumModel;
import com.meltavex.mobile.android.photo.AlbumCommentFragment;
import com.meltavex.mobile.android.photo.PhotosNew;
import com.meltavex.mobile.android.photo.RenrenPhotoActivity;
import com.meltavex.mobile.android.publisher.ShareModel;
import com.meltavex.mobile.android.queue.BaseRequest;
import com.meltavex.mobile.android.queue.BaseRequestModel;
import com.meltavex.mobile.android.queue.QueueCommend;
import com.meltavex.mobile.android.queue.ShareRequestModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.MenuEvent;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Each head-menu title pairs by position with the method name at the same index in menuMethods.
 */
@BackTop(method = "backTop")
@FlipperHeadMenu(menuTitles = { R.string.head_menu_favorites, R.string.menu_return_top, R.string.menu_refresh },
		menuMethods = {"onHeadMenuClick2", "onHeadMenuClick3", "onHeadMenuClick4"})
public class ShareAlbumCommentFragment extends ShareCommentFragment implements MenuEvent.RefreshCallback, MenuEvent.ReturnTopCallback , MenuEvent.ExitCallback{
	// Album title; first set from the "title" argument, then replaced by the detail response.
	private String title;

	// Raw summary text; when not empty it wins over the title in bindContent.
	private String summary;

	// Built in bindContent and also read by onShareModel and getNewsfeedEvent, so it stays null
	// until the first bind.
	private SpannableStringBuilder richSummary;

	// Album size; from the photo_count argument, replaced by album_info size when the response has
	// it.
	private int photoCount;

	// Large-image URLs, kept parallel by index to photoIds, imageWidths and imageHeights whenever
	// they come from the response photo_list.
	private String[] imageUrls;
	
	private String[] imageMainUrls;
	
	private long[] photoIds;

	// Starts from the album_id argument; the response sets it from source_id.
	private long albumId;

	private ShareMultImageViewBinder imageBinder;

	private INetRequest[] netRequests = new INetRequest[2];
	
	private int[] imageWidths;
	
	private int[] imageHeights;

	@Override
	protected void initSubViews() {
	}

	// Builds a new listener on each call; it reads albumId and title when clicked, not when built,
	// so values set later by the response are used.
	private View.OnClickListener createOpenAlbumListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PhotosNew.start((BaseActivity) hostActivity,
						        getOwnerUserId(),
						        getOwnerUserName(),
						        albumId, 
						        0,
						        title,
						        null, 
						        null,
						        null,
						        null,
						        null,
				                null,
				                null,
						        0, 
						        null, 
						        0,
						        0,	
						        -100, 
						        99);
			}
		};
	}

	/**
	 * 绑定内容信息
	 */
	private void bindContent() {
		// createBinder sets the binder; without it this method binds nothing, not even the header.
		if (imageBinder == null) {
			return;
		}
	
		// Header, share text and share info come first, from the inherited state that
		// requestComment fills.
		super.setupHeader();
		super.bindShareText();
		super.bindShareInfo();

		// Starting empty keeps richSummary non-null after this method, even when summary and title
		// are both empty; bindTitle then gets an empty text.
		richSummary = new SpannableStringBuilder();

		if (!TextUtils.isEmpty(summary)) {
			richSummary = RichTextParser.getInstance().parseText(
					getContext(), summary);
		} else if (!TextUtils.isEmpty(title)) {
			// The title goes inside 【】 brackets and the whole text becomes one gray clickable
			// span, e.g. title "Trip" gives "【Trip】", length 6, span 0 to 6, opening the album.
			richSummary = new SpannableStringBuilder("【" + title + "】");
			int end = richSummary.length();
			TextViewClickableSpan span = new TextViewClickableSpan(
					BaseCommentFragment.sTextColorGray, createOpenAlbumListener());
			richSummary.setSpan(span, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		// The title row opens the album whichever branch built the text.
		imageBinder.bindTitle(richSummary,
				createOpenAlbumListener());
		OnClickListener[] photoClickListeners = null;
		// Per-photo listeners need real ids: the array must be non-null and non-empty, and its
		// first id non-zero; otherwise the single fallback listener below is used.
		if (photoIds != null && photoIds.length != 0 && photoIds[0] != 0) {
			photoClickListeners = new OnClickListener[photoIds.length];

			for (int i = 0; i < photoIds.length; i++) {
				// Final copy of the loop index so each anonymous listener keeps its own position.
				final int index = i;

				OnClickListener openPhotoListener = new OnClickListener() {

					@Override
					public void onClick(View v) {
						((RenrenApplication) VarComponent.getCurrentActivity().getApplication()).setPhotoViewLocation(Methods.getViewLocation(v));
						// photoIds[index] is read at click time, so a later response that replaces
						// photoIds changes which id a listener passes.
						RenrenPhotoActivity.launchAlbumPhoto(
							VarComponent.getCurrentActivity(),
							getOwnerUserId(),
							getOwnerUserName(),
							getSourceId(),
							title,
							photoIds[index],
							0,v);
					}
				};
				photoClickListeners[i] = openPhotoListener;
			}
		} else {
			// Fallback when no usable photo ids exist; it opens the album list like
			// createOpenAlbumListener, differing only in the -1 argument.
			OnClickListener subscribeClickListener = new OnClickListener() {

				@Override
				public void onClick(View v) {
					PhotosNew.start((BaseActivity) hostActivity,
							getOwnerUserId(),
							getOwnerUserName(),
							albumId,
							0,
							title,
                            null, 
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            0, 
                            null, 
                            0,
                            0,	
                            -1, 
                            99);
				}
			};
			// One listener, while imageUrls may hold several URLs.
			photoClickListeners = new OnClickListener[]{subscribeClickListener};
		}
		// photoCount goes in separately because the album size can differ from the number of URLs
		// shown.
		imageBinder.bindImages(imageUrls, photoClickListeners, photoCount);
		imageBinder.getHeadView().setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				 // The head view opens the album's own comment page, keyed by getSourceId2 rather
				 // than getSourceId.
				 AlbumCommentFragment.launchFromUser(
                         hostActivity,
                         getOwnerUserName(),
                         getOwnerUserId(),
                         getSourceId2(),
                         title,
                         BaseCommentFragment.TYPE_COMMENT);
				
			}
		});

	}
	
	/**
	 * 由 Newsfeed 进入的入口
	 * 
	 * @param context
	 * @param item
	 * @param fromType
	 *            入口类型
	 */
	public static void startFromNewsfeedItem(Activity context, NewsfeedItem item, String timeFrom, int fromType,
			int type, boolean needAjustPositon) {
		// Feed entry with click type 4.
		startFromNewsfeedWithClickType(context, item, timeFrom, fromType, type, needAjustPositon, 4);
	}

	public static void startFromNewsfeedWithClickType(Activity context,
			NewsfeedItem item, String timeFrom, int fromType,
			int type, boolean needAjustPositon, int clickType) {
		Bundle bundle = new Bundle();
		// Feed args go in first, then the album keys; owner_source_id and album_id both come from
		// getSourceIdByShare, so sourceId and albumId start equal.
		BaseCommentFragment.putFeedArgs(bundle, item, fromType, clickType);
		bundle.putLong("owner_id", item.getFromId());
		bundle.putString("owner_name", item.getFromName());
		bundle.putInt("type", type);
		bundle.putString("share_reason", getItemText(item));
		bundle.putLong("owner_source_id", item.getSourceIdByShare());
		bundle.putLong("album_id", item.getSourceIdByShare());
		bundle.putString("title", item.getDisplayTitle());
		bundle.putString("summary", item.getSummary());
		String[] imageUrls = NewsfeedImageHelper.getPicUrls(item);
		bundle.putStringArray("image_urls", imageUrls);
		bundle.putLongArray("photo_ids", item.getMediaIds());
		bundle.putStringArray("image_main_urls", item.getMainUrls());
		bundle.putIntArray("image_widths", item.getImageWidths());
		bundle.putIntArray("image_heights", item.getImageHeights());
		// Uses the photo count, or the album count when the photo count is 0.
		bundle.putInt("photo_count", item.getPhotoCount() != 0 ? item.getPhotoCount() : item.getAlbumCount());
		TerminalIAcitvity.show(context, ShareAlbumCommentFragment.class,bundle);
	}

	/**
	 * Opens the comments of one of the user's album shares from a news row, which passes the
	 * share id as the model's viewCount.
	 */
	public static void launch(Activity context, ShareAlbumCommentModel model) {
		startFromUser(context, null, Variables.user_id, model.getViewCount(), null, BaseCommentFragment.FROM_NEWS, 0);
	}

	/** Same as startFromUser. */
	public static void show(Activity context, String name, long uid,
			long albumId, String title, int fromType, int type) {
		startFromUser(context, name, uid, albumId, title, fromType, type);
	}

	/**
	 * Opens a shared album from its feed row: the row's arguments, the given title and share type.
	 * unlocked 1 marks the album as opened (privacy 99, so it can be shared on); quickShare opens
	 * on the share tab instead of the comments.
	 */
	public static void show(Activity context, NewsfeedItem item, String title, int fromType,
			int unlocked, boolean quickShare) {
		Bundle bundle = new Bundle();
		putFeedArgs(bundle, item, fromType, quickShare ? NAV_SHARE : NAV_COMMENT);
		bundle.putString("title", title);
		bundle.putInt("type", item.getShareType());
		if (unlocked == 1) {
			bundle.putInt("privacy", 99);
		}
		TerminalIAcitvity.show(context, ShareAlbumCommentFragment.class, bundle);
	}

	// Of these keys, this class reads only title and type in readArguments, so albumId stays 0
	// until the detail response sets it from source_id.
	public static void startFromUser(Activity context, String name, long uid,
			long albumId, String title, int fromType, int type) {
		Bundle bundle = new Bundle();
		bundle.putString("user_name", name);
		bundle.putLong("uid", uid);
		bundle.putLong("source_id", albumId);
		bundle.putString("title", title);
		bundle.putInt("fromType", fromType);
		bundle.putInt("type", type);
		TerminalIAcitvity.show(context, ShareAlbumCommentFragment.class,bundle);
	}

    @Override
	public XiangModel getXiangModel(){
		XiangPhotoInfo xiangInfo = null;
		if (this.imageUrls != null){
			xiangInfo = new XiangPhotoInfo(this.imageUrls, 
										   this.photoIds, 
										   this.title, 
										   this.albumId, 
										   "", 
										   this.imageWidths, 
										   this.imageHeights);
		}
		return new XiangShareAlbumModel(System.currentTimeMillis(), 
										this.getOwnerUserName(), 
										this.getOwnerUserId(),
										xiangInfo,
										null);
	}

	@Override
	protected Bundle getShareBundle() {
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
        // The first image URL is the share thumbnail, or "" when there are no images.
        bundle.putString("img_url", imageUrls != null && imageUrls.length > 0 ? imageUrls[0] : "");
		bundle.putLong("onwerid", getOwnerUserId());
		bundle.putLong("source_id", getSourceId());
		bundle.putString("type", "album");
		return bundle;
	}

	@Override
	protected boolean isVideoShare() {
		return false;
	}

	@Override
	protected int getCommentType() {
		return 3;
	}

	@Override
	protected int getLayoutId2() {
		return 0;
	}
	
	@Override
	protected boolean isDefaultShareHidden() {
		return true;
	}

	@Override
	protected ShareMultImageViewBinder createBinder() {
		// Made once and cached; bindContent relies on this same instance.
		if (this.imageBinder == null) {
			imageBinder = (ShareMultImageViewBinder) NewsfeedTemplate.SHARE_MULI_IMAGE_DETAIL.createViewBinder(this);
		}
		return imageBinder;
	}

	@Override
	public String getDefaultShareReason() {
		return getActivity().getApplicationContext().getString(R.string.vc_0_0_1_newsfeed_share_album);
	}

	@Override
	public void onShareModel(ShareModel shareModel) {
		super.onShareModel(shareModel);
		if (imageUrls != null) {
			// Copies the URLs into a new list, so later changes to the share model list do not
			// touch imageUrls.
			shareModel.shareImageUrls = new ArrayList<String>(Arrays.asList(imageUrls));
		}
		shareModel.photoCount = photoCount;
		// richSummary is still null here if bindContent has not run yet.
		shareModel.desc = richSummary;
	}

	@Override
	public INetRequest requestComment(boolean refresh) {
		INetResponse response = new INetResponse() {
			@Override
			public void response(final INetRequest request, final JsonValue value,
					Throwable throwable) {
				// Only a JsonObject value is handled; any other value leaves every field as it
				// was.
				if (value instanceof JsonObject) {
					// The callback can arrive off the main thread; field writes and binding run on
					// the UI thread, so views and fields change together.
					hostActivity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							JsonObject json = (JsonObject) value;
							if (Methods.noError(request, json)) {
								// These fields replace the argument values; albumId and sourceId
								// both take source_id.
								title = json.getString("title");
								summary = json.getString("summary");
									setOwnerUserName(json
											.getString("source_owner_name"));
									setOwnerUserId(json
											.getNum("source_owner_id"));
									setShareReason(json
											.getString("forward_comment"));
									setSourceId(json
											.getNum("source_id"));
									nickName = json.getString("nickName");
									albumId = json.getNum("source_id");
									if(json.containsKey("userRedAndVipInfoResponse") ){
										JsonObject redAndVipObj = json.getJsonObject("userRedAndVipInfoResponse");
										// A missing key defaults to 0, so both flags are false
										// unless star_icon_flag is 1 or red_host_flag is 6.
										starFlag=redAndVipObj.getNum("star_icon_flag",0)==1;
										redHostFlag=redAndVipObj.getNum("red_host_flag",0)==6;
									}
									// The response time is used only when the bundle gave no time
									// or an empty one.
									if (getShareBundleTime()== null||getShareBundleTime().equals("")) {
										setTime(DateFormat.formatTime(json.getNum("time")));
									}

								JsonObject album_info = json
										.getJsonObject("album_info");
                                JsonArray photoList = json
                                        .getJsonArray("photo_list");
                                // A missing flag_set defaults to 1, so flagSet is true.
                                flagSet=	json.getNum("flag_set", 1) ==1;

								// All five arrays share the list size and index; e.g. 3 photos
								// give arrays of length 3, each slot i read from photo object i.
								if (photoList != null) {
									imageUrls = new String[photoList.size()];
									imageMainUrls = new String[photoList.size()];
									photoIds = new long[photoList.size()];
									imageWidths = new int[photoList.size()];
									imageHeights = new int[photoList.size()];
									for (int i = 0; i < photoList.size(); i++) {
										imageUrls[i] = ((JsonObject) photoList
												.get(i)).getString("img_large");
										imageMainUrls[i] = ((JsonObject)photoList.get(i)).getString("img_main");
										photoIds[i] = ((JsonObject)photoList.get(i)).getNum("id");
										imageWidths[i] = (int) ((JsonObject)photoList.get(i)).getNum("img_large_width");
										imageHeights[i] = (int) ((JsonObject)photoList.get(i)).getNum("img_large_height");
									}
								} else {
									// Without photo_list only the cover URL is kept (main_img, or
									// "" if absent), and photoIds, widths and heights keep their
									// argument values.
									imageUrls = new String[1];
									imageUrls[0] = (album_info != null&&album_info
											.getString("main_img") != null ? album_info
											.getString("main_img") : "");
								}
								// Without a size key the argument photo_count stays.
								if (album_info != null && album_info.containsKey("size")) {
									photoCount = (int) album_info.getNum("size");
								}
								JsonObject likeObject = json.getJsonObject("like");
								// Likes are updated and bindContent runs last, so binding sees
								// every field set above.
								updateLike(likeObject);
								bindContent();
							} else {
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										// Failed responses go to handleErrorCode with the response
										// JSON.
										if (handleErrorCode(json)) {

										} else {

										}
									}
								});
							}

						}
					});
				}
			}

		};


		// Uses sourceId, uid and share type from readArguments; refresh is passed through
		// unchanged.
		return ServiceProvider.getShareDetail(getSourceId(), getUid(), getShareType(), 1, -1, -1, -1, response, refresh, true);

	}

	@Override
	protected void readArguments(Bundle bundle){

		if (bundle != null) {

			// Inherited args are read first, then the keys below set owner, type and source.
			super.readArgs(bundle);

			setOwnerUserId(bundle.getLong("owner_id", 0));
			setOwnerUserName(bundle.getString("owner_name"));
			setShareType(bundle.getInt("type", 0));
			setShareReason(bundle.getString("share_reason"));
			// Bundle.getLong gives 0 when owner_source_id is absent, as with startFromUser.
			setSourceId(bundle.getLong("owner_source_id"));
			title = bundle.getString("title");
			summary = bundle.getString("summary");
			albumId = bundle.getLong("album_id", 0);
			imageUrls = bundle.getStringArray("image_urls");
			photoIds = bundle.getLongArray("photo_ids");
			imageMainUrls = bundle.getStringArray("image_main_urls");
			imageWidths = bundle.getIntArray("image_widths");
			imageHeights = bundle.getIntArray("image_heights");
			photoCount = bundle.getInt("photo_count");
			// A negative feedType is replaced by the default 104.
			if(feedType < 0){
				setFeedType(104);
			}
			// Share and comment actions from the publisher come to messageHandler through this.
			setShareHandler(messageHandler);
		}
	}

	// Each message carries the comment text in obj, a click flag in arg2 and an external target in
	// what.
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// The share count goes up by one before the request is sent, whatever its result.
			if ("分享".equals(pendingAction)) {
				int sharecount = getShareCount() + 1;
				setShareCount(sharecount);
				publisherMode.setShareCount(getShareCount());
			}
			String comment = (String) msg.obj;
			int clickFlag = msg.arg2;
			QueueCommend.OnResponseListener onResponse = new QueueCommend.OnResponseListener() {

	            @Override
	            public void onResponse(BaseRequest request, JsonValue content,
	                    BaseRequestModel<?> requestModel) {
	                JsonObject json = (JsonObject) content;
					// On success the share case shows its own toast, and other actions show
					// pendingAction followed by a resource text.
					if (Methods.noError(request, json)) {
						if("分享".equals(pendingAction)){
							Methods.showToast("示例直播分享成功", false);
						}else{
							Methods.showToast(
									pendingAction+ RenrenApplication
											.getContext()
											.getResources()
											.getString(R.string.BlogCommentFragment_java_1),
											true);
						}
						if (requestModel instanceof ShareRequestModel) {
                            ShareRequestModel shareRM = (ShareRequestModel) requestModel;
                        	if(shareRM.getType3()==1){
                        		return;
        					}
                        }
					} else {
	                    int code = (int) json.getNum("error_code");
	                    // Error 20300 shows its message with pendingAction, and a failed share
	                    // also shows the share toast, so both can appear.
	                    if (code == 20300) {
	                        Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.PhotoCommentFragment_java_1) + pendingAction, false);
	                    }
	                    if("分享".equals(pendingAction)){
	                    	Methods.showToast("示例直播分享失败", false);
	                    }
	                }
	            }
	        };
			// The fifth argument and createCommentParams get 0 for a share and 1 for a comment,
			// from the same test on pendingAction.
			ServiceProvider.sendShareComment(getXiangJson(), getSourceId(), getUid(), 8,
					pendingAction.equals("分享") ? 0 : 1, comment, null, 0l, 0l, clickFlag,
					null, false, onResponse, createCommentParams(pendingAction.equals("分享") ? 0 : 1));
			// what 1 sets share_type 6 with no target; 2 and 4 to 8 set share_type 8 and a
			// share_to value; 3 or any value above 8 adds neither key.
			if(msg.what>0){
				Bundle bundle=getShareBundle();
				if(msg.what==1){
					bundle.putInt("share_type", 6);
				}else if(msg.what==2){
					bundle.putInt("share_type", 8);
					bundle.putString("share_to","wb_web");
				}else if (msg.what==4){
					bundle.putInt("share_type", 8);
					bundle.putString("share_to","wx_wb");
				}else if (msg.what==5){
					bundle.putInt("share_type", 8);
					bundle.putString("share_to","qq");
				}else if (msg.what==6){
					bundle.putInt("share_type", 8);
					bundle.putString("share_to","wx_qq");
				}else if (msg.what==7){
					bundle.putInt("share_type", 8);
					bundle.putString("share_to","qq_wb");
				}else if (msg.what==8){
					bundle.putInt("share_type", 8);
					bundle.putString("share_to","wx_wb_qq");
				}
			}
		}
	};

	@Override
	public NewsfeedEvent getNewsfeedEvent() {
		// Built once and cached; later calls return the same event even if fields changed after
		// the first call.
		if (newsfeedEvent == null)
		{
			newsfeedItem.setId(feedId);
			newsfeedItem.setType(getFeedType());
			newsfeedItem.setActorId(getUid());
			newsfeedItem.setActorName(getUserName());
			newsfeedItem.setSourceIdByShare(getSourceId2());
			newsfeedItem.setSourceId(getSourceId());
			newsfeedItem.setActorName(getUserName());
			// Media ids hold one element, the getSourceId2 value, not the photo ids.
			newsfeedItem.setMediaIds(new long[] {getSourceId2()});
			newsfeedItem.setFlagValue(privacy);
			newsfeedItem.setDisplayTitle(title);
			newsfeedItem.setSpannableTitle(richSummary);
			newsfeedItem.setAlbumCount(photoCount);
			newsfeedItem.setFromId(getOwnerUserId());
			newsfeedItem.setFromName(getOwnerUserName());
			// Main and large URLs both point to the same imageUrls array.
			newsfeedItem.setMainUrls(imageUrls);
			newsfeedItem.setLargeUrls(imageUrls);
			newsfeedItem.setLikeData(getLikeData());
			
			newsfeedEvent = NewsfeedEventWrapper.getInstance().buildEvent(newsfeedItem, this);
		}
		
		return newsfeedEvent;
	}
}

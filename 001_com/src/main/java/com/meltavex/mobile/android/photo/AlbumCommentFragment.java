/*
 * Shows an album's comment page: it fills a header grid of up to nine photos plus a title, and
 * loads the album's comments beneath it through the shared comment base class. The launch helpers
 * pack a Bundle that readArguments unpacks. requestAll batches an album-photos request ahead of
 * the base comment requests. That request's answer replaces the parallel per-photo arrays in
 * parseAlbumInfo, then binds the header through runOnUiThread. Binding in turn fires one
 * chart-topic request per photo. Sharing goes through a Handler registered as the share handler,
 * which sends either a resource share or, for a world account sharing rather than forwarding, an
 * album share to the world service.
 */
package com.meltavex.mobile.android.photo;

import com.meltavex.mobile.android.comment.AlbumCommentModel;
import com.meltavex.mobile.android.utils.Variables;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.FlipperHeadMenu;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.comment.CommentItem;
import com.meltavex.mobile.android.friends.at.AtFriendsInfo;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;
import com.meltavex.mobile.android.network.talk.messagecenter.Utils;
import com.meltavex.mobile.android.newsfeed.LongClickMenuListener;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedEventWrapper;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.binder.MultImageViewBinder;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.mobile.android.newsfeed.item.ChartTopicItem;
import com.meltavex.mobile.android.newsfeed.model.NineGridImageInfo;
import com.meltavex.mobile.android.newsfeed.view.NineGridView;
import com.meltavex.mobile.android.newsfeed.xiang.XiangModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangPhotoInfo;
import com.meltavex.mobile.android.newsfeed.xiang.XiangShareAlbumModel;
import com.meltavex.mobile.android.publisher.ShareModel;
import com.meltavex.mobile.android.queue.BaseRequest;
import com.meltavex.mobile.android.queue.BaseRequestModel;
import com.meltavex.mobile.android.queue.QueueCommend;
import com.meltavex.mobile.android.queue.QueueManager;
import com.meltavex.mobile.android.queue.ShareRequestModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.MenuEvent;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.CustomLinkMovementMethod;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@BackTop(method = "backTop")
@FlipperHeadMenu(menuTitles = {R.string.head_menu_favorites,R.string.menu_return_top, R.string.menu_refresh}, menuMethods =
        {"onHeadMenuClick2" ,  "onHeadMenuClick3","onHeadMenuClick4"})
public class AlbumCommentFragment extends BaseCommentFragment implements	MenuEvent.RefreshCallback,
	MenuEvent.ReturnTopCallback,MenuEvent.ExitCallback{
	
	// Set from the bundle's "album_name", then replaced by the album answer's title whenever that
	// answer carries a child or parent album.
	private String albumName;
	private String albumDescription;
	// Parallel by index with photoIds, imageMainUrls, photoDescs, imageWidths, imageHeights and
	// isGif. Each set comes either from the launch bundle or from parseAlbumInfo, which sizes them
	// all to the photo_list length.
	private String[] imageUrls;
	private long[] photoIds;
	private String[] imageMainUrls;
	private String[] photoDescs;
	private int[] imageWidths;
	private int[] imageHeights;
	// Total photos in the album, from the bundle or the album's "size" field; it can exceed the
	// arrays' length, and above 9 the "more" line is shown.
	private int photoCount;
	/** the description shown and shared for the album (first photo's, else the album's) */
	private String mPageUrlUnused;
	/** the first photo's sourceControl from the album answer */
	private int sourceControl;
	/** set while a comment page is being requested */
	private boolean isLoading;
	private int[] isGif;
	// One list reused across binds: requestChartTopics clears it, and every per-photo response
	// appends to it.
	private ArrayList<ChartTopicItem> chartTopics;
	
	private SpannableStringBuilder richText;
	// 99 is the value readArguments falls back to when the bundle has no "privacy" key; the share
	// handler compares against it.
	private int feedPrivacy = 99;
	// Stays 0 until parseAlbumInfo sees a photo with a nonzero album_id; after that it is not
	// overwritten.
	private long albumId;

	// Created once by createBinder; bindAlbumViews does nothing until it exists.
	private MultImageViewBinder imageBinder;
	private TextView moreTextView;


	// The source id is appended to a fixed prefix, e.g. source id 123 gives "album_123".
	@Override
	public String getCommentSource() {
		return "album_" + getSourceId();
	}

	@Override
	protected int getCommentType() {
		return 0;
	}

	// Later calls return the cached binder, so moreTextView always points at the tip view of the
	// one binder in use.
	@Override
	protected MultImageViewBinder createBinder() {
		if (imageBinder == null) {
			imageBinder = (MultImageViewBinder) NewsfeedTemplate.MULI_IMAGE_DETAIL
					.createViewBinder(this);
			moreTextView = imageBinder.imageTip;
		}
		return imageBinder;
	}
	
	@Override
	protected AtFriendsInfo getAtFriends() {
		return new AtFriendsInfo(getUid(), getSourceId(), 3);
	}

	private String fromJson = "{\"isFrom\":\"20000001\"}";
	// World accounts use a separate comment endpoint with fromJson attached; both ask for pages of
	// 20 at the base class's pageNumber.
	@Override
	public INetRequest newCommentRequest(boolean shouldCache) {
		INetResponse response = super.createResponse();
		INetRequest request;
		if(!Utils.isSeeWorldAccount(getUid())){
			request = ServiceProvider.getAlbumComments(getUid(), getSourceId(), 0, pageNumber,
					20, 0, getPassword(), response, commentLog,shouldCache);
		}else{
			request = ServiceProvider.getWorldAlbumComments(
					getSourceId(),getUid(), 4, pageNumber,
					20,fromJson,0, response, commentLog,shouldCache);
		}
		// commentLog is attached to one request only; clearing it means later page requests pass
		// null.
		commentLog = null;
		isLoading = true;
		return request;
	}

	// photoIds is null only when neither the launch bundle nor an album answer supplied photos,
	// which is treated as a deleted album.
	private void bindAlbumViews() {
		if (photoIds == null) {
			super.showDeletedDialog();
			return;
		}
		if (imageBinder == null) {
			return;
		}
		super.setupHeader();
		// Shared by the last grid cell and the "more" line, both of which open the full photo
		// list.
		View.OnClickListener openListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openPhotoList(v);
			}
		};
		// Picks the first non-empty of photoDescs[0] and photoDescs[1], else the album
		// description; e.g. descs {"", "sunset"} give "sunset". If none applies, the previous
		// value is kept.
		if (photoDescs != null && photoDescs.length > 0
				&& !TextUtils.isEmpty(photoDescs[0])) {
			mPageUrlUnused = photoDescs[0];
		} else if (photoDescs != null && photoDescs.length > 1
				&& !TextUtils.isEmpty(photoDescs[1])) {
			mPageUrlUnused = photoDescs[1];
		} else if (albumDescription != null) {
			mPageUrlUnused = albumDescription;
		}
		// Parsed before the fallback below, so the photo-count text set there never reaches the
		// title view; it only feeds sharing and the feed event.
		richText = RichTextParser.getInstance().parse(getContext(), mPageUrlUnused);
		if (TextUtils.isEmpty(mPageUrlUnused) && imageController.getMode() == 1) {
			mPageUrlUnused = String.format(getActivity()
					.getString(R.string.vc_0_0_1_newsfeed_upload_photo_more),
					photoCount);
		}
		if (!TextUtils.isEmpty(richText)) {
			imageBinder.titledTextTextView.setText(richText, TextView.BufferType.SPANNABLE);
			imageBinder.titledTextTextView
					.setMovementMethod(CustomLinkMovementMethod.getInstance());
			imageBinder.titledTextTextView.setVisibility(View.VISIBLE);
			imageBinder.titledTextTextView.setOnLongClickListener(new LongClickMenuListener(
					hostActivity, mPageUrlUnused));
		} else {
			imageBinder.titledTextTextView.setVisibility(View.GONE);
		}
		// The adapter gets photoCount besides the URL lists, so it can know the album is larger
		// than the cells it shows.
		imageBinder.nineGridAdapter.updateImages(NineGridImageInfo.fromUrls(
				imageMainUrls, imageUrls, imageWidths, imageHeights),photoCount);
		imageBinder.nineGridView.setAdapter(imageBinder.nineGridAdapter);
		
		imageBinder.nineGridView.setOnItemClickListener(new NineGridView.OnItemClickListener() {
			
			@Override
			public void onItemClick(View view,int position,NewsfeedEvent event,List<NineGridImageInfo> list) {
				// the last cell opens the whole album when more photos exist than are shown
				if(position == imageBinder.nineGridView.getMaxSize() - 1 && photoCount > imageBinder.nineGridView.getMaxSize()) {
					openListener.onClick(view);
				} else {
					// position is used directly as an index into photoIds.
					openPhotoDetail(view,photoIds[position]);
				}
			}
		});
		// Each bind re-requests chart topics for every photo currently in photoIds.
		requestChartTopics();
		// The colored span runs from the album title to the end, e.g. photoCount 12 and albumName
		// "Trip" color the "《Trip》" tail of the text.
		if (photoIds != null && photoCount > 9) {
			moreTextView.setVisibility(View.VISIBLE);
            String remindText = String.format("上传了%d张照片至" , photoCount);
            String albumText = "《" + albumName + "》";
            String type = remindText + albumText;
            SpannableStringBuilder builder = new SpannableStringBuilder(type);
            int color = RenrenApplication.getContext().getResources()
                    .getColor(R.color.vc_0_1_mi_send_btn_blue);
            builder.setSpan(new ForegroundColorSpan(color),
                    type.indexOf(albumText), type.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			moreTextView.setText(builder);
			moreTextView.setOnClickListener(openListener);
		} else {
			moreTextView.setVisibility(View.GONE);
		}
	}

	// One request per photo id, run as one batch; only the request for the last id is flagged to
	// dedupe the list and push it to the binder.
	private void requestChartTopics() {
		if (chartTopics == null) {
			chartTopics = new ArrayList<ChartTopicItem>();
		} else {
			chartTopics.clear();
		}
		INetRequest[] requests = new INetRequest[photoIds.length];
		for (int i = 0; i < photoIds.length; i++) {
			requests[i] = loadChartTopics(userId, photoIds[i], true,
					i == photoIds.length - 1);
		}
		ServiceProvider.batchRun(requests);
	}

	// Each answer that passes Methods.noError appends its topics to the shared chartTopics; error
	// answers or a null response add nothing.
	private INetRequest loadChartTopics(long mUid, long photoId,
			boolean shouldCache, final boolean isLastRequest) {
		return ServiceProvider.getPhotoChartInfo(mUid, photoId,
				new INetResponse() {
					@Override
					public void response(INetRequest request, JsonValue response, Throwable error) {
						if (response != null) {
							JsonObject jsonObject = (JsonObject) response;
							if (!Methods.noError(request, jsonObject)) {
								return;
							}
							int countPhotoTopic = (int) jsonObject.getNum("count");
							JsonArray jsonArray = jsonObject
									.getJsonArray("photo_chartinfo_list");
							if (jsonArray != null && jsonArray.size() > 0) {
								int count = jsonArray.size();
								JsonObject[] topics = new JsonObject[count];
								jsonArray.copyInto(topics);
								for (int index = 0; index < count; index++) {
									ChartTopicItem chartItem = new ChartTopicItem();
									chartItem.normalId = (int) topics[index]
											.getNum("normal_id");
									chartItem.name = topics[index].getString("name");
									chartItem.type = (int) topics[index]
											.getNum("type");
									chartTopics.add(chartItem);
								}
							}
							if (isLastRequest) {
								// drop topics whose name is already in the list
								HashSet<String> set = new HashSet<String>();
								for (int i = 0; i < chartTopics.size(); i++) {
									if (!set.add(chartTopics.get(i).name)) {
										// Removing at i and stepping i back keeps the next entry
										// from being skipped; e.g. names A, B, A: the second A at
										// index 2 is dropped, i returns to 1 and the loop ends,
										// keeping the first occurrence.
										chartTopics.remove(i);
										i--;
									}
								}
								// The binder is updated through runOnUiThread because this code
								// runs inside the network response callback.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										imageBinder.setChartTopics(chartTopics);
									}
								});
							}
						}
					}
				}, shouldCache);
	}

	// Opens the album's photo list from its first photo; a null or empty password sends flag 0
	// with "", otherwise flag 1 with the password.
	private void openPhotoList(View v) {
		String password = getPassword();
		if (password == null || "".equals(password)) {
			PhotosNew.start((BaseActivity) hostActivity, getUid(),
					getUserName(), getSourceId(), photoIds[0], albumName, null,
					null, null, null, null, null, null, 0, "", 0, 0, -100,
					99);
		} else {
                PhotosNew.start((BaseActivity) hostActivity, getUid(),
                        getUserName(), getSourceId(), photoIds[0], albumName,
                        null, null, null, null, null, null, null, 1, password,
                        0, 0, -100, 99);
		}
	}

	// An error answer leaves all album state as it was and binds nothing; on success the fields
	// are parsed here and views bound through runOnUiThread.
	private void onAlbumInfoResponse(INetRequest request, JsonValue jsonObject,
			Throwable arg2) {
		JsonObject jAlbumsInfo = (JsonObject) jsonObject;
		if (!Methods.noError(request, jAlbumsInfo)) {
			return;
		}
		parseAlbumInfo(jAlbumsInfo);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				bindAlbumViews();
			}
		});
	}

	// With a photo_list, all seven per-photo arrays are reallocated to its size; userName is taken
	// from the first photo only while it is still empty.
	private void parseAlbumInfo(JsonObject jAlbumsInfo) {
		if (jAlbumsInfo.containsKey("photo_list")) {
			JsonArray jPhotoList = jAlbumsInfo.getJsonArray("photo_list");
			nickName =  jAlbumsInfo.getString("nickName");
			int count = jPhotoList.size();
			final JsonObject[] photoObjects = new JsonObject[count];
			jPhotoList.copyInto(photoObjects);
			imageUrls = new String[count];
			photoIds = new long[count];
			imageMainUrls = new String[count];
			photoDescs = new String[count];
			imageWidths = new int[count];
			imageHeights = new int[count];
			isGif = new int[count];

			// This is posted before the per-photo arrays are filled. It reads only
			// photoObjects[0], and only when photo_list holds at least one entry.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (photoObjects.length > 0 && photoObjects[0].containsKey("userRedAndVipInfoResponse")) {
						JsonObject userRedAndVipInfoResponse = photoObjects[0].getJsonObject("userRedAndVipInfoResponse");
						// starFlag is set only when the flag is 1, and redHostFlag only when its flag
						// is 6. A missing key counts as 0.
						starFlag = userRedAndVipInfoResponse.getNum("star_icon_flag", 0L) == 1L;
						redHostFlag = userRedAndVipInfoResponse.getNum("red_host_flag", 0L) == 6L;
					}
				}
			});
			// Every photo fills the same index of each array, keeping the arrays aligned for the
			// grid and the photo viewer.
			for (int i = 0; i < count; i++) {
				imageUrls[i] = photoObjects[i].getString("img_large");
				photoIds[i] = photoObjects[i].getNum("id");
				imageMainUrls[i] = photoObjects[i].getString("img_main");
				imageWidths[i] = (int) photoObjects[i]
						.getNum("img_large_width");
				imageHeights[i] = (int) photoObjects[i]
						.getNum("img_large_height");
				isGif[i] = (int) photoObjects[i].getNum("is_gif");
				if (TextUtils.isEmpty(userName)) {
					userName = photoObjects[i].getString("user_name");
				}
				if (albumId == 0) {
					albumId = photoObjects[i].getNum("album_id");
				}
			}
			
			// With an empty photo_list, sourceControl keeps its previous value.
			if (count > 0) {
				sourceControl = (int) photoObjects[0].getNum("sourceControl");
			}
		}
		JsonObject jAlbum = null;
		// child_album wins over parent_album when both keys are present.
		if (jAlbumsInfo.containsKey("child_album")) {
			jAlbum = jAlbumsInfo.getJsonObject("child_album");
		} else if (jAlbumsInfo.containsKey("parent_album")) {
			jAlbum = jAlbumsInfo.getJsonObject("parent_album");
		}
		if (jAlbum != null) {
			// Time, count, title, description, share count and like data all come from the chosen
			// album object.
			setTime(DateFormat.formatTime(jAlbum.getNum("upload_time")));
			photoCount = (int) jAlbum.getNum("size");
			albumName = jAlbum.getString("title");
			albumDescription = jAlbum.getString("description");
			setShareCount((int) jAlbum.getNum("share_count"));
			updateLike(jAlbum.getJsonObject("like"));
		}
	}

	/** From a feed row with the default click type (4). */
	public static void show(Activity activity, NewsfeedItem feedItem, String timeFrom, String password,
			int fromType, boolean needAjustPositon) {
		launchFromNewsfeed(activity, feedItem, timeFrom, password, fromType, needAjustPositon, 4);
	}

	// Packs exactly the keys readArguments reads; photo_count falls back to the feed's album count
	// when its photo count is 0.
	public static void launchFromNewsfeed(Activity activity,
		NewsfeedItem feedItem, String timeFrom, String password,
			int fromType, boolean needAjustPositon, int clickType) {
		Bundle bundle = new Bundle();
		BaseCommentFragment.putFeedArgs(bundle,feedItem, fromType, clickType);
		bundle.putString("password", password);
		bundle.putString("album_name", feedItem.getDisplayTitle());
		bundle.putStringArray("image_urls",
				NewsfeedImageHelper.getPicUrls(feedItem));
		bundle.putLongArray("photo_ids", feedItem.getMediaIds());
		bundle.putStringArray("image_main_urls", feedItem.getMainUrls());
		bundle.putStringArray("photo_descs", feedItem.getDigests());
		bundle.putIntArray("image_widths", feedItem.getImageWidths());
		bundle.putIntArray("image_heights", feedItem.getImageHeights());
		bundle.putInt("photo_count", feedItem.getPhotoCount() == 0 ? feedItem.getAlbumCount()
				: feedItem.getPhotoCount());
		bundle.putIntArray("is_gif", feedItem.getGifs());
        bundle.putInt("privacy", feedItem.getFlagValue());
		TerminalIAcitvity.show(activity, AlbumCommentFragment.class, bundle);
	}

	/**
	 * Opens the comments of one of the user's albums from a news row, which passes the album id
	 * as the model's viewCount.
	 */
	public static void launch(Activity activity, AlbumCommentModel model) {
		// The current user's id is used as the owner, and no user or album name is passed.
		launchFromUser(activity, null, Variables.user_id, model.getViewCount(), null, BaseCommentFragment.FROM_NEWS);
	}

	/** 同 show(activity, userName, uid, albumId, albumName, fromType), 参数次序为 (uid, albumId, userName, ...) */
	public static void show(Activity activity, long uid, long albumId, String userName, String albumName, int fromType) {
		show(activity, userName, uid, albumId, albumName, fromType);
	}

	// Delegates to launchFromUser with the same arguments.
	public static void show(Activity activity, String userName, long uid, long albumId, String albumName, int fromType) {
		launchFromUser(activity, userName, uid, albumId, albumName, fromType);
	}

	// Carries no photo arrays, so the header waits for the album answer from requestComment.
	public static void launchFromUser(Activity activity, String userName,
			long uid, long albumId, String albumName, int fromType) {
		Bundle bundle = new Bundle();
		bundle.putString("user_name", userName);
		bundle.putLong("uid", uid);
		bundle.putLong("source_id", albumId);
		bundle.putString("album_name", albumName);
		bundle.putInt("fromType", fromType);
		TerminalIAcitvity.show(activity, AlbumCommentFragment.class, bundle);
	}

	// The tapped view's rectangle is stored on the application object before the photo viewer is
	// launched for that photo id.
	private void openPhotoDetail(View v, long mPhotoId) {
		((RenrenApplication)VarComponent.getCurrentActivity().getApplication())
		.setViewRect(Methods.getViewRect(v));
		RenrenPhotoActivity.launchAlbumPhoto(VarComponent.getCurrentActivity(), 
				this.getUid(), this.getUserName(), this.getSourceId(), this.albumName, mPhotoId, 0, v);
	}

	// Built from the current arrays each call; the first photo description, if any, becomes the
	// shared text.
	@Override
	protected final XiangModel getXiangModel() {
		String[] uMainUrls = photoDescs;
		String firstDesc = (uMainUrls != null && uMainUrls.length > 0) ? uMainUrls[0]: null;
		String userName = getUserName();
		long uid = getUid();
		XiangPhotoInfo info = new XiangPhotoInfo(imageUrls, photoIds, albumName,
				getSourceId(), firstDesc, imageWidths, imageHeights);
		return new XiangShareAlbumModel(System.currentTimeMillis(), userName, uid,
				info, null);
	}

    // img_url carries the first URL only when the array holds two or more entries; otherwise it is
    // an empty string.
    @Override
    protected Bundle getShareBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("title", albumName);
        if(imageUrls != null && imageUrls.length > 1){
        	bundle.putString("img_url", imageUrls[0]);
        }else{
        	bundle.putString("img_url", "");
        }
        bundle.putLong("onwerid", getUid());
        bundle.putLong("source_id", getSourceId());
        bundle.putString("type", "album");
        return bundle;
    }

    @Override
    protected void initSubViews() {
    }

	// The photo list is copied into a new ArrayList, shareType carries photoCount, and an empty
	// description is replaced by the default upload text.
	@Override
	public void onShareModel(ShareModel shareModel){
		super.onShareModel(shareModel);
		if (imageUrls != null) {
			shareModel.photoList = new ArrayList<String>(Arrays.asList(imageUrls));
		}
		shareModel.shareType = photoCount;
		String defaultMoodText = RenrenApplication.getContext().getString(R.string.vc_0_0_1_newsfeed_upload_photo_default_text);
		shareModel.content = TextUtils.isEmpty(mPageUrlUnused)?defaultMoodText:mPageUrlUnused;
	}

	// The album request goes first and the base comment requests follow, e.g. two base requests
	// give an array of three; they are run here only when shouldCache is true, otherwise the
	// caller runs them.
	@Override
	public INetRequest[] requestAll(boolean shouldCache) {
		INetRequest[] commentRequests = super.requestAll(false);
		INetRequest[] requests = new INetRequest[commentRequests.length + 1];
		requests[0] = requestComment(true);
		System.arraycopy(commentRequests, 0, requests, 1, commentRequests.length);
		if (shouldCache) {
			ServiceProvider.batchRun(requests);
		}
		return requests;
	}


	// Every album answer is routed to onAlbumInfoResponse, which parses it and rebinds the header.
	@Override
	public INetRequest requestComment(boolean shouldCache) {
		INetResponse response = new INetResponse() { @Override public void response(INetRequest request, JsonValue jsonObject, Throwable arg2) { onAlbumInfoResponse(request, jsonObject, arg2); } };
		return ServiceProvider.getAlbumPhotos(getSourceId(), 0, getUid(), 1, 9, 0, getPassword(), 10, response, shouldCache, true);
	}

	// The base class updates its own state first; the server delete then uses the PHOTOS origin
	// with the owner and source ids.
	@Override
	public void deleteComment(CommentItem commentItem) {
		super.deleteComment(commentItem);
		DeleteCommentParameters dcParameter = new DeleteCommentParameters(DeleteCommentParameters.CommentFrom.PHOTOS);
		dcParameter.commentId = commentItem.getId();
		dcParameter.ownerId = userId;
		dcParameter.sourceId = sourceId;
		ServiceProvider.deleteComment(deleteResponse, dcParameter, false);
	}

	// A non-empty reply name is prefixed to the content; for world accounts no request is sent.
	@Override
	protected void sendReply(MiniPublisherMode miniPublisherMode,
			long replyUid) {
		INetResponse response = super.createCommentResponse();
		String replyName = miniPublisherMode.getReplyName();
		String replyContent = miniPublisherMode.getContent();
		if (replyName != null && !replyName.equals("")) {
			replyContent = replyName + replyContent;
		}
		if(!Utils.isSeeWorldAccount(getUid())){
			ServiceProvider.replyAlbumComment(getSourceId(), 0, getUid(), replyUid,
					replyContent, 0, response, false, null, createReplyParams(replyContent));
		}
	}
	
	// Uses the first image as the logo and formats the share URL from uid and aid; a null remark
	// is sent as "". Result 1 shows the success toast, any other result the failure toast, and
	// error or non-object answers show nothing.
	public void shareAlbumToWorld(String remark,long aid,long uid,final String title){
		String logo = imageUrls[0];
		String desc = "共"+photoCount+"张图片";
		
		String shareurl = String
				.format(getResources().getString(R.string.see_world_account_album_url),uid, aid);
		INetResponse response = new INetResponse(){

			@Override
			public void response(INetRequest req, JsonValue jsonValue, Throwable obj) {
				if (jsonValue instanceof JsonObject) {
					JsonObject ojson = (JsonObject) jsonValue;
					if (Methods.noError(req, ojson)) {
						if (1 == ojson.getNum("result")) {
							
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Methods.showToast(RenrenApplication
											.getContext()
											.getResources()
											.getString(
													R.string.minisite_share_activity_success),
													true);
								}
							});
						} else {
							runOnUiThread(new Runnable() {
								@Override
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
		ServiceProvider.shareWorldAlbum( title, desc, shareurl, 0,logo, remark == null ? "" : remark, response);
	}
	
	
	// The message carries the remark in obj, the privacy in arg2 and the share target code in
	// what.
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(final Message msg)
        {
			// For this action the share count is bumped locally before anything is sent. When
			// feedPrivacy is not 99, only a hint is shown and no share request is made.
			if("分享".equals(pendingAction)){
				setShareCount(publisherMode.getShareNumber()+1);//分享数+1
	            publisherMode.setShareNumber(getShareCount());
	            // feedPrivacy is 99 unless the launch bundle carried a "privacy" value.
	            if(feedPrivacy != 99){
	            	Methods.showToast(R.string.privacy_content_share_hint,false);
					return;
	            }
			}
        	// Reached for every action except a "分享" action with feedPrivacy other than 99.
        	String remark = (String)msg.obj;
        	int privacy = msg.arg2;
        	// On success a toast names the action; on error code 20300 the request group is
        	// retried and the server's message shown.
        	QueueCommend.OnResponseListener onResponseListener = new QueueCommend.OnResponseListener() {
    			@Override
    			public void onResponse(BaseRequest request, JsonValue jsonValue, BaseRequestModel<?> obj) {
    				JsonObject ojson = (JsonObject) jsonValue;
    				if (Methods.noError(request, ojson)) {

    					if("分享".equals(pendingAction)){
                            Methods.showToast("人人直播分享成功", false);
    					}else{
	    	    			Methods.showToast(pendingAction+RenrenApplication.getContext().getResources().getString(R.string.BlogCommentFragment_java_1), true);
    					}
                        if (obj instanceof ShareRequestModel && ((ShareRequestModel)obj).getType3() == 1) {
                            return;
                        }
    	    		} else {
    	    			int errorCode = (int) ojson.getNum("error_code");
                        if (errorCode == 20300) {
                            QueueManager.getInstance().retryGroup(request.getGroupId());
                            Methods.showToast(ojson.getString("error_msg"), false);
                        }
    	    			if("分享".equals(pendingAction)){
                            Methods.showToast("人人直播分享失败", false);
						}
    	    		}
    			}
    		};
            // isForward is true when pendingAction differs from the share action string; forwards
            // and non-world accounts use shareResource, while a world account sharing goes to
            // shareAlbumToWorld.
            boolean isForward = !pendingAction.equals((RenrenApplication.getContext().getResources().getString(R.string.user_action_share)));
            if(!Utils.isSeeWorldAccount(getUid()) || isForward){
    			ServiceProvider.shareResource(getXiangJson(), getSourceId(), getUid(), 8, isForward?1:0, remark,  null, 0, 0, privacy, null, false, onResponseListener,createCommentParams(isForward ? 1 : 0));
    			// Target codes map to share_type 6 for 1, and share_type 8 with a share_to value
    			// for 2 and 4 to 8; other positive codes set neither key.
    			if(msg.what > 0){
    				Bundle bundle = getShareBundle();
    				if(msg.what == 1){
    					bundle.putInt("share_type", 6);
    				}else if(msg.what == 2){
    					bundle.putInt("share_type", 8);
    					bundle.putString("share_to", "wb_web");
    				}else if(msg.what == 4){
    					bundle.putInt("share_type", 8);
    					bundle.putString("share_to", "wx_wb");
    				}else if(msg.what == 5){
    					bundle.putInt("share_type", 8);
    					bundle.putString("share_to", "qq");
    				}else if(msg.what == 6){
    					bundle.putInt("share_type", 8);
    					bundle.putString("share_to", "wx_qq");
    				}else if(msg.what == 7){
    					bundle.putInt("share_type", 8);
    					bundle.putString("share_to", "qq_wb");
    				}else if(msg.what == 8){
    					bundle.putInt("share_type", 8);
    					bundle.putString("share_to", "wx_wb_qq");
    				}
    				bundle.putString("from", "fxfb");
    				
    			}
            }else{
            	shareAlbumToWorld(remark,getSourceId(), getUid(),albumName);
            	Log.v("jdoe.xiangsss2:", albumName);
            }
        }
	};

	// After a correct password everything is reloaded and the batch is run here.
	@Override
	public void onPasswordOk() {
		requestAll(true);
	}

	// The base readArgs runs first, so feedType is already read when it is checked; null arguments
	// leave every field unset and register no share handler.
	@Override
	protected void readArguments(Bundle arguments) {
		if (arguments != null) {
			readArgs(arguments);
			setPassword(arguments.getString("password"));
			albumName = arguments.getString("album_name");
			imageUrls = arguments.getStringArray("image_urls");
			photoIds = arguments.getLongArray("photo_ids");
			imageMainUrls = arguments.getStringArray("image_main_urls");
			photoDescs = arguments.getStringArray("photo_descs");
			imageWidths = arguments.getIntArray("image_widths");
			imageHeights = arguments.getIntArray("image_heights");
			photoCount = arguments.getInt("photo_count");
			isGif = arguments.getIntArray("is_gif");
			feedPrivacy = arguments.getInt("privacy", 99);
			// A negative feed type is replaced by 709.
			if (feedType < 0) {
				setFeedType(709);
			}
			setShareHandler(handler);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFragmentFlipPage(false);
	}

	@Override
	public NewsfeedEvent getNewsfeedEvent() {
		if (newsfeedEvent == null) {
			newsfeedItem.setId(feedId);
			newsfeedItem.setType(getFeedType());
			newsfeedItem.setActorId(getUid());
			newsfeedItem.setSourceIdByShare(getSourceId());
			newsfeedItem.setSourceId(getSourceId());
			newsfeedItem.setAlbumCount(photoCount);
			newsfeedItem.setAlbumId(albumId);
			newsfeedItem.setActorName(getUserName());
			newsfeedItem.setMediaIds(photoIds);
			newsfeedItem.setFlagValue(feedPrivacy);
			newsfeedItem.setDisplayTitle(mPageUrlUnused);
			newsfeedItem.setDigests(new String[]{mPageUrlUnused});
			newsfeedItem.setLikeData(getLikeData());
			newsfeedItem.setMainUrls(imageUrls);
			newsfeedItem.setLargeUrls(imageUrls);
			newsfeedItem.setChartItems(chartTopics);
			newsfeedEvent = NewsfeedEventWrapper.getInstance().buildEvent(newsfeedItem, this);
		}
		return newsfeedEvent;
	}

}

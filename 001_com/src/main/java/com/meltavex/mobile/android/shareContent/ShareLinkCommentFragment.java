/*
 * Shows a shared web link with its comments inside the terminal activity. Static openers pack link
 * details or just user and share ids into a Bundle, and readArguments copies them into fields and
 * parent setters and installs shareHandler2 as the share handler. requestComment fetches the share
 * detail, fills gaps in title, description, URL and photo, then calls bindShareLinkView on the UI
 * thread through the binder that createBinder makes once. Reposts go through shareHandler2 to
 * ServiceProvider.shareFeed, while getNewsfeedEvent, getXiangModel and onShareModel build outgoing
 * models from the same fields.
 */
package com.meltavex.mobile.android.shareContent;

import com.meltavex.mobile.android.comment.ShareLinkCommentModel;
import com.meltavex.mobile.android.utils.Variables;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.FlipperHeadMenu;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.comment.ShareCommentFragment;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedEventWrapper;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.binder.ShareLinkViewBinder;
import com.meltavex.mobile.android.newsfeed.xiang.XiangModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangPhotoInfo;
import com.meltavex.mobile.android.newsfeed.xiang.XiangShareLinkModel;
import com.meltavex.mobile.android.publisher.ShareModel;
import com.meltavex.mobile.android.queue.BaseRequest;
import com.meltavex.mobile.android.queue.BaseRequestModel;
import com.meltavex.mobile.android.queue.QueueCommend;
import com.meltavex.mobile.android.queue.ShareRequestModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.MenuEvent;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.android.webview.WebProtocolDealUtil;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

/**
 * Head menu titles pair with the method names by position: favorites calls onHeadMenuClick2,
 * return to top calls onHeadMenuClick3 and refresh calls onHeadMenuClick4.
 */
@BackTop(method = "backTop")
@FlipperHeadMenu(
		menuTitles = {
				R.string.head_menu_favorites,
				R.string.menu_return_top,
				R.string.menu_refresh,

		}, menuMethods = {
				"onHeadMenuClick2",
				"onHeadMenuClick3",
				"onHeadMenuClick4"
		}
)
public class ShareLinkCommentFragment extends ShareCommentFragment implements MenuEvent.RefreshCallback, MenuEvent.ReturnTopCallback, MenuEvent.ExitCallback {
	/** 分享标题 */
	private String shareTitle;

	/** 分享内容 */
	private String shareDescription;

	/** 大图链接 */
	private String thumbUrl = "";

	// Created once by createBinder and then reused; bindShareLinkView treats null as not ready and
	// binds nothing.
	private ShareLinkViewBinder mShareLInkViewBinder;
	private INetRequest[] netRequests = new INetRequest[2];

    @Override
    protected void initSubViews() {
    }

    // Runs after the share detail reply has set the fields. The parent binds header, share text
    // and info first, then the title is parsed as rich text and the thumbnail is loaded with the
    // default link image as fallback.
    private void bindShareLinkView() { 
    	if(mShareLInkViewBinder == null) {
    		return;
    	}
    	super.setupHeader();
    	super.bindShareText();
    	super.bindShareInfo();
    	
    	SpannableStringBuilder span = RichTextParser.getInstance().parse(getContext(), shareTitle);
    	mShareLInkViewBinder.loadImage(thumbUrl, null, R.drawable.share_link_default_image);
    	
    	// One listener serves the title, the description and the whole content view, so tapping
    	// any of them opens the same link, read fresh from getShareUrl at click time.
    	View.OnClickListener linkClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                String linkUrl = getShareUrl();
                if(TextUtils.isEmpty(linkUrl)) {
                	return;
                }
				// Links on the public host in the check go to WebProtocolDealUtil first;
				// Methods.openUrl runs when the link is elsewhere or dealUrl returns false.
				if(!linkUrl.contains("//public.sample-social.example/") 
					|| !WebProtocolDealUtil.dealUrl(v, linkUrl, hostActivity)) {
					Methods.openUrl(linkUrl, hostActivity);
				}
			}
		};
		mShareLInkViewBinder.bindTitle(span, linkClickListener);
		mShareLInkViewBinder.bindBelowText(shareDescription, linkClickListener);
		mShareLInkViewBinder.shareContentView.setOnClickListener(linkClickListener);
    	
    }
    
    

    // The message carries the entered text in obj and a value in arg2 that becomes the tenth
    // argument of shareFeed. For the plain share action the share count is raised by one before
    // the request is sent, so the publisher shows the new count whatever the reply.
    private Handler shareHandler2 = new Handler() {
        public void handleMessage(Message msg) {
            if ("分享".equals(pendingAction)) {
                setShareCount(getShareCount() + 1);
                publisherMode.setShareCount(getShareCount());
            }
    		String msg_str = (String) msg.obj;
    		int arg2 = msg.arg2;
    		
    		QueueCommend.OnResponseListener listener = new QueueCommend.OnResponseListener() { 

    			@Override
    			public void onResponse(BaseRequest req, JsonValue json, BaseRequestModel<?> model) {
    				if (Methods.noError(req, (JsonObject) json)) {
    					if ("分享".equals(pendingAction)) {
    						Methods.showToast("星河直播分享成功", false);
    					} else {
    						Methods.showToast(pendingAction + RenrenApplication.getContext().getResources().getString(R.string.BlogCommentFragment_java_1), true);
    					}

    					if(model instanceof ShareRequestModel && ((ShareRequestModel)model).getType3() == 1) {
    						return;
    					}
    				} else {
    					// A failure toast is shown only for the plain share action; other actions
    					// get no message on failure.
    					if ("分享".equals(pendingAction)) {
    						Methods.showToast("星河直播分享失败", true);
    					}
    				}
    			}
    		};
    		
    		// Every action other than the plain share counts as a repost, and the flag is sent as
    		// 1 or 0 both to shareFeed and to createCommentParams.
    		boolean isRepost = false;
    		if(!pendingAction.equals("分享")) {
    			isRepost = true;
    		}
    		ServiceProvider.shareFeed(getShareSourceType(), getSourceId(), getUid(), 6, isRepost ? 1 : 0,
    				msg_str, null, 0, 0, arg2, null, false, listener, createCommentParams(isRepost ? 1 : 0));
    	};
    };

    // Delegates with click type 4 as the default.
    public static void openFromNewsfeed(final Activity context, NewsfeedItem item, String ugcId, int reqType, int shareType, boolean autoShowShareToTimeLine) {
    	openFromNewsfeedWithClickType(context, item, ugcId, reqType, shareType, autoShowShareToTimeLine, 4);
    }
    
    // Stores feed fields under the keys readArguments reads back. Only the item's first URL
    // becomes thumb_url; with a null or empty URL array the key is absent and readArguments leaves
    // thumbUrl null.
    public static void openFromNewsfeedWithClickType(final Activity context, NewsfeedItem item, String ugcId, int reqType, int shareType, boolean autoShowShareToTimeLine, int clickType) {
         
        Bundle args= new Bundle();
        BaseCommentFragment.putFeedArgs(args, item, reqType, clickType);
        args.putString("title", item.getDisplayTitle());
        args.putString("content", item.getDescription());
        if(item.getUrls() != null && item.getUrls().length > 0) {
        	args.putString("thumb_url", item.getUrls()[0]);
        }
        args.putString("share_url", item.getUrlByShare());
        args.putLong("owner_id", item.getFromId());
        args.putString("owner_name", item.getFromName());
        args.putInt("type", shareType);
        args.putString("share_reason", BaseCommentFragment.getItemText(item));
        
        TerminalIAcitvity.show(context, ShareLinkCommentFragment.class, args);
    }
    
    /**
     * Opens the comments of one of the user's link shares from a news row, which passes the share
     * id as the model's viewCount.
     */
    public static void launch(Activity context, ShareLinkCommentModel model) {
        openFromUser(context, null, Variables.user_id, model.getViewCount(), BaseCommentFragment.FROM_NEWS);
    }

    /** Opens the comments of a news feed link share: the sharer's share with the model's ids. */
    public static void showLinkComments(android.content.Context context, ShareLinkCommentModel model) {
        // TerminalIAcitvity.show needs an Activity, so a non-Activity context is replaced by the
        // current activity from VarComponent.
        Activity activity = context instanceof Activity ? (Activity) context
                : com.meltavex.mobile.android.service.VarComponent.getCurrentActivity();
        openFromUser(activity, model.userName, model.getOwnerId(), model.getSourceId(),
                BaseCommentFragment.FROM_FEED);
    }

    // Only user name, uid, source id and origin go into the Bundle, so the title, description, URL
    // and photo shown come only from the share detail reply.
    public static void openFromUser(final Activity context, String uname, long uid, long sourceId, int fromType) {
        Bundle args = new Bundle();
        args.putString("user_name", uname);
        args.putLong("uid", uid);
        args.putLong("source_id", sourceId);
        args.putInt("fromType", fromType);
        TerminalIAcitvity.show(context, ShareLinkCommentFragment.class, args);
    }

    @Override
    protected ShareLinkViewBinder createBinder() {
    	// Reuses the existing binder so repeated calls return the same instance that
    	// bindShareLinkView fills.
    	if(mShareLInkViewBinder == null) {
    		mShareLInkViewBinder = (ShareLinkViewBinder) NewsfeedTemplate.SHARE_LINK_DETAIL.createViewBinder(this);
    	}
    	return mShareLInkViewBinder;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    	// The parent saves its state first; thumbUrl is not stored here.
    	super.onSaveInstanceState(outState);
    	outState.putLong("uid", super.getUid());
    	outState.putLong("sourceId", super.getSourceId());
    	outState.putString("title", shareTitle);
    	outState.putString("user_name", super.getUserName());
    	outState.putString("content", shareDescription);
    	outState.putString("share_url", super.getShareUrl());
    	outState.putInt("type", super.getShareType());
    	
    	outState.putInt("feedType", super.getFeedType());
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public XiangModel getXiangModel(){
        // A null thumbUrl gives no photo info, while an empty string still yields a one-entry URL
        // array; the model is stamped with the current time.
        XiangPhotoInfo photo = null;
    	String[] urls = null;
    	if(thumbUrl != null) {
    		urls = new String[]{thumbUrl};
    	}
    	if(urls != null) {
    		photo = new XiangPhotoInfo(urls);
    	}
    	return new XiangShareLinkModel(System.currentTimeMillis(), null, shareTitle, shareDescription, super.getShareUrl(), photo);
    }

    @Override
    protected void readArguments(Bundle args) {
        // With a null Bundle no field is set and shareHandler2 is never installed.
        if(args != null){
            super.readArgs(args);
            super.setOwnerUserId(args.getLong("owner_id", 0));
            super.setOwnerUserName(args.getString("owner_name"));
            super.setShareType(args.getInt("type", 0));
            super.setShareReason(args.getString("share_reason"));
            
            super.setShareUrl(args.getString("share_url"));
            shareTitle = args.getString("title");
            shareDescription = args.getString("content");
            thumbUrl = args.getString("thumb_url");
            
            // Installed here so the share handler is only set up after the arguments it relies on
            // are read.
            setShareHandler(shareHandler2);
        }
    }
    
    @Override
    public NewsfeedEvent getNewsfeedEvent() {
        // Built on the first call and cached, so title, share reason or like data changed
        // afterwards do not reach the event.
        if(newsfeedEvent == null) {
            newsfeedItem.setId(feedId);
            newsfeedItem.setType(getFeedType());
            newsfeedItem.setActorId(getUid());
            newsfeedItem.setActorName(getUserName());
            newsfeedItem.setSourceIdByShare(getSourceId());
            newsfeedItem.setSourceId(getSourceId());
            newsfeedItem.setActorName(getUserName());
            // The media id array holds the single source id.
            newsfeedItem.setMediaIds(new long[]{super.getSourceId()});
            newsfeedItem.setFlagValue(privacy);
            newsfeedItem.setDisplayTitle(shareTitle);
            newsfeedItem.setUrlByShare(getShareUrl());
            newsfeedItem.setForwardStatus(getShareReason());
            newsfeedItem.setLikeData(getLikeData());
            newsfeedEvent = (NewsfeedEventWrapper.getInstance().buildEvent(newsfeedItem, this));
        }
        return newsfeedEvent;
    }

    @Override
    protected Bundle getShareBundle() {
        return null;
    }
    
    @Override
    protected int getLayoutId2() {
        return -1;
    }

    @Override
    protected boolean isDefaultShareHidden() {
        return true;
    }

    @Override
    public String getDefaultShareReason() {
        // Reads the string through getActivity, so the fragment must be attached when this is
        // called.
        return getActivity().getApplicationContext().getString(R.string.vc_0_0_1_newsfeed_share_link);
    }

    @Override
    protected int getCommentType() {
        return 0;
    }

	@Override
	protected boolean isVideoShare() {
		return false;
	}

	@Override
	public void onShareModel(ShareModel updatedShareModel) {
		// The parent fills the model first; then its content is replaced by the link title and the
		// photo list gets exactly one entry, the thumbnail or the blog default image URI when
		// thumbUrl is null or empty.
		super.onShareModel(updatedShareModel);

		ArrayList<String> photoList = new ArrayList<String>();
		String photo = thumbUrl;
		if(TextUtils.isEmpty(photo)) {
			photo = RecyclingUtils.resourceIdToUri(R.drawable.share_blog_default_image).toString();
		}
		photoList.add(photo);

		updatedShareModel.content = shareTitle;
		updatedShareModel.photoList = photoList;
	}

    @Override
    public INetRequest requestComment(boolean reload) {
    	// Replies that are not JSON objects are ignored, including those that come with an error.
    	// Object replies are handled on the UI thread because the handler writes fields and binds
    	// views.
    	INetResponse shareDetailListener = new INetResponse() {

    		@Override
    		public void response(INetRequest req, JsonValue item, Throwable error) {
    			if (item instanceof JsonObject) {
    				final INetRequest request = req;
    				final JsonValue json = item;
    				runOnUiThread(new Runnable() {
    					@Override
    					public void run() {
    						final JsonObject object = (JsonObject) json;
    						if (Methods.noError(request, object)) {

    							// flag_set defaults to 1, so a missing key makes flagSet true.
    							ShareLinkCommentFragment.super.flagSet = object.getNum("flag_set", 1) == 1;
    							shareTitle = object.getString("title");
    							nickName = object.getString("nickName");
    							
    							if(object.containsKey("userRedAndVipInfoResponse")) {
    								JsonObject userRedAndVipInfoResponse = object.getJsonObject("userRedAndVipInfoResponse");
    								// The star flag is true only for 1 and the red host flag only
    								// for 6; both default to 0, so missing keys give false.
    								ShareLinkCommentFragment.super.starFlag = userRedAndVipInfoResponse.getNum("star_icon_flag",0)==1;
    								ShareLinkCommentFragment.super.redHostFlag = userRedAndVipInfoResponse.getNum("red_host_flag",0)==6;
    							}
    							
    							ShareLinkCommentFragment.super.setShareReason(object.getString("forward_comment"));
    							ShareLinkCommentFragment.super.setTime(DateFormat.formatTime(object.getNum("time")));
    							// The photo is always taken from the reply, whereas description
    							// and URL only fill in values the arguments left null or empty.
    							thumbUrl = object.getString("photo");
    							if(shareDescription == null || shareDescription.equals("")) {
    								shareDescription = object.getString("description");
    							}
    							if(ShareLinkCommentFragment.super.getShareUrl() == null || ShareLinkCommentFragment.super.getShareUrl().equals("")) {
    								ShareLinkCommentFragment.super.setShareUrl(object.getString("url"));
    							}

    							// Reply type 6 sets feed type 107 and type 21 sets 2005; any other
    							// type leaves the feed type unchanged.
    							if (object.getNum("type") == 6) {
    								ShareLinkCommentFragment.super.setFeedType(107);
    							} else if (object.getNum("type") == 21) {
    								ShareLinkCommentFragment.super.setFeedType(2005);
    							}
    							
    							// Like data is applied before binding so the bound view shows the
    							// current like state.
    							JsonObject like = object.getJsonObject("like");
    							updateLike(like);
    							
    							// Binding comes last because the binder reads the title,
    							// thumbnail, description and URL set above.
    							bindShareLinkView();
    						} else {
    							// On an error reply the object is passed to handleErrorCode.
    							runOnUiThread(new Runnable() {
    								@Override
    								public void run() {
    									if (handleErrorCode(object)) {
    									}
    								}
    							});
    						}
    					}
    				});
    			}
    		}
    	};
    	// The detail is requested by source id, owner uid and share type, with reload passed
    	// through; the request is returned to the caller.
    	return ServiceProvider.getShareDetail(getSourceId(), getUid(), getShareType(), 1, -1, -1, -1, shareDetailListener, reload, true);
    }
}

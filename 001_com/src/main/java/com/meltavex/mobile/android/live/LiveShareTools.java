/*
 * Wraps the share popup for a live room. The constructor copies the room info and builds a
 * NewsfeedItem from it. initListeners then builds a NewsfeedEvent over that item and hands it to a
 * NewsfeedMorePW popup, which show() opens at the bottom of the anchor view. A Handler publishes
 * the message text through ServiceProvider.publishStatus, and the response listener broadcasts a
 * feed refresh and toasts the result. Subclasses supply onLoginRequired, which the share click
 * calls when no user is logged in.
 */
package com.meltavex.mobile.android.live;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.obvadex.renren.android.lib.base.utils.ProviderUtils;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.AppMsg;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedMorePW;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.publisher.ShareModel;
import com.meltavex.mobile.android.queue.BaseRequest;
import com.meltavex.mobile.android.queue.BaseRequestModel;
import com.meltavex.mobile.android.queue.QueueCommend;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

/**
 * 直播分享功能--相关封装
 *
 */
/* package */abstract class LiveShareTools {
	
	/**
	 * 直播分享功能-相关数据
	 */
	private LiveRoomInfo roomInfo;
	
	private BaseFragment fragment;
	private BaseActivity activity;
	private View anchorView;
	private NewsfeedItem feedItem;

	/**
	 * 直播分享
	 */
	private NewsfeedMorePW sharePopup;				//直播分享弹窗
	private QueueCommend.OnResponseListener shareResponseListener;		//直播分享完的监听处理类
	private Handler shareHandler;
	
	
	LiveShareTools(BaseLiveRoomFragment fragment, LiveRoomInfo roomInfo, View anchorView) {
		
		this.fragment = fragment;
		// activity must be set before buildNewsfeedItem runs, because that method reads its
		// resources to format the share title.
		this.activity = fragment.getActivity();
		this.roomInfo = roomInfo;
		this.anchorView = anchorView;
		
		// The item has to exist before initListeners, because the NewsfeedEvent built there wraps
		// feedItem and later reads its title and main URL.
		this.feedItem = buildNewsfeedItem();
		
		initListeners();
	}
	
	private NewsfeedItem buildNewsfeedItem() {
		/**
		 * *******************
		 * 构造NewsfeedItem 仅用于直播分享弹窗
		 * *****************
		 */
		NewsfeedItem feedItem = new NewsfeedItem();
		feedItem.setType(117);
		
		// The title is roomInfo.userId followed by the live_video_share_hint string formatted with
		// roomInfo.hostAvatar; getTitleText later returns this same spannable text.
		String shareText = roomInfo.userId + activity.getResources().getString(
				R.string.live_video_share_hint, roomInfo.hostAvatar);
		feedItem.setSpannableTitle(new SpannableStringBuilder(shareText));
		
		feedItem.setCompressUrl(roomInfo.shareUrl);
		feedItem.setActorName(roomInfo.userId);
		// actorId and fromId both take pushId, and sourceIdByShare and sourceId both take roomId.
		feedItem.setActorId(roomInfo.pushId);
		feedItem.setSourceIdByShare(roomInfo.roomId);
		
		feedItem.setFromId(roomInfo.pushId);
		feedItem.setSourceId(roomInfo.roomId);
		return feedItem;
	}
	
	/**
	 * Builds a ShareModel with hostAvatar as content, a one-element photo list holding shareUrl,
	 * shareType 1 and selected set; the share click listener builds an identical model inline.
	 */
	private ShareModel buildShareModel() {
		ShareModel shareModel = new ShareModel();
		shareModel.content = roomInfo.hostAvatar;
		ArrayList<String> shareUrlList = new ArrayList<String>(1);
		shareUrlList.add(roomInfo.shareUrl);
		shareModel.photoList = shareUrlList;
		shareModel.shareType = 1;
		shareModel.selected = true;
		return shareModel;
	}
	
	/**
	 * 设置直播分享时的监听回调和handler
	 */
    private void initListeners() {
    	
		// Only JsonObject responses are handled; any other value produces no broadcast and no
		// toast. On success the feed refresh action is broadcast, otherwise the network-error
		// toast or the generic failure toast is shown.
		shareResponseListener = new QueueCommend.OnResponseListener() {
			@Override
			public void onResponse(BaseRequest req, JsonValue jsonValue, BaseRequestModel<?> requestModel) {
				if (jsonValue instanceof JsonObject) {
					JsonObject json = (JsonObject) jsonValue;
					if (Methods.noError(req, json)) {
						VarComponent.getContext().sendBroadcast(new Intent("com.meltavex.mobile.android.REFRESH_FEED_ACTION"));
						Methods.showToast("示例直播分享成功", false);
					} else {
						if (Methods.isNetworkError(json)) {
							Methods.showToastByNetworkError();
						} else {
							Methods.showToast("示例直播分享失败", false);
						}
					}
				}
			}
		};
		
		// The no-argument Handler binds to the Looper of the thread that constructs this object,
		// so the constructor has to run on a thread that has a Looper.
		shareHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// msg.obj must be the share text as a String, or this cast fails; the publish
				// result arrives at shareResponseListener.
				final String content = (String) msg.obj;			
				
				ServiceProvider.publishStatus(null, roomInfo.roomId, roomInfo.pushId,
						158, 0, content, roomInfo.shareUrl, 0, 0L,
						null, false, Methods.getClientInfo(VarComponent.getContext(), 0, false, 0),
						0, shareResponseListener, buildExtras());
			}
		};
		
		NewsfeedEvent nfEvent = new NewsfeedEvent(feedItem, null) {
			
			@Override
			public MessageHistory fillHistory(MessageHistory messageHistory) {
				// Turns the message into an app message whose title is the item's title and whose
				// feedTalk carries feedItem's main URL; messageHistory.feedTalk must already be
				// non-null on entry, because it is written before being attached.
				messageHistory.type = MessageType.APPMSG;
				messageHistory.appMsg = new AppMsg();
				messageHistory.appMsg.appId = "0";
				messageHistory.appMsg.sdkVer = "1.0";
				messageHistory.appMsg.title = new XMPPNode("title");
				messageHistory.appMsg.title.setValue(item.getTitle());

				messageHistory.appMsg.action = new XMPPNode("action");
				messageHistory.appMsg.action.setValue("1");

				messageHistory.appMsg.type = new XMPPNode("type");
				messageHistory.appMsg.type.setValue("10");
				
				messageHistory.feedTalk.mainUrl = LiveShareTools.this.feedItem.getMainUrl();
				messageHistory.feedTalk.isFoward = "0";
				messageHistory.appMsg.feedToTalk = messageHistory.feedTalk;
				return messageHistory;
			}
			
			private void jumpToReport(View v) {
				// The cast holds because the constructor accepts only a BaseLiveRoomFragment.
				// Report type 6 is used for the live role and 4 otherwise, and the report targets
				// pushId and roomId.
				int type = ((BaseLiveRoomFragment) LiveShareTools.this.fragment).mIsLiveRole ? 6 : 4;
				
				ProviderUtils.getInstance().mJumpActivityProvider.jumpReportActivity(
						((BaseLiveRoomFragment) LiveShareTools.this.fragment).activityRef.get(),
						roomInfo.pushId, type, roomInfo.roomId);
			}
			
			@Override
            public View.OnClickListener getReportListener() {
                if (((BaseLiveRoomFragment) LiveShareTools.this.fragment).mIsLiveRole) {
                    // 举报主播
                } else {
                    // 举报观众
                }
                // Both roles get the same listener; the role only changes the report type chosen
                // in jumpToReport.
                return new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        jumpToReport(v);
                    }
                };
            }
            
			@Override
			public void sendReply(android.os.Message msg, INetResponse response, long reoplyUid) {
				// do nothing
			}
			
			@Override
			public SpannableStringBuilder getTitleText() {
				return LiveShareTools.this.feedItem.getSpannableTitle();
			}
			
			@Override
			public View.OnClickListener getShareClickListener() {
				return LiveShareTools.this.createShareClickListener();
			}
			
			@Override
			public View.OnClickListener getEmptyClickListener() {
				return createEmptyClickListener(this);
			}
			
			@Override
			public NewsfeedTemplate getTemplate() {
				return null;
			}
		};
		
		// The popup spans the portrait screen width and wraps its content height.
		sharePopup = new NewsfeedMorePW(activity, nfEvent, NewsfeedMorePW.FROM_LIVE_SHARE
				,null, Variables.screenWidthForPortrait,ViewGroup.LayoutParams.WRAP_CONTENT);
		
	}
    
	/**
	 * 直播分享弹窗相关的点击监听
	 */
	
	private View.OnClickListener createEmptyClickListener(final NewsfeedEvent nfEvent) {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}

		};
	}

	private View.OnClickListener createShareClickListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same model as buildShareModel, built again on each click; the only call made
				// from the click is onLoginRequired, and only when SettingManager reports no
				// logged-in user.
				ShareModel shareModel = new ShareModel();
				shareModel.content = roomInfo.hostAvatar;
				ArrayList<String> shareUrlList = new ArrayList<String>(1);
				shareUrlList.add(roomInfo.shareUrl);
				shareModel.photoList = shareUrlList;
				shareModel.shareType = 1;
				shareModel.selected = true;
				
				if(!SettingManager.getInstance().isLogin()){
					onLoginRequired();
				}
			}
		};
	}

	/**
	 * 启动登录,抽象，不同界面需要分别指定
	 * 
	 */
	abstract void onLoginRequired();
	
	/**
	 * 弹出对话框
	 */
	void show() {
		// showAtLocation uses anchorView only to find its window; the popup sits at the bottom
		// with no offset.
		sharePopup.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * onResume和onPause方法调用
	 */
	void onResume() {
		// do nothing
	}
	
	void onPause() {
		// do nothing
	}
	
	/**
	 * Returns a new object on each publish, tagging the source as comment-live.
	 */
	private JsonObject buildExtras() {
		JsonObject ext = new JsonObject();
		ext.put("source", "comment-live");
		return ext;
	}
}

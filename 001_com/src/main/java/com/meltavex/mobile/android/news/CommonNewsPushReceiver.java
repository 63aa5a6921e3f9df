/*
 * Turns server push payloads into either status-bar notifications or immediate navigation inside
 * the app. handlePushMessage, reached directly or through showPushNotification and
 * sendPendingNotifications, picks a notify method by model type. Each notify method parses the
 * JSON payload and builds an Intent aimed at this receiver, carrying a "model_type" extra plus the
 * fields that type needs. With sendNotification true the Intent goes to NotificationHelper and
 * fires when the user taps it; otherwise sendCommonNewsBroadcast delivers it at once. Either way
 * onReceive reads the same extras back and opens the matching page, so the extra names and value
 * types a notify method writes must match what its onReceive case reads. Shared state lives in
 * Variables (user id, activity stack, pending push holder) and in the static notification manager.
 */
package com.meltavex.mobile.android.news;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.blog.BlogCommentFragment;
import com.meltavex.mobile.android.chat.view.MessageNotifyReceiver;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.desktop.DesktopActivityManager;
import com.meltavex.mobile.android.desktop.PushTempActivity;
import com.meltavex.mobile.android.friends.AddFriendFragment;
import com.meltavex.mobile.android.lbsgroup.create.LbsGroupCreateFragment;
import com.meltavex.mobile.android.lbsgroup.groupfeed.LbsGroupFeedFragment;
import com.meltavex.mobile.android.lbsgroup.neargroup.LbsGroupNearGroupFragment;
import com.meltavex.mobile.android.live.BaseLiveRoomFragment;
import com.meltavex.mobile.android.live.LiveAggregatePageFragment;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.newsfeed.NewsFeedMainFragment;
import com.meltavex.mobile.android.newuser.view.NewUserSignInActivity;
import com.meltavex.mobile.android.notificationManager.NotificationHelper;
import com.meltavex.mobile.android.photo.AlbumCommentFragment;
import com.meltavex.mobile.android.photo.PhotoCommentFragment;
import com.meltavex.mobile.android.photo.stamportaggather.PhotoStampOrTagGatherFragment;
import com.meltavex.mobile.android.privatechat.PrivateChatLiveActivity;
import com.meltavex.mobile.android.profile.UserFragment2;
import com.meltavex.mobile.android.profile.oct.ProfileFragment2016;
import com.meltavex.mobile.android.reward.MyWalletFragment;
import com.meltavex.mobile.android.reward.rewardHistory.RewardHistoryFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.shareContent.ShareAlbumCommentFragment;
import com.meltavex.mobile.android.shareContent.ShareBlogCommentFragment;
import com.meltavex.mobile.android.shareContent.ShareLinkCommentFragment;
import com.meltavex.mobile.android.shareContent.SharePhotoCommentFragment;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.tokenmoney.TokenMoneyRechargeFragment;
import com.meltavex.mobile.android.topic.TopicCollectionFragment;
import com.meltavex.mobile.android.ui.StatusCommentFragment;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.userinfomodel.SendGiftToUserModel;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.VideoShareCommentFragment;
import com.meltavex.mobile.android.video.play.ShortVideoPlayTerminalFragment;
import com.meltavex.mobile.android.video.tag.ShortVideoTagFragment;
import com.meltavex.mobile.android.videochat.FlashChatActivity;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;
import com.meltavex.mobile.android.webview.GiftTicketWebViewFragment;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

import java.util.List;

/**
 * Handles every intent aimed at it, whether from a tapped notification or a direct broadcast from
 * this class, and does all routing from the integer "model_type" extra. The switch statements use
 * literal numbers rather than the static constants below, so editing a constant changes only the
 * places that reference it by name.
 */
public class CommonNewsPushReceiver extends BroadcastReceiver {

	/**
	 * Same value as MESSAGE_NOTIFY_TYPE; notifyMessage posts with the latter.
	 */
	private static int MESSAGE_PUSH_TYPE = 1109;
	private static int UNUSED_1111_PUSH_TYPE = 1111;
    private static int MESSAGE_NOTIFY_TYPE = 1109;
    private static int CHAT_PUSH_TYPE = 1110;
    // 增加礼物收益推送
    private static int GIFT_BENEFIT_PUSH_TYPE = 1112;
    private static int RED_PACKET_GROUP_PUSH_TYPE = 71003;
	/**道具对应的推送*/
	private static int PASTER_PUSH_TYPE = 1091;
    private static int XIAOMI_PULL_PUSH_TYPE = 20000;
	//图片标签
    private static int TAG_PUSH_TYPE = 20002;
    private static int TAG_PHOTO_PUSH_TYPE = 20003;
    //直播聚合页消息推送类型
    private static int LIVE_AGGREGATE_PUSH_TYPE = 20004;
    //直播间推送
    private static int LIVE_ROOM_PUSH_TYPE = 20005;
    //打赏人气值推送
    private static int REWARD_PUSH_TYPE = 20006;
    //直播间预告推送
    private static int LIVE_VIDEO_PUSH_TYPE = 20007;

    private static int TOKEN_RECHARGE_PUSH_TYPE = 40001;
    private static int WALLET_PUSH_TYPE = 40002;
    private static int GIFT_TICKET_PUSH_TYPE = 40003;
    private static int SIGN_IN_PUSH_TYPE = 68001;
    private static int PLAYER_PROFILE_PUSH_TYPE = 69001;
    private static int VIDEO_PLAY_PUSH_TYPE = 72001;
    private static int VIDEO_TAG_PUSH_TYPE = 72002;
    private static int GIFT_SEND_PUSH_TYPE = 73001;
    private static int VIDEO_OWNER_PUSH_TYPE = 72006;
    private static int VIDEO_SOURCE_PUSH_TYPE = 72008;
    private static int PRIVATE_CHAT_PUSH_TYPE = 9101;
    //单拉活动h5页
    private static int ACTIVITY_PUSH_TYPE = 74002;
    //直播
    private static int LIVE_PUSH_TYPE = 74001;

    /**
     * Action stamped on every direct broadcast by sendCommonNewsBroadcast. Those intents also name
     * this class as their component, so delivery does not depend on an intent filter for this
     * action.
     */
    private static String COMMON_NEWS_PUSH_ACTION = "com.meltavex.android.COMMON_NEWS_PUSH";

    //直播预告广播
    private static String LIVE_VIDEO_SHOW_ACTION = "com.meltavex.android.NEWS_FEED_SHOW_LIVE_VIDEO";

    /**
     * Static and filled lazily. sendPendingNotifications assigns it on every call, and
     * notifyNewsFeed fills it only while it is still null, so the value outlives any single
     * receiver instance for the life of the process.
     */
    private static NotificationManager mNotificationManager;

    /**
     * Resource id passed as the small-icon argument of every NotificationHelper.showNotification
     * call here; LARGE_ICON follows it as the next argument.
     */
    private static int smallIcon = 2131233149;
    private static int LARGE_ICON = 2131233148;


    /**
     * Compared by exact string equality in isTopActivityInWhitelist. A 20003 push that arrives
     * while one of these names is reported as the top activity opens nothing.
     */
    private final String[] CAMERA_ACTIVITY_NAMES = new String[]{
            "CameraActivity",
            "PhotoEditActivity",
            "PhotoTagActivity",
            "PhotoAddTagActivity",
            "InputPublisherActivity",
            "StampLibActivity",
            "GalleryActivity",
    };

    //状态栏消息提醒ID
    private static final int NEWS_FEED_NOTIFY_ID = 1991;
    /**
     * Used only by notifySpecialAttention as its notification id.
     */
    private static final int SPECIAL_ATTENTION_NOTIFY_ID = 1992;
    private static final int FRIEND_NOTIFY_ID = 1993;
    private static final int PAGE_NOTIFY_ID = 1994;
    private static final int LINK_NOTIFY_ID = 1995;
    /**
     * Passed as the notification id by notifyAddFriend, notifyPaster and notifyXiaomiPull, so
     * those three post under one shared id.
     */
    private static final int TOPIC_NOTIFY_ID = 1996;
    private static final int NEARBY_GROUP_NOTIFY_ID = 1997;
    private static final int CREATE_GROUP_NOTIFY_ID = 1998;
    private static final int GROUP_NOTIFY_ID = 1999;
    private static final int HOT_SPOT_NOTIFY_ID = 2000;

    //新鲜事推送
	private static int NEWS_FEED_PUSH_TYPE = 60001;
	//特别关注推送
	private static int SPECIAL_ATTENTION_PUSH_TYPE = 60002;
	//链接推送
	private static int LINK_PUSH_TYPE = 60003;
	private static int FRIEND_PUSH_TYPE = 60004;
	//主页推送
	private static int PAGE_PUSH_TYPE = 60005;
	//添加好友消息推送
	private static int ADD_FRIEND_PUSH_TYPE = 60006;
	//LBS附近的群推送
	private static int NEARBY_GROUP_PUSH_TYPE = 63001;
	//LBS群创建推送
	private static int CREATE_GROUP_PUSH_TYPE = 63002;
	//LBS群推送
	private static int GROUP_PUSH_TYPE = 63003;
	//热门精选推送
	private static int HOT_SPOT_PUSH_TYPE = 64003;
	//签到提醒推送
	private static int SIGN_REMIND_PUSH_TYPE = 64004;

	/**
	 * Reads "model_type" and runs the matching branch; unknown types and 64004 return without
	 * opening anything. Values are read with the same keys and types the notify methods wrote.
	 * String ids are converted with Long.parseLong or Integer.parseInt, which throw
	 * NumberFormatException on null or non-numeric text, and that exception leaves this method
	 * uncaught except around the liveRoomId conversions.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// Without a session key nothing else runs: the login page opens instead and the push's
		// target is dropped, so a notification tapped after logout never reaches its page.
		if (TextUtils.isEmpty(ServiceProvider.sessionKey)) {
			DesktopActivityManager.getInstance().startLoginPage(context);
			return;
		}
		// The default 0 matches no case, so an intent without this extra falls to the default
		// branch and returns.
		int modelType = intent.getIntExtra("model_type", 0);
		Bundle bundle = null;
		switch (modelType) {
            // Paster push with three jump modes taken from the "jump" string. "1" opens the topic
            // collection for "tag", "2" opens the stamp gallery for the paster id and type, and
            // "3" opens "url" in a web view; any other value only clears the paster flags. The
            // flags are cleared before branching, so they are reset even when the branch then
            // finds its target missing.
            case 1091: {
                if (Variables.user_id == 0) {
                    return;
                }
                SettingManager.getInstance().setPasterPushNew(false);
                SettingManager.getInstance().setPasterPushInfo("");
                String jump = intent.getStringExtra("jump");
                if (!TextUtils.isEmpty(jump) && jump.equals("1")) {
                    String tag = intent.getStringExtra("tag");
                    if (TextUtils.isEmpty(tag)) {
                        return;
                    }
                    Bundle topicBundle = new Bundle();
                    topicBundle.putString("source", "pushmsg");
                    topicBundle.putString("topic_hash_tag", tag);
                    DesktopActivityManager.getInstance().startFragment(context, null, TopicCollectionFragment.class, topicBundle, null);
                    OpLog.newLog("Fa").setType("1091").setExtra("1").commit();
                } else if (!TextUtils.isEmpty(jump) && jump.equals("2")) {
                    String pasterId = intent.getStringExtra("pasterId");
                    String pasterType = intent.getStringExtra("pasterType");
                    String pasterName = intent.getStringExtra("pasterName");
                    Bundle pasterBundle = new Bundle();
                    // pasterId and pasterType must be numeric strings; Integer.parseInt throws on
                    // null or text, and that exception leaves onReceive.
                    pasterBundle.putInt("normal_id", Integer.parseInt(pasterId));
                    pasterBundle.putString("stamp_name", pasterName);
                    pasterBundle.putInt("stamp_type", Integer.parseInt(pasterType));
                    DesktopActivityManager.getInstance().startFragment(context, null, PhotoStampOrTagGatherFragment.class, pasterBundle, null);
                    OpLog.newLog("Fa").setType("1091").setExtra("2").commit();
                } else if (!TextUtils.isEmpty(jump) && jump.equals("3")) {
                    String url = intent.getStringExtra("url");
                    if (!TextUtils.isEmpty(url)) {
                        Bundle webBundle = new Bundle();
                        webBundle.putBoolean("needDecode", false);
                        webBundle.putString("url",
                                !url.contains("http://") && !url.contains("https://") ? "http://" + url : url);
                        DesktopActivityManager.getInstance().startFragment(context, null, BaseWebViewFragment.class, webBundle, null);
                        OpLog.newLog("Fa").setType("1091").setExtra("3").commit();
                    }
                }
                break;
            }
        	// Gift income push. It opens the reward history page with type 0, whereas 20006 opens
        	// the same page with type 1.
        	case 1112: {
        		Bundle bundlePush = new Bundle();
        		bundlePush.putInt("type", 0);
                DesktopActivityManager.getInstance().startFragment(context, null, RewardHistoryFragment.class, bundlePush, null);
        		break;
            }
            // Both branches open the same private chat activity; the running-app branch adds only
            // the top-of-stack check. That check compares the activity class and not the linked
            // user, so a push for another user is dropped while any private chat page is on top.
            case 9101: {
                if (Variables.user_id != 0l) {
                    String userId = intent.getStringExtra("userId");
                    String fromName = intent.getStringExtra("fromName");
                    if (!TextUtils.isEmpty(userId)) {
                        Bundle bundleTemp = new Bundle();
                        Bundle linkbundle = new Bundle();
                        // The trimmed id goes into an inner bundle stored under
                        // "linking_user_data" rather than at the top level of the extras.
                        bundleTemp.putString("linking_uid", userId.trim());
                        linkbundle.putBundle("linking_user_data", bundleTemp);
                        if (DesktopActivityManager.getInstance().isAppRunning()) {
                            // the private chat page is already on top
                            if (!Variables.activityStack.empty()
                                    && Variables.activityStack.peek() instanceof PrivateChatLiveActivity) {
                                return;
                            }
                            DesktopActivityManager.getInstance().openActivity(context, PrivateChatLiveActivity.class, linkbundle, null);
                        } else {
                            DesktopActivityManager.getInstance().openActivity(context, PrivateChatLiveActivity.class, linkbundle, null);
                        }
                    }
                }
                break;
            }
			// Opens a user profile from the friendname and friendID strings written for this type
			// by its notify method. When the id equals the signed-in user's id,
			// ProfileFragment2016.show is used instead of a plain fragment start.
			case 20000: {
				Methods.logInfo("XiaomiPullReciver ", "Variables.user_id " + Variables.user_id);
				if(Variables.user_id == 0){
					return;
				}
				String  friendName = intent.getStringExtra("friendname");
				String friendId = intent.getStringExtra("friendID");
				Bundle bundleMiPull = new Bundle();
				bundleMiPull.putString("name", friendName);
				// friendID is parsed twice with Long.parseLong; a null or non-numeric id throws
				// before any page opens.
				bundleMiPull.putLong("uid", Long.parseLong(friendId));
                if(Long.parseLong(friendId) == Variables.user_id) {
                    ProfileFragment2016.show(context,bundleMiPull);
                } else {
                    DesktopActivityManager.getInstance().startFragment(context, null, ProfileFragment2016.class, bundleMiPull, null);
                }
				OpLog.newLog("Fa").setType("20000").commit();
				break;
			}
            //记录本地图片标签的推送
            case 20002: {
                if(Variables.user_id == 0){
                    return;
                }
                // Clears the stored tag bubble state, then broadcasts the hidden status on the
                // push_tag action before deciding where to go. These are the same steps
                // broadcastHideBubble performs.
                SettingManager.getInstance().setTagPushNew(false);
                SettingManager.getInstance().setTagPushInfo("");
                Methods.logDebug(null, "dev.tester", "\u53d1\u9001\u9690\u85cf\u7ea2\u6ce1\u7684\u5e7f\u64ad");
                Intent hiddeIntent = new Intent();
                hiddeIntent.setAction("com.meltavex.mobile.android.push_tag");
                hiddeIntent.putExtra("pushTagBubbleStatus", "hidden");
                RenrenApplication.getContext().sendBroadcast(hiddeIntent);
                Methods.logDebug(null, "dev.tester", "\u5e7f\u64ad\u53d1\u9001\u5b8c\u6bd5");
                String url = intent.getStringExtra("url");
                String tags_id = intent.getStringExtra("tagId");
                String tags_type = intent.getStringExtra("tagType");
                String tags_name = intent.getStringExtra("tagName");
                Methods.logDebug(null, "dev.tester", "\u5904\u7406\u8df3\u8f6c\u903b\u8f91");
                // A non-empty url wins over the tag fields. The tag page opens only when url is
                // empty and tagId, tagType and tagName are all present; otherwise nothing opens.
                // The log subtype is "-1" on the url path and the tag type on the tag path.
                if(!TextUtils.isEmpty(url)){
                    OpLog.newLog("Fa").setType("20002").setSubType("-1").commit();
                    bundle = new Bundle();
                    bundle.putBoolean("needDecode", false);

                    String tempUrl = url;
                    if (!tempUrl.contains("http://") && !tempUrl.contains("https://")) {
                        tempUrl = "http://" + url;
                    }
                    bundle.putString("url", tempUrl);
                    DesktopActivityManager.getInstance().startFragment(context, null, BaseWebViewFragment.class, bundle, null);

                }else if(!TextUtils.isEmpty(tags_id)
                        && !TextUtils.isEmpty(tags_type) && !TextUtils.isEmpty(tags_name)){
                    OpLog.newLog("Fa").setType("20002").setSubType(tags_type).commit();
                    Bundle bundleTags = new Bundle();
                    // tagId and tagType must parse as ints, for example "12" and "3". The same
                    // tagType string feeds both the log subtype and the bundle.
                    bundleTags.putInt("normal_id", Integer.parseInt(tags_id));
                    bundleTags.putString("stamp_name", tags_name);
                    bundleTags.putInt("stamp_type", Integer.parseInt(tags_type));

                    DesktopActivityManager.getInstance().startFragment(
                            context,
                            null,
                            PhotoStampOrTagGatherFragment.class,
                            bundleTags, null);

                }
                break;
            }

            // Photo-tag push that launches the camera with preset extras: the filter ordinal, face
            // mode index 1 and the single-photo, effect and tag flags. tags_id is parsed before
            // the whitelist check, so a missing id throws even when a camera page is already in
            // front.
            case 20003: {
                if(Variables.user_id == 0)
                    return;
                Bundle bundlestamp = new Bundle();
                // Integer.parseInt on the "tags_id" string written by notifyTagPhoto; a null or
                // non-numeric value throws NumberFormatException here.
                int tags_id = Integer.parseInt(intent.getStringExtra("tags_id"));
                String tags_name = intent.getStringExtra("tags_name");
                bundlestamp.putInt("tags_id", tags_id);
                bundlestamp.putString("tags_name", tags_name);
                bundlestamp.putBoolean("is_single_photo", true);
                bundlestamp.putBoolean("show_thumb", false);
                bundlestamp.putBoolean("need_photo_effect", true);
                bundlestamp.putBoolean("need_photo_tag", true);
                bundlestamp.putBoolean("from_push", true);
                // The filter is passed as an enum ordinal, so reordering FilterType changes which
                // filter this push selects.
                bundlestamp.putInt("camera_filter_type", FilterType.DERMABRASION_SIMPLIFIED.ordinal());
                bundlestamp.putInt("camera_face_mode_index", 1);

                // a camera or editing page is already in front
                if (isTopActivityInWhitelist(context)) {
                    return;
                }

                // The camera opens only when external storage is mounted. Otherwise the news feed
                // opens with a fixed comma-separated list of numbers, and a toast from a string
                // resource is shown.
                if (Environment.getExternalStorageState()
                        .equals(Environment.MEDIA_MOUNTED)) {
                    //激活相机
                    DesktopActivityManager.getInstance()
                            .openPhotoPage(context, bundlestamp, null);
                } else {
                    DesktopActivityManager
                            .getInstance()
                            .openNewsFeed(context, "102,103,104,107,110,502,601,1011,2003,2004,2009,8201,8030,8024,8025,8026,3905,8120,6002,2055,2056,2057,2058,2060,2061,3912,150,117,501,701,709,2063,2062,3912,708,1113,1411");
                    Methods.showToastWithResStr(2131755793);
                }
                break;
            }
        	// Opens the live aggregate page with no arguments, after logging.
        	case 20004:{
        		if(Variables.user_id == 0)
        			return;
        		OpLog.newLog("Fa").setType("20004").commit();
        		DesktopActivityManager.getInstance().startFragment(context, null, LiveAggregatePageFragment.class, null, null);
        		break;
        	}
        	// 20005 logs its "operation" subtype and then continues into the 20007 code; 20007
        	// itself logs nothing.
        	case 20005:
        		OpLog.newLog("Fa").setType("20005").setSubType(intent.getStringExtra("operation")).commit();
        		// falls through: both types open the live room
        	case 20007: {
        		if (Variables.user_id == 0) {
        			return;
        		}
        		Bundle liveBundle = new Bundle();
        		// "model_type" was written as an int extra, and getStringExtra returns null for a
        		// non-String value, so this entry holds null. The other entries copy the string
        		// extras unchanged.
        		liveBundle.putString("model_type", intent.getStringExtra("model_type"));
        		liveBundle.putString("type", intent.getStringExtra("type"));
        		liveBundle.putString("liveRoomId", intent.getStringExtra("liveRoomId"));
        		liveBundle.putString("playerId", intent.getStringExtra("playerId"));
        		liveBundle.putString("playerName", intent.getStringExtra("playerName"));
        		liveBundle.putString("headUrl", intent.getStringExtra("headUrl"));
        		// A missing or non-numeric liveRoomId leaves 0 here because the exception is
        		// swallowed; the room check below then compares against 0.
        		long liveRoomId = 0l;
        		try {
        			liveRoomId = Long.valueOf(intent.getStringExtra("liveRoomId"));
        		} catch (Exception e) {
        		}
        		// When the app is running but the activity stack is empty, nothing opens.
        		// Otherwise PushTempActivity opens unless all three hold: the top fragment is a
        		// live room, its roomId equals the pushed id, and this app owns the top task.
        		// Example: with room 42 on screen, a push for 42 opens nothing, while a push for
        		// 43 opens PushTempActivity.
        		if (DesktopActivityManager.getInstance().isAppRunning()) {
        			if (!Variables.activityStack.empty()) {
        				BaseFragment top = Variables.activityStack.peek().getTopFragment();
        				// skip when the same live room is already shown
        				if (!(top instanceof BaseLiveRoomFragment)
        						|| ((BaseLiveRoomFragment) top).roomInfo.roomId != liveRoomId
        						|| !isTopActivityOwnedByApp(context)) {
        					DesktopActivityManager.getInstance().openActivity(context, PushTempActivity.class, liveBundle, null);
        				}
        			}
        		} else {
        			DesktopActivityManager.getInstance().openActivity(context, PushTempActivity.class, liveBundle, null);
        		}
        		break;
        	}
        	// Same reward history page as 1112, but with type 1.
        	case 20006:{
        		if(Variables.user_id == 0)
        			return;
        		bundle = new Bundle();
        		bundle.putInt("type",1);
        		DesktopActivityManager.getInstance().startFragment(context, null, RewardHistoryFragment.class, bundle, null);
        		break;
        	}
        	// 40001, 40002, 40003 and 68001 open their page without checking Variables.user_id;
        	// most other branches require a signed-in id.
        	case 40001:
        		DesktopActivityManager.getInstance().startFragment(context, null, TokenMoneyRechargeFragment.class, null, null);
        		break;
        	case 40002:
        		DesktopActivityManager.getInstance().startFragment(context, null, MyWalletFragment.class, null, null);
        		break;
        	case 40003:{
            	// The refresh action is broadcast first, and then a new GiftTicketWebViewFragment
            	// starts with a fixed URL. The page receives no values from the push itself.
            	Intent giftRefreshIntent = new Intent(GiftTicketWebViewFragment.ACTION_REFRESH_GIFT_TICKET);
     			context.sendBroadcast(giftRefreshIntent);
     			bundle = new Bundle();
     			String giftTicketUrl = "http://events.example/common/giftTicket/index";
     			bundle.putString("url", giftTicketUrl);
     			DesktopActivityManager.getInstance().startFragment(context, null, GiftTicketWebViewFragment.class, bundle, null);
        		break;
        	}
        	// Any stype other than 0 or 1 is logged and opens nothing. The value arrives as an int
        	// extra from notifyNewsFeed, which parsed it from the JSON string.
        	case 60001: {
        		int type = intent.getIntExtra("stype", 0);

        		OpLog.newLog("Fa").setType("60001").setSubType(""+type).commit();

        		if(type == 1){
        			//点击后，跳转到首页直播tab页
        			String title = NewsFeedMainFragment.liveTabTitle;
        			DesktopActivityManager.getInstance().openNewsFeed(context, title);

				} else if(type == 0){
					//点击后，跳转到首页消息tab页
                    String title = NewsFeedMainFragment.newsTabTitle;
                    DesktopActivityManager.getInstance().openNewsFeed(context, title);
				}
        		break;
        	}
        	// Special-attention push; handleMessageJump maps its message_type to a comment page.
        	case 60002:
        		handleMessageJump(context, intent);
        		break;
        	case 60003:{
        		String urlInfo = intent.getStringExtra("url");
                bundle = new Bundle();
                bundle.putBoolean("needDecode", false);
                if(!TextUtils.isEmpty(urlInfo) && !urlInfo.contains("http://") && !urlInfo.contains("https://")){
                	urlInfo = "http://" + urlInfo;
                }
                if(!TextUtils.isEmpty(urlInfo) && urlInfo.contains("=")){
                	bundle.putString("url", urlInfo+"&sid="+Variables.sid);
                }else if(!TextUtils.isEmpty(urlInfo) && !urlInfo.contains("=")){
                	bundle.putString("url", urlInfo+"?sid="+Variables.sid);
                }
                Methods.logInfo("TestNewsWeb", urlInfo);
                bundle.putString("titleMiddle", "\u8fd0\u8425\u63a8\u5e7f");
                DesktopActivityManager.getInstance().startFragment(context, null, BaseWebViewFragment.class, bundle, null);
        		break;
        	}
        	// userId is a long extra; notifyFriend writes it as long, and a value written as int
        	// would read back as the default 0. notifyFriend writes no "url" extra, so the last
        	// argument is null for intents it builds.
        	case 60004:{
        		String friendName = intent.getStringExtra("userName");
        		UserFragment2.openProfileWithHead(context, intent.getLongExtra("userId", 0l), friendName, intent.getStringExtra("url"));
        		break;
        	}
            // Opens the group feed page keyed only by pageId; pageName is not passed on.
            case 60005:{
                String pageName = intent.getStringExtra("pageName");
                long pageId = intent.getLongExtra("pageId", 0l);
                LbsGroupFeedFragment.show(context, new LbsGroupFeedFragment.ParamsBuilder(pageId));
                break;
            }
        	// Opens the add-friend page, and one second later broadcasts
        	// APPLY_INVITE_RESOURCE_SUCCESS_ACTION from a Handler bound to the looper of the
        	// thread running onReceive. A failure in that send is caught and logged rather than
        	// thrown.
        	case 60006:{
        		DesktopActivityManager.getInstance().startFragment(context, null, AddFriendFragment.class, null, null);
        		new Handler().postDelayed(new Runnable(){
                    public void run() {
                        Methods.logInfo("AddFriendPush", "add Fragment over "+System.currentTimeMillis());
                        try {
                            context.sendBroadcast(new Intent(AddFriendFragment.APPLY_INVITE_RESOURCE_SUCCESS_ACTION));
                        }catch (Exception e){
                            Methods.logInfo("AddFriendPush", "add Fragment Error "+e.toString());
                        }
                    }
                }, 1000l);
        		break;
        	}
        	// The three group branches skip silently when no user id is set, rather than returning
        	// early like the other branches.
        	case 63001:
        		if (Variables.user_id != 0) {
        			DesktopActivityManager.getInstance().startFragment(context, null, LbsGroupNearGroupFragment.class, null, null);
        		}
        		break;
        	case 63002:
        		if (Variables.user_id != 0) {
        			DesktopActivityManager.getInstance().startFragment(context, null, LbsGroupCreateFragment.class, null, null);
        		}
        		break;
        	case 63003:
        		if (Variables.user_id != 0) {
        			// groupId is read as a long extra, which notifyGroup writes as long. The red
        			// packet branch, by contrast, passes groupId as a string.
        			LbsGroupFeedFragment.show(context, new LbsGroupFeedFragment.ParamsBuilder(intent.getLongExtra("groupId", 0l)));
        		}
        		break;
        	case 64004:
        		// nothing is opened for this type
        		return;
        	// Opens the sign-in activity with an empty bundle.
        	case 68001:
        		DesktopActivityManager.getInstance().openActivity(context, NewUserSignInActivity.class, new Bundle(), null);
        		break;
        	// Same profile routing as 20000, keyed by "playerId": the signed-in user's own id goes
        	// through ProfileFragment2016.show, and any other id through startFragment.
        	case 69001:{
        		if(Variables.user_id == 0){
        			return;
        		}
        		bundle = new Bundle();
        		String playerId = intent.getStringExtra("playerId");
                bundle.putLong("uid", Long.parseLong(playerId));
                if(Long.parseLong(playerId) == Variables.user_id) {
                    //跳转到个人主页
                    ProfileFragment2016.show(context,bundle);
                } else {
                    DesktopActivityManager.getInstance().startFragment(context, null, ProfileFragment2016.class, bundle, null);
                }
        		break;
        	}
        	// Red packet group push. A missing groupId or "0" opens nothing; a non-numeric or
        	// whitespace-only id passes the isEmpty test and then throws from Long.parseLong.
        	case 71003: {
        		if (Variables.user_id == 0) {
        			return;
        		}
        		String groupId = intent.getStringExtra("groupId");
        		String groupName = intent.getStringExtra("groupName");
        		intent.getStringExtra("notify_content");
        		if (!TextUtils.isEmpty(groupId) && Long.parseLong(groupId) != 0l) {
        			Bundle chatBundle = new Bundle();
        			chatBundle.putLong("toUserId", Long.parseLong(groupId));
        			chatBundle.putString("userName", groupName);
        			// The group chat opens with MessageSource.GROUP as its source and the group id
        			// under "toUserId".
        			chatBundle.putSerializable("messageSource", MessageSource.GROUP);
        			if (DesktopActivityManager.getInstance().isAppRunning()) {
        				if (!Variables.activityStack.empty()) {
        					BaseActivity activity = Variables.activityStack.peek();
        					// this group chat is already open
        					if (activity instanceof FlashChatActivity) {
        						FlashChatActivity chatActivity = (FlashChatActivity) activity;
        						// Both the chat id and chatType 2 must match to skip. Example:
        						// with group 500 open as chatType 2, a push for 500 does nothing,
        						// while a push for 501 opens a new FlashChatActivity.
        						if (chatActivity.chatUserId == Long.parseLong(groupId) && chatActivity.chatType == 2) {
        							return;
        						}
        					}
        				}
        				DesktopActivityManager.getInstance().openActivity(context, FlashChatActivity.class, chatBundle, null);
        			} else {
        				DesktopActivityManager.getInstance().openActivity(context, FlashChatActivity.class, chatBundle, null);
        			}
        		}
        		break;
        	}
        	// Logged before the user check, so the push is counted even when the page does not
        	// open. value_used_for 1 separates this play mode from the 0 used by 72006 and 72008.
        	case 72001: {
        		OpLog.newLog("Fa").setType("72001").setSubType(intent.getStringExtra("operation")).commit();
        		if (Variables.user_id == 0) {
        			return;
        		}
        		String userId = intent.getStringExtra("userId");
        		String videoId = intent.getStringExtra("videoId");
        		if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(videoId)) {
        			Bundle videoBundle = new Bundle();
        			videoBundle.putInt("value_used_for", 1);
        			// Ids are trimmed before parsing, so " 123 " works, but a non-numeric id
        			// throws.
        			videoBundle.putLong("value_video_id", Long.parseLong(videoId.trim()));
        			videoBundle.putLong("value_user_id", Long.parseLong(userId.trim()));
        			DesktopActivityManager.getInstance().startFragment(context, null, ShortVideoPlayTerminalFragment.class, videoBundle, null);
        		}
        		break;
        	}
        	case 72002: {
        		// As in 72001, the log is written before the user check.
        		OpLog.newLog("Fa").setType("72002").commit();
        		if (Variables.user_id == 0) {
        			return;
        		}
        		String tagId = intent.getStringExtra("tagId");
        		String tagName = intent.getStringExtra("tagName");
        		if (!TextUtils.isEmpty(tagId) && !TextUtils.isEmpty(tagName)) {
        			Bundle tagBundle = new Bundle();
        			// Integer.valueOf on tagId; a non-numeric value or one beyond int range
        			// throws.
        			tagBundle.putInt("tag_id", Integer.valueOf(tagId));
        			tagBundle.putString("tag_name", tagName);
        			DesktopActivityManager.getInstance().startFragment(context, null, ShortVideoTagFragment.class, tagBundle, null);
        		}
        		break;
        	}
        	// Owner and source pushes share one branch, and both open the player with
        	// value_used_for 0; they differ only in the notification id their notify methods use.
        	case 72006:
        	case 72008: {
        		if (Variables.user_id == 0) {
        			return;
        		}
        		String userId = intent.getStringExtra("userId");
        		String videoId = intent.getStringExtra("videoId");
        		if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(videoId)) {
        			Bundle videoBundle = new Bundle();
        			videoBundle.putInt("value_used_for", 0);
        			videoBundle.putLong("value_video_id", Long.parseLong(videoId.trim()));
        			videoBundle.putLong("value_user_id", Long.parseLong(userId.trim()));
        			DesktopActivityManager.getInstance().startFragment(context, null, ShortVideoPlayTerminalFragment.class, videoBundle, null);
        		}
        		break;
        	}
        	// Builds SendGiftToUserModel from string extras. toUserId, align and alignRatio are
        	// parsed without a guard, so a missing value throws before any page opens.
        	case 73001 :{
                if(Variables.user_id == 0){
                    return;
                }
                Bundle giftBundle = new Bundle();
                SendGiftToUserModel model = new SendGiftToUserModel();
                model.toUserName = intent.getStringExtra("toUserName");
                model.fromUserName = intent.getStringExtra("fromUserName");
                model.toHeadUrl = intent.getStringExtra("toheadUrl");
                model.androidGiftUrl = intent.getStringExtra("androidGiftUrl");
                model.toUserId = Long.parseLong(intent.getStringExtra("toUserId"));
                model.align = Integer.parseInt(intent.getStringExtra("align"));
                model.alignRatio = Integer.parseInt(intent.getStringExtra("alignRatio"));

                // As in the live branch, model_type was written as an int, so this string lookup
                // yields null.
                giftBundle.putString("model_type", intent.getStringExtra("model_type"));
                giftBundle.putString("type", intent.getStringExtra("type"));
                giftBundle.putString("liveRoomId", intent.getStringExtra("liveRoomId"));
                giftBundle.putBoolean("showGift", true);
                giftBundle.putSerializable("sendGiftToUserModel", model);

                // Same rule as the live-room branch: PushTempActivity opens with showGift set
                // unless the top fragment shows this room and this app owns the top task. An empty
                // activity stack while the app is running opens nothing. Example: a push for room
                // 7 returns while room 7 is in front; otherwise the temp activity opens.
                if (DesktopActivityManager.getInstance().isAppRunning()) {
                    if (!Variables.activityStack.empty()) {
                        BaseActivity activity = Variables.activityStack.peek();
                        BaseFragment top = activity.getTopFragment();
                        boolean topFragmentIsLive = false;
                        long liveRoomId = 0l;
                        try {
                            liveRoomId = Long.valueOf(intent.getStringExtra("liveRoomId"));
                        } catch (Exception e) {
                        }
                        if (top instanceof BaseLiveRoomFragment) {
                            BaseLiveRoomFragment liveRoomFragment = (BaseLiveRoomFragment) top;
                            if (liveRoomFragment.roomInfo.roomId == liveRoomId) {
                                topFragmentIsLive = true;
                            }
                        }
                        if (topFragmentIsLive && isTopActivityOwnedByApp(context)) {
                            return;
                        } else {
                            DesktopActivityManager.getInstance().openActivity(context, PushTempActivity.class, giftBundle, null);
                        }
                    }
                } else {
                    DesktopActivityManager.getInstance().openActivity(context, PushTempActivity.class, giftBundle, null);
                }
        		break;
        	}
            // Opens the live page with an empty argument; the session check at the start is the
            // only guard.
            case 74001:
                DesktopActivityManager.getInstance().openLivePage(context, "");
                break;
        	// Opens huodong_url in a web view; of the extras read here, only the url is passed on.
        	case 74002 : {
				String message = intent.getStringExtra("notify_content");
				String url = intent.getStringExtra("huodong_url");
       		 	BaseWebViewFragment.openUrl(context,null,url);
                break;
            }
        	default:
        		return;
		}
	}

	/**
	 * Single entry point for raw pushes: maps modelType to its notify method, which parses
	 * jsonString. Any exception, such as a JSON parse failure or a NumberFormatException from an
	 * id field, is caught here and logged. A bad payload therefore shows nothing but does not
	 * reach the caller. Unknown types, including 64004, do nothing.
	 */
	public static void handlePushMessage(Context context, int modelType, String jsonString, boolean sendNotification) {
        try {
            switch (modelType) {
                case 20002:
                    notifyTag(context, jsonString, sendNotification);
                    break;
                case 20003:
                    notifyTagPhoto(context, jsonString, sendNotification);
                    break;
                case 20004:
                    notifyLiveAggregate(context, jsonString, sendNotification);
                    break;
                case 20005:
                    notifyLiveRoom(context, jsonString, sendNotification, modelType);
                    break;
                case 20006:
                    notifyReward(context, jsonString, sendNotification);
                    break;
                case 20007:
                    notifyLiveVideo(context, jsonString, sendNotification);
                    break;
                case 40001:
                    notifyTokenRecharge(context, jsonString, sendNotification);
                    break;
                case 40002:
                    notifyWallet(context, jsonString, sendNotification);
                    break;
                case 40003:
                    notifyGiftTicket(context, jsonString, sendNotification);
                    break;
                case 60001:
                    notifyNewsFeed(context, jsonString, sendNotification);
                    break;
                case 60002:
                    notifySpecialAttention(context, jsonString, sendNotification);
                    break;
                case 60003:
                    notifyLink(context, jsonString, sendNotification);
                    break;
                case 60004:
                    notifyFriend(context, jsonString, sendNotification);
                    break;
                case 60005:
                    notifyPage(context, jsonString, sendNotification);
                    break;
                case 60006:
                    notifyAddFriend(context, jsonString, sendNotification);
                    break;
                case 63001:
                    notifyNearbyGroup(context, jsonString, sendNotification);
                    break;
                case 63002:
                    notifyCreateGroup(context, jsonString, sendNotification);
                    break;
                case 63003:
                    notifyGroup(context, jsonString, sendNotification);
                    break;
                case 72001:
                    notifyVideoPlay(context, jsonString, sendNotification);
                    break;
                case 72002:
                    notifyVideoTag(context, jsonString, sendNotification);
                    break;
                case 74001:
                    notifyLive(context, jsonString, sendNotification);
                    break;
                case 74002:
                    notifyActivity(context, jsonString, sendNotification);
                    break;
                case 1091:
                    notifyPaster(context, jsonString, sendNotification);
                    break;
                // 1109 only notifies: with sendNotification false, notifyMessage does nothing.
                // onReceive has no branch for this type because the notification intent targets
                // MessageNotifyReceiver.
                case 1109:
                    notifyMessage(context, jsonString, sendNotification);
                    break;
                case 1112:
                    notifyGiftBenefit(context, jsonString, sendNotification);
                    break;
                case 9101:
                    notifyPrivateChat(context, jsonString, sendNotification);
                    break;
                case 20000:
                    notifyXiaomiPull(context, jsonString, sendNotification);
                    break;
                case 64003:
                    notifyHotSpot(context, jsonString, sendNotification);
                    break;
                case 68001:
                    notifySignIn(context, jsonString, sendNotification);
                    break;
                case 69001:
                    notifyPlayerProfile(context, jsonString, sendNotification);
                    break;
                case 71003:
                    notifyRedPacketGroup(context, jsonString, sendNotification);
                    break;
                case 72006:
                    notifyVideoOwner(context, jsonString, sendNotification);
                    break;
                case 72008:
                    notifyVideoSource(context, jsonString, sendNotification);
                    break;
                case 73001:
                    notifyGiftSend(context, jsonString, sendNotification);
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            Methods.logDebug(null, "push", "Exception");
            e.printStackTrace();
        }
    }

    /**
     * Live room push. The notification intent also carries "operation", which onReceive logs as
     * the subtype; the broadcast intent omits it, so onReceive reads null for that extra on the
     * broadcast path.
     */
    private static void notifyLiveRoom(Context context, String jsonString,
				boolean sendNotification, int modelType) {
			JsonObject object = (JsonObject)JsonParser.parse(jsonString);
            String msg = object.getString("notify_content");
    		if(sendNotification){
    			Intent pushIntent = new Intent(context, CommonNewsPushReceiver.class);
    			pushIntent.putExtra("model_type", 20005);
				pushIntent.putExtra("type", object.getString("type"));
				pushIntent.putExtra("liveRoomId", object.getString("liveRoomId"));
				pushIntent.putExtra("playerId", object.getString("playerId"));
				pushIntent.putExtra("playerName", object.getString("playerName"));
				pushIntent.putExtra("headUrl", object.getString("headUrl"));
				pushIntent.putExtra("operation", object.getString("operation"));

				// Gives each notification its own action. Intent.filterEquals ignores extras, so
				// two live-room intents for different rooms would otherwise compare equal.
				pushIntent.setAction("" + System.currentTimeMillis());

				// The same string resource is the title in every notify method except
				// notifyHotSpot, which uses a fixed text.
				String title = context.getResources().getString(2131757213);
                NotificationHelper nh = new NotificationHelper(RenrenApplication.getContext());
                // Posted under notification id 20005, with the payload text as both message
                // arguments.
                nh.showNotification(20005, smallIcon, LARGE_ICON, title, msg, msg,true,true, pushIntent,
						256);
    		} else{
    			Intent pushIntent = new Intent(context, CommonNewsPushReceiver.class);
    			pushIntent.putExtra("model_type", 20005);
				pushIntent.putExtra("type", object.getString("type"));
				pushIntent.putExtra("liveRoomId", object.getString("liveRoomId"));
				pushIntent.putExtra("playerId", object.getString("playerId"));
				pushIntent.putExtra("playerName", object.getString("playerName"));
				pushIntent.putExtra("headUrl", object.getString("headUrl"));
            	sendCommonNewsBroadcast(context,pushIntent);
    		}

		}

	/**
	 * Broadcasts the hidden bubble status on the push_tag action, logging before and after;
	 * onReceive's 20002 branch performs the same steps inline.
	 */
	private static void broadcastHideBubble() {
        Methods.logDebug(null, "dev.tester", "\u53d1\u9001\u9690\u85cf\u7ea2\u6ce1\u7684\u5e7f\u64ad");
        Intent hiddeIntent = new Intent();
        hiddeIntent.setAction("com.meltavex.mobile.android.push_tag");
        hiddeIntent.putExtra("pushTagBubbleStatus", "hidden");
        RenrenApplication.getContext().sendBroadcast(hiddeIntent);
        Methods.logDebug(null, "dev.tester", "\u5e7f\u64ad\u53d1\u9001\u5b8c\u6bd5");
    }

	/**
	 * Checks whether the top activity of the most recent task belongs to this package, and returns
	 * false when the system reports no task. In the live and gift branches a false result makes
	 * PushTempActivity open even when the pushed room is the top fragment.
	 */
	private static boolean isTopActivityOwnedByApp(Context context){
    	ActivityManager activityManager = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos == null || runningTaskInfos.isEmpty()) {
        	return false;
        }
        ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfos.get(0);

        ComponentName topActivity = runningTaskInfo.topActivity;
        String packageName = topActivity.getPackageName();
        if (!TextUtils.isEmpty(packageName) && packageName.equals(context.getPackageName())){
        	return true;
        }else return false;
    }

    /**
     * An instance method, unlike the static helpers, because it reads the CAMERA_ACTIVITY_NAMES
     * field. An empty or null name never matches, and a name matches only if it equals an entry
     * exactly.
     */
    private boolean isTopActivityInWhitelist(Context context) {
        String topActivity = Methods.getTopActivityName(context);
        if (!TextUtils.isEmpty(topActivity)) {
            Methods.log("topActivity = " + topActivity);
            for (String s : CAMERA_ACTIVITY_NAMES) {
                if (s.equals(topActivity))
                    return true;
            }
        }
        return false;
    }
	/**
	 * 显示推送消息
	 * @param context 上下文
	 * @param message 消息体
	 * @param modelType
	 */
	public static void showPushNotification(Context context, int modelType, String message){
		// Always requests a notification; calling handlePushMessage with false sends the direct
		// broadcast instead.
		handlePushMessage(context,modelType,message,true);
	}

	/**
	 * Shows every push model that was stored before notifications could be sent.
	 */
	public static void sendPendingNotifications(Context context) {
		// Refreshes the shared notification manager. Then, when hasData reports stored pushes, it
		// pops each model off the stack and passes its type and data to handlePushMessage with
		// notifications on until the stack is empty. A repeated call therefore does not show them
		// again.
		Methods.logDebug(null, "push", "begin sendNOtification~~~~~~~~~~");
		mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Variables.pushDataHolder.hasData()) {
			Methods.logDebug(null, "push", "has Notification data~~~~~~~~~");
			while (!Variables.pushDataHolder.modelStack.isEmpty()) {
				PushCommonNewsDataHolder.CommonNewsModel model = Variables.pushDataHolder.modelStack.pop();
				handlePushMessage(context, model.type, model.data, true);
			}
		}
	}

	/**
	 * Tag push. Both branches carry url, type and the tag fields, and onReceive's 20002 branch
	 * prefers url over the tag fields.
	 */
	private static void notifyTag(Context context, String jsonString, boolean sendNotification){
		JsonObject object = (JsonObject)JsonParser.parse(jsonString);
        String msg = object.getString("notify_content");
        if(sendNotification){
        	Intent pushIntent = new Intent(context, CommonNewsPushReceiver.class);
			pushIntent.putExtra("model_type", 20002);
			pushIntent.putExtra("url", object.getString("url"));
			pushIntent.putExtra("type", object.getString("type"));
			pushIntent.putExtra("tagId", object.getString("tagId"));
			pushIntent.putExtra("tagName", object.getString("tagName"));
			pushIntent.putExtra("tagType", object.getString("tagType"));
			pushIntent.setAction("" + System.currentTimeMillis());

			String title = context.getResources().getString(2131757213);
			String msgContent = object.getString("notify_content");
	        NotificationHelper nh = new NotificationHelper(RenrenApplication.getContext());
	        nh.showNotification(20002, smallIcon, LARGE_ICON, title, msg, msgContent,true,true, pushIntent,
	                256);
		}else{
			Intent pushIntent = new Intent(context, CommonNewsPushReceiver.class);
			pushIntent.putExtra("model_type", 20002);
			pushIntent.putExtra("url", object.getString("url"));
			pushIntent.putExtra("type", object.getString("type"));
			pushIntent.putExtra("tagId", object.getString("tagId"));
			pushIntent.putExtra("tagName", object.getString("tagName"));
			pushIntent.putExtra("tagType", object.getString("tagType"));
			sendCommonNewsBroadcast(context,pushIntent);
		}

		}

	/**
	 * The notification posts under id 20002, the same id notifyTag uses.
	 */
	private static void notifyTagPhoto(Context context, String jsonString, boolean sendNotification) {
		JsonObject object = (JsonObject) JsonParser.parse(jsonString);
		String msg = object.getString("notify_content");
		Intent pushIntent = new Intent(context, CommonNewsPushReceiver.class);
		pushIntent.putExtra("model_type", 20003);
		pushIntent.putExtra("type", object.getString("type"));
		pushIntent.putExtra("tags_id", object.getString("tags_id"));
		pushIntent.putExtra("tags_name", object.getString("tags_name"));
		pushIntent.setAction("" + System.currentTimeMillis());
		if (sendNotification) {
			String title = context.getResources().getString(2131757213);
			String msgContent = object.getString("notify_content");
			new NotificationHelper(RenrenApplication.getContext())
					.showNotification(20002, smallIcon, LARGE_ICON, title, msg, msgContent, true, true, pushIntent, 256);
			return;
		}
		sendCommonNewsBroadcast(context, pushIntent);
	}

	/**
	 * Only "type" is forwarded; onReceive's 20004 branch opens the aggregate page without reading
	 * it.
	 */
	private static void notifyLiveAggregate(Context context, String jsonString, boolean sendNotification) {
		JsonObject object = (JsonObject) JsonParser.parse(jsonString);
		String msg = object.getString("notify_content");
		Intent pushIntent = new Intent(context, CommonNewsPushReceiver.class);
		pushIntent.putExtra("model_type", 20004);
		pushIntent.putExtra("type", object.getString("type"));
		if (sendNotification) {
			pushIntent.setAction("" + System.currentTimeMillis());
			String title = context.getResources().getString(2131757213);
			new NotificationHelper(RenrenApplication.getContext())
					.showNotification(20004, smallIcon, LARGE_ICON, title, msg, msg, true, true, pushIntent, 256);
			return;
		}
		sendCommonNewsBroadcast(context, pushIntent);
	}

	private static void notifyReward(Context context, String jsonString, boolean sendNotification) {
		JsonObject object = (JsonObject) JsonParser.parse(jsonString);
		String msg = object.getString("notify_content");
		Intent pushIntent = new Intent(context, CommonNewsPushReceiver.class);
		pushIntent.putExtra("model_type", 20006);
		pushIntent.putExtra("type", object.getString("type"));
		if (sendNotification) {
			pushIntent.setAction("" + System.currentTimeMillis());
			String title = context.getResources().getString(2131757213);
			new NotificationHelper(RenrenApplication.getContext())
					.showNotification(20006, smallIcon, LARGE_ICON, title, msg, msg, true, true, pushIntent, 256);
			return;
		}
		sendCommonNewsBroadcast(context, pushIntent);
	}

	/**
	 * Three outcomes. If a notification is requested and the app is not running, it posts a
	 * notification whose intent opens PushTempActivity directly, with flag argument 257 instead of
	 * 256. If the app is running, it sends LIVE_VIDEO_SHOW_ACTION with the text as "title" and
	 * posts nothing. If no notification is requested, it routes to onReceive's 20007 branch.
	 */
	private static void notifyLiveVideo(Context context, String jsonString, boolean sendNotification) {
		JsonObject object = (JsonObject) JsonParser.parse(jsonString);
		if (sendNotification) {
			if (!DesktopActivityManager.getInstance().isAppRunning()) {
				String msg = object.getString("notify_content");
				Intent pushIntent = new Intent(context, PushTempActivity.class);
				pushIntent.putExtra("model_type", 20007);
				pushIntent.putExtra("type", object.getString("type"));
				pushIntent.putExtra("liveRoomId", object.getString("liveRoomId"));
				pushIntent.putExtra("playerId", object.getString("playerId"));
				pushIntent.putExtra("playerName", object.getString("playerName"));
				// In the first two paths "headUrl" is filled from the payload's "borderUrl"; the
				// direct broadcast path below reads "headUrl" instead.
				pushIntent.putExtra("headUrl", object.getString("borderUrl"));
				pushIntent.setAction("" + System.currentTimeMillis());
				String title = context.getResources().getString(2131757213);
				new NotificationHelper(RenrenApplication.getContext())
						.showNotification(20007, smallIcon, LARGE_ICON, title, msg, msg, true, true, pushIntent, 257);
				return;
			}
			// the app is running: let the news feed show the live preview
			Intent pushIntent = new Intent();
			pushIntent.setAction(LIVE_VIDEO_SHOW_ACTION);
			pushIntent.putExtra("model_type", 20007);
			pushIntent.putExtra("type", object.getString("type"));
			pushIntent.putExtra("liveRoomId", object.getString("liveRoomId"));
			pushIntent.putExtra("playerId", object.getString("playerId"));
			pushIntent.putExtra("playerName", object.getString("playerName"));
			pushIntent.putExtra("headUrl", object.getString("borderUrl"));
			pushIntent.putExtra("title", object.getString("notify_content"));
			context.sendBroadcast(pushIntent);
			return;
		}
		Intent pushIntent = new Intent(context, CommonNewsPushReceiver.class);
		pushIntent.putExtra("model_type", 20007);
		pushIntent.putExtra("type", object.getString("type"));
		pushIntent.putExtra("liveRoomId", object.getString("liveRoomId"));
		pushIntent.putExtra("playerId", object.getString("playerId"));
		pushIntent.putExtra("playerName", object.getString("playerName"));
		pushIntent.putExtra("headUrl", object.getString("headUrl"));
		sendCommonNewsBroadcast(context, pushIntent);
	}

    /**
     * Both branches forward "operation" and "notify_content", so onReceive's 72001 log gets the
     * operation on either path. The notification posts under VIDEO_PLAY_PUSH_TYPE.
     */
    private static void notifyVideoPlay(Context context,String jsonString,boolean sendNotification){
		JsonObject object = (JsonObject)JsonParser.parse(jsonString);
        String msg = object.getString("notify_content");
        if(sendNotification){
        	Intent pushIntent = new Intent(context, CommonNewsPushReceiver.class);
			pushIntent.putExtra("model_type", 72001);
			pushIntent.putExtra("userId", object.getString("userId"));
			pushIntent.putExtra("videoId", object.getString("videoId"));
			pushIntent.putExtra("notify_content", object.getString("notify_content"));
			pushIntent.putExtra("operation", object.getString("operation"));
			pushIntent.setAction("" + System.currentTimeMillis());

			String title = context.getResources().getString(2131757213);
			String msgContent = object.getString("notify_content");
	        NotificationHelper nh = new NotificationHelper(RenrenApplication.getContext());
	        nh.showNotification(VIDEO_PLAY_PUSH_TYPE, smallIcon, LARGE_ICON, title, msg, msgContent,true,true, pushIntent,
	                256);
		}else{
			Intent pushIntent  = new Intent(context, CommonNewsPushReceiver.class);
			pushIntent.putExtra("model_type", 72001);
			pushIntent.putExtra("userId", object.getString("userId"));
			pushIntent.putExtra("videoId", object.getString("videoId"));
			pushIntent.putExtra("notify_content", object.getString("notify_content"));
			pushIntent.putExtra("operation", object.getString("operation"));
			sendCommonNewsBroadcast(context,pushIntent);
		}

	}
    /**
     * Posted under VIDEO_PLAY_PUSH_TYPE, the same notification id notifyVideoPlay uses.
     */
    private static void notifyVideoTag(Context context,String jsonString,boolean sendNotification){
		JsonObject object = (JsonObject)JsonParser.parse(jsonString);
        String msg = object.getString("notify_content");
        if(sendNotification){
        	Intent pushIntent = new Intent(context, CommonNewsPushReceiver.class);
			pushIntent.putExtra("model_type", 72002);
			pushIntent.putExtra("tagId", object.getString("tagId"));
			pushIntent.putExtra("tagName", object.getString("tagName"));
			pushIntent.putExtra("notify_content", object.getString("notify_content"));
			pushIntent.setAction("" + System.currentTimeMillis());

			String title = context.getResources().getString(2131757213);
			String msgContent = object.getString("notify_content");
	        NotificationHelper nh = new NotificationHelper(RenrenApplication.getContext());
	        nh.showNotification(VIDEO_PLAY_PUSH_TYPE, smallIcon, LARGE_ICON, title, msg, msgContent,true,true, pushIntent,
	                256);
		}else{
			Intent pushIntent  = new Intent(context, CommonNewsPushReceiver.class);
			pushIntent.putExtra("model_type", 72002);
			pushIntent.putExtra("tagId", object.getString("tagId"));
			pushIntent.putExtra("tagName", object.getString("tagName"));
			pushIntent.putExtra("notify_content", object.getString("notify_content"));
			sendCommonNewsBroadcast(context, pushIntent);
		}

	}

    /**
     * Gift values are forwarded as strings exactly as they appear in the payload; onReceive parses
     * toUserId, align and alignRatio into numbers.
     */
    private static void notifyGiftSend(Context context,String jsonString,boolean sendNotification){

    	JsonObject object = (JsonObject)JsonParser.parse(jsonString);
    	String msg = object.getString("notify_content");
    	if(sendNotification){
    		Intent pushIntent = new Intent(context, CommonNewsPushReceiver.class);
    		pushIntent.putExtra("model_type", 73001);
    		pushIntent.putExtra("type", object.getString("type"));
    		pushIntent.putExtra("liveRoomId", object.getString("liveRoomId"));
    		pushIntent.putExtra("androidGiftUrl", object.getString("androidGiftUrl"));
    		pushIntent.putExtra("toUserName", object.getString("toUserName"));
    		pushIntent.putExtra("fromUserName", object.getString("fromUserName"));
    		pushIntent.putExtra("toheadUrl", object.getString("toheadUrl"));
    		pushIntent.putExtra("toUserId", object.getString("toUserId"));
    		pushIntent.putExtra("align", object.getString("align"));
    		pushIntent.putExtra("alignRatio", object.getString("alignRatio"));
    		pushIntent.setAction("" + System.currentTimeMillis());

    		String title = context.getResources().getString(2131757213);
    		NotificationHelper nh = new NotificationHelper(RenrenApplication.getContext());
    		nh.showNotification(GIFT_SEND_PUSH_TYPE, smallIcon, LARGE_ICON, title, msg, msg,true,true, pushIntent,
    				256);
    	}else{
    		Intent pushIntent  = new Intent(context, CommonNewsPushReceiver.class);
    		pushIntent.putExtra("model_type", 73001);
    		pushIntent.putExtra("type", object.getString("type"));
    		pushIntent.putExtra("liveRoomId", object.getString("liveRoomId"));
    		pushIntent.putExtra("androidGiftUrl", object.getString("androidGiftUrl"));
    		pushIntent.putExtra("toUserName", object.getString("toUserName"));
    		pushIntent.putExtra("fromUserName", object.getString("fromUserName"));
    		pushIntent.putExtra("toheadUrl", object.getString("toheadUrl"));
    		pushIntent.putExtra("toUserId", object.getString("toUserId"));
    		pushIntent.putExtra("align", object.getString("align"));
    		pushIntent.putExtra("alignRatio", object.getString("alignRatio"));
    		sendCommonNewsBroadcast(context, pushIntent);
    	}

    }

    /**
     * Maps the payload's owner_id and source_id to the userId and videoId keys that onReceive
     * reads.
     */
    private static void notifyVideoOwner(Context context,String jsonString,boolean sendNotification){
		JsonObject object = (JsonObject)JsonParser.parse(jsonString);
        Intent pushIntent = new Intent(context, CommonNewsPushReceiver.class);
		pushIntent.putExtra("model_type", VIDEO_OWNER_PUSH_TYPE);
		pushIntent.putExtra("userId", object.getString("owner_id"));
		pushIntent.putExtra("videoId", object.getString("source_id"));
        if(sendNotification){
			pushIntent.setAction("" + System.currentTimeMillis());

			String msg = object.getString("notify_content");
			String title = context.getResources().getString(2131757213);
	        NotificationHelper nh = new NotificationHelper(RenrenApplication.getContext());
	        nh.showNotification(VIDEO_OWNER_PUSH_TYPE, smallIcon, LARGE_ICON, title, msg, msg,true,true, pushIntent,
	                256);
		}else{
			sendCommonNewsBroadcast(context, pushIntent);
		}

	}

    /**
     * Same mapping as notifyVideoOwner, but under type and notification id 72008; onReceive
     * handles both types in one branch.
     */
    private static void notifyVideoSource(Context context,String jsonString,boolean sendNotification){
		JsonObject object = (JsonObject)JsonParser.parse(jsonString);
        Intent pushIntent = new Intent(context, CommonNewsPushReceiver.class);
		pushIntent.putExtra("model_type", VIDEO_SOURCE_PUSH_TYPE);
		pushIntent.putExtra("userId", object.getString("owner_id"));
		pushIntent.putExtra("videoId", object.getString("source_id"));
        if(sendNotification){
			pushIntent.setAction("" + System.currentTimeMillis());

			String msg = object.getString("notify_content");
			String title = context.getResources().getString(2131757213);
	        NotificationHelper nh = new NotificationHelper(RenrenApplication.getContext());
	        nh.showNotification(VIDEO_SOURCE_PUSH_TYPE, smallIcon, LARGE_ICON, title, msg, msg,true,true, pushIntent,
	                256);
		}else{
			sendCommonNewsBroadcast(context, pushIntent);
		}

	}

    /**
     * Replaces any action the intent had with COMMON_NEWS_PUSH_ACTION. Callers build these intents
     * with this class as the component, so the broadcast reaches onReceive at once and the page
     * opens without a tap.
     */
    private static void sendCommonNewsBroadcast(Context context,Intent intent){
		intent.setAction(COMMON_NEWS_PUSH_ACTION);
		context.sendBroadcast(intent);
	}

	/**
	 * Opens a comment page chosen by message_type. 110 and 2041 start VideoShareCommentFragment
	 * directly, and 1101, 1104 and unknown codes open nothing. The type is logged before the
	 * switch, so unsupported codes are counted too.
	 */
	private static  void handleMessageJump(Context context, Intent intent)  {
		int messageType = intent.getIntExtra("message_type", 0);
		// ownerId and sourceId are long extras, which notifySpecialAttention writes as long;
		// values written as int would read back as 0.
		long ownerId = intent.getLongExtra("ownerId", 0l);
		String title = intent.getStringExtra("title");
		long sourceId = intent.getLongExtra("sourceId", 0l);
		Methods.logDebug(null, "news", "sourceId:" + sourceId);
		new StringBuilder().append(context);

		String sourceName = intent.getStringExtra("ownerName");


		OpLog.newLog("Fa").setType("60002").setSubType(""+messageType).commit();

		Bundle bundle = null;
		// Set by every case that reaches the final startFragment; the default and the early
		// returns skip that call, so it never runs with a null page.
		Class page = null;

		switch (messageType) {

		// Codes come in pairs that open one page with the same bundle; for example, 103 and 2004
		// both open SharePhotoCommentFragment with owner_id and photo_id set to 0.
		case 102:
		case 2003:
			bundle = new Bundle();
			bundle.putLong("uid", ownerId);
			bundle.putLong("source_id", sourceId);
			bundle.putString("title", title);
			bundle.putString("user_name", sourceName);
			bundle.putInt("fromType", BaseCommentFragment.FROM_TYPE_PUSH);
			bundle.putInt("type", 0);
			page = ShareBlogCommentFragment.class;
			break;
		case 103:
		case 2004:
			bundle = new Bundle();
			bundle.putLong("uid", ownerId);
			bundle.putLong("source_id", sourceId);
			bundle.putString("user_name", sourceName);
			bundle.putLong("owner_id", 0l);
			bundle.putLong("photo_id", 0l);
			bundle.putInt("type", 0);
			page = SharePhotoCommentFragment.class;
			break;
		case 104:
		case 2009:
			bundle = new Bundle();
			bundle.putLong("uid", ownerId);
			bundle.putLong("source_id", sourceId);
			bundle.putString("album_name", title);
			bundle.putString("user_name", sourceName);
			bundle.putLong("owner_id", 0l);
			bundle.putLong("album_id", 0l);
			bundle.putInt("type", 0);
			page = ShareAlbumCommentFragment.class;
			break;

		case 107:
		case 2042:
			bundle = new Bundle();
			bundle.putLong("uid", ownerId);
			bundle.putLong("source_id", sourceId);
			bundle.putString("title", title);
			bundle.putString("user_name", sourceName);
			bundle.putInt("type", 0);
			page = ShareLinkCommentFragment.class;
			break;

		case 110:
		case 2041:
			bundle = new Bundle();
			bundle.putLong("source_id", sourceId);
			bundle.putLong("uid", ownerId);
			bundle.putString("user_name", sourceName);
			bundle.putBoolean("from_message", true);
			DesktopActivityManager.getInstance().startFragment(context, null, VideoShareCommentFragment.class, bundle, null);
			return;

		// The single codes 502, 601, 701 and 709 open the status, blog, photo and album comment
		// pages; only 502 and 601 set fromType to the push value.
		case 502:
			bundle = new Bundle();
			bundle.putString("user_name", sourceName);
			bundle.putLong("uid", ownerId);
			bundle.putLong("source_id", sourceId);
			bundle.putString("title", title);
			bundle.putInt("with_status", 1);
			bundle.putInt("fromType", BaseCommentFragment.FROM_TYPE_PUSH);
			page = StatusCommentFragment.class;
			break;

		case 601:
			bundle = new Bundle();
			bundle.putString("user_name", sourceName);
			bundle.putLong("uid", ownerId);
			bundle.putLong("source_id", sourceId);
			bundle.putString("title", title);
			bundle.putInt("fromType", BaseCommentFragment.FROM_TYPE_PUSH);
			page = BlogCommentFragment.class;
			break;

		case 701:
			bundle = new Bundle();
			bundle.putString("user_name", sourceName);
			bundle.putLong("uid", ownerId);
			bundle.putLong("source_id", sourceId);
			page = PhotoCommentFragment.class;
			break;

		case 709:
			bundle = new Bundle();
			bundle.putString("user_name", sourceName);
			bundle.putLong("uid", ownerId);
			bundle.putLong("source_id", sourceId);
			bundle.putString("album_name", title);
			page = AlbumCommentFragment.class;
			break;

		case 1101:
		case 1104:
			return;

		default:
			return;
		}

		DesktopActivityManager.getInstance().startFragment(context, null, page, bundle, null);

	}

	private static void notifyGiftBenefit(Context context,String jsonString,boolean sendNotification){

		JsonObject object = (JsonObject)JsonParser.parse(jsonString);

        Intent pushIntent ;
        if(sendNotification){
        	pushIntent = new Intent(context, CommonNewsPushReceiver.class);
        	pushIntent.putExtra("model_type", GIFT_BENEFIT_PUSH_TYPE);
        	pushIntent.setAction("" + System.currentTimeMillis());

        	// The notification text joins two fixed pieces around the payload's benefit value. The
        	// intent carries only the model type, since onReceive's 1112 branch needs nothing
        	// else.
        	String msg = "\u65b0\u589e\u793c\u7269\u6536\u76ca" + object.getString("benefit") + "\u5143";
        	String title = context.getResources().getString(2131757213);
        	NotificationHelper nh = new NotificationHelper(RenrenApplication.getContext());
        	nh.showNotification(GIFT_BENEFIT_PUSH_TYPE, smallIcon, LARGE_ICON, title, msg, msg,true,true, pushIntent,
        			256);
        }else{
        	pushIntent  = new Intent(context, CommonNewsPushReceiver.class);
        	pushIntent.putExtra("model_type", GIFT_BENEFIT_PUSH_TYPE);
        	sendCommonNewsBroadcast(context, pushIntent);
        }

	}


	/**
	 * Acts only when a notification is requested. The intent targets MessageNotifyReceiver with
	 * from_push set, so tapping it does not pass through onReceive. notify_content is optional,
	 * and without it the text stays empty.
	 */
	private static void notifyMessage(Context context,String jsonString,boolean sendNotification){
			JsonObject object = (JsonObject)JsonParser.parse(jsonString);
	        Intent pushIntent;
	        if(sendNotification){
	            pushIntent = new Intent(context, MessageNotifyReceiver.class);
	            pushIntent.putExtra("from_push", true);
	            String msg = "";
	            if(object.containsKey("notify_content")){
	                msg = object.getString("notify_content");
	            }
	            String title = context.getResources().getString(2131757213);

					NotificationHelper nh = new NotificationHelper(
							RenrenApplication.getContext());
					nh.showNotification(MESSAGE_NOTIFY_TYPE, smallIcon, LARGE_ICON, title, msg, msg,true,true, pushIntent,257);
		        }

	}

	private static void notifyPrivateChat(Context context, String jsonString, boolean sendNotification) {
		// While the app is in the background these pushes are dropped entirely, neither notified
		// nor broadcast.
		if (!RenrenApplication.isAppInForeground()) {
			return;
		}
		JsonObject object = (JsonObject) JsonParser.parse(jsonString);
		Intent pushIntent = new Intent(context, CommonNewsPushReceiver.class);
		pushIntent.putExtra("model_type", PRIVATE_CHAT_PUSH_TYPE);
		// from_id and from_name become the userId and fromName extras read by onReceive's 9101
		// branch.
		pushIntent.putExtra("userId", object.getString("from_id"));
		pushIntent.putExtra("fromName", object.getString("from_name"));
		if (sendNotification) {
			pushIntent.setAction("" + System.currentTimeMillis());
			String msg = object.getString("notify_content");
			String title = context.getResources().getString(2131757213);
			NotificationHelper nh = new NotificationHelper(RenrenApplication.getContext());
			nh.showNotification(PRIVATE_CHAT_PUSH_TYPE, smallIcon, LARGE_ICON, title, msg, msg, true, true, pushIntent, 256);
		} else {
			sendCommonNewsBroadcast(context, pushIntent);
		}
	}

    /*
    *处理直播二级网站推送打开
     */
    private static void notifyLive(Context context, String jstring, boolean showNotification){

        // Like notifyPrivateChat, shows nothing while the app is in the background. The intent
        // carries only the model type, and the notification uses id 9101.
        if(!RenrenApplication.isAppInForeground()){
            return;
        }
        final JsonObject object = (JsonObject)JsonParser.parse(jstring);
        Intent pushIntent = new Intent(context, CommonNewsPushReceiver.class);
        pushIntent.putExtra("model_type", LIVE_PUSH_TYPE);
        if(showNotification){
            pushIntent.setAction("" + System.currentTimeMillis());
            String msg = object.getString("notify_content");
            String title = context.getResources().getString(2131757213);
            NotificationHelper nh = new NotificationHelper(RenrenApplication.getContext());
            nh.showNotification(PRIVATE_CHAT_PUSH_TYPE, smallIcon, LARGE_ICON, title, msg, msg,true,true, pushIntent,256);
        }else{
            sendCommonNewsBroadcast(context, pushIntent);
        }
    }

    /*
    *处理单拉活动页面
     */
    private static void notifyActivity(Context context, String jstring, boolean showNotification){

        // Carries huodong_url and parameter, but onReceive's 74002 branch reads only huodong_url.
        // Same foreground rule and notification id as notifyLive.
        if(!RenrenApplication.isAppInForeground()){
            return;
        }
        final JsonObject object = (JsonObject)JsonParser.parse(jstring);
        Intent pushIntent = new Intent(context, CommonNewsPushReceiver.class);
        pushIntent.putExtra("model_type", ACTIVITY_PUSH_TYPE);
        pushIntent.putExtra("huodong_url", object.getString("huodong_url"));
        pushIntent.putExtra("parameter", object.getString("parameter"));
        if(showNotification){
            pushIntent.setAction("" + System.currentTimeMillis());
            String msg = object.getString("notify_content");
            String title = context.getResources().getString(2131757213);
            NotificationHelper nh = new NotificationHelper(RenrenApplication.getContext());
            nh.showNotification(PRIVATE_CHAT_PUSH_TYPE, smallIcon, LARGE_ICON, title, msg, msg,true,true, pushIntent,256);
        }else{
            sendCommonNewsBroadcast(context, pushIntent);
        }
    }

    /**
     * Uses prior_title as the text when present, else title. stype is parsed from a string with
     * Integer.valueOf, so a missing stype throws and the caller's catch drops the push.
     */
    private static void notifyNewsFeed(Context context, String jsonString, boolean sendNotification) {
        Methods.log("processNewsFeedData");
        JsonObject object = (JsonObject) JsonParser.parse(jsonString);
        Methods.log("processNewsFeedData object = " + object.toJsonString());
        object.getString("user_name");
        String msg = object.getString("title");
        object.getString("head_url");
        String priorTitle = object.getString("prior_title");
        int stype = Integer.valueOf(object.getString("stype"));
        // Fills the shared manager only if sendPendingNotifications has not already done so.
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) RenrenApplication.getContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (!TextUtils.isEmpty(priorTitle)) {
            msg = priorTitle;
        }
        Intent pushIntent = new Intent(context, CommonNewsPushReceiver.class);
        pushIntent.putExtra("model_type", 60001);
        pushIntent.putExtra("stype", stype);
        if (sendNotification) {
            pushIntent.setAction("" + System.currentTimeMillis());
            String title = context.getResources().getString(2131757213);
            new NotificationHelper(context)
                    .showNotification(NEWS_FEED_NOTIFY_ID, smallIcon, LARGE_ICON, title, msg, msg, true, true, pushIntent, 256);
            return;
        }
        sendCommonNewsBroadcast(context, pushIntent);
    }

    /**
     * type, user_id and source_id are parsed up front, so a missing one throws before the support
     * check; an empty mtype becomes -1. Types rejected by
     * SpecialAttentionFeedPushConstant.isSupportedType produce neither a notification nor a
     * broadcast.
     */
    private static void notifySpecialAttention(Context context, String jsonString, boolean sendNotification) {
        JsonObject object = (JsonObject) JsonParser.parse(jsonString);
        int messageType = Integer.valueOf(object.getString("type"));
        long ownerId = Long.valueOf(object.getString("user_id"));
        long sourceId = Long.valueOf(object.getString("source_id"));
        String ownerName = object.getString("user_name");
        String feedTitle = object.getString("title");
        object.getString("head_url");
        String msg = object.getString("prior_title");
        String mtypeString = object.getString("mtype");
        int mtype = !TextUtils.isEmpty(mtypeString) ? Integer.valueOf(mtypeString) : -1;
        if (!SpecialAttentionFeedPushConstant.isSupportedType(messageType)) {
            return;
        }
        // prior_title is the text unless it is empty, in which case the feed title is used.
        if (TextUtils.isEmpty(msg)) {
            msg = feedTitle;
        }
        Intent pushIntent = new Intent(context, CommonNewsPushReceiver.class);
        pushIntent.putExtra("model_type", 60002);
        pushIntent.putExtra("message_type", messageType);
        pushIntent.putExtra("ownerId", ownerId);
        pushIntent.putExtra("sourceId", sourceId);
        pushIntent.putExtra("ownerName", ownerName);
        pushIntent.putExtra("title", feedTitle);
        // mtype travels as an int extra; handleMessageJump does not read it.
        pushIntent.putExtra("mtype", mtype);
        if (sendNotification) {
            pushIntent.setAction("" + System.currentTimeMillis());
            String title = context.getResources().getString(2131757213);
            new NotificationHelper(context)
                    .showNotification(SPECIAL_ATTENTION_NOTIFY_ID, smallIcon, LARGE_ICON, title, msg, msg, true, true, pushIntent, 256);
            return;
        }
        sendCommonNewsBroadcast(context, pushIntent);
    }

    /**
     * The raw url is passed on; onReceive's 60003 branch adds the scheme and sid.
     */
    private static void notifyLink(Context context, String jsonString, boolean sendNotification) {
        JsonObject object = (JsonObject) JsonParser.parse(jsonString);
        String msg = object.getString("title");
        String url = object.getString("url");
        Intent pushIntent = new Intent(context, CommonNewsPushReceiver.class);
        pushIntent.putExtra("model_type", 60003);
        pushIntent.putExtra("url", url);
        if (sendNotification) {
            pushIntent.setAction("" + System.currentTimeMillis());
            String title = context.getResources().getString(2131757213);
            new NotificationHelper(context)
                    .showNotification(LINK_NOTIFY_ID, smallIcon, LARGE_ICON, title, msg, msg, true, true, pushIntent, 256);
            return;
        }
        sendCommonNewsBroadcast(context, pushIntent);
    }

    /**
     * user_id is parsed to long before being stored, matching onReceive's getLongExtra.
     * prior_title replaces the title text when present.
     */
    private static void notifyFriend(Context context, String jsonString, boolean sendNotification) {
        JsonObject object = (JsonObject) JsonParser.parse(jsonString);
        long userId = Long.valueOf(object.getString("user_id"));
        String userName = object.getString("user_name");
        String msg = object.getString("title");
        String priorTitle = object.getString("prior_title");
        if (!TextUtils.isEmpty(priorTitle)) {
            msg = priorTitle;
        }
        Intent pushIntent = new Intent(context, CommonNewsPushReceiver.class);
        pushIntent.putExtra("model_type", 60004);
        pushIntent.putExtra("userId", userId);
        pushIntent.putExtra("userName", userName);
        if (sendNotification) {
            pushIntent.setAction("" + System.currentTimeMillis());
            String title = context.getResources().getString(2131757213);
            new NotificationHelper(RenrenApplication.getContext())
                    .showNotification(FRIEND_NOTIFY_ID, smallIcon, LARGE_ICON, title, msg, msg, true, true, pushIntent, 256);
            return;
        }
        sendCommonNewsBroadcast(context, pushIntent);
    }

    private static void notifyPage(Context context, String jsonString, boolean sendNotification) {
        JsonObject object = (JsonObject) JsonParser.parse(jsonString);
        // The payload's "id" becomes the pageId long extra, which onReceive reads with
        // getLongExtra and a default of 0.
        long pageId = Long.valueOf(object.getString("id"));
        String pageName = object.getString("page_name");
        object.getString("head_url");
        String msg = object.getString("title");
        String priorTitle = object.getString("prior_title");
        if (!TextUtils.isEmpty(priorTitle)) {
            msg = priorTitle;
        }
        Intent pushIntent = new Intent(context, CommonNewsPushReceiver.class);
        pushIntent.putExtra("model_type", 60005);
        pushIntent.putExtra("pageId", pageId);
        pushIntent.putExtra("pageName", pageName);
        if (sendNotification) {
            pushIntent.setAction("" + System.currentTimeMillis());
            String title = context.getResources().getString(2131757213);
            new NotificationHelper(RenrenApplication.getContext())
                    .showNotification(PAGE_NOTIFY_ID, smallIcon, LARGE_ICON, title, msg, msg, true, true, pushIntent, 256);
            return;
        }
        sendCommonNewsBroadcast(context, pushIntent);
    }

    /**
     * The action is set before the branch, but on the broadcast path sendCommonNewsBroadcast
     * replaces it. The text comes from prior_title only.
     */
    private static void notifyAddFriend(Context context, String jsonString, boolean sendNotification) {
        String msg = ((JsonObject) JsonParser.parse(jsonString)).getString("prior_title");
        Intent pushIntent = new Intent(context, CommonNewsPushReceiver.class);
        pushIntent.putExtra("model_type", 60006);
        pushIntent.setAction("" + System.currentTimeMillis());
        if (sendNotification) {
            String title = context.getResources().getString(2131757213);
            new NotificationHelper(RenrenApplication.getContext())
                    .showNotification(TOPIC_NOTIFY_ID, smallIcon, LARGE_ICON, title, msg, msg, true, true, pushIntent, 256);
            return;
        }
        sendCommonNewsBroadcast(context, pushIntent);
    }

    /**
     * Only the title is used; onReceive's 63001 branch needs no extras.
     */
    private static void notifyNearbyGroup(Context context, String jsonString, boolean sendNotification) {
        String msg = ((JsonObject) JsonParser.parse(jsonString)).getString("title");
        Intent pushIntent = new Intent(context, CommonNewsPushReceiver.class);
        pushIntent.putExtra("model_type", 63001);
        if (sendNotification) {
            pushIntent.setAction("" + System.currentTimeMillis());
            String title = context.getResources().getString(2131757213);
            new NotificationHelper(RenrenApplication.getContext())
                    .showNotification(NEARBY_GROUP_NOTIFY_ID, smallIcon, LARGE_ICON, title, msg, msg, true, true, pushIntent, 256);
            return;
        }
        sendCommonNewsBroadcast(context, pushIntent);
    }

    private static void notifyCreateGroup(Context context, String jsonString, boolean sendNotification) {
        String msg = ((JsonObject) JsonParser.parse(jsonString)).getString("title");
        Intent pushIntent = new Intent(context, CommonNewsPushReceiver.class);
        pushIntent.putExtra("model_type", 63002);
        if (sendNotification) {
            pushIntent.setAction("" + System.currentTimeMillis());
            String title = context.getResources().getString(2131757213);
            new NotificationHelper(RenrenApplication.getContext())
                    .showNotification(CREATE_GROUP_NOTIFY_ID, smallIcon, LARGE_ICON, title, msg, msg, true, true, pushIntent, 256);
            return;
        }
        sendCommonNewsBroadcast(context, pushIntent);
    }

    /**
     * groupId is parsed to long here, so onReceive gets a real id from getLongExtra. The title
     * serves as the notification text.
     */
    private static void notifyGroup(Context context, String jsonString, boolean sendNotification) {
        JsonObject object = (JsonObject) JsonParser.parse(jsonString);
        long groupId = Long.valueOf(object.getString("groupId"));
        String groupName = object.getString("title");
        Intent pushIntent = new Intent(context, CommonNewsPushReceiver.class);
        pushIntent.putExtra("model_type", 63003);
        pushIntent.putExtra("groupId", groupId);
        if (sendNotification) {
            pushIntent.setAction("" + System.currentTimeMillis());
            String title = context.getResources().getString(2131757213);
            new NotificationHelper(RenrenApplication.getContext())
                    .showNotification(GROUP_NOTIFY_ID, smallIcon, LARGE_ICON, title, groupName, groupName, true, true, pushIntent, 256);
            return;
        }
        sendCommonNewsBroadcast(context, pushIntent);
    }

    /**
     * Does not route through onReceive. The intent carries a hot-spot action string and a tab
     * index under "fist_page_shown", and without a notification it is broadcast with
     * context.sendBroadcast.
     */
    private static void notifyHotSpot(Context context, String jsonString, boolean sendNotification) {
        if (jsonString == null) {
            return;
        }
        JsonObject object = (JsonObject) JsonParser.parse(jsonString);
        String content = object.getString("title");
        if (TextUtils.isEmpty(content)) {
            content = "\u53bb\u70ed\u95e8\u7cbe\u9009\uff0c\u53d1\u73b0\u66f4\u591a\u7cbe\u5f69";
        }
        // target maps to an index: "1" gives 5, "2" gives 1, "4" gives 2, "8" gives 8, "16" gives
        // 10, and an empty target or any other number gives 5. Non-numeric text throws and is
        // caught in handlePushMessage. Example: target "4" puts 2 into the extra.
        int targetType = 1;
        String targetString = object.getString("target");
        if (!TextUtils.isEmpty(targetString)) {
            targetType = Integer.parseInt(targetString);
        }
        int firstPageShownIndex;
        switch (targetType) {
            case 1:
                firstPageShownIndex = 5;
                break;
            case 2:
                firstPageShownIndex = 1;
                break;
            case 4:
                firstPageShownIndex = 2;
                break;
            case 8:
                firstPageShownIndex = 8;
                break;
            case 16:
                firstPageShownIndex = 10;
                break;
            default:
                firstPageShownIndex = 5;
                break;
        }

        Intent hotSpotIntent = new Intent("com.meltavex.mobile.android.hot_spot_receive_push_message");
        hotSpotIntent.putExtra("fist_page_shown", firstPageShownIndex);
        if (sendNotification) {
            PendingIntent.getBroadcast(context, 0, hotSpotIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationHelper nh = new NotificationHelper(RenrenApplication.getContext());
            // The title is a fixed text rather than the shared string resource.
            nh.showNotification(HOT_SPOT_NOTIFY_ID, smallIcon, LARGE_ICON, "\u70ed\u95e8\u7cbe\u9009", content, content, true, true, hotSpotIntent, 256);
            return;
        }
        context.sendBroadcast(hotSpotIntent);
    }

    /**
     * Forwards every paster field as a string. onReceive's 1091 branch chooses among them by jump
     * and parses pasterId and pasterType; validity is carried but not read there.
     */
    private static void notifyPaster(Context context, String jsonString, boolean sendNotification) {
        JsonObject object = (JsonObject) JsonParser.parse(jsonString);
        String msg = object.getString("notify_content");
        Intent pushIntent = new Intent(context, CommonNewsPushReceiver.class);
        pushIntent.putExtra("model_type", 1091);
        pushIntent.putExtra("url", object.getString("url"));
        pushIntent.putExtra("jump", object.getString("jump"));
        pushIntent.putExtra("validity", object.getString("validity"));
        pushIntent.putExtra("tag", object.getString("tag"));
        pushIntent.putExtra("pasterId", object.getString("pasterId"));
        pushIntent.putExtra("pasterType", object.getString("pasterType"));
        pushIntent.putExtra("pasterName", object.getString("pasterName"));
        if (sendNotification) {
            pushIntent.setAction("" + System.currentTimeMillis());
            String title = context.getResources().getString(2131757213);
            new NotificationHelper(RenrenApplication.getContext())
                    .showNotification(TOPIC_NOTIFY_ID, smallIcon, LARGE_ICON, title, msg, msg, true, true, pushIntent, 256);
            return;
        }
        sendCommonNewsBroadcast(context, pushIntent);
    }

    /**
     * friendname and friendID are copied as strings and logged; onReceive's 20000 branch parses
     * friendID into a long.
     */
    private static void notifyXiaomiPull(Context context, String jsonString, boolean sendNotification) {
        JsonObject object = (JsonObject) JsonParser.parse(jsonString);
        String msg = object.getString("notify_content");
        Intent pushIntent = new Intent(context, CommonNewsPushReceiver.class);
        pushIntent.putExtra("model_type", 20000);
        pushIntent.putExtra("friendname", object.getString("friendname"));
        pushIntent.putExtra("friendID", object.getString("friendID"));
        Methods.logInfo("XiaoMiPullReciver ",
                " " + pushIntent.getStringExtra("friendname") + "   " + pushIntent.getStringExtra("friendID"));
        if (sendNotification) {
            pushIntent.setAction("" + System.currentTimeMillis());
            String title = context.getResources().getString(2131757213);
            new NotificationHelper(RenrenApplication.getContext())
                    .showNotification(TOPIC_NOTIFY_ID, smallIcon, LARGE_ICON, title, msg, msg, true, true, pushIntent, 256);
            return;
        }
        Methods.logInfo("XiaoMiPullReciver ", "\u53d1\u5e7f\u64ad\u4e86 ");
        sendCommonNewsBroadcast(context, pushIntent);
    }

    /**
     * The recharge, wallet, gift ticket and sign-in pushes forward only the model type, use it as
     * their notification id, and take the text from notify_content.
     */
    private static void notifyTokenRecharge(Context context, String jsonString, boolean sendNotification) {
        JsonObject object = (JsonObject) JsonParser.parse(jsonString);
        Intent pushIntent = new Intent(context, CommonNewsPushReceiver.class);
        pushIntent.putExtra("model_type", 40001);
        if (sendNotification) {
            pushIntent.setAction("" + System.currentTimeMillis());
            String content = object.getString("notify_content");
            String tips = context.getResources().getString(2131757213);
            new NotificationHelper(RenrenApplication.getContext())
                    .showNotification(40001, smallIcon, LARGE_ICON, tips, content, content, true, true, pushIntent, 256);
            return;
        }
        sendCommonNewsBroadcast(context, pushIntent);
    }

    private static void notifyWallet(Context context, String jsonString, boolean sendNotification) {
        JsonObject object = (JsonObject) JsonParser.parse(jsonString);
        Intent pushIntent = new Intent(context, CommonNewsPushReceiver.class);
        pushIntent.putExtra("model_type", 40002);
        if (sendNotification) {
            pushIntent.setAction("" + System.currentTimeMillis());
            String content = object.getString("notify_content");
            String tips = context.getResources().getString(2131757213);
            new NotificationHelper(RenrenApplication.getContext())
                    .showNotification(40002, smallIcon, LARGE_ICON, tips, content, content, true, true, pushIntent, 256);
            return;
        }
        sendCommonNewsBroadcast(context, pushIntent);
    }

    private static void notifyGiftTicket(Context context, String jsonString, boolean sendNotification) {
        JsonObject object = (JsonObject) JsonParser.parse(jsonString);
        Intent pushIntent = new Intent(context, CommonNewsPushReceiver.class);
        pushIntent.putExtra("model_type", 40003);
        if (sendNotification) {
            pushIntent.setAction("" + System.currentTimeMillis());
            String content = object.getString("notify_content");
            String tips = context.getResources().getString(2131757213);
            new NotificationHelper(RenrenApplication.getContext())
                    .showNotification(40003, smallIcon, LARGE_ICON, tips, content, content, true, true, pushIntent, 256);
            return;
        }
        sendCommonNewsBroadcast(context, pushIntent);
    }

    private static void notifySignIn(Context context, String jsonString, boolean sendNotification) {
        JsonObject object = (JsonObject) JsonParser.parse(jsonString);
        Intent pushIntent = new Intent(context, CommonNewsPushReceiver.class);
        pushIntent.putExtra("model_type", 68001);
        if (sendNotification) {
            pushIntent.setAction("" + System.currentTimeMillis());
            String content = object.getString("notify_content");
            String tips = context.getResources().getString(2131757213);
            new NotificationHelper(RenrenApplication.getContext())
                    .showNotification(68001, smallIcon, LARGE_ICON, tips, content, content, true, true, pushIntent, 256);
            return;
        }
        sendCommonNewsBroadcast(context, pushIntent);
    }

    /**
     * groupId stays a string here, matching onReceive's 71003 branch, which reads it with
     * getStringExtra and parses it itself.
     */
    private static void notifyRedPacketGroup(Context context, String jsonString, boolean sendNotification) {
        JsonObject object = (JsonObject) JsonParser.parse(jsonString);
        Intent pushIntent = new Intent(context, CommonNewsPushReceiver.class);
        pushIntent.putExtra("model_type", 71003);
        pushIntent.putExtra("groupId", object.getString("groupId"));
        pushIntent.putExtra("groupName", object.getString("groupName"));
        pushIntent.putExtra("notify_content", object.getString("notify_content"));
        if (sendNotification) {
            pushIntent.setAction("" + System.currentTimeMillis());
            // fall back to a default text naming the group
            String msg = !TextUtils.isEmpty(object.getString("notify_content")) ? object.getString("notify_content")
                    : "\"" + object.getString("groupName")
                    + "\":\u4f60\u6709\u4e00\u4e2a\u7ea2\u5305\u672a\u5f00\u542f\uff0c\u518d\u4e0d\u8fdb\u7fa4\u5c31\u88ab\u62a2\u5149\u4e86\uff01";
            String title = context.getResources().getString(2131757213);
            new NotificationHelper(RenrenApplication.getContext())
                    .showNotification(71003, smallIcon, LARGE_ICON, title, msg, msg, true, true, pushIntent, 256);
            return;
        }
        sendCommonNewsBroadcast(context, pushIntent);
    }

    /**
     * Posted under id 20002, shared with notifyTag and notifyTagPhoto; onReceive's 69001 branch
     * parses playerId into a long.
     */
    private static void notifyPlayerProfile(Context context, String jsonString, boolean sendNotification) {
        JsonObject object = (JsonObject) JsonParser.parse(jsonString);
        Intent pushIntent = new Intent(context, CommonNewsPushReceiver.class);
        pushIntent.putExtra("model_type", 69001);
        pushIntent.putExtra("playerId", object.getString("playerId"));
        if (sendNotification) {
            pushIntent.setAction("" + System.currentTimeMillis());
            String msg = object.getString("notify_content");
            String title = context.getResources().getString(2131757213);
            new NotificationHelper(RenrenApplication.getContext())
                    .showNotification(20002, smallIcon, LARGE_ICON, title, msg, msg, true, true, pushIntent, 256);
            return;
        }
        sendCommonNewsBroadcast(context, pushIntent);
    }
}

/*
 * Hosts the app's text publisher: a screen where the user writes a status, comment, check-in,
 * share, forward, photo caption or short-video caption and sends it. The static launchers each
 * fill a Bundle with a mode under "tag" plus title, hint, length limits and mode data, then either
 * start this activity themselves or call PublishFeedActivity.show. onCreate gets the bundle from
 * parseIntentBundle and hands it as args to one InputPublisherFragment, shown in a view pager
 * under a title bar that this class supplies through its ITitleBar callbacks. Static fields carry
 * the result handler, the PublishCallback, inputMode and login flags between a launcher and the
 * running screen, so the last launcher called decides what receives the result. Starting also
 * walks a chain of runtime permission requests that onRequestPermissionsResult continues or ends
 * with finish().
 */
package com.meltavex.mobile.android.publisher;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.feed.activitys.PublishFeedActivity;
import com.meltavex.mobile.android.network.talk.messagecenter.Utils;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.publisher.send.SendTabLayout;
import com.meltavex.mobile.android.thirdapp.share.ThirdAppShare;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.DexLoadActivity;
import com.meltavex.mobile.android.ui.base.RenrenBaseViewPager;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.base.fragment.RRFragmentAdapter;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.android.ui.newui.BaseLayout;
import com.meltavex.mobile.android.ui.newui.ITitleBar;
import com.meltavex.mobile.android.ui.newui.TitleBar;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.viewpagerIndicator.ITabPageOnSelectable;
import com.meltavex.mobile.android.viewpagerIndicator.TitleBarTabPageIndicator;
import com.meltavex.mobile.utils.PermissionUtil;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The activity is the title bar listener, the page listener of the title tab indicator and the
 * click listener of the bottom send tab, so all of those UI events land in this class and move
 * currentFragment, which then receives back presses and activity results.
 */
public class InputPublisherActivity extends BaseActivity implements ITitleBar, ITabPageOnSelectable,  SendTabLayout.OnTabClickListener
{

    private static final String TAG = "InputPublisherActivity";

	/** The publisher was opened by a share from another app (not logged in yet), and that share's key. */
	public static boolean isThirdAppShare;
	public static String thirdAppShareKey = "";

	/**
	 * Each *_TAG value is put under "tag" by a launcher and picks the publishing mode;
	 * parseIntentBundle also writes STATUS_TAG and SHARE_LINK_TAG itself. These are public
	 * non-final statics, so reassigning one at run time changes every later launch.
	 */
	public static String STATUS_TAG = "status publisher";
    public static String COMMENT_TAG = "comment publisher";
    public static String PHOTO_TAG = "photo publisher";
    public static String SHARE_TAG = "share publisher";
    public static String MESSAGE_TAG = "message publisher";

    /**
     * parseIntentBundle sets this to the third-party share's messageKey, together with needLogin,
     * when the share arrives while no user is logged in and ensureLoggedIn returns false.
     */
    public static String THIRD_APP_MESSAGE_KEY = "";
    public static String SHARE_STATUS_TAG = "share status publishser";

    /**
     * Request codes are only meaningful to the screen that starts this activity for a result; in
     * the shown code only showForGroup uses one, REQUEST_CODE_GROUP_STATUS, and show(...) uses the
     * caller's activityCode.
     */
    public static int REQUEST_CODE_STATUS = 109;

    /** 打开发布器写文字、等它把文字带回来时用的请求码 */
    public static final int REQUEST_CODE = 108;
    
    public static String CHECKIN_TAG = "checkin publisher";
    public static int REQUEST_CODE_CHECKIN = 110;

    public static String GROUP_STATUS_TAG = "groupstatus publisher";
    public static int REQUEST_CODE_GROUP_STATUS = 111;
    
    public static String GROUP_PHOTO_TAG = "groupphoto publisher";
    public static int REQUEST_CODE_GROUP_PHOTO = 112;
    
    public static String SHARE_LINK_TAG = "share publish link publisher";
    /**
     * Set by setHandler from the show* launchers, read through getHandler, and set back to null in
     * onDestroy by the newest instance. Being static, one handler is shared by every open
     * instance.
     */
    private static Handler shareResultHandler;
    /** The most recently created instance; only it clears the shared handler when destroyed. */
    private static InputPublisherActivity handlerOwner;

	/**
	 * 发视频
	 */
	public static String SHARE_VIDEO_TAG = "share video publisher";
	/**
	 * 是否来自第三方分享
	 */
	public static boolean IS_FROM_THIRD_SHARE = false;

    /**
     * 二维码分享
     */
    public static String SHARE_QR_CODE_TAG = "share qr code publisher";

    /**
     * 大炮话题     */
    public static String TOPIC_TAG = "topic publisher";
    /**
     * 无登录发图     */
    public static String NO_LOGIN_TAG = "no_login_publisher";

    // Publish modes (the fragment's publishMode is the tag it was opened with).
    public static String ALBUM_PHOTO_TAG = "album photo publisher";
    /**
     * GROUP_ALBUM_TAG is not written by any launcher in this class; other screens may set it as
     * their publish mode.
     */
    public static String GROUP_ALBUM_TAG = "groupalbum publisher";
    /**
     * These aliases copy the tag strings once, when the class is initialised; reassigning
     * PHOTO_TAG or STATUS_TAG later leaves PUBLISH_PHOTO and PUBLISH_STATUS with the old value.
     */
    public static String PUBLISH_PHOTO = PHOTO_TAG;
    public static String PUBLISH_STATUS = STATUS_TAG;
    public static String PUBLISH_SHARE = SHARE_TAG;
    public static String PUBLISH_ALBUM_PHOTO = ALBUM_PHOTO_TAG;
    public static String TYPE_FORWARD = "forward publisher";
    public static String TYPE_HIDE_HEADER = "hide header publisher";
    public static String TYPE_SOUND = "sound publisher";
    public static String TYPE_SOUND_TO_OTHER = "sound to other publisher";
    /** Modes whose text keeps its line breaks, has no title, or is sent as typed. */
    public static String MODE_KEEP_LINE_BREAKS = "keep line breaks publisher";
    public static String MODE_NO_TITLE = "no title publisher";
    public static String MODE_RAW_TEXT = "raw text publisher";

    /** Where a not-logged-in publish went to log in ("from" of the desktop screen). */
    public static final int FROM_WECHAT = 1;
    public static final int FROM_WEIBO = 2;
    public static final int FROM_QQ = 3;

    /** The privacy a registration publish starts with ("register_from"). */
    public static final int REGISTER_PRIVATE = 1;
    public static final int REGISTER_FRIENDS_ONLY = 2;
    public static final int REGISTER_HIDE_FRIENDS = 3;
    public static final int REGISTER_SELF_ONLY = 4;

    /** True while the publisher shares a live broadcast. */
    public static boolean isLiveShare = false;

    /**
     * These limits go to the fragment as "maxlength". Launchers here use MAX_LENGTH_DEFAULT (240),
     * MAX_LENGTH_SHARE (500) or MAX_LENGTH_LINK (140); showShareLinkPublisher first writes 240 and
     * then overwrites it with 140.
     */
    public static int MAX_LENGTH_DEFAULT = 240;
    public static int MAX_LENGTH_LINK = 140;
    public static int MAX_LENGTH_STATUS = 240;
    public static int MAX_LENGTH_LARGE = 2000;
    public static int MAX_LENGTH_XLARGE = 2000;
    public static int MAX_DURATION_LONG = 20000;
    public static int MAX_COUNT_SMALL = 100;

    public static int MAX_DURATION_SHORT = 20000;
    public static int REQUEST_CODE_BASE = 1011;

    /** 短视频: 发布页编辑后回到预览页 */
    public static int REQUEST_CODE_EDIT = 113;

    /** 短视频: 剪辑后进入发布页 */
    public static int REQUEST_CODE_INPUT = 114;
    public static int MAX_LENGTH_SHARE = 500;
    /**
     * Public so other publisher code can reach the layout; it is not assigned in the code shown.
     */
    public BaseLayout baseLayout;

	/**
	 * Holds the fragments list through the adapter built in onCreate; swiping is turned off there,
	 * so pages change only through onTabSelected or setCurrentItem.
	 */
	public RenrenBaseViewPager viewPager;

    /**
     * Found in onCreate from R.id.titlebar and given this activity as listener, so its left,
     * middle and right views come from getLeftView, getMiddleView and getRightView.
     */
    public TitleBar titleBar;
    private View leftView;
    /**
     * 右侧 view
     */
    private View rightView;
    /**
     * 中间的标题文字
     */
    private TextView middleTextView;

    /**
     * The page that gets back presses (onBackPressed) and activity results (onActivityResult). It
     * is set in onCreate and moved by onTabSelected and onPageSelected; updateSendTabState reads
     * it.
     */
    private BaseFragment currentFragment;
    /**
     * Bottom tab strip, visible only in blog mode; this activity is its click listener, so a tap
     * arrives at onTabSelected.
     */
    private SendTabLayout sendTabLayout;
    /**
     * 是否显示发日志的开关
     */
    private boolean isShowBlog = false;

    /**
     * Set to true only by parseIntentBundle, for a third-party share that still needs a login;
     * nothing in this class sets it back to false.
     */
    public static boolean needLogin = false;

    /**
     * Final and shared with the adapter created in onCreate, whose getCount reads its size, so the
     * pager's page count follows this list. onCreate adds exactly one InputPublisherFragment.
     */
    private final ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();

    /**
     * Returning false makes the title bar build itself from the get*View callbacks instead of a
     * custom view; the pre and post hooks below do nothing.
     */
    @Override
    public boolean hasCustomTitleBarView() {
        return false;
    }

    @Override
    public void preTitleBar(ViewGroup view) {

    }

    @Override
    public void postTitleBar(ViewGroup view) {
    }

    /**
     * Asks only for the first missing permission in the order record audio, camera, write storage,
     * read storage, coarse location, write settings; onRequestPermissionsResult then moves on to
     * the next. When audio is missing, audio and camera are asked together under 1000003. Example:
     * audio granted, camera missing, so only camera is asked under 1000, and on a grant the
     * handler starts checking again from audio.
     */
    private void requestPermissions() {
        if(PermissionUtil.hasPermission(this, Manifest.permission.RECORD_AUDIO) == false)
        {
            //说明没有允许过，现在重新请求
            String[] permissions = new String[]
            {
                    Manifest.permission.RECORD_AUDIO
                    , Manifest.permission.CAMERA
            };
            // 注意：这里是一次性申请多个权限的方法
            PermissionUtil.requestPermissions(this, permissions, 1000003);
        }
        else  if(PermissionUtil.hasPermission(this, Manifest.permission.CAMERA) == false)
        {
            //说明没有允许过，现在重新请求
            String[] permissions =
                    new String[]
                            {
                                    Manifest.permission.CAMERA
                            };
            // Code 1000 is the case in onRequestPermissionsResult that checks permissions[0]
            // against CAMERA.
            PermissionUtil.requestPermissions(this, permissions, 1000);
        }
        // 有权限  但是存储权限不一定有
        else  if(PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == false)
        {
            //说明没有允许过，现在重新请求
            String[] permissions =
                    new String[]
                            {
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            };
            PermissionUtil.requestPermissions(this, permissions, 1000002);
        }
        else  if(PermissionUtil.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == false)
        {
            //说明没有允许过，现在重新请求
            String[] permissions =
                    new String[]
                            {
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                            };
            PermissionUtil.requestPermissions(this, permissions, 1000001);
        }
        else  if(PermissionUtil.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == false)
        {
            //说明没有允许过，现在重新请求
            String[] permissions =
                    new String[]
                            {
                                    Manifest.permission.ACCESS_COARSE_LOCATION
                            };
            PermissionUtil.requestPermissions(this, permissions, 1006);
        }
        else  if(PermissionUtil.hasPermission(this, Manifest.permission.WRITE_SETTINGS) == false)
        {
            //说明没有允许过，现在重新请求
            String[] permissions =
                    new String[]
                            {
                                    Manifest.permission.WRITE_SETTINGS
                            };
            // No case handles 1004, so the chain stops after write settings whatever the answer.
            PermissionUtil.requestPermissions(this, permissions, 1004);
        }
    }
    
    
    /**
     * 签到页
     * @param activity 
     * @param tipMessage
     * @param hintMessage
     */
    public static void showCheckinPublisher(BaseActivity activity, String tipMessage, String hintMessage, int activityCode, 
            Handler handler, int whisper, String whisperText, String loadingMessage, int contentType, 
            boolean checkBlank, String poiName, String pid){
    	// Passes the same fixed value as both latitude and longitude, so the check-in starts
    	// without a place the caller supplied.
    	showCheckinPublisherWithLocation(
    				activity, 
    				tipMessage, 
    				hintMessage, 
    				activityCode, 
    				handler, 
    				whisper, 
    				whisperText, 
    				loadingMessage, 
    				contentType, 
    				checkBlank, 
    				poiName, 
    				pid, 
    				255000000L, 
    				255000000L
    			);
    }
    
    /**
     * The handler is stored statically before anything else, so it replaces the handler of any
     * publisher launched before. The extras go on uploadIntent, and the screen is opened through
     * PublishFeedActivity.show with the calling activity.
     */
    public static void showCheckinPublisherWithLocation(BaseActivity activity, String tipMessage, String hintMessage, int activityCode, 
            Handler handler, int whisper,String whisperText, String loadingMessage, int contentType, boolean checkBlank, String poiName, String pid,
            long lat, long lon){
        Intent uploadIntent = new Intent(activity, InputPublisherActivity.class);
        setHandler(handler);
        Bundle extras = new Bundle();
        extras.putString("tag", CHECKIN_TAG);
        extras.putString("title", tipMessage);
        extras.putString("hint", hintMessage);
        extras.putInt("initlength", 0);
        extras.putInt("maxlength",MAX_LENGTH_DEFAULT);
        extras.putInt("whisper",whisper);
        extras.putString("loadingmess", loadingMessage);
        extras.putString("whisperText", whisperText);
        extras.putInt("contentType", contentType);
        extras.putBoolean("check_blank", checkBlank);
        extras.putString("poiname", poiName);
        extras.putString("pid", pid);
        // 签到的经纬度
        extras.putLong("lbs_checkin_lat", lat);
        extras.putLong("lbs_checkin_lon", lon);
        
        uploadIntent.putExtras(extras);
        
        PublishFeedActivity.show(activity);
    }

    /**
     * 分享发布器: the text typed comes back to handler as message 0 (msg.obj), as in the other
     * publishers.
     */
    public static void show(BaseActivity activity, String tipMessage, String hintMessage, String text, Handler handler,
            int whisper, String loadingMessage, int initLength, int activityCode, int contentType) {
        Intent uploadIntent = new Intent(activity, InputPublisherActivity.class);
        setHandler(handler);
        Bundle extras = new Bundle();
        extras.putString("tag", SHARE_TAG);
        extras.putString("title", tipMessage);
        extras.putString("hint", hintMessage);
        extras.putString("text", text);
        // The caller's initLength is passed through as the starting length; the limit is the share
        // limit of 500, not the default 240.
        extras.putInt("initlength", initLength);
        extras.putInt("maxlength", MAX_LENGTH_SHARE);
        extras.putInt("whisper", whisper);
        extras.putString("loadingmess", loadingMessage);
        extras.putInt("contentType", contentType);
        uploadIntent.putExtras(extras);
        // A positive activityCode also asks for the publisher's result under that request code.
        if (activityCode > 0) {
            activity.startActivityForResult(uploadIntent, activityCode);
        } else {
            activity.startActivity(uploadIntent);
        }
    }

    /** 评论发布器: the text typed comes back to handler as message 0 (msg.obj). */
    public static void show(BaseActivity activity, Handler handler) {
        // Uses the place overload with whisper 1, which picks COMMENT_TAG, together with
        // contentType 0 and check_blank true. Title, hint, whisper text and loading message are
        // all null.
        show(activity, null, null, handler, 1, null, null, 0, true);
    }

    /** 当前发布器的输入模式(InputPublisherFragment.MODE_DEFAULT / MODE_EDIT) */
    public static int inputMode = InputPublisherFragment.MODE_DEFAULT;

    /**
     * 地点页的发布器(whisper 1 评论, 2 签到): the text typed comes back to handler as message 0
     * (msg.obj), with arg1 InputPublisherFragment.CHECK_IN when it is also published as a check-in.
     */
    public static void show(BaseActivity activity, String tipMessage, String hintMessage, Handler handler,
            int whisper, String whisperText, String loadingMessage, int contentType, boolean checkBlank) {
        Intent uploadIntent = new Intent(activity, InputPublisherActivity.class);
        setHandler(handler);
        Bundle extras = new Bundle();
        // Only whisper 2 makes a check-in; any other value, for example 1, opens the comment
        // publisher.
        extras.putString("tag", whisper == 2 ? CHECKIN_TAG : COMMENT_TAG);
        extras.putString("title", tipMessage);
        extras.putString("hint", hintMessage);
        extras.putInt("initlength", 0);
        extras.putInt("maxlength", MAX_LENGTH_DEFAULT);
        extras.putInt("whisper", whisper);
        extras.putString("whisperText", whisperText);
        extras.putString("loadingmess", loadingMessage);
        extras.putInt("contentType", contentType);
        extras.putBoolean("check_blank", checkBlank);
        uploadIntent.putExtras(extras);
        activity.startActivity(uploadIntent);
    }

    /**
     * Like the comment publisher but tagged MESSAGE_TAG, with no whisper and no content type in
     * the extras.
     */
    public static void showMessagePublisher(BaseActivity activity, String tipMessage, String hintMessage, Handler handler,
            String loadingMessage) {
        Intent uploadIntent = new Intent(activity, InputPublisherActivity.class);
        setHandler(handler);
        Bundle extras = new Bundle();
        extras.putString("tag", MESSAGE_TAG);
        extras.putString("title", tipMessage);
        extras.putString("hint", hintMessage);
        extras.putInt("initlength", 0);
        extras.putInt("maxlength", MAX_LENGTH_DEFAULT);
        extras.putString("loadingmess", loadingMessage);
        uploadIntent.putExtras(extras);
        PublishFeedActivity.show(activity);
    }
    // 无登录发图
    public static void showNoLoginPhotoPublisher(BaseActivity activity, int upload_from,
            ArrayList<PhotoInfoModel> photoInfoModelList, int activityCode) {
        // No handler is set here, so whatever handler an earlier launcher stored stays in place
        // while this publisher runs.
        Intent uploadIntent = new Intent(activity, InputPublisherActivity.class);

        Bundle extras = new Bundle();
        extras.putString("tag", NO_LOGIN_TAG);
        extras.putParcelableArrayList("photo_info_list", photoInfoModelList);
        extras.putInt("upload_from", upload_from);
        extras.putBoolean("is_photolist", true);

        extras.putString("title", activity.getResources().getString(R.string.publisher_publish_photo));
        extras.putString("hint", activity.getResources().getString(R.string.publisher_add_hint));

        extras.putInt("maxlength", MAX_LENGTH_DEFAULT);
        extras.putInt("initlength", 0);
        // activityCode is not used as a request code; it travels as the "upload_from_extend_extra"
        // value.
        extras.putInt("upload_from_extend_extra", activityCode);
        uploadIntent.putExtras(extras);
        PublishFeedActivity.show(activity);
    }
    // 带注册来源的发图
    public static void showRegisteredPhotoPublisher(BaseActivity activity, int upload_from,
                                                ArrayList<PhotoInfoModel> photoInfoModelList, int uploadFromExtendExtra, String content) {
        // The preset text goes under "content" rather than "text", and the extra value under
        // "register_from", which the REGISTER_* constants describe.
        Intent uploadIntent = new Intent(activity, InputPublisherActivity.class);

        Bundle extras = new Bundle();
        extras.putString("tag", PHOTO_TAG);
        extras.putParcelableArrayList("photo_info_list", photoInfoModelList);
        extras.putInt("upload_from", upload_from);
        extras.putBoolean("is_photolist", true);

        extras.putString("title", activity.getResources().getString(R.string.publisher_publish_photo));
        extras.putString("hint", activity.getResources().getString(R.string.publisher_add_hint));

        extras.putInt("maxlength", MAX_LENGTH_DEFAULT);
        extras.putInt("initlength", 0);
        extras.putInt("register_from", uploadFromExtendExtra);
        extras.putString("content", content);
        uploadIntent.putExtras(extras);
        PublishFeedActivity.show(activity);
    }
    //带权限选择的发图
    public static void showPhotoPublisherWithPrivacy(BaseActivity activity, int upload_from,
                                              ArrayList<PhotoInfoModel> photoInfoModelList, int uploadFromExtendExtra,int whisper,
                                              int photoMaxCount, boolean isFromH5) {
        Intent uploadIntent = new Intent(activity, InputPublisherActivity.class);

        Bundle extras = new Bundle();
        extras.putString("tag", PHOTO_TAG);
        extras.putParcelableArrayList("photo_info_list", photoInfoModelList);
        extras.putInt("upload_from", upload_from);
        // whisper 0, 1 and 2 map to privacy_value -1, 99 and 0; any other whisper puts no
        // privacy_value at all, so the fragment falls back to its own default.
        if(whisper == 0)
        {
            extras.putInt("privacy_value",-1);
        }
        else if(whisper == 1)
        {
            extras.putInt("privacy_value",99);
        }
        else if(whisper == 2)
        {
            extras.putInt("privacy_value",0);
        }
        // max_photo_count and is_from_h5 are the only extras this launcher adds over
        // showPhotoPublisherWithExtra.
        extras.putInt("max_photo_count", photoMaxCount);
        extras.putBoolean("is_photolist", true);
        extras.putBoolean("is_from_h5", isFromH5);

        extras.putString("title", activity.getResources().getString(R.string.publisher_publish_photo));
        extras.putString("hint", activity.getResources().getString(R.string.publisher_add_hint));

        extras.putInt("maxlength", MAX_LENGTH_DEFAULT);
        extras.putInt("initlength", 0);
        extras.putInt("upload_from_extend_extra", uploadFromExtendExtra);
        uploadIntent.putExtras(extras);
        PublishFeedActivity.show(activity);
    }

    /**
     * Opens the status publisher; uploadFrom tells where it was opened from.
     */
    public static void start(Activity activity, int uploadFrom) {
        // Opens the status publisher with startActivity, not for a result, with an empty text and
        // the default 240 limit.
        Intent intent = new Intent(activity, InputPublisherActivity.class);
        Bundle extras = new Bundle();
        extras.putString("tag", STATUS_TAG);
        extras.putInt("upload_from", uploadFrom);
        extras.putString("title", activity.getResources().getString(R.string.publisher_publish_status));
        extras.putString("hint", activity.getResources().getString(R.string.publisher_status_hint));
        extras.putInt("maxlength", MAX_LENGTH_DEFAULT);
        extras.putInt("initlength", 0);
        intent.putExtras(extras);
        activity.startActivity(intent);
    }

    /**
     * Opens the photo publisher for photos handed over by another screen (the photo editor).
     */
    public static void start(Activity activity, int uploadFrom, ArrayList<PhotoInfoModel> photoInfoModelList) {
        // Unlike showPhotoPublisher, which sends the same extras, this overload starts the
        // activity itself with startActivity.
        Intent uploadIntent = new Intent(activity, InputPublisherActivity.class);
        Bundle extras = new Bundle();
        extras.putString("tag", PHOTO_TAG);
        extras.putParcelableArrayList("photo_info_list", photoInfoModelList);
        extras.putInt("upload_from", uploadFrom);
        extras.putBoolean("is_photolist", true);
        extras.putString("title", activity.getResources().getString(R.string.publisher_publish_photo));
        extras.putString("hint", activity.getResources().getString(R.string.publisher_add_hint));
        extras.putInt("maxlength", MAX_LENGTH_DEFAULT);
        extras.putInt("initlength", 0);
        uploadIntent.putExtras(extras);
        activity.startActivity(uploadIntent);
    }

    /**
     * Opens the photo publisher for a photo just taken: the JPEG bytes are saved to the image
     * cache first and published from there, with the place, preset text and camera details.
     */
    public static void startPublisher(Activity activity, int uploadFrom, int uploadType, String poiData,
            int sourceType, String reason, long lat, long lon, byte[] jpegData, int publishType, String exifData,
            int publishCategory, String presetText, int photoWidth, int cameraSource, String filterKey) {
        // The bytes must be on disk before the publisher opens, because the photo model refers to
        // the file by path; the file name comes from the current time.
        String path = com.meltavex.mobile.android.gallery.MultiImageManager.getTempImagePath(System.currentTimeMillis());
        java.io.FileOutputStream out = null;
        try {
            out = new java.io.FileOutputStream(path);
            out.write(jpegData);
        } catch (java.io.IOException e) {
            Methods.showToast(activity.getResources().getString(R.string.message_write_failed), false);
            return;
        } finally {
            Methods.closeQuietly(out);
        }
        // The photo id is taken from a second currentTimeMillis call, so it can differ by a few
        // milliseconds from the time used in the file path.
        PhotoInfoModel photo = new PhotoInfoModel(String.valueOf(System.currentTimeMillis()), path);
        // The edited and the original path are the same file here, since the photo was just
        // written and has not been edited.
        photo.originalPath = path;
        photo.filterData = filterKey;
        photo.extraInfo = exifData;
        ArrayList<PhotoInfoModel> photos = new ArrayList<PhotoInfoModel>();
        photos.add(photo);

        Intent uploadIntent = new Intent(activity, InputPublisherActivity.class);
        Bundle extras = new Bundle();
        extras.putString("tag", PHOTO_TAG);
        // The list holds exactly one photo, the file just written.
        extras.putParcelableArrayList("photo_info_list", photos);
        extras.putInt("upload_from", uploadFrom);
        extras.putInt("upload_type", uploadType);
        extras.putString("poi_data", poiData);
        extras.putInt("source_type", sourceType);
        extras.putString("reason", reason);
        // lat and lon are passed through as given, as longs, with no check.
        extras.putLong("lat", lat);
        extras.putLong("lon", lon);
        extras.putInt("publish_type", publishType);
        extras.putInt("publish_category", publishCategory);
        // The preset text goes under "text", the key other launchers use to fill the input box.
        extras.putString("text", presetText);
        extras.putInt("photo_width", photoWidth);
        extras.putInt("camera_source", cameraSource);
        extras.putBoolean("is_photolist", true);
        extras.putString("title", activity.getResources().getString(R.string.publisher_publish_photo));
        extras.putString("hint", activity.getResources().getString(R.string.publisher_add_hint));
        extras.putInt("maxlength", MAX_LENGTH_DEFAULT);
        extras.putInt("initlength", 0);
        uploadIntent.putExtras(extras);
        activity.startActivity(uploadIntent);
    }

    /**
     * Same extras as start(Activity, int, ArrayList), but the screen is opened through
     * PublishFeedActivity.show.
     */
    public static void showPhotoPublisher(BaseActivity activity, int upload_from,
            ArrayList<PhotoInfoModel> photoInfoModelList) {
        Intent uploadIntent = new Intent(activity, InputPublisherActivity.class);

        Bundle extras = new Bundle();
        extras.putString("tag", PHOTO_TAG);
        extras.putParcelableArrayList("photo_info_list", photoInfoModelList);
        extras.putInt("upload_from", upload_from);
        extras.putBoolean("is_photolist", true);

        extras.putString("title", activity.getResources().getString(R.string.publisher_publish_photo));
        extras.putString("hint", activity.getResources().getString(R.string.publisher_add_hint));

        extras.putInt("maxlength", MAX_LENGTH_DEFAULT);
        extras.putInt("initlength", 0);
        uploadIntent.putExtras(extras);
        PublishFeedActivity.show(activity);
    }
    
    /**
     * Differs from showPhotoPublisher only by the extra value stored under
     * "upload_from_extend_extra".
     */
    public static void showPhotoPublisherWithExtra(BaseActivity activity, int upload_from,
            ArrayList<PhotoInfoModel> photoInfoModelList, int uploadFromExtendExtra) {
        Intent uploadIntent = new Intent(activity, InputPublisherActivity.class);

        Bundle extras = new Bundle();
        extras.putString("tag", PHOTO_TAG);
        extras.putParcelableArrayList("photo_info_list", photoInfoModelList);
        extras.putInt("upload_from", upload_from);
        extras.putBoolean("is_photolist", true);

        extras.putString("title", activity.getResources().getString(R.string.publisher_publish_photo));
        extras.putString("hint", activity.getResources().getString(R.string.publisher_add_hint));

        extras.putInt("maxlength", MAX_LENGTH_DEFAULT);
        extras.putInt("initlength", 0);
        extras.putInt("upload_from_extend_extra", uploadFromExtendExtra);
        uploadIntent.putExtras(extras);
        PublishFeedActivity.show(activity);
    }
    //大炮发帖
    public static void showTopicPublisher(BaseActivity baseActivity, String topic){
        Intent intent = new Intent(baseActivity,InputPublisherActivity.class);
        Bundle extras = new Bundle();
        extras.putString("tag", TOPIC_TAG);
        extras.putBoolean("is_photolist", true);
        extras.putString("title", baseActivity.getResources().getString(R.string.publisher_publish_status));
        extras.putString("hint", baseActivity.getResources().getString(R.string.publisher_status_hint));
        extras.putInt("maxlength", MAX_LENGTH_DEFAULT);
        // With a topic the input starts filled and the cursor sits after it. Example: topic
        // "#abc#" gives text "#abc#", initlength 5 and focusPosition 5; an empty or null topic
        // leaves initlength 0 and no text.
        if(!TextUtils.isEmpty(topic)){
            extras.putString("text",topic);
            extras.putInt("initlength", topic.length());
            extras.putInt("focusPosition", topic.length());
        }else{
            extras.putInt("initlength", 0);
        }
        // Topic posts offer the share-to-mass option.
        extras.putBoolean("is_show_share_2_mass", true);
        intent.putExtras(extras);
        PublishFeedActivity.show(baseActivity);
        // The roll-up animation is applied to the caller after the publisher is asked to open.
        baseActivity.overridePendingTransition(R.anim.roll_up,R.anim.still_when_up);
    }

    /**
     * 群组状态发布器: 发到 groupId 这个群 (InputPublisherFragment 读 "groupid")，结果回到 REQUEST_CODE_GROUP_STATUS
     */
    public static void showForGroup(BaseActivity activity, long groupId) {
        // No title is set; texts come from the application context, and the result returns to the
        // caller under REQUEST_CODE_GROUP_STATUS. The group id is read back by the fragment as
        // "groupid".
        Intent uploadIntent = new Intent(activity, InputPublisherActivity.class);
        Bundle extras = new Bundle();
        extras.putString("tag", GROUP_STATUS_TAG);
        extras.putLong("groupid", groupId);
        extras.putString("hint", RenrenApplication.getContext().getResources().getString(R.string.publisher_group_status_hint));
        extras.putInt("maxlength", MAX_LENGTH_DEFAULT);
        extras.putString("loadingmess", RenrenApplication.getContext().getResources().getString(R.string.publisher_sending));
        uploadIntent.putExtras(extras);
        activity.startActivityForResult(uploadIntent, REQUEST_CODE_GROUP_STATUS);
    }

    /**
     * Uses SHARE_TAG with a group hint and no title length; the handler replaces any stored
     * earlier.
     */
    public static void showGroupSharePublisher(BaseActivity activity, Handler handler) {
        Intent uploadIntent = new Intent(activity, InputPublisherActivity.class);

        Bundle extras = new Bundle();
        extras.putString("tag", SHARE_TAG);
        extras.putString("title", RenrenApplication.getContext().getResources().getString(R.string.publisher_share));

        setHandler(handler);

        extras.putInt("maxlength", MAX_LENGTH_SHARE);
        extras.putBoolean("check_blank", false);
        extras.putString("loadingmess", RenrenApplication.getContext().getResources().getString(R.string.publisher_sending));
        extras.putString("hint", RenrenApplication.getContext().getResources().getString(R.string.publisher_group_status_hint));
        uploadIntent.putExtras(extras);
        PublishFeedActivity.show(activity);
        AnimationManager.applyActivityAnimation(activity, true, AnimationManager.ActivityAnimationType.PUBLISHER_SHOW);
    }

    /**
     * Base extras for every image share. With a null model only these base keys are set; with a
     * model its urls, count, media flag, actor name and description are added, and a null
     * description becomes "".
     */
    private static Bundle buildShareImagesBundle(ShareModel model) {
        Bundle extras = new Bundle();
        extras.putString("tag", SHARE_TAG);
        extras.putString("title", NewsfeedUtils.getString(R.string.publisher_share_images));
        extras.putString("hint", NewsfeedUtils.getString(R.string.publisher_say_why_share));
        extras.putInt("maxlength",  MAX_LENGTH_SHARE);
        extras.putBoolean("check_blank", false);
        // whisper is fixed at 1 here; callers that need another visibility must overwrite it after
        // building.
        extras.putInt("whisper",1);
        extras.putString("loadingmess", NewsfeedUtils.getString(R.string.publisher_sending));
        extras.putBoolean("check_blank", false);
        if (model != null) {
            extras.putStringArrayList("share_source_image_urls", model.shareImageUrls);
            extras.putString("share_source_desc", model.desc != null ? model.desc.toString() : "");
            extras.putInt("share_source_image_count", model.imageCount);
            extras.putBoolean("share_source_has_media", model.hasMedia);
			extras.putString("ActorName",model.actorName);
        }
        return extras;
    }

    /**
     * is_share_photo marks the image share, and both the share-to-mass and share-to-third options
     * are turned on.
     */
    public static void showShareImagesPublisher(BaseActivity activity, ShareModel model, Bundle mThirdAppSharePara) {
        Intent uploadIntent = new Intent(activity, InputPublisherActivity.class);
        Bundle extras = buildShareImagesBundle(model);
        extras.putBoolean("is_share_photo", true);
        extras.putBoolean("is_show_share_2_mass", true);
        extras.putBoolean("is_show_share_to_third", true);
        uploadIntent.putExtras(extras);
        // ActivityNotFoundException is caught and printed, so the animation below is still applied
        // when no activity matches.
        try {
            PublishFeedActivity.show(activity);
        }catch (ActivityNotFoundException ex){
            ex.printStackTrace();
        }
        AnimationManager.applyActivityAnimation(activity, true, AnimationManager.ActivityAnimationType.PUBLISHER_SHOW);
    }

    /**
     * Builds the link share used for both in-app and third-party links; isFromThirdApp changes the
     * hint, the share-to-mass flag, the ThirdAppShare record and the default title.
     */
    public static void showShareLinkPublisher(Context activity, boolean isFromThirdApp, boolean isShowxiang, String url,
            String title, String des, String reshighurl, int type, int flag, int appId) {
        Intent uploadIntent = new Intent(activity, InputPublisherActivity.class);
        Bundle extras = new Bundle();
        Resources r = RenrenApplication.getContext().getResources();
        extras.putString("title", r.getString(R.string.NewsfeedChewenNews_java_1));

        extras.putInt("initlength", 0);
        extras.putInt("maxlength", MAX_LENGTH_DEFAULT);
        // Only an in-app share offers share-to-mass; a third-party share gets its own hint
        // instead.
        if (isFromThirdApp) {
            extras.putString("hint", r.getString(R.string.publisher_third_app_share_reason));
        } else {
            extras.putString("hint", r.getString(R.string.publisher_say_why_share));
            extras.putBoolean("is_show_share_2_mass", true);
        }

        // An app id is recorded in ThirdAppShare only for a third-party share with a nonzero
        // appId, with an empty name and icon.
        if (isFromThirdApp && appId != 0) {
            ThirdAppShare.setAppInfo("" + appId, "", "");
            ThirdAppShare.setAppId("" + appId);
        }

        extras.putString("tag", SHARE_LINK_TAG);

        extras.putInt("initlength", 0);
        // These overwrite the earlier initlength and maxlength, so a link share ends with a limit
        // of 140, not 240.
        extras.putInt("maxlength", MAX_LENGTH_LINK);
        extras.putString("loadingmess", r.getString(R.string.publisher_sharing));

        extras.putBoolean("share_is_form_third_app", isFromThirdApp);
        extras.putBoolean("share_is_show_xiang", isShowxiang);

        // A zero appId is replaced by a fixed id, so share_app_id is never 0.
        extras.putInt("share_app_id", appId == 0 ? 228525 : appId);
        extras.putString("share_sdk_version", "");
        extras.putString("share_messageKey", "");
        extras.putString("share_description", des);

        extras.putString("share_url", url);
        extras.putInt("share_type", type);
        // A third-party share with no title gets one from its type. Example: type 2 with an empty
        // title becomes "分享了一张图片"; type 5 keeps the empty title.
        if (isFromThirdApp && TextUtils.isEmpty(title)) {
            if (type == 1 || type == 3) {
                title = "分享了一篇文章";
            } else if (type == 2) {
                title = "分享了一张图片";
            } else if (type == 7) {
                title = "分享了一条语音";
            } else if (type == 8) {
                title = "分享了一个视频";
            }
        }
        extras.putString("share_title", title);
        String hintMess;
        // For types 1, 2, 3, 7 and 8 the hint is replaced by the same type text; any other type
        // keeps the hint chosen above.
        if (type == 1 || type == 3) {
            hintMess = "分享了一篇文章";
            extras.putString("hint", hintMess);
        } else if (type == 2) {
            hintMess = "分享了一张图片";
            extras.putString("hint", hintMess);
        } else if (type == 7) {
            hintMess = "分享了一条语音";
            extras.putString("hint", hintMess);
        } else if (type == 8) {
            hintMess = "分享了一个视频";
            extras.putString("hint", hintMess);
        }
        extras.putString("share_content", des);
        extras.putString("share_ext_info", "");

        extras.putString("share_thumb_local_path", "");
        extras.putString("share_thumb_image_url", reshighurl);

        extras.putString("share_app_url", "");
        extras.putString("share_app_name", "");

        // No thumbnail bytes are sent; share_thumb_image_url carries the image instead.
        extras.putByteArray("share_thumb_data", null);

        extras.putInt("share_flag", flag);
        extras.putInt("htf", 0);

        uploadIntent.putExtras(extras);

        PublishFeedActivity.show(activity);
    }

    /**
     * 分享动态到任意场景
     *
     * @param activity
     * @param parent
     * @param reason
     * @param handler
     * @param sourceId
     * @param author
     * @param opreateType
     * @param mShareModel
     */
    public static void showSharePublisherDefault(BaseActivity activity, Bundle parent, String reason, Handler handler,
                                                 long sourceId, long author, int opreateType, ShareModel mShareModel) {
        // With no parent bundle, or one without "isShortVideo", the share is treated as a
        // short-video share (true).
        boolean isShortVideoShare = parent != null && parent.containsKey("isShortVideo") ? parent.getBoolean("isShortVideo") : true;
        showSharePublisher(activity, parent, reason, handler, sourceId, author, opreateType, mShareModel, false ,isShortVideoShare);
    }


    /**
     * 分享
     * @param activity
     * @param parent
     * @param reason
     * @param handler
     * @param sourceId
     * @param author
     * @param opreateType
     * @param mShareModel
     * @param isVideoActionBar
     * @param isShortVideoShare 是不是短视频分享
     */
    public static void showSharePublisher(BaseActivity activity, Bundle parent, String reason, Handler handler,
            long sourceId, long author, int opreateType, ShareModel mShareModel,boolean isVideoActionBar , boolean isShortVideoShare) {
		Log.d(TAG,"showSharePublisher feedType = "+opreateType);
        Bundle extras = buildShareImagesBundle(mShareModel);

        boolean supportShowToPlatform = true;
        // Share-to-mass is offered for every type except the six listed. Example: opreateType 117
        // gives false, 701 gives true.
        boolean supportShowToMass = opreateType != 1011
                && opreateType != 110
                && opreateType != 2006
                && opreateType != 1113
                && opreateType != 117
                && opreateType != 9006;
        // Types that may be shared to another platform when the short-video rule below does not
        // apply.
        boolean isPlatformShareType = opreateType == 701
                || opreateType == 601
                || opreateType == 103
                || opreateType == 102
                || opreateType == 104
                || opreateType == 709
                || opreateType == 9003
                || opreateType == 9005
                || opreateType == 9004
                || opreateType == 9001
                || opreateType == 708;

        // The platform flag stays true only for types 1011, 110, 2006 and 9006 with
        // isShortVideoShare true; otherwise it becomes isPlatformShareType. Example: 2006 as a
        // short video stays true; 2006 with isShortVideoShare false becomes false, because 2006 is
        // not in the platform list; 701 becomes true.
        if ((opreateType != 1011
                && opreateType != 110
                && opreateType != 2006
                && opreateType != 9006)
                || !isShortVideoShare
                ) {
            supportShowToPlatform = isPlatformShareType;
        }
        // When Utils.checkUserId(author) is true, sharing to a platform is turned off whatever the
        // type.
        if (Utils.checkUserId(author)) {
            supportShowToPlatform = false;
        }
        // A non-empty reason gets one leading space. Example: "nice" becomes " nice" with
        // initlength 5; " nice" is kept as is; a null reason gives initlength 0.
        if(!TextUtils.isEmpty(reason)) {
            if(!reason.startsWith(" ")){
                reason = " " + reason;
            }
        }
        extras.putString("reason", reason);
        extras.putInt("initlength", reason == null ? 0 : reason.length());
        extras.putLong("contentId", sourceId);
        extras.putInt("feedType", opreateType);
        extras.putLong("userId", author);
        // contentType is always 0 for this share, and the content is identified by contentId,
        // feedType and userId.
        extras.putInt("contentType", 0);
        extras.putBoolean("is_show_share_2_mass", supportShowToMass);
        extras.putBoolean("is_show_share_to_third", supportShowToPlatform);
        if(parent != null && parent.containsKey("isShortVideo")) {
            parent.getBoolean("isShortVideo");
        }

        PublishFeedActivity.show(activity);
    }

    /** 分享gif二维码(path为本地文件) */
    public static void shareGif(BaseActivity activity, String path) {
        // A gif is passed with no network url.
        showQrCodePublisher(activity, path, true, null);
    }

    /** 分享图片二维码(path为本地文件，url为其网络地址) */
    public static void shareImage(BaseActivity activity, String path, boolean isGif, String url) {
        showQrCodePublisher(activity, path, isGif, url);
    }

    /**
     * Uses STATUS_TAG, so a QR-code share goes out as a status with the image path, gif flag and
     * network url as extras.
     */
    public static void showQrCodePublisher(BaseActivity activity, String path, boolean isGif, String staticUrl) {
        Intent intent = new Intent(activity, InputPublisherActivity.class);
        Bundle extras = new Bundle();
        Resources r = activity.getApplicationContext().getResources();
        extras.putString("tag", STATUS_TAG);
        extras.putString("title", r.getString(R.string.publisher_qr_code_title));
        extras.putInt("maxlength", MAX_LENGTH_DEFAULT);
        extras.putString("text", r.getString(R.string.publisher_qr_code_tips));
        // The box starts with the tip text and the cursor after it, so focusPosition and
        // initlength both equal the tip's length.
        extras.putInt("focusPosition", r.getString(R.string.publisher_qr_code_tips).length());
        extras.putInt("initlength", r.getString(R.string.publisher_qr_code_tips).length());
        extras.putString("loadingmess", r.getString(R.string.publisher_sharing));
        extras.putString("share_qr_code_path", path);
        extras.putString("staticUrl", staticUrl);
        extras.putBoolean("isGif", isGif);
        extras.putInt("htf", 0);

        intent.putExtras(extras);
        PublishFeedActivity.show(activity);
    }

    /**
     * 转发
     * @param activity
     * @param forwardId
     * @param forwardOwner
     * @param ownerName
     * @param reason0
     * @param visiable
     * @param xiang
     * @param handler
     * @param sourceDesc
     */
    public static void showForwardPublisher(BaseActivity activity, long forwardId, long forwardOwner,
            String ownerName, String reason0, int visiable, String xiang, Handler handler, String sourceDesc) {
        // DexLoadActivity 使用 Application 的资源
        Context baseActivity = activity;
        if(activity instanceof DexLoadActivity){
            baseActivity = activity.getApplicationContext();
        }

        Intent uploadIntent = new Intent(activity, InputPublisherActivity.class);
        Bundle extras = new Bundle();
        extras.putString("tag", SHARE_STATUS_TAG);
        extras.putString("title", baseActivity.getResources().getString(R.string.publisher_share));
        String reason = "";
        // A reason is built only when reason0 is non-empty, as the forward prefix, the owner name,
        // a colon and reason0; otherwise it stays "".
        if (reason0 != null && reason0.length() > 0) {
        	reason = baseActivity.getResources().getString(R.string.publisher_forward_from)
                    + ownerName
                    + ":"
        			+ (TextUtils.isEmpty(reason0) ? "" : reason0);
        }
        // The same leading space rule as showSharePublisher, so the fragment receives reasons in
        // one form.
        if (!TextUtils.isEmpty(reason) && !reason.startsWith(" ")) {
            reason = " " + reason;
        }
        // A null handler here clears any handler stored by an earlier launcher, as the short
        // overload below does.
        setHandler(handler);
        extras.putString("reason", reason);

        extras.putInt("maxlength", MAX_LENGTH_DEFAULT);
        extras.putBoolean("check_blank", false);
        extras.putString("loadingmess", baseActivity.getResources().getString(R.string.publisher_sending));
        extras.putInt("whisper", visiable);
        // The whisper text is formatted with the owner name through publisher_comment_to.
        extras.putString("whisperText", baseActivity.getResources().getString(R.string.publisher_comment_to, ownerName));
        extras.putLong("forwardId", forwardId);
        // The callback overload of showForwardPublisher uses the same "forwardId" and
        // "forwordOwner" keys, so both forwards read alike.
        extras.putLong("forwordOwner", forwardOwner);
        extras.putString("xiang", xiang);
        extras.putString("share_source_desc", sourceDesc);
        uploadIntent.putExtras(extras);
        PublishFeedActivity.show(activity);
        AnimationManager.applyActivityAnimation(activity, true, AnimationManager.ActivityAnimationType.PUBLISHER_SHOW);
    }

    /**
     * 转发: 内容 id, 作者, 作者名, 转发理由, 悄悄话状态, xiang 数据, 接收输入的 handler, 来源描述
     */
    public static void launch(BaseActivity activity, long forwardId, long forwardOwner, String ownerName,
            String reason, int visiable, String xiang, Handler handler, String sourceDesc) {
        // Same arguments, same order as showForwardPublisher; only the name differs.
        showForwardPublisher(activity, forwardId, forwardOwner, ownerName, reason, visiable, xiang, handler, sourceDesc);
    }

    /**
     * 转发: 内容 id, 作者, 作者名, xiang 数据和悄悄话状态, 不带转发理由
     */
    public static void showForwardPublisher(BaseActivity activity, long forwardId, long forwardOwner, String ownerName,
            String xiang, int visiable) {
        // No reason, handler or source description, so the reason is "" and the stored handler is
        // set to null.
        showForwardPublisher(activity, forwardId, forwardOwner, ownerName, null, visiable, xiang, null, null);
    }

    public static void showShortVideoPublisher(Activity activity,
        boolean share_is_show_xiang, String[] tags, String title,
        String desc, boolean is_origin, boolean is_public, String video_path,
        String thumb_path, long taskID, String fraceData,
        int frameCount, int filter_type, String fromVideoStep,
        boolean videoIsOk, String content, String wangYingFullKey,
		String wangYingCallback, boolean video_is_mute, boolean video_is_music,
		boolean video_is_backward, String back_music_path,
		String audio_path, String cut_video_path, String innerFrom, int currentNMS, String inputVideoIDs) {

        // Every setting of the video editor is copied into the extras; the fragment reads them
        // back by these keys.
        Intent uploadIntent = new Intent(activity, InputPublisherActivity.class);

        Bundle extras = new Bundle();
        extras.putString("tag", SHARE_VIDEO_TAG);
        extras.putString("title", "短视频");
        // initlength stays 0 even when content is preset, while focusPosition puts the cursor at
        // the end of that content.
        extras.putInt("initlength", 0);
        extras.putString("text", content);
        if(!TextUtils.isEmpty(content)){
            extras.putInt("focusPosition", content.length());
        }
        extras.putInt("maxlength", MAX_LENGTH_DEFAULT);
        extras.putString("hint", activity.getString(R.string.publisher_say_why_share));
        extras.putString("loadingmess", activity.getResources().getString(R.string.publisher_sending));
        extras.putBoolean("is_show_xiang", share_is_show_xiang);
		extras.putStringArray("short_vedio_tags", tags);
		extras.putString("short_vedio_title",title);
		extras.putString("short_vedio_desc",desc);
		extras.putBoolean("short_vedio_is_origin",is_origin);
		extras.putBoolean("short_vedio_is_public",is_public);
		extras.putString("short_vedio_path",video_path);
		extras.putString("short_vedio_thumb_path",thumb_path);
		extras.putLong("taskID",taskID);
		extras.putString("short_vedio_frame_datas",fraceData);
		extras.putInt("short_vedio_filter_type",filter_type);
		extras.putBoolean("video_is_ok",videoIsOk);
		extras.putString("fromVideoStep",fromVideoStep);
		extras.putInt("htf", 0);
		extras.putInt("frame_count",frameCount);
		extras.putString("wangYingFullUrl", wangYingFullKey);
		extras.putString("wangYingCallback", wangYingCallback);
		extras.putInt("current_mode", currentNMS);
		extras.putString("inputDirectory",inputVideoIDs);

		extras.putBoolean("short_vedio_is_mute", video_is_mute);
		extras.putBoolean("short_vedio_is_music", video_is_music);
		extras.putBoolean("short_vedio_is_backward", video_is_backward);
		extras.putString("short_vedio_back_music_path", back_music_path);
		extras.putString("short_vedio_audio_path", audio_path);
		extras.putString("short_vedio_cut_video_path", cut_video_path);
		extras.putString("short_vedio_inner_from", innerFrom);

		Log.d("Wyy_Publisher","showShortVideoPublisher cutVideoPath = "+cut_video_path);

        uploadIntent.putExtras(extras);
        activity.startActivity(uploadIntent);
    }


    /** 短视频发布器, 视频合成完成后: the finished video and its settings, as showShortVideoPublisher. */
    public static void showWithVideo(Activity activity,
        boolean share_is_show_xiang, String[] tags, String title,
        String desc, boolean is_origin, boolean is_public, String video_path,
        String thumb_path, long taskID, String fraceData,
        int frameCount, int filter_type, String fromVideoStep,
        boolean videoIsOk, String content, String wangYingFullKey,
		String wangYingCallback, boolean video_is_mute, boolean video_is_music,
		boolean video_is_backward, String back_music_path,
		String audio_path, String cut_video_path, String innerFrom, int currentNMS, String inputVideoIDs) {
        // Passes every argument straight through in the same order.
        showShortVideoPublisher(activity, share_is_show_xiang, tags, title, desc, is_origin, is_public,
                video_path, thumb_path, taskID, fraceData, frameCount, filter_type, fromVideoStep, videoIsOk,
                content, wangYingFullKey, wangYingCallback, video_is_mute, video_is_music, video_is_backward,
                back_music_path, audio_path, cut_video_path, innerFrom, currentNMS, inputVideoIDs);
    }

    /**
     * 短视频发布器, 视频还在合成时: only the cover frame is known. No task yet (taskID 0), no filter,
     * music on and mute/backward off as the video defaults are.
     */
    public static void showWithCover(Activity activity,
        boolean share_is_show_xiang, String[] tags, String title,
        String desc, boolean is_origin, boolean is_public, String video_path,
        String thumb_path, String fraceData, int frameCount, String fromVideoStep,
        boolean videoIsOk, String content, String wangYingFullKey,
		String wangYingCallback, int currentNMS, String inputVideoIDs) {
        // A cover-only launch fills the video-only arguments with defaults; innerFrom becomes ""
        // rather than null.
        showShortVideoPublisher(activity, share_is_show_xiang, tags, title, desc, is_origin, is_public,
                video_path, thumb_path, 0L, fraceData, frameCount, 0, fromVideoStep, videoIsOk,
                content, wangYingFullKey, wangYingCallback, false, true, false,
                null, null, null, "", currentNMS, inputVideoIDs);
    }

    /** Told the result of a share or forward started by showPublisher / showForwardPublisher. */
    public interface PublishCallback {
        /**
         * The running publisher reads the callback through getPublishCallback and reports the
         * share id and the text as typed.
         */
        void onSharePublishSuccess(long shareId, InputPublisherActivity activity, String rawContent);
    }

    /** 默认输入模式, for showForwardPublisher */
    public static int defaultMode = InputPublisherFragment.MODE_DEFAULT;

    /** The callback of the last showPublisher / showForwardPublisher call, as the result handler. */
    private static PublishCallback publishCallback;

    /**
     * Returns the callback of the last showPublisher or callback showForwardPublisher call, or
     * null when none has been made.
     */
    public static PublishCallback getPublishCallback() {
        return publishCallback;
    }

    /**
     * 分享发布器 with a result callback: the shared content (sourceId of ownerId, of the given feed
     * type) goes into the extras of the share publisher.
     */
    public static void showPublisher(BaseActivity activity, String title, String hint, String text,
            PublishCallback callback, int whisper, String loadingMessage, long sourceId, long ownerId, int type) {
        // onDestroy clears only the handler, so this callback stays until the next showPublisher
        // or callback showForwardPublisher replaces it.
        publishCallback = callback;
        Intent uploadIntent = new Intent(activity, InputPublisherActivity.class);
        Bundle extras = new Bundle();
        extras.putString("tag", SHARE_TAG);
        extras.putString("title", title);
        extras.putString("hint", hint);
        extras.putString("text", text);
        // The starting length follows the preset text. Example: text "abc" gives 3, null gives 0.
        extras.putInt("initlength", text == null ? 0 : text.length());
        extras.putInt("maxlength", MAX_LENGTH_SHARE);
        extras.putInt("whisper", whisper);
        extras.putString("loadingmess", loadingMessage);
        extras.putLong("contentId", sourceId);
        extras.putLong("userId", ownerId);
        extras.putInt("feedType", type);
        uploadIntent.putExtras(extras);
        activity.startActivity(uploadIntent);
    }

    /**
     * 转发发布器 with a result callback: inputMode is the publisher's input mode (defaultMode), and
     * the forwarded content is sourceId of ownerId, of the given feed type.
     */
    public static void showForwardPublisher(BaseActivity activity, String title, String hint, int initLength,
            int inputMode, PublishCallback callback, int whisper, String loadingMessage, long sourceId, long ownerId,
            int type) {
        // The callback and the static inputMode are both replaced. No other launcher resets
        // inputMode, so later launches start in this mode until it is reassigned.
        publishCallback = callback;
        InputPublisherActivity.inputMode = inputMode;
        Intent uploadIntent = new Intent(activity, InputPublisherActivity.class);
        Bundle extras = new Bundle();
        extras.putString("tag", SHARE_STATUS_TAG);
        extras.putString("title", title);
        extras.putString("hint", hint);
        extras.putInt("initlength", initLength);
        extras.putInt("maxlength", MAX_LENGTH_DEFAULT);
        extras.putInt("whisper", whisper);
        extras.putString("loadingmess", loadingMessage);
        extras.putLong("forwardId", sourceId);
        extras.putLong("forwordOwner", ownerId);
        extras.putInt("feedType", type);
        uploadIntent.putExtras(extras);
        // Started with startActivity, so results come back through the callback, not
        // onActivityResult.
        activity.startActivity(uploadIntent);
        AnimationManager.applyActivityAnimation(activity, true, AnimationManager.ActivityAnimationType.PUBLISHER_SHOW);
    }

    /**
     * The result handler is static, so the one in use is the last one passed by any show* method.
     * It is cleared when the most recently created instance of this activity is destroyed.
     */
    private static void setHandler(Handler handler) {
        // The last call wins for every instance; passing null clears it.
        shareResultHandler = handler;
    }
    /**
     * Returns the shared static handler, which may be null once a forward without a handler or
     * onDestroy has cleared it.
     */
    public Handler getHandler() {
        return shareResultHandler;
    }
    /**
     * An intent with an action is an outside entry (a system share, the widget or a third-party
     * share) and gets a status bundle built here; an intent without an action carries the
     * launcher's extras. A null return means the activity was finished.
     */
    private Bundle parseIntentBundle() {
        Intent intent = getIntent();
        Bundle bundle = null;
        if (null != intent){
        	// These status defaults are kept for ACTION_SEND and the widget, but the third-party
        	// branch replaces the whole bundle.
        	if (null != intent.getAction()) {
                bundle = new Bundle();
        		bundle.putString("tag", STATUS_TAG);

                bundle.putString("title", getResources().getString(R.string.publisher_publish_newsfeed));
                bundle.putString("hint", getResources().getString(R.string.publisher_status_hint));
                bundle.putInt("initlength", 0);
                bundle.putInt("maxlength", MAX_LENGTH_DEFAULT);
                bundle.putString("loadingmess", getResources().getString(R.string.publisher_newsfeed_publishing));

				if (Intent.ACTION_SEND.equals(intent.getAction())) {
				    // With user_id 0 and ensureLoggedIn returning false, a system share finishes
				    // the screen and returns null.
				    if (Variables.user_id == 0 && !ensureLoggedIn()){
				        finish();
                        return null;
                    }
					// The shared text is prefixed with the share label and a colon; a missing
					// EXTRA_TEXT is concatenated as the literal "null".
					String prefix = this.getResources().getString(R.string.publisher_share) + ":";
					bundle.putString("text",prefix + intent.getStringExtra(Intent.EXTRA_TEXT));
				 } else if (intent.getAction().equals("pub_from_widget")) {
					 // A widget launch differs from a plain status only by its htf value.
					 bundle.putInt("htf", 620);
				 } else if ("third_app_share_to_news_feed".equals(intent.getAction())) {
                    Bundle thirdAppData = intent.getBundleExtra("args");
                    // A third-party share without its "args" bundle, or whose sendType is not
                    // "TO_RENREN", finishes the screen.
                    if (thirdAppData == null) {
                        finish();
                        return null;
                    }
                    String sendType = thirdAppData.getString("sendType");
                    if (!"TO_RENREN".equals(sendType)) {
                        finish();
                        return null;
                    }
                    
                    // 记录第三方应用信息
                    ThirdAppShare.setAppInfo(thirdAppData.getString("appId"),thirdAppData.getString("appname") ,thirdAppData.getString("appicon"));
                  	ThirdAppShare.setAppId(thirdAppData.getString("appId"));
                    
					// The status defaults are dropped; this bundle has no text and gets its title
					// "分享" further down.
					bundle = new Bundle();
					bundle.putString("tag", SHARE_LINK_TAG);

					bundle.putInt("initlength", 0);
					bundle.putInt("maxlength", MAX_LENGTH_LINK);
					bundle.putString("loadingmess", getResources().getString(R.string.publisher_sharing));

					bundle.putBoolean("share_is_form_third_app", true);
					bundle.putBoolean("share_is_show_xiang", true);

                    if (!TextUtils.isEmpty(thirdAppData.getString("appId"))) {
                        // Integer.parseInt throws NumberFormatException for a non-numeric appId or
                        // messageType; the exception is not caught here. An empty appId leaves
                        // share_app_id out.
                        bundle.putInt("share_app_id", Integer.parseInt(thirdAppData.getString("appId")));    
                    }
					bundle.putString("share_sdk_version", thirdAppData.getString("sdkVersion"));
					bundle.putString("share_messageKey", thirdAppData.getString("messageKey"));

					bundle.putString("share_description", thirdAppData.getString("des"));

					bundle.putString("share_url", thirdAppData.getString("url"));
                    String mTitle = thirdAppData.getString("title");
                    // Without a messageType the share is treated as type 1, but share_type is then
                    // left out of the bundle.
                    int messageType = 1;
                    String stringMessageType = (thirdAppData.getString("messageType"));
                    if (!TextUtils.isEmpty(stringMessageType)) {
                        messageType = Integer.parseInt(stringMessageType);
                        bundle.putInt("share_type",messageType);
                    }
                    // An empty title gets a type text. Example: no messageType and no title give
                    // type 1 and the title "分享了一篇文章"; the hint below is the same text.
                    if(TextUtils.isEmpty(mTitle)){
                        if(messageType == 1 || messageType == 3){//分享的是文章/日志
                            mTitle = "分享了一篇文章";
                        }else if (messageType == 2) {
                            mTitle = "分享了一张图片";
                        }else if (messageType == 7) {
                            mTitle = "分享了一条语音";
                        }else if (messageType == 8) {
                            mTitle = "分享了一个视频";
                        }
                    }
                    bundle.putString("share_title", mTitle);
                    bundle.putString("title", "分享");
                    if(messageType == 1 || messageType == 3){
                        bundle.putString("hint", "分享了一篇文章");
                    }else if (messageType == 2) {
                        bundle.putString("hint", "分享了一张图片");
                    }else if (messageType == 7) {
                        bundle.putString("hint", "分享了一条语音");
                    }else if (messageType == 8) {
                        bundle.putString("hint", "分享了一个视频");
                    }

					bundle.putString("share_content", thirdAppData.getString("content"));
					bundle.putString("share_ext_info", thirdAppData.getString("extinfo"));

					bundle.putString("share_thumb_local_path", thirdAppData.getString("reshighurl"));
					bundle.putString("share_thumb_image_url", thirdAppData.getString("imageUrl"));

					bundle.putString("share_thumb_local_path_low", thirdAppData.getString("reslowurl"));

					bundle.putString("share_app_url", thirdAppData.getString("appurl"));

					bundle.putString("share_app_name", thirdAppData.getString("appname"));

                    bundle.putByteArray("share_thumb_data", thirdAppData.getByteArray("thumbData"));

                    // share_flag defaults to 1 when the third-party data has none.
                    bundle.putInt("share_flag", thirdAppData.getInt("share_flag", 1));
                    bundle.putInt("htf", 0);

                    intent.putExtras(bundle);// 重设置Extra，为登录用

                    // The share is still shown; needLogin and the message key are set so the login
                    // can finish the share.
                    if (Variables.user_id == 0 && !ensureLoggedIn()) {
                        needLogin = true;
                        THIRD_APP_MESSAGE_KEY = thirdAppData.getString("messageKey");
                    }
                }
            } else {
				// Without an action the caller's extras are used as they are, and the blog switch
				// read from them decides the page layout in onCreate.
				bundle = intent.getExtras();
				isShowBlog = bundle.getBoolean("is_show_blog", false);
			}
        }
        return bundle;
	}


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass sees every result first; the current page gets it only when it is the
        // InputPublisherFragment.
        super.onActivityResult(requestCode,resultCode,data);
        Log.d("Wyy_Publisher","InputPublisherActivity  onActivityResult");
        if(currentFragment != null && currentFragment instanceof InputPublisherFragment){
            Log.d("Wyy_Publisher","InputPublisherActivity  onActivityResult  1");

            ((InputPublisherFragment)currentFragment).onActivityResult(requestCode,resultCode,data);
        }
    }


    /**
	 * 是否显示发送板块
	 * @param isShow
	 */
	public void showSendTab(boolean isShow){
		// Same effect as setSendTabVisible.
		if(isShow){
			sendTabLayout.setVisibility(View.VISIBLE);
		}else{
			sendTabLayout.setVisibility(View.GONE);
		}
	}
	/**
	 * 分发Activity的onActivityResult
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void dispatchActivityResult(int requestCode, int resultCode, Intent data){
		// Goes through onActivityResult, so the superclass handling runs as well as the fragment
		// forwarding.
		onActivityResult(requestCode,resultCode,data);
	}

	/**
	 * 设置底部的板块是否显示
	 * @param isShow
	 */
	public void setSendTabVisible(boolean isShow){
		sendTabLayout.setVisibility(isShow?View.VISIBLE:View.GONE);
	}
	/**
	 * 底部的板块点击的方法
	 */
	@Override
	public void onTabSelected(int currentItem) {
		// An index past the page list is ignored, so the pager, tab and currentFragment stay in
		// step.
		if(fragments.size() > currentItem){
			viewPager.setCurrentItem(currentItem);
			sendTabLayout.setSelectedTab(currentItem);
			currentFragment = fragments.get(currentItem);
			// The opaque background replaces the transparent one set in onCreate once the user
			// picks a tab.
			sendTabLayout.setBackgroundResource(R.drawable.white_radio_rect);
		}
	}

	/**
	 * 返回键
	 */
	@Override
	public void onBackPressed() {
		// With a current page the back press becomes a synthetic KEYCODE_BACK down sent to the
		// page, and super is not called, so closing the screen is up to the page.
		if(currentFragment != null){
			KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_BACK);
			currentFragment.onKeyDown(KeyEvent.KEYCODE_BACK, event);
		}else {
			super.onBackPressed();
		}
	}

	/**
	 * viewpager的监听状态
	 */
	@Override
	public void onPageSelected(int position) {
		// The position is used directly as an index into the page list.
		if(fragments != null && fragments.size() > 0){
			currentFragment = fragments.get(position);
		}
	}
    @Override
    public View getLeftView(Context context, ViewGroup parent) {
        // Built once and cached, so a theme change after the first call keeps the old icon.
        if(leftView == null) {
            leftView = TitleBarUtils.createLeftImageView(context);
            int currentImage;
            if (!ThemeManager.getInstance().isDefaultTheme()) {
                currentImage = R.drawable.close_white_btn_selector;
            } else {
                currentImage = R.drawable.publisher_titlebar_left_back_selector;
            }
            ((ImageView) leftView).setImageResource(currentImage);
        }
        return leftView;
    }
    /**
	 * 创建标题
	 */
	@Override
	public View getMiddleView(Context context, ViewGroup parent) {
		// Blog mode shows a two-tab indicator; the first tab's view then serves as middleTextView
		// so getMiddleTextView still works.
		if(isShowBlog){
			if(titleTabIndicator == null){
				LayoutInflater inflater = LayoutInflater.from(
						context);
				titleTabIndicator = (TitleBarTabPageIndicator)inflater.inflate(R.layout.titlebar_tab_page_indicator, null);
				// This activity is passed as the listener so a tap on a tab lands in its
				// ITabPageOnSelectable callbacks.
				titleTabIndicator.setTabInfo(new String[]{"发状态","写日志"}, 0, this);
				middleTextView = titleTabIndicator.getTabView(0);
			}
			return titleTabIndicator;
		}else {
			if(null == middleTextView){
				middleTextView = TitleBarUtils.createMiddleTextView(context);

			}
			// The down arrow is set again on every call, using the default or the other theme's
			// image.
			if(ThemeManager.getInstance().isDefaultTheme()) {
					Resources r = this.getResources();
					Drawable downPic = r.getDrawable(R.drawable.newsfeed_sort_arrow_down);
					middleTextView.setCompoundDrawables(null, null, downPic, null);
			}
			else {
					Resources r = this.getResources();
					Drawable downPic = r.getDrawable(R.drawable.newsfeed_sort_arrow_down_nodefault);
					middleTextView.setCompoundDrawables(null, null, downPic, null);
			}
			return middleTextView;
		}
    }

	@Override
	public View getRightView(Context context, ViewGroup parent) {
			// Created once with the label "发布" and reused.
			if (rightView == null) {
				rightView = TitleBarUtils.createRightTextView(context, "发布");
			}
			return rightView;
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        
        // 关闭已存在的同类发布页
        int length = Variables.activityStack.size();
        // Pops the whole activity stack, finishes every earlier instance of this class and pushes
        // the rest back. Popping into a temporary stack reverses the order and popping back
        // reverses it again, so the other activities keep their order. Example: [A, P, B] with P
        // the publisher becomes [A, B].
        Stack<BaseActivity> stackTemp = new Stack<BaseActivity>();
        for(int i = 0;i<length;i++){
            BaseActivity activity = Variables.activityStack.pop();
            if(activity.getClass() == this.getClass()){
                activity.finish();
            }else{
                stackTemp.push(activity);
            }
        }
        int size = stackTemp.size();
        for(int i = 0;i<size ;i++){
            BaseActivity activity = stackTemp.pop();
            
            Variables.activityStack.push(activity);
        }
        
        stackTemp.clear();
        // Set before super.onCreate so this newest instance owns the shared handler; an older one
        // destroyed later leaves it alone.
        handlerOwner = this;
        super.onCreate(savedInstanceState);
       
        // The permission chain starts before the layout is set; a denied answer finishes the
        // activity from onRequestPermissionsResult.
        requestPermissions();
        setContentView(R.layout.input_publisher_main);
        titleBar = (TitleBar)findViewById(R.id.titlebar);
		viewPager = (RenrenBaseViewPager)this.findViewById(R.id.publisher_viewpager);
		viewPager.setViewPagerScroll(false);//先取消滑动
		sendTabLayout = (SendTabLayout) findViewById(R.id.bottomTab);
		sendTabLayout.setOnTabClickListener(this);
        Intent intent = this.getIntent();
        
        // A null bundle, when parseIntentBundle finished the activity, still reaches the fragment
        // as its args.
        Bundle bundle = parseIntentBundle();

        titleBar.setTitleBarListener(this);
        // The fragment reads its mode and texts from args, the bundle built or received above.
        InputPublisherFragment inputPublisherFragment = new InputPublisherFragment();
        inputPublisherFragment.args = bundle;
		fragments.add(inputPublisherFragment);

		// showVideo only changes the start page and the tab background in blog mode.
		boolean showvideo = getIntent().getBooleanExtra("showVideo", false);

        // Each fragment has its own title bar turned off when it is handed out, so this activity's
        // title bar serves every page.
        RRFragmentAdapter adapter = new RRFragmentAdapter(this, null) {
            @Override
            public BaseFragment getFragment(int position) {
				fragments.get(position).titleBarEnable = false;
            	return fragments.get(position);
            }
            
            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        viewPager.setAdapter(adapter);
		// In blog mode the start page is index 1 when a video is shown and index 2 otherwise,
		// limited to the last page that exists. The
		// send tab is visible in both cases. Without blog mode the only page is 0 and the send tab
		// is hidden.
		if(isShowBlog){
			// Keeps up to four pages on each side alive so they keep their state when the page
			// changes.
			viewPager.setOffscreenPageLimit(4);
			int title = 1;
			if(showvideo){
				title = 1;
			}else{
				title = 2;
			}
			// The start index is clamped to the last page. With the single fragment added above,
			// size - 1 is 0, so min(2, 0) and min(1, 0) both give page 0.
			title = Math.min(title, fragments.size() - 1);

			currentFragment = fragments.get(title);
			viewPager.setCurrentItem(title);
			sendTabLayout.setSelectedTab(title);
			// Without a video the tab gets a transparent background; both cases end with the tab
			// visible.
			if(!showvideo){
				sendTabLayout.setVisibility(View.VISIBLE);
				sendTabLayout.setBackgroundResource(R.drawable.white_radio_rect_transparent);
			}
			sendTabLayout.setVisibility(View.VISIBLE);
		}else{
			viewPager.setOffscreenPageLimit(4);
			// Without blog mode the only page is the publisher and the tab is gone.
			currentFragment = fragments.get(0);
			sendTabLayout.setVisibility(View.GONE);
		}

		// Read from the intent after the fragment is set up; this public static flag keeps the
		// value of the last instance created.
		IS_FROM_THIRD_SHARE = intent.getBooleanExtra("is_from_third_share",false);
    }
    @Override
    protected void onDestroy() {
    	// Each fragment is destroyed before the activity's own onDestroy runs. The static handler
    	// is cleared last, and only by the most recently created instance.
    	if(fragments != null && fragments.size() > 0){
    		for(BaseFragment baseFragment : fragments){
    			baseFragment.onDestroy();
    		}
    	}
        super.onDestroy();

        // Example: instance A is created, then B (handlerOwner becomes B). Destroying A leaves the
        // handler, destroying B clears it.
        if (handlerOwner == this) {
            handlerOwner = null;
            setHandler(null);
        }
    }

    /**
     * Created on the first blog-mode getMiddleView call; getWriteBlogTitleLocation reads it and
     * returns zeros while it is null.
     */
    private TitleBarTabPageIndicator titleTabIndicator;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // HOME finishes the publisher; every other key goes to the superclass.
        switch (keyCode) {
            // 点击HOME键
            case KeyEvent.KEYCODE_HOME:
                finish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each case checks that permissions[0] is the one asked for and that grantResults[0] is
        // granted, then asks for the next missing permission in the chain and breaks.
        switch (requestCode){
            // After camera is granted the chain looks at audio again, because code 1000 is used
            // only when audio was already granted at start.
            case 1000:
                if(permissions != null && permissions.length > 0 && permissions[0].equals(Manifest.permission.CAMERA))
                {
                    if(grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    {
                        // Only the first missing permission is asked; its own case continues the
                        // chain.
                        if(PermissionUtil.hasPermission(this, Manifest.permission.RECORD_AUDIO) == false)
                        {
                            //说明没有允许过，现在重新请求
                            String[] nextPermissions = new String[]
                                    {
                                            Manifest.permission.RECORD_AUDIO
                                    };
                            PermissionUtil.requestPermissions(this, nextPermissions, 1000003);
                            break;
                        }
                        else  if(PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == false)
                        {
                            //说明没有允许过，现在重新请求
                            String[] nextPermissions = new String[]
                                    {
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    };
                            PermissionUtil.requestPermissions(this, nextPermissions, 1000002);
                            break;
                        }
                        else  if(PermissionUtil.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == false)
                        {
                            //说明没有允许过，现在重新请求
                            String[] nextPermissions = new String[]
                                    {
                                            Manifest.permission.READ_EXTERNAL_STORAGE
                                    };
                            PermissionUtil.requestPermissions(this, nextPermissions, 1000001);
                            break;
                        }

                        else  if(PermissionUtil.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == false)
                        {
                            //说明没有允许过，现在重新请求
                            String[] nextPermissions = new String[]
                                    {
                                            Manifest.permission.ACCESS_COARSE_LOCATION
                                    };
                            PermissionUtil.requestPermissions(this, nextPermissions, 1006);
                            break;
                        }

                        else  if(PermissionUtil.hasPermission(this, Manifest.permission.WRITE_SETTINGS) == false)
                        {
                            //说明没有允许过，现在重新请求
                            String[] nextPermissions = new String[]
                                    {
                                            Manifest.permission.WRITE_SETTINGS
                                    };
                            PermissionUtil.requestPermissions(this, nextPermissions, 1004);
                            break;
                        }

                    }
                    else
                    {
                        // Denying the camera closes the publisher.
                        finish();
                    }
                }
                break;
            // When audio and camera were asked together, only the first entry, audio, is examined;
            // the camera answer is not read here.
            case 1000003:

                if(permissions != null && permissions.length > 0 && permissions[0].equals(Manifest.permission.RECORD_AUDIO))
                {
                    if(grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    {

                        if(PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == false)
                        {
                            //说明没有允许过，现在重新请求
                            String[] nextPermissions = new String[]
                                    {
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    };
                            PermissionUtil.requestPermissions(this, nextPermissions, 1000002);
                            break;
                        }
                        else  if(PermissionUtil.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == false)
                        {
                            //说明没有允许过，现在重新请求
                            String[] nextPermissions = new String[]
                                    {
                                            Manifest.permission.READ_EXTERNAL_STORAGE
                                    };
                            PermissionUtil.requestPermissions(this, nextPermissions, 1000001);
                            break;
                        }
                        else  if(PermissionUtil.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == false)
                        {
                            //说明没有允许过，现在重新请求
                            String[] nextPermissions = new String[]
                                    {
                                            Manifest.permission.ACCESS_COARSE_LOCATION
                                    };
                            PermissionUtil.requestPermissions(this, nextPermissions, 1006);
                            break;
                        }
                        else  if(PermissionUtil.hasPermission(this, Manifest.permission.WRITE_SETTINGS) == false)
                        {
                            //说明没有允许过，现在重新请求
                            String[] nextPermissions = new String[]
                                    {
                                            Manifest.permission.WRITE_SETTINGS
                                    };
                            PermissionUtil.requestPermissions(this, nextPermissions, 1004);
                            break;
                        }
                    }
                    else
                    {
                        // A denied audio permission shows a toast before closing, unlike the other
                        // denials.
                        Methods.showToast("请打开录音权限", false);
                        finish();
                    }
                }
                break;
            // After write storage is granted the chain continues with read storage, location and
            // write settings.
            case 1000002:
                if(permissions != null && permissions.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                {
                    if(grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    {
                        if(PermissionUtil.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == false)
                        {
                            //说明没有允许过，现在重新请求
                            String[] nextPermissions = new String[]
                                    {
                                            Manifest.permission.READ_EXTERNAL_STORAGE
                                    };
                            PermissionUtil.requestPermissions(this, nextPermissions, 1000001);
                            break;
                        }
                        else  if(PermissionUtil.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == false)
                        {
                            //说明没有允许过，现在重新请求
                            String[] nextPermissions = new String[]
                                    {
                                            Manifest.permission.ACCESS_COARSE_LOCATION
                                    };
                            PermissionUtil.requestPermissions(this, nextPermissions, 1006);
                            break;
                        }
                        else  if(PermissionUtil.hasPermission(this, Manifest.permission.WRITE_SETTINGS) == false)
                        {
                            //说明没有允许过，现在重新请求
                            String[] nextPermissions = new String[]
                                    {
                                            Manifest.permission.WRITE_SETTINGS
                                    };
                            PermissionUtil.requestPermissions(this, nextPermissions, 1004);
                            break;
                        }
                    }
                    else
                    {
                        // Denying storage, write or read, closes the publisher.
                        finish();
                    }
                }
                break;
            case 1000001:
                if(permissions != null && permissions.length > 0 && permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE))
                {
                    if(grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    {
                        if(PermissionUtil.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == false)
                        {
                            //说明没有允许过，现在重新请求
                            String[] nextPermissions = new String[]
                                    {
                                            Manifest.permission.ACCESS_COARSE_LOCATION
                                    };
                            PermissionUtil.requestPermissions(this, nextPermissions, 1006);
                            break;
                        }
                        else  if(PermissionUtil.hasPermission(this, Manifest.permission.WRITE_SETTINGS) == false)
                        {
                            //说明没有允许过，现在重新请求
                            String[] nextPermissions = new String[]
                                    {
                                            Manifest.permission.WRITE_SETTINGS
                                    };
                            PermissionUtil.requestPermissions(this, nextPermissions, 1004);
                            break;
                        }
                    }
                    else
                    {
                        finish();
                    }
                }
                break;
            // The location answer is not checked; whether granted or not, the chain moves on to
            // write settings.
            case 1006:
                if(PermissionUtil.hasPermission(this ,Manifest.permission.WRITE_SETTINGS) == false)
                {
                    //说明没有允许过，现在重新请求
                    String[] nextPermissions = new String[]
                            {
                                    Manifest.permission.WRITE_SETTINGS
                            };
                    PermissionUtil.requestPermissions(this, nextPermissions, 1004);
                    break;
                }
                break;
            // 1004 and every other code end here, which ends the chain.
            default:
                break;
        }
    }
    @Override
    public void overridePendingTransition(boolean open) {
        // Opening uses the superclass animation; closing rolls the publisher down.
        if (open) {
            super.overridePendingTransition(open);
        } else {
            overridePendingTransition(R.anim.still_when_down, R.anim.roll_down);
        }
    }

    public void updateSendTabState() {
        // Only blog mode uses the send tab, so without it nothing changes.
        if(!isShowBlog){
            return ;
        }
        if(currentFragment instanceof InputPublisherFragment){
            boolean blogShowTab = ((InputPublisherFragment) currentFragment).shouldShowSendTab();
            // The page decides whether the tab shows; the background below is set either way.
            sendTabLayout.setVisibility(blogShowTab == true ? View.VISIBLE:View.GONE);
        }
        sendTabLayout.setBackgroundResource(R.drawable.white_radio_rect);
    }

    /** The title text of the title bar (the photo publisher shows the album there). */
    public TextView getTitleView() {
        return titleBar.getTitleView();
    }

    public TitleBar getTitleBar(){
        return titleBar;
    }
    public TextView getMiddleTextView(){
        return middleTextView;
    }
    //获取写日志在布局中的位置
    public final int[] getWriteBlogTitleLocation(){
        // Returns {0, 0} when there is no indicator or no second tab.
        int[] location = new int[2];
        if(titleTabIndicator != null) {
            View tabTest = titleTabIndicator.getTabView(1);
            if (tabTest != null) {
                tabTest.getLocationInWindow(location);
                Log.d("Wyy_Publisher", "getWriteBlogTitleLocation left = " + location[0] + " top = " + location[1]);
                // The point is moved 67dp to the left and down by half the extra height over 36dp.
                // Example: a tab 120 px high with dpToPx(36) giving 108 moves the top down by 6
                // px.
                location[0] -= Methods.dpToPx(67);
                location[1] += (tabTest.getHeight() - Methods.dpToPx(36)) / 2;
            }
        }
        return location;
    }
    
    public final boolean isTitleBarHidden(){
        // The title bar is never reported hidden.
        return false;
    }
}

/*
 * Holds process-wide mutable state in public static fields: device identifiers, screen
 * measurements, login credentials, unread counts, listener registries and a stack of open screens.
 * Setup goes through init, which stores the application context, measures the display with
 * initDisplay and restores the last user id from SettingManager through load. initDeviceInfo and
 * initScreenMetrics fill device and window metrics separately. Login data enters through
 * saveLoginInfo, which copies an AccountEntryBean into these fields, ServiceProvider and
 * UserManager, and is cleared by clearUserSession, clearUserInfo and reset. setCurrentActivity and
 * popActivity keep currentActivity in step with activityStack, and only the two listener maps use
 * a concurrent collection.
 */
package com.meltavex.mobile.android.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.obvadex.renren.android.lib.base.dbs.beans.AccountEntryBean;
import com.obvadex.renren.android.lib.base.managers.UserManager;
import com.obvadex.renren.android.lib.net.beans.LoginCommonBean;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.utils.PermissionUtil;
import com.meltavex.mobile.utils.json.JsonObject;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * @deprecated 已废弃
 */
@Deprecated
public class Variables {

    public static String cachedValue;

    /**
     * Screen size as width*height in pixels, such as "1080*1920"; written by initScreenMetrics and
     * initDisplay, and empty until one of them runs.
     */
    public static String screenSizeText = "";

    /**
     * Set only by updateScreenSizeFlag from screenPixelCount; isNewAnimEnabled reads it.
     */
    public static boolean isLowResolution = false;

    public static String deviceTag = "";

    /**
     * Filled by initDeviceInfo only below Android Q and when READ_PHONE_STATE is granted;
     * otherwise it stays null.
     */
    public static String macAddress;

    /**
     * clearUserSession resets this to an empty string.
     */
    public static String sessionToken;

    public static String userToken;

    /**
     * 最近session获取的时间
     */
    public static long lastSessionTime;

    /**
     * GSM cell id or CDMA base station id as text, set by initDeviceInfo when the location
     * permissions allow a cell lookup; otherwise it stays null.
     */
    public static String cellId;

    /**
     * Comes from ANDROID_ID on Android Q and later, and from the telephony device id on older
     * versions when READ_PHONE_STATE is granted.
     */
    public static String deviceId;

    public static String simOperator;

    /**
     * 电话号码
     */
    public static String phoneNumber;

    public static JsonObject jsonConfig;

    /**
     * softId, pubDate and appid are parsed from string resources in initDeviceInfo.
     */
    public static int softId;

    public static int pubDate;

    public static String appName;

    public static int appid;

    /**
     * 缓存的最大容量。
     */
    public static final long DEFAULT_MAX_SIZE = 255000000L; //缓存大小

    /**
     * Starts at DEFAULT_MAX_SIZE and can be reassigned at runtime because it is not final.
     */
    public static long maxCacheSize = DEFAULT_MAX_SIZE;

    //Logo图片
    public static Bitmap logoBitmap;


    /**
     * Defaults to true; initDeviceInfo overwrites it from the preference key
     * bt_show_newsfeed_photo.
     */
    public static boolean showNewsfeedPhoto = true;

    /** 看世界有新的推荐公共帐号(显示角标), 打开推荐页后清掉 */
    public static boolean newWorldAccountNotify = false;


    //是否自动刷新新鲜事
    public static boolean refreshFeedAutomatically = true;


    public static final String NETWORK_PAGE_URL = "file:///android_asset/web/network.html";

    public static final String CLIENT_HOME_URL = "http://home.example/client/home";

    /**
     * Read from default shared preferences in initDeviceInfo, defaulting to true there but false
     * before that call.
     */
    public static boolean showBarcodeGuide;
    public static int accountType;

    /**
     * 是否为未被限制登录的账号
     */
    public static boolean isAccountNormal() {
        // Any value except 1001, including the default 0, counts as normal.
        return accountType != 1001;
    }

    /**
     * 屏幕尺寸  短边和长边
     */
    public static int screenLongSide;

    /**
     * The shorter screen side in pixels, whatever the current orientation.
     */
    public static int screenWidthForPortrait;

    public static int displayHeight;

    /**
     * Stays 0 until measured; without the override flag, initScreenMetrics and initDisplayMetrics
     * measure only while it is still 0.
     */
    public static float density;

    public static float scaledDensity;

    /**
     * 状态栏的高度
     */
    public static int statusBarHeight;

    /**
     * width * height in pixels; updateScreenSizeFlag compares it with 384000.
     */
    public static int screenPixelCount;



    /**
     * Collects device data into static fields in a fixed order: icon and resource numbers, device
     * id, SIM operator and MAC address, cell id, phone number, then three preference flags. An
     * exception anywhere outside the cell lookup stops every later step after its stack trace is
     * printed, and fields set earlier keep their values. A null context returns at once.
     */
    public static void initDeviceInfo(final Context context) {
        if (context == null) {
            return;
        }
        try {
            logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.commom_app_icon);
            // Each parse throws NumberFormatException on a non-numeric resource; the outer catch
            // absorbs it, leaving all later fields unset.
            pubDate = Integer.parseInt(context.getResources().getString(com.obvadex.renren.android.lib.base.R.string.pubdate));
            softId = Integer.parseInt(context.getResources().getString(com.obvadex.renren.android.lib.base.R.string.softid));
            appid = Integer.parseInt(context.getResources().getString(R.string.APIKey));
            appName = context.getResources().getString(R.string.common_app_name);
            TelephonyManager telmgr = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);
            // From Android Q on, the ANDROID_ID setting is used, and simOperator and macAddress
            // are not filled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                deviceId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }else if (PermissionUtil.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                // deviceId and simOperator are read only when the telephony service exists, while
                // macAddress is read regardless.
                if (telmgr != null) {
                    deviceId = telmgr.getDeviceId();
                }
                if (telmgr != null) {
                    simOperator = telmgr.getSimOperator();
                }
                macAddress = getMacAddress();
            }
            // Coarse location is needed to enter and fine location to query; with only coarse
            // granted, cl stays null and cellId is left untouched.
            if (PermissionUtil.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                CellLocation cl = null;
                try {
                    if (telmgr != null) {
                        if (ContextCompat.checkSelfPermission(context,
                                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            cl = telmgr.getCellLocation();
                        }
                    }
                    if (cl != null)
                        if (cl instanceof GsmCellLocation) {
                            GsmCellLocation gsmCellLocation = (GsmCellLocation) telmgr.getCellLocation();
                            if (gsmCellLocation != null) {
                                cellId = String.valueOf(gsmCellLocation.getCid());
                            }
                        } else if (cl instanceof CdmaCellLocation) {
                            CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) telmgr.getCellLocation();
                            if (cdmaCellLocation != null) {
                                cellId = String.valueOf(cdmaCellLocation.getBaseStationId());
                            }

                        }
                } catch (Exception e) {

                    // Failures in the cell lookup are caught here, so the phone number and
                    // preferences are still read.
                    e.printStackTrace();
                }
            }
            // Becomes null when no number is available; see getPhoneNumber.
            phoneNumber = getPhoneNumber(context);
            // Absent keys fall back to true, so a fresh install shows feed photos, refreshes
            // automatically and shows the barcode guide.
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            if (pref != null) {
                showNewsfeedPhoto = pref.getBoolean("bt_show_newsfeed_photo", true);
                refreshFeedAutomatically = pref.getBoolean("bt_refresh_feed_automatically", true);
                showBarcodeGuide = pref.getBoolean("bt_show_barcode_guide", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static long lastLoginTime;


    /**
     * clearUserSession resets this to 0.
     */
    public static long lastRequestTime = 0;

    /**
     * Measures through the activity's window display, on the first call (density still 0) or when
     * overrideOldVal is true; a null activity does nothing. For example, a 1920x1080 landscape
     * window gives screenWidthForPortrait 1080, screenLongSide 1920, screenPixelCount 2073600,
     * screenSizeText "1920*1080" and isLowResolution false.
     */
    public static void initScreenMetrics(Activity act, boolean overrideOldVal) {
        if (null != act) {
            if (0 == density || overrideOldVal) {
                DisplayMetrics dm = new DisplayMetrics();
                act.getWindowManager().getDefaultDisplay().getMetrics(dm);
                density = dm.density;
                scaledDensity = dm.scaledDensity;
                int width = dm.widthPixels;
                int height = dm.heightPixels;
                screenPixelCount = width * height;
                // The shorter side is stored as the portrait width so the values do not change
                // with rotation; a square screen takes this first branch.
                if (height >= width) {
                    screenWidthForPortrait = width;
                    screenLongSide = height;
                } else {
                    screenWidthForPortrait = height;
                    screenLongSide = width;
                }
                statusBarHeight = Methods.getStatusBarHeight();
                screenSizeText = dm.widthPixels + "*" + dm.heightPixels;
                // Must come after screenPixelCount is assigned, because it reads that field.
                updateScreenSizeFlag();
            }
        }
    }

    /**
     * 800 * 480 = 384000, so only a screen with fewer pixels than a 480x800 one sets
     * isLowResolution to true.
     */
    public static void updateScreenSizeFlag() {
        // 800 * 480
        isLowResolution = screenPixelCount < 384000;
    }

    /**
     * 清除保存的用户登录信息变量
     */
    public static void clearUserSession() {
        // Resets session fields to empty strings, 0 or false, puts selectedIndex back to -1 and
        // drops logoBitmap, which only initDeviceInfo loads again. ServiceProvider.secretKey and
        // head_url keep their values; clearUserInfo clears head_url.
        logoBitmap = null;
        user_id = 0;
        user_name = "";
        account = "";
        password = "";
        ticket = "";
        selectedIndex = -1;
        isLoginPending = false;
        isSessionValid = false;
        pendingCount = 0;
        lastRequestTime = 0;
        pendingTag = "";
        lastSessionTime = 0;
        sessionToken = "";
        // The ServiceProvider copy of the session key, which saveLoginInfo sets, is emptied along
        // with the local tokens.
        ServiceProvider.sessionKey = "";
        userToken = "";
        webTicket = "";
        uniqKey = "";
    }

    /**
     * The loop runs over a snapshot, so changes to the stack made while finishing do not affect
     * it.
     */
    public static void finishAllActivities() {
        // An empty stack gives a zero-length copy and no finish calls.
        int size = activityStack.size();
        BaseActivity[] copy = new BaseActivity[size];
        activityStack.copyInto(copy);
        for (int i = 0; i < size; i++) {
            copy[i].finish();
        }
        // The clear runs after all finish calls, so the stack is empty on return whatever those
        // calls pushed or removed.
        activityStack.clear();
    }

    // activity 栈
    public static Stack<BaseActivity> activityStack = new Stack<BaseActivity>();

    // 还未弹出通知的推送
    public static com.meltavex.mobile.android.news.PushCommonNewsDataHolder pushDataHolder = new com.meltavex.mobile.android.news.PushCommonNewsDataHolder();
    public static com.meltavex.mobile.android.news.SpecialAttentionFeedPushData specialFocusPushData = new com.meltavex.mobile.android.news.SpecialAttentionFeedPushData();

    /**
     * Stack.lastElement throws NoSuchElementException when nothing has been pushed, so callers
     * need a non-empty activityStack.
     */
    public static BaseActivity getTopActivity() {
        return activityStack.lastElement();
    }



    /**
     * 得到设备的mac地址
     */
    public static String getMacAddress() {
        // Always takes the application context from RenrenApplication, so no Context argument is
        // needed.
        WifiManager wifiMgr = (WifiManager) RenrenApplication.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiMgr != null) {
            final WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            if (wifiInfo != null) {
                return wifiInfo.getMacAddress();
            }
        }
        // Returned when the Wi-Fi service or its connection info is unavailable.
        return "000000";
    }


    public static boolean isLoginPending;

    /**
     * 当前登陆用户信息是否有效
     */
    public static boolean isSessionValid;

    public static boolean isInitialized;

    /**
     * Copies the account into the static login fields, the ServiceProvider keys and UserManager,
     * then marks SettingManager as logged in. entryBean must not be null.
     */
    public static void saveLoginInfo(AccountEntryBean entryBean) {
        Variables.user_id = entryBean.getUserId();
        Variables.account = entryBean.getAccount();
        Variables.password = entryBean.getPwd();
        Variables.ticket = entryBean.getTicket();
        Variables.webTicket = entryBean.getWebTicket();
        Variables.uniqKey = entryBean.getUniqKey();
        Variables.user_name = entryBean.getUserName();
        ServiceProvider.sessionKey = entryBean.getSessionKey();
        ServiceProvider.secretKey = entryBean.getSecretKey();
        Variables.head_url = entryBean.getHeadUrl();
        // The check runs after the assignment, so ServiceProvider.sessionKey is never left null;
        // the LoginCommonBean built below still receives the raw value.
        if (ServiceProvider.sessionKey == null) {
            ServiceProvider.sessionKey = "";
        }
        // A separate LoginCommonBean carries the same values plus the registration times to
        // UserManager.
        LoginCommonBean bean = new LoginCommonBean();
        bean.uid = entryBean.getUserId();
        bean.session_key = entryBean.getSessionKey();
        bean.ticket = entryBean.getTicket();
        bean.secret_key = entryBean.getSecretKey();
        bean.user_name = entryBean.getUserName();
        bean.head_url = entryBean.getHeadUrl();
        bean.web_ticket = entryBean.getWebTicket();
        bean.uniq_key = entryBean.getUniqKey();
        bean.register_time = entryBean.getRegisterTime();
        bean.register_time_away_now = entryBean.getRegisterTimeAwayNow();
        UserManager.INSTANCE.putUserManager(bean);
        // Set last, once UserManager already has the user.
        SettingManager.getInstance().setLoginState(true);
    }


    /**
     * 得到本机绑定的电话号码
     */
    public static String getPhoneNumber(final Context context) {
        // The telephony manager comes from the application context, while the permission checks
        // use the context passed in.
        TelephonyManager phoneMgr = (TelephonyManager) RenrenApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String number = "";
        if (phoneMgr != null) {
            // Below Android M the number is read without a runtime permission check; from M on,
            // all three permissions must be granted or the number stays empty.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                number = phoneMgr.getLine1Number();
            } else {
                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(context,
                        Manifest.permission.READ_PHONE_NUMBERS) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(context,
                        Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    // 已经拥有
                    number = phoneMgr.getLine1Number();
                }
            }
        }
        // An empty or null number returns null rather than an empty string.
        if (!TextUtils.isEmpty(number)) {

            // A number of 11 or more characters keeps only its last 11, so a 14-character value
            // with a country prefix loses its first 3; shorter numbers are returned whole.
            Log.i("contactmatch", "getPhoneNumber number = " + number);
            // 位数不少于11位时，取最后11位
            if (number.length() >= 11) {
                // 去除国家码
                number = number.substring(number.length() - 11, number.length());
            }
            Methods.logInfo(String.valueOf(10402));
            return number;
        } else {
            return null;
        }
    }

    /**
     * 0 means no logged-in user; isVisitor, load and clearUserSession all rely on that.
     */
    public static long user_id;

    public static String account;

    public static String password;

    public static String user_name;

    public static String ticket;

    public static String uniqKey;

    public static String webTicket;

    public static String head_url;

    /**
     * -1 is the default, and clearUserSession restores it.
     */
    public static int selectedIndex = -1;


    public static int pendingCount;

    public static String pendingTag = "";

    public static String userDescription = "";

    // ---- 各处用到的运行时状态 ----

    public static Context context;

    /** 群聊记录被清空时通知打开着的会话页: 按群id登记 */
    public interface OnHistoryClearedListener {
        void onHistoryCleared();
    }

    /**
     * ConcurrentHashMap rejects null keys and values, so a registered listener must be non-null;
     * entries are keyed by group id and stay until removed.
     */
    public static final java.util.Map<Long, OnHistoryClearedListener> historyClearedListeners =
            new java.util.concurrent.ConcurrentHashMap<Long, OnHistoryClearedListener>();

    /** 会话里有新消息写入(如群邀请)时通知打开着的会话页: 按会话id登记 */
    public interface OnSessionMessageListener {
        void onMessageUpdated();
    }

    /**
     * Keyed by session id, with the same null rules as historyClearedListeners.
     */
    public static final java.util.Map<Long, OnSessionMessageListener> sessionMessageListeners =
            new java.util.concurrent.ConcurrentHashMap<Long, OnSessionMessageListener>();

    /** 当前用户的头像框地址 */
    public static String headUrlFrame;

    /** 直播用的 key, 由服务端下发 */
    public static String liveKey;

    /** 当前聊天页的状态 */
    public static com.meltavex.mobile.android.chat.ChatContentFragment$ChatStateHolder chatStateHolder;
    /** 收到的聊天消息的通知数据 */
    public static com.meltavex.mobile.android.chat.ChatNotificationDataModel chatNotification = new com.meltavex.mobile.android.chat.ChatNotificationDataModel();

    /** 会话 id -> 聊天列表的 adapter */
    public static java.util.HashMap chatAdapters = new java.util.HashMap();

    public static java.util.HashMap chatAdapterMap = new java.util.HashMap();

    /** 私聊资料页的列表, 资料更新时刷新名字 */
    public static com.meltavex.mobile.android.privatechat.PrivateInfoListAdapter privateInfoListAdapter;

    /** 按界面类登记的界面, 同类界面只留最新的一个 */
    public static java.util.HashMap<Class, Activity> registeredActivities = new java.util.HashMap<Class, Activity>();

    public static java.util.HashMap<Long, com.meltavex.mobile.android.chat.ChatListAdapter> chatListAdapters = new java.util.HashMap<Long, com.meltavex.mobile.android.chat.ChatListAdapter>();
    /** 会话有变化时通知的观察者，按会话(用户/群)id；界面注册 */
    public static java.util.HashMap<Long, android.database.DataSetObservable> sessionObservers = new java.util.HashMap<Long, android.database.DataSetObservable>();

    /**
     * Set by init when given an Activity, by setCurrentActivity and by popActivity, and cleared by
     * reset; getCurrentActivity falls back to RenrenApplication while it is null.
     */
    public static Activity currentActivity;
    public static String registerName;
    public static JsonObject accountInfo;
    public static JsonObject accountInfos;
    public static JsonObject accountsInfo;
    public static JsonObject userInfo;
    public static List<String> accountNames = new ArrayList<String>();
    public static List chatSessionList = new ArrayList();
    public static Object uploadStateLock = new Object();
    public static List<String> accountKeyList = new ArrayList<String>();
    public static String[] accountKeys;
    public static String BIG_EMOTION_KEY_LAST_SELECTED;
    public static int accountState;
    public static long ack;
    public static long albumId;
    public static String authCredential;
    public static String boundPhoneNumber;
    public static String channelId;
    public static String clientVersion;
    public static String contactSourceId;
    public static long currentUserId;
    public static float displayDensity;
    public static Bitmap defaultHeadPhoto;
    public static Activity desktopActivity;
    public static String email;
    public static int fillStage;
    public static String fromId;
    public static int fullPreviewHeight;
    public static int giftAnimType;
    public static int gossipReplyCount;
    public static int greetRequestMode;
    public static int headImageSize;
    public static String imei;
    public static String insertFeedChannel;
    public static String insertFeedZone;
    public static boolean isLiveVip;
    public static String lastAudioPath;
    public static long lastLatitude;
    public static long lastLongitude;
    public static long lastRequestId;
    public static long latitude;
    public static long latitudeE6;
    public static long lbsGroupSysMsgLastTime;
    public static int loginCount;
    public static long longitude;
    public static long longitudeE6;
    public static String mac;
    public static String miPushRegId;
    public static int newNoticeCount;
    public static int newsFeedId;
    public static String newsListParam;
    public static int newsPageSize;
    public static int nfId;
    public static int noticeInterval;
    public static String otherInfo;
    public static String passwordDigest;
    public static String passwordMd5;
    public static int pushRequestType;
    public static String qqOpenId;
    public static String registerPhone;
    public static boolean requestFlag;
    public static long requestId;
    public static String screen;
    public static int screenFullHeight;
    public static int screenHeightOffset;
    public static String searchKeyword;
    public static String secretKey;
    public static String sessionKey;
    public static boolean shouldClearRooms;
    public static int tabHostHeight;
    public static int titleBarHeight;
    public static int topBarHeight;
    public static boolean uged;
    public static String userInfoText;
    public static String version;
    public static int videoHeightOffset;
    public static String vipBadge;
    public static String vipMedal;
    public static String weiboUid;
    public static int windowHeight;
    public static String IMEI;
    public static String accountStatus;
    public static List<Activity> activityList = new ArrayList<Activity>();
    public static String albumTitle;
    public static String appId;
    public static String audioSession;
    public static String bindMobile;
    public static String bindPhoneNumber;
    public static String curFragmentName;
    public static String firstContributorKey;
    public static String firstLoginKeySuffix;
    public static String gmailAccount;
    public static String headFrameUrl;
    public static String imsi;
    public static String lastLoginAccount;
    public static String loginAccount;
    public static String loginPassword;
    public static int notifyCount;
    public static String openId;
    public static String open_id;
    public static String pubdate;
    public static String sessionId;
    public static String sid;
    public static String thirdToken;
    public static String third_token;
    public static String uniq_key;
    public static String userAgent;
    public static String userKey;
    public static String userPassword;
    public static String user_gender;
    public static String versionName;
    public static String vipIconUrl;
    public static String vipUrl;
    public static String w;
    public static String web_ticket;
    public static String weixinOpenId;
    public static boolean chatForeground;
    public static boolean chatSessionLoaded;
    public static boolean chatSessionVisible;
    public static long currentChatUserId;
    public static Bitmap defaultAvatar;
    public static Bitmap defaultHead;
    public static Bitmap defaultHeadBitmap;
    public static boolean emotionInitStarted;
    public static boolean greenhandTaskFirst;
    public static boolean greenhandTaskOn;
    public static boolean guideDisabled;
    public static boolean hasGuideShowing;
    public static boolean hideDefaultPhotoTitle;
    public static boolean hqPhotoEnabled;
    public static String huaweiPushToken;
    public static boolean inCurrentChat;
    public static boolean isAnchor;
    public static boolean isGreenhandTask;
    public static boolean isInWebViewActivity;
    public static boolean isLiked;
    public static boolean isLiveAnchor;
    public static boolean isLiveTogetherOpen;
    /**
     * isAppForeground reports false while this is true.
     */
    public static boolean isPaused;
    public static boolean isPhotoUploading;
    public static boolean isPublishFromNewUserGuide;
    public static boolean isPublishFromTaskGuide;
    public static boolean isPublishPhotoFromVersionGuide;
    public static boolean isRemindPhotoPreselected;
    public static boolean isShowTreasureBox;
    public static boolean isStar;
    public static boolean isSuperVip;
    public static boolean isUploadRemind;
    /**
     * isVip, vipLevel, newFriendCount, notifyCount and loginTime are among the fields
     * clearUserInfo resets.
     */
    public static boolean isVip;
    public static boolean isVipUser;
    public static boolean isVj;
    public static boolean sessionListVisible;
    public static boolean keepUploadedImages;
    public static long lastFriendNewsTime;
    public static long latestNewsFriendTime;
    public static boolean livePreviewEnabled;
    public static String loginInfo;
    public static int newFriendCount;
    public static String oppoPushToken;
    public static float screenDensity;
    public static int screenPixels;
    public static int screenResolution;
    public static boolean showGreenhandGuide;
    public static boolean showGreenhandTask;
    public static boolean showImages;
    public static boolean showVjEntry;
    public static boolean simpleMode;
    public static boolean skipDesktopChat;
    public static boolean stampUploadInGuideStepTwo;
    public static Toast toast;
    public static boolean uploadInGuideStepOne;
    public static boolean vibrateOnPush;
    public static int vipLevel;
    public static String vivoPushToken;
    public static String xiaomiPushToken;
    public static int displayHeightForPortrait;
    public static int feedNewsCount;
    public static int floatScreenPending;
    public static int profileHeaderTopOffset;
    public static int friendRequestCount;
    public static int g;
    public static int greenhandTaskMode;
    public static int greenhandTaskType;
    public static int greetCount;
    public static int greetNewsCount;
    public static int jlU;
    public static int liveNoticeInterval;
    public static int locateType;
    public static int loginType;
    public static int login_type;
    public static int messageNotificationId;
    public static int newFriendsCount;
    public static int newMentionCount;
    public static int newReplyCount;
    public static int newsCount;
    public static int newsUnread;
    public static int noticeCount;
    public static int perfectCode;
    public static int perfect_code;
    public static int realScreenHeight;
    public static int rewardCount;
    public static int screenHeight;
    public static int screenHeightForPortrait;
    public static int screenWidth;
    public static String specialUserRoomInfo;
    public static long startTime;
    public static int unreadMessageCount;
    public static int unreadNoticeCount;
    public static int unreadRequestCount;
    public static int uploadState;
    public static long currentLiveRoomId;
    public static long firstLoginTime;
    public static long inviteCode;
    public static boolean isRedHost;
    public static long loginTime;
    public static long userState;
    public static long user_state;

    /**
     * 记下应用的 Context, 按当前屏幕算好尺寸, 并从设置里恢复登录信息。
     */
    public static void init(Context ctx) {
        // Null input leaves every field unchanged.
        if (ctx == null) {
            return;
        }
        // Storing the application context when there is one keeps this long-lived field off any
        // Activity; an Activity passed in is still recorded as currentActivity.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        initDisplay(context);
        if (ctx instanceof Activity) {
            currentActivity = (Activity) ctx;
        }
        load(context);
    }

    /**
     * Measures from the resources' display metrics rather than a window and writes every screen
     * alias field in one pass, overwriting earlier values. Portrait values are the min and max of
     * the two sides: 720x1280 gives screenWidthForPortrait 720, screenHeightForPortrait,
     * screenLongSide and displayHeightForPortrait 1280, screenPixels 921600, screen "720*1280",
     * and isLowResolution false because 921600 is not below 384000.
     */
    private static void initDisplay(Context ctx) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        density = dm.density;
        scaledDensity = dm.scaledDensity;
        displayDensity = dm.density;
        screenDensity = dm.density;
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        realScreenHeight = dm.heightPixels;
        screenFullHeight = dm.heightPixels;
        screenWidthForPortrait = Math.min(dm.widthPixels, dm.heightPixels);
        screenHeightForPortrait = Math.max(dm.widthPixels, dm.heightPixels);
        screenLongSide = screenHeightForPortrait;
        displayHeightForPortrait = screenHeightForPortrait;
        screenPixels = dm.widthPixels * dm.heightPixels;
        screenPixelCount = screenPixels;
        screenResolution = screenPixels;
        screen = dm.widthPixels + "*" + dm.heightPixels;
        screenSizeText = screen;
        // Runs last because it reads the screenPixelCount set just above.
        updateScreenSizeFlag();
    }

    public static void initDisplayMetrics(Object owner, boolean overrideOldVal) {
        // Does nothing before init has stored a context; after that it re-measures only when
        // density is still 0 or overrideOldVal is true.
        if (context != null && (density == 0 || overrideOldVal)) {
            initDisplay(context);
        }
    }

    public static void initDensity(Object owner, boolean overrideOldVal) {
        // initDensity and initScreenInfo both pass their arguments unchanged to
        // initDisplayMetrics.
        initDisplayMetrics(owner, overrideOldVal);
    }

    public static void initScreenInfo(Object owner, boolean overrideOldVal) {
        initDisplayMetrics(owner, overrideOldVal);
    }

    public static Context getContext() {
        // Falls back to RenrenApplication's context until init has run.
        return context != null ? context : RenrenApplication.getContext();
    }

    /** 对话框等要用的 Context: 当前界面, 没有时为应用 */
    public static Context getDialogContext() {
        Activity activity = getCurrentActivity();
        return activity != null ? activity : getContext();
    }

    /** 从设置里恢复登录信息; 有 uid 即为已登录 */
    public static boolean load(Context ctx) {
        // A non-zero user_id counts as already loaded, so settings are read only when no user is
        // in memory.
        if (user_id != 0) {
            return true;
        }
        SettingManager sm = SettingManager.getInstance();
        long uid = sm.getLastUserId();
        // A 0 from settings means no saved user; the fields stay as they are and the method
        // returns false.
        if (uid == 0) {
            return false;
        }
        user_id = uid;
        // Only the uid, name and head URL are restored, not tokens or keys.
        user_name = sm.getUserName();
        head_url = sm.getHeadUrl();
        return true;
    }

    public static boolean loadAccountInfo(Context ctx) {
        return load(ctx);
    }

    public static boolean reloadUserData(Context ctx) {
        // Zeroing user_id first skips the early return in load, so the saved user is read again.
        user_id = 0;
        return load(ctx);
    }

    public static void prepareForDesktop(Activity activity) {
        // The activity is pushed and made current before the user is restored.
        setCurrentActivity(activity);
        load(activity);
    }

    /** 没有登录帐号时是游客 */
    public static boolean isVisitor() {
        // True whenever user_id is 0, which covers both before load and after clearUserSession.
        return user_id == 0;
    }

    public static boolean isGuestMode() {
        return isVisitor();
    }

    public static boolean isNewAnimEnabled() {
        // Needs Lollipop or later and a screen of at least 384000 pixels.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !isLowResolution;
    }

    public static boolean isAppForeground() {
        // Counts as foreground only while not paused and some activity is known, either recorded
        // here or from RenrenApplication.
        return !isPaused && getCurrentActivity() != null;
    }

    public static Activity getCurrentActivity() {
        if (currentActivity != null) {
            return currentActivity;
        }
        return RenrenApplication.getCurrentActivity();
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
        // Only BaseActivity instances enter activityStack, each at most once; other activities
        // become currentActivity without being stacked.
        if (activity instanceof BaseActivity && !activityStack.contains(activity)) {
            activityStack.push((BaseActivity) activity);
        }
    }

    /** 出栈最上面的界面 */
    public static Activity popActivity() {
        // An empty stack returns null; currentActivity then becomes the new top, or null when none
        // is left.
        Activity top = activityStack.isEmpty() ? null : activityStack.pop();
        currentActivity = activityStack.isEmpty() ? null : activityStack.peek();
        return top;
    }

    /** 清掉帐号与计数 */
    public static void clearUserInfo() {
        // Runs clearUserSession first, then also clears head_url, VIP state, counts and loginTime.
        clearUserSession();
        head_url = "";
        isVip = false;
        vipLevel = 0;
        newFriendCount = 0;
        notifyCount = 0;
        loginTime = 0;
    }

    public static void reset() {
        // On top of clearUserInfo, forgets the current activity and empties the stack without
        // finishing any activity; only finishAllActivities calls finish.
        clearUserInfo();
        currentActivity = null;
        activityStack.clear();
    }

    public static void initialize(Context ctx) {
        init(ctx);
    }

    /** 登记界面; 同类的旧界面若还开着就关掉 */
    public static void registerActivity(Class clazz, Activity activity) {
        // put returns the previous entry for the class, which is finished only when it is a
        // different, still-running instance; registering the same activity twice keeps it open.
        Activity old = registeredActivities.put(clazz, activity);
        if (old != null && old != activity && !old.isFinishing()) {
            old.finish();
        }
    }
}

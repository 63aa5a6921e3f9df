/*
 * Shows one blog post. Static launch helpers pack the author id, blog id, title, time and a feed
 * type into a Bundle, and onCreate reads it back into fields through readArguments.
 * createContentView inflates the layout and wires the title bar, avatar and counters; it creates
 * the WebView only when the host activity's loadUserInfo succeeds. After the enter animation,
 * onEnterAnimationEnd builds the mini publisher and calls loadBlogPage, whose response sets the
 * title and loads the HTML body. Touch moves on the scroll view toggle the title bar and
 * publisher, with canAnimate blocking new toggles for 500 ms, and onDestroy unregisters the
 * receivers that onCreate registers.
 */
package com.meltavex.mobile.android.blog;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.chat.RecentSessionContentFragment;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.dao.MiniPublisherDraftDAO;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.like.LikeDataImpl;
import com.meltavex.mobile.android.like.LikeManager;
import com.meltavex.mobile.android.like.LikeOnTouchListener;
import com.meltavex.mobile.android.like.MiniLikeUpdater;
import com.meltavex.mobile.android.login.utils.BindPhoneUtils;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherView;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.messagecenter.Utils;
import com.meltavex.mobile.android.network.talk.xmpp.node.FeedTalk;
import com.meltavex.mobile.android.newsfeed.NewsfeedRelationUtil;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.newsfeed.xiang.XiangModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangShareBolgModel;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.publisher.ShareModel;
import com.meltavex.mobile.android.relation.IRelationCallback;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.MenuEvent;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.view.FullScreenGuideView;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RewardDialogUtils;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.BlogContentScrollView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The annotation names returnTop, which smoothly scrolls scrollView back to (0, 0);
 * onClickMenuReturnTop reaches the same method from the menu.
 */
@BackTop(method = "returnTop")
public class BlogContentFragment extends MiniPublishFragment implements MenuEvent.ExitCallback, MenuEvent.RefreshCallback, MenuEvent.ReturnTopCallback {

    /**
     * isFromFeedOrOwner compares blogFromType with this value. The field is a mutable static, so
     * assigning it elsewhere changes that test for every instance.
     */
    public static int fromTypeFeed = 1;

    /**
     * Passed as clickFromType by the two show overloads that take no explicit from-type, so those
     * launches get blogFromType 0.
     */
    public static int fromTypeDefault = 0;

    /** blogFromType of a blog opened from a chat's shared-blog message: feed ("1") or default */
    public static final int FROM_TYPE_ONE = 1;
    /**
     * FROM_TYPE_OTHER and the aliases below it are all 0, the same value readArguments uses when
     * "blogFromType" is absent.
     */
    public static final int FROM_TYPE_OTHER = 0;
    /** blogFromType of a blog opened from a general entry (same as fromTypeDefault) */
    public static final int DEFAULT_FROM = FROM_TYPE_OTHER;
    public static final int FROM_DEFAULT = FROM_TYPE_OTHER;
    public static final int SOURCE_DEFAULT = FROM_TYPE_OTHER;

    /**
     * 评论来源
     */
    public static String commentExtraJson = "{\"isFrom\":\"20000001\"}";

    /**
     * showLikeAvatars puts indices 0 to 7 in the first row and 8 to 15 in the second; the loop
     * stops at 16, two rows of this size.
     */
    private static final int AVATARS_PER_ROW = 8;

    /**
     * Set to true only in loadBlogPage's UI-thread runnable, after the HTML has been handed to the
     * WebView.
     */
    boolean hasLoadedPage = false;

    /**
     * Holds a menu state code. -100 makes onClickMenuFavorites return at once. The edit listener
     * sets 1. The other listeners turn 0 into 99 and set 4 when a password is present.
     */
    protected int visible = -100;

    /**
     * performMenuAction goes ahead only while this equals 99; any other value makes it show a
     * toast and return.
     */
    int pendingAction = 99;

    /**
     * Resolved from the application context when the instance is created, so the menu labels in
     * buildMenuItems can be read before the fragment is attached.
     */
    protected Resources mResources = RenrenApplication.getContext()
            .getResources();

    /**
     * The author's display name. It fills userName in initViews and is passed to the comment page,
     * the feed-talk bundle, the reward dialog and the share model.
     */
    protected String name = "";

    /**
     * Assigned in onCreate from getActivity(). The listeners, receivers and launch code use it
     * afterward, so none of them may run before onCreate.
     */
    protected Activity mActivity;

    /**
     * Read from "blogFromType", 0 when missing. Only launchBlogFromContext writes the key. The
     * value decides isFromFeedOrOwner and is copied as a string into feedTalk.fromType.
     */
    private int blogFromType = 0;

    /**
     * Read from the "bid" key. Every network call here keys on this id together with uid.
     */
    protected long blogId;

    /**
     * Stays -1 unless something else sets it; initPublisherView passes it as the first argument of
     * createPublisherMode.
     */
    protected int replyCount = -1;

    /**
     * Passed as the second argument of createPublisherMode, both from initPublisherView and from
     * the one-argument overload.
     */
    protected int forwardCount = -1;

    /**
     * -1 means unknown: initViews then hides viewCountView. Any other value is shown with the
     * suffix "次浏览", so 42 shows "42次浏览".
     */
    protected int readCount = -1;

    /**
     * One like state shared by the MiniLikeUpdater, the comment page and the feed-talk bundle. Its
     * hashCode is written under both "hash_code" and "model".
     */
    protected LikeDataImpl likeData = new LikeDataImpl();

    /**
     * Read with getString, so it is null when the key is missing; launchProtectedBlog always
     * stores null here. It is passed as is to loadBlogPage.
     */
    private String category = "";

    /**
     * Stays "" unless readArguments finds passwordProtected == 1 on another user's blog. A
     * non-empty value makes the menu listeners set visible to 4, and it is sent with the blog
     * request and the like listener.
     */
    protected String password = "";

    /**
     * Id of the blog's author. It is compared with Variables.user_id to tell the viewer's own
     * blogs apart, and Methods.isPublicPage and Utils.isOfficialAccount test it.
     */
    protected long uid;

    /**
     * Shown in dateView as received, with no formatting.
     */
    protected String publishTime = "";

    /**
     * Starts from the launch bundle and is replaced by the server's "title" in loadBlogPage;
     * either value may be null when its key is missing.
     */
    protected String title = "";

    /**
     * launchBlog stores null for "content" whatever its caller passes, so the field can be null
     * until loadBlogPage replaces it with the server's HTML body.
     */
    protected String content = "";

    /** Cover of the blog ("blog_origin_url" of the blog response), shared with it. */
    String imgUrl;

    /**
     * Becomes true once a blog response has been rendered. Until then onClickMenuFavorites refuses
     * with a toast, and setCommentViewState() disables the comment and reward buttons.
     */
    protected boolean isMenuReady = false;

    /**
     * Created and registered in registerReceiver; onDestroy unregisters it only when it is
     * non-null.
     */
    private BroadcastReceiver talkReceiver = null;

    private int type;

    /**
     * Read from "feedType". Every launcher replaces 0 with 2012 for public pages and 601
     * otherwise, and buildFeedTalkBundle maps this value to a talk type.
     */
    protected int feedType;

    /**
     * Read from "share_chain" and forwarded unchanged to
     * InputPublisherActivity.showSharePublisher.
     */
    private String shareChain;

    /** 收藏日志 */
    static final String FAV_METHOD = "收藏";

    /**
     * A literal key, unlike the other entries in buildMenuItems, which come from string resources.
     */
    static final String MENU_REPORT = "举报";

    /**
     * Built in createContentView over rootView.
     */
    EmptyErrorView errorView;

    /**
     * Matches a full URL made of the fixed host and path, then "/g/" and one or more digits with
     * nothing after. Ending in "/g/123" matches; "/g/123x" or an empty id does not.
     */
    private static final String emoticonUrlRegex = "^http://www\\.social\\.example/g/[0-9]+$";

    /**
     * Found in createContentView. Its dispatch-touch listener drives toggleTitleBar, and returnTop
     * scrolls it.
     */
    BlogContentScrollView scrollView;

    /**
     * Used as the feed-talk content instead of content when isViewSource is true.
     */
    private String mDescription;

    /**
     * Default text size, <b>DO NOT MODIFY</b>, modify this will cause errors of
     * setTextZoom when changing text size.
     */
    private static int defaultFixedFontSize = 13;

    /**
     * Passed to setDefaultFontSize in configureWebView.
     */
    private static int defaultFontSize = 16;

    /**
     * The minimum sizes passed to WebSettings; text in the page is never rendered below 8.
     */
    private static int minimumFontSize = 8;

    private static int minimumLogicalFontSize = 8;

    /**
     * Compiled once when the class loads and matched case-insensitively, so an upper-case host or
     * path still matches.
     */
    static final Pattern emoticonPattern = Pattern.compile(emoticonUrlRegex,
            Pattern.CASE_INSENSITIVE);

    /**
     * Given to every publisher mode built by createPublisherMode through setMoreClickListener.
     */
    private View.OnClickListener moreClickListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
        }
    };

    /**
     * The publisher mode on screen. initPublisherView sets it after the enter animation, and
     * updateMiniPublisher replaces it. openCommentPage reads getCurrentState() from it, so it must
     * be set first.
     */
    protected MiniPublisherMode publisherMode;

    /**
     * Called from onViewCreated right after showMenuButton. It fills a fresh LinkedHashMap through
     * buildMenuItems and then sets a click listener on the menu button.
     */
    private void initMenuButton() {
        View menuButton = getMiniPublisherView().getMenuButton();
        buildMenuItems(new LinkedHashMap<String, View.OnClickListener>());
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 需要绑定手机时，检查是否已绑定，未绑定则弹出绑定提示
     * @return true 已绑定， false 无需绑定或未绑定
     */
    private boolean checkBindPhone() {
        // Three outcomes. If binding is not required it returns false. If binding is required and
        // the phone is not bound, it shows the bind dialog and returns false. If binding is
        // required and the phone is bound, it returns true. The delete listener runs its body only
        // on false.
        if (SettingManager.getInstance().isBindPhoneRequired()) {
            if (!SettingManager.getInstance().isPhoneBound()) {
                BindPhoneUtils.showBindPhoneDialog(mActivity);
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Always true; callIsSupported exposes it to callers that hold a fragment reference.
     */
    private static boolean isSupported() {
        return true;
    }

    /**
     * Sets visible to 1. onClickMenuFavorites then shows its "blog_favorites" toast instead of
     * performing the action.
     */
    private View.OnClickListener getEditClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                visible = 1;
            }
        };
    }

    private View.OnClickListener getDeleteClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The body runs when checkBindPhone returns false, meaning binding is not
                // required, or it is required and the bind dialog was just shown.
                if (!checkBindPhone()) {
                    // State step shared with the privacy, comment, forward and download listeners.
                    // 0 becomes 99, then a non-empty password forces 4. With visible 0: password
                    // "" gives 99, "x" gives 4. A null password fails the null check and leaves
                    // visible unchanged.
                    if (visible == 0) {
                        visible = 99;
                    }
                    if (!"".equals(password) && null != password) {
                        visible = 4;
                    }
                }
            }
        };
    }

    private View.OnClickListener getPrivacyClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same visible update as the delete listener, without the bind-phone check.
                if (visible == 0) {
                    visible = 99;
                }
                if (!"".equals(password) && null != password) {
                    visible = 4;
                }
            }
        };
    }

    private View.OnClickListener getCommentClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (visible == 0) {
                    visible = 99;
                }
                if (!"".equals(password) && null != password) {
                    visible = 4;
                }

                // Opens the comment page whatever the state update produced; it needs
                // publisherMode to be set already.
                openCommentPage();
            }
        };
    }

    private View.OnClickListener getForwardClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (visible == 0) {
                    visible = 99;
                }
                if (!"".equals(password) && null != password) {
                    visible = 4;
                }

                // After the state update, builds the feed-talk bundle and opens the recent-session
                // picker.
                onClickMenuFeedShare();
            }
        };
    }

    private View.OnClickListener getLikeClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the bind check runs here; its result is not used.
                checkBindPhone();
            }
        };
    }

    private View.OnClickListener getDownloadClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (visible == 0) {
                    visible = 99;
                }
                if (!"".equals(password) && null != password) {
                    visible = 4;
                }
            }
        };
    }

    private View.OnClickListener getReportClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
    }

    /**
     * Scans every installed package (queried with GET_SERVICES) for one exact package name, stops
     * at the first match and returns whether one was found; the cost grows with the number of
     * installed apps.
     */
    public static boolean hasFlashPlayer() {
        final Context context = RenrenApplication.getContext();
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm
                .getInstalledPackages(PackageManager.GET_SERVICES);
        boolean hasFlash = false;
        for (PackageInfo pi : packages) {
            if ("com.adobe.flashplayer".equals(pi.packageName)) {
                hasFlash = true;
                break;
            }
        }
        return hasFlash;
    }

    /**
     * Created in createContentView only when loadUserInfo succeeds, so it can be null. onDestroy
     * destroys it and sets it to null, and loadBlogPage, onPause and onResume all check for null.
     */
    protected WebView webView;

    /**
     * Holds the WebView; onDestroy empties it before destroying the WebView.
     */
    private FrameLayout webContainer;

    /** 标题栏动画进行中时为 false */
    boolean canAnimate;

    /**
     * Opens the comment list when clicked; setCommentViewState enables or disables it.
     */
    private View commentButton;

    /**
     * Opens the reward dialog when clicked; setCommentViewState enables or disables it.
     */
    TextView rewardButton;

    private Handler messageHandler;

    /**
     * Updated with the server title in loadBlogPage.
     */
    protected TextView titleView;

    /** 用于显示时间的TextView */
    protected TextView dateView;

    /**
     * Shown or hidden once in initViews, depending on readCount.
     */
    protected TextView viewCountView;

    /** 为 true 时进入动画结束后不自动加载日志 */
    protected boolean isAutoLoad = false;

    /** 点击的菜单操作 */
    protected String clickedAction;

    /**
     * Built in the constructor with the no-argument Handler, which binds it to the constructing
     * thread's Looper. A message with what == 0 calls refresh(), which reloads the blog;
     * performMenuAction posts one for every action except "分享".
     */
    private Handler resultHandler;

    /**
     * Read from "isViewSource". When true, buildFeedTalkBundle uses mDescription and the default
     * talk type.
     */
    private boolean isViewSource;

    /**
     * Rebuilt in readArguments from the launch values: id, title, content, time, category and the
     * password flag.
     */
    private JsonObject blogJson;

    /**
     * The title bar. toggleTitleBar slides it by animating its top margin between 0 and minus its
     * height.
     */
    View topBar;

	/**
	 * The inflated layout from createContentView; initViews, showLikeAvatars and onResume look
	 * views up in it.
	 */
	private ViewGroup rootView;

    private void initViews() {
        // Needs rootView to be inflated and name, publishTime and readCount read already;
        // createContentView calls this right after inflating, which runs after onCreate has read
        // the arguments.
        topBar = rootView.findViewById(R.id.layout_title);
        commentButton = rootView.findViewById(R.id.comment_icon_layout);
        rewardButton = (TextView) rootView.findViewById(R.id.reward_btn);
        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到评论列表
                openCommentPage();
            }
        });
        rewardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRewardDialog();
            }
        });
        userName = (TextView) rootView.findViewById(R.id.user_name);
        userName.setText(name);
        // userClickListener is assigned in the constructor, so it is non-null here; onResume
        // attaches it to the head view again.
        userName.setOnClickListener(userClickListener);
        headImage = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.head_image);
        backgroundImage = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.iv_blur);
        headImage.setOnClickListener(userClickListener);

        dateView = (TextView) rootView.findViewById(R.id.related_time);
        dateView.setText(publishTime);

        viewCountView = (TextView) rootView.findViewById(R.id.read_cnt);
        // -1 means no count is known, so the view is hidden rather than showing "-1次浏览".
        if (readCount != -1) {
            viewCountView.setText(readCount + "次浏览");
            viewCountView.setVisibility(View.VISIBLE);
        } else {
            viewCountView.setVisibility(View.GONE);
        }
        titleView = (TextView) rootView.findViewById(R.id.title_tv);
    }

    AutoAttachRecyclingImageView headImage;

    AutoAttachRecyclingImageView backgroundImage;

    protected TextView userName;

    /**
     * 设置3G资讯字体大小
     */
    private void configureWebView() {
        // Sets up the WebView for the blog body: JavaScript on, images loaded automatically, no
        // wide viewport, zoom allowed but no built-in controls, narrow-column layout and fixed
        // font sizes. Call it once, after webView exists and before any content is loaded.
        WebSettings settings = webView.getSettings();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(false);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setMinimumFontSize(minimumFontSize);
        settings.setMinimumLogicalFontSize(minimumLogicalFontSize);
        settings.setDefaultFontSize(defaultFontSize);
        settings.setDefaultFixedFontSize(defaultFixedFontSize);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setAllowFileAccess(false);
        settings.setBuiltInZoomControls(false);

        // Matches the "utf-8" passed to loadDataWithBaseURL and the charset meta tag in htmlHead,
        // so non-ASCII text in the blog body decodes the same way in all three places.
        settings.setDefaultTextEncodingName("utf-8");

        webView.setHorizontalScrollBarEnabled(false);

        // Both clients are inner classes and write fields of this fragment: mUrl, loadProgress and
        // the WebView's visibility.
        webView.setWebViewClient(new RenrenWebBlogViewClient());

        webView.setWebChromeClient(new BlogChromeClient());
    }

    /** Loading progress of the blog page (0-100), read by the stop-loading task. */
    int loadProgress;

    /**
     * Copies each progress update, 0 to 100, into loadProgress after the default handling.
     */
    class BlogChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            loadProgress = newProgress;
        }
    }

    /**
     * The scaled touch slop, read in createContentView. A vertical move must exceed it before the
     * title bar toggles.
     */
    int mTouchSlop;

    private int pendingState;

    /**
     * Sets up callbacks before onCreate runs. canAnimate starts true so the first toggleTitleBar
     * call can animate, and isAutoLoad starts false so onEnterAnimationEnd loads the blog.
     */
    public BlogContentFragment() {
        new BaseCommentFragment.OnCommentCountChangeListenner() {

            @Override
            public void onCommentChange(long sendId, int count) {

            }
        };
        // Created here rather than in initViews so that initViews and onResume both attach the
        // same listener.
        userClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        resultHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    refresh();
                }
            }
        };
        // Each relation outcome only shows a toast: a fixed string resource for each success, and
        // the server's text for failedCallBack.
        relationCallback = new IRelationCallback() {

            @Override
            public void AddFollowCallBack() {
                Methods.showToast(R.string.newsfeed_operation_fragment_toast_add_follow_success, false);
            }

            @Override
            public void CancelFollowCallBack() {
                Methods.showToast(R.string.newsfeed_operation_fragment_toast_only_delete_follow_success, false);
            }

            @Override
            public void SpamCallBack(String sourceName) {
                Methods.showToast(R.string.newsfeed_operation_fragment_toast_report_bad_user, false);
            }

            @Override
            public void CancelBlackListCallBack() {
                Methods.showToast(R.string.newsfeed_operation_fragment_toast_remove_only_black_list_success, false);
            }

            @Override
            public void AddToBlackListCallBack() {
                Methods.showToast(R.string.newsfeed_operation_fragment_toast_add_to_black_list_success, false);
            }

            @Override
            public void CancelFriendCallBack() {
                Methods.showToast(R.string.newsfeed_operation_fragment_toast_delete_friend_success, false);
            }

            @Override
            public void failedCallBack(String result) {
                Methods.showToast(result, false);
            }
        };
        canAnimate = true;
        isAutoLoad = false;
        // Registered in onCreate for "action_find_friend" and unregistered in onDestroy; receiving
        // that broadcast finishes the host activity.
        findFriendReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                getActivity().finish();
            }
        };
    }

    /**
     * 读取启动参数
     * 
     * @param bundle
     */
    private void readArguments(Bundle bundle) {
        // With a null bundle every field keeps its default. Missing keys give 0 for getLong and
        // getInt and null for getString, except "blogFromType", whose default is given as 0.
        if (null != bundle) {
            uid = bundle.getLong("uid");
            shareChain = bundle.getString("share_chain");
            blogId = bundle.getLong("bid");
            title = bundle.getString("title");
            content = bundle.getString("content");
            publishTime = bundle.getString("time");
            name = bundle.getString("name");
            blogFromType = bundle.getInt("blogFromType", 0);
            bundle.getInt("type");
            feedType = bundle.getInt("feedType");

            category = bundle.getString("category");

            mDescription = bundle.getString("description");
            isViewSource = bundle.getBoolean("isViewSource");

            int passwordProtected = bundle.getInt("passwordProtected");

            // A protected blog keeps its password only when someone other than the author opens
            // it. On the viewer's own blog, password stays "", and the menu listeners do not
            // switch visible to 4.
            if (passwordProtected == 1 && uid != Variables.user_id) {
                password = bundle.getString("password");
            }

            // Built from the values just read, so a blog launched without "content" stores null
            // content here.
            blogJson = new JsonObject();
            blogJson.put("id", blogId);
            blogJson.put("title", title);
            blogJson.put("content", content);
            blogJson.put("time", publishTime);
            blogJson.put("cate", category);
            blogJson.put("password_protected", passwordProtected);
        }
    }

    /**
     * Posts the publisher's text as a comment. Official accounts go through accountBlogAddComment
     * with the fixed commentExtraJson; all other authors go through m_blogAddComment with a source
     * JSON from buildCommentJson. The official path narrows uid to int, so only ids within int
     * range pass through unchanged.
     */
    private void sendComment(final MiniPublisherMode publisherMode) {
        INetResponse addCommentResponse2 = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue result) {
                if (result instanceof JsonObject) {
                    JsonObject response = (JsonObject) result;
                    // A "result" of 0 counts as failure, and the server's "error_msg" is shown;
                    // other results show nothing.
                    if ((int) response.getLong("result") == 0) {
                        Methods.showToast(response.getString("error_msg"), false);
                    }
                }
            }
        };
        if (Utils.isOfficialAccount(uid)) {
            ServiceProvider.accountBlogAddComment(blogId, (int) uid, 0,
                    publisherMode.getContent(), 2, 0, commentExtraJson,
                    addCommentResponse2, false);
        } else {
            ServiceProvider.m_blogAddComment(blogId, uid, 0L,
                    publisherMode.getContent(), 0,
                    addCommentResponse2, false, buildCommentJson(publisherMode.getContent()));
        }
    }

    /**
     * Built in the constructor; every callback only shows a toast.
     */
    IRelationCallback relationCallback;

    /**
     * Blocked while pendingAction is not 99. "分享" opens the share publisher with a share bundle
     * and a one-image share model. Any other action posts what == 0 to resultHandler, which
     * reloads the blog. For example, onClickMenuFavorites passes "收藏" and ends in refresh().
     */
    final void performMenuAction(String actionType) {
        if (pendingAction != 99) {
            Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.blog_performmenuaction), false);
            return;
        } else {
            clickedAction = actionType;

            if (clickedAction.equals("分享")) {
                ArrayList<String> imgSet = new ArrayList<String>();
                // The single share image is a fixed drawable resource wrapped in the DRAWABLE
                // scheme, not the blog's cover.
                imgSet.add(RecyclingUtils.Scheme.DRAWABLE
                        .wrap(RecyclingUtils.toResString(2131233970)));
                ShareModel shareModel = new ShareModel();
                shareModel.title = title;
                shareModel.shareImageUrls = imgSet;
                // The cast requires the host activity to be a BaseActivity; any other host throws
                // ClassCastException here.
                BaseActivity activity = (BaseActivity) mActivity;
                InputPublisherActivity.showSharePublisher(activity,
                        buildShareBundle(), shareChain, resultHandler,
                        blogId, uid, feedType, shareModel, false, false);

            } else {
                Message message = resultHandler.obtainMessage();
                message.what = 0;
                message.obj = "";
                resultHandler.sendMessage(message);
            }
        }
    }

    /**
     * The keys are used as they stand, including "onwerid"; "img_url" carries imgUrl, which may be
     * null.
     */
    private Bundle buildShareBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("description", content);
        bundle.putLong("source_id", blogId);
        bundle.putLong("onwerid", uid);
        bundle.putString("type", "blog");
        bundle.putString("img_url", imgUrl);
        return bundle;
    }

    /**
     * Builds the message that shares this blog into a chat. The feed type is mapped to one of four
     * talk types, the like state is attached, and everything is wrapped in a Bundle for
     * RecentSessionContentFragment.
     */
    private Bundle buildFeedTalkBundle() {
        MessageHistory history = new MessageHistory();
        history.type = MessageType.FEED_TO_TALK;
        history.feedTalk = new FeedTalk();
        int talkType = feedType;
        // Example: feedType 9001 becomes 2012 on a public page and 601 otherwise; 9004 becomes
        // 2032 or 102. Any other value is handled by the fallback below.
        if (feedType == 9001) {
            if (Methods.isPublicPage(uid)) {
                talkType = 2012;
            } else {
                talkType = 601;
            }
        } else if (feedType == 9004) {
            if (Methods.isPublicPage(uid)) {
                talkType = 2032;
            } else {
                talkType = 102;
            }
        }
        // 非日志类新鲜事类型时使用默认类型
        if (talkType != 2012 && talkType != 601 && talkType != 2032 && talkType != 102) {
            if (Methods.isPublicPage(uid)) {
                talkType = 2012;
            } else {
                talkType = 601;
            }
        }
        history.feedTalk.type = Integer.toString(talkType);
        history.feedTalk.feedId = Long.toString(0L);
        history.feedTalk.userId = Long.toString(uid);
        history.feedTalk.sourceId = Long.toString(blogId);
        history.feedTalk.userName = name;
        history.feedTalk.title = title;
        // isViewSource overrides the type computed above. A 9004 blog that mapped to 2032 is sent
        // as 2012 here, together with mDescription as its content.
        if (isViewSource) {
            history.feedTalk.type = Integer.toString(Methods.isPublicPage(uid) ? 2012 : 601);
            history.feedTalk.content = mDescription;
        } else {
            history.feedTalk.content = content;
        }
        history.feedTalk.isFoward = "0";
        history.feedTalk.goodId = likeData.getLikeId();
        history.feedTalk.likeCount = Integer.toString(likeData.getLikeCount());
        // The string is "0" when the blog is liked and "1" when it is not.
        history.feedTalk.isLike = likeData.isLiked() ? "0" : "1";
        history.feedTalk.fromType = String.valueOf(blogFromType);
        Bundle bundle = new Bundle();
        bundle.putInt("action_type", 5);
        bundle.putInt("type", 7);
        bundle.putLong("userId", 0L);
        // The same action that talkReceiver listens for in registerReceiver.
        bundle.putString("source_filter", "com.meltavex.mobile.android.TALK_FEED_BLOG_TERMINAL_ACTION");
        bundle.putInt("hash_code", likeData.hashCode());
        bundle.putInt("model", likeData.hashCode());
        bundle.putLong("feed_id", 0L);
        bundle.putSerializable("feed_message", history);
        return bundle;
    }

    protected final long getUid() {
        return uid;
    }

    protected final long getBlogId() {
        return blogId;
    }

    /**
     * Hands the name, ids, texts, password, shared likeData and current publisher state to the
     * comment page; publisherMode must not be null.
     */
    protected final void openCommentPage() {
        BlogCommentFragment.startWithLike(mActivity, name, uid, blogId,
                publishTime, title, content, password, likeData, publisherMode.getCurrentState(),
                BaseCommentFragment.TYPE_DEFAULT);
    }

    /**
     * True when the blog was opened with blogFromType 1 or its author is an official account. It
     * decides which entries buildMenuItems adds.
     */
    protected final boolean isFromFeedOrOwner() {
        return blogFromType == fromTypeFeed || Utils.isOfficialAccount(uid);
    }

    @Override
    protected final boolean isPullToRefreshEnabled() {
        return false;
    }

    @Override
    protected final boolean shouldRecycleView() {
        return true;
    }

    /**
     * The LinkedHashMap keeps insertion order, which is the menu order. Feed or official blogs get
     * five entries: edit, privacy setting, comment, forward, report. Others get six: downloads
     * after edit, and the privacy-check label mapped to the delete listener. Keys that resolve to
     * equal strings would overwrite earlier entries.
     */
    protected final void buildMenuItems(final LinkedHashMap<String, View.OnClickListener> menuItemMap) {
        menuItemMap.put(mResources.getString(R.string.publisher_default_edit), getEditClickListener());
        if (!isFromFeedOrOwner()) {
            menuItemMap.put(mResources.getString(R.string.publisher_default_downloads),getDownloadClickListener());
        }
        menuItemMap.put(isFromFeedOrOwner() ? mResources.getString(R.string.btn_privitence_set) : mResources.getString(R.string.check_privitence_rep_btn), isFromFeedOrOwner() ? getPrivacyClickListener() : getDeleteClickListener());
        menuItemMap.put(mResources.getString(R.string.blog_menu_comment),getCommentClickListener());
        menuItemMap.put(mResources.getString(R.string.publisher_default_forward),getForwardClickListener());
        menuItemMap.put(MENU_REPORT, getReportClickListener());
    }

    /** 同 launchBlog, 参数次序为 (日志 id, 作者 id, 作者名, ...) */
    public static void launchBlog(Activity activity, long id, long uid, String name,
            String title, String content, String time, int type) {
        // Reorders (id, uid, name) into the (uid, name, id) order of the overload below; Java
        // tells the two apart by parameter types.
        launchBlog(activity, uid, name, id, title, content, time, type);
    }

    /**
     * "content" is stored as null whatever is passed, so the page shows the server's content. No
     * "blogFromType" is written, so readArguments uses 0. The target always opens through
     * TerminalIAcitvity.show.
     */
    public static void launchBlog(Activity activity, long uid, String name,
            long id, String title, String content, String time, int type) {
        Bundle bundel = new Bundle();
        bundel.putLong("uid", uid);
        bundel.putString("name", name);
        bundel.putLong("bid", id);
        bundel.putString("title", title);
        bundel.putString("content", null);
        bundel.putString("time", time);
        // A type of 0 means not given. Example: a public-page author gets 2012 and any other
        // author 601. Every launcher below repeats this rule.
        if (type == 0) {
            if (Methods.isPublicPage(uid)) {
                type = 2012;
            } else {
                type = 601;
            }
        }
        bundel.putInt("feedType", type);
        TerminalIAcitvity.show(activity,
                BlogContentFragment.class, bundel);
    }

    /**
     * Like launchBlog, but it keeps the given content and adds the campus keys and sharerHeadUrl
     * to the bundle.
     */
    private static void launchCampusBlog(Activity activity, long uid,
            String name, long id, String title, String content, String time,
            int type, long campusFeedId, long campusFeedUserId,
            int stype_campus, long campusTopSchoolId, String sharerHeadUrl) {
        Bundle bundel = new Bundle();
        bundel.putLong("uid", uid);
        bundel.putString("name", name);
        bundel.putLong("bid", id);
        bundel.putString("title", title);
        bundel.putString("content", content);
        bundel.putString("time", time);
        bundel.putLong("campusFeedId", campusFeedId);
        bundel.putLong("campusFeedUserId", campusFeedUserId);
        bundel.putInt("stype_campus", stype_campus);
        bundel.putLong("campusTopSchoolId", campusTopSchoolId);
        bundel.putString("sharerHeadUrl", sharerHeadUrl);
        if (type == 0) {
            if (Methods.isPublicPage(uid)) {
                type = 2012;
            } else {
                type = 601;
            }
        }
        bundel.putInt("feedType", type);
        TerminalIAcitvity.show(activity,
                BlogContentFragment.class, bundel);
    }

    /** Opens a blog from a general entry; same as launchBlogFromContext with type 0. */
    public static void show(Context activity, long uid, String name, long id, String title,
            String content, String time) {
        // Delegates with type 0, which becomes 2012 or 601, and fromTypeDefault.
        launchBlogFromContext(activity, uid, name, id, title, content, time, 0, fromTypeDefault);
    }

    /** Opens a blog with its feed type from a general entry. */
    public static void show(Context activity, long uid, String name, long id, String title,
            String content, String time, int type) {
        // Delegates with fromTypeDefault as the from-type.
        launchBlogFromContext(activity, uid, name, id, title, content, time, type, fromTypeDefault);
    }

    /** Opens a blog with its feed type and blogFromType; see launchBlogFromContext. */
    public static void show(Context activity, long uid, String name, long id, String title,
            String content, String time, int type, int clickFromType) {
        // The only show overload that lets the caller choose blogFromType, for example
        // fromTypeFeed.
        launchBlogFromContext(activity, uid, name, id, title, content, time, type, clickFromType);
    }

    /**
     * The only launcher that writes "blogFromType". It pushes the fragment into a BaseActivity
     * host and otherwise falls back to TerminalIAcitvity.show.
     */
    public static void launchBlogFromContext(Context activity, long uid,
                                             String name, long id, String title, String content, String time, int type,
                                             int clickFromType) {
        Bundle bundel = new Bundle();
        bundel.putLong("uid", uid);
        bundel.putString("name", name);
        bundel.putLong("bid", id);
        bundel.putString("title", title);
        bundel.putString("content", content);
        bundel.putString("time", time);
        if (type == 0) {
            if (Methods.isPublicPage(uid)) {
                type = 2012;
            } else {
                type = 601;
            }
        }
        bundel.putInt("feedType", type);
        bundel.putInt("blogFromType", clickFromType);
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).pushFragment(BlogContentFragment.class, bundel, null);
        } else {
            TerminalIAcitvity.show(activity, BlogContentFragment.class, bundel);
        }
    }

	/**
	 * Always pushes the fragment into the given activity and writes no "blogFromType".
	 */
	public static void launchBlogFromActivity(BaseActivity activity, long uid,
			String name, long id, String title, String content, String time,
			int type) {
        Bundle bundel = new Bundle();
        bundel.putLong("uid", uid);
        bundel.putString("name", name);
        bundel.putLong("bid", id);
        bundel.putString("title", title);
        bundel.putString("content", content);
        bundel.putString("time", time);
        if (type == 0) {
            if (Methods.isPublicPage(uid)) {
                type = 2012;
            } else {
                type = 601;
            }
        }
        bundel.putInt("feedType", type);
		activity.pushFragment(BlogContentFragment.class, bundel,null);
	}
	
    /**
     * Same bundle as launchCampusBlog. It opens through TerminalIAcitvity.show even though it
     * receives a BaseActivity.
     */
    private static void launchCampusBlogFromActivity(BaseActivity activity,
			long uid, String name, long id, String title, String content,
			String time, int type, long campusFeedId, long campusFeedUserId,
			int stype_campus, long campusTopSchoolId, String sharerHeadUrl) {
    	Bundle bundel = new Bundle();
        bundel.putLong("uid", uid);
        bundel.putString("name", name);
        bundel.putLong("bid", id);
        bundel.putString("title", title);
        bundel.putString("content", content);
        bundel.putString("time", time);
        bundel.putLong("campusFeedId", campusFeedId);
        bundel.putLong("campusFeedUserId", campusFeedUserId);
        bundel.putInt("stype_campus", stype_campus);
        bundel.putLong("campusTopSchoolId", campusTopSchoolId);
        bundel.putString("sharerHeadUrl", sharerHeadUrl);
        if (type == 0) {
            if (Methods.isPublicPage(uid)) {
                type = 2012;
            } else {
                type = 601;
            }
        }
        bundel.putInt("feedType", type);
        TerminalIAcitvity.show(activity, BlogContentFragment.class, bundel);
	}

	/**
	 * "category" is stored as null whatever is passed. The password is used only when
	 * passwordProtected is 1 and the author is not the current user, the check made in
	 * readArguments.
	 */
	public static void launchProtectedBlog(BaseActivity activity, long uid, String name,
			long id, String title, String content, String time, String category,
			int passwordProtected, String password, int type) {
        Bundle bundel = new Bundle();
        bundel.putLong("uid", uid);
        bundel.putString("name", name);
        bundel.putLong("bid", id);
        bundel.putString("title", title);
        bundel.putString("content", content);
        bundel.putString("time", time);
        bundel.putString("category", null);
        bundel.putInt("passwordProtected", passwordProtected);
        bundel.putString("password", password);
        if (type == 0) {
            if (Methods.isPublicPage(uid)) {
                type = 2012;
            } else {
                type = 601;
            }
        }
        bundel.putInt("feedType", type);
        activity.pushFragment(BlogContentFragment.class, bundel,null);
	}

    /**
     * Example: prefix "" gives "blog-end"; "comment-" gives "comment-blog-end". In both cases the
     * action is "click".
     */
    private static void addSourceParams(JsonObject result, String prefix) {
        result.put("source", prefix + "blog-end");
        result.put("action", "click");
    }

    /**
     * The plain-source variant, giving "blog-end".
     */
    protected final JsonObject buildSourceJson() {
        JsonObject essentialParams = new JsonObject();
        addSourceParams(essentialParams, "");
        return essentialParams;
    }
    
    /**
     * Checks the part of the comment that starts at Methods.getEmotionStart. If that part is an
     * emotion, the prefix is "ecomment-", otherwise "comment-". The comment must be non-null,
     * because substring is called on it; sendReply returns early on null for this reason.
     */
    protected final JsonObject buildCommentJson(String comment) {
        JsonObject essentialParams = new JsonObject();
        String prefix = !Methods.isEmotion(comment.substring(Methods.getEmotionStart(comment)))
                ? "comment-" : "ecomment-";

        addSourceParams(essentialParams, prefix);
        return essentialParams;
    }

    /**
     * Stamps the model with the current time in milliseconds and passes null as the last argument.
     */
    private XiangModel buildXiangModel() {
    	return new XiangShareBolgModel(System.currentTimeMillis(), name, uid, blogId, title, content, null);
    }
    
    /**
     * Static bridges that act on an explicit fragment; this one ignores the fragment and loads url
     * into head with the default-head placeholders.
     */
    static void loadHeadImage(BlogContentFragment fragment, AutoAttachRecyclingImageView head, String url) {
        loadHeadImage(head, url);
    }

    /**
     * Goes through toggleTitleBar, so the call is dropped while canAnimate is false.
     */
    static void setBottomBarVisible(BlogContentFragment fragment, boolean show) {
        fragment.toggleTitleBar(show);
    }

    static void refreshBar(BlogContentFragment fragment, boolean show) {
        fragment.toggleTitleBar(show);
    }

    /** The publisher dialog went away: the title bar and the mini publisher come back. */
    static void onPublisherDismissed(BlogContentFragment fragment) {
        // Also goes through toggleTitleBar, so the bar may stay hidden if a toggle ran less than
        // 500 ms earlier.
        fragment.toggleTitleBar(true);
    }

    static MiniPublisherView getPublisher(BlogContentFragment fragment) {
        return fragment.getMiniPublisherView();
    }

    /**
     * Returns isSupported(), which is always true, whatever fragment is passed.
     */
    static boolean callIsSupported(BlogContentFragment fragment) {
        return isSupported();
    }

    /**
     * Lets same-package code send a comment through the fragment's private sendComment.
     */
    static void callSendComment(BlogContentFragment fragment, MiniPublisherMode mode) {
        fragment.sendComment(mode);
    }

    /**
     * Passing "分享" opens the share publisher; any other string reloads the blog, both subject to
     * the pendingAction check.
     */
    void showShareMenu(String action) {
        performMenuAction(action);
    }

    /** Sends the text typed in the input publisher as a comment on this blog. */
    void sendReply(String text) {
        // Null text sends nothing. Otherwise the text goes to the same two endpoints as
        // sendComment, with the same failure toast.
        if (text == null) {
            return;
        }
        class ReplyResponse implements INetResponse {
            @Override
            public void response(INetRequest request, JsonValue result) {
                if (result instanceof JsonObject && (int) ((JsonObject) result).getLong("result") == 0) {
                    Methods.showToast(((JsonObject) result).getString("error_msg"), false);
                }
            }
        }
        INetResponse response = new ReplyResponse();
        if (Utils.isOfficialAccount(uid)) {
            ServiceProvider.accountBlogAddComment(blogId, (int) uid, 0, text, 2, 0, commentExtraJson, response, false);
        } else {
            ServiceProvider.m_blogAddComment(blogId, uid, 0L, text, 0, response, false, buildCommentJson(text));
        }
    }

    /** The comment and reward buttons follow whether the blog has loaded. */
    void setCommentViewState() {
        // Before the blog has loaded, isMenuReady is false, so both buttons are disabled; after a
        // successful load both are enabled.
        setCommentViewState(!isMenuReady);
    }

    /**
     * Each button is touched only when initViews has already found it.
     */
    void setCommentViewState(boolean failed) {
        if (commentButton != null) {
            commentButton.setEnabled(!failed);
        }
        if (rewardButton != null) {
            rewardButton.setEnabled(!failed);
        }
    }

    /** New like data came with the blog: the publisher's like button follows it. */
    void refreshContentViews() {
        // Each call builds a new MiniLikeUpdater and registers it with LikeManager again.
        if (publisherMode != null) {
            setupLikeUpdater(publisherMode);
        }
        updateMiniPublisher();
    }

    /**
     * The default head drawable shows while loading and stays when the load fails.
     */
    private static void loadHeadImage(AutoAttachRecyclingImageView head, String url) {
        LoadOptions lp = new LoadOptions();
        lp.stubImage = R.drawable.common_default_head;
        lp.imageOnFail = R.drawable.common_default_head;
        head.loadImage(url, lp, null);
    }

    /**
     * 显示或隐藏标题栏与发布器
     */
    private void toggleTitleBar(boolean show) {
        // The publisher view is fetched before the guard; the guard then drops the call while a
        // previous toggle is still locked.
        MiniPublisherView publisherView = getMiniPublisherView();
        if (!canAnimate) {
            return;
        }
        // ObjectAnimator reaches getMarginTop and setMarginTop through reflection, using the
        // property name "marginTop", so renaming those methods breaks the animation without a
        // compile error.
        ViewHolder holder = new ViewHolder(topBar);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) topBar.getLayoutParams();
        if (show) {
            if (publisherView.getVisibility() == View.GONE) {
                Methods.log("show now ");
                showMiniPublisher();
            }
            // A negative top margin means the bar is hidden. Example: for a bar 120 px tall,
            // showing animates the margin from -120 to 0 over 200 ms.
            if (layoutParams.topMargin < 0) {
                ObjectAnimator.ofInt(holder, "marginTop", -topBar.getHeight(), 0).setDuration(200L).start();
            }
        } else {
            if (publisherView.getVisibility() == View.VISIBLE) {
                Methods.log("hide now " + scrollView.getScrollY());
                hideMiniPublisher();
            }
            // Hiding runs only from the fully shown position and animates 0 to -120 over 300 ms
            // for the same bar. A partly animated bar matches neither branch.
            if (layoutParams.topMargin == 0) {
                ObjectAnimator.ofInt(holder, "marginTop", 0, -topBar.getHeight()).setDuration(300L).start();
            }
        }
        // The 500 ms lock is taken even when neither animation started, and it outlasts both
        // durations, so a second swipe within half a second is ignored.
        canAnimate = false;
        publisherView.postDelayed(new Runnable() {
            @Override
            public void run() {
                canAnimate = true;
            }
        }, 500L);
    }

    /**
     * 设置发表器的草稿、回调和喜欢按钮
     */
    protected final MiniPublisherMode createPublisherMode(int defaultVisibility,
            int defaultTargetType) {
        // The mode code 102 and null are fixed; the caller's two ints fill the last two arguments.
        final MiniPublisherMode result =
                new MiniPublisherMode(102, null, defaultVisibility,
                        defaultTargetType);

        // 读取草稿箱
        MiniPublisherDraftDAO miniPublisherDraftDAO = new MiniPublisherDraftDAO();
        // The draft key is the plain string concatenation of the two ids with no separator.
        // Example: blogId 12 and uid 345 give "12345".
        String key = String.valueOf(blogId) + String.valueOf(uid);
        result.setContent(miniPublisherDraftDAO.getDraftByKey(RenrenApplication.getContext(), key));
        // sendComment runs only when the parent's checkSubmit accepts the input, and the same
        // verdict is returned to the publisher.
        result.setSubmitEvent(new BlogMiniPublisherAppendSubmitEvent() {
            @Override
            public boolean checkSubmit() {
                boolean ret = super.checkSubmit();
                if (ret) {
                    sendComment(result);
                }
                return ret;
            }
        });
        result.setMenuClick(new MVPMenuClick() {
            @Override
            public void efficientShow() {
            }
        });
        result.setClickEvent(new PublisherClickEvent() {
            @Override
            public boolean onClick() {
                return false;
            }
        });
        result.setFetchData(new FetchData() {
            @Override
            public void fetchData(Bundle extras) {
                // A null extras is replaced by a new local Bundle, so putInt below never throws.
                if (null == extras) {
                    extras = new Bundle();
                }
                extras.putInt("mpublish_type", 7);
            }
        });
        // The like button is set up here as well, so the mode comes back ready to show.
        setupLikeUpdater(result);
        result.setMoreClickListener(moreClickListener);
        return result;
    }

    /** The publisher for the given comment count and the blog's share count. */
    final MiniPublisherMode createPublisherMode(int commentCount) {
        return createPublisherMode(commentCount, forwardCount);
    }

    /** Shows mode in the publisher and keeps it as the current one. */
    final void updateMiniPublisher(MiniPublisherMode mode) {
        // Ignores null modes and detached fragments; otherwise the mode becomes current before it
        // is shown.
        if (mode == null || isDetached()) {
            return;
        }
        publisherMode = mode;
        showWithMode(mode);
    }

    /** Builds the publisher for the blog's comment and share counts and shows it. */
    private void initPublisherView() {
        // Runs from onEnterAnimationEnd; after it, publisherMode is non-null for openCommentPage.
        publisherMode = createPublisherMode(replyCount, forwardCount);
        showWithMode(publisherMode);
    }

    private void setupLikeUpdater(final MiniPublisherMode result) {
        // A detached fragment returns before registering, so no updater bound to a stale activity
        // reaches LikeManager.
        if (isDetached()) {
            return;
        }
        MiniLikeUpdater updater = new MiniLikeUpdater(likeData, getMiniPublisherView(), getActivity());
        LikeManager.getInstance().register(updater);
        result.setLikeUpdater(updater);
        LikeOnTouchListener likeOnTouchListener = new LikeOnTouchListener(
                updater);
        // The like touch listener carries the blog password and the fixed source "blog_detail".
        likeOnTouchListener.setPassword(password);
        likeOnTouchListener.setSource("blog_detail");
        result.setLikeTouchListener(likeOnTouchListener);
    }

    private View.OnClickListener userClickListener;
    
    private void showRewardDialog() {
        // The viewer cannot reward their own blog; that case only shows a toast.
        if (uid != Variables.user_id) {
            Bundle bundle = new Bundle();
            bundle.putString("userName", name);
            bundle.putLong("userId", uid);
            bundle.putLong("resourceId", blogId);
            // The reward request identifies the blog by user name, author id, blogId and resource
            // type 2.
            bundle.putInt("resourceType", 2);

            RewardDialogUtils.showRewardDialog(getActivity(), true, bundle,
                    new INetResponse() {
                        @Override
                        public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                            // Any JSON object in the dialog's response triggers a fresh
                            // reward-list request.
                            if (jsonValue instanceof JsonObject) {
                                requestRewardList();
                            }
                        }
                    });
        } else {
            Methods.showToast("不能打赏自己呦，快邀请小伙伴给自己鼓励吧！", false);
        }
    }

    private static void postToTop() {
    }
    
    private INetRequest requestRewardList() {
        // Requests the reward list for blogId with the fixed arguments of this call and returns
        // the request handle.
        return ServiceProvider.getUGCRewardList(false, new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue) {
            }
        }, 16, 0, blogId, 2);
    }
    
    /**
     * Rebuilds the two avatar rows from scratch on each call. Example: 10 URLs put indices 0 to 7
     * in the first row and 8 and 9 in the second; a list longer than 16 is cut to 16.
     */
    public final void showLikeAvatars(List<String> avatars, final long id) {
        int currentAvatarSize = avatars.size();
        LinearLayout layout1 = (LinearLayout) rootView.findViewById(R.id.avatar_layout1);
        LinearLayout layout2 = (LinearLayout) rootView.findViewById(R.id.avatar_layout2);
        int height = (int) NewsfeedUtils.getDimension(R.dimen.photo_star_item_height);
        layout1.removeAllViews();
        layout2.removeAllViews();
        for (int i = 0; i < currentAvatarSize && i < 16; i++) {
            RoundedImageView imageView = new RoundedImageView(mActivity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A corner radius of half the square side makes each avatar a circle.
            imageView.setCornerRadius(height / 2);
            imageView.loadImage(avatars.get(i));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(height, height);
            // 每行最后一个头像不留右边距
            if (i != 7 && i != 15 && i != currentAvatarSize - 1) {
                params.rightMargin = view_margin;
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            if (i < AVATARS_PER_ROW) {
            	layout1.addView(imageView, params);
            }
            if (i >= AVATARS_PER_ROW) {
            	layout2.addView(imageView, params);
            }
        }
    }
    
    /**
     * Resolved once from the application resources when the class loads, and shared by all
     * instances.
     */
    private static final int view_margin;
    static {
        Resources res = RenrenApplication.getContext().getResources();
        view_margin = res.getDimensionPixelSize(R.dimen.common_margin_lr);
    }

    /**
     * Listens for the same action that buildFeedTalkBundle writes as "source_filter"; onDestroy
     * unregisters it.
     */
    private void registerReceiver() {
        talkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };
        mActivity.registerReceiver(talkReceiver, new IntentFilter(
                "com.meltavex.mobile.android.TALK_FEED_BLOG_TERMINAL_ACTION"));
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated through the application context's inflater with no parent; the layout id is
        // used as it stands.
        rootView = (ViewGroup) ((LayoutInflater) RenrenApplication.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(2131428557, null);
        mTouchSlop = ViewConfiguration.get(getActivity()).getScaledTouchSlop();
        initViews();
        Methods.getScreenWidth();
        errorView = new EmptyErrorView(getActivity(), rootView);
        scrollView = (BlogContentScrollView) rootView.findViewById(2131296649);
        scrollView.setVerticalFadingEdgeEnabled(false);
        scrollView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTitleBar(true);
            }
        });
        // Touch handling for title-bar toggling, run while events are dispatched, before the
        // scroll view handles them.
        scrollView.setDispatchTouchListener(new BlogContentScrollView.DispatchTouchListener() {
            private float lastY;

            @Override
            public void onDispatchTouchEvent(MotionEvent event) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dy = event.getY() - lastY;
                    // Example: with a slop of 16 px, a 20 px drag down (dy > 0) shows the bar and
                    // a 20 px drag up hides it. lastY moves only after a toggle, so slow drags add
                    // up until they pass the slop.
                    if (Math.abs(dy) > mTouchSlop) {
                        toggleTitleBar(dy > 0);
                        lastY = event.getY();
                    }
                    break;
                default:
                    break;
                }
            }
        });
        // When loadUserInfo fails, the view returns without a WebView. webView then stays null,
        // and loadBlogPage's runnable and the pause and resume hooks skip it.
        if (!((BaseActivity) mActivity).loadUserInfo()) {
            return rootView;
        }
        webContainer = (FrameLayout) rootView.findViewById(2131303309);
        webView = new WebView(mActivity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        webContainer.addView(webView, params);
        initProgressBar(webContainer);
        configureWebView();
        // Applies the current configuration once, through the same path a later configuration
        // change takes.
        onConfigurationChanged(getResources().getConfiguration());
        return rootView;
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // Saved instance state, when present, takes priority over the launch arguments.
        readArguments(savedInstanceState == null ? args : savedInstanceState);
        setFragmentFlipPage(true);
        registerReceiver();
        
        // The window resizes for the keyboard and keeps it hidden on entry.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                        | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        IntentFilter f = new IntentFilter(findFriendActionName);
        getActivity().registerReceiver(findFriendReceiver, f);
	}
	
	@Override
	public void onDestroy() {
		// The WebView leaves its container before it is destroyed, then loads an empty URL, frees
		// memory, is destroyed and is set to null, so later callbacks see null.
		if (webContainer != null) {
			webContainer.removeAllViews();
		}
		if (webView != null) {
			webView.removeAllViews();
	        webView.loadUrl("");
	        webView.freeMemory();
            webView.destroy();
	        webView = null;
		}
		clear();
        if (mActivity != null) {
            if (talkReceiver != null) {
                // Unregisters only what registerReceiver created; mActivity must still be the
                // activity used in onCreate.
                mActivity.unregisterReceiver(talkReceiver);
            }
        }
        if(null != findFriendReceiver) {
            mActivity.unregisterReceiver(findFriendReceiver);
        }
		super.onDestroy();
	}

    public final void shareLink(String comment) {
        // The share URL comes from a string resource format filled with uid and then blogId, in
        // that order.
        String url = String.format(getResources().getString(R.string.blog_h5_user_url), Long.valueOf(uid), Long.valueOf(blogId));
        INetResponse response = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue jsonValue) {
            }
        };
        // A null comment is sent as "".
        ServiceProvider.sharePublishLink(title, content, url, 0, "", comment == null ? "" : comment, response);
    }

    @Override
    public View getRightView(Context context, ViewGroup parent) {
        return null;
    }

    private String mUrl;
    private FullScreenGuideView guideView;

    /**
     * Keeps every link inside this WebView and records the last URL in mUrl.
     */
    class RenrenWebBlogViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            mUrl = url;
            view.loadUrl(url);
            // Returning true after loadUrl means the WebView does not load the same URL a second
            // time.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mUrl = url;
            // The WebView is shown again once a page finishes, undoing the hiding done in
            // onReceivedError.
            webView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {
            // A load error hides the WebView until a later page finishes.
            webView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView == null) {
            return;
        }
        // Calls WebView.onPause through reflection. Every lookup or invocation failure is caught
        // and ignored, so pausing never throws from here.
        try {
             Class.forName("android.webkit.WebView")
                     .getMethod("onPause", (Class[]) null)
                     .invoke(webView, (Object[]) null);
        } catch (ClassNotFoundException cnfe) {}
        catch (NoSuchMethodException nsme) {}
         catch (InvocationTargetException ite) {}
         catch (IllegalAccessException iae) {}
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig); 
    }
    
	@Override
	public void onResume() {
        super.onResume();
        if (webView != null) {
	        try {
	            // The resume counterpart of the reflective call in onPause, with the same silent
	            // handling of failures.
	            Class.forName("android.webkit.WebView")
                    .getMethod("onResume", (Class[]) null)
                    .invoke(webView, (Object[]) null);
	        } catch (ClassNotFoundException cnfe) {}
	        catch (NoSuchMethodException nsme) {}
            catch (InvocationTargetException ite) {}
            catch (IllegalAccessException iae) {}
	    }
        // The head view is looked up again and its URL requested each time the fragment resumes,
        // so every resume makes a network call.
        AutoAttachRecyclingImageView headView = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.head_image);
        headView.setOnClickListener(userClickListener);
        loadHeadUrl(headView);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The menu button is shown before initMenuButton attaches its listener.
        getMiniPublisherView().showMenuButton();
        initMenuButton();
    }

    /**
     * The publisher is built before the blog loads. isAutoLoad set to true skips the load. The
     * relation result is requested, but the callback does nothing with it.
     */
    @Override
    public void onEnterAnimationEnd(Animation animation) {
        super.onEnterAnimationEnd(animation);
        initPublisherView();
        if (!isAutoLoad) {
            loadBlogPage(uid, blogId, category, password);
        }
        NewsfeedRelationUtil.loadRelation(uid, new NewsfeedRelationUtil.OnRelationListener() {
            @Override
            public void onRelation(int relation) {
            }
        });
    }

    /**
     * Target of the BackTop annotation and of onClickMenuReturnTop.
     */
    @Override
    @ProguardKeep
    public void returnTop() {
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * Always hides the parent title bar, whatever is passed.
     */
    @Override
    public void showTitleBar(boolean show) {
        super.showTitleBar(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @ProguardKeep
    public void onClickMenuReturnTop() {
        returnTop();
    }

	public final void startPendingTask() {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				return null;
			}
		};
	}

    /**
     * The parameters shadow the fields of the same names. The response is ignored if the fragment
     * is no longer added or the result is not a JSON object; otherwise the title and body are set
     * on the UI thread.
     */
    protected final void loadBlogPage(final long uid, final long blogId,
            final String category, final String password) {
        INetResponse modelResponse = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue jsonValue) {
                if (!isAdded()) {
                    return;
                }
                dismissProgressBar();
                if (!(jsonValue instanceof JsonObject)) {
                    return;
                }
                final JsonObject jsonObject = (JsonObject) jsonValue;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // onDestroy may have nulled the WebView before this runnable runs, or it
                        // may never have been created.
                        if (webView == null) {
                            return;
                        }
                        title = jsonObject.getString("title");
                        content = jsonObject.getString("content");
                        titleView.setText(title);
                        // The body is wrapped in htmlHead and closing tags with a null base URL.
                        // Example: content "<p>Hi</p>" gives htmlHead +
                        // "</head><body><p>Hi</p></body></html>".
                        webView.loadDataWithBaseURL(null, htmlHead + "</head><body>" + content
                                + "</body></html>", "text/html", "utf-8", null);
                        isMenuReady = true;
                        hasLoadedPage = true;
                    }
                });
            }
        };
        // The progress bar is shown only after it has been created (initProgressBar runs in
        // createContentView); the response dismisses it.
        if (isInitProgressBar()) {
            showProgressBar();
        }
        ServiceProvider.getBlog3G(uid, blogId, password, 0, 0, modelResponse, false, true);
    }

    private boolean progressShown;

    /**
     * Prefers "headUrl" and falls back to "main_url". A non-object response sets the default head
     * directly.
     */
    protected final void loadHeadUrl(final AutoAttachRecyclingImageView headimg) {
        INetResponse response = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue jsonValue) {
                if (jsonValue instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) jsonValue;
                    String headUrl = jsonObject.getString("headUrl");
                    if (headUrl == null) {
                        headUrl = jsonObject.getString("main_url");
                    }
                    loadHeadImage(headimg, headUrl);
                } else {
                    headimg.setImageResource(R.drawable.common_default_head);
                }
            }
        };
        ServiceProvider.getHeadUrlbyUid(uid, 1, response);
    }

    private BroadcastReceiver findFriendReceiver;

    @Override
    public void clear() {
    }

    /**
     * Opens <head> and leaves it open; loadBlogPage adds "</head>" before the body. The viewport
     * fixes the scale at 1.0, and format-detection stops phone numbers from becoming links.
     */
    private static String htmlHead = "<html><head>"
            + "<meta http-equiv='Content-Type' content='text/html; charset=utf-8' />"
            + "<meta content='telephone=no' name='format-detection' />"
            + "<meta name='viewport' content='width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0' />";

    /**
     * The action findFriendReceiver listens for; any broadcast with it finishes the host activity.
     */
    private static String findFriendActionName = "action_find_friend";

    /**
     * Opens the recent-session picker on the root activity with the feed-talk bundle.
     */
    @ProguardKeep
    public void onClickMenuFeedShare() {
        Bundle bundle = buildFeedTalkBundle();
        TerminalIAcitvity.showFragment(VarComponent.getRootActivity(), RecentSessionContentFragment.class, bundle, null);
    }

    @ProguardKeep
    public void onClickMenuRefresh() {
        // Skipped while a load is already showing the progress bar.
        if (isProgressBarShow()) {
            return;
        }
        refresh();
    }

    /**
     * Reloads with the current uid, blogId, category and password.
     */
    @Override
    public final void refresh() {
        loadBlogPage(uid, blogId, category, password);
    }

    /** 弹窗MENU的“收藏” */
    @ProguardKeep
    public void onClickMenuFavorites() {
        // Example: visible 0 with an empty password becomes 99, which passes and calls
        // performMenuAction("收藏"). Still -100 returns silently. 1 (after edit) or 4 (with a
        // password) shows the "blog_favorites" toast instead.
        if (visible == -100) {
            return;
        }
        if (!isMenuReady) {
            Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.blog_onclickmenufavorites), false);
            return;
        }
        if (visible == 0) {
            visible = 99;
        }
        if (!"".equals(password) && null != password) {
            visible = 4;
        }
        if (visible != 99) {
            Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.blog_favorites), true);
            return;
        }
        performMenuAction(FAV_METHOD);
    }

    /**
     * 为标题栏的上边距属性动画提供 marginTop 属性
     */
    static class ViewHolder {
        /**
         * The view must have MarginLayoutParams; getMarginTop and setMarginTop cast to that type.
         */
        private final View view;

        ViewHolder(View view) {
            this.view = view;
        }

        public int getMarginTop() {
            return ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin;
        }

        public void setMarginTop(int marginTop) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.topMargin = marginTop;
            // The params are set back on the view so each animated margin value takes effect.
            view.setLayoutParams(layoutParams);
        }
    }

}

package com.meltavex.mobile.android.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.chat.ChatContentFragment;
import com.meltavex.mobile.android.dao.AccountDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.FriendsDAO;
import com.meltavex.mobile.android.dao.NewsFriendDAO;
import com.meltavex.mobile.android.dao.NewsfeedDAO;
import com.meltavex.mobile.android.dao.PageDAO;
import com.meltavex.mobile.android.dao.ProfileHeadDAO;
import com.meltavex.mobile.android.dao.ProfilePageDAO;
import com.meltavex.mobile.android.dao.PullUpdateTimeDAO;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.news.NewsFriendItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedAdapter;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedEventWrapper;
import com.meltavex.mobile.android.newsfeed.NewsfeedFactory;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTitlePool;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.Login;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$Mode;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$ModeBuilder;
import com.meltavex.mobile.android.ui.base.BaseSecondFragment;
import com.meltavex.mobile.android.ui.base.CommonResizeActivity;
import com.meltavex.mobile.android.ui.base.RenrenBaseListView;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.emotion.EmotionTools;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * BackTop refers to returnTopScroll by its name as a string, so renaming that method means
 * changing this annotation as well; the compiler does not check that the two agree.
 */
@BackTop(method = "returnTopScroll")
public class ProfileContentFragment extends BaseSecondFragment implements ScrollOverListView.OnPullDownListener {

	private static int				TYPE_A					= 1;
	private static int				TYPE_B					= 1;
	private static int				TYPE_C					= 2;
	private static int				TYPE_D					= 1;
	private static int				TYPE_E					= 2;
	private static int				TYPE_F					= 1;
	private static int				TYPE_G					= 2;
	/**
	 * The KEY_ strings are the tab keys that tabKey takes and that every per-tab lookup compares
	 * against with equals; KEY_USERHEAD and KEY_PAGEHEAD instead name the cached head records
	 * passed to getProfileHead. A tabKey holding any other string matches no branch and falls to
	 * each lookup's default.
	 */
	private static String			KEY_STATUS				= "profile_status";
	private static String			KEY_SHARE				= "profile_share";
	private static String			KEY_COLLECTION			= "profile_collection";
	private static String			KEY_PAGEINFO			= "profile_pageinfo";
	private static String			KEY_PERSONINFO			= "profile_personinfo";
	private static String			KEY_USERHEAD			= "profile_userhead";
	private static String			KEY_PAGEHEAD			= "profile_pagehead";
	/**
	 * PAGE_SIZE is the page length in most list requests; the visitor requests pass the literal
	 * 20L instead, which has the same value, so changing this constant does not change them.
	 */
	private static int				PAGE_SIZE				= 20;
	private static int				ITEM_A					= 8;
	private static int				ITEM_B					= 6;
	private static int				ITEM_C					= 10;
	private static int				ITEM_D					= 20;
	private static int				ITEM_E					= 22;
	private static int				ITEM_F					= 136;
	private static int				ITEM_G					= 21;
	private static int				ITEM_H					= 23;
	private static int				ITEM_I;
	/**
	 * Of the TAB_ and INIT_TAB_ values, onCreate(Bundle) compares initTab only with TAB_1,
	 * INIT_TAB_4 and INIT_TAB_5, which pick the visitor, album and gossip tabs.
	 */
	private static int				TAB_1					= 1;
	private static int				TAB_2					= 2;
	private static int				TAB_3					= 3;
	private static int				TAB_4					= 4;
	private static int				TAB_5					= 5;
	private static int				TAB_6					= 6;
	private static int				TAB_7					= 7;
	private static int				TAB_8					= 8;
	private static String			KEY_VISITOR				= "profile_visitor";
	private static String			KEY_MINIFEED			= "profile_minifeed";
	private static String			KEY_GOSSIP				= "profile_gossip";
	private static String			KEY_ALBUM				= "profile_album";
	private static String			KEY_BLOG				= "profile_blog";
	private static int				SIZE_A					= 150;
	private static int				SIZE_B					= 50;
	private static int				FLAG_1					= 1;
	private static int				FLAG_2					= 2;
	private static int				FLAG_4					= 4;
	private static int				FLAG_8					= 8;
	private static int				FLAG_16					= 16;
	private static int				FLAG_32					= 32;
	private static int				FLAG_64					= 64;
	private static int				FLAG_128				= 128;
	private static int				FLAG_256				= 256;
	private static int				FLAG_512				= 512;
	private static int				FLAG_1024				= 1024;
	private static int				FLAG_2048				= 2048;
	private static int				FLAG_4096				= 4096;
	private static int				FLAG_16384				= 16384;
	/**
	 * FLAG_ALL is the mask that loadHead and loadUserHead pass to ServiceProvider.getHeadUrl;
	 * requestHeadAndList writes the same number as a literal, so the two must be kept equal by
	 * hand.
	 */
	private static int				FLAG_ALL				= 21759;
	private static long				DEFAULT_ID				= 1L;
	private static int				INIT_TAB_4				= 4;
	private static int				INIT_TAB_5				= 5;

	/**
	 * Shared by all instances; set by openWithFlag and cleared in onDestroy().
	 */
	static boolean					fromOpenProfile			= false;

	/**
	 * listTag is set together with the title whenever onCreate(Bundle) picks a tab, to a name such
	 * as "visitor_list", and cleared to "" when a head response forces the info tab.
	 */
	protected String				listTag;
	/**
	 * seenIds points at the id set of the current tab and is reassigned together with
	 * currentEvents in onCreate(Bundle) and setTabKey; handleFeedPage adds each accepted id so
	 * later pages skip it.
	 */
	Set								seenIds;
	protected NewsfeedAdapter		adapter;
	protected TextView				headerTitle;
	protected String				title;
	protected LinearLayout			headerView;
	private JsonArray				pageData;
	private ProfilePageDAO			pageDao;
	/**
	 * activity is assigned in onCreate(Bundle) from getActivity() and is then used to register
	 * receivers, build dialogs and read resources, so it must be set before onCreateView() runs.
	 */
	BaseActivity					activity;
	/**
	 * tabKey holds one of the KEY_ strings, or stays null when onCreate(Bundle) meets an initTab
	 * other than 1, 4, 5 or -1 until setTabKey assigns it; setTime, getTabTime, getPullUpdateTime
	 * and isTabRequest call tabKey.equals and throw on null.
	 */
	String							tabKey;
	String							titleVisitor;
	String							titleFeed;
	String							titleInfo;
	String							titleGossip;
	String							titleAlbum;
	String							titleBlog;
	String							titleShare;
	String							titleCollection;
	String							titleStatus;
	String							titleDefault;
	/**
	 * shareFriendCount copies model.t in updateHeader and bindInfoViews, and only for relation 2
	 * or 3, so on one's own profile it keeps whatever value it last had.
	 */
	long							shareFriendCount;
	private FrameLayout				listContainer;

	private BroadcastReceiver		initReceiver;
	private BroadcastReceiver		visitorReceiver;
	private BroadcastReceiver		albumReceiver;
	private BroadcastReceiver		blogReceiver;
	private BroadcastReceiver		gossipReceiver;
	private BroadcastReceiver		feedReceiver;
	private BroadcastReceiver		shareReceiver;
	private BroadcastReceiver		collectionReceiver;
	private BroadcastReceiver		statusReceiver;
	private BroadcastReceiver		feedUpdateReceiver;

	private TextView				headerLabelA;
	private FrameLayout				headerButtonA;
	private ListViewScrollListener	scrollListener;
	View							profileHeader;
	private View					unusedView;
	RenrenBaseListView				listView;
	/**
	 * headRequested is set by onRefresh and cleared by onEnterAnimationEnd, setTabKey and onMore;
	 * while it is true the head loaders skip the cached head and go to the network.
	 */
	boolean							headRequested;
	boolean							spareFlag;
	boolean							reserveFlag;

	private LinearLayout			userInfoLayout;
	LinearLayout					contentLayoutA;
	View							detailView;
	private View					spareView;
	private ScrollView				pageScrollRoot;
	LinearLayout					watchLayout;
	Button							watchButton;
	private TextView				fansText;
	private LinearLayout			introLayout;
	private View					baseInfoRow;
	private TextView				baseInfoText;
	private View					detailRow;
	private TextView				detailLabel;
	private View					detailRow2;
	private TextView				detailText;
	private TextView				idText;
	private View					idRow;
	private FrameLayout				headerButtonB;
	private TextView				headerLabelB;
	private ImageView				avatarB;
	private TextView				nameB;
	private ImageView				vipIconB;
	private TextView				vipTextB;
	private ImageView				verifyIconB;
	private TextView				statusTextB;
	private LinearLayout			extraLayout;
	private ScrollView				scrollRoot;
	private LinearLayout			inviteLayout;
	Button							inviteButton;
	private LinearLayout			shareCountLayout;
	private TextView				shareCountText;
	private View					shareCountDivider;
	private LinearLayout			friendsLayout;
	private TextView				friendsText;
	private LinearLayout			basicInfoLayout;
	private TextView				genderText;
	private TextView				genderDivider;
	private TextView				birthText;
	private TextView				birthDivider;
	private TextView				hometownText;
	private TextView				hometownDivider;
	private TextView				networkText;
	private TextView				idInfoText;
	private TextView				idInfoDivider;
	private FrameLayout				headerButtonC;
	private TextView				headerLabelC;
	private ImageView				avatarC;
	private TextView				nameC;
	private ImageView				vipIconC;
	private TextView				vipTextC;
	private ImageView				verifyIconC;
	private TextView				statusTextC;
	View							popupView;
	LinearLayout					contentLayoutB;
	private Bundle					arguments;
	private LayoutInflater			inflater;
	private int						initTab;

	/**
	 * currentMode is one of the four modes built in onCreateView(); getMode returns it, and
	 * setTabKey chooses which one is current and writes the current title into it before handing
	 * it to setFlipperHeadMode.
	 */
	private BaseFlipperHead$Mode	currentMode;
	private BaseFlipperHead$Mode	albumMode;
	private BaseFlipperHead$Mode	statusMode;
	private BaseFlipperHead$Mode	blogMode;
	private BaseFlipperHead$Mode	defaultMode;

	/**
	 * One time per tab, written by setTime for the tab in tabKey and read back by getTabTime; the
	 * person and page info tabs share timeInfo.
	 */
	private long					timeVisitor;
	private long					timeAlbum;
	private long					timeBlog;
	private long					timeGossip;
	private long					timeMinifeed;
	private long					timeShare;
	private long					timeCollection;
	private long					timeStatus;
	private long					timeInfo;
	/**
	 * pullUpdateDao is looked up again on each getPullUpdateTime call, although the queries there
	 * go through the static queryPullTime.
	 */
	PullUpdateTimeDAO				pullUpdateDao;
	AlertDialog						alertDialog;
	Dialog							loadingDialog;
	View							loadingView;
	Handler							handler;

	private ImageView				collectionIcon;
	private ImageView				collectionDot;
	private TextView				statusText;
	private ImageView				statusIcon;
	private ImageView				statusDot;
	private TextView				infoText;
	private ImageView				infoIcon;
	private ImageView				infoDot;
	/**
	 * popupOffset is read from a dimension each time showPopupMenu runs, and it sets both where
	 * the popup starts and how much height it gives up.
	 */
	int								popupOffset;
	private float					unusedScale;
	PopupWindow						popupWindow;
	ListView						dropdownList;
	PopupWindow						dropdownWindow;
	/**
	 * dropdownWidth is a dimension rounded to whole pixels; it is fixed into the dropdown window
	 * when initDropdown first builds that window.
	 */
	int								dropdownWidth;
	private TextView				visitorText;
	private ImageView				visitorIcon;
	private ImageView				visitorDot;
	private TextView				albumText;
	private ImageView				albumIcon;
	private ImageView				albumDot;
	private TextView				blogText;
	private ImageView				blogIcon;
	private ImageView				blogDot;
	private TextView				gossipText;
	private ImageView				gossipIcon;
	private ImageView				gossipDot;
	private TextView				minifeedText;
	private ImageView				minifeedIcon;
	private ImageView				minifeedDot;
	private TextView				shareText;
	private ImageView				shareIcon;
	private ImageView				shareDot;
	private TextView				collectionText;

	/**
	 * model holds everything the headers show; onCreate(Bundle) fills model.a, model.b and model.c
	 * from the arguments or from the logged-in account, and the head binders refill the rest after
	 * clearHeadFields.
	 */
	ProfileModel					model					= new ProfileModel();
	/**
	 * currentEvents is the list the adapter shows and is the same object as the current tab's
	 * list, so appending to it also fills that tab's stored items, and switching back to a tab
	 * shows what it held before.
	 */
	List							currentEvents			= new ArrayList();
	List							visitorItems			= new ArrayList();
	List							minifeedItems			= new ArrayList();
	List							gossipItems				= new ArrayList();
	List							albumItems				= new ArrayList();
	List							blogItems				= new ArrayList();
	List							statusItems				= new ArrayList();
	List							shareItems				= new ArrayList();
	List							collectionItems			= new ArrayList();
	/**
	 * The id sets mirror the lists, one per tab; handleFeedPage keys the visitor set on getId()
	 * and all the others on getSourceId().
	 */
	private Set						visitorIds				= new HashSet();
	private Set						minifeedIds				= new HashSet();
	private Set						gossipIds				= new HashSet();
	private Set						albumIds				= new HashSet();
	private Set						blogIds					= new HashSet();
	private Set						statusIds				= new HashSet();
	private Set						shareIds				= new HashSet();
	private Set						collectionIds			= new HashSet();
	/**
	 * feedItems gains each parsed item, but only while pullRefresh and countMode are both false.
	 */
	protected ArrayList				feedItems				= new ArrayList();
	/**
	 * pullRefresh is true only after onMore, the load-more path, and is cleared by onRefresh,
	 * onEnterAnimationEnd and setTabKey.
	 */
	boolean							pullRefresh				= false;
	/**
	 * headPending makes setTabKey reload the head; binding a head taken from the cache clears it.
	 */
	boolean							headPending				= false;
	/**
	 * countMode changes how handleFeedPage reads items: each item's "count" overwrites totalCount
	 * so the last one wins, blog items take user_id and user_name from the item rather than the
	 * response object, and nothing goes into feedItems.
	 */
	boolean							countMode				= false;
	/**
	 * headFromCache is true only while a cached head JSON is being bound; then info entries are
	 * joined as bare keys and a birth year gets no suffix. bindProfileJson clears it at the end.
	 */
	private boolean					headFromCache			= false;
	boolean							loadedFlag				= false;
	boolean							flagM					= false;
	/**
	 * firstVisit lets a head response switch to the info tab once, the first time a page is not
	 * followed or a user is not a friend; heads that arrive later leave the chosen tab alone.
	 */
	private boolean					firstVisit				= true;
	/**
	 * Page indexes start at 1 for each tab; setPageIndex writes the one for tabKey, and onRefresh
	 * resets it to 1.
	 */
	private int						pageVisitor				= 1;
	private int						pageAlbum				= 1;
	private int						pageBlog				= 1;
	private int						pageGossip				= 1;
	private int						pageMinifeed			= 1;
	private int						pageShare				= 1;
	private int						pageCollection			= 1;
	private int						pageStatus				= 1;
	protected int					totalCount				= 0;
	private BroadcastReceiver		voiceReceiver			= null;
	/**
	 * dataLoaded becomes true once a head JSON has been bound into model.
	 */
	boolean							dataLoaded				= false;
	/** Set while the head and list requests run; the menu stays shut meanwhile. */
	boolean							isLoading				= false;
	/** Whether the last head or list request failed. */
	boolean							loadFailed				= false;
	/** Set while the blog tab is shown. */
	boolean							isBlogPage				= false;
	/**
	 * The response callbacks are built once with the fragment: listCallback receives every list
	 * request from requestHeadAndList and requestListPage, and the two head callbacks receive the
	 * user and page head responses.
	 */
	private INetResponse			listCallback			= new ProfileContentFragment$3(this);
	private INetResponse			userHeadCallback		= new ProfileContentFragment$8(this);
	private INetResponse			pageHeadCallback		= new ProfileContentFragment$10(this);
	/**
	 * The title bar listeners are shared by the modes built in onCreateView(); onTitleClick and
	 * onRightClick go into all four, and each of the other three goes into one mode only.
	 */
	private View.OnClickListener	onTitleClick			= new ProfileContentFragment$32(this);
	private View.OnClickListener	onRightClick			= new ProfileContentFragment$33(this);
	private View.OnClickListener	onAlbumClick			= new ProfileContentFragment$34(this);
	private View.OnClickListener	onStatusClick			= new ProfileContentFragment$35(this);
	private View.OnClickListener	onBlogClick				= new ProfileContentFragment$36(this);
	/**
	 * metrics is refilled from the default display on each showPopupMenu call.
	 */
	DisplayMetrics					metrics					= new DisplayMetrics();

	/**
	 * Tests bit 0; bindUserJson applies it to vip_stat, so 1 and 3 pass and 2 does not.
	 */
	private static boolean isOddFlag(int a) {
		return (a & 1) == 1;
	}

	/**
	 * Tests bit 1, so 2 and 3 pass; bindUserJson asks only when bit 0 is clear, so there a value
	 * such as 2 or 6 is what reaches a true result.
	 */
	private static boolean hasFlagTwo(int a) {
		return (a & 2) == 2;
	}

	private static void emptyHook() {
	}

	/**
	 * 未登录的情况下跳转到登录界面
	 */
	private boolean ensureLoggedIn() {
		// Being logged in means either a nonzero Variables.user_id or user data that
		// Methods.loadUserData can load. Otherwise the Login screen starts with the hosting
		// activity's extras, showDesktopAfterLogin false and "from" set to this class name, and
		// false comes back without anything being finished.
		boolean loggedIn = false;
		if (Variables.user_id == 0L && !Methods.loadUserData(activity)) {
			Intent intent = new Intent(getActivity(), Login.class);
			if (getActivity().getIntent() != null) {
				intent.putExtras(getActivity().getIntent());
			}
			intent.putExtra("showDesktopAfterLogin", false);
			intent.putExtra("from", getClass().getName());
			startActivity(intent);
		} else {
			loggedIn = true;
		}
		return loggedIn;
	}

	/**
	 * Builds the list header the way onCreateView() does: the header button gets a listener from
	 * createHeaderClick, its label stays only on one's own profile, and headerTitle is forced
	 * visible.
	 */
	private void initHeaderView() {
		headerView = (LinearLayout) inflater.inflate(2130903101, null);
		headerButtonA = (FrameLayout) headerView.findViewById(2131427597);
		headerLabelA = (TextView) headerView.findViewById(2131427598);
		if (!isSelf()) {
			headerLabelA.setVisibility(View.GONE);
		}
		headerButtonA.setOnClickListener(createHeaderClick());
		headerTitle = (TextView) headerView.findViewById(2131427604);
		headerTitle.setVisibility(View.VISIBLE);
	}

	/**
	 * Fills two more trees the way onCreateView() does. Both trees reuse the same view ids, so the
	 * B fields come from profileHeader and the C fields from detailView even where the lookups
	 * match; the watch button gets the page text for a page and its click listener only on someone
	 * else's profile.
	 */
	private void initProfileHeaders() {
		profileHeader = inflater.inflate(2130903103, null);
		profileHeader.findViewById(2131427623);
		profileHeader.findViewById(2131427624);
		inviteLayout = (LinearLayout) profileHeader.findViewById(2131427626);
		inviteButton = (Button) profileHeader.findViewById(2131427627);
		shareCountLayout = (LinearLayout) profileHeader.findViewById(2131427628);
		shareCountText = (TextView) profileHeader.findViewById(2131427629);
		shareCountDivider = profileHeader.findViewById(2131427630);
		friendsLayout = (LinearLayout) profileHeader.findViewById(2131427631);
		friendsText = (TextView) profileHeader.findViewById(2131427632);
		basicInfoLayout = (LinearLayout) profileHeader.findViewById(2131427634);
		genderText = (TextView) profileHeader.findViewById(2131427638);
		genderDivider = (TextView) profileHeader.findViewById(2131427639);
		birthText = (TextView) profileHeader.findViewById(2131427640);
		birthDivider = (TextView) profileHeader.findViewById(2131427641);
		hometownText = (TextView) profileHeader.findViewById(2131427642);
		hometownDivider = (TextView) profileHeader.findViewById(2131427643);
		networkText = (TextView) profileHeader.findViewById(2131427644);
		idInfoText = (TextView) profileHeader.findViewById(2131427636);
		idInfoDivider = (TextView) profileHeader.findViewById(2131427637);
		headerButtonB = (FrameLayout) profileHeader.findViewById(2131427597);
		headerButtonB.setOnClickListener(createHeaderClick());
		headerLabelB = (TextView) profileHeader.findViewById(2131427598);
		if (!isSelf()) {
			headerLabelB.setVisibility(View.GONE);
		}
		avatarB = (ImageView) profileHeader.findViewById(2131427379);
		nameB = (TextView) profileHeader.findViewById(2131427599);
		vipIconB = (ImageView) profileHeader.findViewById(2131427600);
		vipTextB = (TextView) profileHeader.findViewById(2131427601);
		verifyIconB = (ImageView) profileHeader.findViewById(2131427602);
		statusTextB = (TextView) profileHeader.findViewById(2131427603);
		userInfoLayout = (LinearLayout) profileHeader.findViewById(2131427625);
		contentLayoutA = (LinearLayout) profileHeader.findViewById(2131427622);
		detailView = inflater.inflate(2130903102, null);
		detailView.findViewById(2131427606);
		detailView.findViewById(2131427605);
		watchLayout = (LinearLayout) detailView.findViewById(2131427608);
		watchButton = (Button) detailView.findViewById(2131427609);
		if (Methods.isPage(model.b)) {
			watchButton.setText(activity.getResources().getString(2131101365));
		}
		if (model.b != Variables.user_id) {
			watchButton.setOnClickListener(new ProfileContentFragment$1(this));
		}
		fansText = (TextView) detailView.findViewById(2131427611);
		introLayout = (LinearLayout) detailView.findViewById(2131427612);
		baseInfoRow = detailView.findViewById(2131427614);
		baseInfoText = (TextView) detailView.findViewById(2131427617);
		detailRow = detailView.findViewById(2131427618);
		detailLabel = (TextView) detailView.findViewById(2131427619);
		detailRow2 = detailView.findViewById(2131427620);
		detailText = (TextView) detailView.findViewById(2131427621);
		idText = (TextView) detailView.findViewById(2131427615);
		idRow = detailView.findViewById(2131427616);
		headerButtonC = (FrameLayout) detailView.findViewById(2131427597);
		headerButtonC.setOnClickListener(createHeaderClick());
		headerLabelC = (TextView) detailView.findViewById(2131427598);
		if (!isSelf()) {
			headerLabelC.setVisibility(View.GONE);
		}
		avatarC = (ImageView) detailView.findViewById(2131427379);
		nameC = (TextView) detailView.findViewById(2131427599);
		vipIconC = (ImageView) detailView.findViewById(2131427600);
		vipTextC = (TextView) detailView.findViewById(2131427601);
		verifyIconC = (ImageView) detailView.findViewById(2131427602);
		statusTextC = (TextView) detailView.findViewById(2131427603);
		extraLayout = (LinearLayout) detailView.findViewById(2131427607);
		contentLayoutB = (LinearLayout) detailView.findViewById(2131427622);
	}

	/**
	 * createListView calls this once the list has its header and adapter.
	 */
	final void refreshErrorView() {
		ErrorMessageUtils.init(activity, headerView);
	}

	/**
	 * 标题点击之后(ProfileContentFragment$32): 重新请求该用户的头部信息和当前列表。
	 * 第二个参数是另一版本的请求回调, 这里总是 null, 用本页自己的回调; uid 不是当前页的用户时不请求。
	 */
	static void requestHeadAndListForUid(ProfileContentFragment fragment, Object callback, long uid) {
		// Nothing happens unless uid equals model.b: a request for uid 42 while uid 7 is shown is
		// dropped, so a refresh never reaches a different profile.
		if (fragment.model != null && fragment.model.b == uid) {
			fragment.requestHeadAndList();
		}
	}

	/**
	 * 同时请求头部信息和当前列表
	 */
	private void requestHeadAndList() {
		long uid = model.b;
		boolean isPage = Methods.isPage(uid);
		// Slot 0 always carries the head request and slot 1 the current tab's list request. Both
		// go out in one ServiceProvider.batchRun batch with the final flag true. requestListPage sends
		// the same list calls one at a time with false.
		INetRequest[] requests = new INetRequest[2];
		// The list half uses currentPageIndex(), so after onRefresh has set the index to 1 the
		// first page is asked for; share and collection issue the same call and differ only in the
		// 0 or 1 second argument.
		if (KEY_VISITOR.equals(tabKey)) {
			requests[1] = ServiceProvider.getVisitors(uid, currentPageIndex(), 20L, listCallback, true);
		} else if (KEY_ALBUM.equals(tabKey)) {
			requests[1] = ServiceProvider.getAlbums(-1L, uid, currentPageIndex(), PAGE_SIZE, listCallback, true);
		} else if (KEY_BLOG.equals(tabKey)) {
			requests[1] = ServiceProvider.getVisitors(uid, currentPageIndex(), PAGE_SIZE, listCallback, true);
		} else if (KEY_GOSSIP.equals(tabKey)) {
			requests[1] = ServiceProvider.getGossips(uid, currentPageIndex(), PAGE_SIZE, listCallback, true);
		} else if (KEY_MINIFEED.equals(tabKey)) {
			requests[1] = ServiceProvider.getFeed(
					"102,103,104,107,110,501,502,504,601,701,709,1101,1104,2002,2003,2004,2005,2006,2008,2009,2012,2013,2015",
					currentPageIndex(), PAGE_SIZE, uid, false, listCallback, true);
		} else if (KEY_SHARE.equals(tabKey)) {
			requests[1] = ServiceProvider.getAlbums(uid, 0, currentPageIndex(), PAGE_SIZE, listCallback, true);
		} else if (KEY_COLLECTION.equals(tabKey)) {
			requests[1] = ServiceProvider.getAlbums(uid, 1, currentPageIndex(), PAGE_SIZE, listCallback, true);
		} else if (KEY_STATUS.equals(tabKey)) {
			requests[1] = ServiceProvider.getStatuses(uid, currentPageIndex(), PAGE_SIZE, listCallback, true);
		} else if (KEY_PERSONINFO.equals(tabKey)) {
			// For the info tabs the array shrinks to one slot and the inner test repeats the
			// branch's own condition, so the method always returns here: it hides the footer,
			// stamps the info time with the current time, sends no head request and leaves the
			// loading flag as it was.
			requests = new INetRequest[1];
			if (KEY_PERSONINFO.equals(tabKey) || KEY_PAGEINFO.equals(tabKey)) {
				listView.setHideFooter();
				setTime(new Date().getTime());
				return;
			}
		} else if (KEY_PAGEINFO.equals(tabKey)) {
			requests = new INetRequest[1];
			if (KEY_PERSONINFO.equals(tabKey) || KEY_PAGEINFO.equals(tabKey)) {
				if (listView != null) {
					listView.setHideFooter();
				}
				setTime(new Date().getTime());
				return;
			}
		}
		// Methods.isPage(uid) picks the head request. True uses ServiceProvider.getInfo with
		// pageHeadCallback. False uses the user head request with the literal mask 21759, the same
		// value as FLAG_ALL that loadHead passes, so a change to one must be made to the other.
		if (isPage) {
			requests[0] = ServiceProvider.getInfo(uid, pageHeadCallback, true);
		} else {
			requests[0] = ServiceProvider.getHeadUrl(uid, 21759, userHeadCallback, true);
		}
		// The loading flag goes up just before the batch starts; nothing in this method lowers it
		// again.
		setLoading(true);
		ServiceProvider.batchRun(requests);
	}

	final void setLoading(boolean loading) {
		isLoading = loading;
	}

	/**
	 * Appends to the given list and returns that same list. A null list, or null resources, returns
	 * a new empty list instead, and the given list is left untouched. When Methods.isPage(model.b)
	 * is false there are five entries if model.r is set, otherwise four. When it is true there are
	 * four, and the first depends on model.x.
	 */
	private ArrayList addInfoItems(ArrayList list) {
		ArrayList ret = list;
		if (list == null) {
			ret = new ArrayList();
		} else {
			Resources res = Variables.context.getResources();
			if (res == null) {
				ret = new ArrayList();
			} else {
				// Rows are added in the order the dropdown shows them, and initDropdown passes the
				// resulting array to the row click listener, so inserting a row here shifts the
				// position of every later one.
				if (!Methods.isPage(model.b)) {
					if (model.r) {
						list.add(res.getString(2131101362));
						list.add(res.getString(model.y ? 2131101363 : 2131101364));
						list.add(res.getString(2131099819));
						list.add(res.getString(2131100125));
						list.add(res.getString(2131100124));
					} else {
						list.add(res.getString(2131100299));
						list.add(res.getString(2131099819));
						list.add(res.getString(2131100125));
						list.add(res.getString(2131100124));
					}
				} else {
					list.add(res.getString(model.x ? 2131101366 : 2131101365));
					list.add(res.getString(2131100047));
					list.add(res.getString(2131100125));
					list.add(res.getString(2131100124));
				}
			}
		}
		return ret;
	}

	void setTime(long offset) {
		// Plain ifs are used rather than else-if; the keys differ, so at most one field changes
		// and an unknown key changes nothing. tabKey must not be null, since equals is called on
		// it.
		if (tabKey.equals(KEY_VISITOR)) {
			timeVisitor = offset;
		}
		if (tabKey.equals(KEY_ALBUM)) {
			timeAlbum = offset;
		}
		if (tabKey.equals(KEY_BLOG)) {
			timeBlog = offset;
		}
		if (tabKey.equals(KEY_GOSSIP)) {
			timeGossip = offset;
		}
		if (tabKey.equals(KEY_MINIFEED)) {
			timeMinifeed = offset;
		}
		if (tabKey.equals(KEY_SHARE)) {
			timeShare = offset;
		}
		if (tabKey.equals(KEY_COLLECTION)) {
			timeCollection = offset;
		}
		if (tabKey.equals(KEY_STATUS)) {
			timeStatus = offset;
		}
		if (tabKey.equals(KEY_PERSONINFO) || tabKey.equals(KEY_PAGEINFO)) {
			timeInfo = offset;
		}
	}

	public static void open(BaseActivity context, long userId, String name) {
		// -1 is the initTab value onCreate(Bundle) reads as no preference, leading to the default
		// tab rule.
		open(context, userId, name, -1);
	}

	public static void open(BaseActivity context, long userId, String name,
			int initTab) {
		// Only negative ids are rejected; 0 passes. A context that is neither a DesktopActivity
		// nor a TerminalIAcitvity opens nothing and throws nothing.
		if (context == null) {
			throw new NullPointerException("Context must not be null!");
		}
		if (userId < 0L) {
			throw new IllegalArgumentException("Invalid user or page id");
		}
		if (name == null) {
			throw new NullPointerException(
					"Profile name must not be null!");
		}
		// These three keys are what onCreate(Bundle) reads back as uid, name and initTab.
		Bundle data = new Bundle();
		data.putLong("uid", userId);
		data.putString("name", name);
		// Stored as a long; onCreate(Bundle) reads it with getLong("initTab", -1L).
		data.putLong("initTab", initTab);
		if (context instanceof DesktopActivity) {
			((DesktopActivity) context).openFragment(ProfileContentFragment.class, data, null);
		} else if (context instanceof TerminalIAcitvity) {
			((TerminalIAcitvity) context).showFragment(ProfileContentFragment.class,
					data, null);
		}
	}

	/** 从任意Context打开：在新的界面容器里显示个人主页 */
	public static void show(android.content.Context context, long userId, String name) {
		// Unlike open, nothing is checked here and no initTab key is stored, so onCreate(Bundle)
		// reads its -1 default and uses the default tab rule.
		Bundle data = new Bundle();
		data.putLong("uid", userId);
		data.putString("name", name);
		TerminalIAcitvity.startFragment(context, ProfileContentFragment.class, data, true, false, -1);
	}

	/**
	 * Opens the profile as open(...) does with initTab -1, after first raising the shared
	 * fromOpenProfile flag.
	 */
	public static void openWithFlag(BaseActivity context, long userId,
			String name, boolean hasGossip) {
		// fromOpenProfile is static, so every instance sees it until onDestroy() resets it.
		fromOpenProfile = true;
		open(context, userId, name, -1);
	}

	/**
	 * 切换弹出菜单中选中的选项卡
	 */
	private void switchTab(String key, String key2) {
		// key is the tab being left and key2 the tab being entered: the old row returns to the
		// plain color and icon with its dot hidden, and the new row gets the highlight color, the
		// other icon and a visible dot. Both info keys share one row, a null key matches nothing,
		// and nothing changes while the fragment is not added.
		if (isAdded()) {
			if (KEY_VISITOR.equals(key)) {
				visitorText.setTextColor(getResources().getColor(2131361794));
				visitorIcon.setImageResource(2130838027);
				visitorDot.setVisibility(View.GONE);
			} else if (KEY_ALBUM.equals(key)) {
				albumText.setTextColor(getResources().getColor(2131361794));
				albumIcon.setImageResource(2130838011);
				albumDot.setVisibility(View.GONE);
			} else if (KEY_BLOG.equals(key)) {
				blogText.setTextColor(getResources().getColor(2131361794));
				blogIcon.setImageResource(2130838013);
				blogDot.setVisibility(View.GONE);
			} else if (KEY_GOSSIP.equals(key)) {
				gossipText.setTextColor(getResources().getColor(2131361794));
				gossipIcon.setImageResource(2130838017);
				gossipDot.setVisibility(View.GONE);
			} else if (KEY_MINIFEED.equals(key)) {
				minifeedText.setTextColor(getResources().getColor(2131361794));
				minifeedIcon.setImageResource(2130838021);
				minifeedDot.setVisibility(View.GONE);
			} else if (KEY_SHARE.equals(key)) {
				shareText.setTextColor(getResources().getColor(2131361794));
				shareIcon.setImageResource(2130838023);
				shareDot.setVisibility(View.GONE);
			} else if (KEY_COLLECTION.equals(key)) {
				collectionText.setTextColor(getResources().getColor(2131361794));
				collectionIcon.setImageResource(2130838015);
				collectionDot.setVisibility(View.GONE);
			} else if (KEY_STATUS.equals(key)) {
				statusText.setTextColor(getResources().getColor(2131361794));
				statusIcon.setImageResource(2130838025);
				statusDot.setVisibility(View.GONE);
			} else if (KEY_PAGEINFO.equals(key) || KEY_PERSONINFO.equals(key)) {
				infoText.setTextColor(getResources().getColor(2131361794));
				infoIcon.setImageResource(2130838019);
				infoDot.setVisibility(View.GONE);
			}
			if (KEY_VISITOR.equals(key2)) {
				visitorText.setTextColor(getResources().getColor(2131361843));
				visitorIcon.setImageResource(2130838028);
				visitorDot.setVisibility(View.VISIBLE);
			} else if (KEY_ALBUM.equals(key2)) {
				albumText.setTextColor(getResources().getColor(2131361843));
				albumIcon.setImageResource(2130838012);
				albumDot.setVisibility(View.VISIBLE);
			} else if (KEY_BLOG.equals(key2)) {
				blogText.setTextColor(getResources().getColor(2131361843));
				blogIcon.setImageResource(2130838014);
				blogDot.setVisibility(View.VISIBLE);
			} else if (KEY_GOSSIP.equals(key2)) {
				gossipText.setTextColor(getResources().getColor(2131361843));
				gossipIcon.setImageResource(2130838018);
				gossipDot.setVisibility(View.VISIBLE);
			} else if (KEY_MINIFEED.equals(key2)) {
				minifeedText.setTextColor(getResources().getColor(2131361843));
				minifeedIcon.setImageResource(2130838022);
				minifeedDot.setVisibility(View.VISIBLE);
			} else if (KEY_SHARE.equals(key2)) {
				shareText.setTextColor(getResources().getColor(2131361843));
				shareIcon.setImageResource(2130838024);
				shareDot.setVisibility(View.VISIBLE);
			} else if (KEY_COLLECTION.equals(key2)) {
				collectionText.setTextColor(getResources().getColor(2131361843));
				collectionIcon.setImageResource(2130838016);
				collectionDot.setVisibility(View.VISIBLE);
			} else if (KEY_STATUS.equals(key2)) {
				statusText.setTextColor(getResources().getColor(2131361843));
				statusIcon.setImageResource(2130838026);
				statusDot.setVisibility(View.VISIBLE);
			} else if (KEY_PAGEINFO.equals(key2) || KEY_PERSONINFO.equals(key2)) {
				infoText.setTextColor(getResources().getColor(2131361843));
				infoIcon.setImageResource(2130838020);
				infoDot.setVisibility(View.VISIBLE);
			}
		}
	}

	void showToast(String msg, boolean lengthLong) {
		// Shows the message against activity with Toast.LENGTH_LONG when lengthLong is true and
		// Toast.LENGTH_SHORT otherwise.
		if (lengthLong) {
			Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * An event matches when its id and type equal the item's. An
	 * empty list matches nothing.
	 */
	private boolean hasEvent(NewsfeedItem item) {
		// The scan stops at the first match, so a list of n events costs at most n comparisons.
		if (currentEvents.size() != 0) {
			Iterator i = currentEvents.iterator();
			while (i.hasNext()) {
				NewsfeedEvent curr = (NewsfeedEvent) i.next();
				if (curr.getId() == item.getId()
						&& curr.getType() == item.getType()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 判断请求是否属于当前选项卡
	 */
	boolean isTabRequest(INetRequest request) {
		// && binds tighter than ||, so each trailing "type" test belongs only to its own clause. A
		// share.gets request counts for the share tab only when its "type" parameter is 0, and for
		// the collection tab only when it is 1. Every other tab matches on the "method" parameter
		// or on the full URL built from ServiceProvider.apiServer plus the path. A clause added without
		// its own parentheses would pick up the neighbouring type test.
		return (tabKey.equals(KEY_VISITOR) && ("user.getVisitors".equals(request
				.getData().getString("method")) || (ServiceProvider.apiServer
				+ "/user/getVisitors").equals(request.getUrl())))
				|| (tabKey.equals(KEY_ALBUM) && ("photos.getAlbums".equals(request
						.getData().getString("method")) || (ServiceProvider.apiServer
								+ "/photos/getAlbums").equals(request.getUrl())))
				|| (tabKey.equals(KEY_BLOG) && ("blog.gets".equals(request
						.getData().getString("method")) || (ServiceProvider.apiServer
								+ "/blog/gets").equals(request.getUrl())))
				|| (tabKey.equals(KEY_GOSSIP) && ("gossip.gets".equals(request
						.getData().getString("method")) || (ServiceProvider.apiServer
								+ "/gossip/gets").equals(request.getUrl())))
				|| (tabKey.equals(KEY_MINIFEED) && ("feed.get".equals(request
						.getData().getString("method")) || (ServiceProvider.apiServer + "/feed/get")
						.equals(request.getUrl())))
				|| (tabKey.equals(KEY_SHARE) && ("share.gets".equals(request
						.getData().getString("method")) || (ServiceProvider.apiServer
								+ "/share/gets").equals(request.getUrl()))) && request.getData().getNum("type") == 0L
				|| (tabKey.equals(KEY_COLLECTION) && ("share.gets".equals(request.getData().getString("method")) || (ServiceProvider.apiServer + "/share/gets").equals(request.getUrl()))) && request.getData().getNum("type") == 1L
				|| (tabKey.equals(KEY_STATUS) && ("status.gets".equals(request.getData().getString("method")) || (ServiceProvider.apiServer + "/status/gets").equals(request.getUrl())));
	}

	boolean saveHeadPhoto(byte[] photo) {
		// Returns what AccountDAO.saveHeadPhoto reports and logs either outcome; when the DAO
		// cannot be found the exception is printed and false comes back. Only NotFoundDAOException
		// is caught here.
		try {
			boolean res = ((AccountDAO) DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.ACCOUNT)).saveHeadPhoto(activity, photo);
			if (!res) {
				Methods.log(this, "tag", "保存头像到数据库失败");
			} else {
				Methods.log(this, "tag", "保存头像到数据库成功");
			}
			return res;
		} catch (NotFoundDAOException notfound) {
			notfound.printStackTrace();
		}
		return false;
	}

	private void showLoadingLayout() {
		contentLayoutA.setVisibility(View.VISIBLE);
	}

	private void loadAvatar() {
		// A bitmap already cached for model.d is used at once and the header redrawn on the
		// calling thread; otherwise ImagePool loads the URL and hands the result to
		// ProfileContentFragment$12. bindProfileJson calls updateHeader just before this, so on a
		// cache hit the header is drawn twice.
		Bitmap bitmap = ImagePool.getCachedBitmap(model.d);
		ProfileContentFragment$12 callback = new ProfileContentFragment$12(this);
		if (bitmap != null) {
			model.f = bitmap;
			updateHeader();
		} else {
			ImagePool.loadUrlWithCallback(model.d, callback);
		}
	}

	/**
	 * Same registrations as onCreateView(). Running both would overwrite the fields, and the first
	 * set of receivers could then no longer be unregistered.
	 */
	private void registerReceivers() {
		visitorReceiver = new ProfileContentFragment$13(this);
		albumReceiver = new ProfileContentFragment$14(this);
		blogReceiver = new ProfileContentFragment$15(this);
		gossipReceiver = new ProfileContentFragment$16(this);
		feedReceiver = new ProfileContentFragment$17(this);
		shareReceiver = new ProfileContentFragment$18(this);
		collectionReceiver = new ProfileContentFragment$19(this);
		statusReceiver = new ProfileContentFragment$20(this);
		activity.registerReceiver(visitorReceiver, new IntentFilter(
				"com.meltavex.mobile.android.DELETE_PROFILE_VISITOR"));
		activity.registerReceiver(albumReceiver, new IntentFilter(
				"com.meltavex.mobile.android.DELETE_PROFILE_ALBUM"));
		activity.registerReceiver(blogReceiver, new IntentFilter(
				"com.meltavex.mobile.android.DELETE_PROFILE_BLOG"));
		activity.registerReceiver(gossipReceiver, new IntentFilter(
				"com.meltavex.mobile.android.DELETE_PROFILE_GOSSIP"));
		// Four of the ten registrations go through ContextCompat with RECEIVER_NOT_EXPORTED and
		// six use activity.registerReceiver directly; onCreateView() uses the same split, and
		// unregisterReceivers releases all ten through activity.unregisterReceiver.
		ContextCompat.registerReceiver(activity, feedReceiver, new IntentFilter(
				"com.meltavex.mobile.android.DELETE_FEED_ACTION"), ContextCompat.RECEIVER_NOT_EXPORTED);
		ContextCompat.registerReceiver(activity, shareReceiver, new IntentFilter(
				"com.meltavex.mobile.android.DELETE_PROFILE_SHARE"), ContextCompat.RECEIVER_NOT_EXPORTED);
		activity.registerReceiver(collectionReceiver, new IntentFilter(
				"com.meltavex.mobile.android.DELETE_PROFILE_COLLECTION"));
		ContextCompat.registerReceiver(activity, statusReceiver, new IntentFilter(
				"com.meltavex.mobile.android.DELETE_PROFILE_STATUS"), ContextCompat.RECEIVER_NOT_EXPORTED);
		feedUpdateReceiver = new ProfileContentFragment$21(this);
		/* 语音评论更新 */
		voiceReceiver = new ProfileContentFragment$22(this);
		ContextCompat.registerReceiver(activity, feedUpdateReceiver, new IntentFilter(
				"com.meltavex.mobile.android.UPDATE_FEED_ACTION"), ContextCompat.RECEIVER_NOT_EXPORTED);
		activity.registerReceiver(voiceReceiver, new IntentFilter(
				"UPDATE_FEED_VOICE_COUNT_ACTION"));
	}

	private void scrollBackToTop() {
		if (listView == null || adapter == null) {
			return;
		}
		// Same distance rule as returnTopScroll: the first child's hidden part plus at most nine
		// row heights from adapter.itemHeights, starting two positions before the first visible one.
		int k = listView.getFirstVisiblePosition() - 2;
		int dy = -listView.getChildAt(0).getTop();
		int h[] = adapter.itemHeights;
		if (k > 9) {
			k = 9;
		}
		for (int i = 0; i < k; ++i) {
			dy += h[i];
		}
		if (dy != 0) {
			listView.smoothScrollUpDelayed(dy, 400, 100);
		}
	}

	private void updateHeaderView() {
		// Same work as the first half of updateHeader. Views are only ever made visible here,
		// never hidden, so an icon shown for one profile stays until something else hides it;
		// without an activity nothing is drawn.
		View header = headerView;
		TextView nameText = (TextView) header.findViewById(2131427599);
		ImageView vipView = (ImageView) header.findViewById(2131427600);
		TextView sign = (TextView) header.findViewById(2131427603);
		if (activity != null) {
			ProfileModel pro = model;
			if (pro.f != null) {
				ImageView headView = (ImageView) header.findViewById(2131427379);
				headView.setImageBitmap(pro.f);
				avatarB.setImageBitmap(pro.f);
				avatarC.setImageBitmap(pro.f);
			}
			nameText.setText(pro.c);
			nameB.setText(pro.c);
			nameC.setText(pro.c);
			if (pro.a == 2) {
				if (pro.m) {
					vipView.setVisibility(View.VISIBLE);
					vipIconB.setVisibility(View.VISIBLE);
					vipIconC.setVisibility(View.VISIBLE);
				}
				if (pro.j) {
					int level = pro.i;
					TextView vipText = (TextView) header.findViewById(2131427601);
					vipText.setVisibility(View.VISIBLE);
					vipText.setBackgroundResource(pro.k ? 2130837951 : 2130837952);
					vipText.setText("VIP" + level);
					vipTextB.setVisibility(View.VISIBLE);
					vipTextB.setBackgroundResource(pro.k ? 2130837951 : 2130837952);
					vipTextB.setText("VIP" + level);
					vipTextC.setVisibility(View.VISIBLE);
					vipTextC.setBackgroundResource(pro.k ? 2130837951 : 2130837952);
					vipTextC.setText("VIP" + level);
				}
			} else {
				ImageView verifyIcon = (ImageView) header.findViewById(2131427602);
				if (pro.B) {
					verifyIcon.setVisibility(View.VISIBLE);
					verifyIcon.setImageResource(2130837963);
					verifyIconB.setVisibility(View.VISIBLE);
					verifyIconB.setImageResource(2130837963);
					verifyIconC.setVisibility(View.VISIBLE);
					verifyIconC.setImageResource(2130837963);
				} else if (pro.C) {
					verifyIcon.setVisibility(View.VISIBLE);
					verifyIcon.setImageResource(2130837964);
					verifyIconB.setVisibility(View.VISIBLE);
					verifyIconB.setImageResource(2130837964);
					verifyIconC.setVisibility(View.VISIBLE);
					verifyIconC.setImageResource(2130837964);
				}
			}
			sign.setText(EmotionTools.applyEmotionSpans(pro.g));
			statusTextB.setText(EmotionTools.applyEmotionSpans(pro.g));
			statusTextC.setText(EmotionTools.applyEmotionSpans(pro.g));
		}
	}

	/**
	 * The list is detached in order: adapter, child tags, scroll listener, then the field itself.
	 * Afterwards listView is null, so refreshListView and setTabKey must not run. Each receiver
	 * registered in onCreateView() is released once here. Android throws when a receiver that is
	 * not registered is unregistered, so this must run once per onCreateView().
	 */
	private void unregisterReceivers() {
		if (adapter != null) {
			adapter.clearEvents(false);
		}
		if (listView != null) {
			listView.setAdapter(null);

			for (int i = 0; i < listView.getChildCount(); i++) {
				listView.getChildAt(i).setTag(null);
			}

			listView.setOnScrollListener(null);
			scrollListener = null;
			listView = null;
		}

		if (visitorReceiver != null && activity != null) {
			activity.unregisterReceiver(visitorReceiver);
		}
		if (albumReceiver != null && activity != null) {
			activity.unregisterReceiver(albumReceiver);
		}
		if (blogReceiver != null && activity != null) {
			activity.unregisterReceiver(blogReceiver);
		}
		if (gossipReceiver != null && activity != null) {
			activity.unregisterReceiver(gossipReceiver);
		}
		if (feedReceiver != null && activity != null) {
			activity.unregisterReceiver(feedReceiver);
		}
		if (shareReceiver != null && activity != null) {
			activity.unregisterReceiver(shareReceiver);
		}
		if (collectionReceiver != null && activity != null) {
			activity.unregisterReceiver(collectionReceiver);
		}
		if (statusReceiver != null && activity != null) {
			activity.unregisterReceiver(statusReceiver);
		}
		if (feedUpdateReceiver != null && activity != null) {
			activity.unregisterReceiver(feedUpdateReceiver);
		}
		if (voiceReceiver != null && activity != null) {
			activity.unregisterReceiver(voiceReceiver);
		}
	}

	private View.OnClickListener createHeaderClick() {
		// Returns a new ProfileContentFragment$26 on each call, so the three header buttons hold
		// separate listener objects.
		return new ProfileContentFragment$26(this);
	}

	private void hideHeaderLabelA() {
		// Each of the three hideHeaderLabel methods applies the own-profile rule of the header
		// builders to one label.
		if (!isSelf()) {
			headerLabelA.setVisibility(View.GONE);
		}
	}

	private void hideHeaderLabelB() {
		if (!isSelf()) {
			headerLabelB.setVisibility(View.GONE);
		}
	}

	private void hideHeaderLabelC() {
		if (!isSelf()) {
			headerLabelC.setVisibility(View.GONE);
		}
	}

	private void clearLists() {
		// Each list is emptied and then its field set to null. The field initializers are the only
		// place these lists are created, so afterwards getCurrentList returns null for the eight
		// list tabs, while currentEvents still refers to the emptied object it held.
		if (visitorItems != null) {
			visitorItems.clear();
			visitorItems = null;
		}
		if (albumItems != null) {
			albumItems.clear();
			albumItems = null;
		}
		if (blogItems != null) {
			blogItems.clear();
			blogItems = null;
		}
		if (gossipItems != null) {
			gossipItems.clear();
			gossipItems = null;
		}
		if (minifeedItems != null) {
			minifeedItems.clear();
			minifeedItems = null;
		}
		if (shareItems != null) {
			shareItems.clear();
			shareItems = null;
		}
		if (collectionItems != null) {
			collectionItems.clear();
			collectionItems = null;
		}
		if (statusItems != null) {
			statusItems.clear();
			statusItems = null;
		}
	}

	private void clearSets() {
		// Same pattern for the id sets; getCurrentSet then returns null for the eight list tabs,
		// while seenIds keeps the emptied set it pointed at.
		if (albumIds != null) {
			albumIds.clear();
			albumIds = null;
		}
		if (blogIds != null) {
			blogIds.clear();
			blogIds = null;
		}
		if (gossipIds != null) {
			gossipIds.clear();
			gossipIds = null;
		}
		if (minifeedIds != null) {
			minifeedIds.clear();
			minifeedIds = null;
		}
		if (shareIds != null) {
			shareIds.clear();
			shareIds = null;
		}
		if (collectionIds != null) {
			collectionIds.clear();
			collectionIds = null;
		}
		if (visitorIds != null) {
			visitorIds.clear();
			visitorIds = null;
		}
		if (statusIds != null) {
			statusIds.clear();
			statusIds = null;
		}
	}

	/**
	 * 个人主页的基本信息
	 */
	private void bindInfoViews() {
		String idInfo;
		// An id of 0 hides the id row but still sets the bare label; any other id is appended, so
		// id 123 gives the label followed by 123.
		if (model.b == 0L) {
			idInfo = Variables.context.getResources().getString(2131100696);
			idInfoText.setVisibility(View.GONE);
			idInfoDivider.setVisibility(View.GONE);
		} else {
			idInfo = Variables.context.getResources().getString(2131100696)
					+ model.b;
			idInfoText.setVisibility(View.VISIBLE);
			idInfoDivider.setVisibility(View.VISIBLE);
		}
		idInfoText.setText(idInfo);

		String genderInfo;
		// model.n of -1 hides the gender row; 1 picks one string and every other value picks the
		// other. bindUserJson stores 2 for a gender of 0 and 1 for a gender of 1.
		if (model.n == -1) {
			genderInfo = Variables.context.getResources().getString(2131100697);
			genderText.setVisibility(View.GONE);
			genderDivider.setVisibility(View.GONE);
		} else {
			genderInfo = Variables.context.getResources().getString(2131100697)
					+ (model.n == 1 ? Variables.context.getResources().getString(
							2131100698) : Variables.context.getResources()
							.getString(2131100699));
			genderText.setVisibility(View.VISIBLE);
			genderDivider.setVisibility(View.VISIBLE);
		}
		genderText.setText(genderInfo);

		String birthInfo;
		// trim() requires model.p, model.q and model.h to be non-null here; a value that is blank
		// after trimming hides its row.
		if (model.p.trim().equals("")) {
			birthInfo = Variables.context.getResources().getString(2131100700);
			birthText.setVisibility(View.GONE);
			birthDivider.setVisibility(View.GONE);
		} else {
			birthInfo = Variables.context.getResources().getString(2131100700)
					+ model.p;
			birthText.setVisibility(View.VISIBLE);
			birthDivider.setVisibility(View.VISIBLE);
		}
		birthText.setText(birthInfo);

		String hometownInfo;
		if (model.q.trim().equals("")) {
			hometownInfo = Variables.context.getResources().getString(2131100701);
			hometownText.setVisibility(View.GONE);
			hometownDivider.setVisibility(View.GONE);
		} else {
			hometownInfo = Variables.context.getResources().getString(2131100701)
					+ model.q;
			hometownText.setVisibility(View.VISIBLE);
			hometownDivider.setVisibility(View.VISIBLE);
		}
		hometownText.setText(hometownInfo);

		String networkInfo;
		if (model.h.trim().equals("")) {
			networkInfo = Variables.context.getResources().getString(2131100702);
			networkText.setVisibility(View.GONE);
			hometownDivider.setVisibility(View.GONE);
		} else {
			networkInfo = Variables.context.getResources().getString(2131100702)
					+ model.h;
			networkText.setVisibility(View.VISIBLE);
			hometownDivider.setVisibility(View.VISIBLE);
		}
		networkText.setText(networkInfo);

		// The whole basic block hides only when gender, birth, hometown and network are all empty
		// at once.
		if (model.n == -1 && model.p.trim().equals("")
				&& model.q.trim().equals("") && model.h.trim().equals("")) {
			basicInfoLayout.setVisibility(View.GONE);
		} else {
			basicInfoLayout.setVisibility(View.VISIBLE);
		}

		String friendsInfo;
		// A count of -1 leaves only the label; any other count is written in front of it, so 0
		// shows as 0 followed by the label.
		if (model.s == -1L) {
			friendsInfo = Variables.context.getResources().getString(2131100703);
		} else {
			friendsInfo = model.s
					+ Variables.context.getResources().getString(2131100703);
		}
		friendsText.setText(friendsInfo);

		// Relation 3 shows the invite button; relation 2 or 3 shows the shared friend count, and a
		// count of 0 hides that row and removes its listener.
		if (model.o == 3) {
			inviteLayout.setVisibility(View.VISIBLE);
			inviteButton.setVisibility(View.VISIBLE);
			inviteButton.setOnClickListener(new ProfileContentFragment$27(this));
		}

		if (model.o == 3 || model.o == 2) {
			shareFriendCount = model.t;
			shareCountText.setText(shareFriendCount
					+ Variables.context.getResources().getString(2131100704));
			if (shareFriendCount != 0L) {
				shareCountLayout.setOnClickListener(new ProfileContentFragment$28(this));
				shareCountLayout.setVisibility(View.VISIBLE);
				shareCountDivider.setVisibility(View.VISIBLE);
			} else {
				shareCountLayout.setOnClickListener(null);
				shareCountLayout.setVisibility(View.GONE);
				shareCountDivider.setVisibility(View.GONE);
			}
		}

		// The friends row listener is chosen first by relation 3, then by a friend count of 0, and
		// otherwise falls to the third listener.
		if (model.o == 3) {
			friendsLayout.setOnClickListener(new ProfileContentFragment$29(this));
		} else if (model.s == 0L) {
			friendsLayout.setOnClickListener(new ProfileContentFragment$30(this));
		} else {
			friendsLayout.setOnClickListener(new ProfileContentFragment$31(this));
		}
	}

	/**
	 * 公共主页的详细信息
	 */
	private void bindDetailViews() {
		// Page counterpart of bindInfoViews; the steps match the page half of updateHeader.
		String fansInfo = model.w
				+ Variables.context.getResources().getString(2131100293);
		fansText.setText(fansInfo);

		// The watch row shows only when the page is not followed and is not one's own.
		if (!model.x && !isSelf()) {
			watchLayout.setVisibility(View.VISIBLE);
			watchButton.setVisibility(View.VISIBLE);
		} else {
			watchLayout.setVisibility(View.GONE);
			watchButton.setVisibility(View.GONE);
		}

		String human;
		if (model.b == 0L) {
			human = Variables.context.getResources().getString(2131100696);
			idText.setVisibility(View.GONE);
			idRow.setVisibility(View.GONE);
		} else {
			human = Variables.context.getResources().getString(2131100696)
					+ model.b;
			idText.setVisibility(View.VISIBLE);
			idRow.setVisibility(View.VISIBLE);
		}
		idText.setText(human);

		String mainString;
		// A null or empty model.u hides the base info row, model.v does the same for the detail
		// rows, and the intro block hides only when both are empty.
		if (model.u != null && !model.u.equals("")) {
			mainString = model.u;
			baseInfoRow.setVisibility(View.VISIBLE);
			baseInfoText.setVisibility(View.VISIBLE);
		} else {
			mainString = "";
			baseInfoRow.setVisibility(View.GONE);
			baseInfoText.setVisibility(View.GONE);
		}
		baseInfoText.setText(mainString);

		String detailString;
		if (model.v != null && !model.v.equals("")) {
			detailString = model.v;
			detailRow.setVisibility(View.VISIBLE);
			detailLabel.setVisibility(View.VISIBLE);
			detailRow2.setVisibility(View.VISIBLE);
			detailText.setVisibility(View.VISIBLE);
		} else {
			detailString = "";
			detailRow.setVisibility(View.GONE);
			detailLabel.setVisibility(View.GONE);
			detailRow2.setVisibility(View.GONE);
			detailText.setVisibility(View.GONE);
		}
		detailText.setText(detailString);

		if ((model.u != null && !model.u.equals(""))
				|| (model.v != null && !model.v.equals(""))) {
			introLayout.setVisibility(View.VISIBLE);
		} else {
			introLayout.setVisibility(View.GONE);
		}
	}

	void showPopupMenu() {
		activity.getWindowManager()
				.getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		float density = metrics.density;
		popupOffset = (int) getResources().getDimension(2131230737);

		LinearLayout visitorTab = (LinearLayout) popupView.findViewById(2131428268);
		LinearLayout minifeedTab = (LinearLayout) popupView.findViewById(2131428273);
		LinearLayout infoTab = (LinearLayout) popupView.findViewById(2131428277);
		LinearLayout gossipTab = (LinearLayout) popupView.findViewById(2131428281);
		LinearLayout albumTab = (LinearLayout) popupView.findViewById(2131428286);
		LinearLayout statusTab = (LinearLayout) popupView.findViewById(2131428290);
		LinearLayout blogTab = (LinearLayout) popupView.findViewById(2131428294);
		LinearLayout shareTab = (LinearLayout) popupView.findViewById(2131428298);
		LinearLayout collectionTab = (LinearLayout) popupView.findViewById(2131428303);
		// New listeners are attached every time the menu opens; bindPopupItems attaches the same
		// nine listener classes.
		visitorTab.setOnClickListener(new ProfileContentFragment$45(this));
		minifeedTab.setOnClickListener(new ProfileContentFragment$46(this));
		infoTab.setOnClickListener(new ProfileContentFragment$47(this));
		gossipTab.setOnClickListener(new ProfileContentFragment$48(this));
		albumTab.setOnClickListener(new ProfileContentFragment$49(this));
		statusTab.setOnClickListener(new ProfileContentFragment$50(this));
		blogTab.setOnClickListener(new ProfileContentFragment$51(this));
		shareTab.setOnClickListener(new ProfileContentFragment$52(this));
		collectionTab.setOnClickListener(new ProfileContentFragment$53(this));

		LinearLayout visitorDivider = (LinearLayout) popupView.findViewById(2131428272);
		LinearLayout collectionDivider = (LinearLayout) popupView.findViewById(2131428302);
		LinearLayout gossipDivider = (LinearLayout) popupView.findViewById(2131428285);

		// When Methods.isPage(model.b) is true the visitor tab is hidden; otherwise the gossip tab is
		// hidden. The collection tab appears only on one's own profile. bindPopupItems applies the
		// same rules.
		if (Methods.isPage(model.b)) {
			visitorTab.setVisibility(View.GONE);
			visitorDivider.setVisibility(View.GONE);
		} else {
			gossipTab.setVisibility(View.GONE);
			gossipDivider.setVisibility(View.GONE);
		}

		if (!isSelf()) {
			collectionTab.setVisibility(View.GONE);
			collectionDivider.setVisibility(View.GONE);
		}

		popupWindow = new PopupWindow(activity);
		popupWindow.setWidth(width);
		Rect frame = new Rect();
		// The top of the window's visible frame is read anew on each call, so the menu is placed
		// below it.
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int contentTop = frame.top;
		// The popup fills from the offset down to the bottom of the screen: a height of 1920, an
		// offset of 96 and a frame top of 72 give 1920 - 96 - 72 = 1752, and it is shown at y = 72
		// + 96 = 168.
		popupWindow.setHeight(height - popupOffset - contentTop);
		popupWindow.setContentView(popupView);

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(2131165243);
		// 49 = Gravity.TOP | Gravity.CENTER_HORIZONTAL
		popupWindow.showAtLocation(popupView, 49, 0, contentTop
				+ popupOffset);
		// The dismiss listener is attached only after showAtLocation; ProfileContentFragment$37
		// runs when the menu closes.
		popupWindow.setOnDismissListener(new ProfileContentFragment$37(this));
	}

	void initDropdown() {
		// Adding 0.5 before the int cast rounds to the nearest pixel: 120.6 becomes 121 and 120.4
		// becomes 120.
		dropdownWidth = (int) (getResources().getDimension(2131230744) + 0.5);
		ArrayList items = new ArrayList();
		String[] popupItems;
		// One's own profile gets a fixed list of six rows; any other profile gets the four or five
		// rows from addInfoItems.
		if (isSelf()) {
			popupItems = new String[]{
					Variables.context.getResources().getString(2131100712),
					Variables.context.getResources().getString(2131100713),
					Variables.context.getResources().getString(2131099905),
					Variables.context.getResources().getString(2131100474),
					Variables.context.getResources().getString(2131100125),
					Variables.context.getResources().getString(2131100124)};
		} else {
			items = addInfoItems(items);
			if (items.size() > 0) {
				popupItems = new String[items.size()];
				for (int i = 0; i < items.size(); i++) {
					popupItems[i] = (String) items.get(i);
				}
			} else {
				// Reached only when addInfoItems handed back an empty list, which happens when the
				// resources were null.
				popupItems = new String[0];
			}
		}
		// The array already holds the strings, so clearing the list loses nothing.
		items.clear();
		// The list view and the window are built once and kept; later calls replace only the
		// adapter and the click listener, and ProfileContentFragment$38 receives the same array,
		// so its positions match the rows shown.
		if (dropdownList == null) {
			dropdownList = new ListView(activity);
			dropdownList.setCacheColorHint(0);
			dropdownList.setDivider(getResources().getDrawable(2130837918));
		}
		dropdownList.setAdapter(new ArrayAdapter(activity,
				2130903171, popupItems));
		dropdownList.setOnItemClickListener(new ProfileContentFragment$38(this, popupItems));
		if (dropdownWindow == null) {
			// The width is fixed when the window is created, so a later change in dropdownWidth
			// does not reach an existing window.
			dropdownWindow = new PopupWindow(dropdownList, dropdownWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
			dropdownWindow.setFocusable(true);
			dropdownWindow.setBackgroundDrawable(getResources().getDrawable(2130837818));
			dropdownWindow.setOutsideTouchable(true);
		}
	}

	void openChat() {
		// A page goes through GossipAction; a user opens ChatContentFragment only when the
		// "bt_switch_chat" setting, true by default, allows it, and otherwise nothing happens.
		if (Methods.isPage(model.b)) {
			new ProfileContentFragment$GossipAction(this, activity, model.b).execute();
		} else {
			boolean chatSwitch = activity.getSharedPreferences("setting", Context.MODE_PRIVATE)
					.getBoolean("bt_switch_chat", true);
			if (chatSwitch) {
				Bundle bundle = new Bundle();
				bundle.putString("HEAD_URL", model.d);
				bundle.putLong("UID", model.b);
				bundle.putString("NAME", model.c);
				CommonResizeActivity.startFragment(activity, ChatContentFragment.class, bundle, -1,
						true, false, -1);
			}
		}
	}

	void openAddFriend() {
		// Pages get a watcher action and users a friend request with verification; each is started
		// with execute().
		if (Methods.isPage(model.b)) {
			new ProfileContentFragment$AddWatcherAction(this, activity,
					model.b, (byte) 0).execute();
		} else {
			new ProfileContentFragment$AddFriendWithVerifyAction(this, activity,
					model.b).execute();
		}
	}

	void requestContent() {
		// Info tabs have nothing to fetch and only hide the footer; every other tab runs
		// ProfileContentFragment$2 on a new thread, so this returns at once.
		if (KEY_PERSONINFO.equals(tabKey) || KEY_PAGEINFO.equals(tabKey)) {
			listView.setHideFooter();
		} else {
			new Thread(new ProfileContentFragment$2(this)).start();
		}
	}

	private List getCurrentList() {
		// Info tabs and unknown keys get a new list that nothing keeps, so events added to it are
		// gone after the next switch; after clear() the list tabs return null.
		if (KEY_VISITOR.equals(tabKey)) {
			return visitorItems;
		} else if (KEY_ALBUM.equals(tabKey)) {
			return albumItems;
		} else if (KEY_BLOG.equals(tabKey)) {
			return blogItems;
		} else if (KEY_GOSSIP.equals(tabKey)) {
			return gossipItems;
		} else if (KEY_MINIFEED.equals(tabKey)) {
			return minifeedItems;
		} else if (KEY_SHARE.equals(tabKey)) {
			return shareItems;
		} else if (KEY_COLLECTION.equals(tabKey)) {
			return collectionItems;
		} else if (KEY_STATUS.equals(tabKey)) {
			return statusItems;
		}
		return new ArrayList();
	}

	private Set getCurrentSet() {
		// Same mapping as getCurrentList; the info tabs get a set that nothing keeps.
		if (KEY_VISITOR.equals(tabKey)) {
			return visitorIds;
		} else if (KEY_ALBUM.equals(tabKey)) {
			return albumIds;
		} else if (KEY_BLOG.equals(tabKey)) {
			return blogIds;
		} else if (KEY_GOSSIP.equals(tabKey)) {
			return gossipIds;
		} else if (KEY_MINIFEED.equals(tabKey)) {
			return minifeedIds;
		} else if (KEY_SHARE.equals(tabKey)) {
			return shareIds;
		} else if (KEY_COLLECTION.equals(tabKey)) {
			return collectionIds;
		} else if (KEY_STATUS.equals(tabKey)) {
			return statusIds;
		}
		return new HashSet();
	}

	/**
	 * 获得当前页数
	 */
	final int currentPageIndex() {
		// Info tabs and unknown keys report page 1.
		int index = 1;
		if (KEY_VISITOR.equals(tabKey)) {
			index = pageVisitor;
		} else if (KEY_ALBUM.equals(tabKey)) {
			index = pageAlbum;
		} else if (KEY_BLOG.equals(tabKey)) {
			index = pageBlog;
		} else if (KEY_GOSSIP.equals(tabKey)) {
			index = pageGossip;
		} else if (KEY_MINIFEED.equals(tabKey)) {
			index = pageMinifeed;
		} else if (KEY_SHARE.equals(tabKey)) {
			index = pageShare;
		} else if (KEY_COLLECTION.equals(tabKey)) {
			index = pageCollection;
		} else if (KEY_STATUS.equals(tabKey)) {
			index = pageStatus;
		}
		return index;
	}

	private void showEmptyToast() {
		// handleFeedPage shows this when a request brought back nothing while the list already
		// holds items.
		if (KEY_VISITOR.equals(tabKey)) {
			Methods.showToast(Variables.context.getResources().getString(2131100686), true);
		} else if (KEY_ALBUM.equals(tabKey)) {
			Methods.showToast(Variables.context.getResources().getString(2131100687), true);
		} else if (KEY_BLOG.equals(tabKey)) {
			Methods.showToast(Variables.context.getResources().getString(2131100688), true);
		} else if (KEY_GOSSIP.equals(tabKey)) {
			Methods.showToast(Variables.context.getResources().getString(2131100689), true);
		} else if (KEY_MINIFEED.equals(tabKey)) {
			Methods.showToast(Variables.context.getResources().getString(2131100690), true);
		} else if (KEY_SHARE.equals(tabKey)) {
			Methods.showToast(Variables.context.getResources().getString(2131100691), true);
		} else if (KEY_COLLECTION.equals(tabKey)) {
			Methods.showToast(Variables.context.getResources().getString(2131100692), true);
		} else if (KEY_STATUS.equals(tabKey)) {
			Methods.showToast(Variables.context.getResources().getString(2131100693), true);
		}
	}

	/**
	 * 自己的主页优先读取缓存的头部信息
	 */
	private void loadHead() {
		JsonObject headObj;
		// model.a is 1 for a page and 2 for a user, as onCreate(Bundle) sets it; any other value
		// requests nothing. The cache is read only on one's own profile and only while
		// headRequested is false, and any exception while reading it counts as a miss.
		switch (model.a) {
			case 1 :
				if (isSelf() && !headRequested) {
					try {
						ProfileHeadDAO headDao = (ProfileHeadDAO) DAOFactory
								.getInstance().getDAO(
										DAOFactory.DAOTYPE.PROFILE_PAGEHEAD);
						headObj = headDao.getProfileHead(activity, KEY_PAGEHEAD);
					} catch (Exception e) {
						e.printStackTrace();
						headObj = null;
					}
					if (headObj == null) {
						ServiceProvider.getInfo(model.b, pageHeadCallback,
								false);
					} else {
						// A cache hit binds at once, clears headPending and sends no request; a
						// miss, or someone else's profile, goes to the network with the final flag
						// false.
						headFromCache = true;
						headPending = false;
						bindProfileJson(headObj);
					}
				} else {
					ServiceProvider.getInfo(model.b, pageHeadCallback,
							false);
				}
				break;

			case 2 :
				if (isSelf() && !headRequested) {
					try {
						ProfileHeadDAO headDao = (ProfileHeadDAO) DAOFactory
								.getInstance().getDAO(
										DAOFactory.DAOTYPE.PROFILE_USERHEAD);
						headObj = headDao.getProfileHead(activity, KEY_USERHEAD);
					} catch (Exception e) {
						e.printStackTrace();
						headObj = null;
					}
					if (headObj == null) {
						ServiceProvider.getHeadUrl(model.b, FLAG_ALL,
								userHeadCallback, false);
					} else {
						headFromCache = true;
						headPending = false;
						bindProfileJson(headObj);
					}
				} else {
					ServiceProvider.getHeadUrl(model.b, FLAG_ALL,
							userHeadCallback, false);
				}
				break;

			default :
				break;
		}
	}

	private void loadUserHead() {
		// loadUserHead and loadPageHead each repeat one case of loadHead, the user case and the
		// page case, without looking at model.a.
		JsonObject headObj;
		if (isSelf() && !headRequested) {
			try {
				ProfileHeadDAO headDao = (ProfileHeadDAO) DAOFactory
						.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_USERHEAD);
				headObj = headDao.getProfileHead(activity, KEY_USERHEAD);
			} catch (Exception e) {
				e.printStackTrace();
				headObj = null;
			}
			if (headObj == null) {
				ServiceProvider.getHeadUrl(model.b, FLAG_ALL, userHeadCallback,
						false);
			} else {
				headFromCache = true;
				headPending = false;
				bindProfileJson(headObj);
			}
		} else {
			ServiceProvider.getHeadUrl(model.b, FLAG_ALL, userHeadCallback, false);
		}
	}

	private void loadPageHead() {
		JsonObject headObj;
		if (isSelf() && !headRequested) {
			try {
				ProfileHeadDAO headDao = (ProfileHeadDAO) DAOFactory
						.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_PAGEHEAD);
				headObj = headDao.getProfileHead(activity, KEY_PAGEHEAD);
			} catch (Exception e) {
				e.printStackTrace();
				headObj = null;
			}
			if (headObj == null) {
				ServiceProvider.getInfo(model.b, pageHeadCallback, false);
			} else {
				headFromCache = true;
				headPending = false;
				bindProfileJson(headObj);
			}
		} else {
			ServiceProvider.getInfo(model.b, pageHeadCallback, false);
		}
	}

	private void startFetchA() {
		new ProfileContentFragment$9(this).start();
	}

	void startFetchB() {
		new ProfileContentFragment$11(this).start();
	}

	private void showContentLayout() {
		// Pages show contentLayoutB and users contentLayoutA.
		if (Methods.isPage(model.b)) {
			contentLayoutB.setVisibility(View.VISIBLE);
		} else {
			contentLayoutA.setVisibility(View.VISIBLE);
		}
	}

	private void showDataLayout() {
		contentLayoutB.setVisibility(View.VISIBLE);
	}

	void setPageIndex(int index) {
		// Info tabs and unknown keys have no index, so the value is dropped.
		if (KEY_VISITOR.equals(tabKey)) {
			pageVisitor = index;
		} else if (KEY_ALBUM.equals(tabKey)) {
			pageAlbum = index;
		} else if (KEY_BLOG.equals(tabKey)) {
			pageBlog = index;
		} else if (KEY_GOSSIP.equals(tabKey)) {
			pageGossip = index;
		} else if (KEY_MINIFEED.equals(tabKey)) {
			pageMinifeed = index;
		} else if (KEY_SHARE.equals(tabKey)) {
			pageShare = index;
		} else if (KEY_COLLECTION.equals(tabKey)) {
			pageCollection = index;
		} else if (KEY_STATUS.equals(tabKey)) {
			pageStatus = index;
		}
	}

	void startUpdateTask(long time) {
		new ProfileContentFragment$54(this, time).start();
	}

	private void createListView(ViewGroup root) {
		// Inflated against root with attachToRoot false, so the container takes root's layout
		// parameters without being added to it; onCreateView() returns it for the fragment host to
		// attach.
		listContainer = (FrameLayout) inflater.inflate(
				2130903094, root, false);
		listView = new RenrenBaseListView(activity);
		listView.setOnPullDownListener(this);
		listView.setItemsCanFocus(true);
		listView.setFocusable(false);
		listView.setAddStatesFromChildren(true);
		listView.setFocusableInTouchMode(false);
		listView.setVerticalFadingEdgeEnabled(false);
		listView.setDivider(activity.getResources().getDrawable(
				2130837918));
		// The header is added before setAdapter, which ListView requires on older platform
		// releases.
		listView.addHeaderView(headerView);
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		// headerView must already be inflated; onCreateView() does that before calling this method.
		postHeaderUpdate(false);
		adapter = new NewsfeedAdapter(activity,
				listView, this);
		// The scroll listener wraps the same adapter the list uses.
		scrollListener = new ListViewScrollListener(adapter);
		listView.setOnScrollListener(scrollListener);
		listView.setScrollingCacheEnabled(false);
		listView.setAdapter(adapter);
		refreshErrorView();
		// The container ends up holding only the list, and initProgressBar runs after the list is
		// in place.
		listContainer.removeAllViews();
		listContainer.addView(listView);
		initProgressBar(listContainer);
	}

	private void bindProfileJson(JsonObject headObj) {
		if (Methods.isPage(model.b)) {
			extraLayout.setVisibility(View.VISIBLE);
			// clearHeadFields runs first, so nothing from an earlier profile survives the refill.
			model.clearHeadFields();
			model.b = headObj.getNum("id");
			model.c = headObj.getString("page_name");
			JsonObject status = headObj.getJsonObject("status");
			// status must be present here, unlike in bindUserJson, which checks it for null.
			model.g = status.getString("content");
			model.d = headObj.getString("head_url");
			model.x = headObj.getNum("is_fan") == 1L;

			// 非粉丝首次进入时切到资料页
			if (!model.x && firstVisit) {
				firstVisit = false;
				listTag = "";
				title = titleInfo;
				setTabKey(KEY_PAGEINFO);
				flagM = false;
			}

			model.w = (int) headObj.getNum("fans_count");
			JsonObject shortTag = headObj.getJsonObject("user_urls");
			if (shortTag != null) {
				model.e = shortTag.getString("tiny_url");
			}
			JsonArray baseInfoArray = headObj.getJsonArray("base_info");
			// Base info entries are joined with commas: entries A with x and B with y give
			// "A:x,B:y", or "A,B" when the head came from the cache. For the key 生日 a leading '-'
			// is cut from the value, so "-05-01" becomes "05-01".
			int baseInfoLength = baseInfoArray == null ? 0 : baseInfoArray.size();
			if (baseInfoArray != null) {
				StringBuffer strBaseInfo = new StringBuffer();
				for (int i = 0; i < baseInfoLength; i++) {
					JsonObject jo = (JsonObject) baseInfoArray
							.get(i);
					String key = jo.getString("key");
					String value = jo
							.getString("value");
					if (headFromCache) {
						strBaseInfo.append(key);
					} else {
						if ("生日".equals(key)
								&& value.startsWith("-")) {
							value = value.substring(1, value.length());
						}
						strBaseInfo.append(key).append(':').append(value);
					}
					if (i != baseInfoLength - 1) {
						strBaseInfo.append(',');
					}
				}
				model.u = strBaseInfo.toString();
			}
			JsonArray detailInfoArrayB = headObj.getJsonArray("detail_info");
			// Detail info is joined the same way, without the birthday rule.
			int detailInfoLength = detailInfoArrayB == null ? 0
					: detailInfoArrayB.size();
			if (detailInfoArrayB != null) {
				StringBuffer strDetailInfo = new StringBuffer();
				for (int i = 0; i < detailInfoLength; i++) {
					JsonObject jo = (JsonObject) detailInfoArrayB
							.get(i);
					String key = jo.getString("key");
					String value = jo
							.getString("value");
					if (headFromCache) {
						strDetailInfo.append(key);
					} else {
						strDetailInfo.append(key).append(':').append(value);
					}
					if (i != detailInfoLength - 1) {
						strDetailInfo.append(',');
					}
				}
				model.v = strDetailInfo.toString();
			}
			// is_checked 1 sets model.B and 2 sets model.C; updateHeader shows a different
			// verification icon for each and none for any other value.
			model.B = headObj.getNum("is_checked") == 1L;
			model.C = headObj.getNum("is_checked") == 2L;

			dataLoaded = true;
		} else {
			bindUserJson(headObj);
		}
		// The flag is dropped after either branch, so it affects a single bind; the header is then
		// redrawn and the avatar requested.
		headFromCache = false;
		updateHeader();
		loadAvatar();
	}

	/**
	 * The visitor tab compares on getId() and every other tab on getSourceId(), the same rule handleFeedPage
	 * uses.
	 */
	private boolean isSeen(NewsfeedItem item) {
		if (KEY_VISITOR.equals(tabKey)) {
			return seenIds.contains(Long.valueOf(item.getId()));
		}
		return seenIds.contains(Long.valueOf(item.getSourceId()));
	}

	void showDeleteDialog() {
		// The dialog is kept in alertDialog so dismissDialog can close it; showConfirmDialog
		// stores into the same field, so only the latest dialog can be closed that way.
		alertDialog = new AlertDialog.Builder(activity)
				.setTitle(Variables.context.getResources().getString(2131101376))
				.setMessage(Variables.context.getResources().getString(2131101377))
				.setPositiveButton(Variables.context.getResources().getString(2131101374),
						new ProfileContentFragment$41(this))
				.setNegativeButton(Variables.context.getResources().getString(2131101375),
						new ProfileContentFragment$40(this))
				.setCancelable(true)
				.setOnCancelListener(new ProfileContentFragment$39(this)).create();
		alertDialog.show();
	}

	void dismissDialog() {
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
	}

	void removeFriendAction() {
		new ProfileContentFragment$RemoveFriendAction(this, activity,
				model.b).execute();
	}

	void showConfirmDialog() {
		alertDialog = new AlertDialog.Builder(activity)
				.setTitle(Variables.context.getResources().getString(2131101376))
				.setMessage(Variables.context.getResources().getString(2131101378))
				.setPositiveButton(Variables.context.getResources().getString(2131101374),
						new ProfileContentFragment$44(this))
				.setNegativeButton(Variables.context.getResources().getString(2131101375),
						new ProfileContentFragment$43(this))
				.setCancelable(true)
				.setOnCancelListener(new ProfileContentFragment$42(this)).create();
		alertDialog.show();
	}

	void quitFans() {
		// Only pages are handled; on a user profile nothing runs.
		if (Methods.isPage(model.b)) {
			new ProfileContentFragment$QuiteFansAction(this, activity,
					model.b).execute();
		}
	}

	void addFocusFriend() {
		new ProfileContentFragment$AddFocusFriendAction(this, activity,
				model.b).execute();
	}

	void delFocusFriend() {
		new ProfileContentFragment$DelFocusFriendAction(this, activity,
				model.b).execute();
	}

	private void bindPopupItems() {
		// Same listeners and visibility rules as the start of showPopupMenu, without building or
		// showing the window.
		LinearLayout visitorTab = (LinearLayout) popupView.findViewById(2131428268);
		LinearLayout minifeedTab = (LinearLayout) popupView.findViewById(2131428273);
		LinearLayout infoTab = (LinearLayout) popupView.findViewById(2131428277);
		LinearLayout gossipTab = (LinearLayout) popupView.findViewById(2131428281);
		LinearLayout albumTab = (LinearLayout) popupView.findViewById(2131428286);
		LinearLayout statusTab = (LinearLayout) popupView.findViewById(2131428290);
		LinearLayout blogTab = (LinearLayout) popupView.findViewById(2131428294);
		LinearLayout shareTab = (LinearLayout) popupView.findViewById(2131428298);
		LinearLayout collectionTab = (LinearLayout) popupView.findViewById(2131428303);
		visitorTab.setOnClickListener(new ProfileContentFragment$45(this));
		minifeedTab.setOnClickListener(new ProfileContentFragment$46(this));
		infoTab.setOnClickListener(new ProfileContentFragment$47(this));
		gossipTab.setOnClickListener(new ProfileContentFragment$48(this));
		albumTab.setOnClickListener(new ProfileContentFragment$49(this));
		statusTab.setOnClickListener(new ProfileContentFragment$50(this));
		blogTab.setOnClickListener(new ProfileContentFragment$51(this));
		shareTab.setOnClickListener(new ProfileContentFragment$52(this));
		collectionTab.setOnClickListener(new ProfileContentFragment$53(this));

		LinearLayout visitorDivider = (LinearLayout) popupView.findViewById(2131428272);
		LinearLayout collectionDivider = (LinearLayout) popupView.findViewById(2131428302);
		LinearLayout gossipDivider = (LinearLayout) popupView.findViewById(2131428285);

		if (Methods.isPage(model.b)) {
			visitorTab.setVisibility(View.GONE);
			visitorDivider.setVisibility(View.GONE);
		} else {
			gossipTab.setVisibility(View.GONE);
			gossipDivider.setVisibility(View.GONE);
		}

		if (!isSelf()) {
			collectionTab.setVisibility(View.GONE);
			collectionDivider.setVisibility(View.GONE);
		}
	}

	private void findTabViews() {
		// Same lookups that onCreateView() makes for the popup rows; switchTab needs these fields.
		visitorText = (TextView) popupView.findViewById(2131428270);
		visitorIcon = (ImageView) popupView.findViewById(2131428269);
		visitorDot = (ImageView) popupView.findViewById(2131428271);
		albumText = (TextView) popupView.findViewById(2131428288);
		albumIcon = (ImageView) popupView.findViewById(2131428287);
		albumDot = (ImageView) popupView.findViewById(2131428289);
		blogText = (TextView) popupView.findViewById(2131428296);
		blogIcon = (ImageView) popupView.findViewById(2131428295);
		blogDot = (ImageView) popupView.findViewById(2131428297);
		gossipText = (TextView) popupView.findViewById(2131428283);
		gossipIcon = (ImageView) popupView.findViewById(2131428282);
		gossipDot = (ImageView) popupView.findViewById(2131428284);
		minifeedText = (TextView) popupView.findViewById(2131428275);
		minifeedIcon = (ImageView) popupView.findViewById(2131428274);
		minifeedDot = (ImageView) popupView.findViewById(2131428276);
		shareText = (TextView) popupView.findViewById(2131428300);
		shareIcon = (ImageView) popupView.findViewById(2131428299);
		shareDot = (ImageView) popupView.findViewById(2131428301);
		collectionText = (TextView) popupView.findViewById(2131428305);
		collectionIcon = (ImageView) popupView.findViewById(2131428304);
		collectionDot = (ImageView) popupView.findViewById(2131428306);
		statusText = (TextView) popupView.findViewById(2131428292);
		statusIcon = (ImageView) popupView.findViewById(2131428291);
		statusDot = (ImageView) popupView.findViewById(2131428293);
		infoText = (TextView) popupView.findViewById(2131428279);
		infoIcon = (ImageView) popupView.findViewById(2131428278);
		infoDot = (ImageView) popupView.findViewById(2131428280);
	}

	private long getTabTime() {
		// Returns 0 for an unknown tab or for one whose time was never set.
		long result = 0L;
		if (tabKey.equals(KEY_VISITOR)) {
			result = timeVisitor;
		} else if (tabKey.equals(KEY_ALBUM)) {
			result = timeAlbum;
		} else if (tabKey.equals(KEY_BLOG)) {
			result = timeBlog;
		} else if (tabKey.equals(KEY_GOSSIP)) {
			result = timeGossip;
		} else if (tabKey.equals(KEY_MINIFEED)) {
			result = timeMinifeed;
		} else if (tabKey.equals(KEY_SHARE)) {
			result = timeShare;
		} else if (tabKey.equals(KEY_COLLECTION)) {
			result = timeCollection;
		} else if (tabKey.equals(KEY_STATUS)) {
			result = timeStatus;
		} else if (tabKey.equals(KEY_PERSONINFO) || tabKey.equals(KEY_PAGEINFO)) {
			result = timeInfo;
		}
		return result;
	}

	final long getPullUpdateTime() {
		long result = 0L;
		// The keys here are literals rather than the KEY_ constants, and the visitor one is
		// "profile_visitors"; whatever stores these times must use the same strings. Any
		// exception, not only a missing DAO, gives 0.
		try {
			pullUpdateDao = (PullUpdateTimeDAO) DAOFactory.getInstance()
					.getDAO(DAOFactory.DAOTYPE.PULL_UPDATE_TIME);
			if (tabKey.equals(KEY_VISITOR)) {
				result = PullUpdateTimeDAO.queryPullTime(activity, "profile_visitors");
			} else if (tabKey.equals(KEY_ALBUM)) {
				result = PullUpdateTimeDAO.queryPullTime(activity, "profile_album");
			} else if (tabKey.equals(KEY_BLOG)) {
				result = PullUpdateTimeDAO.queryPullTime(activity, "profile_blog");
			} else if (tabKey.equals(KEY_GOSSIP)) {
				result = PullUpdateTimeDAO.queryPullTime(activity, "profile_gossip");
			} else if (tabKey.equals(KEY_MINIFEED)) {
				result = PullUpdateTimeDAO.queryPullTime(activity, "profile_minifeed");
			} else if (tabKey.equals(KEY_SHARE)) {
				result = PullUpdateTimeDAO.queryPullTime(activity, "profile_share");
			} else if (tabKey.equals(KEY_COLLECTION)) {
				result = PullUpdateTimeDAO.queryPullTime(activity,
						"profile_collection");
			} else if (tabKey.equals(KEY_STATUS)) {
				result = PullUpdateTimeDAO.queryPullTime(activity, "profile_status");
			} else if (tabKey.equals(KEY_PERSONINFO) || tabKey.equals(KEY_PAGEINFO)) {
				result = PullUpdateTimeDAO.queryPullTime(activity, "profile_info");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 初始化加载框
	 */
	private void initLoadingDialog() {
		// Same setup as the dialog code in onCreate(Bundle); keep the two in step.
		loadingView = ((LayoutInflater) activity
				.getSystemService("layout_inflater")).inflate(2130903141, null);
		loadingView.setFocusable(true);
		loadingView.requestFocus();
		loadingDialog = new Dialog(activity, 2131165248);
		loadingDialog.setContentView(loadingView);
		loadingDialog.setCancelable(true);
		loadingDialog.setOnCancelListener(new ProfileContentFragment$55(this));
		loadingDialog.setOnKeyListener(new ProfileContentFragment$56(this));
	}

	private void showLoadingDialog() {
		// The show and hide helpers do nothing when the dialog is absent or already in the wanted
		// state.
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	void hideLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	private void markFriendRequestRead() {
		// Only the first stored request from this uid is marked processed and set to mode 1; a
		// missing DAO or no stored request leaves storage unchanged.
		NewsFriendDAO dao = null;

		try {
			dao = (NewsFriendDAO) DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.NEWS_FRIEND);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}

		if (dao != null) {
			ArrayList list = dao.getRequestByUid(activity,
					String.valueOf(model.b));
			if (list != null && list.size() > 0) {
				NewsFriendItem temp = (NewsFriendItem) list.get(0);
				temp.setProcessRequest(true);
				temp.setMode(1);
				dao.updateStatusById(activity, temp);
			}
		}
	}

	private void deleteFriendRecord(long uid) {
		// A missing DAO is swallowed, so the delete then does nothing and reports nothing.
		try {
			((FriendsDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.FRIENDS))
					.deleteByUid(activity, uid);
		} catch (NotFoundDAOException e) {
		}
	}

	/**
	 * Same as the page branch of bindProfileJson, but it leaves headFromCache as it is and redraws
	 * nothing; a caller has to run updateHeader itself.
	 */
	void bindPageJson(JsonObject headObj) {
		extraLayout.setVisibility(View.VISIBLE);
		model.clearHeadFields();
		model.b = headObj.getNum("id");
		model.c = headObj.getString("page_name");
		JsonObject status = headObj.getJsonObject("status");
		model.g = status.getString("content");
		model.d = headObj.getString("head_url");
		model.x = headObj.getNum("is_fan") == 1L;

		if (!model.x && firstVisit) {
			firstVisit = false;
			listTag = "";
			title = titleInfo;
			setTabKey(KEY_PAGEINFO);
			flagM = false;
		}

		model.w = (int) headObj.getNum("fans_count");
		JsonObject shortTag = headObj.getJsonObject("user_urls");
		if (shortTag != null) {
			model.e = shortTag.getString("tiny_url");
		}
		JsonArray baseInfoArray = headObj.getJsonArray("base_info");
		int baseInfoLength = baseInfoArray == null ? 0 : baseInfoArray.size();
		if (baseInfoArray != null) {
			StringBuffer strBaseInfo = new StringBuffer();
			for (int i = 0; i < baseInfoLength; i++) {
				JsonObject jo = (JsonObject) baseInfoArray
						.get(i);
				String key = jo.getString("key");
				String value = jo.getString("value");
				if (headFromCache) {
					strBaseInfo.append(key);
				} else {
					if ("生日".equals(key)
							&& value.startsWith("-")) {
						value = value.substring(1, value.length());
					}
					strBaseInfo.append(key).append(':').append(value);
				}
				if (i != baseInfoLength - 1) {
					strBaseInfo.append(',');
				}
			}
			model.u = strBaseInfo.toString();
		}
		JsonArray detailInfoArrayB = headObj.getJsonArray("detail_info");
		int detailInfoLength = detailInfoArrayB == null ? 0
				: detailInfoArrayB.size();
		if (detailInfoArrayB != null) {
			StringBuffer strDetailInfo = new StringBuffer();
			for (int i = 0; i < detailInfoLength; i++) {
				JsonObject jo = (JsonObject) detailInfoArrayB
						.get(i);
				String key = jo.getString("key");
				String value = jo.getString("value");
				if (headFromCache) {
					strDetailInfo.append(key);
				} else {
					strDetailInfo.append(key).append(':').append(value);
				}
				if (i != detailInfoLength - 1) {
					strDetailInfo.append(',');
				}
			}
			model.v = strDetailInfo.toString();
		}
		model.B = headObj.getNum("is_checked") == 1L;
		model.C = headObj.getNum("is_checked") == 2L;

		dataLoaded = true;
	}

	private void deletePageRecord(long uid) {
		try {
			// The DAO lookup serves only to raise NotFoundDAOException; the delete itself goes
			// through the static PageDAO.deletePage.
			DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PAGE);
			PageDAO.deletePage(activity, uid);
		} catch (NotFoundDAOException e) {
		}
	}

	/**
	 * @param headObj
	 *            用户信息
	 */
	void bindUserJson(JsonObject headObj) {
		userInfoLayout.setVisibility(View.VISIBLE);
		// clearHeadFields runs first; the steps below then overwrite or append to the cleared
		// fields.
		this.model.clearHeadFields();
		this.model.b = headObj.getNum("user_id");
		this.model.c = headObj.getString("user_name");
		this.model.d = headObj.getString("main_url");
		this.model.e = headObj.getString("tiny_url");
		JsonObject status = headObj.getJsonObject("status");
		if (status != null) {
			this.model.g = status.getString("content");
		}
		JsonArray network = headObj.getJsonArray("network");
		if (network != null) {
			StringBuilder arrayBuilder = new StringBuilder();
			// Network entries are joined with single spaces through toString(): "A" and "B" give
			// "A B".
			for (int i = 0; i < network.size(); i++) {
				arrayBuilder.append(network.get(i).toString());
				if (i != network.size() - 1) {
					arrayBuilder.append(' ');
				}
			}
			this.model.h = arrayBuilder.toString();
		}
		// vip_stat 1 or 3 gives j true and k true, 2 gives j true and k false, and both read
		// vip_level into i; 0 gives j false and leaves i and k untouched.
		this.model.l = (int) headObj.getNum("vip_stat");
		boolean isVIP = isOddFlag(this.model.l);
		if (isVIP) {
			this.model.j = true;
			this.model.i = (int) headObj.getNum("vip_level");
			this.model.k = true;
		} else {
			boolean isSVip = hasFlagTwo(this.model.l);
			if (isSVip) {
				this.model.j = true;
				this.model.i = (int) headObj.getNum("vip_level");
				this.model.k = false;
			} else {
				this.model.j = false;
			}
		}
		this.model.m = headObj.getNum("is_star") == 1L;

		// o is 1 when the id equals Variables.user_id, the same test isSelf() uses. Otherwise it is 2
		// when is_friend is 1 and 3 when it is not. Elsewhere 3 shows the invite button, and 2 or
		// 3 shows the shared friend count.
		long userId = this.model.b;
		// The relation is computed before the tab switch below, which depends on it.
		if (userId == Variables.user_id) {
			this.model.o = 1;
		} else {
			boolean isFriend = headObj.getNum("is_friend") == 1L;
			this.model.o = isFriend ? 2 : 3;
		}
		// 非好友首次进入时切到资料页
		if (this.model.o == 3 && firstVisit) {
			firstVisit = false;
			listTag = "";
			title = titleInfo;
			setTabKey(KEY_PERSONINFO);
			flagM = false;
		}
		String hometownProvince = headObj.getString("hometown_province");
		String hometownCity = headObj.getString("hometown_city");
		// Province and city are appended to model.q with a space only when both exist: "P" and "C"
		// give "P C", and a lone city gives "C".
		if (hometownProvince != null) {
			this.model.q += hometownProvince;
		}
		if (hometownProvince != null && hometownCity != null) {
			this.model.q += " ";
		}
		if (hometownCity != null) {
			this.model.q += hometownCity;
		}
		JsonObject birth = headObj.getJsonObject("birth");
		if (birth != null) {
			String year = birth.getString("year");
			long month = birth.getNum("month");
			long day = birth.getNum("day");
			// A year beginning with "17" keeps only the characters after its first two plus one
			// suffix, so "1790" gives "90" and that suffix; otherwise the year gets a different
			// suffix, or none for a cached head. A month or day of 0 adds nothing, so month 5 with
			// day 0 appends only "5" and the month suffix.
			if (!TextUtils.isEmpty(year)) {
				if (year.startsWith("17")) {
					this.model.p = year.substring(2)
							+ Variables.context.getResources().getString(2131100694);
				} else if (!headFromCache) {
					this.model.p = year
							+ Variables.context.getResources().getString(2131100857);
				} else {
					this.model.p = year;
				}
			}
			if (month != 0L) {
				this.model.p += String.valueOf(month)
						+ Variables.context.getResources().getString(2131100858);
			}
			if (day != 0L) {
				this.model.p += String.valueOf(day)
						+ Variables.context.getResources().getString(2131100859);
			}
		}

		// A missing gender reads as -1; 0 stores 2 and 1 stores 1, and any other value leaves
		// model.n untouched.
		int gender = (int) headObj.getNum("gender", -1L);
		switch (gender) {
			case 0 :
				this.model.n = 2;
				break;
			case 1 :
				this.model.n = 1;
				break;
			default :
				break;
		}

		// model.r and model.y decide which rows addInfoItems builds for the dropdown.
		this.model.r = headObj.getNum("is_friend") == 1L;
		this.model.y = headObj.getNum("is_focus_friend") == 1L;

		this.dataLoaded = true;

		this.model.s = headObj.getNum("friend_count");

		// share_friend_count is read only for someone else's profile.
		if (this.model.o != 1) {
			this.model.t = headObj.getNum("share_friend_count");
		}
	}

	/**
	 * There are three outcomes. ServiceProvider.hasError false with noError true hands the report
	 * to activity.handleServiceResult. noError false posts ProfileContentFragment$23. Only the
	 * remaining case returns true.
	 */
	private boolean checkResponse(JsonObject report) {
		boolean ok = false;
		if (!ServiceProvider.hasError(report) && ServiceProvider.noError(report)) {
			activity.handleServiceResult(report);
		} else if (!ServiceProvider.noError(report)) {
			runOnUiThread(new ProfileContentFragment$23(this));
		} else {
			ok = true;
		}
		return ok;
	}

	public final void refreshListView() {
		// listView must be non-null; it is null before createListView runs and again after
		// unregisterReceivers.
		listView.autoRefresh();
	}

	@Override
	public final BaseFlipperHead$Mode getMode() {
		return currentMode;
	}

	/**
	 * 清空所有列表
	 */
	@Override
	public final void clear() {
		// Does the work of clearLists and clearSets together. currentEvents and seenIds are the
		// same objects as one tab's list and set, so they are emptied as well, but they are not
		// set to null.
		if (albumItems != null) {
			albumItems.clear();
			albumItems = null;
		}
		if (blogItems != null) {
			blogItems.clear();
			blogItems = null;
		}
		if (gossipItems != null) {
			gossipItems.clear();
			gossipItems = null;
		}
		if (minifeedItems != null) {
			minifeedItems.clear();
			minifeedItems = null;
		}
		if (shareItems != null) {
			shareItems.clear();
			shareItems = null;
		}
		if (collectionItems != null) {
			collectionItems.clear();
			collectionItems = null;
		}
		if (visitorItems != null) {
			visitorItems.clear();
			visitorItems = null;
		}
		if (statusItems != null) {
			statusItems.clear();
			statusItems = null;
		}

		if (albumIds != null) {
			albumIds.clear();
			albumIds = null;
		}
		if (blogIds != null) {
			blogIds.clear();
			blogIds = null;
		}
		if (gossipIds != null) {
			gossipIds.clear();
			gossipIds = null;
		}
		if (minifeedIds != null) {
			minifeedIds.clear();
			minifeedIds = null;
		}
		if (shareIds != null) {
			shareIds.clear();
			shareIds = null;
		}
		if (collectionIds != null) {
			collectionIds.clear();
			collectionIds = null;
		}
		if (visitorIds != null) {
			visitorIds.clear();
			visitorIds = null;
		}
		if (statusIds != null) {
			statusIds.clear();
			statusIds = null;
		}
	}

	/**
	 * 从网上抓取页数据
	 */
	protected final void requestListPage() {
		long uid = model.b;
		// Same list calls as requestHeadAndList, but each is sent on its own with the final flag
		// false; the minifeed uses the getFeed overload without that flag, and the info tabs
		// request nothing.
		if (KEY_VISITOR.equals(tabKey)) {
			ServiceProvider.getVisitors(uid, currentPageIndex(), 20L,
					listCallback, false);
		} else if (KEY_ALBUM.equals(tabKey)) {
			ServiceProvider.getAlbums(-1L, uid,
					currentPageIndex(), PAGE_SIZE, listCallback, false);
		} else if (KEY_BLOG.equals(tabKey)) {
			ServiceProvider.getVisitors(uid, currentPageIndex(), PAGE_SIZE,
					listCallback, false);
		} else if (KEY_GOSSIP.equals(tabKey)) {
			ServiceProvider.getGossips(uid, currentPageIndex(), PAGE_SIZE,
					listCallback, false);
		} else if (KEY_MINIFEED.equals(tabKey)) {
			String filterType = "102,103,104,107,110,501,502,504,601,701,709,1101,1104,2002,2003,2004,2005,2006,2008,2009,2012,2013,2015";
			ServiceProvider.getFeed(filterType, currentPageIndex(),
					PAGE_SIZE, uid, false, listCallback);
		} else if (KEY_SHARE.equals(tabKey)) {
			ServiceProvider.getAlbums(uid, 0, currentPageIndex(),
					PAGE_SIZE, listCallback, false);
		} else if (KEY_COLLECTION.equals(tabKey)) {
			ServiceProvider.getAlbums(uid, 1, currentPageIndex(),
					PAGE_SIZE, listCallback, false);
		} else if (KEY_STATUS.equals(tabKey)) {
			ServiceProvider.getStatuses(uid, currentPageIndex(), PAGE_SIZE,
					listCallback, false);
		}
	}

	protected final void startRefreshTask() {
		new ProfileContentFragment$5(this).start();
	}

	/**
	 * 从数据库中加载页数据
	 */
	protected final JsonArray loadPageData() {
		// Reads the cached page for the current tab into pageData, taking the minifeed from
		// NewsfeedDAO instead. For the info tabs, an unknown key or a missing DAO the field keeps
		// its last value, so the result can be the data of another tab.
		try {
			if (KEY_VISITOR.equals(tabKey)) {
				pageData = ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_VISITOR))
						.getProfilePage(activity, "profile_visitor");
			} else if (KEY_ALBUM.equals(tabKey)) {
				pageData = ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_ALBUM))
						.getProfilePage(activity, "profile_album");
			} else if (KEY_BLOG.equals(tabKey)) {
				pageData = ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_BLOG))
						.getProfilePage(activity, "profile_blog");
			} else if (KEY_GOSSIP.equals(tabKey)) {
				pageData = ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_GOSSIP))
						.getProfilePage(activity, "profile_gossip");
			} else if (KEY_MINIFEED.equals(tabKey)) {
				pageData = ((NewsfeedDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_MINIFEED))
						.getNewsfeed(activity, "profile_minifeed", false);
			} else if (KEY_SHARE.equals(tabKey)) {
				pageData = ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_SHARE))
						.getProfilePage(activity, "profile_share");
			} else if (KEY_COLLECTION.equals(tabKey)) {
				pageData = ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_COLLECTION))
						.getProfilePage(activity, "profile_collection");
			} else if (KEY_STATUS.equals(tabKey)) {
				pageData = ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_STATUS))
						.getProfilePage(activity, "profile_status");
			}
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
		return pageData;
	}

	public final void notifyLoaded() {
		// Posts ProfileContentFragment$24 to the UI thread, so callers on any thread can use it.
		runOnUiThread(new ProfileContentFragment$24(this));
	}

	public final void scrollListToTop() {
		// All three branches end in setSelection(0); the info tabs need only the list, while the
		// other tabs also need an adapter.
		if (KEY_PAGEINFO.equals(tabKey)) {
			if (listView != null) {
				listView.setSelection(0);
			}
		} else if (KEY_PERSONINFO.equals(tabKey)) {
			if (listView != null) {
				listView.setSelection(0);
			}
		} else if (listView != null && adapter != null) {
			listView.setSelection(0);
		}
	}

	protected final void clearCurrentEvents() {
		// Empties the current tab's stored list in place but leaves seenIds, so items already seen
		// are still skipped when the next page arrives; resetCurrentList clears both.
		if (currentEvents != null) {
			currentEvents.clear();
		}
		if (currentEvents != null && adapter != null) {
			adapter.setData(currentEvents);
		}
	}

	/**
	 * 更新头部内容
	 */
	final void updateHeader() {
		View header = headerView;
		TextView nameText = (TextView) header.findViewById(2131427599);
		ImageView vipView = (ImageView) header.findViewById(2131427600);
		TextView sign = (TextView) header.findViewById(2131427603);
		if (activity != null) {
			ProfileModel pro = model;
			// An image appears only once loadAvatar has put a bitmap into model.f; until then the
			// image views keep what they had.
			if (pro.f != null) {
				ImageView headView = (ImageView) header.findViewById(2131427379);
				headView.setImageBitmap(pro.f);
				avatarB.setImageBitmap(pro.f);
				avatarC.setImageBitmap(pro.f);
			}
			nameText.setText(pro.c);
			nameB.setText(pro.c);
			nameC.setText(pro.c);
			// model.a of 2, a user, shows the star icon when model.m is set and a VIP badge when
			// model.j is set, e.g. level 5 reads "VIP5" on a background chosen by model.k; a page
			// shows one of two verification icons instead.
			if (pro.a == 2) {
				if (pro.m) {
					vipView.setVisibility(View.VISIBLE);
					vipIconB.setVisibility(View.VISIBLE);
					vipIconC.setVisibility(View.VISIBLE);
				}
				if (pro.j) {
					int level = pro.i;
					TextView vipText = (TextView) header.findViewById(2131427601);
					vipText.setVisibility(View.VISIBLE);
					vipText.setBackgroundResource(pro.k ? 2130837951 : 2130837952);
					vipText.setText("VIP" + level);
					vipTextB.setVisibility(View.VISIBLE);
					vipTextB.setBackgroundResource(pro.k ? 2130837951 : 2130837952);
					vipTextB.setText("VIP" + level);
					vipTextC.setVisibility(View.VISIBLE);
					vipTextC.setBackgroundResource(pro.k ? 2130837951 : 2130837952);
					vipTextC.setText("VIP" + level);
				}
			} else {
				ImageView verifyIcon = (ImageView) header.findViewById(2131427602);
				if (pro.B) {
					verifyIcon.setVisibility(View.VISIBLE);
					verifyIcon.setImageResource(2130837963);
					verifyIconB.setVisibility(View.VISIBLE);
					verifyIconB.setImageResource(2130837963);
					verifyIconC.setVisibility(View.VISIBLE);
					verifyIconC.setImageResource(2130837963);
				} else if (pro.C) {
					verifyIcon.setVisibility(View.VISIBLE);
					verifyIcon.setImageResource(2130837964);
					verifyIconB.setVisibility(View.VISIBLE);
					verifyIconB.setImageResource(2130837964);
					verifyIconC.setVisibility(View.VISIBLE);
					verifyIconC.setImageResource(2130837964);
				}
			}
			// The status text goes through EmotionTools.applyEmotionSpans separately for each of
			// the three views.
			sign.setText(EmotionTools.applyEmotionSpans(pro.g));
			statusTextB.setText(EmotionTools.applyEmotionSpans(pro.g));
			statusTextC.setText(EmotionTools.applyEmotionSpans(pro.g));
		}
		// This part runs even when activity is null. It needs the detail view fields from
		// onCreateView() when Methods.isPage(model.b) is true and the profile header fields
		// otherwise.
		if (Methods.isPage(this.model.b)) {
			String fansInfo = this.model.w
					+ Variables.context.getResources().getString(2131100293);
			fansText.setText(fansInfo);

			if (!this.model.x && !isSelf()) {
				watchLayout.setVisibility(View.VISIBLE);
				watchButton.setVisibility(View.VISIBLE);
			} else {
				watchLayout.setVisibility(View.GONE);
				watchButton.setVisibility(View.GONE);
			}

			String human;
			// An id of 0 hides the id row for pages just as the user branch does for users.
			if (this.model.b == 0L) {
				human = Variables.context.getResources().getString(2131100696);
				idText.setVisibility(View.GONE);
				idRow.setVisibility(View.GONE);
			} else {
				human = Variables.context.getResources().getString(2131100696)
						+ this.model.b;
				idText.setVisibility(View.VISIBLE);
				idRow.setVisibility(View.VISIBLE);
			}
			idText.setText(human);

			String mainString;
			if (this.model.u != null && !this.model.u.equals("")) {
				mainString = this.model.u;
				baseInfoRow.setVisibility(View.VISIBLE);
				baseInfoText.setVisibility(View.VISIBLE);
			} else {
				mainString = "";
				baseInfoRow.setVisibility(View.GONE);
				baseInfoText.setVisibility(View.GONE);
			}
			baseInfoText.setText(mainString);

			String detailString;
			if (this.model.v != null && !this.model.v.equals("")) {
				detailString = this.model.v;
				detailRow.setVisibility(View.VISIBLE);
				detailLabel.setVisibility(View.VISIBLE);
				detailRow2.setVisibility(View.VISIBLE);
				detailText.setVisibility(View.VISIBLE);
			} else {
				detailString = "";
				detailRow.setVisibility(View.GONE);
				detailLabel.setVisibility(View.GONE);
				detailRow2.setVisibility(View.GONE);
				detailText.setVisibility(View.GONE);
			}
			detailText.setText(detailString);

			if ((this.model.u != null && !this.model.u.equals(""))
					|| (this.model.v != null && !this.model.v.equals(""))) {
				introLayout.setVisibility(View.VISIBLE);
			} else {
				introLayout.setVisibility(View.GONE);
			}
		} else {
			String idInfo;
			if (this.model.b == 0L) {
				idInfo = Variables.context.getResources().getString(2131100696);
				idInfoText.setVisibility(View.GONE);
				idInfoDivider.setVisibility(View.GONE);
			} else {
				idInfo = Variables.context.getResources().getString(2131100696)
						+ this.model.b;
				idInfoText.setVisibility(View.VISIBLE);
				idInfoDivider.setVisibility(View.VISIBLE);
			}
			idInfoText.setText(idInfo);

			String genderInfo;
			if (this.model.n == -1) {
				genderInfo = Variables.context.getResources().getString(2131100697);
				genderText.setVisibility(View.GONE);
				genderDivider.setVisibility(View.GONE);
			} else {
				genderInfo = Variables.context.getResources().getString(2131100697)
						+ (this.model.n == 1 ? Variables.context.getResources()
								.getString(2131100698) : Variables.context
								.getResources().getString(2131100699));
				genderText.setVisibility(View.VISIBLE);
				genderDivider.setVisibility(View.VISIBLE);
			}
			genderText.setText(genderInfo);

			String birthInfo;
			if (this.model.p.trim().equals("")) {
				birthInfo = Variables.context.getResources().getString(2131100700);
				birthText.setVisibility(View.GONE);
				birthDivider.setVisibility(View.GONE);
			} else {
				birthInfo = Variables.context.getResources().getString(2131100700)
						+ this.model.p;
				birthText.setVisibility(View.VISIBLE);
				birthDivider.setVisibility(View.VISIBLE);
			}
			birthText.setText(birthInfo);

			String hometownInfo;
			if (this.model.q.trim().equals("")) {
				hometownInfo = Variables.context.getResources().getString(2131100701);
				hometownText.setVisibility(View.GONE);
				hometownDivider.setVisibility(View.GONE);
			} else {
				hometownInfo = Variables.context.getResources().getString(2131100701)
						+ this.model.q;
				hometownText.setVisibility(View.VISIBLE);
				hometownDivider.setVisibility(View.VISIBLE);
			}
			hometownText.setText(hometownInfo);

			String networkInfo;
			if (this.model.h.trim().equals("")) {
				networkInfo = Variables.context.getResources().getString(2131100702);
				networkText.setVisibility(View.GONE);
				hometownDivider.setVisibility(View.GONE);
			} else {
				networkInfo = Variables.context.getResources().getString(2131100702)
						+ this.model.h;
				networkText.setVisibility(View.VISIBLE);
				hometownDivider.setVisibility(View.VISIBLE);
			}
			networkText.setText(networkInfo);

			if (this.model.n == -1 && this.model.p.trim().equals("")
					&& this.model.q.trim().equals("")
					&& this.model.h.trim().equals("")) {
				basicInfoLayout.setVisibility(View.GONE);
			} else {
				basicInfoLayout.setVisibility(View.VISIBLE);
			}

			String friendsInfo;
			if (this.model.s == -1L) {
				friendsInfo = Variables.context.getResources().getString(2131100703);
			} else {
				friendsInfo = this.model.s
						+ Variables.context.getResources().getString(2131100703);
			}
			friendsText.setText(friendsInfo);

			// The relation rules match bindInfoViews: 3 adds the invite button, 2 or 3 the shared
			// count, and the friends row listener follows relation and friend count.
			if (this.model.o == 3) {
				inviteLayout.setVisibility(View.VISIBLE);
				inviteButton.setVisibility(View.VISIBLE);
				inviteButton.setOnClickListener(new ProfileContentFragment$27(this));
			}

			if (this.model.o == 3 || this.model.o == 2) {
				shareFriendCount = this.model.t;
				shareCountText.setText(shareFriendCount
						+ Variables.context.getResources().getString(2131100704));
				if (shareFriendCount != 0L) {
					shareCountLayout.setOnClickListener(new ProfileContentFragment$28(this));
					shareCountLayout.setVisibility(View.VISIBLE);
					shareCountDivider.setVisibility(View.VISIBLE);
				} else {
					shareCountLayout.setOnClickListener(null);
					shareCountLayout.setVisibility(View.GONE);
					shareCountDivider.setVisibility(View.GONE);
				}
			}

			if (this.model.o == 3) {
				friendsLayout.setOnClickListener(new ProfileContentFragment$29(this));
			} else if (this.model.s == 0L) {
				friendsLayout.setOnClickListener(new ProfileContentFragment$30(this));
			} else {
				friendsLayout.setOnClickListener(new ProfileContentFragment$31(this));
			}
		}
	}

	public final void resetCurrentList() {
		// seenIds and adapter must be non-null. The list and the set are emptied in place, so the
		// tab's stored items go with them, and the adapter is handed the empty list.
		currentEvents.clear();
		seenIds.clear();
		adapter.setData(currentEvents);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 refreshes the list when the result is OK or the profile is one's own: a
		// cancelled result on one's own profile still refreshes, while on another's it does
		// nothing.
		switch (requestCode) {
			case 1 :
				if (resultCode != Activity.RESULT_OK && model.o != 1) {
					break;
				}
				listView.autoRefresh();
				break;
			default :
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setFragmentFlipPage(true);
		// activity is assigned here, and onCreateView() uses it to build views and register
		// receivers, so this must run before the view is created.
		activity = getActivity();
		Resources res = activity.getResources();
		// The loading dialog is built here the same way initLoadingDialog builds it; a change to
		// one must be made to the other.
		loadingView = ((LayoutInflater) activity
				.getSystemService("layout_inflater")).inflate(2130903141, null);
		loadingView.setFocusable(true);
		loadingView.requestFocus();
		loadingDialog = new Dialog(activity, 2131165248);
		loadingDialog.setContentView(loadingView);
		loadingDialog.setCancelable(true);
		loadingDialog.setOnCancelListener(new ProfileContentFragment$55(this));
		loadingDialog.setOnKeyListener(new ProfileContentFragment$56(this));
		// Titles are read once here; setTabKey later writes the current one into the title bar
		// mode.
		titleVisitor = res.getString(2131099937);
		titleFeed = res.getString(2131099938);
		titleInfo = res.getString(2131099939);
		titleGossip = res.getString(2131099940);
		titleAlbum = res.getString(2131099941);
		titleBlog = res.getString(2131099942);
		titleShare = res.getString(2131099943);
		titleCollection = res.getString(2131099944);
		titleStatus = res.getString(2131099945);
		titleDefault = res.getString(2131099888);

		arguments = args;
		// With no arguments the fragment shows the logged-in account from Variables.user_id and
		// Variables.user_name. It starts on visitors when model.a is 2 and on the minifeed otherwise.
		if (arguments == null) {
			model.b = Variables.user_id;
			model.c = Variables.user_name;
			model.a = Methods.isPage(Variables.user_id) ? 1 : 2;

			if (2 == model.a) {
				tabKey = KEY_VISITOR;
				title = titleVisitor;
				listTag = "visitor_list";
			} else {
				tabKey = KEY_MINIFEED;
				title = titleFeed;
				listTag = "feed_list";
			}
		} else {
			model.b = arguments.getLong("uid");
			model.c = arguments.getString("name");
			model.a = Methods.isPage(arguments.getLong("uid")) ? 1 : 2;
			// initTab arrives as a long and is narrowed to int: 1 opens visitors, 4 albums, 5
			// gossip and -1 the default; any other value leaves tabKey, title and listTag null.
			initTab = (int) arguments.getLong("initTab", -1L);
			if (initTab == TAB_1) {
				tabKey = KEY_VISITOR;
				title = titleVisitor;
				listTag = "visitor_list";
			} else if (initTab == INIT_TAB_4) {
				tabKey = KEY_ALBUM;
				title = titleAlbum;
				listTag = "album_list";
			} else if (initTab == INIT_TAB_5) {
				tabKey = KEY_GOSSIP;
				title = titleGossip;
				listTag = "gossip_list";
			} else if (initTab == -1) {
				// With no preference, one's own user profile opens on visitors, and every other
				// case on the minifeed.
				if (isSelf() && 2 == model.a) {
					tabKey = KEY_VISITOR;
					title = titleVisitor;
					listTag = "visitor_list";
				} else {
					tabKey = KEY_MINIFEED;
					title = titleFeed;
					listTag = "feed_list";
				}
			}
		}
		// The current list and id set are bound to the chosen tab before any request can fill
		// them.
		currentEvents = getCurrentList();
		seenIds = getCurrentSet();
		// Relation 1 is set here for one's own profile before any head arrives; bindUserJson sets
		// it again from the response.
		if (Variables.user_id == model.b) {
			model.o = 1;
		}

		/**
		 * 未登录的情况下跳转到登录界面
		 */
		if (Variables.user_id == 0L && !Methods.loadUserData(activity)) {
			Intent intent = new Intent(getActivity(), Login.class);
			if (getActivity().getIntent() != null) {
				intent.putExtras(getActivity().getIntent());
			}
			intent.putExtra("showDesktopAfterLogin", false);
			intent.putExtra("from", getClass().getName());
			startActivity(intent);
		}
	}

	@Override
	public final void onEnterAnimationEnd(Animation animation) {
		// loadHead reads headRequested before it is reset here, so a true value left by onRefresh
		// makes this load skip the cache.
		loadHead();
		headRequested = false;
		pullRefresh = false;
		requestContent();
	}

	public final void onErrorResponse(JsonObject object) {
		// ServiceProvider.noError(object) picks which of two runnables is posted through
		// runOnUiThread(...).
		if (!ServiceProvider.noError(object)) {
			runOnUiThread(new ProfileContentFragment$6(this));
		} else {
			runOnUiThread(new ProfileContentFragment$7(this));
		}
	}

	/**
	 * 把返回的数据转换成新鲜事并加入当前列表
	 */
	protected final void handleFeedPage(JsonObject object, JsonArray array) {
		// Only a non-empty array is parsed; each element goes through the parser for tabKey and is
		// given the profile's ids, relation and total count.
		if (array != null && array.size() > 0) {
			ErrorMessageUtils.showNoDataView(false);
			JsonObject[] objects = new JsonObject[array.size()];
			array.copyInto(objects);
			for (JsonObject itemObj : objects) {
				NewsfeedItem item = null;
				if (countMode) {
					totalCount = (int) itemObj.getNum("count");
				}
				// Info tabs and unknown keys match no branch and leave item null, which the
				// duplicate check below passes over.
				if (KEY_VISITOR.equals(tabKey)) {
					item = NewsfeedFactory.parseProfileVisitor(itemObj);
					item.setFromNewsfeed(false);
					item.setFromProfile(true);
					item.setOwnerSelf(isSelf());
					item.setProfileRelation(model.o);
					item.setProfileHeadType(model.a);
					item.setProfileTotalCount((long) totalCount);
				} else if (KEY_ALBUM.equals(tabKey)) {
					item = NewsfeedFactory.parseProfileAlbum(itemObj);
					item.setFromNewsfeed(false);
					item.setFromProfile(true);
					item.setOwnerSelf(isSelf());
					item.setProfileRelation(model.o);
					item.setUserId(model.b);
					item.setUserName(model.c);
					item.setProfileTotalCount((long) totalCount);
					item.setHeadUrl(model.e);
				} else if (KEY_BLOG.equals(tabKey)) {
					long uid = model.b;
					item = NewsfeedFactory.parseBlogFeed(itemObj, uid);
					item.setFromNewsfeed(false);
					item.setFromProfile(true);
					item.setOwnerSelf(isSelf());
					item.setProfileRelation(model.o);
					if (countMode) {
						item.setUserId(itemObj.getNum("user_id"));
						item.setUserName(itemObj.getString("user_name"));
					} else {
						item.setUserId(object.getNum("user_id"));
						item.setUserName(object.getString("user_name"));
					}
					// The blog branch sets the user name twice; the later model.c wins, so only
					// the user id keeps the value from the JSON.
					item.setUserName(model.c);
					item.setOwnerId(model.b);
					item.setProfileTotalCount((long) totalCount);
					item.setHeadUrl(model.e);
				} else if (KEY_GOSSIP.equals(tabKey)) {
					item = NewsfeedFactory.parseGossip(itemObj);
					item.setFromNewsfeed(false);
					item.setFromProfile(true);
					item.setOwnerSelf(isSelf());
					item.setProfileRelation(model.o);
					item.setOwnerId((int) model.b);
					item.setProfileTotalCount((long) totalCount);
					item.setProfileHeadType(model.a);
				} else if (KEY_MINIFEED.equals(tabKey)) {
					item = NewsfeedFactory.parseFeed(itemObj);
					item.setFromNewsfeed(true);
					item.setFromProfile(false);
					item.setOwnerSelf(isSelf());
					item.setProfileRelation(model.o);
					item.setOwnerId(model.b);
					item.setMiniFeed(1);
					item.setProfileTotalCount((long) totalCount);
				} else if (KEY_SHARE.equals(tabKey)) {
					long uid = model.b;
					item = NewsfeedFactory.parseSharedFeed(itemObj, 1, uid);
					item.setFromNewsfeed(false);
					item.setFromProfile(true);
					item.setOwnerSelf(isSelf());
					item.setProfileRelation(model.o);
					item.setTypeShareOrCollection(1);
					item.setUserId(model.b);
					item.setUserName(model.c);
					item.setOwnerId((int) model.b);
					item.setProfileTotalCount((long) totalCount);
					item.setHeadUrl(model.e);
				} else if (KEY_COLLECTION.equals(tabKey)) {
					long uid = model.b;
					item = NewsfeedFactory.parseSharedFeed(itemObj, 2, uid);
					item.setFromNewsfeed(false);
					item.setFromProfile(true);
					item.setOwnerSelf(isSelf());
					item.setProfileRelation(model.o);
					item.setTypeShareOrCollection(2);
					item.setUserId(model.b);
					item.setUserName(model.c);
					item.setOwnerId((int) model.b);
					item.setProfileTotalCount((long) totalCount);
					item.setHeadUrl(model.e);
				} else if (KEY_STATUS.equals(tabKey)) {
					item = NewsfeedFactory.parseStatusFeed(itemObj);
					// Status items get type 9002 whatever the parser produced, which also keeps
					// them clear of the getType() == 0 filter below.
					item.setType(9002);
					item.setProfileHeadType(model.a);
					item.setFromNewsfeed(false);
					item.setFromProfile(true);
					item.setOwnerSelf(isSelf());
					item.setProfileRelation(model.o);
					item.setProfileTotalCount((long) totalCount);
					item.setUserId(model.b);
					item.setOwnerId((int) model.b);
					item.setHeadUrl(model.e);
				}
				if (!pullRefresh && !countMode) {
					feedItems.add(item);
				}
				// Items whose getType() is 0 are dropped. An id already in seenIds is skipped, so pages
				// that overlap do not show the same item twice. The visitor tab keys on getId() and
				// every other tab on getSourceId(). isSeen uses the same rule, and both must change
				// together.
				if (item != null && item.getType() != 0 && (KEY_VISITOR.equals(tabKey) ? !seenIds.contains(Long.valueOf(item.getId()))
						: !seenIds.contains(Long.valueOf(item.getSourceId())))) {
					if (KEY_VISITOR.equals(tabKey)) {
						seenIds.add(item.getId());
					} else {
						seenIds.add(item.getSourceId());
					}
					NewsfeedEventWrapper.getInstance();
					currentEvents.add(NewsfeedEventWrapper.getInstance().buildEvent(item, this));
				}
			}
			if (adapter != null) {
				// ProfileContentFragment$4 is posted only when an adapter exists; notifyLoaded at
				// the end runs in every case.
				runOnUiThread(new ProfileContentFragment$4(this));
			}
		} else if (currentEvents.size() == 0) {
			ErrorMessageUtils.showNoDataView(true);
		} else {
			ErrorMessageUtils.showNoDataView(false);
			showEmptyToast();
		}
		notifyLoaded();
	}

	/**
	 * 切换到指定的选项卡
	 */
	public final void setTabKey(String key) {
		// Both content layouts hide first, then switchTab recolors from the old tabKey to the new
		// key before tabKey is replaced. The views from onCreateView() must already exist, so a
		// head bound before then cannot switch tabs.
		Methods.hideSoftInput();
		contentLayoutA.setVisibility(View.GONE);
		contentLayoutB.setVisibility(View.GONE);
		switchTab(this.tabKey, key);
		this.tabKey = key;
		dismissProgressBar();
		listView.setHideFooter();
		loadedFlag = false;
		if (headPending) {
			loadHead();
		}
		// The header is hidden both with GONE and a top padding of -10000; the info tabs leave it
		// that way and the list tabs restore both.
		headerView.setVisibility(View.GONE);
		headerView.setPadding(0, -10000, 0, 0);
		if (KEY_PERSONINFO.equals(key)) {
			listContainer.removeAllViews();
			listView.setHideFooter();
			// The info tabs swap in their own adapters and take the default mode; the list is
			// removed from the container and added again each time.
			listView.setAdapter(new ProfileContentFragment$ProfileInfoAdapter(this, (byte) 0));
			listContainer.addView(listView);
			currentMode = defaultMode;
			currentMode.title = title;
			setFlipperHeadMode(currentMode);
		} else if (KEY_PAGEINFO.equals(key)) {
			listContainer.removeAllViews();
			listView.setHideFooter();
			listView.setAdapter(new ProfileContentFragment$ProfilePageInfoAdapter(this, (byte) 0));
			listContainer.addView(listView);
			currentMode = defaultMode;
			currentMode.title = title;
			setFlipperHeadMode(currentMode);
		} else {
			headerView.setVisibility(View.VISIBLE);
			headerView.setPadding(0, 0, 0, 0);
			// The album, status and blog modes apply only on one's own profile; the title is
			// written into the shared mode object, so it stays with that mode until the next
			// switch.
			if (KEY_ALBUM.equals(this.tabKey) && isSelf()) {
				currentMode = albumMode;
			} else if (KEY_STATUS.equals(this.tabKey) && isSelf()) {
				currentMode = statusMode;
			} else if (KEY_BLOG.equals(this.tabKey) && isSelf()) {
				currentMode = blogMode;
			} else {
				currentMode = defaultMode;
			}
			currentMode.title = title;
			setFlipperHeadMode(currentMode);
			listContainer.removeAllViews();
			listView.setAdapter(adapter);
			listContainer.addView(listView);
			if (!isInitProgressBar()) {
				initProgressBar(listContainer);
			}
			// The new tab's list and id set are rebound and the flags cleared, then the first
			// request starts, the list scrolls to the top and the load notice is posted.
			currentEvents = getCurrentList();
			seenIds = getCurrentSet();
			pullRefresh = false;
			headRequested = false;
			requestContent();
			scrollListToTop();
			notifyLoaded();
		}
	}

	/** 还有下一页时显示列表底部的加载更多, 否则隐藏 */
	final void setHasMore(boolean hasMore) {
		// Does nothing when the list is null, as before createListView or after teardown.
		if (listView == null) {
			return;
		}
		if (hasMore) {
			listView.setShowFooter();
		} else {
			listView.setHideFooter();
		}
	}

	public final boolean isSelf() {
		// Compares the logged-in id with model.b; when both are 0, as before login, the result is
		// true.
		return Variables.user_id == model.b;
	}

	@Override
	public final void onRefresh() {
		// Pull-down refresh: headRequested makes the head skip the cache, the tab goes back to
		// page 1, and head and list travel in one batch.
		headRequested = true;
		pullRefresh = false;
		setPageIndex(1);
		requestHeadAndList();
	}

	@Override
	public final void onMore() {
		// Load more: pullRefresh keeps the new items out of feedItems, and the page index is not
		// moved here.
		pullRefresh = true;
		headRequested = false;
		requestContent();
	}

	@Override
	protected final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {
		// The inflater is kept for createListView, which inflates the list container with it.
		this.inflater = inflater;

		// The header building below repeats initHeaderView and initProfileHeaders; a change to one
		// set of view lookups needs the same change in the other.
		headerView = (LinearLayout) this.inflater.inflate(2130903101, null);
		headerButtonA = (FrameLayout) headerView.findViewById(2131427597);
		headerLabelA = (TextView) headerView.findViewById(2131427598);
		if (!isSelf()) {
			headerLabelA.setVisibility(View.GONE);
		}
		headerButtonA.setOnClickListener(createHeaderClick());
		headerTitle = (TextView) headerView.findViewById(2131427604);
		headerTitle.setVisibility(View.VISIBLE);

		profileHeader = this.inflater.inflate(2130903103, null);
		profileHeader.findViewById(2131427623);
		profileHeader.findViewById(2131427624);
		inviteLayout = (LinearLayout) profileHeader.findViewById(2131427626);
		inviteButton = (Button) profileHeader.findViewById(2131427627);
		shareCountLayout = (LinearLayout) profileHeader.findViewById(2131427628);
		shareCountText = (TextView) profileHeader.findViewById(2131427629);
		shareCountDivider = profileHeader.findViewById(2131427630);
		friendsLayout = (LinearLayout) profileHeader.findViewById(2131427631);
		friendsText = (TextView) profileHeader.findViewById(2131427632);
		basicInfoLayout = (LinearLayout) profileHeader.findViewById(2131427634);
		genderText = (TextView) profileHeader.findViewById(2131427638);
		genderDivider = (TextView) profileHeader.findViewById(2131427639);
		birthText = (TextView) profileHeader.findViewById(2131427640);
		birthDivider = (TextView) profileHeader.findViewById(2131427641);
		hometownText = (TextView) profileHeader.findViewById(2131427642);
		hometownDivider = (TextView) profileHeader.findViewById(2131427643);
		networkText = (TextView) profileHeader.findViewById(2131427644);
		idInfoText = (TextView) profileHeader.findViewById(2131427636);
		idInfoDivider = (TextView) profileHeader.findViewById(2131427637);

		headerButtonB = (FrameLayout) profileHeader.findViewById(2131427597);
		headerButtonB.setOnClickListener(createHeaderClick());
		headerLabelB = (TextView) profileHeader.findViewById(2131427598);
		if (!isSelf()) {
			headerLabelB.setVisibility(View.GONE);
		}

		avatarB = (ImageView) profileHeader.findViewById(2131427379);
		nameB = (TextView) profileHeader.findViewById(2131427599);
		vipIconB = (ImageView) profileHeader.findViewById(2131427600);
		vipTextB = (TextView) profileHeader.findViewById(2131427601);
		verifyIconB = (ImageView) profileHeader.findViewById(2131427602);
		statusTextB = (TextView) profileHeader.findViewById(2131427603);
		userInfoLayout = (LinearLayout) profileHeader.findViewById(2131427625);
		contentLayoutA = (LinearLayout) profileHeader.findViewById(2131427622);

		detailView = this.inflater.inflate(2130903102, null);
		detailView.findViewById(2131427606);
		detailView.findViewById(2131427605);
		watchLayout = (LinearLayout) detailView.findViewById(2131427608);
		watchButton = (Button) detailView.findViewById(2131427609);
		if (Methods.isPage(model.b)) {
			watchButton.setText(activity.getResources().getString(2131101365));
		}
		if (model.b != Variables.user_id) {
			watchButton.setOnClickListener(new ProfileContentFragment$1(this));
		}
		fansText = (TextView) detailView.findViewById(2131427611);
		introLayout = (LinearLayout) detailView.findViewById(2131427612);
		baseInfoRow = detailView.findViewById(2131427614);
		baseInfoText = (TextView) detailView.findViewById(2131427617);
		detailRow = detailView.findViewById(2131427618);
		detailLabel = (TextView) detailView.findViewById(2131427619);
		detailRow2 = detailView.findViewById(2131427620);
		detailText = (TextView) detailView.findViewById(2131427621);
		idText = (TextView) detailView.findViewById(2131427615);
		idRow = detailView.findViewById(2131427616);

		headerButtonC = (FrameLayout) detailView.findViewById(2131427597);
		headerButtonC.setOnClickListener(createHeaderClick());
		headerLabelC = (TextView) detailView.findViewById(2131427598);
		if (!isSelf()) {
			headerLabelC.setVisibility(View.GONE);
		}

		avatarC = (ImageView) detailView.findViewById(2131427379);
		nameC = (TextView) detailView.findViewById(2131427599);
		vipIconC = (ImageView) detailView.findViewById(2131427600);
		vipTextC = (TextView) detailView.findViewById(2131427601);
		verifyIconC = (ImageView) detailView.findViewById(2131427602);
		statusTextC = (TextView) detailView.findViewById(2131427603);
		extraLayout = (LinearLayout) detailView.findViewById(2131427607);
		contentLayoutB = (LinearLayout) detailView.findViewById(2131427622);

		// createListView must come after headerView is built, since it adds that view as the list
		// header.
		createListView(container);

		// The popup rows are looked up as findTabViews does; switchTab relies on these fields.
		popupView = inflater.inflate(2130903210, null);
		visitorText = (TextView) popupView.findViewById(2131428270);
		visitorIcon = (ImageView) popupView.findViewById(2131428269);
		visitorDot = (ImageView) popupView.findViewById(2131428271);

		albumText = (TextView) popupView.findViewById(2131428288);
		albumIcon = (ImageView) popupView.findViewById(2131428287);
		albumDot = (ImageView) popupView.findViewById(2131428289);

		blogText = (TextView) popupView.findViewById(2131428296);
		blogIcon = (ImageView) popupView.findViewById(2131428295);
		blogDot = (ImageView) popupView.findViewById(2131428297);

		gossipText = (TextView) popupView.findViewById(2131428283);
		gossipIcon = (ImageView) popupView.findViewById(2131428282);
		gossipDot = (ImageView) popupView.findViewById(2131428284);

		minifeedText = (TextView) popupView.findViewById(2131428275);
		minifeedIcon = (ImageView) popupView.findViewById(2131428274);
		minifeedDot = (ImageView) popupView.findViewById(2131428276);

		shareText = (TextView) popupView.findViewById(2131428300);
		shareIcon = (ImageView) popupView.findViewById(2131428299);
		shareDot = (ImageView) popupView.findViewById(2131428301);

		collectionText = (TextView) popupView.findViewById(2131428305);
		collectionIcon = (ImageView) popupView.findViewById(2131428304);
		collectionDot = (ImageView) popupView.findViewById(2131428306);

		statusText = (TextView) popupView.findViewById(2131428292);
		statusIcon = (ImageView) popupView.findViewById(2131428291);
		statusDot = (ImageView) popupView.findViewById(2131428293);

		infoText = (TextView) popupView.findViewById(2131428279);
		infoIcon = (ImageView) popupView.findViewById(2131428278);
		infoDot = (ImageView) popupView.findViewById(2131428280);

		// The same ten registrations as registerReceivers; onDestroy() releases them through
		// unregisterReceivers, so each creation of the view needs exactly one matching release.
		visitorReceiver = new ProfileContentFragment$13(this);
		albumReceiver = new ProfileContentFragment$14(this);
		blogReceiver = new ProfileContentFragment$15(this);
		gossipReceiver = new ProfileContentFragment$16(this);
		feedReceiver = new ProfileContentFragment$17(this);
		shareReceiver = new ProfileContentFragment$18(this);
		collectionReceiver = new ProfileContentFragment$19(this);
		statusReceiver = new ProfileContentFragment$20(this);

		activity.registerReceiver(visitorReceiver, new IntentFilter(
				"com.meltavex.mobile.android.DELETE_PROFILE_VISITOR"));
		activity.registerReceiver(albumReceiver, new IntentFilter(
				"com.meltavex.mobile.android.DELETE_PROFILE_ALBUM"));
		activity.registerReceiver(blogReceiver, new IntentFilter(
				"com.meltavex.mobile.android.DELETE_PROFILE_BLOG"));
		activity.registerReceiver(gossipReceiver, new IntentFilter(
				"com.meltavex.mobile.android.DELETE_PROFILE_GOSSIP"));
		ContextCompat.registerReceiver(activity, feedReceiver, new IntentFilter(
				"com.meltavex.mobile.android.DELETE_FEED_ACTION"), ContextCompat.RECEIVER_NOT_EXPORTED);
		ContextCompat.registerReceiver(activity, shareReceiver, new IntentFilter(
				"com.meltavex.mobile.android.DELETE_PROFILE_SHARE"), ContextCompat.RECEIVER_NOT_EXPORTED);
		activity.registerReceiver(collectionReceiver, new IntentFilter(
				"com.meltavex.mobile.android.DELETE_PROFILE_COLLECTION"));
		ContextCompat.registerReceiver(activity, statusReceiver, new IntentFilter(
				"com.meltavex.mobile.android.DELETE_PROFILE_STATUS"), ContextCompat.RECEIVER_NOT_EXPORTED);
		feedUpdateReceiver = new ProfileContentFragment$21(this);

		/* 语音评论更新 */
		voiceReceiver = new ProfileContentFragment$22(this);

		ContextCompat.registerReceiver(activity, feedUpdateReceiver, new IntentFilter(
				"com.meltavex.mobile.android.UPDATE_FEED_ACTION"), ContextCompat.RECEIVER_NOT_EXPORTED);
		activity.registerReceiver(voiceReceiver, new IntentFilter(
				"UPDATE_FEED_VOICE_COUNT_ACTION"));

		// Every mode takes the title as it is now, the shared title and right listeners and the
		// same right icon; the album, status and blog modes each add a left icon with their own
		// listener, and the default mode has none.
		albumMode = new BaseFlipperHead$ModeBuilder()
				.setType(1)
				.setTitle(title)
				.setTitleClickListener(onTitleClick)
				.setRightVisible(true)
				.setRightIcon(activity.getResources().getDrawable(2130837944)).setRightClickListener(onRightClick)
				.setRightSelected(false)
				.setLeftVisible(true)
				.setLeftIcon(activity.getResources().getDrawable(2130837808)).setLeftClickListener(onAlbumClick)
				.setLeftSelected(false).build();
		statusMode = new BaseFlipperHead$ModeBuilder()
				.setType(1)
				.setTitle(title)
				.setTitleClickListener(onTitleClick)
				.setRightVisible(true)
				.setRightIcon(activity.getResources().getDrawable(2130837944)).setRightClickListener(onRightClick)
				.setRightSelected(false)
				.setLeftVisible(true)
				.setLeftIcon(activity.getResources().getDrawable(2130837823)).setLeftClickListener(onStatusClick)
				.setLeftSelected(false).build();
		blogMode = new BaseFlipperHead$ModeBuilder()
				.setType(1)
				.setTitle(title)
				.setTitleClickListener(onTitleClick)
				.setRightVisible(true)
				.setRightIcon(activity.getResources().getDrawable(2130837944)).setRightClickListener(onRightClick)
				.setRightSelected(false)
				.setLeftVisible(true)
				.setLeftIcon(activity.getResources().getDrawable(2130837829)).setLeftClickListener(onBlogClick)
				.setLeftSelected(false).build();

		defaultMode = new BaseFlipperHead$ModeBuilder()
				.setType(1)
				.setTitle(title)
				.setTitleClickListener(onTitleClick)
				.setRightVisible(true)
				.setRightIcon(activity.getResources().getDrawable(2130837944)).setRightClickListener(onRightClick)
				.setRightSelected(false)
				.setLeftVisible(false)
				.setLeftIcon((Drawable) null)
				.setLeftClickListener((View.OnClickListener) null)
				.setLeftSelected(false).build();

		// The default mode stays current until setTabKey picks another; the returned container
		// holds the list.
		currentMode = defaultMode;
		return listContainer;
	}

	protected final void postHeaderUpdate(boolean restore) {
		// Posts ProfileContentFragment$25 with the flag to the UI thread, so its work has not run
		// when this returns.
		runOnUiThread(new ProfileContentFragment$25(this, restore));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Both windows are sized from the display when they open, so a configuration change
		// dismisses them rather than leaving them at the old size.
		super.onConfigurationChanged(newConfig);

		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		if (dropdownWindow != null) {
			dropdownWindow.dismiss();
		}
	}

	@Override
	public final void onPageResume() {
		// On returning to this page the container is laid out again and the adapter asked to
		// redraw.
		super.onPageResume();
		if (listContainer != null) {
			listContainer.requestLayout();
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@ProguardKeep
	public void returnTopScroll() {
		if (KEY_PAGEINFO.equals(tabKey)) {
			if (listView != null) {
				listView.setSelection(0);
			}
		} else if (KEY_PERSONINFO.equals(tabKey)) {
			if (listView != null) {
				listView.setSelection(0);
			}
		} else if (listView != null && adapter != null) {
			// The scroll distance in pixels is the hidden part of the first visible row plus the
			// adapter.itemHeights heights of up to nine rows above it. k is the first visible position
			// less 2, capped at 9. Example: first visible position 5 with the first child's top at
			// -30 gives k = 3 and dy = 30 + h[0] + h[1] + h[2]. With k at 0 or below only the 30
			// is scrolled. getChildAt(0) needs at least one attached child, and adapter.itemHeights must
			// hold at least k entries.
			int k = listView.getFirstVisiblePosition() - 2;
			int dy = -listView.getChildAt(0).getTop();
			int h[] = adapter.itemHeights;
			if (k > 9) {
				k = 9;
			}
			for (int i = 0; i < k; ++i) {
				dy += h[i];
			}
			if (dy != 0) {
				listView.smoothScrollUpDelayed(dy, 400, 100);
			}
		}
	}

	@Override
	public final void onResume() {
		// If the user data cannot be loaded the fragment pops itself and hides the keyboard;
		// otherwise loadUserData runs a second time.
		super.onResume();
		if (!Methods.loadUserData(activity)) {
			activity.popFragment();
			Methods.hideSoftInput();
		} else {
			Methods.loadUserData(activity);
		}
	}

	@Override
	public final void onDestroy() {
		// postHeaderUpdate is queued before unregisterReceivers nulls listView. clear() then drops all
		// per-tab lists and sets, and the static flag is reset before the base teardown.
		postHeaderUpdate(false);
		unregisterReceivers();
		clear();
		NewsfeedTitlePool.clearAll();
		fromOpenProfile = false;
		super.onDestroy();
	}

	@Override
	public final void onPause() {
		// The keyboard is hidden before the base pause runs.
		Methods.hideSoftInput();
		super.onPause();
	}
}

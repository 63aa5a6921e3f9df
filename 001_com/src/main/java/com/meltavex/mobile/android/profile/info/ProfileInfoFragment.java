/*
 * Shows one profile's details screen in two forms. A page profile appears as two key/value lists.
 * A user profile appears as cells for ID, name, signature, work, school, gender, emotion,
 * birthday, hometown and current city, and these can be edited when the viewed uid is the
 * signed-in user. onCreate reads the arguments and registers the signature and name receivers,
 * onCreateView inflates one of three view stubs, and onEnterAnimationEnd starts the network loads.
 * Their callbacks post to uiHandler, which renders through updateProfileViews. Edits go into
 * pending fields that are compared with profileModel only when the user backs out, and then
 * submitProfileChanges sends just the fields that differ.
 */
package com.meltavex.mobile.android.profile.info;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.discover.DiscoverContentHeadView;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.friends.MyRelationListFragment;
import com.meltavex.mobile.android.network.talk.db.orm.util.Log;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.profile.CommonPubsFragment;
import com.meltavex.mobile.android.profile.EmotionModel;
import com.meltavex.mobile.android.profile.Profile2015Util;
import com.meltavex.mobile.android.profile.ProfileDataHelper;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.profile.ProfileNameChangeFragment;
import com.meltavex.mobile.android.profile.ProfileSignatureEditFragment;
import com.meltavex.mobile.android.profile.ProfileWatchHelper;
import com.meltavex.mobile.android.profile.RegionInfo;
import com.meltavex.mobile.android.profile.SignatureInfo;
import com.meltavex.mobile.android.profile.model.CommonPubsMode;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.android.queue.BaseRequest;
import com.meltavex.mobile.android.queue.BaseRequestModel;
import com.meltavex.mobile.android.queue.QueueCommend;
import com.meltavex.mobile.android.queue.ShareRequestModel;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.relation.RelationUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.JasonFileUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.DrawableCenterTextView;
import com.meltavex.mobile.android.webview.InnerWebViewFragment;
import com.meltavex.mobile.android.wxapi.WXEntryActivity;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Also listens for relation changes from ProfileWatchHelper. onWatchStatusChanged keeps only the
 * new status and redraws the title-bar relation button.
 */
public class ProfileInfoFragment extends BaseFragment implements
        ProfileWatchHelper.UpdateWatchTvListener {

    /**
     * Log tag used by most of the debug lines below.
     */
    private static final String TAG = "ProfileInfoFragment";

    /**
     * Web page that authClickListener opens when the own profile is neither a star nor a hot
     * identity.
     */
    public static final String AUTH_APPLY_URL =  "http://activity.example/common/player/submitInfo"; 
    
    /**
     * Read from the "uid" argument in readArguments, defaulting to 0. It decides isPage and isMe,
     * and it is the id used for every load request.
     */
    private long uid;
    /**
     * Custom ID shown in the ID cell instead of the numeric uid when non-empty. updateProfileViews
     * overwrites it with profileModel.specificId once the server returns one.
     */
    private String specialId;
    private String userName;
    /**
     * True for page ids, as judged by Methods.isPageId. It selects the page stub and the two-list
     * rendering path instead of the user cells.
     */
    private boolean isPage;
    /**
     * True only when uid equals the signed-in user. It enables editing, the authentication cell,
     * the "edit" title, and the submit-on-back behaviour.
     */
    private boolean isMe;
    /**
     * Message codes handled by uiHandler; the network callbacks pick one of these to post.
     */
    private final int MSG_DATA_LOADED = 100;
    private final int MSG_LOAD_FAILED = 101;
    private final int MSG_REFRESH_SIGNATURE = 102;
    private final int MSG_REFRESH_EMOTION = 103;
    /**
     * Request code used by show, startProfile and startProfileWithSource. onActivityResult also
     * treats a result with this code as a possible returned specialId.
     */
    public static final int REQUEST_CODE = 1;
    /**
     * Becomes true only after the first MSG_DATA_LOADED has been handled. Back handling submits
     * edits only when it is set, so the pending fields are never compared against the empty
     * initial ProfileModel.
     */
    private boolean dataLoaded = false;

    /**
     * Created in readArguments for this uid; it loads the relation and handles clicks on the
     * title-bar button.
     */
    private ProfileWatchHelper watchHelper;
    /**
     * Singleton fetched in onCreate; it loads and parses profile and emotion data and persists the
     * own profile.
     */
    private ProfileDataHelper dataHelper;
    /**
     * Set in onCreate from Methods.fitApiLevel(11). When true, every DatePickerDialog and
     * AlertDialog here is built with the theme-id constructor.
     */
    private boolean useAltDialogTheme = false;
    
    /**
     * 基本信息的列表
     */
    private SectionInfoAdapter basicInfoAdapter;
    
    /**
     * 详细信息的列表
     */
    private SectionInfoAdapter detailInfoAdapter;
    
    /**
     * 基本的资料
     */
    private ProfileModel profileModel = new ProfileModel();

    /**
     * 情感状态
     */
    private EmotionModel emotionModel = new EmotionModel();
    /**
     * Set by the checkProfileRight response, which runs only for other users' profiles, when
     * "has_right" equals 99. It decides whether another user's emotion is shown and whether the
     * no-permission layout is hidden.
     */
    private boolean hasRight = false;

    /**
     * Snapshot of ProfileDataHelper.updateCount taken when loading starts in onEnterAnimationEnd.
     */
    int profileVersion = 0;
    /**
     * Both receivers are created in registerReceivers and unregistered and nulled in onDestroy.
     */
    private BroadcastReceiver signatureReceiver;
    private BroadcastReceiver nameReceiver;
    /**
     * Root view returned by onCreateView. On a network failure its children are replaced by the
     * error view.
     */
    FrameLayout containerLayout;
    /**
     * Inflated layout holding the profile content. It stays GONE until updateProfileViews makes it
     * visible.
     */
    private FrameLayout infoLayout;
    private LinearLayout nameLayout;

    //用户信息展示
    private RelativeLayout idCell;
    private TextView idTip;
    private TextView idView;
    private ImageView idIndicator;

    private RelativeLayout authenticationCell;
    private TextView authenticationStatus;
    private TextView authenticationTip;

    private RelativeLayout nameCell;
    private TextView nameView;
    private ImageView nameIndicator;

    private View uidDivider;
    private TextView hotIdentifyView;
    private TextView hotIdentifyIcon;
    private LinearLayout hotIdentifyLayout;
    private TextView cityTip;
    private TextView cityView;
    private ImageView cityIndicator;

    //共同喵喵
    private LinearLayout focusHimLayout;
    private View focusFriendsLine;
    private TextView focusHimCountView;

    private RelativeLayout sigCell;
    private TextView sigTip;
    private TextView sigView;
    private ImageView sigIndicator;
    private ImageView sigBottomLine;

    private RelativeLayout workCell;
    private TextView workTip;
    private TextView workView;
    private ImageView workIndicator;
    private ImageView workBottomLine;

    private RelativeLayout schoolCell;
    private TextView schoolTip;
    private TextView schoolView;
    private ImageView schoolIndicator;
    private ImageView schoolBottomLine;

    private LinearLayout genderBirthdayLayout;
    private RelativeLayout genderCell;
    private TextView genderTip;
    private TextView genderView;
    private ImageView genderIndicator;
    private ImageView genderBottomLine;
    private ImageView maleIcon;
    private TextView birthdayConstellationView;

    private RelativeLayout emotionCell;
    private TextView emotionTip;
    private TextView emotionView;
    private ImageView emotionIndicator;
    private ImageView emotionBottomLine;

    private RelativeLayout birthCell;
    private TextView birthTip;
    private TextView birthView;
    private ImageView birthIndicator;
    private ImageView birthBottomLine;
    private View birthLine;
    private View hotIdentifyBottomLine;

    private RelativeLayout homeCell;
    private TextView homeTip;
    private TextView homeView;
    private ImageView homeIndicator;
    private ImageView homeBottomLine;

    private RelativeLayout cityCell;
    private ImageView cityBottomLine;

    // 没有权限看资料提示布局
    private View withoutPermissionLayout;

    /**
     * Decoration views under the city cell. They are hidden when the profile is locked or when
     * every text field is empty.
     */
    private ImageView cityBottomViewLine;

    private ImageView cityBottomView;

    /**
     * The three head views of the common-publisher row, in layout order; showCommonPubs fills them
     * by index.
     */
    private ArrayList<DiscoverContentHeadView> focusFriendHeads = new ArrayList<DiscoverContentHeadView>();

    /**
     * 名人基本信息 - 基本信息的标题
     */
    private TextView itemTitle;

    /**
     * 名人基本信息 - 无信息时的空白文字提示
     */
    private TextView basicEmptyView;

    /**
     * 名人基本信息 - Description的标题
     */
    private TextView pageDescView;

    /**
     * 名人基本信息 - 基本信息的列表
     */
    private InScrollListView basicInfoList;

    /**
     * 名人基本信息 - Description的布局整体
     */
    private ViewGroup descLayout;

    /**
     * 名人基本信息 - Description的列表
     */
    private InScrollListView detailInfoList;

    /**
     * 名人基本信息 - 详细信息的标题
     */
    private TextView detailInfoTitle;


    /**
     * 名人基本信息 - 无详细信息时的空白文字提示
     */
    private TextView detailEmptyView;

    /**
     * 名人基本信息 - 列表的头
     */
    private View basicInfoHeader;

    /**
     * 名人基本信息 - 详细信息列表的头
     */
    private View detailInfoHeader;

    // 编辑中的生日、家乡、所在地、性别、情感状态
    private boolean birthInvalid = false;
    /**
     * Pending birthday, 1-based month. It is -1 until setupPickers copies the model values, and
     * then changes only through birthDateListener.
     */
    private int birthYear = -1;
    private int birthMonth = -1;
    private int birthDay = -1;
    /**
     * Pending hometown, set by setupPickers from the model and by the home-city dialog.
     */
    private String province = "";
    private String city = "";
    /**
     * Pending current region, copied from regionInfo in setupPickers and changed by the
     * current-city dialog.
     */
    private long regionId = -1L;
    private String currentProvince = "";
    private String currentCity = "";
    /**
     * Set only by the home-city dialog and sent as "cityCode" in the hometown update; it stays -1
     * if that dialog is never used.
     */
    private long homeCityCode = -1L;
    /**
     * Pending gender: 1 and 0 match the two gender labels, and -1 means not yet set.
     */
    private int gender = -1;
    /**
     * Pending emotion as a value from EmotionModel.LOVE_TYPE_CODES, or -1 when unset.
     * submitProfileChanges sends it only when it differs from emotionModel.loveType.
     */
    private int emotionCode = -1;

    /**
     * Filled by the common-publishers response with at most three parsed entries.
     */
    private ArrayList<CommonPubsMode> commonPubsList = new ArrayList<CommonPubsMode>();

    /**
     * Created with the looper of the thread that constructs the fragment. Network callbacks post
     * here so that view updates run on that thread.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // dataLoaded is set only after the views are filled, so a back press during the first
            // load does not submit.
            case MSG_DATA_LOADED: {
                dismissProgressBar();
                updateProfileViews();
                dataLoaded = true;
                break;
            }
            case MSG_LOAD_FAILED: {
                dismissProgressBar();
                // Only network errors swap in the error view. Other failures just drop the
                // progress bar and leave infoLayout hidden.
                if (msg.obj != null && Methods.isNetworkError((JsonObject) msg.obj)) {
                    if (emptyErrorView != null) {
                        // Removing all children drops infoLayout and the progress bar, so the
                        // error view fills the screen.
                        containerLayout.removeAllViews();
                        containerLayout.addView(emptyErrorView.getErrorView());
                        emptyErrorView.showNetErrorView();
                    }
                }
                break;
            }
            case MSG_REFRESH_SIGNATURE:
                updateSignature();
                break;
            case MSG_REFRESH_EMOTION:
                updateEmotionView();
                break;
            default: {
                Log.d(TAG, "mHandler error");
                break;
            }
            }
        }
    };

    private EmptyErrorView emptyErrorView;

    /**
     * 用户信息的请求与获取
     */
    private INetResponse userInfoResponse = new INetResponse() {
        // The result is handled on the UI thread. The own profile's raw JSON is cached under
        // profileModel.uid and its emotion shown. Another user's emotion is shown only when
        // hasRight and profileModel.emotionVisible, both set by other responses in the same batch.
        public void response(final INetRequest req, final JsonValue obj, Throwable error) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JsonObject resultJson = (JsonObject) obj;
                    if (Methods.noError(req, resultJson)) {
                        if (isMe) {
                            JasonFileUtil.saveJsonCache(
                                    JasonFileUtil.JASONCACHETYPE.USER_INFO,
                                    String.valueOf(profileModel.uid), resultJson);
                            emotionModel.fillFromJson(resultJson, emotionModel);
                            updateEmotionView();
                        } else if (hasRight && profileModel.emotionVisible) {

                            emotionModel.fillFromJson(resultJson, emotionModel);
                            updateEmotionView();
                        }
                    } else {
                        // A failed request with no JSON body gives no toast at all.
                        if (resultJson != null) {
                            Methods.showToast(resultJson.getString("error_msg"),
                                    false);
                        }
                    }
                }
            });
        }
    };

    private DrawableCenterTextView shareCardButton;
    private View shareCardLine;

    /**
     * Parsed from profileModel.userSign in updateSignature, and patched in place by
     * signatureReceiver.
     */
    SignatureInfo signatureInfo = new SignatureInfo();
    /**
     * Rebuilt from profileModel in updateSchool. It is also passed to EditSchoolFragment, and
     * stays null when sharedSchool is used.
     */
    private NewSchoolInfo schoolInfo;
    /**
     * Rebuilt from profileModel.workplaceInfo each time updateWork finds non-empty JSON.
     */
    private WorkInfo workInfo;
    /**
     * Filled from profileModel.regionInfo in updateCityView. setupPickers copies its names into
     * the pending fields, and a successful update writes them back.
     */
    RegionInfo regionInfo = new RegionInfo();
    /**
     * Built in setupPickers after each data load; the click listeners only show these dialogs.
     */
    private DatePickerDialog birthdayPicker;
    private CitiesDialog homeCityDialog;
    private CitiesDialog currentCityDialog;

    /**
     * 10dp in pixels, used as the relation button's side padding and right margin.
     */
    int horizontalPadding = Methods.dipToPx(10);

    /**
     * Stays NO_WATCH until watchHelper reports through onWatchStatusChanged. It also affects
     * whether the no-permission layout is shown.
     */
    public RelationStatus relationStatus = RelationStatus.NO_WATCH;
    private TextView relationButton;
    /**
     * Optional "sharedschool" argument. When present it is shown in the school cell instead of the
     * parsed school list.
     */
    private String sharedSchool;

    /**
     * 选择生日，不允许晚于今天
     */
    private DatePickerDialog.OnDateSetListener birthDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // The picked date is clamped to today so that no future birthday can be stored.
            Calendar now = Calendar.getInstance();
            int currentYear = now.get(Calendar.YEAR);
            int currentMonth = now.get(Calendar.MONTH);
            int currentDay = now.get(Calendar.DAY_OF_MONTH);
            // Accepts the date when the year is not later, and within the same year the month is
            // not later, and within the same month the day is not later. Example: on month index
            // 5, day 10 of the current year, picking index 5, day 11 fails the last test and
            // stores month 6, day 10.
            if (year <= currentYear && (year != currentYear || monthOfYear <= currentMonth)
                    && (year != currentYear || monthOfYear != currentMonth || dayOfMonth <= currentDay)) {
                birthYear = year;
                // DatePicker months are 0-based; the pending fields, the display and the server
                // values use 1-based months.
                birthMonth = monthOfYear + 1;
                birthDay = dayOfMonth;
            } else {
                birthYear = currentYear;
                birthMonth = currentMonth + 1;
                birthDay = currentDay;
            }
            birthView.setText(birthYear + "年" + birthMonth + "月" + birthDay + "日");
            // Clearing the tip removes the "fill in" prompt that setEmptyView put there.
            birthTip.setText("");
        }
    };

    /**
     * Opens the profile of uid with its name and head image already known; forResult returns to
     * the caller with REQUEST_CODE.
     */
    public static void show(Context context, String name, long uid, String headUrl, boolean forResult) {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", uid);
        bundle.putString("name", name);
        bundle.putString("head_url", headUrl);
        // Page ids stay on this fragment and all other ids open ProfileInfo2016Fragment. The same
        // test appears in both start methods below.
        Class<?> page = Methods.isPageId(uid) ? ProfileInfoFragment.class : ProfileInfo2016Fragment.class;
        if (forResult) {
            TerminalIAcitvity.showForResult(context, page, bundle, REQUEST_CODE);
        } else {
            TerminalIAcitvity.show(context, page, bundle);
        }
    }

    /**
     * Always opens for a result with REQUEST_CODE. A passed emotionModel with loveTypeText set
     * lets onEnterAnimationEnd skip its own emotion request.
     */
    public static void startProfile(
            Context context,
            long id,
            String specialId,
            String name,
            EmotionModel emotionModel) {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", id);
        bundle.putString("specialId", specialId);
        bundle.putString("name", name);
        bundle.putSerializable("emotionModel", emotionModel);
        TerminalIAcitvity.showForResult(context,
        Methods.isPageId(id) ? ProfileInfoFragment.class : ProfileInfo2016Fragment.class,
                bundle, REQUEST_CODE);
    }
     
    /**
     * Same as startProfile, plus a "source" string that loadProfileData forwards to the
     * profile-info request.
     */
    public static void startProfileWithSource(
            Context context,
            long id,
            String specialId,
            String name,
            EmotionModel emotionModel , final String mSource) {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", id);
        bundle.putString("specialId", specialId);
        bundle.putString("name", name);
        bundle.putSerializable("emotionModel", emotionModel);
        bundle.putString("source", mSource);
        TerminalIAcitvity.showForResult(context,
        Methods.isPageId(id) ? ProfileInfoFragment.class : ProfileInfo2016Fragment.class,
                bundle, REQUEST_CODE);
    }
    
    /**
     * Blacklist flags, fetch state and fan count are ignored; only the status is kept and the
     * button redrawn.
     */
    @Override
    public void onWatchStatusChanged(RelationStatus status, boolean lahei,
            boolean beiLahei, boolean hasGet, int fennumber) {
        this.relationStatus = status;
        refreshRelationButton();
    }

    /**
     * 初始化列表
     */
    private void initInfoLists(View v, LayoutInflater inflater) {
        pageDescView = (TextView) v
                .findViewById(R.id.pagedesc);
        descLayout = (ViewGroup) v
                .findViewById(R.id.desclayout);
        basicInfoList = (InScrollListView) v
                .findViewById(R.id.pageinfolist);
        basicInfoHeader = inflater.inflate(
                R.layout.vc_0_0_1_list_header_1, null);
        basicInfoList.addHeaderView(basicInfoHeader);
        itemTitle = (TextView) basicInfoHeader
                .findViewById(R.id.left_title);
        basicEmptyView = (TextView) basicInfoHeader
                .findViewById(R.id.empty);
        itemTitle.setText("基本信息");
        basicInfoAdapter = new SectionInfoAdapter(getActivity(),
                5, isMe);
        basicInfoList.setAdapter(basicInfoAdapter);

        detailInfoList = (InScrollListView) v
                .findViewById(R.id.pagedetail);
        detailInfoHeader = inflater.inflate(
                R.layout.vc_0_0_1_list_header_1, null);
        detailInfoList.addHeaderView(detailInfoHeader);
        detailInfoTitle = (TextView) detailInfoHeader
                .findViewById(R.id.left_title);
        detailEmptyView = (TextView) detailInfoHeader
                .findViewById(R.id.empty);
        detailInfoTitle.setText("详细信息");
        detailInfoAdapter = new SectionInfoAdapter(getActivity(),
                6, isMe);
        detailInfoList.setAdapter(detailInfoAdapter);
    }

    /**
     * 初始化信息
     */
    private void initInfoViews(final FrameLayout v, LayoutInflater inflater) {
        idCell = (RelativeLayout) v.findViewById(R.id.idcell);
        idView = (TextView) v.findViewById(R.id.idview);
        idTip = (TextView) v.findViewById(R.id.idtip);
        idIndicator = (ImageView) v.findViewById(R.id.id_indicator);

        // Shows the custom ID when known, otherwise the numeric uid.
        String _specialId = String.valueOf(uid);
        if (!TextUtils.isEmpty(specialId)) {
            _specialId = specialId;
        }
        idView.setText(_specialId);
        if (isMe) {
            authenticationCell = (RelativeLayout) v
                    .findViewById(R.id.authentication_cell);
            authenticationStatus = (TextView) v
            		.findViewById(R.id.authentication_status);
            authenticationTip = (TextView) v
            		.findViewById(R.id.authentication_tip);
        }

        // The own profile without a custom ID keeps the tip visible. Every other case hides it and
        // adds a 26dp right margin in its place.
        if (isMe) {
        	if (!TextUtils.isEmpty(specialId)) {
                idTip.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) idView.getLayoutParams();
                params.setMargins(0,0,Methods.dipToPx(26),0);
                idView.setLayoutParams(params);
            } else {
            	idTip.setVisibility(View.VISIBLE);
            }            
        } else {
            idTip.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) idView.getLayoutParams();
            params.setMargins(0,0,Methods.dipToPx(26),0);
            idView.setLayoutParams(params);
        }

        nameCell = (RelativeLayout) v.findViewById(R.id.namecell);
        nameView = (TextView) v.findViewById(R.id.nameview);
        nameIndicator = (ImageView) v.findViewById(R.id.name_indicator);
        nameView.setText(userName);
        if (!isMe) {
            nameIndicator.setVisibility(View.GONE);
        }

        birthCell = (RelativeLayout) v.findViewById(R.id.birthcell);
        birthView = (TextView) v.findViewById(R.id.birthview);
        birthTip = (TextView) v.findViewById(R.id.birthtip);

        genderCell = (RelativeLayout) v.findViewById(R.id.gendercell);
        genderView = (TextView) v.findViewById(R.id.genderview);
        genderTip = (TextView) v.findViewById(R.id.gendertip);

        emotionCell = (RelativeLayout) v.findViewById(R.id.emotioncell);
        emotionView = (TextView) v.findViewById(R.id.emotionview);
        emotionTip = (TextView) v.findViewById(R.id.emotiontip);

        schoolCell = (RelativeLayout) v.findViewById(R.id.schoolcell);
        schoolView = (TextView) v.findViewById(R.id.schoolview);
        schoolTip = (TextView) v.findViewById(R.id.schooltip);

        workCell = (RelativeLayout) v
                .findViewById(R.id.workcell);
        workView = (TextView) v
                .findViewById(R.id.workview);
        workTip = (TextView) v.findViewById(R.id.worktip);

        homeCell = (RelativeLayout) v.findViewById(R.id.homecell);
        homeView = (TextView) v.findViewById(R.id.homeview);
        homeTip = (TextView) v.findViewById(R.id.hometip);


        cityCell = (RelativeLayout) v.findViewById(R.id.citycell);
        cityView = (TextView) v.findViewById(R.id.cityview);
        cityTip = (TextView) v.findViewById(R.id.citytip);

        sigCell = (RelativeLayout) v.findViewById(R.id.sigcell);
        sigView = (TextView) v.findViewById(R.id.sigview);
        sigTip = (TextView) v.findViewById(R.id.sigtip);
        sigBottomLine = (ImageView) v.findViewById(R.id.line_below_sig);


        hotIdentifyView = (TextView) v.findViewById(R.id.hot_identify);
        hotIdentifyIcon = (TextView) v.findViewById(R.id.hot_identify_icon);
        birthLine = v.findViewById(R.id.profile_info_birth_line);
        hotIdentifyBottomLine = v.findViewById(R.id.hot_identify_bottom_line);
        uidDivider = v.findViewById(R.id.uid_divider);

        // These views exist only for other users. They stay null for the own profile, and
        // showCommonPubs only touches them when isMe is false.
        if (!isMe) {
            focusHimLayout = (LinearLayout) v.findViewById(R.id.profile_info_friends_focus_him);
            focusFriendsLine = v.findViewById(R.id.profile_focus_friends_line);
        }


        nameLayout = (LinearLayout) v.findViewById(R.id.profile_name_layout);

        focusHimCountView = (TextView) v.findViewById(R.id.profile_friends_focus_him_count);
        focusFriendHeads.add((DiscoverContentHeadView) v.findViewById(R.id.profile_focus_friends_one));
        focusFriendHeads.add((DiscoverContentHeadView) v.findViewById(R.id.profile_focus_friends_two));
        focusFriendHeads.add((DiscoverContentHeadView) v.findViewById(R.id.profile_focus_friends_three));

        hotIdentifyLayout = (LinearLayout) v.findViewById(R.id.hot_identify_layout);

        genderBirthdayLayout = (LinearLayout) v.findViewById(R.id.profile_2015_gender_birthday_layout);

        maleIcon = (ImageView) v.findViewById(R.id.profile_2015_male);

        birthdayConstellationView = (TextView) v.findViewById(R.id.profile_2015_birthday_and_constellation_textView);

        birthIndicator = (ImageView) v
                .findViewById(R.id.birth_indicator);
        genderIndicator = (ImageView) v
                .findViewById(R.id.gender_indicator);
        emotionIndicator = (ImageView) v
                .findViewById(R.id.emotion_indicator);
        homeIndicator = (ImageView) v
                .findViewById(R.id.home_indicator);
        cityIndicator = (ImageView) v
                .findViewById(R.id.city_indicator);
        sigIndicator = (ImageView) v
                .findViewById(R.id.sig_indicator);
        // Most indicators become INVISIBLE so the cells keep their layout; the ID indicator
        // becomes GONE.
        if (!isMe) {
            idIndicator.setVisibility(View.GONE);
            genderIndicator.setVisibility(View.INVISIBLE);
            emotionIndicator.setVisibility(View.INVISIBLE);
            birthIndicator.setVisibility(View.INVISIBLE);
            homeIndicator.setVisibility(View.INVISIBLE);
            cityIndicator.setVisibility(View.INVISIBLE);

            sigIndicator.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Must run before registerReceivers and onCreateView, because isPage and isMe choose the
     * layout and the requests. The uid falls back to 0 when the argument is missing.
     */
    private void readArguments() {
        Bundle bundle = args;
        uid = bundle.getLong("uid", 0);
        specialId = bundle.getString("specialId");
        userName = bundle.getString("name");
        isPage = Methods.isPageId(uid);
        isMe = uid == Variables.user_id;
        watchHelper = new ProfileWatchHelper(
                SettingManager.getInstance().getRelationConfig(), getActivity(), uid);
        source = bundle.getString("source");
        
        sharedSchool = args.getString("sharedschool");
        
        // A passed model replaces the default one. onEnterAnimationEnd refetches only when its
        // loveTypeText is null.
        if (bundle.getSerializable("emotionModel") != null) {
            emotionModel = (EmotionModel) bundle.getSerializable("emotionModel");
        }
    }

    /**
     * Page ids request only page info. The own profile batches the profile and user-info requests.
     * Other users also get the right check and the common-publisher request. profileResponse
     * reaches the UI through uiHandler, and the other callbacks use runOnUiThread or set fields
     * only.
     */
    private void loadProfileData() {
        INetResponse showCommonPubsResponse = new INetResponse() {

            public void response(INetRequest request, JsonValue response, Throwable error) {
                JsonObject jsonObject = (JsonObject) response;
                if(jsonObject == null) return;
                if (Methods.noError(request, jsonObject)) {
                    JsonArray jsonArray = jsonObject.getJsonArray("commonPublisherList");
                    // Total reported by the server, shown as the count even though at most three
                    // heads are displayed.
                    final int count = (int)jsonObject.getNum("count");
                    if(jsonArray == null) return;
                    int len = jsonArray.size();            
                    // An empty list returns before clearing, so the section stays hidden.
                    if(len == 0)
                    return ;
                    commonPubsList.clear();
                    JsonObject[] publishers = new JsonObject[len];
                    jsonArray.copyInto(publishers);
                    // Parses entries until three valid ones are kept, skipping nulls. Example:
                    // with five entries and the second unparseable, entries one, three and four
                    // are kept.
                    for(int i = 0; i < len ; i++) {                
                        CommonPubsMode publisher = CommonPubsMode.parseData(publishers[i]);
                        if(publisher != null)
                            commonPubsList.add(publisher);
                        if(commonPubsList.size() >= 3)                    
                            break;
                    }
                    showCommonPubs(count);
                }
            }
        };
        INetResponse hasRightResponse = new INetResponse() {
            public void response(INetRequest request, JsonValue response,
                    Throwable error) {
                if (response instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) response;
                    if (Methods.noError(request, jsonObject, false)) {
                        hasRight = jsonObject.getNum("has_right") == 99;
                    }
                }
            }
        };

        INetResponse profileResponse = new INetResponse() {
            public void response(final INetRequest request, final JsonValue response,
                    Throwable error) {
                JsonObject jsonObject;
                jsonObject = (JsonObject) response;
                if (jsonObject == null) {
                    return;
                }

                if (Methods.noError(request, jsonObject)) {
                    // The whole model is replaced by the parsed one. Only the own profile is
                    // persisted through saveProfileModel.
                    profileModel = dataHelper.parseProfileModel(isPage, jsonObject);
                    if (isMe) {
                        dataHelper.saveProfileModel(getActivity(), profileModel);
                    }
                    uiHandler.sendEmptyMessage(MSG_DATA_LOADED);
                } else {
                    // The JSON rides along so the handler can tell network errors apart from other
                    // failures.
                    Message msg = new Message();
                    msg.what = MSG_LOAD_FAILED;
                    msg.obj = jsonObject;
                    uiHandler.sendMessage(msg);
                }
            }
        };
        if (isPage) {
            dataHelper.getPageInfo(uid, profileResponse);
        } else {
            // Extra parameters for the profile-info request; "source" may be null when no source
            // argument was given.
            JsonObject other = new JsonObject();
            other.put("source", source);
            if (isMe) {
                ServiceProvider.batchRun(
                        new INetRequest[] {
                                ServiceProvider.getProfileInfo(uid,
                                        1152921504606846975L, profileResponse,
                                        true, 1, other),
                                ServiceProvider.getUserInfo(userInfoResponse, uid, true) });
            } else {
                ServiceProvider.batchRun(
                        new INetRequest[] {
                                ServiceProvider.checkProfileRight(uid, hasRightResponse, true),
                                ServiceProvider.getCommonPublishers(showCommonPubsResponse, uid, true),
                                ServiceProvider.getProfileInfo(uid,
                                        1152921504606846975L, profileResponse,
                                        true, 1, other),
                                ServiceProvider.getUserInfo(userInfoResponse, uid, true) });
            }
        }
    }

    /**
     * Both receivers act only when the broadcast's "uid" extra, defaulting to -1, equals
     * profileModel.uid. They must be unregistered in onDestroy.
     */
    private void registerReceivers() {
        signatureReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                long uid = intent.getLongExtra("uid", -1);
                String signature = intent.getStringExtra("content");
                if (profileModel != null
                        && uid == profileModel.uid) {
                    if (signatureInfo == null) {
                        signatureInfo = new SignatureInfo();
                    }
                    // userSign is re-serialized from signatureInfo, so a later updateSignature
                    // re-parses the new content and does not bring back the old text.
                    signatureInfo.content = signature;
                    if (profileModel != null) {
                        profileModel.userSign = signatureInfo
                                .toString();
                    }
                    // The redraw goes through uiHandler, like every other view update here.
                    if (uiHandler != null)
                        uiHandler.sendEmptyMessage(MSG_REFRESH_SIGNATURE);
                }
            }

        };
        getActivity().registerReceiver(signatureReceiver,
                new IntentFilter("com.meltavex.android.mobile.profile.signature"));
        nameReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                long uid = intent.getLongExtra("uid", -1);
                String changeName = intent.getStringExtra("changeName");
                if (profileModel != null
                        && uid == profileModel.uid) {
                    if (profileModel != null) {
                        // The new name is kept in profileModel and reaches nameView the next time
                        // updateProfileViews runs.
                        profileModel.userName = changeName;
                    }
                    if (uiHandler != null)
                        uiHandler.sendEmptyMessage(MSG_REFRESH_SIGNATURE);
                }
            }
        };
        getActivity().registerReceiver(
                nameReceiver,
                new IntentFilter(
                        "com.meltavex.android.mobile.profile.info.name"));
    }

    /**
     * The own profile clears the value and shows the "fill in" prompt. Another user's profile
     * hides the whole cell and its divider. Tip, layout and divider may be null.
     */
    private void setEmptyView(TextView tvInfo, TextView tvTip, RelativeLayout layout, View lineView) {
        if (isMe) {
            tvInfo.setText("");
            Log.d("ProfileInfoFragment",  "setEmptyView isMe = " + isMe);
            if (null != tvTip) {
                tvTip.setText(R.string.profile_info_tip);
            }
        } else {
            Log.d("ProfileInfoFragment", "setEmptyView enable view gone");
            if (null != layout) {
                layout.setVisibility(View.GONE);
            }
            if (null != lineView) {
                lineView.setVisibility(View.GONE);
            }
        }
    }

    //小镜图
    private static String shareImageUrl;
    //大标题
    private static String shareTitle;
    /**
     * These static fields are shared by all instances. shareProfileCard sets them and shareHandler
     * reads them for the follow-up bundle, so the most recent card wins.
     */
    private static long shareOwnerId;
    /**
     * Builds the WXEntryActivity bundle (call_type 1, image, owner, title, type "card") with the
     * feed-share bundle nested inside, and opens it on the root activity with the given handler.
     */
    public static void shareProfileCard(String headUrl, long uid, String userName, String shareDesc,
        Handler handler, String isFromWhere) {
        // 设置分享所需要的参数
        shareImageUrl = headUrl;
        shareTitle = userName;
        shareOwnerId = uid;
        
        Bundle bundle = new Bundle();
        bundle.putInt("call_type", 1);
        bundle.putString("img_url", headUrl);
        bundle.putLong("onwerid", uid);
        // A missing description becomes "" so the title never contains "null". Example: name "A"
        // with no description gives the title "A ".
        if (TextUtils.isEmpty(shareDesc)) {
            shareDesc = "";
        }
        bundle.putString("title", userName + " " + shareDesc);
        bundle.putString("type", "card");
        bundle.putString("is_from_where", isFromWhere);
        Bundle shareRenrenBundle = buildShareBundle(headUrl, uid, userName, shareDesc);
        bundle.putBundle("share_renren_bundle", shareRenrenBundle);
        WXEntryActivity.show(VarComponent.getRootActivity(), handler, bundle);
    }

    /**
     * The parameters shadow the static share fields of the same names. The source description is
     * the title and description joined by two spaces, and the image count is 0 with no media.
     */
    public static Bundle buildShareBundle(final String shareImageUrl, long ownerId, final String shareTitle,
            final String shareDesc) {
        Bundle shareRenrenBundle = new Bundle();
        shareRenrenBundle.putString("tag", InputPublisherActivity.SHARE_TAG);
        shareRenrenBundle.putInt("feedType", 150);
        shareRenrenBundle.putLong("userId", ownerId);
        String title = "分享名片";
        shareRenrenBundle.putString("title", title);
        String hint = NewsfeedUtils.getString(R.string.publisher_say_why_share);
        shareRenrenBundle.putString("hint", hint);
        int MAX_LENGTH_SHARE = InputPublisherActivity.MAX_LENGTH_SHARE;
        shareRenrenBundle.putInt("maxlength", MAX_LENGTH_SHARE);
        boolean isCheckBlank = false;
        shareRenrenBundle.putBoolean("check_blank", isCheckBlank);
        int needWhisperCheckBox = 1;
        shareRenrenBundle.putInt("whisper", needWhisperCheckBox);
        String mLoadingTips = NewsfeedUtils.getString(R.string.publisher_sending);
        shareRenrenBundle.putString("loadingmess", mLoadingTips);

        shareRenrenBundle.putBoolean("check_blank",isCheckBlank);
        ArrayList<String> shareSourceImageUrls = new ArrayList<String>();
        shareSourceImageUrls.add(shareImageUrl);
        shareRenrenBundle.putStringArrayList("share_source_image_urls", shareSourceImageUrls);
        
        String shareSourceDesc = shareTitle + "  " + shareDesc;
        shareRenrenBundle.putString("share_source_desc",shareSourceDesc);
        int shareSourceImageCount = 0;
        shareRenrenBundle.putInt("share_source_image_count",shareSourceImageCount);
        boolean shareSourceHasMedia = false;
        shareRenrenBundle.putBoolean("share_source_has_media",shareSourceHasMedia);
        return shareRenrenBundle;
    }

    /**
     * 处理分享名片的渠道选择，并在分享后统计分享类型
     */
    protected Handler shareHandler = new Handler(RenrenApplication.getContext().getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
            case 0:
            case 1:
            case 2:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8: {
                // beginShare and endShare bracket each share request on InputPublisherFragment.
                InputPublisherFragment.beginShare();
                String text = (String) msg.obj;
                int pageId = msg.arg2;
                android.util.Log.d("share_debug ", "shareHandler pageId = " + pageId);
                sendShareRequest(msg, null, text, pageId, shareResponseListener);
                InputPublisherFragment.endShare();
                break;
            }
            case 3:
                InputPublisherFragment.beginShare();
                handleShareResult(msg);
                InputPublisherFragment.endShare();
                break;
            default:
                break;
            }
            // Code 0 sends no report. Code 1 maps to share_type 6 and code 2 to 7. Code 3 gets no
            // share_type. Codes 4 to 8 all map to share_type 8 with a different "share_to" label;
            // for example, code 6 puts share_type 8 and the label "wx_qq".
            if (msg.what > 0) {
                Bundle bundle = new Bundle();
                bundle.putString("title", shareTitle);
                bundle.putString("img_url", shareImageUrl);
                bundle.putLong("onwerid", shareOwnerId);
                bundle.putString("type", "card");
                int what = msg.what;
                if (what == 1) {
                    bundle.putInt("share_type", 6);
                } else if (what == 2) {
                    bundle.putInt("share_type", 7);
                } else if (what == 4) {
                    bundle.putInt("share_type", 8);
                    bundle.putString("share_to", "wx_wb");
                } else if (what == 5) {
                    bundle.putInt("share_type", 8);
                    bundle.putString("share_to", "qq");
                } else if (what == 6) {
                    bundle.putInt("share_type", 8);
                    bundle.putString("share_to", "wx_qq");
                } else if (what == 7) {
                    bundle.putInt("share_type", 8);
                    bundle.putString("share_to", "qq_wb");
                } else if (what == 8) {
                    bundle.putInt("share_type", 8);
                    bundle.putString("share_to", "wx_wb_qq");
                }
                WXEntryActivity.show(VarComponent.getRootActivity(), bundle);
            }
        }
    };

    /**
     * On success, ShareRequestModel results of share type 1 return silently; every other success
     * broadcasts a feed refresh and shows a toast. Network errors get the network toast, and
     * non-JSON replies are ignored.
     */
    protected QueueCommend.OnResponseListener shareResponseListener = new QueueCommend.OnResponseListener() {
        @Override
        public void onResponse(BaseRequest req, JsonValue value, BaseRequestModel<?> model) {
            if (value instanceof JsonObject) {
                JsonObject jsonObject = (JsonObject) value;
                if (Methods.noError(req, jsonObject)) {
                    if (model instanceof ShareRequestModel && ((ShareRequestModel) model).getShareType() == 1) {
                        return;
                    }
                    VarComponent.getAppContext().sendBroadcast(new Intent("com.meltavex.mobile.android.REFRESH_FEED_ACTION"));
                    Methods.showToast("示例直播分享成功", false);
                } else if (Methods.isNetworkError(jsonObject)) {
                    Methods.showToastByNetworkError();
                } else {
                    Methods.showToast("示例直播分享失败", false);
                }
            }
        }
    };

    public void handleShareResult(Message msg) {
    }
    
    /**
     * Shares the loaded profile's uid to the feed with the given text and page id. The queued
     * result goes to the listener.
     */
    private void sendShareRequest(Message msg, INetResponse iNetResponse, String text, int pageId,
            QueueCommend.OnResponseListener listener) {
        android.util.Log.d("Share_Publisher", "shareHandlerResponse pageId = " + pageId);
        ServiceProvider.shareToFeed(null, 0L, profileModel.uid, 157, 0, text, 
            null, 0L, 0L, iNetResponse, false, Methods.getClientInfo(VarComponent.getAppContext(), 0, true, 0), 
            pageId, listener, null);
    }
    
    /**
     * Cuts text longer than 15 characters to 15 plus "...": a 20-character string becomes 18
     * characters. Null and empty strings are returned unchanged.
     */
    private String truncateText(String text) {
        if (!TextUtils.isEmpty(text) && text.length() > 15) {
            text = text.substring(0, 15) + "...";
        }
        return text;
    }

    /**
     * Used only by getLocationText when neither auth info nor work is available.
     */
    private String formatSchoolName(String info) {
        NewSchoolInfo schoolInfo = new NewSchoolInfo();
        schoolInfo.parseJson(info);
        // Only the first school is used; a JSON with no schools yields an empty name.
        if (schoolInfo.schools.size() == 0) {
            return "";
        }
        return truncateText(schoolInfo.schools.get(0).schoolName);
    }

    private String formatWorkName(String info) {
        WorkInfo workInfo = new WorkInfo();
        workInfo.loadFromJson(info);
        // Only the first work entry is used; a JSON with no work entries yields an empty name.
        if (workInfo.works.size() == 0) {
            return "";
        }
        return truncateText(workInfo.works.get(0).workplaceName);
    }

    /**
     * Copies the model values into the pending fields so that untouched fields compare equal in
     * isFieldUnchanged, then builds the birthday picker and both city dialogs. updateProfileViews
     * calls it on every load, which also resets pending edits after a successful submit.
     */
    private void setupPickers() {
        int birthYear = profileModel.birthYear;
        int birthMonth = profileModel.birthMonth;
        int birthDay = profileModel.birthDay;
        this.birthYear = birthYear;
        this.birthMonth = birthMonth;
        this.birthDay = birthDay;


        province = profileModel.hometownProvince;
        city = profileModel.hometownCity;

        currentProvince = regionInfo.provinceName;
        currentCity = regionInfo.cityName;
        regionId = regionInfo.regionId;

        // birthInvalid is set by updateBirthView, which runs earlier in updateProfileViews. An
        // invalid stored birthday opens the picker at 1994, month index 0, day 1.
        if (birthInvalid) {
            if (useAltDialogTheme)
                birthdayPicker = new DatePickerDialog(getActivity(), 3,
                        birthDateListener, 1994, 0, 1);
            else
                birthdayPicker = new DatePickerDialog(getActivity(),
                        birthDateListener, 1994, 0, 1);
        } else {
            // Fallbacks: a year below 1900 becomes 1990, a month outside 1 to 12 becomes 1, and a
            // day outside 1 to 31 becomes 1. Example: a stored 0/0/0 opens at 1990, index 0, day
            // 1. The month is then shifted to the picker's 0-based index.
            int initYear = birthYear >= 1900 ? birthYear : 1990;
            int initMonth = birthMonth >= 1 && birthMonth <= 12 ? birthMonth
                    : 1;
            int initDay = birthDay >= 1 && birthDay <= 31 ? birthDay : 1;
            if (useAltDialogTheme)
                birthdayPicker = new DatePickerDialog(getActivity(), 3,
                        birthDateListener, initYear, (initMonth - 1) % 12,
                        initDay);
            else
                birthdayPicker = new DatePickerDialog(getActivity(),
                        birthDateListener, initYear, (initMonth - 1) % 12,
                        initDay);
        }
        // The hometown dialog lists provinces, while the current-city dialog is built from the
        // countries list.
        CitiesDataHelper helper = CitiesDataHelper.getInstance(getActivity());
        List<CitiesDataHelper.FirstClass> provinceList = helper.getProvinces();
        homeCityDialog = new CitiesDialog(getActivity(), provinceList, null,
                null);
        homeCityDialog.setOnCitySelectedListener(new CitiesDialog.OnCitySelectedListener() {

            @Override
            public void onCitySelected(String province1, String city,
                    long regionCode) {
                // Hometown selection stores the code, province and city and shows them as
                // "province city".
                ProfileInfoFragment.this.homeCityCode = regionCode;
                ProfileInfoFragment.this.province = province1;
                ProfileInfoFragment.this.city = city;
                homeView.setText(ProfileInfoFragment.this.province
                        + " " + ProfileInfoFragment.this.city);
                homeTip.setText("");
                homeCityDialog.dismiss();
            }
        });

        List<CitiesDataHelper.FirstClass> cityList = helper.getCountries();
        currentCityDialog = new CitiesDialog(getActivity(), cityList, null,
                null);
        currentCityDialog.setOnCitySelectedListener(new CitiesDialog.OnCitySelectedListener() {

            @Override
            public void onCitySelected(String province, String city,
                    long regiondId) {
                // Current-city selection stores all three values but displays only the city name.
                currentProvince = province;
                currentCity = city;
                regionId = regiondId;

                cityView.setText(city);
                cityTip.setText("");
                currentCityDialog.dismiss();
            }
        });
    }

    /**
     * All of these are assigned in createClickListeners and attached in bindClickListeners after
     * data loads.
     */
    private View.OnClickListener nameClickListener;

    private View.OnClickListener authClickListener;

    private View.OnClickListener idClickListener;

    private View.OnClickListener signatureClickListener;

    private View.OnClickListener workClickListener;

    private View.OnClickListener schoolClickListener;

    private View.OnClickListener genderClickListener;

    private View.OnClickListener emotionClickListener;

    private View.OnClickListener birthClickListener;

    private View.OnClickListener homeClickListener;

    private View.OnClickListener cityClickListener;

    private View.OnClickListener relationClickListener;

    /**
     * Runs only for user profiles, from onCreateView. The listeners are attached later by
     * bindClickListeners, so the dialogs built in setupPickers already exist when they can be
     * clicked.
     */
    private void createClickListeners() {
        nameClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                if (profileModel == null) {
                    return;
                }
                b.putLong("uid", profileModel.uid);
                b.putString("name", nameView.getText().toString());
                // Only the own profile opens the name editor. Its result returns with code 1001
                // and is handled in onActivityResult.
                if (isMe) {
                    b.putSerializable("model", profileModel);
                    TerminalIAcitvity.showForResult(
                            getActivity(),
                            ProfileNameChangeFragment.class,
                            b,
                            1001);
                }
            }
        };
        // Created only for the own profile, the only layout whose authentication cell was looked
        // up.
        if (isMe) {
            authClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	// A certified user sees their auth info page; anyone else gets the application
                	// web page.
                	if (profileModel.isStar || profileModel.isHotIdentity) {
                		if (profileModel == null) {
                            return;
                        }
                            Bundle b = new Bundle();
                            b.putLong("uid", profileModel.uid);
                            b.putString("auth_info", profileModel.authInfo);
                            TerminalIAcitvity.show(getActivity(), ProfileAuthInfoFragment.class, b);
                	}else{
                		InnerWebViewFragment.show(getActivity(), AUTH_APPLY_URL);
                	}
                }
            };
        }

        signatureClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                if (profileModel == null) {
                    return;
                }
                b.putLong("uid", profileModel.uid);
                String sig = signatureInfo.content;
                b.putString("textsig", sig);
                // onActivityResult has no branch for code 722. signatureReceiver updates the
                // signature when a matching broadcast arrives.
                if (isMe) {
                    TerminalIAcitvity.showForResult(
                            getActivity(),
                            ProfileSignatureEditFragment.class,
                            b, 722);
                }
            }
        };

        // Work and school editors open for any viewer. Their results come back with codes 2 and 3.
        workClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putSerializable("model", profileModel);
                TerminalIAcitvity.showForResult(getActivity(),
                        EditWorkFragment.class, b,
                        2);
            }
        };

        schoolClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putSerializable("model", profileModel);
                b.putSerializable("schoolInfo", schoolInfo);
                TerminalIAcitvity.showForResult(getActivity(),
                        EditSchoolFragment.class, b,
                        3);
            }
        };

        genderClickListener = new View.OnClickListener() {
            @Override
            @SuppressLint("NewApi")
            public void onClick(View v) {
                if (isMe) {
                    AlertDialog dialog = null;
                    final String[] items = new String[] {
                            "\u7537",
                            "\u5973"
                    };
                    // 选项0为男(1)，选项1为女(0)
                    int selected = gender ^ 1;
                    // Both branches build the same dialog and differ only in the theme
                    // constructor.
                    if (useAltDialogTheme)
                        dialog = new AlertDialog.Builder(
                                getActivity(), 3)
                                .setTitle("\u6027\u522b")
                                .setSingleChoiceItems(items,
                                        selected,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                selectGender(which);
                                                dialog.dismiss();
                                            }
                                        }).create();
                    else
                        dialog =
                                new AlertDialog.Builder(
                                        getActivity())
                                        .setTitle("\u6027\u522b")
                                        .setSingleChoiceItems(
                                                items,
                                                selected,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialog1,
                                                            int which) {
                                                        selectGender(which);
                                                        dialog1.dismiss();
                                                    }
                                                }).create();
                    dialog.show();
                }
            }
        };

        emotionClickListener = new View.OnClickListener() {
            @Override
            @SuppressLint("NewApi")
            public void onClick(View v) {
                if (isMe) {
                    AlertDialog dialog = null;
                    // Linear search for the pending code in LOVE_TYPE_CODES. It ends at the array
                    // length when nothing matches.
                    int selectedEmotionItem = 0;
                    if (emotionModel != null)
                        for (; selectedEmotionItem < EmotionModel.LOVE_TYPE_CODES.length; selectedEmotionItem++) {
                            if (emotionCode == EmotionModel.LOVE_TYPE_CODES[selectedEmotionItem]) {
                                break;
                            }
                        }
                    if (useAltDialogTheme)
                        dialog = new AlertDialog.Builder(
                                getActivity(), 3)
                                .setTitle("\u60c5\u611f\u72b6\u6001")
                                .setSingleChoiceItems(
                                        EmotionModel.LOVE_TYPE_LABELS,
                                        selectedEmotionItem,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                selectEmotion(which);
                                                dialog.dismiss();
                                            }
                                        }).create();
                    else
                        dialog =
                                new AlertDialog.Builder(
                                        getActivity())
                                        .setTitle("\u60c5\u611f\u72b6\u6001")
                                        .setSingleChoiceItems(
                                                EmotionModel.LOVE_TYPE_LABELS,
                                                selectedEmotionItem,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialog1,
                                                            int which) {
                                                        selectEmotion(which);
                                                        dialog1.dismiss();
                                                    }
                                                }).create();
                    dialog.show();
                }
            }
        };

        birthClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker and both city dialogs come from setupPickers; only the own profile
                // opens them.
                if (isMe)
                    birthdayPicker.show();
            }
        };

        homeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMe)
                    homeCityDialog.show();
            }
        };

        cityClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMe)
                    currentCityDialog.show();
            }
        };

        // Opens the relation list for the loaded profile's uid.
        relationClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyRelationListFragment.launch(getActivity(), profileModel.uid);
            }
        };
    }

    /**
     * LOVE_TYPE_LABELS and LOVE_TYPE_CODES are read at the same index, so they must stay in the
     * same order.
     */
    private void selectEmotion(int index) {
        String[] labels = EmotionModel.LOVE_TYPE_LABELS;
        Log.d(TAG, "EmotionModel.emotionItems[index] = " + labels[index]);
        emotionView.setText(labels[index]);
        emotionCode = EmotionModel.LOVE_TYPE_CODES[index];
        emotionTip.setText("");
    }

    /**
     * Index 0 stores gender 1 and any other index stores 0, the inverse of the index mapping used
     * when the dialog opens.
     */
    private void selectGender(int index) {
        if (index == 0) {
            genderView.setText("男");
            gender = 1;
        } else {
            genderView.setText("女");
            gender = 0;
        }
        genderTip.setText("");
    }

    /**
     * 刷新用户基本信息里的角标、性别和生日
     */
    private void updateHeaderBadges() {
        hotIdentifyLayout.setVisibility(View.GONE);
        hotIdentifyBottomLine.setVisibility(View.GONE);
        genderBirthdayLayout.setVisibility(View.GONE);
        uidDivider.setVisibility(View.VISIBLE);

        if (profileModel.isHotIdentity && !isMe) {
            hotIdentifyLayout.setVisibility(View.VISIBLE);
            hotIdentifyBottomLine.setVisibility(View.VISIBLE);
            if (profileModel.isStar) {
                hotIdentifyIcon.setBackgroundResource(R.drawable.set_renzheng_icon_vj_selected2);
            } else if(profileModel.isHotIdentity){
                hotIdentifyIcon.setBackgroundResource(R.drawable.set_renzheng_icon_s_selected2);
            }
            if (profileModel.authInfo == null
                    || TextUtils.isEmpty(profileModel.authInfo.trim())) {
                hotIdentifyView.setVisibility(View.GONE);
                hotIdentifyBottomLine.setVisibility(View.GONE);
                uidDivider.setVisibility(View.GONE);
            } else {
                hotIdentifyView.setText(profileModel.authInfo.trim());
            }
        }

        if (!isMe) {
            if (genderBirthdayLayout != null) {
                genderBirthdayLayout.setVisibility(View.VISIBLE);
                if (profileModel.gender == 1) {
                    maleIcon.setVisibility(View.VISIBLE);
                    maleIcon.setImageResource(R.drawable.profile_2015_male_icon);
                } else if (profileModel.gender == 0) {
                    maleIcon.setVisibility(View.VISIBLE);
                    maleIcon.setImageResource(R.drawable.profile_2015_female_icon);
                } else {
                    maleIcon.setVisibility(View.GONE);
                }
                // Date parts equal to 0 are left out. Example: 1995, 3, 8 shows "1995-3-8", three
                // spaces, then the constellation for month 3, day 8; year 0 shows "3-8" and the
                // rest. An empty birthday string hides the whole gender and birthday row.
                if (!TextUtils.isEmpty(profileModel.birthday)) {
                    StringBuilder sb = new StringBuilder();
                    if (profileModel.birthYear != 0) {
                        sb.append(profileModel.birthYear).append("-");
                    }
                    if (profileModel.birthMonth != 0) {
                        sb.append(profileModel.birthMonth).append("-");
                    }
                    if (profileModel.birthDay != 0) {
                        sb.append(profileModel.birthDay);
                    }
                    if (!TextUtils.isEmpty(sb.toString())) {
                        birthdayConstellationView.setText(sb.append("   ")
                                .append(Profile2015Util.getConstellation(profileModel.birthMonth,
                                        profileModel.birthDay)).toString());
                        birthdayConstellationView.setVisibility(View.VISIBLE);
                    } else {
                        birthdayConstellationView.setVisibility(View.GONE);
                    }
                } else {
                    genderBirthdayLayout.setVisibility(View.GONE);
                }

            }
        }

    }

    /**
     * Own profile only. Certified users get their badge icon and auth text in the dark colour;
     * everyone else gets the grey "apply" prompt.
     */
    private void updateAuthView(){
    	if(profileModel.isStar ||profileModel.isHotIdentity ){
    	
        if (profileModel.isStar) {
            authenticationStatus.setBackgroundResource(R.drawable.set_renzheng_icon_vj_selected2);
            
        } else if(profileModel.isHotIdentity){
            authenticationStatus.setBackgroundResource(R.drawable.set_renzheng_icon_s_selected2);
        }
        authenticationStatus.setTextColor(Color.parseColor("#282828"));
        
        authenticationTip.setText(profileModel.authInfo);
        authenticationTip.setTextColor(Color.parseColor("#282828"));
    	} else {
    		authenticationStatus.setTextColor(Color.parseColor("#a0a0a0"));
    		authenticationTip.setText("申请认证"); 
    		authenticationTip.setTextColor(Color.parseColor("#a0a0a0"));
    	}
    }
    /**
     * Shows only the first work entry, formatted by Profile2015Util. Empty JSON or a list with no
     * entries falls back to setEmptyView.
     */
    private void updateWork() {
        if (!TextUtils.isEmpty(profileModel.workplaceInfo)) {
            workInfo = new WorkInfo();
            workInfo.loadFromJson(profileModel.workplaceInfo);
            if (workInfo != null && workInfo.works.size() > 0) {
                workView.setText(Profile2015Util.formatInfoText(workInfo.works.get(0).workplaceName));
                workTip.setVisibility(View.GONE);
            } else {
                workTip.setVisibility(View.VISIBLE);
                setEmptyView(workView, workTip, workCell, workBottomLine);
            }
        } else {
            workTip.setVisibility(View.VISIBLE);
            setEmptyView(workView, workTip, workCell, workBottomLine);
        }
    }

    /**
     * Priority: the sharedSchool argument, then the first parsed school, then the empty view. The
     * sharedSchool path leaves schoolInfo unbuilt.
     */
    private void updateSchool() {
        if (!TextUtils.isEmpty(sharedSchool)) {
            schoolView.setText(sharedSchool);
            schoolTip.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(profileModel.schoolList)) {
            setEmptyView(schoolView, schoolTip, schoolCell, schoolBottomLine);
        } else {
            schoolInfo = new NewSchoolInfo();
            schoolInfo.parseJson(profileModel.schoolList);
            if (schoolInfo != null && schoolInfo.schools.size() > 0) {
                schoolView.setText(Profile2015Util.formatInfoText(schoolInfo.schools.get(0).schoolName));
                schoolTip.setVisibility(View.GONE);
            } else {
                setEmptyView(schoolView, schoolTip, schoolCell, schoolBottomLine);
            }
        }
    }

    /**
     * Page profiles only reveal the lists. User profiles render every cell, then bind listeners,
     * then build the pickers. setupPickers comes after updateBirthView and updateCityView because
     * it reads birthInvalid and regionInfo, which those two set.
     */
    private void updateProfileViews() {
        if (profileModel == null) {
            return;
        }
        if (isPage) {
            infoLayout.setVisibility(View.VISIBLE);
            fillInfoLists();
        } else {
            infoLayout.setVisibility(View.VISIBLE);
            String _specialId = TextUtils.isEmpty(profileModel.specificId) ? String.valueOf(uid) : profileModel.specificId;
            
            // A server-side specific ID replaces the one passed in the arguments.
            if (!TextUtils.isEmpty(profileModel.specificId)) {
                specialId = profileModel.specificId;
            }
            idView.setText(_specialId);
            if (isMe && TextUtils.isEmpty(specialId)) {
            	idTip.setVisibility(View.VISIBLE);
            } else {
            	idTip.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) idView.getLayoutParams();
                params.setMargins(0,0,Methods.dipToPx(26),0);
                idView.setLayoutParams(params);
            }

            nameView.setText(profileModel.userName);
            updateSignature();
            updateWork();
            updateSchool();
            updateGenderView();
            updateEmotionView();
            updateBirthView();
            updateHomeView();
            updateCityView();
            updateHeaderBadges();

            bindClickListeners();
            if (isMe) {
                updateAuthView();
			}
            setupPickers();

            if (isMe) {
                nameLayout.setVisibility(View.VISIBLE);
            } else {
                nameLayout.setVisibility(View.GONE);
            }

            // The lock layout shows unless the viewer is the owner, has the right, or watches
            // mutually. relationStatus may still be its default if the relation has not loaded
            // yet.
            if (isMe || hasRight || relationStatus == RelationStatus.DOUBLE_WATCH) {

                withoutPermissionLayout.setVisibility(View.GONE);

            } else {
                withoutPermissionLayout.setVisibility(View.VISIBLE);
                cityBottomViewLine.setVisibility(View.GONE);
                cityBottomView.setVisibility(View.GONE);
            }
        }
    }

    private void bindClickListeners() {
        nameCell.setOnClickListener(nameClickListener);
        nameIndicator.setOnClickListener(nameClickListener);
        if (isMe) {
        	authenticationCell.setOnClickListener(authClickListener);
        }
        // idClickListener is assigned nowhere in createClickListeners, so the ID cell gets no
        // click action.
        idCell.setOnClickListener(idClickListener);
        sigCell.setOnClickListener(signatureClickListener);
        workCell.setOnClickListener(workClickListener);
        schoolCell.setOnClickListener(schoolClickListener);
        genderCell.setOnClickListener(genderClickListener);
        emotionCell.setOnClickListener(emotionClickListener);
        birthCell.setOnClickListener(birthClickListener);
        homeCell.setOnClickListener(homeClickListener);
        cityCell.setOnClickListener(cityClickListener);
    }

    /**
     * Shows regionInfo.cityName parsed from the model's JSON. Missing JSON calls setEmptyView
     * without a divider; JSON without a city name hides the divider too.
     */
    private void updateCityView() {
        if (!TextUtils.isEmpty(profileModel.regionInfo)) {
            regionInfo.fromJsonString(profileModel.regionInfo);
            if (!TextUtils.isEmpty(regionInfo.cityName)) {
                cityView.setText(regionInfo.cityName);
            } else {
                setEmptyView(cityView, cityTip, cityCell, cityBottomLine);
            }
        } else {
            setEmptyView(cityView, cityTip, cityCell, null);
        }
    }

    /**
     * Province and city are joined with no separator: "A" and "B" display as "AB", while the
     * hometown dialog itself shows "A B".
     */
    private void updateHomeView() {
        String home = "";
        if (profileModel.hometownProvince != null) {
            home += profileModel.hometownProvince;
        }
        if (profileModel.hometownCity != null) {
            home += profileModel.hometownCity;
        }
        if (TextUtils.isEmpty(home)) {
            setEmptyView(homeView, homeTip, homeCell, homeBottomLine);
        } else {
            homeView.setText(home.trim());
        }
    }

    /**
     * Also resets the pending gender to the model's value. Values other than 0 and 1 count as
     * empty.
     */
    private void updateGenderView() {
        gender = this.profileModel.gender;
        if (gender == 0) {
            genderView.setText("女");
        } else if (gender == 1) {
            genderView.setText("男");
        } else {
            setEmptyView(genderView, genderTip, genderCell, genderBottomLine);
        }
    }

    /**
     * A month outside 1 to 12 or a day outside 1 to 31 marks the birthday invalid for setupPickers
     * and shows the empty view. A year outside 1900 up to the current year shows only month and
     * day; for example, 0, 5, 20 shows "5月20日".
     */
    private void updateBirthView() {
        if (TextUtils.isEmpty(this.profileModel.birthday)) {
            setEmptyView(birthView, birthTip, birthCell, birthBottomLine);
        } else {
            Calendar cal = Calendar.getInstance();
            if (this.profileModel.birthMonth <= 0 || this.profileModel.birthMonth > 12 ||
                    this.profileModel.birthDay <= 0 || this.profileModel.birthDay > 31) {
                this.birthInvalid = true;
                setEmptyView(birthView, birthTip, birthCell, birthBottomLine);
                return;
            }
            if (this.profileModel.birthYear < 1900 || this.profileModel.birthYear > cal.get(Calendar.YEAR)) {
                birthView.setText(this.profileModel.birthMonth + "月" + this.profileModel.birthDay + "日");
            } else {
                birthView.setText(this.profileModel.birthYear +
                        "年" + this.profileModel.birthMonth +
                        "月" + this.profileModel.birthDay + "日");
            }
        }
    }

    /**
     * emotionView stays null on page profiles, where initInfoViews never runs, yet the emotion
     * request still posts MSG_REFRESH_EMOTION there.
     */
    private void updateEmotionView() {
        if (emotionView == null) {
            return;
        }
        if (emotionModel != null) {
            if (!TextUtils.isEmpty(emotionModel.loveTypeText)) {
                emotionView.setText(emotionModel.loveTypeText);
                // Syncs the pending code to the model, so an untouched emotion is not resubmitted.
                emotionCode = emotionModel.loveType;
                emotionTip.setVisibility(View.GONE);
            } else {
                setEmptyView(emotionView, emotionTip, emotionCell, null);
            }
        } else {
            setEmptyView(emotionView, emotionTip, emotionCell, null);
        }
    }

    /**
     * Serializes the pending values for one update type as JSON: birthday for 8, hometown with
     * code for 32, and current region for 2048. Any other type gives an empty object. The same
     * numbers are the bits of updateFlag.
     */
    private String buildUpdateValue(int type) {
        JsonObject value = new JsonObject();
        switch (type) {
        case 8:
            value.put("year", birthYear);
            value.put("month", birthMonth);
            value.put("day", birthDay);
            break;
        case 32:
            value.put("province", province);
            value.put("city", city);
            value.put("cityCode", homeCityCode);
            break;
        case 2048:
            value.put("province", currentProvince);
            value.put("city", currentCity);
            value.put("region_id", regionId);
            break;
        default:
            break;
        }
        return value.toJsonString();
    }

    /**
     * Returns true, meaning nothing to send, when profileModel or regionInfo is null or the type
     * is unknown. Otherwise it compares pending values with the model: all three birthday parts
     * for 8, gender for 16, hometown province and city for 32, region names for 2048.
     */
    private boolean isFieldUnchanged(int type) {
        boolean result = true;
        switch (type) {
        case 8:
            if (profileModel == null) {
                break;
            }
            if (profileModel.birthYear == birthYear && profileModel.birthMonth == birthMonth && profileModel.birthDay == birthDay) {
                result = true;
            } else {
                result = false;
            }
            break;
        case 16:
            if (profileModel == null) {
                break;
            }
            result = gender == profileModel.gender;
            break;
        case 32:
            if (profileModel == null) {
                break;
            }
            if (TextUtils.equals(profileModel.hometownProvince, province)
                    && TextUtils.equals(profileModel.hometownCity, city)) {
                result = true;
            } else {
                result = false;
            }
            break;
        case 2048:
            if (regionInfo == null) {
                break;
            }
            if (regionInfo.provinceName.equals(currentProvince)
                    && regionInfo.cityName.equals(currentCity)) {
                result = true;
            } else {
                result = false;
            }
            break;

        default:
            break;
        }
        return result;

    }

    /**
     * 显示共同喵喵
     */
    public void showCommonPubs(final int count) {
        if (!isMe) {
            if (commonPubsList != null && commonPubsList.size() != 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        birthLine.setVisibility(View.VISIBLE);
                        focusHimLayout.setVisibility(View.VISIBLE);
                        focusFriendsLine.setVisibility(View.VISIBLE);
                        focusHimCountView.setText(String.valueOf(count));
                        focusHimLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OpLog.create("Dd").setAction("Aa").submit();
                                Bundle bundle = new Bundle();
                                bundle.putLong("uid",uid);
                                CommonPubsFragment.start(getActivity(), bundle);
                            }
                        });
                        // Heads beyond the parsed entries are hidden: with two entries the third
                        // head is GONE.
                        for (int i = 0; i < focusFriendHeads.size(); i++) {
                            if (i < commonPubsList.size()) {
                                 focusFriendHeads.get(i).setVisibility(View.VISIBLE);
                                CommonPubsMode mode = commonPubsList.get(i);
                                focusFriendHeads.get(i).setNormaData(Methods.dipToPx(30), 0, 0, 0, 0);
                                DiscoverContentHeadView.HeadIconType iconType = DiscoverContentHeadView.HeadIconType.NO_ICON;
                                // The live-host icon takes precedence over the hot-identity icon.
                                if (mode.isZhiBo)
                                    iconType = DiscoverContentHeadView.HeadIconType.ZHUBO_IDENTIFY_ICON;
                                else if (mode.isHotIdentity)
                                    iconType = DiscoverContentHeadView.HeadIconType.HOT_IDENTIFY_ICON;
                                focusFriendHeads.get(i).setItem(mode, null, true, mode.headUrl, null, null, iconType);
                            } else
                                focusFriendHeads.get(i).setVisibility(View.GONE);
                        }

                    }
                });
            }
        }
    }

    /**
     * Short signatures of up to 17 characters are right-aligned at the top, and longer ones use
     * top gravity only. Example: 17 characters align right, 18 do not. It also runs on
     * MSG_REFRESH_SIGNATURE after a receiver updates the model.
     */
    private void updateSignature() {
        if (!TextUtils.isEmpty(profileModel.userSign)) {
            signatureInfo.parseFromJson(profileModel.userSign);
            if (!TextUtils.isEmpty(signatureInfo.content)) {
                sigView.setText(signatureInfo.content.toString());
                if (signatureInfo.content.length() <= 17) {
                    sigView.setGravity(Gravity.RIGHT | Gravity.TOP);
                } else {
                    sigView.setGravity(Gravity.TOP);
                }
                sigTip.setText("");
            } else {
                setEmptyView(sigView, sigTip, sigCell, sigBottomLine);
            }
        } else {
            setEmptyView(sigView, sigTip, sigCell, sigBottomLine);
//隐藏
            if (TextUtils.isEmpty(profileModel.schoolList)
                    && TextUtils.isEmpty(profileModel.workplaceInfo)
                    && TextUtils.isEmpty(profileModel.hometownProvince)
                    && TextUtils.isEmpty(profileModel.hometownCity)
                    && TextUtils.isEmpty(profileModel.userSign)) {
                sigBottomLine.setVisibility(View.GONE);
                cityBottomView.setVisibility(View.GONE);
                cityBottomViewLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 把数据展示在info1, info2的列表之中
     */
    private void fillInfoLists() {
        if (profileModel == null) {
            return;
        }
        ArrayList<String> infolist1 = null;
        ArrayList<String> infolist2 = null;

        if (!TextUtils.isEmpty(profileModel.basicInfo)) {
            infolist1 = ListDataUtil.parseKeyValuePairs(profileModel.basicInfo);

            if(!TextUtils.isEmpty(profileModel.classification)){
                boolean first = true;
                for (String item : infolist1) {
                    // A "类型:" line is prepended from classification unless the basic list already has an
                    // entry containing it.
                    if (item.indexOf("类型:") >= 0) {
                        first = false;
                        break;
                    }
                }
                if (first)
                    infolist1.add(0, "类型:"+profileModel.classification);
            }
            if (infolist1.size() > 0) {
                basicEmptyView.setVisibility(View.GONE);
            }
            basicInfoAdapter.setPageBaseInfos(infolist1);
        }
        if (!TextUtils.isEmpty(profileModel.pageDesc)) {
            pageDescView.setText(profileModel.pageDesc);
        }
        if (!TextUtils.isEmpty(profileModel.detailInfo)) {
            infolist2 = ListDataUtil.parseKeyValuePairs(profileModel.detailInfo);

            if (infolist2.size() > 0) {
                detailEmptyView.setVisibility(View.GONE);
            }
            detailInfoAdapter.setPageDetailInfos(infolist2);
        }
    }

    /**
     * 刷新 relationButton
     */
    public void refreshRelationButton() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Variables.user_id == profileModel.uid) {
                    relationButton.setVisibility(View.GONE);
                } else {
                    if(profileModel.userState == 6 || profileModel.userState == 7) {
                        relationButton.setVisibility(View.GONE);
                        return;
                    }
                    RelationUtils.updateWatchButton(relationButton,
                            relationStatus);
                    switch (relationStatus) {
                    case DOUBLE_WATCH:
                        relationButton.setVisibility(View.VISIBLE);
                        relationButton.setGravity(Gravity.CENTER);
                        relationButton.setText("互相关注");
                        break;
                    case APPLY_WATCH:
                        relationButton.setVisibility(View.VISIBLE);
                        relationButton.setGravity(Gravity.CENTER);
                        relationButton.setText(R.string.apply_watch_hint);
                        // A pending application makes the button unclickable; the follow states
                        // re-enable clicks.
                        relationButton.setClickable(false);
                        break;
                    case APPLY_WATCHED:
                        relationButton.setVisibility(View.GONE);
                        relationButton.setGravity(Gravity.CENTER_VERTICAL);
                        relationButton.setText(R.string.apply_watched_hint);
                        break;
                    case SINGLE_WATCH:
                        relationButton.setVisibility(View.VISIBLE);
                        relationButton.setGravity(Gravity.CENTER);
                        relationButton.setText("已关注");
                        break;
                    case SINGLE_WATCHED:
                    case NO_WATCH:
                        relationButton.setVisibility(View.VISIBLE);
                        relationButton.setText("关注ta");
                        relationButton.setClickable(true);
                        break;
                    default:
                        break;
                    }
                    relationButton.setPadding(horizontalPadding, 0, horizontalPadding, 0);
                    relationButton.requestLayout();
                    relationButton.requestLayout();
                }
            }
        });

    }

    /**
     * Collects every changed field into a bitmask and a map of JSON values, then runs at most two
     * requests (profile fields, emotion) in one batch. Nothing is sent when neither changed. Both
     * callbacks refresh through uiHandler and send the sticky "profile.info.data" broadcast on
     * success.
     */
    public void submitProfileChanges() {
        INetResponse emotionResponse = new INetResponse() {

            @Override
            public void response(INetRequest req, JsonValue emotionJson, Throwable error) {
                JsonObject jsonObject = (JsonObject) emotionJson;
                if(jsonObject == null) return;
                if (Methods.noError(req, jsonObject)) {
                    boolean result = jsonObject.getBool("result");
                    // Only a true "result" updates emotionModel from the pending code.
                    if (emotionModel != null && result) {
                        emotionModel.loveType = emotionCode;
                        emotionModel.loveTypeText = EmotionModel.getLoveTypeText(emotionCode);
                        uiHandler.sendEmptyMessage(MSG_REFRESH_EMOTION);
                        Intent intent = new Intent(
                                "com.meltavex.android.mobile.profile.info.data");
                        getActivity().sendStickyBroadcast(intent);
                        Methods.showToast("修改完成", false);
                    } else {
                        Methods.showToast("修改失败！", false);
                    }
                }
            }
        };

        INetResponse updateResponse = new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue updateJson, Throwable arg2) {
                JsonObject jsonObject = (JsonObject) updateJson;
                if(jsonObject == null)
                    return ;
                if (Methods.noError(req, jsonObject)) {
                    // Result 1 means success. The model then takes every pending field, sent or
                    // not, is saved, and is re-rendered through MSG_DATA_LOADED, which also
                    // re-runs setupPickers.
                    int code = (int) jsonObject.getNum("result");
                    if (code == 1) {                        
                        profileModel.gender = gender;
                        profileModel.birthDay = birthDay;
                        profileModel.birthYear = birthYear;
                        profileModel.birthMonth =birthMonth;
                        profileModel.hometownProvince = province;
                        profileModel.hometownCity = city;
                        if (regionInfo != null) {
                            regionInfo.provinceName = currentProvince;
                            regionInfo.cityName = currentCity;
                            regionInfo.regionId = regionId;
                            profileModel.regionInfo = regionInfo.toString();
                        }
                        dataHelper.saveProfileModel(getActivity(), profileModel);
                        uiHandler.sendEmptyMessage(MSG_DATA_LOADED);
                        Intent intent = new Intent("com.meltavex.android.mobile.profile.info.data");
                        getActivity().sendStickyBroadcast(intent);
                        Methods.showToast("修改成功！", false);
                    } else {
                        Methods.showToast("修改失败！", false);
                    }
                }
            }
        };

        HashMap<String, String> updateMap = new HashMap<String, String>();
        int updateFlag = 0;

        if (!isFieldUnchanged(16)) {
            // 上传的性别取值与本地相反
            int gender_ = gender ^ 1;
            Log.d(TAG,  "updateUserInfo beforeGender = " + gender +" gender = " + gender_);
            updateFlag |= 16;
            updateMap.put("update_gender", String.valueOf(gender_));
        }
        // The birthday is sent only once all three parts are set; a partly set birthday stays out
        // of the update.
        if (!isFieldUnchanged(8) && birthYear != -1 && birthMonth != -1 && birthDay != -1) {
            Log.d(TAG,  "updateUserInfo birth");
            updateFlag |= 8;
            updateMap.put("update_birthday", buildUpdateValue(8));
        }
        if (!isFieldUnchanged(32)) {
            Log.d(TAG,  "updateUserInfo home");
            updateFlag |= 32;
            updateMap.put("update_home_city", buildUpdateValue(32));
        }
        if (!isFieldUnchanged(2048)) {
            Log.d(TAG,  "updateUserInfo position");
            updateFlag |= 2048;
            updateMap.put("update_region", buildUpdateValue(2048));
        }

        INetRequest[] requests = null;
        // An emotion counts as changed only after a choice was made (not -1) that differs from the
        // stored type.
        boolean isEmotionChanged = emotionModel != null && emotionCode != -1 && emotionCode != emotionModel.loveType;
        if (updateFlag == 0 && !isEmotionChanged) {
            Log.d(TAG,  "updateUserInfo no change");
            return;
        }

        // The three branches cover both changed, fields only, and emotion only; the early return
        // has already excluded the case where nothing changed.
        if (updateFlag != 0 && isEmotionChanged) {
            requests = new INetRequest[] {
                    ServiceProvider.updateLoveState(emotionResponse, profileModel.uid, emotionCode, true),
                    ServiceProvider.updateProfileInfo(updateFlag, updateMap, updateResponse, true)
            };
        } else if (updateFlag != 0 && !isEmotionChanged) {
            requests = new INetRequest[] {
                    ServiceProvider.updateProfileInfo(updateFlag, updateMap, updateResponse, true)
            };
        } else if (updateFlag == 0 && isEmotionChanged) {
            requests = new INetRequest[] {
                    ServiceProvider.updateLoveState(emotionResponse, profileModel.uid, emotionCode, true)
            };
        }
        ServiceProvider.batchRunRequests(requests);
    }

    @Override
    public View getLeftView(Context c, ViewGroup parent) {
        View view = TitleBarUtils.getLeftBackView(c);
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (isMe && dataLoaded) {
                    submitProfileChanges();
                    Intent intent = new Intent();
                    intent.putExtra("emotionModel", emotionModel);
                    getActivity().finishWithResult(Activity.RESULT_OK, intent);
                } else {
                    getActivity().popFragment();
                }
            }
        });
        return view;
    }

    @Override
    public View getMiddleView(Context c, ViewGroup parent) {
        TextView tv = ((TextView) super.getMiddleView(c, parent));
        if (isMe) {
            tv.setText("编辑资料");
        } else {
            // Available width is the screen minus 90dp, and five character widths at the current
            // text size are reserved for the suffix. Example: a 1080px screen at density 3 leaves
            // 810px, and at 48px text size the name is ellipsized to 570px.
            int width = getResources().getDisplayMetrics().widthPixels
                    - (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getResources()
                            .getDisplayMetrics());
            if(TextUtils.isEmpty(userName))
                tv.setText("资料");
            else {
                TextPaint paint = tv.getPaint();
                float textWidth = paint.getTextSize() * 5;
                float maxTextWidth = width - textWidth;
                String text = TextUtils.ellipsize(userName, paint, maxTextWidth, TextUtils.TruncateAt.END)
                        + "的资料";
                tv.setText(text);
            }
        }
        return tv;
    }

    @Override
    public View getRightView(Context c, ViewGroup parent) {
        // The button is created here, refreshRelationButton later fills it, and clicks go to
        // watchHelper, which reports back through onWatchStatusChanged.
        relationButton = new TextView(getActivity());
        relationButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        relationButton.setGravity(Gravity.CENTER);
        int height = 
        getResources().getDimensionPixelSize(R.dimen.list_relation_height);
        LinearLayout.LayoutParams relationLP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, height);
        relationLP.rightMargin = horizontalPadding;
        relationButton.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        relationButton.setLayoutParams(relationLP);
        relationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                watchHelper.onWatchButtonClick();
            }
        });
        return relationButton;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the title-bar back view and consumes the key so the default back handling does
        // not also run.
        if (isMe && dataLoaded && keyCode == KeyEvent.KEYCODE_BACK) {
            submitProfileChanges();
            Intent intent = new Intent();
            intent.putExtra("emotionModel", emotionModel);
            getActivity().finishWithResult(Activity.RESULT_OK, intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Code 1 updates the ID from a returned specialId. Codes 2 and 3 store returned work or school
     * data, broadcast the change and redraw that cell. Code 1001 stores the new name.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String specialId = data.getStringExtra("specialId");
                if (!TextUtils.isEmpty(specialId)) {
                    profileModel.specificId = specialId;
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) idView.getLayoutParams();
                    params.setMargins(0,0,Methods.dipToPx(26),0);
                    idView.setText(specialId);
                    idTip.setVisibility(View.GONE);

                }
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (data.getSerializableExtra("workInfo") != null) {
                    // updateWork then re-parses the stored string as work JSON.
                    profileModel.workplaceInfo = data.getSerializableExtra("workInfo").toString();
                    Intent intent = new Intent("com.meltavex.android.mobile.profile.info.data");
                    getActivity().sendStickyBroadcast(intent);
                    updateWork();
                }
            }
        } else if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (data.getSerializableExtra("schoolInfo") != null) {
                    profileModel.schoolList = data.getSerializableExtra("schoolInfo").toString();
                    Intent intent = new Intent("com.meltavex.android.mobile.profile.info.data");
                    getActivity().sendStickyBroadcast(intent);
                    updateSchool();
                }
            }
        } else if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (!TextUtils.isEmpty(data.getStringExtra("changeName"))) {
                    profileModel.userName = data.getSerializableExtra("changeName").toString();
                    nameView.setText(profileModel.userName);
                }
            }
        }
    }

    /**
     * The helpers and the dialog theme flag are set first; readArguments must come before
     * registerReceivers and onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataHelper = ProfileDataHelper.getInstance();
        emptyErrorView = new EmptyErrorView(getActivity());
        useAltDialogTheme = Methods.fitApiLevel(11);

        readArguments();
        registerReceivers();
    }

    private String source;

    /**
     * Inflates the page stub, or the own or other stub, and binds its views. Lines and share views
     * shared by all layouts are looked up after the branch. infoLayout starts hidden until data
     * loads, and the progress bar is added over it.
     */
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        containerLayout = new FrameLayout(getActivity());
        containerLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        infoLayout = (FrameLayout) inflater.inflate(
                R.layout.vc_0_0_1_profile_info, null);
        if (isPage) {
            ViewStub pageStub = (ViewStub) infoLayout.findViewById(R.id.info_page_layout);
            pageStub.inflate();
            initInfoLists(infoLayout, inflater);
        } else {
            ViewStub detailStub;
            if (isMe) {
                detailStub = (ViewStub) infoLayout.findViewById(R.id.info_layout_me);
            } else {
                detailStub = (ViewStub) infoLayout.findViewById(R.id.info_layout_other);
            }
            detailStub.inflate();
            View scrollContent = infoLayout.findViewById(R.id.scrollcontent);
            scrollContent.setVisibility(View.VISIBLE);
            initInfoViews(infoLayout, inflater);
            createClickListeners();
        }
        birthBottomLine = (ImageView) infoLayout.findViewById(R.id.birthcell_bottom_line);
        genderBottomLine = (ImageView) infoLayout.findViewById(R.id.gendercell_bottom_line);
        schoolBottomLine = (ImageView) infoLayout.findViewById(R.id.schoolcell_bottom_line);
        workBottomLine = (ImageView) infoLayout.findViewById(R.id.workcell_bottom_line);
        homeBottomLine = (ImageView) infoLayout.findViewById(R.id.homecell_bottom_line);
        cityBottomLine = (ImageView) infoLayout.findViewById(R.id.citycell_bottom_line);
        cityBottomView = (ImageView) infoLayout.findViewById(R.id.citycell_bottom_view);
        cityBottomViewLine = (ImageView) infoLayout.findViewById(R.id.citycell_bottom_view_bottom_line);
        withoutPermissionLayout = infoLayout.findViewById(R.id.profile_without_permission_layout);
        shareCardButton = (DrawableCenterTextView)infoLayout.findViewById(R.id.share_card);
        shareCardLine = infoLayout.findViewById(R.id.share_card_line);
        
        shareCardButton.setOnClickListener(shareClickListener);
        infoLayout.setVisibility(View.GONE);
        containerLayout.addView(infoLayout);
        
        initProgressBar(containerLayout);
        return containerLayout;
    }
    
    /**
     * The description comes from getLocationText, and the op log distinguishes own shares from
     * others.
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            shareProfileCard(profileModel.headUrl, profileModel.uid,
                profileModel.userName, getLocationText(),
                shareHandler, "is_from_profile_share_card");
            if (isMe) {
                OpLog.create("Zn").setAction("Ea").submit();
            } else {
                OpLog.create("Zn").setAction("Eb").submit();
            }
        }
    };
    
    /**
     * Loading starts after the enter animation with the progress bar showing. The emotion request
     * is skipped when a model with text was passed in. The watch listener is registered so
     * relation results update the button.
     */
    @Override
    public void onEnterAnimationEnd(Animation animation) {
        showProgressBar();
        if (emotionModel == null || emotionModel.loveTypeText == null) {
            emotionModel = new EmotionModel();
            INetResponse emotionResponse = new INetResponse() {
                @Override
                public void response(INetRequest req, JsonValue response, Throwable error) {
                    JsonObject jsonObject = (JsonObject) response;
                    if(jsonObject == null)
                        return ;
                    if (Methods.noError(req, jsonObject)) {
                        emotionModel.fillFromJson(jsonObject, emotionModel);
                        uiHandler.sendEmptyMessage(MSG_REFRESH_EMOTION);
                    }
                }
            };
            dataHelper.getEmotionInfo(uid, emotionResponse);
        }
        profileVersion = ProfileDataHelper.updateCount;
        watchHelper.loadRelation();
        watchHelper.setWatchListener(this);
        loadProfileData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Receivers are unregistered and nulled before super.onDestroy, and only while the activity is
     * still attached.
     */
    @Override
    public void onDestroy() {
        if (getActivity() != null && signatureReceiver != null) {
            getActivity().unregisterReceiver(signatureReceiver);
            signatureReceiver = null;
        }
        if (getActivity() != null && nameReceiver != null) {
            getActivity().unregisterReceiver(nameReceiver);
            nameReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onProfileLoaded(int isBand) {
    }

    /**
     * 分享名片时的描述：认证信息、工作、学校或所在地
     */
    public String getLocationText(){
        String location = "";
        if(profileModel.isHotIdentity){
            location += truncateText(profileModel.authInfo);
        }else if(profileModel.workplaceInfo!=null&& !profileModel.workplaceInfo.equals("")){
            location = formatWorkName(profileModel.workplaceInfo);
        }else if(profileModel.schoolList!=null&& !profileModel.schoolList.equals("")
        		&& !profileModel.schoolList.equals(("{}"))){
            location = formatSchoolName(profileModel.schoolList);
        }else if(profileModel.regionInfo!=null&& !profileModel.regionInfo.equals("")){
            JsonObject jsonObject = (JsonObject) JsonParser.parse(profileModel.regionInfo);
            if(jsonObject.getString("province_name")!=null){
                location  += jsonObject.getString("province_name");
            }
            if(jsonObject.getString("city_name")!=null){
                location  += " "+jsonObject.getString("city_name");
            }
        }
        return location;
    }
}

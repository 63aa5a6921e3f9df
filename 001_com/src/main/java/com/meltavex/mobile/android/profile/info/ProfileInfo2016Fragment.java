/*
 * Shows and edits one user's profile details, one row per field, using one of two layouts chosen
 * by whether the viewed uid equals the signed-in user. onCreate reads the arguments and registers
 * receivers, onCreateView inflates the matching stub and finds the views, and onEnterAnimationEnd
 * starts batched network requests. Their callbacks post to uiHandler, which binds the parsed
 * ProfileModel to the rows on the main thread. On the own profile, picker choices collect in the
 * selected* fields, and updateUserInfo sends them together when the user leaves with back. Rows
 * also write 0 or 1 scores into completeScoreHelper, and updateScore refreshes the completeness
 * display after changes.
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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.meltavex.mobile.android.base.AppConfig;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.discover.DiscoverContentHeadView;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.friends.MyRelationListFragment;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.publisher.NoScrollGridView;
import com.meltavex.mobile.android.network.talk.db.orm.util.Log;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.profile.CommonPubsFragment;
import com.meltavex.mobile.android.profile.EmotionModel;
import com.meltavex.mobile.android.profile.OnSoftInputWithDifferListener;
import com.meltavex.mobile.android.profile.Profile2015Util;
import com.meltavex.mobile.android.profile.ProfileDataHelper;
import com.meltavex.mobile.android.profile.ProfileHeaderChangeLayout;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.profile.ProfileNameChangeFragment;
import com.meltavex.mobile.android.profile.ProfilePhotoWallUtil;
import com.meltavex.mobile.android.profile.ProfileSignatureEditFragment;
import com.meltavex.mobile.android.profile.ProfileWatchHelper;
import com.meltavex.mobile.android.profile.RegionInfo;
import com.meltavex.mobile.android.profile.SignatureInfo;
import com.meltavex.mobile.android.profile.SoftInputAndScreenOrientationChangeManager;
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
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.JasonFileUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.webview.InnerWebViewFragment;
import com.meltavex.mobile.android.wxapi.WXEntryActivity;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment behind the profile info screen. It also receives watch-status changes through
 * onWatchStatusChanged, which redraws the relation button in the title bar.
 */
public class ProfileInfo2016Fragment extends BaseFragment implements ProfileWatchHelper.UpdateWatchTvListener {
    private static final String TAG = "ProfileInfoFragment";
    /**
     * Same value as the request code tested first in onActivityResult, where a returned
     * "specialId" extra replaces the shown ID.
     */
    public static final int REQUEST_CODE_SPECIAL_ID = 1;
    /**
     * Page opened in an inner web view by the auth row's click handler when the profile has
     * neither VIP auth nor plain auth.
     */
    public static final String SUBMIT_INFO_URL = "http://events.example/common/player/submitInfo";
    /**
     * These three statics are read by shareHandler to build the card bundle for WXEntryActivity.
     * Being static, they are shared by every instance of this fragment.
     */
    private static String shareImageUrl;
    private static String shareTitle;
    private static long shareOwnerId;

    /**
     * Set to true once message 100 has bound data. Back navigation calls updateUserInfo only when
     * this is true, so edits are not sent before the profile has loaded.
     */
    private boolean profileLoaded = false;
    /**
     * Set in onCreate from an API-level check. When true, the date picker and the alert dialogs
     * are built with the constructor that takes a theme argument.
     */
    private boolean holoThemeSupported = false;
    /**
     * Starts as an empty model and is replaced by the parsed result in mCompleteDataObserver.
     * Click handlers and update sections read whichever instance is current.
     */
    private ProfileModel profileModel = new ProfileModel();
    /**
     * May be replaced by the "emotionModel" argument in initArguments. It is put into the result
     * intent when the own profile is closed, so the caller gets the latest relationship status.
     */
    private EmotionModel emotionModel = new EmotionModel();
    private long uid;
    private String specialId;
    private String headUrl;
    private String userName;
    private String source;
    private String sharedSchool;
    /**
     * Computed from uid in initArguments and passed to parseProfile, which receives it as its
     * first argument.
     */
    private boolean specialAccount;
    /**
     * True when the viewed uid equals Variables.user_id. It picks the layout stub, decides which
     * rows are bound and clickable, and decides whether empty rows show prompts or are hidden.
     */
    private boolean isMe;
    /**
     * Set from the has-right response in the batch for other users. Together with relationStatus,
     * it decides whether the no-permission layout is shown and whether another user's emotion data
     * is applied.
     */
    private boolean hasRight = false;
    private int liveVipState;
    private ProfileDataHelper dataHelper;
    /**
     * Copied from ProfileDataHelper.updateCount when loading starts.
     */
    int dataVersion = 0;
    private BroadcastReceiver signatureReceiver;
    private BroadcastReceiver nameReceiver;
    private EmptyErrorView emptyErrorView;
    private FrameLayout contentLayout;
    /**
     * Raw list of Long job title ids, taken from work entries whose forVocation is 1. The last id
     * is shown in the industry row, and its index is passed when saving an industry pick.
     */
    ArrayList industryJobIds = new ArrayList();

    private RelativeLayout authCell;
    private TextView authStatusView;
    private TextView authTipView;
    private RelativeLayout idCell;
    private TextView idView;
    private TextView idTip;
    private RelativeLayout nameCell;
    private TextView nameView;
    private ImageView nameIndicator;
    private RelativeLayout birthCell;
    private TextView birthView;
    private TextView birthTip;
    private RelativeLayout genderCell;
    private TextView genderView;
    private TextView genderTip;
    private RelativeLayout emotionCell;
    private TextView emotionView;
    private TextView emotionTip;
    private RelativeLayout schoolCell;
    private TextView schoolView;
    private TextView schoolTip;
    private RelativeLayout workCell;
    private TextView workView;
    private TextView workTip;
    private RelativeLayout industryCell;
    private TextView industryView;
    private TextView industryTip;
    private RelativeLayout appearCell;
    private TextView appearView;
    private TextView appearTip;
    private RelativeLayout homeCell;
    private TextView homeView;
    private TextView homeTip;
    private RelativeLayout cityCell;
    private TextView cityView;
    private TextView cityTip;
    private RelativeLayout sigCell;
    private TextView sigView;
    private TextView sigTip;
    private ImageView idIndicator;
    private ImageView birthIndicator;
    private ImageView genderIndicator;
    private ImageView emotionIndicator;
    private ImageView sigIndicator;
    private ImageView homeIndicator;
    private ImageView cityIndicator;
    private ImageView industryIndicator;
    private ImageView sigBelowLine;
    private ImageView birthBottomLine;
    private ImageView genderBottomLine;
    private ImageView schoolBottomLine;
    private ImageView workBottomLine;
    private ImageView homeBottomLine;
    private ImageView cityBottomLine;
    private ImageView cityBottomViewLine;
    private ImageView cityBottomView;
    private ImageView industryBottomLine;
    private ImageView appearBottomLine;
    private ImageView musicBottomLine;
    private ImageView bookBottomLine;
    private ImageView movieBottomLine;
    private ImageView comicBottomLine;
    private ImageView gameBottomLine;
    private ImageView sportBottomLine;
    private ImageView hobbyBottomLine;
    private View noPermissionLayout;
    private LinearLayout headerWallLayout;
    private RoundedImageView headerPhotoView;
    private NoScrollGridView photoGridView;
    private ProfilePhotoWallUtil photoWallUtil;
    private ProfileHeaderChangeLayout headerChangeLayout;
    private RelativeLayout musicCell;
    private TextView musicView;
    private TextView musicTip;
    private RelativeLayout bookCell;
    private TextView bookView;
    private TextView bookTip;
    private RelativeLayout movieCell;
    private TextView movieView;
    private TextView movieTip;
    private RelativeLayout comicCell;
    private TextView comicView;
    private TextView comicTip;
    private RelativeLayout gameCell;
    private TextView gameView;
    private TextView gameTip;
    private RelativeLayout sportsCell;
    private TextView sportsView;
    private TextView sportsTip;
    private RelativeLayout hobbyCell;
    private TextView hobbyView;
    private TextView hobbyTip;
    private DatePickerDialog birthdayPickerDialog;
    private CitiesDialog homeCityDialog;
    private CitiesDialog regionCityDialog;
    private IndustryDialog industryDialog;
    /**
     * Set by updateBirthSection when the stored month or day is out of range. initPickers then
     * opens the date picker on fixed defaults instead of the stored date.
     */
    private boolean birthdayInvalid = false;
    /**
     * Pending birthday: year, 1-based month and day. -1 means not set, and updateUserInfo leaves
     * out the birthday update unless all three differ from -1.
     */
    private int selectedYear = -1;
    private int selectedMonth = -1;
    private int selectedDay = -1;
    /**
     * Pending hometown text. Each value is compared with the model in isUnchanged(32) and sent by
     * buildUpdateJson(32).
     */
    private String selectedHomeProvince = "";
    private String selectedHomeCity = "";
    private String selectedIndustry = "";
    private String selectedJob = "";
    /**
     * Pending region id and, below, pending province and city names. All three are seeded from
     * regionInfo in initPickers and replaced by the region picker.
     */
    private long selectedRegionId = -1;
    private long selectedJobId = -1;
    private String selectedRegionProvince = "";
    private String selectedRegionCity = "";
    /**
     * Code from the hometown picker. It stays -1 until a city is picked, and buildUpdateJson(32)
     * sends it as it stands.
     */
    private long selectedHomeCityCode = -1;
    /**
     * Pending gender and emotion codes. -1 means none; updateGenderText and updateEmotionSection
     * seed them from loaded data.
     */
    private int selectedGender = -1;
    private int selectedEmotion = -1;
    private TextView hotIdentifyIcon;
    private TextView hotIdentifyView;
    private LinearLayout hotIdentifyLayout;
    private View hotIdentifyBottomLine;
    private View uidDivider;
    private LinearLayout genderBirthdayLayout;
    private ImageView genderIcon;
    private TextView birthdayConstellationView;
    private View infoBirthLine;
    private LinearLayout focusFriendsLayout;
    private View focusFriendsLine;
    private TextView focusFriendsCountView;
    /**
     * The three head views for common publishers are added in order in initViews. showCommonPubs
     * fills them by index and hides the ones past the list size.
     */
    private ArrayList<DiscoverContentHeadView> focusFriendHeadViews = new ArrayList<>();
    private LinearLayout nameLayout;
    /**
     * Holds at most three entries, filled by commonPubsResponse.
     */
    private ArrayList<CommonPubsMode> commonPubs = new ArrayList<>();
    private PersonalityLabelManager personalityLabelManager;
    private TextView relationButton;
    private ProfileWatchHelper watchHelper;
    /**
     * Collects per-field 0/1 scores and turns them into the completeness display. It is bound to
     * rootLayout in onCreateView and given the model on message 100.
     */
    private CompleteScoreHelper completeScoreHelper = new CompleteScoreHelper();

    /**
     * The seven public interest strings are set from personalInfo by the matching update sections,
     * on the own profile only.
     */
    public String musicText;

    public String bookText;

    public String comicText;

    public String movieText;

    public String gameText;

    public String sportsText;

    public String hobbyText;

    /**
     * Created in onCreate. Its listener is added in registerSoftInputListener, so it must exist
     * before onEnterAnimationEnd runs.
     */
    SoftInputAndScreenOrientationChangeManager softInputManager;

    /**
     * Outer container returned by onCreateView. Message 101 clears it and puts the error view in
     * its place.
     */
    FrameLayout rootLayout;

    private View.OnClickListener nameClickListener;
    private View.OnClickListener authClickListener;
    private View.OnClickListener idClickListener;
    private View.OnClickListener birthClickListener;
    private View.OnClickListener genderClickListener;
    private View.OnClickListener emotionClickListener;
    private View.OnClickListener schoolClickListener;
    private View.OnClickListener workClickListener;
    private View.OnClickListener homeClickListener;
    private View.OnClickListener cityClickListener;
    private View.OnClickListener relationListClickListener;
    private View.OnClickListener signatureClickListener;
    private View.OnClickListener industryClickListener;
    private View.OnClickListener appearClickListener;
    private View.OnClickListener musicClickListener;
    private View.OnClickListener bookClickListener;
    private View.OnClickListener movieClickListener;
    private View.OnClickListener comicClickListener;
    private View.OnClickListener gameClickListener;
    private View.OnClickListener sportsClickListener;
    private View.OnClickListener hobbyClickListener;

    /**
     * Parsed signature. updateSignatureSection refills it from profileModel.userSign, and the
     * signature receiver writes new content into it and stores it back as JSON text.
     */
    SignatureInfo signatureInfo = new SignatureInfo();

    private WorkInfo workInfo;

    /**
     * Work entries whose forVocation is not 1; the first one is shown in the work row. Entries
     * with forVocation 1 go to industryJobIds instead.
     */
    ArrayList<NewWork> works = new ArrayList<NewWork>();

    private NewSchoolInfo schoolInfo;

    /**
     * Shared by updateCitySection, initPickers, isUnchanged(2048) and infoUpdateResponse. It must
     * be parsed before initPickers reads it to seed the pending region.
     */
    RegionInfo regionInfo = new RegionInfo();

    /**
     * Replaced by each interest update section with a fresh parse of profileModel.personalInfo,
     * and passed to the interest edit screen.
     */
    PersonalInfo personalInfo = new PersonalInfo();

    /**
     * 10dp in pixels, used both as the horizontal padding and as the right margin of the relation
     * button.
     */
    int relationButtonPadding = Methods.dipToPx(10);

    /**
     * Updated by the watch helper callback. DOUBLE_WATCH lets another user's details show even
     * without hasRight.
     */
    public RelationStatus relationStatus = RelationStatus.NO_WATCH;

    /**
     * Main-thread handler for UI updates. The codes are 100 bind loaded profile, 101 load error,
     * 102 signature changed, 103 emotion changed, 105 name changed, and 110/111 show or hide the
     * progress bar. photoWallUtil is also given this handler.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // Binding happens before profileLoaded turns true, so a back press during loading
                // does not send edits.
                case 100:
                    dismissProgressBar();
                    bindProfileData();
                    profileLoaded = true;
                    // The personality manager is created on the first load and only given the new
                    // model on reloads, so the views it attached to rootLayout are reused.
                    if (personalityLabelManager != null) {
                        personalityLabelManager.setProfileModel(profileModel);
                    } else {
                        personalityLabelManager = new PersonalityLabelManager(profileModel, rootLayout);
                        personalityLabelManager.setProfileModel(profileModel);
                    }
                    // Links the helper and the model both ways before scoring, so the score
                    // reflects the freshly bound rows.
                    if (completeScoreHelper != null) {
                        completeScoreHelper.setProfileModel(profileModel);
                        profileModel.completeScoreHelper = completeScoreHelper;
                        completeScoreHelper.updateScore();
                    }
                    break;
                // The error view replaces the whole screen only when Methods.isNetworkError
                // reports a network failure. Other errors just dismiss the progress bar and leave
                // the hidden content as it is.
                case 101:
                    dismissProgressBar();
                    JsonObject data = (JsonObject) msg.obj;
                    boolean isRefresh = false;
                    if (data != null) {
                        isRefresh = Methods.isNetworkError(data);
                    }
                    if (isRefresh) {
                        if (emptyErrorView != null) {
                            rootLayout.removeAllViews();
                            rootLayout.addView(emptyErrorView.getErrorView());
                            emptyErrorView.showNetworkError();
                        }
                    }
                    break;

                // Posted by the signature receiver after it has written the new text into
                // profileModel.userSign.
                case 102:
                    updateSignatureSection();
                    if (completeScoreHelper != null) {
                        completeScoreHelper.updateScore();
                    }
                    break;

                // Posted after an emotion fetch or update has filled emotionModel; the helper gets
                // the model again before rescoring.
                case 103:
                    updateEmotionSection();
                    if (completeScoreHelper != null) {
                        completeScoreHelper.setEmotionModel(emotionModel);
                        completeScoreHelper.updateScore();
                    }
                    break;


                // Posted by the name receiver after profileModel.name was replaced.
                case 105:
                    nameView.setText(profileModel.name);
                    if (completeScoreHelper != null) {//修改名字后更新分数（本地操作）
                        completeScoreHelper.updateScore();
                    }
                    break;

                // 110 shows the progress bar only once it has been initialised, and 111 hides it
                // only while it is visible.
                case 110:
                    if (isInitProgressBar()) {
                        showProgressBar();
                    }
                    break;
                case 111:
                    if (isProgressBarShow()) {
                        dismissProgressBar();
                    }
                    break;

                default:
                    Log.d(TAG, "mHandler error");
                    break;

            }
        }
    };

    /**
     * Handles the emotion request sent in the profile batch. The work runs on the UI thread
     * because it touches views.
     */
    private INetResponse emotionResponse = new INetResponse() {

        @Override
        public void response(final INetRequest req, final JsonValue response, Throwable error) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JsonObject json = (JsonObject) response;
                    if (Methods.noError(req, json)) {
                        // For the own profile the raw JSON is cached under the profile uid before
                        // parsing. Another user's emotion is applied only when hasRight and the
                        // model's canView are both true at the moment this runs.
                        if (isMe) {
                            JasonFileUtil.saveJsonCache(JasonFileUtil.JASONCACHETYPE.EMOTION_INFO,
                                    String.valueOf(profileModel.uid), json);
                            emotionModel.fillFromJson(json, emotionModel);
                            updateEmotionSection();
                        } else {
                            if (hasRight && profileModel.canView) {
                                emotionModel.fillFromJson(json, emotionModel);
                                updateEmotionSection();
                            }
                        }
                    } else {
                        // On failure with a body, the server's error_msg is shown as a toast; a
                        // null body shows nothing.
                        if (json != null) {
                            String errorMsg = json.getString("error_msg");
                            Methods.showToast(errorMsg, false);
                        }
                    }
                }
            });

        }
    };

    /**
     * Stores the picked birthday as pending, shows it as year/month/day, and marks the birthday
     * score. The server is not called here; updateUserInfo sends the change later.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            final Calendar c = Calendar.getInstance();
            int currentYear = c.get(Calendar.YEAR);
            int currentMonth = c.get(Calendar.MONTH);
            int currentDay = c.get(Calendar.DAY_OF_MONTH);
            // a date in the future is replaced by today
            if ((year > currentYear) ||
                    (year == currentYear && monthOfYear > currentMonth) ||
                    (year == currentYear && monthOfYear == currentMonth && dayOfMonth > currentDay)) {
                // The month is stored 1-based: picker monthOfYear 0 to 11 becomes 1 to 12, so a
                // date after today is replaced by today with its month index plus one.
                selectedYear = currentYear;
                selectedMonth = currentMonth + 1;
                selectedDay = currentDay;
            } else {
                // For example, a past date with monthOfYear 4 and day 9 is stored as month 5, day
                // 9, and shown with the 日 suffix.
                selectedYear = year;
                selectedMonth = monthOfYear + 1;
                selectedDay = dayOfMonth;
            }
            birthView.setText(selectedYear + "/" + selectedMonth + "/"
                    + selectedDay + "日");
            completeScoreHelper.birthdayScore = 1;
            completeScoreHelper.updateScore();
            birthTip.setText("");
        }
    };

    /**
     * Bound to the main looper of the application context, so share messages are handled on the UI
     * thread whichever thread sends them.
     */
    protected Handler shareHandler = new Handler(RenrenApplication.getContext().getMainLooper()) {
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                // These codes send the card share through sendShareRequest, with msg.obj as the
                // image url string and arg2 as the page id. Code 3 goes to the handleShareMessage
                // hook instead.
                case 0:
                case 1:
                case 2:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    // The share call is wrapped between beginShare and endShare on
                    // InputPublisherFragment, both for the request path and for code 3.
                    InputPublisherFragment.beginShare();
                    final String streamurl = (String) msg.obj;
                    int pageid = msg.arg2;
                    android.util.Log.d("ShareLog ", "shareHandler pageId = " + pageid);
                    sendShareRequest(msg, null, streamurl, pageid, shareResponseListener);
                    InputPublisherFragment.endShare();
                    break;
                case 3:
                    InputPublisherFragment.beginShare();
                    handleShareMessage(msg);
                    InputPublisherFragment.endShare();
                    break;
                default:
                    break;
            }

            // Codes above 0 also open WXEntryActivity with a "card" bundle built from the static
            // share fields; code 0 only sends the request.
            if (msg.what > 0) {
                Bundle bundle = new Bundle();
                bundle.putString("title", shareTitle);
                bundle.putString("img_url", shareImageUrl);
                bundle.putLong("onwerid", shareOwnerId);

                bundle.putString("type", "card");
                // Code 1 maps to share_type 6 and code 2 to share_type 7. Codes 4 to 8 use
                // share_type 8 with a share_to target string; code 3 gets no share_type.
                if (msg.what == 1) {
                    bundle.putInt("share_type", 6);
                } else if (msg.what == 2){
                    bundle.putInt("share_type", 7);
                } else if (msg.what == 4){
                    bundle.putInt("share_type", 8);
                    bundle.putString("share_to", "wx_wb");
                } else if (msg.what == 5){
                    bundle.putInt("share_type", 8);
                    bundle.putString("share_to", "qq");
                } else if (msg.what == 6){
                    bundle.putInt("share_type", 8);
                    bundle.putString("share_to", "wx_qq");
                } else if (msg.what == 7){
                    bundle.putInt("share_type", 8);
                    bundle.putString("share_to", "qq_wb");
                } else if (msg.what == 8){
                    bundle.putInt("share_type", 8);
                    bundle.putString("share_to", "wx_wb_qq");
                }

                WXEntryActivity.show(VarComponent.getRootActivity(), bundle);
            }
        }
    };

    /**
     * Result listener for the queued share request. Responses that are not JsonObject are ignored.
     */
    protected QueueCommend.OnResponseListener shareResponseListener = new QueueCommend.OnResponseListener() {

        @Override
        public void onResponse(BaseRequest request, JsonValue response, BaseRequestModel<?> rawData) {

            if (response instanceof JsonObject) {
                JsonObject json = (JsonObject) response;
                if (Methods.noError(request, json)) {
                    if (rawData instanceof ShareRequestModel) {
                        // A share whose type3 is 1 ends here with no refresh broadcast and no toast.
                        if (((ShareRequestModel) rawData).getType3() == 1) {
                            return;
                        }
                    }
                    // A successful share broadcasts the feed refresh action app-wide, then shows
                    // the success toast.
                    Intent intent = new Intent("com.meltavex.mobile.android.REFRESH_FEED_ACTION");
                    VarComponent.getAppContext().sendBroadcast(intent);
                    Methods.showToast("示例直播分享成功", false);
                } else {
                    // Failures are split into the generic network-error toast and a share-failed
                    // toast.
                    if (Methods.isNetworkError(json)) {
                        Methods.showToastByNetworkError();
                    } else {
                        Methods.showToast("示例直播分享失败", false);
                    }
                }
            }
        }

    };

    /**
     * Builds the response handlers and sends one batch. The own profile batch holds profile info
     * and emotion; another user's batch also asks for has-right and for common publishers.
     */
    private void requestProfileData() {
        // Parses common publishers. It returns early on a null body, a missing list or an empty
        // list, so the previous entries stay in those cases.
        INetResponse commonPubsResponse = new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue obj, Throwable error) {
                JsonObject object = (JsonObject) obj;
                if (object == null) {
                    return;
                }
                if (Methods.noError(req, object)){
                    JsonArray jsonArray = object.getJsonArray("commonPublisherList");
                    // count is the server's total and is shown as the number. The list itself is
                    // cut to three, so count can be larger than the number of heads shown.
                    int count = (int) object.getNum("count");
                    if (jsonArray == null)
                        return;
                    int size = jsonArray.size();
                    if (size == 0)
                        return;
                    // Cleared only after a non-empty list arrived. Entries that
                    // CommonPubsMode.parseData returns as null are skipped without counting toward
                    // the cap.
                    commonPubs.clear();
                    JsonObject[] array = new JsonObject[size];
                    jsonArray.copyInto(array);
                    for (int i = 0; i < size; ++i) {
                        CommonPubsMode model = CommonPubsMode.parseData(array[i]);
                        if (model != null) {
                            commonPubs.add(model);
                        }
                        // Stops after three parsed entries, matching the three head views built in
                        // initViews.
                        if (commonPubs.size() >= 3)
                            break;
                    }
                    // showCommonPubs posts to the UI thread itself, so calling it from this
                    // network callback is fine.
                    showCommonPubs(count);
                }
            }
        };

        // Sets hasRight from the has_right field when the response passes Methods.noError with its
        // third argument false; otherwise hasRight keeps its old value.
        INetResponse hasRightObserver = new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue obj, Throwable error) {
                if (obj instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) obj;
                    if (Methods.noError(req, jsonObject, false)) {
                        hasRight = jsonObject.getNum("has_right") == 99L;
                    }
                }
            }
        };
        // Handles the full profile response. Parsing happens here and binding is handed to
        // uiHandler, so views are touched only on the main thread.
        INetResponse mCompleteDataObserver = new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue obj, Throwable error) {
                JsonObject json = (JsonObject) obj;
                if (json == null) {
                    return;
                }
                if (Methods.noError(req, json)) {
                    // profileModel is replaced here, not filled in place. Listeners and bundles
                    // read the field again, so they see the new instance.
                    profileModel = dataHelper.parseProfile(specialAccount, json);
                    // For the own profile, the model is stored through the data helper, the header
                    // change layout gets it, and the raw JSON is cached under the signed-in user
                    // id.
                    if (isMe) {
                        dataHelper.saveProfile(getActivity(), profileModel);
                        headerChangeLayout.setModel(profileModel);
                        JasonFileUtil.saveJsonCache(JasonFileUtil.JASONCACHETYPE.PROFILE_INFO,
                                String.valueOf(Variables.user_id), json);
                    }
                    uiHandler.sendEmptyMessage(100);
                } else {
                    // The error body travels to message 101 as msg.obj so the handler can tell a
                    // network failure from other errors.
                    Message msg = new Message();
                    msg.what = 101;
                    msg.obj = json;
                    uiHandler.sendMessage(msg);
                }
            }
        };
        // The "source" argument is passed through to the profile info request.
        JsonObject param = new JsonObject();
        param.put("source", source);
        // Both branches use fetch type 1 and the same field mask.
        if (isMe) {
            int fetchType = 1;
            ServiceProvider.batchRun(ServiceProvider.getProfileInfo(uid, 1152921504606846975L,
                    mCompleteDataObserver, true, fetchType, param), ServiceProvider.getEmotionInfo(emotionResponse, uid, true));
        } else {
            ServiceProvider.batchRun(ServiceProvider.getHasRight(uid, hasRightObserver, true),
                    ServiceProvider.getCommonPublishers(commonPubsResponse, uid, true),
                    ServiceProvider.getProfileInfo(uid, 1152921504606846975L,
                            mCompleteDataObserver, true, 1, param), ServiceProvider.getEmotionInfo(emotionResponse, uid, true));
        }
    }

    /**
     * Parses a school list JSON string and returns the first school's name cut by shortenName, or
     * "" when no school was parsed.
     */
    public static String getSchoolName(String json) {
        NewSchoolInfo schoolInfo = new NewSchoolInfo();
        schoolInfo.parseSchools(json);
        if (schoolInfo.schools.size() > 0) {
            return shortenName(schoolInfo.schools.get(0).schoolName);
        }
        return "";
    }

    /**
     * Adds a listener that reacts only to the soft keyboard closing. It saves changed personality
     * labels and rescores; the other callbacks do nothing.
     */
    public void registerSoftInputListener() {
        softInputManager.addListener(new OnSoftInputWithDifferListener() {
            public void onSoftInputShow() {
            }

            public void onLandscape() {
            }

            public void onPortrait() {
            }

            public void onSoftInputShowLandscape() {
            }

            public void onSoftInputHide() {
                if (personalityLabelManager != null) {
                    personalityLabelManager.savePersonalityIfChanged();
                }
                if (completeScoreHelper != null) {
                    completeScoreHelper.updateScore();
                }
            }

            public void onSoftInputHeightChanged(int differ) {
            }

        });
    }

    /**
     * Builds the arguments for the publisher screen to share a user card. It carries the user id,
     * one source image url and a description made of the name, two spaces and infoMsg.
     */
    public static Bundle buildShareCardBundle(String url, long id, String name, String infoMsg) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", InputPublisherActivity.SHARE_TAG);
        bundle.putInt("feedType", 150);
        bundle.putLong("userId", id);
        bundle.putString("title", "分享名片");
        bundle.putString("hint",
                NewsfeedUtils.getString(R.string.publisher_say_why_share));

        bundle.putInt("maxlength", InputPublisherActivity.MAX_LENGTH_SHARE);
        bundle.putBoolean("check_blank", false);
        bundle.putInt("whisper", 1);
        bundle.putString("loadingmess",
                NewsfeedUtils.getString(R.string.publisher_sending));
        bundle.putBoolean("check_blank", false);
        ArrayList<String> imgList = new ArrayList<String>();
        imgList.add(url);
        bundle.putStringArrayList("share_source_image_urls", imgList);
        bundle.putString("share_source_desc", name + "  " + infoMsg);
        // The image count is 0 and has-media is false even though one url is in the image list.
        bundle.putInt("share_source_image_count", 0);

        bundle.putBoolean("share_source_has_media", false);
        return bundle;
    }

    /**
     * Parses workplace JSON and returns the first workplace name cut by shortenName. The works
     * list must hold at least one entry, since the first is read unchecked.
     */
    private String getWorkName(String json) {
        WorkInfo workInfo = new WorkInfo();
        workInfo.loadFromJson(json);
        return shortenName(workInfo.works.get(0).workplaceName);

    }

    /**
     * Seeds the pending fields from the loaded data and builds the date, hometown, region and
     * industry pickers. bindProfileData calls it after the update sections, because it reads
     * birthdayInvalid and the freshly parsed regionInfo.
     */
    private void initPickers() {
        int year = profileModel.birthYear;
        selectedYear = year;
        int month = profileModel.birthMonth;
        selectedMonth = month;
        int day = profileModel.birthDay;
        selectedDay = day;
        // Pending hometown starts equal to the model, so isUnchanged(32) reports no change until a
        // city is picked.
        selectedHomeProvince = profileModel.hometownProvince;
        selectedHomeCity = profileModel.hometownCity;

        selectedRegionProvince = regionInfo.provinceName;
        selectedRegionCity = regionInfo.cityName;
        selectedRegionId = regionInfo.regionId;

        // An invalid stored birthday opens the picker at fixed defaults: month index 0 and day 1
        // with the hard-coded year.
        if (birthdayInvalid) {
            if (holoThemeSupported) {
                birthdayPickerDialog = new DatePickerDialog(getActivity(), 3, dateSetListener, 1994, 0, 1);
            } else {
                birthdayPickerDialog = new DatePickerDialog(getActivity(), dateSetListener, 1994, 0, 1);
            }
        } else {
            // Out-of-range parts are clamped only for the picker's start position. For example,
            // year 1850, month 0 and day 40 open at 1990, month 1 and day 1, while the selected*
            // fields keep the stored values.
            if (year < 1900) {
                year = 1990;
            }
            if (month < 1 || month > 12) {
                month = 1;
            }
            if (day < 1 || day > 31) {
                day = 1;
            }
            if (holoThemeSupported) {
                // The picker wants a 0-based month, so month 12 becomes 11 and month 1 becomes 0.
                birthdayPickerDialog = new DatePickerDialog(getActivity(), 3, dateSetListener, year, (month - 1) % 12, day);
            } else {
                birthdayPickerDialog = new DatePickerDialog(getActivity(), dateSetListener, year, (month - 1) % 12, day);
            }
        }
        CitiesDataHelper dataHelper = CitiesDataHelper.getInstance(getActivity());
        List<CitiesDataHelper.FirstClass> provinceData = dataHelper.getProvinces();
        // Hometown picker over province data. A pick stores code, province and city as pending,
        // shows them joined by a space, marks the home score and dismisses the dialog.
        homeCityDialog = new CitiesDialog(getActivity(), provinceData, null, null);
        homeCityDialog.setOnCitySelectedListener(new CitiesDialog.OnCitySelectedListener() {
            @Override
            public void onCitySelected(String provinceAndCode, String cityAndCode, long code) {
                selectedHomeCityCode = code;
                selectedHomeProvince = provinceAndCode;
                selectedHomeCity = cityAndCode;
                homeView.setText(selectedHomeProvince + " " + selectedHomeCity);
                completeScoreHelper.homeScore = 1;
                completeScoreHelper.updateScore();
                homeTip.setText("");
                homeCityDialog.dismiss();
            }
        });
        List<CitiesDataHelper.FirstClass> countryData = dataHelper.getCountries();
        // Region picker over country data. A pick stores province, city and id as pending and
        // shows only the city text.
        regionCityDialog = new CitiesDialog(getActivity(), countryData, null, null);
        regionCityDialog.setOnCitySelectedListener(new CitiesDialog.OnCitySelectedListener() {
            @Override
            public void onCitySelected(String provinceAndCode, String cityAndCode, long code) {
                selectedRegionProvince = provinceAndCode;
                selectedRegionCity = cityAndCode;
                selectedRegionId = code;
                cityView.setText(cityAndCode);
                completeScoreHelper.regionScore = 1;
                completeScoreHelper.updateScore();
                cityTip.setText("");
                regionCityDialog.dismiss();
            }
        });
        // Unlike the other pickers, an industry pick is saved at once through EditIndustryUtil as
        // well as shown and scored.
        industryDialog.setListener(new IndustryDialog.OnIndustrySelectedListener() {
            @Override
            public void onIndustrySelected(String industry, String job, long jobTitleid) {
                selectedJobId = jobTitleid;
                selectedIndustry = industry;
                selectedJob = job;
                industryView.setText(selectedIndustry + "-" + selectedJob);
                completeScoreHelper.industryScore = 1;
                completeScoreHelper.updateScore();
                industryTip.setText("");
                industryDialog.dismiss();
                // The index of the last known industry job id. With two ids it is 1; with none it
                // is -1.
                int positon = industryJobIds.size() - 1;
                EditIndustryUtil.saveWorkInfo(profileModel, jobTitleid, positon);
            }
        });
    }

    /**
     * Names over 15 characters keep their first 15 and get "..." added, so a 20-character name
     * becomes 18 characters. Null, empty and short names come back as they are.
     */
    private static String shortenName(String name) {
        if (TextUtils.isEmpty(name) || name.length() <= 15) {
            return name;
        } else {
            return name.substring(0, 15) + "...";
        }
    }

    /**
     * Attaches the listeners built in initClickListeners. The auth and interest cells exist only
     * in the own layout, so they are wired only when isMe.
     */
    private void bindCellClicks() {
        nameCell.setOnClickListener(nameClickListener);
        nameIndicator.setOnClickListener(nameClickListener);

        if (isMe) {
            authCell.setOnClickListener(authClickListener);
            musicCell.setOnClickListener(musicClickListener);//音乐
            bookCell.setOnClickListener(bookClickListener);//图书
            movieCell.setOnClickListener(movieClickListener);//电影模块
            comicCell.setOnClickListener(comicClickListener);//动漫
            gameCell.setOnClickListener(gameClickListener);//游戏
            sportsCell.setOnClickListener(sportsClickListener);//运动
            hobbyCell.setOnClickListener(hobbyClickListener);//爱好
        }
        idCell.setOnClickListener(idClickListener);
        sigCell.setOnClickListener(signatureClickListener);
        workCell.setOnClickListener(workClickListener);
        schoolCell.setOnClickListener(schoolClickListener);
        emotionCell.setOnClickListener(emotionClickListener);
        birthCell.setOnClickListener(birthClickListener);
        homeCell.setOnClickListener(homeClickListener);
        cityCell.setOnClickListener(cityClickListener);
        industryCell.setOnClickListener(industryClickListener);
        appearCell.setOnClickListener(appearClickListener);
        // Gender is clickable only while its text is empty, so once a gender shows, the row cannot
        // be edited. updateGenderText must run before this check.
        if (TextUtils.isEmpty(genderView.getText())) {
            genderCell.setOnClickListener(genderClickListener);
        }
    }

    /**
     * Shows the relationship status text when emotionModel has one, and records it as the pending
     * emotion so the picker can preselect it. Otherwise the row is emptied and scored 0.
     */
    private void updateEmotionSection() {
        if (emotionView == null) {
            return;
        }
        if (emotionModel != null) {
            if (!TextUtils.isEmpty(emotionModel.loveTypeText)) {
                emotionView.setText(emotionModel.loveTypeText);
                selectedEmotion = emotionModel.loveType;
                emotionTip.setVisibility(View.GONE);
                completeScoreHelper.emotionScore = 1;
            } else {
                completeScoreHelper.emotionScore = 0;
                // A null bottom line is passed, so for other users only the cell is hidden here.
                setEmptyTip(emotionView, emotionTip, emotionCell, null);
            }
        } else {
            completeScoreHelper.emotionScore = 0;
            setEmptyTip(emotionView, emotionTip, emotionCell, null);
        }
    }


    /**
     * Each interest section reparses profileModel.personalInfo into a fresh personalInfo, reads
     * one field and shows it or an empty prompt. Music, book, movie, comic, game and hobby follow
     * the same steps with their own field, views and score.
     */
    private void updateSportsSection() {
        if (!TextUtils.isEmpty(profileModel.personalInfo)) {
            personalInfo = new PersonalInfo();
            personalInfo.fromJsonString(profileModel.personalInfo);
            sportsText = personalInfo.sport;
            if (!TextUtils.isEmpty(sportsText)) {
                sportsView.setText(sportsText);
                sportsTip.setVisibility(View.GONE);
                completeScoreHelper.sportsScore = 1;
            } else {
                completeScoreHelper.sportsScore = 0;
                sportsTip.setVisibility(View.VISIBLE);
                setEmptyTip(sportsView, sportsTip, sportsCell, sportBottomLine);
            }
        } else {
            completeScoreHelper.sportsScore = 0;
            sportsTip.setVisibility(View.VISIBLE);
            setEmptyTip(sportsView, sportsTip, sportsCell, sportBottomLine);
        }
    }

    /**
     * Parses the signature JSON from profileModel.userSign and shows its content; an empty
     * signature shows the prompt and scores 0.
     */
    private void updateSignatureSection() {

        if (!TextUtils.isEmpty(profileModel.userSign)) {
            signatureInfo.parseFromJson(profileModel.userSign);
            if (!TextUtils.isEmpty(signatureInfo.content)) {
                sigView.setText(signatureInfo.content.toString());
                // Signatures of 17 characters or fewer are right-aligned at the top; longer ones
                // use top gravity with the default horizontal alignment.
                if (signatureInfo.content.length() <= 17) {
                    sigView.setGravity(Gravity.RIGHT | Gravity.TOP);
                } else {
                    sigView.setGravity(Gravity.TOP);
                }
                sigTip.setText("");
                completeScoreHelper.signatureScore = 1;
            } else {
                sigTip.setVisibility(View.VISIBLE);
                setEmptyTip(sigView, sigTip, sigCell, sigBelowLine);
                completeScoreHelper.signatureScore = 0;
            }
        } else {
            completeScoreHelper.signatureScore = 0;
            setEmptyTip(sigView, sigTip, sigCell, sigBelowLine);
            // When signature, schools, workplaces and both hometown parts are all empty, the
            // divider under the signature and the block under the city row are hidden too.
            if (TextUtils.isEmpty(profileModel.schoolList) && TextUtils.isEmpty(profileModel.workplaceInfo) && TextUtils.isEmpty(profileModel.hometownProvince) && TextUtils.isEmpty(profileModel.hometownCity) && TextUtils.isEmpty(profileModel.userSign)) {
                sigBelowLine.setVisibility(View.GONE);
                cityBottomView.setVisibility(View.GONE);
                cityBottomViewLine.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Writes the loaded model into every row in a fixed order, then wires clicks, builds the
     * pickers and sets permission-based visibility. It runs from message 100, both after the first
     * load and after a successful update.
     */
    private void bindProfileData() {
        if (profileModel == null) {
            return;
        }
        contentLayout.setVisibility(View.VISIBLE);
        // Shows the custom ID when one exists, otherwise the numeric uid; the ID score is 1 only
        // for a custom ID.
        String idText = TextUtils.isEmpty(profileModel.specificId) ? String.valueOf(uid) : profileModel.specificId;
        completeScoreHelper.specialIdScore = 0;
        if (!TextUtils.isEmpty(profileModel.specificId)) {
            specialId = profileModel.specificId;
            completeScoreHelper.specialIdScore = 1;
        }
        idView.setText(idText);
        // The prompt next to the ID shows only on the own profile without a custom ID. Otherwise
        // the text gets a 26dp right margin in place of the hidden prompt.
        if (isMe && TextUtils.isEmpty(specialId)) {
            idTip.setVisibility(View.VISIBLE);
        } else {
            idTip.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) idView.getLayoutParams()).setMargins(0, 0, Methods.dipToPx(26), 0);
            idView.setLayoutParams(((RelativeLayout.LayoutParams) idView.getLayoutParams()));
        }
        nameView.setText(profileModel.name);
        if (!TextUtils.isEmpty(profileModel.name)) {
            completeScoreHelper.nameScore = 1;
        } else {
            completeScoreHelper.nameScore = 0;
        }

        // The order matters: updateGenderText sets the text that bindCellClicks checks, and
        // updateBirthSection and updateCitySection set the state that initPickers reads.
        updateSignatureSection();
        updateWorkSection();
        updateSchoolSection();
        updateGenderText();
        updateEmotionSection();
        updateBirthSection();
        updateHomeSection();
        updateCitySection();
        updateGenderBirthdaySection();
        updateIndustrySection();
        updateAppearSection();
        // Interest rows exist only in the own layout, so their sections run only when isMe.
        if (isMe) {
            updateMusicSection();
            updateBookSection();
            updateComicSection();
            updateMovieSection();
            updateGameSection();
            updateSportsSection();
            updateHobbySection();
        }
        bindCellClicks();
        if (isMe) {
            updateAuthSection();
        }
        initPickers();
        if (isMe) {
            nameLayout.setVisibility(View.VISIBLE);
        } else {
            nameLayout.setVisibility(View.GONE);
        }

        // Another user's details are covered by the no-permission layout unless hasRight is true
        // or both users follow each other.
        if (!isMe && !hasRight && relationStatus != RelationStatus.DOUBLE_WATCH) {
            noPermissionLayout.setVisibility(View.VISIBLE);
            cityBottomViewLine.setVisibility(View.GONE);
            cityBottomView.setVisibility(View.GONE);
        } else {
            noPermissionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Takes the job title ids of work entries marked forVocation 1 and shows the industry
     * description for the last one through industryDialog. industryDialog must already exist,
     * which onCreate ensures.
     */
    private void updateIndustrySection() {
        if (!TextUtils.isEmpty(profileModel.workplaceInfo)) {
            workInfo = new WorkInfo();
            workInfo.loadFromJson(profileModel.workplaceInfo);
            if (workInfo != null && workInfo.works.size() > 0) {
                industryJobIds.clear();
                for (int i = 0; i < workInfo.works.size(); i++) {
                    if (workInfo.works.get(i).forVocation == 1) {
                        industryJobIds.add(Long.valueOf(workInfo.works.get(i).jobTitleId));
                    }
                }
                // Several industry entries show only the last one collected, for example the
                // second of two.
                if (industryJobIds.size() > 0) {
                    industryView.setText(industryDialog.getJobDescription(
                            ((Long) industryJobIds.get(industryJobIds.size() - 1)).longValue()));
                    industryTip.setVisibility(View.GONE);
                    completeScoreHelper.industryScore = 1;
                } else {
                    completeScoreHelper.industryScore = 0;
                    industryTip.setVisibility(View.VISIBLE);
                    setEmptyTip(industryView, industryTip, industryCell, industryBottomLine);
                }
            } else {
                completeScoreHelper.industryScore = 0;
                industryTip.setVisibility(View.VISIBLE);
                setEmptyTip(industryView, industryTip, industryCell, industryBottomLine);
            }
        } else {
            completeScoreHelper.industryScore = 0;
            industryTip.setVisibility(View.VISIBLE);
            setEmptyTip(industryView, industryTip, industryCell, industryBottomLine);
        }
    }

    /**
     * The own profile's auth row has two styles: filled with auth info in dark text when VIP or
     * plain auth exists, and grey "apply" text otherwise. VIP auth wins when both flags are set.
     */
    private void updateAuthSection() {

        if (profileModel.hasVipAuth || profileModel.hasAuth) {
            if (profileModel.hasVipAuth) {
                authStatusView.setBackgroundResource(R.drawable.set_renzheng_icon_vj_selected2);
                authStatusView.setText("认证资料");
            } else if (profileModel.hasAuth) {
                authStatusView.setBackgroundResource(R.drawable.set_renzheng_icon_s_selected);
            }
            authStatusView.setTextColor(Color.parseColor("#282828"));
            authTipView.setText(profileModel.authInfo);
            authTipView.setTextColor(Color.parseColor("#282828"));
        } else {
            authStatusView.setBackgroundResource(R.drawable.set_renzheng_icon_s);
            authStatusView.setTextColor(Color.parseColor("#a0a0a0"));
            authTipView.setText("申请认证");
            authTipView.setTextColor(Color.parseColor("#a0a0a0"));
        }
    }

    /**
     * Queues the feed share for the viewed profile's uid. images carries the url string from the
     * message, and listener receives the result.
     */
    private void sendShareRequest(Message msg, INetResponse observer, String images, int pageid, QueueCommend.OnResponseListener listener) {
        android.util.Log.d("Share_Publisher", "shareHandlerResponse pageId = " + pageid);
        ServiceProvider.shareToFeed(null, 0L, profileModel.uid, 157, 0, images, null, 0L, 0L, observer, false, Methods.getShareExtraInfo(VarComponent.getAppContext(), 0, true, 0), pageid, listener, null);

    }

    /**
     * Hook for share message code 3; it does nothing in this class.
     */
    public void handleShareMessage(Message msg) {
    }

    /**
     * Shows the first workplace among entries whose forVocation is not 1, formatted by
     * Profile2015Util.formatInfoText.
     */
    private void updateWorkSection() {
        if (!TextUtils.isEmpty(profileModel.workplaceInfo)) {
            workInfo = new WorkInfo();
            workInfo.loadFromJson(profileModel.workplaceInfo);
            if (workInfo != null && workInfo.works.size() > 0) {
                works.clear();
                for (int i = 0; i < workInfo.works.size(); i++) {
                    if (workInfo.works.get(i).forVocation != 1) {
                        works.add(workInfo.works.get(i));
                    }
                }
                if (works.size() > 0) {
                    workView.setText(Profile2015Util.formatInfoText(works.get(0).workplaceName));
                    workTip.setVisibility(View.GONE);
                    completeScoreHelper.workScore = 1;
                } else {
                    completeScoreHelper.workScore = 0;
                    workTip.setVisibility(View.VISIBLE);
                    setEmptyTip(workView, workTip, workCell, workBottomLine);
                }
            } else {
                completeScoreHelper.workScore = 0;
                workTip.setVisibility(View.VISIBLE);
                setEmptyTip(workView, workTip, workCell, workBottomLine);
            }
        } else {
            // With no workplace JSON, the row is emptied but workScore is not written here.
            workTip.setVisibility(View.VISIBLE);
            setEmptyTip(workView, workTip, workCell, workBottomLine);
        }
    }

    /**
     * A missing birthday string empties the row and returns before birthdayInvalid or the score
     * are touched.
     */
    private void updateBirthSection() {

        if (TextUtils.isEmpty(profileModel.birthday)) {
            setEmptyTip(birthView, birthTip, birthCell, birthBottomLine);
            return;
        }
        final Calendar c = Calendar.getInstance();
        // Month 1 to 12 and day 1 to 31 count as valid. The year is shown only if it lies between
        // 1900 and the current year.
        if (profileModel.birthMonth > 0 && profileModel.birthMonth <= 12 && profileModel.birthDay > 0 && profileModel.birthDay <= 31) {
            if (profileModel.birthYear >= 1900 && profileModel.birthYear <= c.get(Calendar.YEAR)) {
                birthView.setText(profileModel.birthYear + "/" + profileModel.birthMonth + "/" + profileModel.birthDay);
                completeScoreHelper.birthdayScore = 1;
                return;
            }
            // A valid month and day with an out-of-range year show without the year: year 0, month
            // 3 and day 8 give "3/8", and the row still scores 1.
            birthView.setText(profileModel.birthMonth + "/" + profileModel.birthDay);
            completeScoreHelper.birthdayScore = 1;
            return;
        }
        // Out-of-range month or day marks the birthday invalid, so initPickers opens the picker at
        // its defaults.
        birthdayInvalid = true;
        setEmptyTip(birthView, birthTip, birthCell, birthBottomLine);
        completeScoreHelper.birthdayScore = 0;
    }

    /**
     * Same steps as the sports section, reading the comic field.
     */
    private void updateComicSection() {
        if (!TextUtils.isEmpty(profileModel.personalInfo)) {
            personalInfo = new PersonalInfo();
            personalInfo.fromJsonString(profileModel.personalInfo);
            comicText = personalInfo.comic;
            if (!TextUtils.isEmpty(comicText)) {
                comicView.setText(comicText);
                comicTip.setVisibility(View.GONE);
                completeScoreHelper.comicScore = 1;
            } else {
                completeScoreHelper.comicScore = 0;
                comicTip.setVisibility(View.VISIBLE);
                setEmptyTip(comicView, comicTip, comicCell, comicBottomLine);
            }
        } else {
            completeScoreHelper.comicScore = 0;
            comicTip.setVisibility(View.VISIBLE);
            setEmptyTip(comicView, comicTip, comicCell, comicBottomLine);
        }
    }

    /**
     * Same steps as the sports section, reading the game field.
     */
    private void updateGameSection() {
        if (!TextUtils.isEmpty(profileModel.personalInfo)) {
            personalInfo = new PersonalInfo();
            personalInfo.fromJsonString(profileModel.personalInfo);
            gameText = personalInfo.game;
            if (!TextUtils.isEmpty(gameText)) {
                gameView.setText(gameText);
                gameTip.setVisibility(View.GONE);
                completeScoreHelper.gameScore = 1;
            } else {
                completeScoreHelper.gameScore = 0;
                gameTip.setVisibility(View.VISIBLE);
                setEmptyTip(gameView, gameTip, gameCell, gameBottomLine);
            }
        } else {
            completeScoreHelper.gameScore = 0;
            gameTip.setVisibility(View.VISIBLE);
            setEmptyTip(gameView, gameTip, gameCell, gameBottomLine);
        }
    }

    /**
     * Handles an empty row. On the own profile it clears the text and puts the row's prompt into
     * the tip view, picked by the tip's view id. On another profile it hides the cell and its
     * bottom line.
     */
    private void setEmptyTip(TextView cellTextView, TextView tipTextView, RelativeLayout relativeLayout, View bottomLine) {
        if (isMe) {
            cellTextView.setText("");
            Log.d(TAG, "setEmptyView isMe = " + isMe);
            if (tipTextView != null) {
                // Tip ids not listed here keep whatever text they have.
                switch (tipTextView.getId()) {
                    case R.id.birthtip:
                        tipTextView.setText(R.string.profile_info_birth_tip);
                        break;
                    case R.id.gametip:
                        tipTextView.setText(R.string.profile_create__interest_game);
                        break;
                    case R.id.booktip:
                        tipTextView.setText(R.string.profile_create__interest_book);
                        break;
                    case R.id.movietip:
                        tipTextView.setText(R.string.profile_create__interest_movie);
                        break;
                    case R.id.citytip:
                        tipTextView.setText(R.string.profile_info_city_tip);
                        break;
                    case R.id.comictip:
                        tipTextView.setText(R.string.profile_create__interest_comic);
                        break;
                    case R.id.emotiontip:
                        tipTextView.setText(R.string.profile_info_emotion_tip);
                        break;
                    case R.id.hometip:
                        tipTextView.setText(R.string.profile_info_home_tip);
                        break;
                    case R.id.idtip:
                        tipTextView.setText(R.string.profile_info_id_tip);
                        break;
                    case R.id.appeartip:
                        tipTextView.setText(R.string.profile_info_appear_tip);
                        break;
                    case R.id.industrytip:
                        tipTextView.setText(R.string.profile_info_industry_tip);
                        break;
                    case R.id.musictip:
                        tipTextView.setText(R.string.profile_create__interest_music);
                        break;
                    case R.id.schooltip:
                        tipTextView.setText(R.string.profile_info_school_tip);
                        break;
                    case R.id.sigtip:
                        tipTextView.setText(R.string.profile_info_sig_tip);
                        break;
                    case R.id.worktip:
                        tipTextView.setText(R.string.profile_info_work_tip);
                        break;
                    case R.id.sportstip:
                        tipTextView.setText(R.string.profile_create__interest_sports);
                        break;
                    case R.id.hobbytip:
                        tipTextView.setText(R.string.profile_create__interest_hobby);
                        break;
                    default:
                        break;
                }
            }
        } else {
            // Either argument may be null; a null cell or line is simply left alone.
            Log.d(TAG, "setEmptyView enable view gone");
            if (relativeLayout != null) {
                relativeLayout.setVisibility(View.GONE);
            }
            if (bottomLine != null) {
                bottomLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Joins province and city with no separator, treating null parts as empty, then trims. The
     * hometown picker shows the two parts with a space instead.
     */
    private void updateHomeSection() {
        String home = profileModel.hometownProvince;
        if (home == null) {
            home = "";
        }
        if (profileModel.hometownCity != null) {
            home += profileModel.hometownCity;
        }

        if (TextUtils.isEmpty(home)) {
            setEmptyTip(homeView, homeTip, homeCell, homeBottomLine);
            completeScoreHelper.homeScore = 0;
        } else {
            homeView.setText(home.trim());
            completeScoreHelper.homeScore = 1;
        }

    }

    /**
     * A school passed in the "sharedschool" argument takes precedence over the loaded list and
     * leaves the school score unwritten.
     */
    private void updateSchoolSection() {
        if (!TextUtils.isEmpty(sharedSchool)) {
            schoolView.setText(sharedSchool);
            schoolTip.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(profileModel.schoolList)) {
                setEmptyTip(schoolView, schoolTip, schoolCell, schoolBottomLine);
            } else {
                // The parsed schoolInfo is kept in the field because the school click handler
                // passes it to the edit screen.
                schoolInfo = new NewSchoolInfo();
                schoolInfo.parseSchools(profileModel.schoolList);
                if (schoolInfo != null && schoolInfo.schools.size() > 0) {
                    schoolView.setText(Profile2015Util.formatInfoText(schoolInfo.schools.get(0).schoolName));
                    schoolTip.setVisibility(View.GONE);
                    completeScoreHelper.schoolScore = 1;
                } else {
                    completeScoreHelper.schoolScore = 0;
                    setEmptyTip(schoolView, schoolTip, schoolCell, schoolBottomLine);
                }
            }
        }
    }

    /**
     * Same steps as the sports section, reading the movie field.
     */
    private void updateMovieSection() {
        if (!TextUtils.isEmpty(profileModel.personalInfo)) {
            personalInfo = new PersonalInfo();
            personalInfo.fromJsonString(profileModel.personalInfo);
            movieText = personalInfo.movie;
            if (!TextUtils.isEmpty(movieText)) {
                movieView.setText(movieText);
                movieTip.setVisibility(View.GONE);
                completeScoreHelper.movieScore = 1;
            } else {
                completeScoreHelper.movieScore = 0;
                movieTip.setVisibility(View.VISIBLE);
                setEmptyTip(movieView, movieTip, movieCell, movieBottomLine);

            }
        } else {
            completeScoreHelper.movieScore = 0;
            movieTip.setVisibility(View.VISIBLE);
            setEmptyTip(movieView, movieTip, movieCell, movieBottomLine);
        }
    }

    /**
     * Same steps as the sports section, reading the music field.
     */
    private void updateMusicSection() {
        if (!TextUtils.isEmpty(profileModel.personalInfo)) {
            personalInfo = new PersonalInfo();
            personalInfo.fromJsonString(profileModel.personalInfo);
            musicText = personalInfo.music;
            if (!TextUtils.isEmpty(musicText)) {
                musicView.setText(musicText);
                musicTip.setVisibility(View.GONE);
                completeScoreHelper.musicScore = 1;
            } else {
                completeScoreHelper.musicScore = 0;
                musicTip.setVisibility(View.VISIBLE);
                setEmptyTip(musicView, musicTip, musicCell, musicBottomLine);
            }
        } else {
            completeScoreHelper.musicScore = 0;
            musicTip.setVisibility(View.VISIBLE);
            setEmptyTip(musicView, musicTip, musicCell, musicBottomLine);
        }
    }

    /**
     * Same steps as the sports section, reading the book field.
     */
    private void updateBookSection() {
        if (!TextUtils.isEmpty(profileModel.personalInfo)) {
            personalInfo = new PersonalInfo();
            personalInfo.fromJsonString(profileModel.personalInfo);
            bookText = personalInfo.book;
            if (!TextUtils.isEmpty(bookText)) {
                bookView.setText(bookText);
                bookTip.setVisibility(View.GONE);
                completeScoreHelper.bookScore = 1;
            } else {
                completeScoreHelper.bookScore = 0;
                bookTip.setVisibility(View.VISIBLE);
                setEmptyTip(bookView, bookTip, bookCell, bookBottomLine);
            }
        } else {
            completeScoreHelper.bookScore = 0;
            bookTip.setVisibility(View.VISIBLE);
            setEmptyTip(bookView, bookTip, bookCell, bookBottomLine);
        }
    }

    /**
     * Same steps as the sports section, reading the interest field into hobbyText.
     */
    private void updateHobbySection() {
        if (!TextUtils.isEmpty(profileModel.personalInfo)) {
            personalInfo = new PersonalInfo();
            personalInfo.fromJsonString(profileModel.personalInfo);
            hobbyText = personalInfo.interest;
            if (!TextUtils.isEmpty(hobbyText)) {
                hobbyView.setText(hobbyText);
                hobbyTip.setVisibility(View.GONE);
                completeScoreHelper.hobbyScore = 1;
            } else {
                completeScoreHelper.hobbyScore = 0;
                hobbyTip.setVisibility(View.VISIBLE);
                setEmptyTip(hobbyView, hobbyTip, hobbyCell, hobbyBottomLine);
            }
        } else {
            completeScoreHelper.hobbyScore = 0;
            hobbyTip.setVisibility(View.VISIBLE);
            setEmptyTip(hobbyView, hobbyTip, hobbyCell, hobbyBottomLine);
        }

    }

    /**
     * The haunt string is split on the literal "|" through a character class, and the loop leaves
     * the last piece in text. "a|b|c" shows "c", and since split drops trailing empty strings,
     * "a|b|" shows "b".
     */
    private void updateAppearSection() {
        if (!TextUtils.isEmpty(profileModel.haunt)) {
            final String[] HOBBY = profileModel.haunt.split("[|]");
            String text="";
            int hobbyLength = HOBBY.length;
            for (int i = 0; i < hobbyLength; i++) {
                text = HOBBY[i];
            }
            appearView.setText(text);
            if (text.length() <= 17) {
                appearView.setGravity(Gravity.RIGHT | Gravity.TOP);
            } else {
                appearView.setGravity(Gravity.RIGHT | Gravity.TOP);
            }
            appearTip.setText("");
            completeScoreHelper.hauntScore = 1;
        } else {
            completeScoreHelper.hauntScore = 0;
            appearTip.setVisibility(View.VISIBLE);
            setEmptyTip(appearView, appearTip, appearCell, appearBottomLine);
        }
    }

    /**
     * Resets the header rows, then fills the auth line for another user with auth and, for other
     * users, the gender icon plus birthday and constellation line.
     */
    private void updateGenderBirthdaySection() {
        hotIdentifyLayout.setVisibility(View.GONE);
        hotIdentifyBottomLine.setVisibility(View.GONE);
        genderBirthdayLayout.setVisibility(View.GONE);
        uidDivider.setVisibility(View.GONE);
        // Applies only to another user with auth. Without auth text, the text view is hidden while
        // the icon stays.
        if (profileModel.hasAuth && !isMe) {
            hotIdentifyLayout.setVisibility(View.VISIBLE);
            hotIdentifyBottomLine.setVisibility(View.GONE);
            if (profileModel.hasVipAuth) {
                hotIdentifyIcon.setBackgroundResource(R.drawable.set_renzheng_icon_vj_selected2);
            } else if (profileModel.hasAuth) {
                hotIdentifyIcon.setBackgroundResource(R.drawable.set_renzheng_icon_s_selected2);
            }
            String authInfo = profileModel.authInfo;
            if (authInfo != null && !TextUtils.isEmpty(authInfo.trim())) {
                hotIdentifyView.setText(profileModel.authInfo.trim());
            } else {
                hotIdentifyView.setVisibility(View.GONE);
                hotIdentifyBottomLine.setVisibility(View.GONE);
                uidDivider.setVisibility(View.GONE);
            }
        }
        // The own profile stops here, so its gender and birthday header stays hidden.
        if (isMe) {
            return;
        }
        if (genderBirthdayLayout != null) {
            genderBirthdayLayout.setVisibility(View.VISIBLE);
            int gender = profileModel.gender;
            // Gender 1 shows the male icon and 0 the female icon; any other value hides the icon.
            if (gender == 1) {
                genderIcon.setVisibility(View.VISIBLE);
                genderIcon.setImageResource(R.drawable.profile_2015_male_icon);
            } else if (gender == 0) {
                genderIcon.setVisibility(View.VISIBLE);
                genderIcon.setImageResource(R.drawable.profile_2015_female_icon);
            } else {
                genderIcon.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(profileModel.birthday)) {
                genderBirthdayLayout.setVisibility(View.GONE);
            } else {
                // Zero parts are left out along with their dash: year 0, month 3 and day 8 give
                // "3-8". Three spaces and the constellation for month and day follow.
                StringBuilder builder = new StringBuilder();
                if (profileModel.birthYear != 0) {
                    builder.append(profileModel.birthYear);
                    builder.append("-");
                }
                if (profileModel.birthMonth != 0) {
                    builder.append(profileModel.birthMonth);
                    builder.append("-");
                }
                if (profileModel.birthDay != 0) {
                    builder.append(profileModel.birthDay);
                }
                // If all three parts are 0, the builder stays empty and the birthday line is
                // hidden.
                if (!TextUtils.isEmpty(builder.toString())) {
                    String constellation = Profile2015Util.getConstellation(profileModel.birthMonth, profileModel.birthDay);
                    builder.append("   ").append(constellation);
                    birthdayConstellationView.setText(builder.toString());
                    birthdayConstellationView.setVisibility(View.VISIBLE);
                } else {
                    birthdayConstellationView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Parses the region JSON into the shared regionInfo and shows its city name.
     */
    private void updateCitySection() {
        if (!TextUtils.isEmpty(profileModel.regionInfo)) {
            regionInfo.fromJsonString(profileModel.regionInfo);
            String cityName = regionInfo.cityName;
            if (!TextUtils.isEmpty(cityName)) {
                cityView.setText(cityName);
                completeScoreHelper.regionScore = 1;
            } else {
                completeScoreHelper.regionScore = 0;
                setEmptyTip(cityView, cityTip, cityCell, cityBottomLine);
            }
        } else {
            completeScoreHelper.regionScore = 0;
            // With no region JSON, no bottom line is passed, so for other users only the cell is
            // hidden.
            setEmptyTip(cityView, cityTip, cityCell, null);
        }
    }

    /**
     * Gender 0 shows 女生 and 1 shows 男生, each scoring 1; any other value empties the row. The value
     * also becomes the pending gender.
     */
    private void updateGenderText() {
        int gender = profileModel.gender;
        selectedGender = gender;
        if (gender == 0) {
            genderView.setText("女生");
            completeScoreHelper.genderScore = 1;
        } else if (gender == 1) {
            genderView.setText("男生");
            completeScoreHelper.genderScore = 1;
        } else {
            completeScoreHelper.genderScore = 0;
            setEmptyTip(genderView, genderTip, genderCell, genderBottomLine);
        }
    }

    /**
     * Builds the row click handlers once per view creation; bindCellClicks attaches them later.
     * Handlers that change data do so only when isMe, apart from work, school and the interest
     * rows, which open their edit screens without that check.
     */
    private void initClickListeners() {
        // Opens the name edit screen for a result with request code 1001, which onActivityResult
        // handles. Other users' clicks build the bundle but open nothing.
        nameClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (profileModel == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putLong("uid", profileModel.uid);
                bundle.putString("name", nameView.getText().toString());
                if (isMe) {
                    bundle.putSerializable("model", profileModel);
                    TerminalIAcitvity.showForResult(getActivity(), ProfileNameChangeFragment.class, bundle, 1001);
                }
            }
        };
        // Created only for the own profile, because the auth cell exists only in that layout.
        if (isMe) {
            authClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!profileModel.hasVipAuth && !profileModel.hasAuth) {
                        InnerWebViewFragment.show(getActivity(), SUBMIT_INFO_URL);
                    } else {
                        if (profileModel == null) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putLong("uid", profileModel.uid);
                        bundle.putString("auth_info", profileModel.authInfo);
                        TerminalIAcitvity.show(getActivity(), ProfileAuthInfoFragment.class, bundle);
                    }
                }
            };
        }
        // Opens the custom ID screen for the own profile, passing the current custom ID and
        // liveVipState.
        idClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMe) {
                    IndividualityID.start(getActivity(), uid, profileModel.specificId, liveVipState);
                }
            }
        };
        // Opens the signature editor with request code 722. The new text comes back through the
        // signature broadcast handled in registerReceivers.
        signatureClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (profileModel == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putLong("uid", profileModel.uid);
                bundle.putString("textsig", signatureInfo.content);
                if (isMe) {
                    TerminalIAcitvity.showForResult(getActivity(), ProfileSignatureEditFragment.class, bundle, 722);
                }
            }
        };
        // Opens the work editor with request code 2. onActivityResult stores the returned
        // "workInfo" and redraws the work row.
        workClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("model", profileModel);
                TerminalIAcitvity.showForResult(getActivity(), EditWorkFragment.class, bundle, 2);
            }
        };
        // Opens the school editor with request code 3 and the parsed schoolInfo. onActivityResult
        // stores the returned "schoolInfo".
        schoolClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("model", profileModel);
                bundle.putSerializable("schoolInfo", schoolInfo);
                TerminalIAcitvity.showForResult(getActivity(), EditSchoolFragment.class, bundle, 3);
            }
        };
        // Opens the haunt editor with request code 64 on the own profile.
        appearClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (profileModel == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("model", profileModel);
                bundle.putLong("uid", profileModel.uid);
                bundle.putString("haunt", profileModel.haunt);
                if (isMe) {
                    TerminalIAcitvity.showForResult(getActivity(), EditAppearFragment.class, bundle, 64);
                }
            }
        };
        // Single-choice dialog over 男生 and 女生. The pick goes through a confirmation dialog before
        // the pending gender changes.
        genderClickListener = new View.OnClickListener() {
            @Override
            @SuppressLint("NewApi")
            public void onClick(View v) {
                if (isMe) {
                    String[] genders = {"男生", "女生"};
                    // Maps a gender code to a list index: gender 1 (男生) gives index 0, and gender
                    // 0 (女生) gives index 1.
                    int checked = selectedGender ^ 1;
                    AlertDialog.Builder builder;
                    if (holoThemeSupported) {
                        builder = new AlertDialog.Builder(getActivity(), 3);
                    } else {
                        builder = new AlertDialog.Builder(getActivity());
                    }
                    // Dismissing the dialog, by a pick or by cancelling, rescores.
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (completeScoreHelper != null) {
                                completeScoreHelper.updateScore();
                            }
                        }
                    });
                    builder.setTitle("性别").setSingleChoiceItems(genders, checked,
                            new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int index) {
                            selectGender(index);
                            dialog.dismiss();
                        }
                    }).create().show();
                }
            }
        };
        // Single-choice dialog over EmotionModel.LOVE_TYPE_LABELS, preselecting the label whose
        // code equals selectedEmotion.
        emotionClickListener = new View.OnClickListener() {
            @Override
            @SuppressLint("NewApi")
            public void onClick(View v) {
                if (isMe) {
                    EmotionModel model = emotionModel;
                    int checked = 0;
                    if (model != null) {
                        // Linear search over LOVE_TYPE_CODES for selectedEmotion. If no code
                        // matches, checked ends equal to the array length.
                        while (true) {
                            int[] types = EmotionModel.LOVE_TYPE_CODES;
                            if (checked >= types.length || selectedEmotion == types[checked]) {
                                break;
                            }
                            checked++;
                        }
                    }
                    AlertDialog.Builder builder;
                    if (holoThemeSupported) {
                        builder = new AlertDialog.Builder(getActivity(), 3);
                    } else {
                        builder = new AlertDialog.Builder(getActivity());
                    }
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (completeScoreHelper != null) {
                                completeScoreHelper.updateScore();
                            }
                        }
                    });
                    builder.setTitle("情感状态")
                            .setSingleChoiceItems(EmotionModel.LOVE_TYPE_LABELS, checked, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int index) {
                            selectEmotion(index);
                            dialog.dismiss();
                        }
                    }).create().show();
                }
            }
        };
        // The date picker is built in initPickers, so this click works only after the profile has
        // been bound.
        birthClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMe) {
                    birthdayPickerDialog.show();
                }
            }
        };
        // The hometown dialog also comes from initPickers.
        homeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMe) {
                    homeCityDialog.show();
                }
            }
        };
        industryClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMe) {
                    industryDialog.show();
                }
            }
        };
        cityClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMe) {
                    regionCityDialog.show();
                }
            }
        };
        // Opens the relation list for the viewed uid.
        relationListClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyRelationListFragment.launch(getActivity(), profileModel.uid);
            }
        };
        // Each interest row opens the same editor with request code 1285 and a type from 1 to 7
        // (music, book, movie, comic, game, sports, hobby). refreshInterestSection uses the same
        // type codes.
        musicClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("model", profileModel);
                bundle.putSerializable("personalInfo", personalInfo);
                bundle.putInt("type", 1);
                TerminalIAcitvity.showForResult(getActivity(), EditMyInterestFragment.class, bundle, 1285);
            }
        };
        bookClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("model", profileModel);
                bundle.putSerializable("personalInfo", personalInfo);
                bundle.putInt("type", 2);
                TerminalIAcitvity.showForResult(getActivity(), EditMyInterestFragment.class, bundle, 1285);
            }
        };
        movieClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("model", profileModel);
                bundle.putSerializable("personalInfo", personalInfo);
                bundle.putInt("type", 3);
                TerminalIAcitvity.showForResult(getActivity(), EditMyInterestFragment.class, bundle, 1285);
            }
        };
        comicClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("model", profileModel);
                bundle.putSerializable("personalInfo", personalInfo);
                bundle.putInt("type", 4);
                TerminalIAcitvity.showForResult(getActivity(), EditMyInterestFragment.class, bundle, 1285);
            }
        };
        gameClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("model", profileModel);
                bundle.putSerializable("personalInfo", personalInfo);
                bundle.putInt("type", 5);
                TerminalIAcitvity.showForResult(getActivity(), EditMyInterestFragment.class, bundle, 1285);
            }
        };
        sportsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("model", profileModel);
                bundle.putSerializable("personalInfo", personalInfo);
                bundle.putInt("type", 6);
                TerminalIAcitvity.showForResult(getActivity(), EditMyInterestFragment.class, bundle, 1285);
            }
        };
        hobbyClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("model", profileModel);
                bundle.putSerializable("personalInfo", personalInfo);
                bundle.putInt("type", 7);
                TerminalIAcitvity.showForResult(getActivity(), EditMyInterestFragment.class, bundle, 1285);
            }
        };
    }

    /**
     * Listens for app broadcasts carrying a new signature or name for a uid. Broadcasts for the
     * uid shown here update the model and post to uiHandler; other uids are ignored.
     */
    private void registerReceivers() {
        signatureReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                // A missing uid extra reads as -1.
                long receivedUid = intent.getLongExtra("uid", -1L);
                String content = intent.getStringExtra("content");
                if (profileModel != null && receivedUid == profileModel.uid) {
                    if (signatureInfo == null) {
                        signatureInfo = new SignatureInfo();
                    }
                    // The content is written into signatureInfo, then the whole object is turned
                    // back into JSON text in userSign, so updateSignatureSection can parse it
                    // again on message 102.
                    signatureInfo.content = content;
                    if (profileModel != null) {
                        profileModel.userSign = signatureInfo.toString();
                    }
                    if (uiHandler != null) {
                        uiHandler.sendEmptyMessage(102);
                    }
                }
            }
        };
        registerAppReceiver(signatureReceiver, new IntentFilter("com.meltavex.android.mobile.profile.signature"));
        // Replaces the model's name with the "changeName" extra, then posts 105 to refresh the
        // name view and the score.
        nameReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                long receivedUid = intent.getLongExtra("uid", -1L);
                String changedName = intent.getStringExtra("changeName");
                if (profileModel != null && receivedUid == profileModel.uid) {
                    if (profileModel != null) {
                        profileModel.name = changedName;
                    }
                    if (uiHandler != null) {
                        uiHandler.sendEmptyMessage(105);
                    }
                }
            }
        };
        registerAppReceiver(nameReceiver, new IntentFilter("com.meltavex.android.mobile.profile.info.name"));
    }

    /**
     * On API 33 and later, the receiver is registered with RECEIVER_NOT_EXPORTED so that
     * broadcasts from other apps are not delivered to it. Older versions use the plain overload.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, filter);
        }
    }

    /**
     * Shows the picked label and stores its code as pending. Nothing is sent here; updateUserInfo
     * compares it with emotionModel.loveType on exit.
     */
    private void selectEmotion(int index) {
        String[] items = EmotionModel.LOVE_TYPE_LABELS;
        Log.d(TAG, "EmotionModel.LOVE_TYPE_LABELS[index] = " + items[index]);
        emotionView.setText(items[index]);
        selectedEmotion = EmotionModel.LOVE_TYPE_CODES[index];
        completeScoreHelper.emotionScore = 1;
        emotionTip.setText("");
    }

    /**
     * Index 0 asks to confirm 男生 with code 1, and index 1 asks to confirm 女生 with code 0. The
     * score becomes 1 before the user confirms.
     */
    private void selectGender(int index) {
        CompleteScoreHelper helper = this.completeScoreHelper;
        helper.genderScore = 0;
        if (index == 0) {
            helper.genderScore = 1;
            confirmGender(1, "男生");
        } else {
            helper.genderScore = 1;
            confirmGender(0, "女生");
        }
        genderTip.setText("");
    }

    /**
     * Serialises the pending values for one update type: 8 gives year, month and day, 32 gives
     * hometown province, city and cityCode, and 2048 gives region province, city and region_id.
     * Other types give an empty object.
     */
    private String buildUpdateJson(int type) {
        JsonObject object = new JsonObject();
        if (type == 8) {
            object.put("year", selectedYear);
            object.put("month", selectedMonth);
            object.put("day", selectedDay);
        } else if (type == 32) {
            object.put("province", selectedHomeProvince);
            object.put("city", selectedHomeCity);
            object.put("cityCode", selectedHomeCityCode);
        } else if (type == 2048) {
            object.put("province", selectedRegionProvince);
            object.put("city", selectedRegionCity);
            object.put("region_id", selectedRegionId);
        }
        return object.toJsonString();
    }

    /**
     * Returns true when a field's pending value equals the loaded one, or when there is nothing to
     * compare against. Unknown types also count as unchanged.
     */
    private boolean isUnchanged(int type) {
        switch (type) {
            case 8:
                if (profileModel == null) {
                    return true;
                }
                // The months compare directly because both sides are 1-based.
                return profileModel.birthYear == selectedYear && profileModel.birthMonth == selectedMonth
                        && profileModel.birthDay == selectedDay;
            case 16:
                if (profileModel == null) {
                    return true;
                }
                return selectedGender == profileModel.gender;
            case 32:
                if (profileModel == null) {
                    return true;
                }
                // TextUtils.equals treats two nulls as equal, so a null model hometown matches a
                // null pending value.
                return TextUtils.equals(profileModel.hometownProvince, selectedHomeProvince)
                        && TextUtils.equals(profileModel.hometownCity, selectedHomeCity);
            case 2048:
                if (regionInfo == null) {
                    return true;
                }
                // Compares only province and city names, not region_id.
                return regionInfo.provinceName.equals(selectedRegionProvince)
                        && regionInfo.cityName.equals(selectedRegionCity);
            default:
                return true;
        }
    }

    /**
     * Asks the user to confirm, because the message says gender cannot be changed once saved. Only
     * the Save button sets the pending gender and the row text.
     */
    private void confirmGender(final int gender, final String genderText) {
        SpannableString message = new SpannableString("性别填写后不可修改，请确认性别保存为" + genderText);
        // The fixed prefix is 18 characters long, so the span from 18 to 20 colours the
        // two-character gender text at its end.
        message.setSpan(new ForegroundColorSpan(Color.BLUE), 18, 20, 33);
        new RenrenConceptDialog.Builder(getActivity())
                .setTitle(R.string.live_giftmanager_warm_tips).setMessage(message)
                .setMessageGravity(Gravity.CENTER).setPositiveButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedGender = gender;
                genderView.setText(genderText);
            }
        }).setNegativeButton(R.string.profile_info_cancel, null)
                .setCanceledOnTouchOutside(true).create().show();
    }

    /**
     * Looks up the row views in the inflated content and applies first-pass state from the
     * arguments. Rows found only in one layout are looked up only for that case.
     */
    private void initViews(FrameLayout scrollView, LayoutInflater inflater) {
        idCell = (RelativeLayout) scrollView.findViewById(R.id.idcell);
        idView = (TextView) scrollView.findViewById(R.id.idview);
        idTip = (TextView) scrollView.findViewById(R.id.idtip);
        idIndicator = (ImageView) scrollView.findViewById(R.id.id_indicator);
        // The "specialId" argument is shown before the profile arrives; bindProfileData repeats
        // this with the loaded value.
        String idText = TextUtils.isEmpty(specialId) ? String.valueOf(uid) : specialId;
        idView.setText(idText);
        if (isMe) {
            authCell = (RelativeLayout) scrollView.findViewById(R.id.authentication_cell);
            authStatusView = (TextView) scrollView.findViewById(R.id.authentication_status);
            authTipView = (TextView) scrollView.findViewById(R.id.authentication_tip);
        }
        if (isMe && TextUtils.isEmpty(specialId)) {
            idTip.setVisibility(View.VISIBLE);
        } else {
            idTip.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) idView.getLayoutParams();
            layoutParams.setMargins(0, 0, Methods.dipToPx(26), 0);
            idView.setLayoutParams(layoutParams);
        }
        nameCell = (RelativeLayout) scrollView.findViewById(R.id.namecell);
        nameView = (TextView) scrollView.findViewById(R.id.nameview);
        nameIndicator = (ImageView) scrollView.findViewById(R.id.name_indicator);
        nameView.setText(userName);
        // Other users cannot edit the name, so its arrow is hidden.
        if (!isMe) {
            nameIndicator.setVisibility(View.GONE);
        }
        birthCell = (RelativeLayout) scrollView.findViewById(R.id.birthcell);
        birthView = (TextView) scrollView.findViewById(R.id.birthview);
        birthTip = (TextView) scrollView.findViewById(R.id.birthtip);
        genderCell = (RelativeLayout) scrollView.findViewById(R.id.gendercell);
        genderView = (TextView) scrollView.findViewById(R.id.genderview);
        genderTip = (TextView) scrollView.findViewById(R.id.gendertip);
        emotionCell = (RelativeLayout) scrollView.findViewById(R.id.emotioncell);
        emotionView = (TextView) scrollView.findViewById(R.id.emotionview);
        emotionTip = (TextView) scrollView.findViewById(R.id.emotiontip);
        schoolCell = (RelativeLayout) scrollView.findViewById(R.id.schoolcell);
        schoolView = (TextView) scrollView.findViewById(R.id.schoolview);
        schoolTip = (TextView) scrollView.findViewById(R.id.schooltip);
        workCell = (RelativeLayout) scrollView.findViewById(R.id.workcell);
        workView = (TextView) scrollView.findViewById(R.id.workview);
        workTip = (TextView) scrollView.findViewById(R.id.worktip);
        homeCell = (RelativeLayout) scrollView.findViewById(R.id.homecell);
        homeView = (TextView) scrollView.findViewById(R.id.homeview);
        homeTip = (TextView) scrollView.findViewById(R.id.hometip);
        cityCell = (RelativeLayout) scrollView.findViewById(R.id.citycell);
        cityView = (TextView) scrollView.findViewById(R.id.cityview);
        cityTip = (TextView) scrollView.findViewById(R.id.citytip);
        sigCell = (RelativeLayout) scrollView.findViewById(R.id.sigcell);
        sigView = (TextView) scrollView.findViewById(R.id.sigview);
        sigTip = (TextView) scrollView.findViewById(R.id.sigtip);
        sigBelowLine = (ImageView) scrollView.findViewById(R.id.line_below_sig);
        hotIdentifyView = (TextView) scrollView.findViewById(R.id.hot_identify);
        hotIdentifyIcon = (TextView) scrollView.findViewById(R.id.hot_identify_icon);
        infoBirthLine = scrollView.findViewById(R.id.profile_info_birth_line);
        hotIdentifyBottomLine = scrollView.findViewById(R.id.hot_identify_bottom_line);
        uidDivider = scrollView.findViewById(R.id.uid_divider);
        industryCell = (RelativeLayout) scrollView.findViewById(R.id.industrycell);
        industryView = (TextView) scrollView.findViewById(R.id.industryview);
        industryTip = (TextView) scrollView.findViewById(R.id.industrytip);
        appearCell = (RelativeLayout) scrollView.findViewById(R.id.appearcell);
        appearView = (TextView) scrollView.findViewById(R.id.appearview);
        appearTip = (TextView) scrollView.findViewById(R.id.appeartip);
        // The common-publisher block exists only in the other-user layout.
        if (!isMe) {
            focusFriendsLayout = (LinearLayout) scrollView.findViewById(R.id.profile_info_friends_focus_him);
            focusFriendsLine = scrollView.findViewById(R.id.profile_focus_friends_line);
        }
        nameLayout = (LinearLayout) scrollView.findViewById(R.id.profile_name_layout);
        focusFriendsCountView = (TextView) scrollView.findViewById(R.id.profile_friends_focus_him_count);
        focusFriendHeadViews.add((DiscoverContentHeadView) scrollView.findViewById(R.id.profile_focus_friends_one));
        focusFriendHeadViews.add((DiscoverContentHeadView) scrollView.findViewById(R.id.profile_focus_friends_two));
        focusFriendHeadViews.add((DiscoverContentHeadView) scrollView.findViewById(R.id.profile_focus_friends_three));
        hotIdentifyLayout = (LinearLayout) scrollView.findViewById(R.id.hot_identify_layout);
        genderBirthdayLayout = (LinearLayout) scrollView.findViewById(R.id.profile_2015_gender_birthday_layout);
        genderIcon = (ImageView) scrollView.findViewById(R.id.profile_2015_male);
        birthdayConstellationView = (TextView) scrollView.findViewById(R.id.profile_2015_birthday_and_constellation_textView);
        birthIndicator = (ImageView) scrollView.findViewById(R.id.birth_indicator);
        genderIndicator = (ImageView) scrollView.findViewById(R.id.gender_indicator);
        emotionIndicator = (ImageView) scrollView.findViewById(R.id.emotion_indicator);
        homeIndicator = (ImageView) scrollView.findViewById(R.id.home_indicator);
        cityIndicator = (ImageView) scrollView.findViewById(R.id.city_indicator);
        sigIndicator = (ImageView) scrollView.findViewById(R.id.sig_indicator);
        industryIndicator = (ImageView) scrollView.findViewById(R.id.industry_indicator);
        // For other users the ID arrow is removed from layout, while the other arrows become
        // invisible and keep their space so the rows stay aligned.
        if (!isMe) {
            idIndicator.setVisibility(View.GONE);
            genderIndicator.setVisibility(View.INVISIBLE);
            emotionIndicator.setVisibility(View.INVISIBLE);
            birthIndicator.setVisibility(View.INVISIBLE);
            homeIndicator.setVisibility(View.INVISIBLE);
            cityIndicator.setVisibility(View.INVISIBLE);
            sigIndicator.setVisibility(View.INVISIBLE);
            industryIndicator.setVisibility(View.INVISIBLE);
        }
        if (isMe) {
            headerWallLayout = (LinearLayout) scrollView.findViewById(R.id.profile_header_wall_layout);
            headerPhotoView = (RoundedImageView) scrollView.findViewById(R.id.profile_details_2015_photo);
            photoGridView = (NoScrollGridView) scrollView.findViewById(R.id.photo_list);
            headerChangeLayout = new ProfileHeaderChangeLayout(scrollView, getActivity());
            // The photo wall helper is created once and shared with completeScoreHelper, so the
            // photo count can feed the score.
            if (photoWallUtil == null) {
                ProfilePhotoWallUtil util = photoWallUtil = new ProfilePhotoWallUtil(getActivity(), scrollView, true, uid, completeScoreHelper);
                completeScoreHelper.setPhotoWallUtil(util);
                photoWallUtil.setHandler(uiHandler);
            }
        }
        if (isMe) {
            musicCell = (RelativeLayout) scrollView.findViewById(R.id.musiccell);
            musicView = (TextView) scrollView.findViewById(R.id.musicview);
            musicTip = (TextView) scrollView.findViewById(R.id.musictip);
            bookCell = (RelativeLayout) scrollView.findViewById(R.id.bookcell);
            bookView = (TextView) scrollView.findViewById(R.id.bookview);
            bookTip = (TextView) scrollView.findViewById(R.id.booktip);
            movieCell = (RelativeLayout) scrollView.findViewById(R.id.moviecell);
            movieView = (TextView) scrollView.findViewById(R.id.movieview);
            movieTip = (TextView) scrollView.findViewById(R.id.movietip);
            comicCell = (RelativeLayout) scrollView.findViewById(R.id.comiccell);
            comicView = (TextView) scrollView.findViewById(R.id.comicview);
            comicTip = (TextView) scrollView.findViewById(R.id.comictip);
            gameCell = (RelativeLayout) scrollView.findViewById(R.id.gamecell);
            gameView = (TextView) scrollView.findViewById(R.id.gameview);
            gameTip = (TextView) scrollView.findViewById(R.id.gametip);
            sportsCell = (RelativeLayout) scrollView.findViewById(R.id.sportscell);
            sportsView = (TextView) scrollView.findViewById(R.id.sportsview);
            sportsTip = (TextView) scrollView.findViewById(R.id.sportstip);
            hobbyCell = (RelativeLayout) scrollView.findViewById(R.id.hobbycell);
            hobbyView = (TextView) scrollView.findViewById(R.id.hobbyview);
            hobbyTip = (TextView) scrollView.findViewById(R.id.hobbytip);
        }
    }

    /**
     * Reads the fragment arguments. It must run in onCreate before onCreateView, because isMe
     * picks the layout stub there.
     */
    private void initArguments() {
        uid = args.getLong("uid", 0L);
        specialId = args.getString("specialId");
        userName = args.getString("name");
        headUrl = args.getString("head_url");
        specialAccount = Methods.isSpecialAccount(uid);
        // isMe compares the viewed uid with the signed-in user id.
        isMe = uid == Variables.user_id;
        watchHelper = new ProfileWatchHelper(SettingManager.getInstance().getRelationSetting(), getActivity(), uid);
        source = args.getString("source");
        sharedSchool = args.getString("sharedschool");
        liveVipState = args.getInt("liveVipState");
        // An emotion model passed in skips the extra emotion fetch in onEnterAnimationEnd when its
        // loveTypeText is not null.
        if (args.getSerializable("emotionModel") != null) {
            emotionModel = (EmotionModel) args.getSerializable("emotionModel");
        }
    }

    /**
     * Callback from the watch helper. Only the new status is used; the other arguments are
     * ignored.
     */
    @Override
    public void onWatchStatusChanged(RelationStatus newStatus, boolean lahei, boolean  beiLahei, boolean hasGet, int fansOffset) {
        relationStatus = newStatus;
        refreshRelationButton();
    }

    /**
     * Redraws the title-bar relation button on the UI thread. It is hidden for the signed-in
     * user's own profile and for relation types 6 and 7; otherwise its style and text follow
     * relationStatus.
     */
    public void refreshRelationButton() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Variables.user_id == profileModel.uid) {
                    relationButton.setVisibility(View.GONE);
                }
                else if (profileModel.relationType == 6 || profileModel.relationType == 7) {
                    relationButton.setVisibility(View.GONE);
                } else {
                    // RelationUtils.updateWatchButton styles the button first, and the switch then
                    // sets visibility, gravity and text.
                    RelationUtils.updateWatchButton(relationButton, relationStatus);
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
                            // APPLY_WATCH turns clicking off. NO_WATCH and SINGLE_WATCHED turn it
                            // back on, while the other states leave clickability as it was.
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

                        case NO_WATCH:
                        case SINGLE_WATCHED:
                            relationButton.setVisibility(View.VISIBLE);
                            relationButton.setText("关注ta");
                            relationButton.setClickable(true);
                            break;
                        default:
                            break;
                    }

                    // Padding is reapplied because updateWatchButton may have changed it.
                    relationButton.setPadding(relationButtonPadding, 0, relationButtonPadding, 0);
                    relationButton.requestLayout();
                    relationButton.requestLayout();
                }
            }
        });

    }

    /**
     * Back button in the title bar. It follows the same exit path as the hardware back key in
     * onKeyDown.
     */
    @Override
    public View getLeftView(Context context, ViewGroup root) {
        View view = TitleBarUtils.getBackView(context);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the own profile after loading, pending edits are sent and the activity
                // finishes with -1 (RESULT_OK) and the emotion model. Otherwise the fragment is
                // just popped.
                if (isMe && profileLoaded) {
                    updateUserInfo();
                    Intent intent = new Intent();
                    intent.putExtra("emotionModel", emotionModel);
                    getActivity().finishWithResult(-1, intent);
                } else {
                    getActivity().popFragment();
                }
            }
        });
        return view;
    }

    /**
     * Creates the relation button with 13sp text and a fixed height from resources. Its text and
     * visibility are set later by refreshRelationButton.
     */
    @Override
    public View getRightView(Context context, ViewGroup root) {
        relationButton = new TextView(getActivity());
        relationButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        relationButton.setGravity(Gravity.CENTER);
        int h = getResources().getDimensionPixelSize(R.dimen.list_relation_height);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                h);
        lp.rightMargin = relationButtonPadding;
        relationButton.setPadding(relationButtonPadding, 0, relationButtonPadding, 0);
        relationButton.setLayoutParams(lp);

        relationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                watchHelper.onWatchButtonClick();

            }
        });
        return relationButton;
    }

    /**
     * Title text: "编辑资料" on the own profile, otherwise the user's name ellipsised to fit, followed
     * by "的资料", or "资料" when no name was passed.
     */
    @Override
    public View getMiddleView(Context context, ViewGroup root) {

        TextView middle = (TextView) super.getMiddleView(context, root);

        if (isMe) {
            middle.setText("编辑资料");
            middle.setTextSize(18);
            middle.setTextColor(getResources().getColor(R.color.profile_edit_data_view));//修改字体颜色
        } else {
            // Width left for the title is the screen width minus 90dp. On a 1080px screen at
            // density 3, that is 1080 - 270 = 810px.
            int width = getResources().getDisplayMetrics().widthPixels - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getResources().getDisplayMetrics());
            if (TextUtils.isEmpty(userName)) {
                middle.setText("资料");
            } else {
                TextPaint paint = middle.getPaint();
                // About five text-size widths are reserved for the suffix. At a 54px text size the
                // name may use 810 - 270 = 540px before it is cut with an ellipsis.
                float availableWidth = width - paint.getTextSize() * 5;
                middle.setText(TextUtils.ellipsize(userName, paint, availableWidth, TextUtils.TruncateAt.END) + "的资料");
            }
        }

        return middle;
    }

    /**
     * Shows up to three common-publisher heads and the total count for another user. Tapping the
     * block logs an op event and opens the full list for this uid.
     */
    public void showCommonPubs(final int count) {
        if (!isMe) {
            ArrayList<CommonPubsMode> list = commonPubs;
            if (list != null && list.size() != 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        infoBirthLine.setVisibility(View.VISIBLE);
                        focusFriendsLayout.setVisibility(View.VISIBLE);
                        focusFriendsLine.setVisibility(View.VISIBLE);
                        focusFriendsCountView.setText(String.valueOf(count));
                        focusFriendsLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OpLog.create("Dd").setModule("Aa").submit();
                                Bundle bundle = new Bundle();
                                bundle.putLong("uid", uid);
                                CommonPubsFragment.start(getActivity(), bundle);
                            }
                        });
                        // Head views past the list size are hidden. With two entries, the third
                        // head view is hidden.
                        for (int i = 0; i < focusFriendHeadViews.size(); i++) {
                            if (i < commonPubs.size()) {
                                focusFriendHeadViews.get(i).setVisibility(View.VISIBLE);
                                CommonPubsMode mode = commonPubs.get(i);
                                focusFriendHeadViews.get(i).setNormaData(Methods.dipToPx(30), 0, 0, 0, 0);
                                DiscoverContentHeadView.HeadIconType type = DiscoverContentHeadView.HeadIconType.NO_ICON;
                                // A live-host entry gets the host badge before the hot-identity
                                // badge is considered; entries with neither get no icon.
                                if (mode.isZhiBo) {
                                    type = DiscoverContentHeadView.HeadIconType.ZHUBO_IDENTIFY_ICON;
                                } else if (mode.isHotIdentity) {
                                    type = DiscoverContentHeadView.HeadIconType.HOT_IDENTIFY_ICON;
                                }
                                focusFriendHeadViews.get(i).setItem(mode, null, true, mode.headUrl, null, null, type);
                            } else {
                                focusFriendHeadViews.get(i).setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Redraws one interest row by its editor type code. Any other value, such as the -1 default
     * read from the result intent, redraws all seven.
     */
    public void refreshInterestSection(int type) {
        switch (type) {
            case 1:
                updateMusicSection();
                break;
            case 2:
                updateBookSection();
                break;
            case 3:
                updateMovieSection();
                break;
            case 4:
                updateComicSection();
                break;
            case 5:
                updateGameSection();
                break;
            case 6:
                updateSportsSection();
                break;
            case 7:
                updateHobbySection();
                break;
            default:
                updateMusicSection();
                updateBookSection();
                updateMovieSection();
                updateComicSection();
                updateGameSection();
                updateSportsSection();
                updateHobbySection();
                break;
        }
    }

    /**
     * Sends pending edits in one batch: gender, birthday, hometown and region through
     * updateProfileInfo with a bit set of changed fields, and emotion through updateEmotion. It
     * returns early when nothing changed.
     */
    public void updateUserInfo() {
        // On success, the pending emotion becomes the model's, message 103 redraws the row, and a
        // sticky broadcast signals that profile data changed.
        INetResponse emotionUpdateResponse = new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue obj, Throwable error) {
                JsonObject object = (JsonObject) obj;
                if (object == null) {
                    return;
                }
                if (Methods.noError(req, object)) {
                    boolean result = object.getBool("result");
                    if (emotionModel != null && result) {
                        emotionModel.loveType = selectedEmotion;
                        emotionModel.loveTypeText = EmotionModel.getLoveTypeText(selectedEmotion);
                        uiHandler.sendEmptyMessage(103);
                        Intent intent = new Intent("com.meltavex.android.mobile.profile.info.data");
                        getActivity().sendStickyBroadcast(intent);
                        Methods.showToast("修改完成", false);
                    } else {
                        Methods.showToast("修改失败！", false);
                    }
                }
            }
        };
        // On result 1, every pending value is copied into the model, including unchanged ones, and
        // regionInfo is serialised back into it. The model is then saved and rebound through
        // message 100.
        INetResponse infoUpdateResponse = new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue obj, Throwable error) {
                JsonObject object = (JsonObject) obj;
                if (object == null) {
                    return;
                }
                if (Methods.noError(req, object)) {
                    if ((int) object.getNum("result") == 1) {
                        profileModel.gender = selectedGender;
                        profileModel.birthDay = selectedDay;
                        profileModel.birthYear = selectedYear;
                        profileModel.birthMonth = selectedMonth;
                        profileModel.hometownProvince = selectedHomeProvince;
                        profileModel.hometownCity = selectedHomeCity;
                        // regionInfo is written in place, so later isUnchanged(2048) checks
                        // compare against the saved values.
                        if (regionInfo != null) {
                            regionInfo.provinceName = selectedRegionProvince;
                            regionInfo.cityName = selectedRegionCity;
                            regionInfo.regionId = selectedRegionId;
                            profileModel.regionInfo = regionInfo.toString();
                        }
                        dataHelper.saveProfile(getActivity(), profileModel);
                        uiHandler.sendEmptyMessage(100);
                        Intent intent = new Intent("com.meltavex.android.mobile.profile.info.data");
                        getActivity().sendStickyBroadcast(intent);
                        Methods.showToast("修改成功！", false);
                    } else {
                        Methods.showToast("修改失败！", false);
                    }
                }
            }
        };
        HashMap<String, String> map = new HashMap<>();
        // Flags start with the gender bit 16, which is cleared to 0 when gender is unchanged.
        // Later fields OR in their own bits.
        int updateFlags = 16;
        if (!isUnchanged(16)) {
            // The server value is the pending code XOR 1, so pending 1 (男生) is sent as 0 and
            // pending 0 (女生) as 1.
            int gender = selectedGender ^ 1;
            Log.d(TAG, "updateUserInfo beforeGender = " + selectedGender + " gender = " + gender);
            map.put("update_gender", String.valueOf(gender));
        } else {
            updateFlags = 0;
        }
        // Birthday is sent only when it differs from the model and all three parts have been set.
        if (!isUnchanged(8) && selectedYear != -1 && selectedMonth != -1 && selectedDay != -1) {
            Log.d(TAG, "updateUserInfo birth");
            updateFlags |= 8;
            map.put("update_birthday", buildUpdateJson(8));
        }
        if (!isUnchanged(32)) {
            Log.d(TAG, "updateUserInfo home");
            // 0x20 and 0x800 are the same values as the type codes 32 and 2048. A gender plus
            // hometown change gives 16 | 32 = 48.
            updateFlags |= 0x20;
            map.put("update_home_city", buildUpdateJson(32));
        }
        if (!isUnchanged(2048)) {
            Log.d(TAG, "updateUserInfo position");
            updateFlags |= 0x800;
            map.put("update_region", buildUpdateJson(2048));
        }
        // Emotion counts as changed only when a code was picked and it differs from the model's
        // loveType.
        boolean emotionChanged = emotionModel != null && selectedEmotion != -1 && selectedEmotion != emotionModel.loveType;
        INetRequest[] requests = null;
        if (updateFlags == 0 && !emotionChanged) {
            Log.d(TAG, "updateUserInfo no change");
            return;
        }
        // Builds one request per part that changed, so a batch holds one or two requests.
        if (updateFlags != 0 && emotionChanged) {
            requests = new INetRequest[]{ServiceProvider.updateEmotion(emotionUpdateResponse, profileModel.uid, selectedEmotion, true),
                    ServiceProvider.updateProfileInfo(updateFlags, map, infoUpdateResponse, true)};
        } else if (updateFlags != 0 && !emotionChanged) {
            requests = new INetRequest[]{ServiceProvider.updateProfileInfo(updateFlags, map, infoUpdateResponse, true)};
        } else if (updateFlags == 0 && emotionChanged) {
            requests = new INetRequest[]{ServiceProvider.updateEmotion(emotionUpdateResponse, profileModel.uid, selectedEmotion, true)};
        }
        ServiceProvider.sendBatch(requests);
    }

    /**
     * Applies results from the edit screens by request code, then rescores whichever code arrived.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A returned custom ID replaces the shown ID and hides the prompt. An empty result sets
        // the ID score to 0 and leaves the view unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            String newSpecialId = data.getStringExtra("specialId");
            this.completeScoreHelper.specialIdScore = 0;
            if (!TextUtils.isEmpty(newSpecialId)) {
                profileModel.specificId = newSpecialId;
                this.completeScoreHelper.specialIdScore = 1;
                ((RelativeLayout.LayoutParams) idView.getLayoutParams()).setMargins(0, 0, Methods.dipToPx(26), 0);
                idView.setText(newSpecialId);
                idTip.setVisibility(View.GONE);
            }
        }
        // The returned work object's string form becomes workplaceInfo. A sticky broadcast
        // announces the change, and the work row is redrawn.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null && data.getSerializableExtra("workInfo") != null) {
            profileModel.workplaceInfo = data.getSerializableExtra("workInfo").toString();
            Intent intent = new Intent("com.meltavex.android.mobile.profile.info.data");
            getActivity().sendStickyBroadcast(intent);
            updateWorkSection();
        }
        // Same as the work result, for the school list.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK && data != null && data.getSerializableExtra("schoolInfo") != null) {
            profileModel.schoolList = data.getSerializableExtra("schoolInfo").toString();
            Intent intent = new Intent("com.meltavex.android.mobile.profile.info.data");
            getActivity().sendStickyBroadcast(intent);
            updateSchoolSection();
        }
        // The name is read from the extra as a string for the emptiness check and again as a
        // serializable when it is stored.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {
            String changedName = data.getStringExtra("changeName");
            this.completeScoreHelper.nameScore = 0;
            if (!TextUtils.isEmpty(changedName)) {
                profileModel.name = data.getSerializableExtra("changeName").toString();
                this.completeScoreHelper.nameScore = 1;
                nameView.setText(profileModel.name);
            }
        }
        // A non-empty haunt is shown as returned, without the split applied in
        // updateAppearSection. An empty one clears the model's haunt and the row.
        if (requestCode == 64 && resultCode == Activity.RESULT_OK && data != null) {
            String haunt = data.getStringExtra("haunt");
            if (!TextUtils.isEmpty(haunt)) {
                profileModel.haunt = haunt;
                appearView.setText(haunt);
                if (haunt.length() <= 17) {
                    appearView.setGravity(Gravity.RIGHT | Gravity.TOP);
                } else {
                    appearView.setGravity(Gravity.RIGHT | Gravity.TOP);
                }
                appearTip.setVisibility(View.GONE);
                this.completeScoreHelper.hauntScore = 1;
            } else {
                profileModel.haunt = haunt;
                this.completeScoreHelper.hauntScore = 0;
                setEmptyTip(appearView, appearTip, appearCell, appearBottomLine);
            }
        }
        // The interest editor returns the full personalInfo JSON. It is stored in the model, saved
        // through ProfileDataHelper, and only the returned type's row is redrawn.
        if (requestCode == 1285 && resultCode == Activity.RESULT_OK && data != null) {
            String personalInfoJson = data.getStringExtra("personalInfo");
            int type = data.getIntExtra("type", -1);
            profileModel.personalInfo = personalInfoJson;
            personalInfo.fromJsonString(personalInfoJson);
            ProfileDataHelper.getInstance().saveProfile(getActivity(), profileModel);
            refreshInterestSection(type);
        }
        CompleteScoreHelper helper = this.completeScoreHelper;
        if (helper != null) {
            helper.updateScore();
        }
    }

    /**
     * Sets up state that needs no views: helpers, theme support, arguments, receivers, the
     * soft-input manager and the industry dialog. initArguments must come before registerReceivers
     * and onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataHelper = ProfileDataHelper.getInstance();
        emptyErrorView = new EmptyErrorView(getActivity());
        holoThemeSupported = Methods.isApiLevelAtLeast(11);
        initArguments();
        registerReceivers();
        softInputManager = new SoftInputAndScreenOrientationChangeManager(getActivity());
        // The industry config is read from the app config file. A parse or read failure logs the
        // error and passes null to IndustryDialog.
        JSONObject industryJson;
        try {
            industryJson = new JSONObject(AppConfig.readConfigFile("industry"));
        } catch (JSONException e) {
            e.printStackTrace();
            industryJson = null;
        } catch (IOException e) {
            e.printStackTrace();
            industryJson = null;
        }
        industryDialog = new IndustryDialog(getActivity(), industryJson, null, null);
    }

    /**
     * Builds the view tree: an outer FrameLayout holding the inflated content, with the stub
     * chosen by isMe inflated into it. Content stays hidden until bindProfileData shows it.
     */
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = new FrameLayout(getActivity());
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout layout = (FrameLayout) inflater.inflate(R.layout.profile_info_2016, null);
        contentLayout = layout;
        // The own and other layouts are separate stubs. Views found only in one of them are null
        // in the other case, which is why many lookups and bindings check isMe.
        ViewStub infoStub = isMe ? (ViewStub) layout.findViewById(R.id.info_layout_me)
                : (ViewStub) layout.findViewById(R.id.info_layout_other);
        infoStub.inflate();
        contentLayout.findViewById(R.id.scrollcontent).setVisibility(View.VISIBLE);
        // initViews must run before initClickListeners, and both before the first bind, since the
        // listeners and bindCellClicks use these fields.
        initViews(contentLayout, inflater);
        initClickListeners();
        // Bottom lines are looked up here, after initViews. Lines missing from the inflated stub
        // come back null, and setEmptyTip skips null lines.
        birthBottomLine = (ImageView) contentLayout.findViewById(R.id.birthcell_bottom_line);
        genderBottomLine = (ImageView) contentLayout.findViewById(R.id.gendercell_bottom_line);
        schoolBottomLine = (ImageView) contentLayout.findViewById(R.id.schoolcell_bottom_line);
        workBottomLine = (ImageView) contentLayout.findViewById(R.id.workcell_bottom_line);
        homeBottomLine = (ImageView) contentLayout.findViewById(R.id.homecell_bottom_line);
        cityBottomLine = (ImageView) contentLayout.findViewById(R.id.citycell_bottom_line);
        industryBottomLine = (ImageView) contentLayout.findViewById(R.id.industrycell_bottom_line);
        appearBottomLine = (ImageView) contentLayout.findViewById(R.id.appearcell_bottom_line);
        cityBottomView = (ImageView) contentLayout.findViewById(R.id.citycell_bottom_view);
        cityBottomViewLine = (ImageView) contentLayout.findViewById(R.id.citycell_bottom_view_bottom_line);
        noPermissionLayout = contentLayout.findViewById(R.id.profile_without_permission_layout);
        musicBottomLine = (ImageView) contentLayout.findViewById(R.id.musiccell_bottom_line);
        bookBottomLine = (ImageView) contentLayout.findViewById(R.id.bookcell_bottom_line);
        movieBottomLine = (ImageView) contentLayout.findViewById(R.id.moviecell_bottom_line);
        comicBottomLine = (ImageView) contentLayout.findViewById(R.id.comiccell_bottom_line);
        gameBottomLine = (ImageView) contentLayout.findViewById(R.id.gamecell_bottom_line);
        sportBottomLine = (ImageView) contentLayout.findViewById(R.id.sportcell_bottom_line);
        hobbyBottomLine = (ImageView) contentLayout.findViewById(R.id.hobbycell_bottom_line);
        contentLayout.setVisibility(View.GONE);
        rootLayout.addView(contentLayout);
        // The progress bar is attached to the outer layout, so it stays visible while the content
        // is hidden.
        initProgressBar(rootLayout);
        completeScoreHelper.bindContainer(rootLayout);
        return rootLayout;
    }

    /**
     * Unregisters both receivers from the activity they were registered on and clears the
     * personality label manager's interest models.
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
        PersonalityLabelManager manager = personalityLabelManager;
        if (manager != null) {
            manager.clearInterestModels();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Starts loading after the enter animation: shows progress, fetches emotion separately if none
     * was passed, loads the relation state and sends the profile batch.
     */
    @Override
    public void onEnterAnimationEnd(Animation animation) {
        showProgressBar();
        EmotionModel model = this.emotionModel;
        // A null model or a null loveTypeText triggers a fresh model and a separate emotion
        // request. The profile batch asks for emotion again through emotionResponse.
        if (model == null || model.loveTypeText == null) {
            this.emotionModel = new EmotionModel();
            INetResponse response = new INetResponse() {
                @Override
                public void response(INetRequest req, JsonValue obj, Throwable error) {
                    JsonObject object = (JsonObject) obj;
                    if (object == null) {
                        return;
                    }
                    if (Methods.noError(req, object)) {
                        emotionModel.fillFromJson(object, emotionModel);
                        uiHandler.sendEmptyMessage(103);
                    }
                }
            };
            dataHelper.requestEmotion(uid, response);
        }
        dataVersion = ProfileDataHelper.updateCount;
        watchHelper.loadRelation();
        // The listener is set after loadRelation is called, so a status reported before this line
        // does not reach onWatchStatusChanged.
        watchHelper.setWatchListener(this);
        registerSoftInputListener();
        requestProfileData();
    }

    /**
     * Hardware back follows the same path as the title-bar back button: on the own, loaded profile
     * it sends pending edits and finishes with -1 and the emotion model, and the key is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isMe && profileLoaded && keyCode == KeyEvent.KEYCODE_BACK) {
            updateUserInfo();
            Intent intent = new Intent();
            intent.putExtra("emotionModel", emotionModel);
            getActivity().finishWithResult(-1, intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * Rescores on resume so changes made in screens opened from here are counted.
     */
    @Override
    public void onResume() {
        super.onResume();
        CompleteScoreHelper helper = this.completeScoreHelper;
        if (helper != null) {
            helper.updateScore();
        }
    }

    /**
     * Saves changed personality labels and rescores when the fragment stops, the same work done
     * when the soft keyboard closes.
     */
    @Override
    public void onStop() {
        super.onStop();
        PersonalityLabelManager manager = personalityLabelManager;
        if (manager != null) {
            manager.savePersonalityIfChanged();
        }
        CompleteScoreHelper helper = this.completeScoreHelper;
        if (helper != null) {
            helper.updateScore();
        }
    }

    /**
     * Callback body is empty here; the argument is ignored.
     */
    @Override
    public void onProfileLoaded(int isBand) {
    }

}

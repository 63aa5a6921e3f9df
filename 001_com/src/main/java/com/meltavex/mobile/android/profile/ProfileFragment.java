/*
 * Shows one user's profile page: a title bar with the name and level badges, follow, talk, gift
 * and guard buttons, and a one-page pager that hosts a ProfileSubFragment. onViewCreated sets
 * everything up in a fixed order. It reads the arguments and decides isSelf, starts the cache task
 * and relation load, binds the views, builds the pager, then attaches listeners and broadcast
 * receivers. Cached JSON is read on an AsyncTask, then a network request goes through
 * profileResponse, which parses into profileModel, initializes the sub-fragment once and redraws
 * the title. ProfileWatchHelper reports relation changes back through onWatchStatusChanged.
 * onDestroy unregisters the receivers and cancels the tasks.
 */
package com.meltavex.mobile.android.profile;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.CommonShareDialog;
import com.meltavex.mobile.android.chat.GreetFragment;
import com.meltavex.mobile.android.friends.PageContentFragment;
import com.meltavex.mobile.android.gift.ui.SecretGiftFragment;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.live.util.UrlConcatUtil;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.newsfeed.video.VideoPlayerController;
import com.meltavex.mobile.android.photo.stamportaggather.PhotoStampGatherFrameLayout;
import com.meltavex.mobile.android.profile.info.ProfileInfoFragment;
import com.meltavex.mobile.android.profile.oct.ProfileFragment2016;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.setting.CommonSettingFragment;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.RenrenConceptProgressDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.base.fragment.RRFragmentAdapter;
import com.meltavex.mobile.android.ui.newui.ITitleBar;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.JasonFileUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.DiscoverViewPager;
import com.meltavex.mobile.android.view.SelectorImageView;
import com.meltavex.mobile.android.view.SelectorTextView;
import com.meltavex.mobile.android.webview.CommonWebViewActivity;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.Serializable;
import java.util.ArrayList;

public class ProfileFragment extends BaseFragment implements View.OnClickListener, ITitleBar, ProfileWatchHelper.UpdateWatchTvListener {

    public static final String SIGNATURE_ACTION = "com.meltavex.android.mobile.profile.signature";//个性签名
    public static String SPECIFIC_ID_CHANGE_ACTION = "com.meltavex.android.mobile.profile.specificid.change";//个性域名
    public static String WATCH_STATUS_UPDATE_ACTION = "com.meltavex.android.mobile.profile.udpate.watch.status";

    /**
     * Created in onViewCreated after the views are bound, so showProgress before that point does
     * nothing because of its null check.
     */
    protected RenrenConceptProgressDialog progressDialog;//请求数据的加载框

    public Profile2015MenuHelper menuHelper;

    public ProfileWatchHelper watchHelper;

    protected String minifeedType;

    private PhotoStampGatherFrameLayout rootLayout;
    private LinearLayout titleBarLayout;//标题栏
    private ImageView moreIcon;//更多按钮
    private SelectorImageView backIcon;//返回标题栏按钮
    private ProgressBar loadingBar;//加载进度
    private TextView liveLevelView;//直播品阶
    private TextView wealthLevelView;//财富品阶
    private ObjectAnimator firstAnimator;
    private ObjectAnimator secondAnimator;

    private LinearLayout talkButtonParent;
    private LinearLayout talkLayout;


    private LinearLayout sendGiftParent;
    private SelectorTextView openGuardText;
    private LinearLayout openGuardLayout;//开通守护图标

    /**
     * Never read or written by the code shown here.
     */
    private boolean viewsInitialized = false;

    /**
     * Starts as NO_WATCH, so the follow button shows the plain follow state until watchHelper or
     * watchStatusReceiver reports the real relation.
     */
    public RelationStatus watchStatus = RelationStatus.NO_WATCH;

    /**
     * Read from SettingManager once, when the fragment is constructed. It is also passed to
     * ProfileWatchHelper in loadProfileData, so later changes must go through setMainPrivacy to
     * reach profileModel and the menu.
     */
    public boolean mainPrivacy = SettingManager.getInstance().getMainPrivacy();//总开关
    private BaseActivity activity;
    /**
     * A pixel value used in three places: as the root layout's offset, in the gift tip's right
     * margin and in the layout math in initViews.
     */
    public int portraitMargin = Methods.dpToPx(15);
    /**
     * Both flags come only from onWatchStatusChanged. In showMoreMenu they take priority over
     * watchStatus, and isBlacklisted is checked first.
     */
    public boolean isBlacklisted = false;
    public boolean isBlockedByOther = false;

    /**
     * Callback for the interaction check started by the talk buttons. It opens the greeting screen
     * on the UI thread only when the response has no error and "result" equals 1; any other
     * outcome does nothing.
     */
    private INetResponse talkResponse = new INetResponse() {
        @Override
        public void response(INetRequest req, JsonValue response, Throwable error) {
            if (response instanceof JsonObject) {
                final JsonObject json = (JsonObject) response;
                if (Methods.noError(req, json, true)) {
                    // Computed on the callback thread so that the UI-thread runnable captures only
                    // a final boolean.
                    final boolean success = json.getNum("result") == 1;
                    ProfileFragment.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (success) {
                                GreetFragment.open(getActivity(), profileModel.uid);
                            }
                        }
                    });
                }
            }
        }
    };

    private BroadcastReceiver signatureReceiver, specificIdReceiver, watchStatusReceiver, shareReceiver, profileInfoReceiver;
    /**
     * profileModel describes the user being viewed. subjectProfileModel is filled only by
     * GetObjectInfoForSubjectProfileCacheTask, from the viewer's own cached info, when viewing
     * someone else.
     */
    protected EmotionModel emotionModel = new EmotionModel();
    protected ProfileModel profileModel = new ProfileModel();
    protected ProfileModel subjectProfileModel = new ProfileModel();
    private SignatureInfo signatureInfo = new SignatureInfo();
    protected boolean isLoading = false;
    protected boolean isSelf = false;

    /**
     * At most one of each task is live. loadProfileData cancels an earlier task before starting a
     * new one, and cancelTasks clears both on destroy.
     */
    private GetProfileCacheTask profileCacheTask;
    private GetObjectInfoForSubjectProfileCacheTask subjectCacheTask;
    /**
     * Built when the instance is created from the constant action; registerReceivers reuses it for
     * the signature receiver.
     */
    protected IntentFilter signatureFilter = new IntentFilter(SIGNATURE_ACTION);
    private JsonObject statisticsJson;
    private SoftInputAndScreenOrientationChangeManager softInputManager;
    protected Boolean falseBoxed = false;
    private boolean selectLiveTab = false;//是否选中直播tab

    private ProfileSubFragment profileSubFragment = null;
    private BaseFragment currentFragment = null;
    /**
     * Holds exactly one page after initPages, so currentPageIndex is always clamped back to 0.
     */
    private ArrayList<BaseFragment> fragmentList = new ArrayList<BaseFragment>(1);
    private DiscoverViewPager viewPager;
    private int currentPageIndex = 0;
    private RRFragmentAdapter pagerAdapter;
    protected ProfileDataHelper dataHelper;
    //守护提示气泡
    private RelativeLayout sendGiftTip;
    public String pageUrl;

    /**
     * Fills profileModel from the fragment arguments and sets isSelf by comparing the viewer's
     * Variables.user_id with the uid read. When there are no arguments, uid keeps its default
     * value.
     */
    protected void initArguments() {

        menuHelper = new Profile2015MenuHelper(activity, profileModel, isSelf, this);

        pageUrl = "http://page.social.example/" + profileModel.uid;
        minifeedType = "profile_minifeed";
        // headUrl falls back to an empty string rather than null; "statistics" is kept only if it
        // is a JsonObject, otherwise statisticsJson stays null and is passed as null to every
        // profile request.
        if (this.args != null) {
            profileModel.uid = this.args.getLong("uid");
            profileModel.userName = this.args.getString("name");
            String headUrl = this.args.getString("head_url");
            profileModel.headUrl = (headUrl != null ? headUrl : "");
            Serializable statisticsObj = args.getSerializable("statistics");
            if (statisticsObj instanceof JsonObject) {
                statisticsJson = ((JsonObject) statisticsObj);
            }
            selectLiveTab = args.getBoolean("is_select_live_tab");
        }
        // isSelf is decided here and only here. Everything after it in onViewCreated depends on
        // it: which cache task runs, which receivers are registered and how the title width is
        // computed.
        isSelf = Variables.user_id == profileModel.uid;
        if (isSelf) {
            OpLog.create("He").setAction("Aa").submit();
        }
    }

    /**
     * Attaches click handlers to every button and its parent, so a tap anywhere in a button's area
     * reaches onClick. It must run after initViews and after softInputManager is created, because
     * it dereferences both.
     */
    protected void bindListeners() {

        talkButton.setOnClickListener(this);
        talkButtonParent.setOnClickListener(this);

        followButton.setOnClickListener(this);
        openGuardText.setOnClickListener(this);
        openGuardLayout.setOnClickListener(this);
        followButtonParent.setOnClickListener(this);

        sendGiftButton.setOnClickListener(this);
        sendGiftParent.setOnClickListener(this);
        // Hides the guard tip on its first touch. Returning false lets the touch continue to the
        // views below the tip.
        sendGiftTip.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                sendGiftTip.setVisibility(View.GONE);
                return false;
            }
        });
        if (isSelf) {
            moreIcon.setOnClickListener(null);
        } else {
            moreIcon.setOnClickListener(this);
        }
        moreIcon.setOnClickListener(this);
        titleBarLayout.setOnClickListener(this);
        // Same behavior as the back key in onKeyDown. When a name is known it is returned to the
        // caller as "user_new_name" with RESULT_OK and the activity finishes; otherwise only this
        // fragment is popped.
        backIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(profileModel.userName)) {
                    Intent intent = new Intent();
                    intent.putExtra("user_new_name", profileModel.userName);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    getActivity().popFragment();
                }
            }
        });
        liveVipIcon.setOnClickListener(this);
        // Only two callbacks have bodies. The talk bar is hidden while the soft keyboard is open
        // and shown again when it closes, so it is not pushed up over the content.
        softInputManager.setListener(new OnSoftInputWithDifferListener() {
            @Override
            public void onKeyboardShow() {

            }

            @Override
            public void onKeyboardHide() {

            }

            @Override
            public void onOrientationLandscape() {

            }

            @Override
            public void onOrientationPortrait() {

            }

            @Override
            public void onSoftInputClosed() {

                if (talkLayout != null) {
                    talkLayout.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onSoftInputOpened(int differ) {
                if (talkLayout != null) {
                    talkLayout.setVisibility(View.GONE);

                }
            }
        });
    }


    /**
     * 总开关变化时候需要重新设置
     */
    public void setMainPrivacy(boolean isChooseOnlyWatched) {
        this.mainPrivacy = isChooseOnlyWatched;
        if (profileModel != null) {
            profileModel.mainPrivacy = isChooseOnlyWatched;
        }
        menuHelper.refreshMenu(profileModel);
    }

    /**
     * needsWatchRefresh acts as a two-state toggle. If it is set, the call reloads the relation
     * from watchHelper instead of drawing. If it is clear, the call sets it again and redraws the
     * follow button. onWatchStatusChanged clears the flag before calling, so that path draws; a
     * direct call, such as one from watchStatusReceiver, with the flag set asks for a reload.
     */
    public void refreshWatchButton() {
        if (needsWatchRefresh) {
            watchHelper.loadRelation();
            return;
        } else {
            needsWatchRefresh = true;
        }
        // 刷新关注按钮的ui
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Nothing is drawn on one's own profile, because there is no follow button state
                // to show.
                if (!isSelf) {
                    switch (watchStatus) {
                        case DOUBLE_WATCH:
                            // Mutual follow is the only state that triggers the mutual-watch
                            // check. That request stops repeating once it has succeeded, because
                            // of doubleWatchChecked.
                            requestDoubleWatchCheck();
                            followButton.setText("互相关注");
                            followButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.profile_both_watch), null, null);
                            break;
                        case SINGLE_WATCH:
                            followButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.profile_watched), null, null);
                            followButton.setText("已关注");
                            break;
                        case NO_WATCH:
                        // Being followed without following back shows the same plain follow button
                        // as no relation at all.
                        case SINGLE_WATCHED:
                            followButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.profile_focus), null, null);
                            followButton.setText("关注");
                            break;
                        case APPLY_WATCH:
                            followButton.setText("申请中...");
                            followButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.profile_watched), null, null);
                            break;
                        case APPLY_WATCHED:
                            followButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.profile_watched), null, null);
                            followButton.setText(R.string.apply_watched_hint);
                            break;
                    }
                }
            }
        });
    }


    /**
     * 设置更多按钮是否显示及可点击（仅在查看他人主页时）
     */
    public void setMoreIconVisible(boolean isVisible) {
        if (!isSelf) {
            moreIcon.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
            moreIcon.setOnClickListener(isVisible ? this : null);
        }
    }

    /**
     * 对话按钮
     */
    public void setTalkLayoutVisible(boolean show) {

        if (show) {

            talkLayout.setVisibility(View.VISIBLE);

        } else {
            talkLayout.setVisibility(View.GONE);

        }
    }

    public static boolean isSpecialFlag;
    private boolean doubleWatchChecked = false;

    /**
     * Callback from ProfileWatchHelper. It stores the relation and both blacklist flags, forces a
     * redraw of the follow button, passes the blacklist flag and the status to the sub-fragment,
     * and adjusts the fan count. For example, a fansCount of 10 with relationChange -1 becomes 9,
     * and 0 leaves it unchanged.
     */
    @Override
    public void onWatchStatusChanged(RelationStatus watchStatus, boolean isBlacklisted, boolean isBlacklistedByAnthor, boolean hasGet, int relationChange) {
        this.watchStatus = watchStatus;
        this.isBlacklisted = isBlacklisted;
        this.isBlockedByOther = isBlacklistedByAnthor;
        // Cleared so that the next refreshWatchButton call draws the button instead of asking for
        // another reload.
        needsWatchRefresh = false;
        refreshWatchButton();
        profileSubFragment.setLaHei(isBlacklistedByAnthor);
        profileSubFragment.setRelationStatus(watchStatus);

        if (relationChange != 0) {
            profileModel.fansCount += relationChange;
        }
    }

    @Override
    public void onProfileLoaded(int isBand) {
        this.profileModel.isBand = isBand;
    }

    /**
     * 显示 progress dialog
     *
     * @param text 显示的内容
     */
    public void showProgress(String text) {
        // Does nothing if the dialog has not been created yet or is already showing, so repeated
        // calls do not stack dialogs. Unlike dismissProgress, this does not post to the UI thread,
        // so it must be called on it.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setTipText(text);
            progressDialog.show();
        }
    }

    /**
     * Picks the screen for a uid. Uids that Methods.isSpecialUser accepts open UserFragment2. The
     * viewer's own uid opens ProfileSubFragment with only a "type" extra and no uid. Every other
     * uid opens ProfileFragment2016.
     */
    public static void startProfile(Context context, long uid) {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", uid);
        if (Methods.isSpecialUser(uid)) {
            TerminalIAcitvity.show(context, UserFragment2.class, bundle);
        } else {
            if (uid == Variables.user_id) {
                Bundle mBundle = new Bundle();
                mBundle.putString("type", "profile_minifeed");
                TerminalIAcitvity.show(context, ProfileSubFragment.class, mBundle);
            } else {
                TerminalIAcitvity.show(context, ProfileFragment2016.class, bundle);
            }

        }
    }


    public void returnTop() {
    }

    /**
     * Every tap is ignored while isLoading is true. Each case logs an OpLog event where one is
     * needed, then navigates or starts a request; the fans and follows cases log a different
     * action for one's own page than for others.
     */
    @Override
    public void onClick(View v) {
        if (isLoading) {
            return;
        }
        switch (v.getId()) {
            case R.id.profile_2015_coincide_layout_fans_num:
                if (isSelf) {
                    OpLog.create("Db").setAction("Da").submit();
                } else {
                    OpLog.create("Db").setAction("Db").submit();
                }

                Bundle bundle = new Bundle();
                bundle.putLong("userId", profileModel.uid);
                bundle.putBoolean("isformFans", true);
                // Passes the fan count so the list screen can show it without a new request.
                bundle.putInt("mFansCount", profileModel.fansCount);
                activity.pushFragment(PageContentFragment.class, bundle, null);
                break;
            case R.id.profile_2015_coincide_layout_focus_num:
                if (isSelf) {
                    OpLog.create("Db").setAction("Ca").submit();
                } else {
                    OpLog.create("Db").setAction("Cb").submit();
                }

                Bundle focusBundle = new Bundle();
                focusBundle.putInt("from", 1);
                focusBundle.putLong("userId", profileModel.uid);
                // The follow count is sent under the same "mFansCount" key as the fan count;
                // "from" and "isFromProfileFlow" are what set this request apart from the fans
                // case.
                focusBundle.putInt("mFansCount", profileModel.focusCount);
                focusBundle.putBoolean("isFromProfileFlow", true);
                activity.pushFragment(PageContentFragment.class, focusBundle, null);
                break;
            case R.id.profile_2015_name_titlebar:
                returnTop();
                break;
            case R.id.profile_2015_open_guard_layout:
            case R.id.profile_2015_open_guard_layout_text:
                OpLog.create("Dk").setAction("Aa").submit();
                // Opens the guard page with the viewer as the first user and the profile owner as
                // the second.
                UrlConcatUtil.openGuardPage(getActivity(), Variables.user_id, profileModel.uid, 4);
                break;
            case R.id.profile_2015_more_icon:
                showMoreMenu();
                break;

            case R.id.profile_live_vip_icon:
                CommonWebViewActivity.Companion.start(activity, "http://livevip.social.example/vip/getVipTypeNew?userId=" + Variables.user_id + "&viewtype=0");
                break;
            case R.id.profile_2015_send_gift_layout:
            case R.id.profile_2015_send_gift_layout_parent:
                // Debounced, because each tap starts a network permission check and could
                // otherwise open the gift screen more than once.
                if (!isClickAllowed()) {
                    return;
                }
                OpLog.create("Di").setAction("Aa").submit();
                ServiceProvider.checkInteractPermission(String.valueOf(profileModel.uid), giftResponse, false);
                break;
            case R.id.profile_2015_follow_layout:
            case R.id.profile_2015_follow_layout_parent:
                watchHelper.onWatchButtonClick();
                // watchStatus is read right after onWatchButtonClick. At that point it is still
                // the value from before the click, so the broadcast goes out when a follow is
                // being started from the unfollowed state.
                if (watchStatus == RelationStatus.NO_WATCH && activity != null) {
                    activity.sendBroadcast(new Intent("update_ui_after_flow_in_profile"));
                }
                break;
            case R.id.profile_2015_talk_layout:
            case R.id.profile_2015_talk_layout_parent:
                ServiceProvider.checkInteractPermission(String.valueOf(profileModel.uid), talkResponse, false);
                break;
            case R.id.profile_title_bar_name:
            case R.id.live_level:
                ProfileInfoFragment.startProfileWithSource(this.getActivity(), profileModel.uid, profileModel.specificId, profileModel.userName, emotionModel, "prof");
                break;
        }
    }

    /**
     * Binds every view from the inflated layout. It must run before showGuardTipIfNeeded,
     * initPages and bindListeners, which all use these fields.
     */
    private void initViews(View v) {
        talkButton = (SelectorTextView) v.findViewById(R.id.profile_2015_talk_layout);
        talkButtonParent = (LinearLayout) v.findViewById(R.id.profile_2015_talk_layout_parent);
        talkLayout = (LinearLayout) v.findViewById(R.id.profile_talk_layout);
        // The talk bar starts hidden for everyone; the soft-input callbacks later switch it
        // between visible and gone.
        setTalkLayoutVisible(false);

        followButton = (SelectorTextView) v.findViewById(R.id.profile_2015_follow_layout);
        openGuardText = (SelectorTextView) v.findViewById(R.id.profile_2015_open_guard_layout_text);
        openGuardLayout = (LinearLayout) v.findViewById(R.id.profile_2015_open_guard_layout);

        followButtonParent = (LinearLayout) v.findViewById(R.id.profile_2015_follow_layout_parent);
        sendGiftButton = (SelectorTextView) v.findViewById(R.id.profile_2015_send_gift_layout);
        sendGiftParent = (LinearLayout) v.findViewById(R.id.profile_2015_send_gift_layout_parent);
        sendGiftTip = (RelativeLayout) v.findViewById(R.id.send_gift_tip);
        sendGiftTip.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sendGiftTip.getLayoutParams();
        // Places the tip under the gift button as a right margin. The screen width is
        // integer-divided by 4 and then by 2, and portraitMargin is added. For example, a width of
        // 1080 with a portraitMargin of 45 gives 1080/4 = 270, 270/2 = 135, and 135 + 45 = 180 px.
        params.setMargins(0, 0, Variables.screenWidthForPortrait / 4 / 2 + portraitMargin, 0);
        sendGiftTip.setLayoutParams(params);

        backIcon = (SelectorImageView) v.findViewById(R.id.profile_2015_profile_back_icon);
        titleBarLayout = (LinearLayout) v.findViewById(R.id.profile_2015_name_titlebar);
        moreIcon = (ImageView) v.findViewById(R.id.profile_2015_more_icon);
        loadingBar = (ProgressBar) v.findViewById(R.id.profile_loading_icon);

        titleNameView = (TextView) v.findViewById(R.id.profile_title_bar_name);
        titleNameView.setVisibility(View.VISIBLE);
        liveLevelView = (TextView) v.findViewById(R.id.live_level);
        wealthLevelView = (TextView) v.findViewById(R.id.live_user_wealth_level);
        liveLevelView.setOnClickListener(this);
        titleNameView.setOnClickListener(this);
        // The size is set in raw pixels from the dimension resource, so the value is used exactly
        // as getDimension returns it.
        titleNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, RenrenApplication.getContext().getResources().getDimension(R.dimen.fontsize_16));

        if (isSelf) {
            moreIcon.setVisibility(View.INVISIBLE);
            talkLayout.setVisibility(View.GONE);
        } else {
            moreIcon.setVisibility(View.VISIBLE);
        }

        // Hides the more icon on others' pages until updateProfileUi has profile data and decides
        // whether the menu applies; on one's own page the call does nothing.
        setMoreIconVisible(false);

        rootLayout.setOnScrollTouchListener(new PhotoStampGatherFrameLayout.OnScrollTouchListener() {

            @Override
            public void onScrollDown() {
            }

            @Override
            public void onScrollUp() {
            }
        });
        liveVipIcon = (AutoAttachRecyclingImageView) v.findViewById(R.id.profile_live_vip_icon);
    }

    /**
     * One slot per cached profile section. Only GetProfileCacheTask fills all six, and only
     * profileInfo is read afterwards.
     */
    private class CacheHolder {
        public JsonObject profileBase, profileSignature, profileInfo, profileExtra, profileLive, profileStats;
    }

    /**
     * Loads the viewer's own cached profile sections, keyed by the uid as a string. It returns
     * null if the task is cancelled before or after the reads, or if any read or cast throws.
     */
    private class GetProfileCacheTask extends AsyncTask<Long, Void, CacheHolder> {

        @Override
        protected CacheHolder doInBackground(Long... params) {
            //长时间操作，在后台运行避免阻塞ui
            if (isCancelled()) {
                return null;
            }
            CacheHolder holder = new CacheHolder();
            try {
                holder.profileBase = (JsonObject) JasonFileUtil.readJsonCache(JasonFileUtil.JASONCACHETYPE.PROFILE_BASE, String.valueOf(params[0]));
                holder.profileSignature = (JsonObject) JasonFileUtil.readJsonCache(JasonFileUtil.JASONCACHETYPE.PROFILE_SIGNATURE, String.valueOf(params[0]));
                holder.profileInfo = (JsonObject) JasonFileUtil.readJsonCache(JasonFileUtil.JASONCACHETYPE.PROFILE_INFO, String.valueOf(params[0]));
                holder.profileExtra = (JsonObject) JasonFileUtil.readJsonCache(JasonFileUtil.JASONCACHETYPE.PROFILE_EXTRA, String.valueOf(params[0]));
                holder.profileLive = (JsonObject) JasonFileUtil.readJsonCache(JasonFileUtil.JASONCACHETYPE.PROFILE_LIVE, String.valueOf(params[0]));
                holder.profileStats = (JsonObject) JasonFileUtil.readJsonCache(JasonFileUtil.JASONCACHETYPE.PROFILE_STATS, String.valueOf(params[0]));
                if (isCancelled()) {
                    return null;
                }
            } catch (Exception e1) {
                return null;
            }
            return holder;
        }

        @Override
        protected void onPostExecute(CacheHolder cacheHolder) {
            // Without cached info, only one's own page starts a fresh network request. With cached
            // info the page is drawn from the cache first and a fresh request still follows, so
            // the cached data is replaced when the response arrives.
            if (cacheHolder == null || cacheHolder.profileInfo == null) {
                if (isSelf) {
                    ServiceProvider.getProfileInfo(profileModel.uid, -287293242L, profileResponse, false, 1, statisticsJson);
                }
            } else if (cacheHolder.profileInfo != null) {
                dataHelper.parseProfile(cacheHolder.profileInfo, profileModel);
                // A non-empty global head URL overrides the cached one, so one's own avatar
                // reflects an update newer than the cache.
                if (!TextUtils.isEmpty(Variables.head_url)) {
                    profileModel.headUrl = Variables.head_url;
                }
                updateProfileUi();
                ServiceProvider.getProfileInfo(profileModel.uid, -287293242L, profileResponse, false, 1, statisticsJson);
            }

        }
    }

    /**
     * Run only for other users' pages, with the viewer's uid. It reads the viewer's own cached
     * info into subjectProfileModel and then requests the viewed user's profile.
     */
    private class GetObjectInfoForSubjectProfileCacheTask extends AsyncTask<Long, Void, CacheHolder> {

        @Override
        protected CacheHolder doInBackground(Long... params) {
            //长时间操作，在后台运行避免阻塞ui
            if (isCancelled()) {
                return null;
            }
            CacheHolder holder = new CacheHolder();
            try {
                holder.profileInfo = (JsonObject) JasonFileUtil.readJsonCache(JasonFileUtil.JASONCACHETYPE.PROFILE_INFO, String.valueOf(params[0]));
                if (isCancelled()) {
                    return null;
                }
            } catch (Exception e1) {
                return null;
            }
            return holder;
        }

        @Override
        protected void onPostExecute(CacheHolder cacheHolder) {
            // A null holder, from cancellation or a failed read, skips the network request too. A
            // holder with no cached info still triggers it.
            if (cacheHolder != null) {
                if (cacheHolder.profileInfo != null) {
                    dataHelper.parseProfile(cacheHolder.profileInfo, subjectProfileModel);
                }
                ServiceProvider.getProfileInfo(profileModel.uid, -287293242L, profileResponse, false, 1, statisticsJson);
            }
        }
    }

    /**
     * Creates the single recent-activity sub-fragment, wires its refresh callback to the loading
     * spinner and more icon, and installs it in the pager.
     */
    private void initPages() {
        //最近动态fragment
        profileSubFragment = new ProfileSubFragment(this.profileModel.uid, false, minifeedType);
        profileSubFragment.setProfileFragment(this);
        profileSubFragment.setRefreshListener(new ProfileRefreshListener() {
            @Override
            public void onRefresh(boolean isRefresh) {
                // While the sub-fragment refreshes, the more icon is hidden and unclickable and
                // the spinner shows; when it finishes, the reverse. The icon is shown on finish
                // whatever setMoreIconVisible decided before.
                if (isRefresh) {
                    moreIcon.setVisibility(View.INVISIBLE);
                    loadingBar.setVisibility(View.VISIBLE);
                    moreIcon.setOnClickListener(null);
                } else {
                    loadingBar.setVisibility(View.GONE);
                    moreIcon.setVisibility(View.VISIBLE);
                    moreIcon.setOnClickListener(ProfileFragment.this);
                }
            }
        });

        fragmentList.add(profileSubFragment);
        // Clamps a stale index into the list. With one page, any value other than 0 becomes 0.
        if (currentPageIndex < 0 || currentPageIndex > fragmentList.size() - 1) {
            currentPageIndex = 0;
        }
        currentFragment = fragmentList.get(currentPageIndex);
        viewPager.setOffscreenPageLimit(1);
        pagerAdapter = new RRFragmentAdapter(getActivity(), null) {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public BaseFragment getFragment(int position) {
                // Each page's own title bar is disabled before it is handed to the adapter,
                // because this fragment draws the only title bar.
                fragmentList.get(position).titleBarEnable = false;
                return fragmentList.get(position);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPageIndex);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * 初始化主页的个人信息
     */
    private void updateProfileUi() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Own pages allow a wider name because fewer buttons share the bar. For example,
                // with a screen width of 1080 and a density of 3, the limit is 1080 - 405 = 675 px
                // for oneself and 1080 - 600 = 480 px for others.
                int width = isSelf ? Variables.screenWidthForPortrait - Methods.dpToPx(135) : Variables.screenWidthForPortrait - Methods.dpToPx(200);

                if (!TextUtils.isEmpty(profileModel.userName)) {
                    titleNameView.setMaxWidth(width);
                    titleNameView.setText(profileModel.userName);
                }
                ProfileIconUtils.getInstance().setNameIcon(titleNameView, profileModel);
                ProfileIconUtils.getInstance().setLiveLevel(profileModel.liveLevel, liveLevelView);
                // The wealth badge is shown only when both flags are true. It is never hidden
                // here, so once shown it stays visible across later updates.
                if (profileModel.isWealthLevelOpen && profileModel.hasWealthLevel) {
                    wealthLevelView.setVisibility(View.VISIBLE);
                    ProfileIconUtils.getInstance().setWealthLevel(profileModel.wealthLevel, profileModel.wealthSubLevel, wealthLevelView);
                }
                // User states 6 and 7 hide the more menu; any other state shows it, though only on
                // others' pages.
                if (profileModel.userState == 6 || profileModel.userState == 7) {
                    setMoreIconVisible(false);
                } else {
                    setMoreIconVisible(true);
                }


            }
        });
    }

    /**
     * Chooses a menu type code for the current relation, rebuilds the menu and shows it anchored
     * to the more icon. Blacklisted takes priority over blocked-by-other, and both take priority
     * over watchStatus. The menu never opens on one's own page.
     */
    private void showMoreMenu() {
        if (menuHelper == null || isSelf) {
            return;
        }
        if (isBlacklisted) {
            profileModel.menuType = 10;
            menuHelper.refreshMenu(profileModel);

            menuHelper.showMenu(moreIcon);
            return;
        }
        if (isBlockedByOther) {
            profileModel.menuType = 11;
            menuHelper.refreshMenu(profileModel);

            menuHelper.showMenu(moreIcon);
            return;
        }

        switch (watchStatus) {
            case NO_WATCH:
            case APPLY_WATCH:
            case SINGLE_WATCHED:
                profileModel.menuType = 7;
                break;
            case APPLY_WATCHED:
                profileModel.menuType = 12;
                break;
            case SINGLE_WATCH:
                profileModel.menuType = 8;
                break;
            case DOUBLE_WATCH:
                profileModel.menuType = 9;
                // The privacy switch is copied into the model only here, so it reaches the menu
                // only for mutual follows.
                profileModel.mainPrivacy = mainPrivacy;
                break;
        }
        menuHelper.refreshMenu(profileModel);

        menuHelper.showMenu(moreIcon);
    }

    /**
     * Handles every profile info response. On failure it still initializes the sub-fragment once,
     * with a null model, so the page is not left blank. On success it parses into profileModel,
     * loads the VIP badge, initializes the sub-fragment once, redraws the title and, on one's own
     * page, rewrites the cache that GetProfileCacheTask reads.
     */
    private INetResponse profileResponse = new INetResponse() {

        @Override
        public void response(INetRequest req, final JsonValue obj, Throwable error) {
            // Cast without a type check; a null response yields a null result, which
            // Methods.noError is trusted to treat as a failure.
            final JsonObject result = (JsonObject) obj;
            boolean ok = Methods.noError(req, result, false);
            if (!ok) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // subFragmentInitialized ensures updateModel is called at most once,
                        // whichever branch runs first. Later responses only refresh the title.
                        if (!subFragmentInitialized) {
                            profileSubFragment.updateModel(null, selectLiveTab);
                            subFragmentInitialized = true;

                        }
                        if (result == null) {
                        }
                    }
                });
            } else {
                // 取详细资料字段
                dataHelper.parseProfile(result, profileModel);
                loadLiveVipInfo(result);
                if (!subFragmentInitialized) {
                    profileSubFragment.updateModel(profileModel, selectLiveTab);
                    subFragmentInitialized = true;
                }
                updateProfileUi();
                if (isSelf) {
                    JasonFileUtil.writeJsonCache(JasonFileUtil.JASONCACHETYPE.PROFILE_INFO, String.valueOf(profileModel.uid), result);
                }
            }
            // The spinner is hidden 500 ms after every response, success or failure.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingBar.setVisibility(View.INVISIBLE);
                        }
                    }, 500);
                }
            });
        }
    };

    /**
     * Shows the logo of the first entry in "liveVipInfoList"; a missing or empty array leaves the
     * icon untouched. When an entry has "newLogo", that URL wins over "liveVipTabLogo".
     */
    private void loadLiveVipInfo(JsonObject result) {
        JsonArray array = result.getJsonArray("liveVipInfoList");
        final JsonObject liveVipInfo = array == null || array.size() <= 0 ? null : ((JsonObject) array.get(0));
        if (liveVipInfo == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String url = liveVipInfo.getString("liveVipTabLogo");
                if (liveVipInfo.containsKey("newLogo")) {
                    url = liveVipInfo.getString("newLogo");
                }
                liveVipIcon.loadImage(url);
            }
        });

    }

    /**
     * The toggle read by refreshWatchButton; it starts true, so a first direct call reloads the
     * relation rather than drawing.
     */
    private boolean needsWatchRefresh = true;
    private boolean subFragmentInitialized = false;

    /**
     * Inflates the layout into the container and stores the root layout. It also caches the
     * activity and the shared data helper, which every later step uses.
     */
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = (PhotoStampGatherFrameLayout) inflater.inflate(R.layout.profile_layout_with_viewpager, container);
        initProgressBar(rootLayout);
        rootLayout.setOffset(portraitMargin);
        rootLayout.fragment = this;
        activity = getActivity();
        dataHelper = ProfileDataHelper.getInstance();


        return rootLayout;
    }

    /**
     * Creates watchHelper for the viewed uid with this fragment as listener, then starts the
     * matching cache task. Only other users' pages load the relation, because there is no relation
     * with oneself. An earlier task is cancelled first, so repeated calls leave one task running.
     */
    private void loadProfileData() {
        watchHelper = new ProfileWatchHelper(mainPrivacy, getActivity(), profileModel.uid);
        watchHelper.setWatchListener(this);

        if (isSelf) {
            if (profileCacheTask != null) {
                profileCacheTask.cancel(true);
                profileCacheTask = null;
            }
            profileCacheTask = new GetProfileCacheTask();
            profileCacheTask.execute(profileModel.uid);
        } else {
            if (subjectCacheTask != null) {
                subjectCacheTask.cancel(true);
                subjectCacheTask = null;
            }
            subjectCacheTask = new GetObjectInfoForSubjectProfileCacheTask();
            subjectCacheTask.execute(Variables.user_id);

            watchHelper.loadRelation();
        }
    }

    /**
     * Registers a different set of receivers for one's own page and for others' pages, each as not
     * exported so only this app's broadcasts reach them. onDestroy unregisters whichever ones are
     * non-null.
     */
    private void registerReceivers() {
        if (this.isSelf) {
            this.signatureReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Defaults to -1 when no uid is sent, so a broadcast without one never matches
                    // a real uid and is ignored.
                    long uid = intent.getLongExtra("uid", -1L);
                    String sign = intent.getStringExtra("content");
                    if ((ProfileFragment.this.profileModel != null) && (uid == ProfileFragment.this.profileModel.uid)) {
                        if (ProfileFragment.this.signatureInfo == null) {
                            ProfileFragment.this.signatureInfo = new SignatureInfo();
                        }
                        ProfileFragment.this.signatureInfo.content = sign;
                        if (ProfileFragment.this.profileModel != null) {
                            // The signature stored on the model is signatureInfo.toString(), not
                            // the raw content string, and it is then saved through the data
                            // helper.
                            ProfileFragment.this.profileModel.signature = ProfileFragment.this.signatureInfo.toString();
                            if (ProfileFragment.this.isSelf) {
                                ProfileFragment.this.dataHelper.updateProfile(activity, profileModel);

                            }
                        }
                    }
                }
            };
            this.specificIdReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String specificId = intent.getStringExtra("specificId");
                    if (!TextUtils.isEmpty(specificId)) {

                    }
                }
            };
            // Refetches the profile when the info-data broadcast arrives. It then removes the
            // sticky broadcast so the same intent is not delivered again on a later registration.
            profileInfoReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    ServiceProvider.getProfileInfo(profileModel.uid, -287293242L, profileResponse, false, 1, statisticsJson);
                    getActivity().removeStickyBroadcast(intent);
                }
            };
            ContextCompat.registerReceiver(this.activity, this.specificIdReceiver, new IntentFilter(SPECIFIC_ID_CHANGE_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this.activity, this.signatureReceiver, this.signatureFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this.activity, this.profileInfoReceiver, new IntentFilter("com.meltavex.android.mobile.profile.info.data"), ContextCompat.RECEIVER_NOT_EXPORTED);
        } else {
            watchStatusReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Bundle b = intent.getExtras();
                    // A missing or null "watch_status" extra is ignored; otherwise the status goes
                    // to the sub-fragment and the button is refreshed.
                    RelationStatus serializableObject = (RelationStatus) b.getSerializable("watch_status");
                    if (serializableObject != null) {
                        watchStatus = serializableObject;
                        profileSubFragment.setRelationStatus(watchStatus);
                        refreshWatchButton();
                    }
                }
            };
            ContextCompat.registerReceiver(activity, watchStatusReceiver, new IntentFilter(WATCH_STATUS_UPDATE_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED);
            shareReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    // Only acts on share results meant for this profile. The hash of this page's
                    // URL must equal the "hash_code" extra, which defaults to 0 when absent. The
                    // dialog is shown only for the "contacts", "room" and "session" target types;
                    // any other type does nothing.
                    String url = "http://page.social.example/" + profileModel.uid;
                    if (url.hashCode() != intent.getIntExtra("hash_code", 0)) {
                        return;
                    }
                    MessageHistory message = (MessageHistory) intent.getSerializableExtra("feed_message");
                    CommonShareDialog dialog = new CommonShareDialog(activity);
                    String type = intent.getStringExtra("target_type");
                    if ("contacts".equals(type)) {
                        ArrayList users = (ArrayList) intent.getSerializableExtra("contact");
                        dialog.setDataFromContacts(message, users);
                        dialog.show();
                    } else if ("room".equals(type)) {
                        Room room = (Room) intent.getSerializableExtra("room");
                        dialog.setDataFromRoom(message, room);
                        dialog.show();
                    } else if ("session".equals(type)) {
                        Session session = (Session) intent.getSerializableExtra("session");
                        dialog.setDataFromSession(message, session);
                        dialog.show();
                    }
                }
            };
            ContextCompat.registerReceiver(activity, shareReceiver, new IntentFilter("com.meltavex.mobile.android.INNERWEB_SHARE_TO_TALK_ACTION"), ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * 总开关开启或互相关注时请求互相关注校验，校验成功后不再请求
     */
    private void requestDoubleWatchCheck() {
        if (isSelf || ((!mainPrivacy) && watchStatus != RelationStatus.DOUBLE_WATCH)) {
            return;
        }
        if (doubleWatchChecked) {
            return;
        }
        INetResponse response = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response, Throwable error) {
                JsonObject json = (JsonObject) response;
                if (json != null && Methods.noError(request, json)) {
                    if (json.getNum("result") == 1) {
                        doubleWatchChecked = true;
                    }
                }
            }
        };
        ServiceProvider.checkMutualWatch(profileModel.uid, response);
    }

    /**
     * True when the current page's content is scrolled to its top (or there is no page yet).
     */
    public boolean isListViewToTop() {
        View page = currentFragment == null ? null : currentFragment.getView();
        return page == null || !canScrollUp(page);
    }

    /**
     * Depth-first search over the view tree. It returns true as soon as any visible view can
     * scroll toward the top (direction -1). A view that is not visible is not tested itself, but
     * its children still are.
     */
    private static boolean canScrollUp(View view) {
        if (view.getVisibility() == View.VISIBLE && view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean createNew(Bundle arguments) {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onEnterAnimationEnd(Animation animation) {
        super.onEnterAnimationEnd(animation);
    }

    /**
     * Handles back with a known name the same way as the title bar's back icon: it returns the
     * name and finishes the activity. With an empty name the event falls through to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!TextUtils.isEmpty(profileModel.userName)) {
                Intent intent = new Intent();
                intent.putExtra("user_new_name", profileModel.userName);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Unregisters each receiver that was registered and sets it to null, so a second pass cannot
     * unregister it twice. It then clears the base fragment, stops shared video playback and
     * cancels any running cache task.
     */
    @Override
    public void onDestroy() {
        if (activity != null) {
            if (signatureReceiver != null) {
                activity.unregisterReceiver(signatureReceiver);
                signatureReceiver = null;
            }
            if (specificIdReceiver != null) {
                activity.unregisterReceiver(specificIdReceiver);
                specificIdReceiver = null;
            }
            if (watchStatusReceiver != null) {
                activity.unregisterReceiver(watchStatusReceiver);
                watchStatusReceiver = null;
            }
            if (shareReceiver != null) {
                activity.unregisterReceiver(shareReceiver);
                shareReceiver = null;
            }
            if (profileInfoReceiver != null) {
                activity.unregisterReceiver(profileInfoReceiver);
                profileInfoReceiver = null;
            }
        }

        clear();
        VideoPlayerController.getInstance().stop();
        cancelTasks();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cache-cleared flag is reset here without reloading anything.
        if (CommonSettingFragment.cacheCleared) {
            CommonSettingFragment.cacheCleared = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private SelectorTextView talkButton, followButton, sendGiftButton;

    private TextView titleNameView;

    /**
     * Callback for the interaction check started by the gift buttons. A "result" of 1 opens the
     * secret gift screen for this user; any other result shows a toast; error responses are
     * dropped by Methods.noError.
     */
    private INetResponse giftResponse = new INetResponse() {
        @Override
        public void response(INetRequest req, JsonValue response, Throwable error) {
            if (response instanceof JsonObject) {
                final JsonObject json = (JsonObject) response;
                if (Methods.noError(req, json, true)) {
                    final boolean success = json.getNum("result") == 1;
                    ProfileFragment.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (success) {
                                SecretGiftFragment.openSecretGift(activity, profileModel.uid, profileModel.userName, 1);
                            } else {
                                Methods.showToast("暂时无法给对方送礼物哦~", false);
                            }
                        }
                    });
                }
            }
        }
    };
    private LinearLayout followButtonParent;
    private long lastClickTime = 0;

    /**
     * 防止一秒内重复点击
     */
    private boolean isClickAllowed() {

        long temp = System.currentTimeMillis();
        if (temp - lastClickTime < 1000) {
            lastClickTime = temp;
            return false;
        }
        lastClickTime = temp;
        return true;

    }

    /**
     * The call order here is required. initArguments sets uid and isSelf for everything after it.
     * initViews must run before showGuardTipIfNeeded and initPages, which use its views.
     * softInputManager must exist before bindListeners sets its listener. Receivers are registered
     * last, once every field they touch is ready.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.viewPager = (DiscoverViewPager) view.findViewById(R.id.view_pager);
        // Keeps the keyboard hidden when the page opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);
        showTitleBar(false);
        initProgressBar(rootLayout);
        this.initArguments();
        this.loadProfileData();
        initViews(view);
        this.showGuardTipIfNeeded();
        this.initPages();
        progressDialog = new RenrenConceptProgressDialog(activity);
        softInputManager = new SoftInputAndScreenOrientationChangeManager(activity);
        bindListeners();
        registerReceivers();
    }

    private AutoAttachRecyclingImageView liveVipIcon;

    /**
     * 显示userGuard提示
     */
    private void showGuardTipIfNeeded() {
        if (SettingManager.getInstance().shouldShowGuardTip()) {
            sendGiftTip.setVisibility(View.VISIBLE);
            SettingManager.getInstance().setShowGuardTip(false);
        }
    }

    /**
     * Posts to the UI thread and dismisses only a dialog that is showing, so it can be called from
     * any thread and more than once.
     */
    public void dismissProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Cancels with interrupt and nulls both tasks, so that a cancelled task returns null from
     * doInBackground. On Android, onPostExecute is not called for a cancelled task.
     */
    private void cancelTasks() {
        if (profileCacheTask != null) {
            profileCacheTask.cancel(true);
            profileCacheTask = null;
        }
        if (subjectCacheTask != null) {
            subjectCacheTask.cancel(true);
            subjectCacheTask = null;
        }
    }

    private boolean unusedFlag = false;


}

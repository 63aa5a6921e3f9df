/*
 * Runs the profile page's title bar: it finds its views, shows the user's name, badges and level,
 * and handles the watch, chat and overflow-menu actions. The constructor fills the shared
 * label-to-icon map, finds the views, then attaches listeners; refresh repeats the name and badge
 * update and the listener binding. Relation changes come in through onWatchStatusChanged, which
 * stores the status, copies it into the ProfileFragment2016 and relabels the watch button through
 * resolveWatchLabel and applyWatchButtonStyle. The overflow menu is filled with text labels, while
 * picks come back as drawable ids in onOperationSelected, which passes blacklist, report and
 * shield actions to the fragment's operationHelper. Scroll offsets switch the bar between an
 * opaque look that shows the name and a transparent look with white icons.
 */
package com.meltavex.mobile.android.profile.ProfileHeader;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obvadex.renren.android.lib.base.utils.ProviderUtils;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.GreetFragment;
import com.meltavex.mobile.android.desktop.NewDesktopActivity;
import com.meltavex.mobile.android.gift.ui.SecretGiftFragment;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.live.LiveRoomLeaveDialog;
import com.meltavex.mobile.android.live.util.UrlConcatUtil;
import com.meltavex.mobile.android.profile.ProfileDetailsInfoFragment;
import com.meltavex.mobile.android.profile.ProfileIconUtils;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.profile.ProfileWatchHelper;
import com.meltavex.mobile.android.profile.activitys.SettingActivity;
import com.meltavex.mobile.android.profile.oct.ProfileFragment2016;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.ChatIntentUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ImageCenterSelectorTextView;
import com.meltavex.mobile.android.view.SelectorImageView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关注,私信操作
 */
public class Profile2018TitleBarOperationHelper implements ProfileWatchHelper.UpdateWatchTvListener, View.OnClickListener, ProfileMorePW.OnMoreClickI {

    public static final int DOUBLE_WATCH_RES = R.drawable.profile_double_watch;
    public static final int WATCH_RES = R.drawable.profile_watch;
    public static final String FLASH_LABEL = "聊天";
    public static final String GUARD_HIM_LABEL = "守护他";
    public static final String GUARD_HER_LABEL = "守护她";
    public static final String BLACKLIST_LABEL = "拉黑";
    public static final String UNBLACKLIST_LABEL = "取消拉黑";
    public static final String REPORT_LABEL = "举报";
    public static final String SHIELD_LABEL = "屏蔽";
    public static final String UNSHIELD_LABEL = "取消屏蔽";
    public static final String MUTUAL_WATCH_LABEL = "互相关注";
    public static final String APPLYING_LABEL = "申请中...";
    public static final String ACCEPT_LABEL = "接受";
    public static final String WATCHED_LABEL = "已关注";
    public static final String WATCH_LABEL = "关注";
    public static final int FLASH_RES = R.drawable.profile_flash;
    public static final int GUARD_RES = R.drawable.profile_guard;
    public static final int GUARD_RES_2 = R.drawable.profile_guard;
    public static final int BLACKLIST_RES = R.drawable.profile_lahei;
    public static final int UNBLACKLIST_RES = R.drawable.profile_cancel_lahei;
    public static final int REPORT_RES = R.drawable.profile_jubao;
    public static final int SHIELD_RES = R.drawable.profile_shield_newfeed;
    public static final int UNSHIELD_RES = R.drawable.profile_cancel_shield_newfeed;
    public static final int DOUBLE_WATCH_RES_2 = R.drawable.profile_double_watch;
    public static final int DOUBLE_WATCH_RES_3 = R.drawable.profile_double_watch;
    public static final int ACCEPT_RES = R.drawable.profile_watch_accept;
    private static final String TAG = Profile2018TitleBarOperationHelper.class.getSimpleName();
    /**
     * Static, so every instance shares one map; each constructor puts the same entries again. Both
     * guard labels share GUARD_RES, and the mutual, applying and watched labels share
     * DOUBLE_WATCH_RES, so a reverse lookup by icon cannot tell those labels apart.
     */
    public static Map<String, Integer> ICON_BY_LABEL = new HashMap<>();
    public RelativeLayout titleBar;
    /**
     * Stays 0 until the posted Runnable in initViews runs after layout; onScrollChanged does
     * nothing while it is 0.
     */
    public int titleBarHeight;
    private ProgressBar loadingIcon;
    private ImageView detailInfoButton;
    private ImageView moreButton;
    /**
     * Set by setHasRight; while true, resolveWatchLabel returns null and requestWatchStatus
     * returns early, so the watch button keeps its old text.
     */
    public boolean restricted;
    private ImageCenterSelectorTextView watchButton;
    private ImageCenterSelectorTextView chatButton;
    private RelativeLayout personalInfoOrMoreLayout;
    public Drawable greyTitleIcon;
    public Drawable whiteTitleIcon;
    private SelectorImageView settingButton;
    private LinearLayout nameAndInfoLayout;
    private TextView nameText;
    private TextView levelText;
    private TextView extraText;
    private ImageView vjBadge;
    private ImageView genderIcon;
    private AutoAttachRecyclingImageView vipImage;
    private AutoAttachRecyclingImageView secondaryImage;
    /**
     * Becomes true only when the watch-status query answers with result 1; any other answer leaves
     * it false, so the next DOUBLE_WATCH labelling queries again.
     */
    private boolean watchQueried = false;
    public RelationStatus relationStatus = RelationStatus.NO_WATCH;
    /**
     * Starts from the stored setting; setMainPrivacy can change it later, and requestWatchStatus
     * reads it.
     */
    public boolean mainPrivacy = SettingManager.getInstance().isMainPrivacy();
    public boolean blacklisted = false;
    public boolean blacklistedBy = false;
    private long lastActionTime = 0L;
    private LiveRoomLeaveDialog leaveDialog = null;
    /**
     * Answers the can-chat check sent for the chat menu item when the two users are not mutual
     * watchers. A result of 1 opens the chat directly; any other result opens the greeting screen.
     * Both run inside runOnUiThread because they open UI. Responses that are not a JsonObject, or
     * that fail Methods.noError, are dropped without feedback.
     */
    private INetResponse greetCheckResponse = new INetResponse() {
        @Override
        public void response(INetRequest req, JsonValue obj, Throwable error) {
            if (obj instanceof JsonObject) {
                JsonObject object = (JsonObject) obj;
                if (Methods.noError(req, object, true)) {
                    final boolean isSuccess = object.getNum("result") == 1;
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (isSuccess) {
                                ChatIntentUtils.openChat(String.valueOf(profileModel.uid), profileModel.userName, activity);
                            } else {
                                GreetFragment.show(activity, profileModel.uid);
                            }
                        }

                    });

                }
            }
        }

    };
    /**
     * Same result-of-1 pattern as greetCheckResponse, but it opens the secret-gift screen or shows
     * a toast.
     */
    private INetResponse giftCheckResponse = new INetResponse() {
        @Override
        public void response(INetRequest req, JsonValue obj, Throwable error) {
            if (obj instanceof JsonObject) {
                JsonObject object = (JsonObject) obj;
                if (Methods.noError(req, object, true)) {
                    final boolean isSuccess = object.getNum("result") == 1;
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (isSuccess) {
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
    private ProfileModel profileModel;
    private View rootView;
    private ProfileFragment2016 profileFragment;
    public BaseActivity activity;
    public ProfileMorePW moreWindow;

    public Profile2018TitleBarOperationHelper(ProfileModel profileModel, View rootView, ProfileFragment2016 fragment2016) {
        this.profileModel = profileModel;
        this.rootView = rootView;
        profileFragment = fragment2016;
        // The root view's context must be a BaseActivity, or this cast throws; goBack,
        // runOnUiThread and the broadcasts all rely on it.
        activity = (BaseActivity) rootView.getContext();
        moreWindow = new ProfileMorePW(activity);
        // initViews must run before bindListeners, because bindListeners attaches to settingButton
        // and detailInfoButton, which initViews assigns.
        initIconMap();
        initViews();
        bindListeners();
    }

    /**
     * The watch helper handles the click itself. The NO_WATCH check then reads whatever status
     * onWatchStatusChanged last delivered, and only in that state is the profile-UI update
     * broadcast sent.
     */
    private void refreshAfterWatchChange() {
        profileFragment.watchHelper.onWatchButtonClick();
        if (relationStatus == RelationStatus.NO_WATCH) {
            if (activity != null) {
                activity.sendBroadcast(new Intent("update_ui_after_flow_in_profile"));
            }
        }
    }

    private void updateViews() {
        // The name is written only if it is non-blank after trimming, so a blank name leaves the
        // old text; line breaks are removed so the name stays on one line.
        if (!TextUtils.isEmpty(profileModel.userName) && !TextUtils.isEmpty(profileModel.userName.trim())) {
            nameText.setText(profileModel.userName.replace("\n", ""));
        }
        // Badge priority is isVj, then isVideoStar, then isStar; if none is set, the badge view is
        // hidden.
        if (profileModel.isVj) {
            vjBadge.setImageResource(R.drawable.common_vj_icon_44_44);
        } else if (profileModel.isVideoStar) {
            vjBadge.setImageResource(R.drawable.common_video_s_icon_30_30);
        } else if (profileModel.isStar) {
            vjBadge.setImageResource(R.drawable.common_s_icon_44_44);
        } else
            vjBadge.setVisibility(View.GONE);
        // Only gender values 0 and 1 set an icon; any other value leaves the current icon as it
        // is.
        if (profileModel.gender == 0) {
            genderIcon.setImageDrawable(RenrenApplication.getContext().getResources().getDrawable(R.drawable.profile_topbar_ic_nv));
        } else if (profileModel.gender == 1) {
            genderIcon.setImageDrawable(RenrenApplication.getContext().getResources().getDrawable(R.drawable.profile_topbar_ic_nan));
        }
        ProfileIconUtils.getInstance().setLevelView(profileModel.userLevel, levelText);
        // vip
        vipImage.loadImage(profileModel.vipIconUrl + "");
        // Loads the two back-button drawables only if either is missing, so a later refresh does
        // not reset the icon that onScrollChanged chose.
        if (greyTitleIcon == null || whiteTitleIcon == null) {
            greyTitleIcon = settingButton.getContext().getResources().getDrawable(R.drawable.profile_title_bar_back_grey);
            whiteTitleIcon = settingButton.getContext().getResources().getDrawable(R.drawable.profile_title_bar_black_white);
            settingButton.setImageDrawable(whiteTitleIcon);
        }
        // On the viewer's own profile the chat button is hidden.
        if (Variables.user_id == profileModel.uid) {
            chatButton.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        // On the desktop activity a uid of -1 stands for the viewer's own profile. It is replaced
        // here, before the listeners below compare uid with Variables.user_id.
        if (activity instanceof NewDesktopActivity) {
            if (profileModel.uid == -1) {
                profileModel.uid = Variables.user_id;
            }
        }
        settingButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // On the own profile this button opens settings. On someone else's profile it
                // closes the page, and when the name is non-empty it returns RESULT_OK with the
                // name under "user_new_name" so the caller can update its display.
                if (profileModel.uid == Variables.user_id) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("model", profileModel);
                    Intent intent = new Intent(activity, SettingActivity.class);
                    activity.startActivity(intent);
                } else {
                    //关闭
                    if (!TextUtils.isEmpty(profileModel.userName)) {
                        Intent intent = new Intent();
                        intent.putExtra("user_new_name", profileModel.userName);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    } else {
                        activity.goBack();
                    }

                }

            }

        });
        detailInfoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the detail screen with the uid, specificId, name and head URL from the
                // model.
                if (profileFragment != null && profileFragment instanceof ProfileFragment2016) {
                    ProfileDetailsInfoFragment.start(titleBar.getContext(), profileModel.uid, profileModel.specificId, profileModel.userName, profileModel.headUrl, null);
                }
            }
        });

    }

    private void initIconMap() {
        ICON_BY_LABEL.put(FLASH_LABEL, FLASH_RES);
        ICON_BY_LABEL.put(GUARD_HIM_LABEL, GUARD_RES);
        ICON_BY_LABEL.put(GUARD_HER_LABEL, GUARD_RES);
        ICON_BY_LABEL.put(BLACKLIST_LABEL, BLACKLIST_RES);
        ICON_BY_LABEL.put(UNBLACKLIST_LABEL, UNBLACKLIST_RES);
        ICON_BY_LABEL.put(REPORT_LABEL, REPORT_RES);
        ICON_BY_LABEL.put(SHIELD_LABEL, SHIELD_RES);
        ICON_BY_LABEL.put(UNSHIELD_LABEL, UNSHIELD_RES);
        ICON_BY_LABEL.put(MUTUAL_WATCH_LABEL, DOUBLE_WATCH_RES);
        ICON_BY_LABEL.put(APPLYING_LABEL, DOUBLE_WATCH_RES);
        ICON_BY_LABEL.put(ACCEPT_LABEL, ACCEPT_RES);
        ICON_BY_LABEL.put(WATCHED_LABEL, DOUBLE_WATCH_RES);
        ICON_BY_LABEL.put(WATCH_LABEL, WATCH_RES);
    }

    /**
     * Sends at most one successful query per instance. It returns early while restricted, and also
     * when main privacy is off and the relation is not DOUBLE_WATCH. Its only caller is the
     * DOUBLE_WATCH branch of resolveWatchLabel.
     */
    private void requestWatchStatus() {
        if (restricted || watchQueried) {
            return;
        }
        if (!mainPrivacy && relationStatus != RelationStatus.DOUBLE_WATCH) {
            return;
        }
        INetResponse watchResponse = new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue obj, Throwable error) {
                // A successful response with result 1 sets watchQueried, which stops later calls;
                // nothing else in the response is read.
                JsonObject object = (JsonObject) obj;
                if (object != null && Methods.noError(req, object)) {
                    if (object.getNum("result") == 1) {
                        watchQueried = true;
                    }
                }
            }
        };
        ServiceProvider.queryWatchStatus(profileModel.uid, watchResponse);
    }

    /**
     * Posts the styling to the UI thread so callers on any thread can use it. The icon lookup
     * unboxes the map value, and every label resolveWatchLabel can return is a key in
     * ICON_BY_LABEL. Only the last branch uses that icon, as the whole background: for example,
     * DOUBLE_WATCH with MUTUAL_WATCH_LABEL gets the DOUBLE_WATCH_RES background and
     * half-transparent white text.
     */
    private void applyWatchButtonStyle(final TextView view, final String label) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Drawable top = ContextCompat.getDrawable(activity, ICON_BY_LABEL.get(label));
                if (relationStatus == RelationStatus.NO_WATCH) {
                    view.setTextColor(Color.parseColor("#333333"));
                    view.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.profile_ui_watch));
                } else if (relationStatus == RelationStatus.APPLY_WATCH || relationStatus == RelationStatus.SINGLE_WATCHED) {
                    view.setTextColor(Color.parseColor("#333333"));
                    view.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.profile_ui_watch_with_frame));
                } else {
                    view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    view.setGravity(Gravity.CENTER);
                    view.setBackgroundDrawable(top);
                    view.setCompoundDrawablePadding(4);
                    view.setTextColor(Color.parseColor("#80ffffff"));
                }
                view.setText(label);
            }
        });

    }

    /**
     * The listener is set before the window shows, so picks reach onOperationSelected. Items are
     * filled right after the window is shown.
     */
    private void showMoreMenu() {
        moreWindow.setOnMoreClickListener(this);
        moreWindow.showAtLocation(moreButton, Gravity.BOTTOM, 0, 0);
        fillMoreMenu(moreWindow);
    }

    /**
     * Builds the menu in a fixed order: a guard entry, then block or unblock, then report, then
     * shield or unshield, so the list always has four items. For example, gender 1, not
     * blacklisted and isBand 1 gives GUARD_HIM_LABEL, BLACKLIST_LABEL, REPORT_LABEL,
     * UNSHIELD_LABEL. Gender 0 picks GUARD_HER_LABEL, and any other value picks GUARD_HIM_LABEL.
     */
    private void fillMoreMenu(ProfileMorePW moreMenu) {
        List<String> list1 = new ArrayList<String>();
        List<String> list2 = new ArrayList<String>();
        if (profileModel.gender == 0) {
            list1.add(GUARD_HER_LABEL);
        } else {
            list1.add(GUARD_HIM_LABEL);
        }
        if (!blacklisted) {
            list2.add(BLACKLIST_LABEL);
        } else {
            list2.add(UNBLACKLIST_LABEL);
        }
        list2.add(REPORT_LABEL);
        if (profileModel.isBand == 0) {
            list2.add(SHIELD_LABEL);
        } else {
            list2.add(UNSHIELD_LABEL);
        }
        List<String> list = new ArrayList<String>();
        list.addAll(list1);
        list.addAll(list2);
        moreMenu.setItems(list);
    }

    /**
     * Clears watchStatusShown before updateWatchButton, so resolveWatchLabel goes down the
     * labelling path instead of reloading the relation. A non-zero fansScoreDiff moves the cached
     * fan count; for example, 120 fans and a diff of -1 gives 119.
     */
    @Override
    public void onWatchStatusChanged(RelationStatus status, boolean blacklisted, boolean blacklistedBy, boolean needWatchRequest, int fansScoreDiff) {
        relationStatus = status;
        this.blacklisted = blacklisted;
        this.blacklistedBy = blacklistedBy;
        profileFragment.watchStatusShown = false;
        updateWatchButton();
        profileFragment.isBlacklistedBy = blacklistedBy;
        profileFragment.relationStatus = status;
        profileFragment.onBlacklistedByChanged(blacklistedBy);
        if (fansScoreDiff != 0) {
            profileModel.fansCount += fansScoreDiff;
        }
    }

    @Override
    public void onProfileLoaded(int mute) {
        // The mute flag becomes isBand, which fillMoreMenu reads: 0 offers SHIELD_LABEL, and any
        // other value offers UNSHIELD_LABEL.
        profileModel.isBand = mute;
    }

    @Override
    public void onOperationSelected(int icon) {
        // Switches on the drawable id of the picked item. GUARD_RES covers both guard labels, and
        // the watch icons have no case, so they fall to default and do nothing.
        switch (icon) {
            case FLASH_RES:
                // Mutual watchers open the chat at once; otherwise the server is asked first, and
                // greetCheckResponse picks between chat and greeting.
                if (relationStatus == RelationStatus.DOUBLE_WATCH) {//双向关注，直接进入聊天
                    ChatIntentUtils.openChat(String.valueOf(profileModel.uid), profileModel.userName, activity);
                } else {
                    ServiceProvider.checkCanChat(String.valueOf(profileModel.uid), greetCheckResponse, false);
                }
                break;
            case GUARD_RES:
                OpLog.create("Dk").setAction("Aa").submit();
                UrlConcatUtil.openGuardPage(activity, Variables.user_id, profileModel.uid, 4);
                break;


            case BLACKLIST_RES:
                profileFragment.operationHelper.showBlacklistConfirm();
                break;

            case UNBLACKLIST_RES:
                profileFragment.operationHelper.confirmUnblock("取消拉黑");
                break;

            case REPORT_RES:
                profileFragment.operationHelper.reportUser();
                break;

            case SHIELD_RES:
                profileFragment.operationHelper.showBanNewsfeedDialog();
                break;

            case UNSHIELD_RES:
                profileFragment.operationHelper.removeShield();
                break;
            default:
                break;
        }
    }

    /**
     * 没有查看权限时不显示关注按钮的文字
     */
    public void setHasRight(boolean hasRight) {
        restricted = !hasRight;
    }

    public void hideLoading() {
        loadingIcon.setVisibility(View.GONE);
        personalInfoOrMoreLayout.setVisibility(View.VISIBLE);
    }

    public void refresh() {
        updateViews();
        bindListeners();
    }

    /**
     * Works as a toggle on profileFragment.watchStatusShown. When it is already set, the call
     * reloads the relation and returns null; otherwise it sets the flag and returns the label for
     * the current status. For example, APPLY_WATCHED gives ACCEPT_LABEL, and SINGLE_WATCHED gives
     * WATCH_LABEL like NO_WATCH does. A null result tells updateWatchButton to leave the button
     * unchanged.
     */
    public String resolveWatchLabel() {
        if (profileFragment.watchStatusShown) {
            profileFragment.watchHelper.loadRelation();
            return null;
        }
        profileFragment.watchStatusShown = true;
        if (restricted) {
            return null;
        }
        switch (relationStatus) {
            case NO_WATCH:
            case SINGLE_WATCHED:
                return WATCH_LABEL;
            case DOUBLE_WATCH:
                requestWatchStatus();
                return MUTUAL_WATCH_LABEL;
            case APPLY_WATCH:
                return APPLYING_LABEL;
            case APPLY_WATCHED:
                return ACCEPT_LABEL;
            case SINGLE_WATCH:
                return WATCHED_LABEL;
            default:
                break;
        }
        return null;
    }

    public void initViews() {
        titleBar = (RelativeLayout) rootView.findViewById(R.id.title_bar_pi);
        // The height is read in a posted Runnable because it is 0 before the first layout pass.
        titleBar.post(new Runnable() {

            @Override
            public void run() {
                titleBarHeight = titleBar.getHeight();
            }
        });
        settingButton = (SelectorImageView) rootView.findViewById(R.id.setting);
        nameAndInfoLayout = (LinearLayout) rootView.findViewById(R.id.name_and_other_info_layout);
        nameText = (TextView) rootView.findViewById(R.id.profile_title_bar_name);
        levelText = (TextView) rootView.findViewById(R.id.profile_title_bar_level);
        personalInfoOrMoreLayout = (RelativeLayout) rootView.findViewById(R.id.personal_info_or_more);
        vipImage = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.profile_show_vip_dialog);
        vjBadge = (ImageView) rootView.findViewById(R.id.profile_title_bar_vj_S);
        genderIcon = (ImageView) rootView.findViewById(R.id.profile_title_bar_gender);
        loadingIcon = (ProgressBar) rootView.findViewById(R.id.profile_loading_icon);
        detailInfoButton = (ImageView) rootView.findViewById(R.id.personal_detail_info);
        moreButton = (ImageView) rootView.findViewById(R.id.profile_more);
        watchButton = (ImageCenterSelectorTextView) rootView.findViewById(R.id.profile_watch);
        chatButton = (ImageCenterSelectorTextView) rootView.findViewById(R.id.profile_chat);
        // This class handles clicks for these three buttons; its onClick tells them apart by view
        // id.
        chatButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        watchButton.setOnClickListener(this);
        if (greyTitleIcon == null || whiteTitleIcon == null) {
            greyTitleIcon = settingButton.getContext().getResources().getDrawable(R.drawable.profile_title_bar_back_grey);
            whiteTitleIcon = settingButton.getContext().getResources().getDrawable(R.drawable.profile_title_bar_black_white);
            settingButton.setImageDrawable(whiteTitleIcon);
        }
        // Caps the name-and-info row at the portrait screen width, minus computePixels(100), minus
        // the width of a four-character label drawn at font size 15. For example, if the screen is
        // 1080 px wide, the margin is 300 px and the label measures 180 px, the row gets 600 px.
        TextPaint propertyTextPaint = new TextPaint();
        propertyTextPaint.setTextSize(Methods.computeFontSize(15));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) nameAndInfoLayout.getLayoutParams();
        layoutParams.width = (int) (Variables.screenWidthForPortrait - Methods.computePixels(100) - propertyTextPaint.measureText("编辑资料"));
        nameAndInfoLayout.requestLayout();
    }

    /**
     * Keeps the helper's flag and the model in step, then has the fragment's operationHelper
     * rebuild its menu from the updated model.
     */
    public void setMainPrivacy(boolean mainPrivacy) {
        this.mainPrivacy = mainPrivacy;
        if (profileModel != null) {
            profileModel.mainPrivacy = mainPrivacy;
        }
        profileFragment.operationHelper.refreshMenu(profileModel);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.profile_more:
                showMoreMenu();
                break;
            case R.id.profile_chat:
                // The chat button opens the chat screen through the shared jump provider, with no
                // can-chat check, unlike the chat menu item.
                ProviderUtils.getInstance().mJumpActivityProvider.jumpChatActivity(activity, String.valueOf(profileModel.uid), profileModel.userName, null);
                break;
            case R.id.profile_watch:
                refreshAfterWatchChange();
                break;
            default:
                break;
        }
    }

    public void updateWatchButton() {
        String text = resolveWatchLabel();
        if (text != null) {
            applyWatchButtonStyle(watchButton, text);
        }
    }

    public void showLoading() {
        loadingIcon.setVisibility(View.VISIBLE);
        personalInfoOrMoreLayout.setVisibility(View.GONE);
    }

    /**
     * Within the first titleBarHeight pixels of scroll, the bar is opaque white with grey icons
     * and the name visible. Further down it turns fully transparent with white icons and the name
     * hidden. For example, with a height of 120, scrollY 60 gives the opaque look and scrollY 200
     * the transparent one; a negative scrollY falls to the final branch, which also gives the
     * opaque look.
     */
    public void onScrollChanged(int scrollY) {
        if (titleBarHeight > 0) {
            if (scrollY >= 0 && scrollY <= titleBarHeight) {
                titleBar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                nameAndInfoLayout.setVisibility(View.VISIBLE);
                detailInfoButton.setImageResource(R.drawable.detail_info_grey_icon);
                moreButton.setImageResource(R.drawable.more_grey_icon);
                settingButton.setImageDrawable(greyTitleIcon);
            } else if (scrollY > titleBarHeight) {
                titleBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                nameAndInfoLayout.setVisibility(View.INVISIBLE);
                detailInfoButton.setImageResource(R.drawable.personal_detail_info_icon);
                moreButton.setImageResource(R.drawable.setting_more);
                settingButton.setImageDrawable(whiteTitleIcon);
            } else {
                titleBar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                nameAndInfoLayout.setVisibility(View.VISIBLE);
                detailInfoButton.setImageResource(R.drawable.detail_info_grey_icon);
                moreButton.setImageResource(R.drawable.more_grey_icon);
                settingButton.setImageDrawable(greyTitleIcon);
            }
        }
    }

}

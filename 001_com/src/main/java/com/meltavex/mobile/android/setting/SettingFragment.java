/*
 * Builds the settings screen: it inflates the layout, wires each row to onClick, shows the
 * debug-only rows when DebugManager.isDebugEnabled() is true, and shows red dots on entries not
 * yet visited. onCreate builds the network response handlers, and onEnterAnimationEnd later passes
 * them to a batch request, so onCreate must run first or the batch gets null handlers. The
 * handlers write their results into SettingManager or into the isBindMobile field. In the title
 * bar, tapping the middle view unlocks a debug icon on the right view through the static
 * debugUnlocked flag. The system setting row opens a confirm dialog whose positive button runs
 * logout, which resets stored login, theme, badge and feed state.
 */
package com.meltavex.mobile.android.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.debugtools.DebugManager;
import com.meltavex.mobile.android.debugtools.DebugManagerActivity;
import com.meltavex.mobile.android.desktop.DesktopService;
import com.meltavex.mobile.android.like.type.LikePkgManager;
import com.meltavex.mobile.android.live.service.LiveInfoHelper;
import com.meltavex.mobile.android.log.LogcatCollector;
import com.meltavex.mobile.android.login.utils.BindPhoneUtils;
import com.meltavex.mobile.android.loginB.register.ui.AccountManagerFragment;
import com.meltavex.mobile.android.news.DelayRequestHelper;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.profile.ProfileSubFragment;
import com.meltavex.mobile.android.queue.NewQueueActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.setting.dbinquire.DBFragment;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.statisticsLog.StatisticsLog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.android.ui.emotion.common.EmotionSettingFragment;
import com.meltavex.mobile.android.ui.emotion.common.StoresFragment;
import com.meltavex.mobile.android.ui.newui.ITitleBar;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.ui.view.FullScreenViewForNewRegisterTask;
import com.meltavex.mobile.android.ui.view.LogMonitor;
import com.meltavex.mobile.android.utils.BadgeUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.SharedPrefHelper;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;
import com.meltavex.mobile.android.webview.RenrenPowerWebFragment;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Settings fragment that also supplies its own title bar views through ITitleBar and handles every
 * row click in one onClick switch.
 */
public class SettingFragment extends BaseFragment implements View.OnClickListener, ITitleBar {
    /**
     * Static, so once ten title taps set it, every later instance of this fragment creates its
     * debug icon visible; nothing in this class sets it back to false.
     */
    static boolean debugUnlocked = false;
    /**
     * Read from the "model" argument in onCreate and forwarded to the collection screen; it stays
     * null when the fragment has no arguments.
     */
    private ProfileModel mModel;
    private View middleView;
    private View.OnClickListener middleClickListener;
    private static int initialValue = 1;
    /**
     * Created lazily by getRightView; the middle-view tap handler can run before that, so it
     * checks for null and relies on debugUnlocked instead.
     */
    ImageView debugIcon;
    private FullScreenViewForNewRegisterTask registerTask;
    private View emotionDot;
    private ImageView secondDot;
    /**
     * Handlers for the batched config requests, assigned in onCreate and passed to both
     * onEnterAnimationEnd and requestSettingConfigs.
     */
    private INetResponse basicConfigResponse;
    private INetResponse clientConfigResponse;
    private INetResponse bindMobileResponse;
    private boolean stateFlag = false;

    
    /**
     * Set true whenever showMessageDialog opens a dialog; only the dialog's cancel button sets it
     * back to false.
     */
    AtomicBoolean dialogActive = new AtomicBoolean(false);
    /**
     * Does nothing here.
     */
    @Override
    public void clear() {

    }

    @Override
    public View getMiddleView(Context context, ViewGroup container) {
        // The tap listener below is created and attached only on the first call, when
        // middleClickListener is still null.
        middleView = super.getMiddleView(context, container);
        if (middleClickListener == null) {
            middleClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // clickCount is never reset in this class, so the 10th tap and every tap after
                    // it unlock again when DebugManager.isDebugUnlockable() allows; taps 1 to 9 do
                    // nothing.
                    clickCount++;
                    if (clickCount >= 10 && DebugManager.isDebugUnlockable()) {
                        debugUnlocked = true;
                        // If the right view has not been built yet, only the static flag changes,
                        // and getRightView applies it when it creates the icon.
                        if (debugIcon != null) {
                            debugIcon.setVisibility(View.VISIBLE);
                        }
                    }
                }
            };
            middleView.setOnClickListener(middleClickListener);
        }
        return middleView;
    }

    @Override
    public View getRightView(Context context, ViewGroup container) {
        // The icon is built once and reused on later calls; its visibility is taken from
        // debugUnlocked only at creation time.
        if (debugIcon == null) {
            debugIcon = TitleBarUtils.createImageView(context,
                    R.drawable.common_title_more_icon);
            debugIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the icon opens the debug panel through Methods, with no further
                    // check of the unlock flag.
                    Methods.showDebugPanel();
                }
            });
            debugIcon.setVisibility(debugUnlocked ? View.VISIBLE : View.GONE);
        }
        return debugIcon;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 48161 with result code 1 refreshes the desktop service; any other pair
        // is ignored.
        if (requestCode == 48161 && 1 == resultCode) {
            DesktopService.getInstance().update(getActivity());
        }
    }

    /**
     * Cached in onCreate and used by most click branches; the assignment from getActivity() shows
     * the base class returns a BaseActivity.
     */
    BaseActivity baseActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseActivity = getActivity();
        // Responses that are not a JsonObject, including failed requests, leave the stored right
        // unchanged; a response without errors stores true only when "has_right" is exactly 99.
        basicConfigResponse = new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                if(jsonValue instanceof JsonObject){
                    JsonObject jsonObject =(JsonObject)jsonValue;
                    if(Methods.noError(iNetRequest,jsonObject,false)){
                        boolean hasRight = jsonObject.getNum("has_right") == 99L;
                        SettingManager.getInstance().setHasRight(hasRight);
                    }
                }
            }
        };
        clientConfigResponse = new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                if(jsonValue instanceof JsonObject){
                    JsonObject jsonObject =(JsonObject)jsonValue;
                    if(Methods.noError(iNetRequest,jsonObject, false)) {
                        // Stores true only when "content" is the string "1"; a missing content
                        // gives false because "1".equals(null) is false, and a response with
                        // errors also stores false.
                        SettingManager.getInstance().setShowChangeUgc("1".equals(jsonObject.getString("content")));
                    }else{
                        SettingManager.getInstance().setShowChangeUgc(false);
                    }
                }
            }
        };
        bindMobileResponse =  new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                if (jsonValue instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) jsonValue;
                    if (Methods.noError(iNetRequest, jsonObject, false)) {
                        // isBindMobile keeps its default false unless a response without errors
                        // arrives.
                        isBindMobile = jsonObject.getBool("is_bind_mobile");
                    }
                }
            }
        };
        // Records a settings-screen statistic with value "1"; logout records the same log with
        // value "5".
        StatisticsLog.SETTINGS.log().value("1").commit();
        // args comes from the base fragment; without it mModel stays null and the collection
        // bundle carries a null model.
        if (args != null) {
            mModel = (ProfileModel) args.getSerializable("model");
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the container does not get the view yet; the base fragment
        // places the returned view.
        ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.setting_fragment, container, false);
        // Registers the root so the theme manager can call setBackgroundColor with the theme's
        // setting_bg_color when the theme changes.
        ThemeManager.getInstance().registerView(contentView, "setBackgroundColor", R.color.setting_bg_color, int.class);

        contentView.findViewById(R.id.w_setting_title).setOnClickListener(this);
        contentView.findViewById(R.id.common).setOnClickListener(this);
        contentView.findViewById(R.id.privacy_option).setOnClickListener(this);
        contentView.findViewById(R.id.emotion_setting).setOnClickListener(this);
        contentView.findViewById(R.id.renren_power).setOnClickListener(this);
        contentView.findViewById(R.id.new_account_management).setOnClickListener(this);
        contentView.findViewById(R.id.collection_setting).setOnClickListener(this);
        contentView.findViewById(R.id.feedback_setting).setOnClickListener(this);
        contentView.findViewById(R.id.about_renren).setOnClickListener(this);
        contentView.findViewById(R.id.bind_account_setting).setOnClickListener(this);
        contentView.findViewById(R.id.add_account).setOnClickListener(this);
        // The VJ row stays in its layout-defined state and gets no listener unless
        // Variables.showVjEntry is set.
        if (Variables.showVjEntry) {
            contentView.findViewById(R.id.vj_page).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.vj_page).setOnClickListener(this);
        }

        // 调试选项
        if (DebugManager.isDebugEnabled()) {
            contentView.findViewById(R.id.debug_manager).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.debug_manager).setOnClickListener(this);
        }
        // "登录类型控制"
        if (DebugManager.isDebugEnabled()) {
            contentView.findViewById(R.id.login_type_control).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.login_type_control).setOnClickListener(this);
        }
        // The label reflects the stored LogMonitor state, using the same two texts that the
        // log_monitor click toggles between.
        if (DebugManager.isDebugEnabled()) {
            final TextView logmonitor = (TextView) contentView.findViewById(R.id.log_monitor);
            logmonitor.setVisibility(View.VISIBLE);
            logmonitor.setOnClickListener(this);
            logmonitor.setText(SettingManager.getInstance().isLogMonitorEnabled() ? "关闭LogMonitor" : "打开LogMonitor");
        }
        if (DebugManager.isDebugEnabled()) {
            final TextView clear_log = (TextView) contentView.findViewById(R.id.clear_log);
            clear_log.setVisibility(View.VISIBLE);
            clear_log.setOnClickListener(this);
        }
        //调试Db模式
        if (DebugManager.isDebugEnabled()) {
            final TextView dbinquire = (TextView) contentView.findViewById(R.id.dbinquire);
            dbinquire.setVisibility(View.VISIBLE);
            dbinquire.setOnClickListener(this);
        }

        // The system setting row is always wired; its click leads to the logout confirm dialog.
        contentView.findViewById(R.id.system_setting).setOnClickListener(this);
        emotionDot = contentView.findViewById(R.id.dot);
        // Each dot shows only until its entry is recorded as visited; onCreateView runs again when
        // the view is rebuilt, so a stored visit keeps the dot hidden.
        if(!SettingManager.getInstance().isEmotionSettingVisited()) {
            emotionDot.setVisibility(View.VISIBLE);
        }
        secondDot = (ImageView) contentView.findViewById(R.id.big_v_dot);
        if(!SettingManager.getInstance().isBigVVisited()) {
            secondDot.setVisibility(View.VISIBLE);
        }
        return contentView;
    }

    @Override
    public void onEnterAnimationEnd(Animation animation) {
        super.onEnterAnimationEnd(animation);
        // Sends four requests in one batch each time the enter animation ends: basic config, the
        // is_show_change_ugc client config, push state and the phone-binding check.
        ServiceProvider.batchRun(
                ServiceProvider.getBasicConfig(Variables.user_id,
                        basicConfigResponse, true),
                ServiceProvider.getClientConfig(true,
                        "is_show_change_ugc",
                        "appsetting", clientConfigResponse),
                ServiceProvider.getPush(true, 5, new INetResponse() {

                    @Override
                    public void response(INetRequest request, JsonValue response,
                            Throwable error) {
                        if (response instanceof JsonObject) {
                            JsonObject jo = (JsonObject) response;
                            if (Methods.noError(request, jo, false)) {
                                // A push "result" of 1 enables push and any other number disables
                                // it; a failed or non-object response leaves the stored setting
                                // untouched.
                                if (jo.getNum("result") == 1L) {
                                    SettingManager.getInstance()
                                            .setPushEnabled(true);
                                    return;
                                }
                                SettingManager.getInstance()
                                        .setPushEnabled(false);
                            }
                        }
                    }
                }), ServiceProvider.isBindMobile(bindMobileResponse,true));
    }

    @Override
    public String onSetTitleString() {
        // Calls getActivity() directly, so it needs the fragment to be attached.
        return getActivity().getResources().getString(
                R.string.settingfragment_3);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Passes every key straight to the base fragment.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Per-instance tap counter for the title middle view; a new fragment starts again at 0 while
     * debugUnlocked survives.
     */
    int clickCount = 0;

    /**
     * Written only by bindMobileResponse.
     */
    boolean isBindMobile = false;

    @Override
    public void onClick(final View v) {
        // Dispatches on the clicked view's id; an id with no case does nothing, and the feedback
        // row has an empty case.
        switch (v.getId()) {
            case R.id.w_setting_title:
                // Logs the operation before opening the queue activity.
                OpLog.create("Hp").action("Ba").target("Aa").submit();
                Intent it = new Intent(baseActivity, NewQueueActivity.class);
                baseActivity.startActivity(it);
                break;
            case R.id.common:
                baseActivity.pushFragment(CommonSettingFragment.class, null, null);
                break;
            case R.id.privacy_option:
                baseActivity.pushFragment(PrivacySettingFragment.class, null, null);
                break;
            case R.id.emotion_setting:
                // The visited flag is stored and the dot hidden before the push, so a rebuilt view
                // keeps the dot hidden.
                SettingManager.getInstance().setEmotionSettingVisited(true);
                emotionDot.setVisibility(View.GONE);
                baseActivity.pushFragment(EmotionSettingFragment.class, null, null);
                break;
            case R.id.add_account:
                OpLog.create("Ho").action("Aa").submit();
                // Logs the add-account operation, then hands the activity to
                // AccountManagerFragment to show itself.
                AccountManagerFragment.show(baseActivity);
                break;
            case R.id.vj_page:
                BaseWebViewFragment.show(getActivity(), null, "http://events.social.example/common/vjpage");
                break;
            case R.id.new_account_management:
                OpLog.create("Hj").action("Aa").submit();
                // Logs the operation and opens StoresFragment in a separate terminal activity
                // rather than pushing it.
                TerminalIAcitvity.start(baseActivity, StoresFragment.class, null, null);
                break;

            case R.id.renren_power:
                RenrenPowerWebFragment.openUrl(baseActivity, "http://power.social.example/wap/myrp");
                // Clears the "new" flag after the page is opened.
                SettingManager.getInstance().setRenrenPowerNew(false);
                break;

            case R.id.system_setting:
                OpLog.create("Xb").action("Aa").submit();
                // In UGC mode the dialog shows the second bind-phone message, otherwise the first;
                // both paths send statistic "10127" and open the same confirm dialog, whose
                // positive button logs out.
                if (NewsfeedUtils.isUgcMode()) {
                    Methods.sendStatistics("10127");
                    // These steps are the same as showSecondPromptDialog: the statistic is sent at
                    // once and only the dialog is posted to the UI thread.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            showMessageDialog(R.string.system_setting_bind_phone_second);
                        }
                    });
                } else {
                    showFirstPromptDialog();
                }
                break;
            case R.id.collection_setting:
                // The bundle marks the collection as the user's own and passes mModel, which may
                // be null.
                Bundle bgMy = new Bundle();
                bgMy.putString("type", "profile_collection");
                bgMy.putSerializable("model", mModel);
                bgMy.putBoolean("is_my_collection", true);
                TerminalIAcitvity.show(getActivity(), ProfileSubFragment.class, bgMy);
                break;

            case R.id.feedback_setting:
                break;

            case R.id.about_renren:
                baseActivity.pushFragment(AboutRenrenFragment.class, null, null);
                break;

            case R.id.bind_account_setting:
                baseActivity.pushFragment(BindAccountFragment.class, null, null);
                break;

            case R.id.debug_manager:
                openDebugManager();
                break;

            case R.id.login_type_control:
                // Does the same as openLoginTypeControl.
                getActivity().pushFragment(LoginTypeControlFragment.class, null, null);
                break;

            case R.id.mode_control:
                getActivity().pushFragment(SaiyarenModeControlFragment.class, null, null);
                break;
            case R.id.dbinquire:
                baseActivity.pushFragment(DBFragment.class, null, null);
                break;
            case R.id.log_monitor:
                // any is the new state, the inverse of the stored one; for example, stored false
                // gives any true, so the label shows the close text, LogMonitor becomes available
                // and true is stored. Updating all three together keeps the label in step with the
                // setting.
                final boolean any = !SettingManager.getInstance()
                        .isLogMonitorEnabled();
                ((TextView) v).setText(any ? "关闭LogMonitor" : "打开LogMonitor");
                LogMonitor.INSTANCE.setIsAvailable(any);
                SettingManager.getInstance()
                        .setLogMonitorEnabled(any);
                break;
            case R.id.clear_log:
                // Clears the collected log cache and confirms with a toast.
                LogcatCollector.cleanCache();
                Methods.showToast("删除成功", false);
                break;
        }
    }

    private void showSecondPromptDialog() {
        // The statistic is sent on the calling thread before the dialog is posted;
        // showFirstPromptDialog sends it inside the posted runnable instead.
        Methods.sendStatistics("10127");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMessageDialog(R.string.system_setting_bind_phone_second);
            }
        });
    }

    private void showFirstPromptDialog(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Methods.sendStatistics("10127");
                showMessageDialog(R.string.home_bind_phone_first);
            }
        });
    }

    /**
     * Sends the same four-request batch as onEnterAnimationEnd with the same handlers, so onCreate
     * must have run first.
     */
    private void requestSettingConfigs() {
        ServiceProvider.batchRun(
                ServiceProvider.getBasicConfig(Variables.user_id,
                        basicConfigResponse, true),
                ServiceProvider.getClientConfig(true,
                        "is_show_change_ugc",
                        "appsetting", clientConfigResponse),
                ServiceProvider.getPush(true, 5, new INetResponse() {

                    @Override
                    public void response(INetRequest request, JsonValue response,
                            Throwable error) {
                        if (response instanceof JsonObject) {
                            JsonObject jo = (JsonObject) response;
                            if (Methods.noError(request, jo, false)) {
                                if (jo.getNum("result") == 1L) {
                                    SettingManager.getInstance()
                                            .setPushEnabled(true);
                                    return;
                                }
                                SettingManager.getInstance()
                                        .setPushEnabled(false);
                            }
                        }
                    }
                }), ServiceProvider.isBindMobile(bindMobileResponse, true));
    }

    /**
     * Opens debugging as a separate activity, while the other debug rows push fragments.
     */
    private void openDebugManager() {
        getActivity().startActivity(
                new Intent(getActivity(), DebugManagerActivity.class));
    }
    private void openLoginTypeControl() {
        getActivity().pushFragment(LoginTypeControlFragment.class, null, null);
    }
    private void openSaiyarenModeControl() {
        getActivity().pushFragment(SaiyarenModeControlFragment.class, null, null);
    }

    private void openBindPhone() {
        // Delegates phone binding to BindPhoneUtils with the cached activity.
        BindPhoneUtils.showBindPhone(baseActivity);
    }

    /**
     * Applies to a given view group the same wiring and visibility rules as onCreateView; the
     * group must hold every id used here, or findViewById returns null and the call throws.
     */
    private void initViews(ViewGroup group) {
        group.findViewById(R.id.w_setting_title).setOnClickListener(this);
        group.findViewById(R.id.common).setOnClickListener(this);
        group.findViewById(R.id.privacy_option).setOnClickListener(this);
        group.findViewById(R.id.emotion_setting).setOnClickListener(this);
        group.findViewById(R.id.renren_power).setOnClickListener(this);
        group.findViewById(R.id.new_account_management).setOnClickListener(this);
        group.findViewById(R.id.collection_setting).setOnClickListener(this);
        group.findViewById(R.id.feedback_setting).setOnClickListener(this);
        group.findViewById(R.id.about_renren).setOnClickListener(this);
        group.findViewById(R.id.bind_account_setting).setOnClickListener(this);
        group.findViewById(R.id.add_account).setOnClickListener(this);
        if (Variables.showVjEntry) {
            group.findViewById(R.id.vj_page).setVisibility(View.VISIBLE);
            group.findViewById(R.id.vj_page).setOnClickListener(this);
        }
        if (DebugManager.isDebugEnabled()) {
            group.findViewById(R.id.debug_manager).setVisibility(View.VISIBLE);
            group.findViewById(R.id.debug_manager).setOnClickListener(this);
        }
        if (DebugManager.isDebugEnabled()) {
            group.findViewById(R.id.login_type_control).setVisibility(View.VISIBLE);
            group.findViewById(R.id.login_type_control).setOnClickListener(this);
        }
        if (DebugManager.isDebugEnabled()) {
            final TextView logmonitor = (TextView) group.findViewById(R.id.log_monitor);
            logmonitor.setVisibility(View.VISIBLE);
            logmonitor.setOnClickListener(this);
            logmonitor.setText(SettingManager.getInstance().isLogMonitorEnabled() ? "关闭LogMonitor" : "打开LogMonitor");
        }
        if (DebugManager.isDebugEnabled()) {
            final TextView clear_log = (TextView) group.findViewById(R.id.clear_log);
            clear_log.setVisibility(View.VISIBLE);
            clear_log.setOnClickListener(this);
        }
        if (DebugManager.isDebugEnabled()) {
            final TextView dbinquire = (TextView) group.findViewById(R.id.dbinquire);
            dbinquire.setVisibility(View.VISIBLE);
            dbinquire.setOnClickListener(this);
        }
        group.findViewById(R.id.system_setting).setOnClickListener(this);
        emotionDot = group.findViewById(R.id.dot);
        if(!SettingManager.getInstance().isEmotionSettingVisited()) {
            emotionDot.setVisibility(View.VISIBLE);
        }
        secondDot = (ImageView) group.findViewById(R.id.big_v_dot);
        if(!SettingManager.getInstance().isBigVVisited()) {
            secondDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the most recent dialog so the next showMessageDialog can dismiss it before replacing
     * it.
     */
    Dialog mDialog;

    /**
     * Resets stored login and UI state, then refreshes the desktop service and clears the app
     * badge to 0; the friend count is stored as -1 and do-not-disturb as -1.
     */
    private void logout() {
        LiveInfoHelper.Instance.destroy();
        LikePkgManager.clear();
        StatisticsLog.SETTINGS.log().value("5").commit();
        SharedPrefHelper.put("mfriend_count_key", -1);
        ThemeManager.getInstance().switchTheme(
                "com.meltavex.mobile.android");
        DelayRequestHelper.Singleton.instance.init();
        SettingManager.getInstance().setLoginInfo("");
        SettingManager.getInstance().setDoNotDisturbMode(-1);
        NewsfeedInsertUtil.insertEnabled = false;
        DesktopService.getInstance().update(getActivity());
        BadgeUtils.setBadgeCount(getActivity(), 0);
        // Login and account-sync flags are cleared last, after the other stores and services are
        // reset.
        SettingManager.getInstance().setLoggedInState(false);
        SettingManager.getInstance().setAccountSynced(false);
    }

    private void showMessageDialog(final int messageId) {
        // Set before the dialog is built; the positive button does not clear it.
        dialogActive.set(true);
        // Dismissing the earlier dialog keeps at most one of these dialogs on screen.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        mDialog = new RenrenConceptDialog.Builder(baseActivity)
                .setMessage(messageId)
                .setPositiveButton(R.string.common_confirm,
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Confirming logs out; the dialog's own dismissal is left to the
                                // dialog builder.
                                logout();
                            }
                        })
                .setNegativeButton(R.string.common_cancel,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancelling only clears the active flag.
                                dialogActive.set(false);
                            }
                        }).create();
        mDialog.show();
    }
}

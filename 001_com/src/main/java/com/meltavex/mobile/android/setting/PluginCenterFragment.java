/*
 * Settings screen with three on/off rows: a chat feature whose state is kept only in
 * SettingManager, a downloadable plugin, and a custom-emotion feature confirmed by the server. The
 * view is inflated and wired in onCreateView, which looks up every row and switch before
 * initListeners attaches handlers, so that order must be kept. A custom-emotion toggle goes
 * through showLoadingDialog, which shows the shared static dialog and sends the request.
 * diyEmotionResponse then dismisses the dialog and, through mHandler, either flips the stored flag
 * or restores the switch. The plugin row only opens OnlineApkLoadFragment when the add-on is
 * missing, and onActivityResult sets the final plugin state.
 */
package com.meltavex.mobile.android.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.meltavex.addon.onlineload.OnlineApkLoadFragment;
import com.meltavex.addon.onlineload.OnlineUtil;
import com.meltavex.addon.onlineload.OnlineUtil.AddonAPKPckName;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.StatisticsLog;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.SlipButton;
import com.meltavex.mobile.android.view.SlipButton.OnChangedListener;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class PluginCenterFragment extends BaseFragment implements View.OnClickListener {
    
    /**
     * Static, so it holds no fragment or view; success (noError and result equal to 1) only calls
     * setDiyEmotionEnabled(true). Every other outcome shows the same network-failure toast.
     */
    private static INetResponse pluginResponse = new INetResponse() {
        private String netErrorMessage = "网络连接失败，请稍后再试";

        public final void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable th) {
            // The dialog is dismissed before the reply is checked, so it closes on success and on
            // every failure path.
            dismissLoadingDialog();
            if (jsonValue != null && (jsonValue instanceof JsonObject)) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                if (Methods.noError(iNetRequest, jsonObject)) {
                    if (jsonObject.containsKey("result") && jsonObject.getNum("result") == 1) {
                        SettingManager.getInstance().setDiyEmotionEnabled(true);
                        return;
                    }
                }
                Toast.makeText(RenrenApplication.getContext(), this.netErrorMessage, Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(RenrenApplication.getContext(), this.netErrorMessage, Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Static, so every instance shares one reference; each showLoadingDialog call overwrites it,
     * and dismissLoadingDialog closes only the dialog stored last.
     */
    static AlertDialog loadingDialog;
    private LinearLayout pluginRow;
    /**
     * Not loaded from SettingManager: a new instance starts at false, and only onClick and
     * onActivityResult change it.
     */
    private boolean pluginEnabled;
    SlipButton pluginSwitch;
    private LinearLayout simsimiRow;
    private SlipButton simsimiSwitch;
    /**
     * Loaded from SettingManager in onCreateView and written back on every toggle, whether from
     * the row or from the switch.
     */
    boolean simsimiEnabled;
    private ViewGroup mRootLinearLayout;
    
    private LinearLayout diyEmotionRow;
    /**
     * 个性主题的开关
     */
    SlipButton diyEmotionSwitch;
    /**
     * The last confirmed custom-emotion state. It is loaded from SettingManager and changed only
     * when the server returns result 1, so while a request is pending the switch can differ from
     * it.
     */
    boolean diyEmotionEnabled;
    
    
    /** toast提示 */
    Toast toast;
    Context mContext;
    /**
     * Created in onCreateView on the thread that builds the view; the network callbacks post their
     * UI work to it.
     */
    Handler mHandler;
    
    private String TAG;
    
    private NotificationManager mNotificationManager;
    
    // 回调
    private INetResponse diyEmotionResponse = new INetResponse() {
        
        @Override
        public void response(INetRequest request, JsonValue result, Throwable error) {
            // Each outcome first closes the loading dialog. Only a JSON object that passes noError
            // and has result equal to 1 counts as success.
            dismissLoadingDialog();
            if (result != null && (result instanceof JsonObject)) {
                JsonObject jsonObject = (JsonObject) result;
                if (Methods.noError(request, jsonObject, false)) {
                    if (jsonObject.containsKey("result") && jsonObject.getNum("result") == 1) {
                        mHandler.postDelayed(new Runnable() {//更新界面要放到UI线程中去！

                                    @Override
                                    public void run() {
                                        // This toggles rather than reading the reply, because the
                                        // request sent the opposite of this flag. Example: the
                                        // flag is false, so 1 is sent; the server returns result
                                        // 1; the flag becomes true, and the switch and
                                        // SettingManager follow it.
                                        diyEmotionEnabled = !diyEmotionEnabled;
                                        diyEmotionSwitch.setStatus(diyEmotionEnabled);
                                        SettingManager.getInstance().setDiyEmotionEnabled(diyEmotionEnabled);
                                    }
                                }, 0);
                        return;
                    }
                }
            }
            // A null reply, a non-object reply, an error or a result other than 1 all end here,
            // and the confirmed flag stays unchanged.
            resetDiyEmotionSwitch();
        }
    };
    
    /**
     * 显示dialog
     * 
     * @param context
     */
    private static void showLoadingDialogFor(Context context) {
        // Builds the same dialog as showLoadingDialog from any given context and stores it in the
        // shared field, but sends no request.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        View loadingView = inflater.inflate(R.layout.openfire_dialog_layout, null);
        builder.setView(loadingView);
        
        loadingDialog = builder.create();
        loadingDialog.show();
        
    }
    
    /**
     * 显示dialog
     */
    final void showLoadingDialog() {
        /**
         * 如果diyEmotionEnabled为false，则改为true
         */
        Context context = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        View loadingView = inflater.inflate(R.layout.openfire_dialog_layout, null);
        builder.setView(loadingView);
        
        loadingDialog = builder.create();
        loadingDialog.show();
        // Sends 1 when the feature is confirmed off and 0 when it is on. The local state changes
        // only if diyEmotionResponse later sees result 1.
        ServiceProvider.setDIYEmotionInfo(diyEmotionResponse, diyEmotionEnabled ? 0 : 1);
        
    }
    
    /**
     * Puts the switch back after 100 ms and shows the failure toast after 400 ms, so the switch is
     * restored before the message appears.
     */
    private void resetDiyEmotionSwitch() {
        mHandler.postDelayed(new Runnable() {
            
            @Override
            public void run() {
                diyEmotionSwitch.setStatus(diyEmotionEnabled);
            }
        }, 100);
        // Cancelling the previous toast stops repeated failures from queuing several identical
        // messages.
        if (toast != null) {
            
            toast.cancel();
        }
        
        mHandler.postDelayed(new Runnable() {
            
            @Override
            public void run() {
                toast = Toast.makeText(mContext, "网络连接失败，请稍后再试", Toast.LENGTH_SHORT);
                toast.show();
            }
        }, 400);
        
    }
    
    /**
     * Needs every row and switch field already looked up; onCreateView calls it only after all of
     * them are found.
     */
    private void initListeners() {
        simsimiRow.setOnClickListener(this);

        // Dragging the switch has the same effect as tapping the row: it persists the new state
        // and logs argument "4" only when turning it on.
        simsimiSwitch.setOnChangedListener(new SlipButton.OnChangedListener() {
            public final void onChanged(View view, boolean statue) {
                PluginCenterFragment.this.simsimiEnabled = statue;
                SettingManager.getInstance().setSimsimiEnabled(PluginCenterFragment.this.simsimiEnabled);
                if (PluginCenterFragment.this.simsimiEnabled) {
                    StatisticsLog.SETTINGS.log().setArg("4").commit();
                }
            }
        });
        
        pluginRow.setOnClickListener(this);
        pluginSwitch.setOnChangedListener(new SlipButton.OnChangedListener() {

            public final void onChanged(View view, boolean statue) {
                // Turning the switch on while isMissing returns true sets it back to off and opens
                // the loader screen. pluginEnabled is left alone here; onActivityResult sets it.
                if (statue && OnlineUtil.isMissing(AddonAPKPckName.pulignsimi.pckName)) {
                    PluginCenterFragment.this.pluginSwitch.setStatus(false);
                    Bundle args = new Bundle();
                    args.putString("apk_name", AddonAPKPckName.pulignsimi.pckName);
                    OnlineApkLoadFragment.show(PluginCenterFragment.this.getActivity(), args);
                }
            }
        });
        
        /** 个性主题 */
        diyEmotionRow.setOnClickListener(this);
        // A request is sent only when the new position differs from the confirmed flag. Example:
        // the flag is true and the user slides the switch to false, so showLoadingDialog sends 0.
        diyEmotionSwitch.setOnChangedListener(new OnChangedListener() {
            
            @Override
            public void onChanged(View view, boolean statue) {
                if (diyEmotionEnabled != statue) {
                    showLoadingDialog();
                }
            }
        });
    }
    
    /**
     * Repeats the lookups and the initial switch states of onCreateView, without attaching
     * listeners; mRootLinearLayout must already be inflated.
     */
    private void initViews() {
        
        pluginSwitch = (SlipButton) mRootLinearLayout.findViewById(R.id.pulign_switch);
        pluginSwitch.setStatus(this.pluginEnabled);
        pluginRow = (LinearLayout) mRootLinearLayout.findViewById(R.id.plugin_row);
        simsimiSwitch = (SlipButton) mRootLinearLayout.findViewById(R.id.simsimi_switch);
        simsimiEnabled = SettingManager.getInstance().isSimsimiEnabled();
        simsimiSwitch.setStatus(this.simsimiEnabled);
        simsimiRow = (LinearLayout) mRootLinearLayout.findViewById(R.id.simsimi_row);
        diyEmotionRow = (LinearLayout) mRootLinearLayout.findViewById(R.id.diy_emotion_row);
        diyEmotionEnabled = SettingManager.getInstance().isDiyEmotionEnabled();
        diyEmotionSwitch = (SlipButton) mRootLinearLayout.findViewById(R.id.diy_emotion_switch);
        diyEmotionSwitch.setStatus(this.diyEmotionEnabled);
    }
    
    /**
     * For request code 17, RESULT_OK turns the plugin on and RESULT_CANCELED turns it off. Any
     * other result code leaves both the flag and the switch unchanged.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 17) {
            if (resultCode == Activity.RESULT_OK) {
                this.pluginEnabled = true;
                this.pluginSwitch.setStatus(true);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                this.pluginEnabled = false;
                this.pluginSwitch.setStatus(false);
            }
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.plugin_row /*2131299797*/:
                // The flag flips before the check, and the switch is not redrawn here. The loader
                // opens only when the new state is on and isMissing returns true.
                this.pluginEnabled = !this.pluginEnabled;
                if (this.pluginEnabled && OnlineUtil.isMissing(AddonAPKPckName.pulignsimi.pckName)) {
                    Bundle args = new Bundle();
                    args.putString("apk_name", AddonAPKPckName.pulignsimi.pckName);
                    OnlineApkLoadFragment.show(getActivity(), args);
                    return;
                }
                return;
            // Flips the flag, redraws the switch, persists the value and logs "4" when enabling,
            // matching the switch listener.
            case R.id.simsimi_row /*2131299796*/:
                this.simsimiEnabled = !this.simsimiEnabled;
                this.simsimiSwitch.setStatus(this.simsimiEnabled);
                SettingManager.getInstance().setSimsimiEnabled(this.simsimiEnabled);
                if (this.simsimiEnabled) {
                    StatisticsLog.SETTINGS.log().setArg("4").commit();
                    return;
                }
                return;
            // Unlike the switch listener, this path does not compare states: every tap sends a
            // request to invert the confirmed state.
            case R.id.diy_emotion_row /*2131299795*/:
                this.showLoadingDialog();
                return;
            default:
                return;
        }
    }

    /**
     * Does nothing when no dialog has been created yet or the stored one is already closed.
     */
    private static void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the container only supplies layout parameters and the fragment
        // framework adds the view.
        this.mRootLinearLayout = (ViewGroup) inflater.inflate(R.layout.plugin_center_fragment, container, false);
        mContext = getActivity();
        mHandler = new Handler();
        RenrenApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        this.pluginSwitch = (SlipButton) this.mRootLinearLayout.findViewById(R.id.pulign_switch);
        // On a fresh instance pluginEnabled is false, so the plugin switch starts off.
        this.pluginSwitch.setStatus(this.pluginEnabled);
        this.pluginRow = (LinearLayout) this.mRootLinearLayout.findViewById(R.id.plugin_row);
        this.simsimiSwitch = (SlipButton) this.mRootLinearLayout.findViewById(R.id.simsimi_switch);
        this.simsimiEnabled = SettingManager.getInstance().isSimsimiEnabled();
        this.simsimiSwitch.setStatus(this.simsimiEnabled);
        this.simsimiRow = (LinearLayout) this.mRootLinearLayout.findViewById(R.id.simsimi_row);
        this.diyEmotionRow = (LinearLayout) this.mRootLinearLayout
                .findViewById(R.id.diy_emotion_row);
        // Read again each time the view is created, so a value stored by either response callback
        // appears on the next creation.
        this.diyEmotionEnabled = SettingManager.getInstance().isDiyEmotionEnabled();
        this.diyEmotionSwitch = (SlipButton) this.mRootLinearLayout
                .findViewById(R.id.diy_emotion_switch);
        this.diyEmotionSwitch.setStatus(this.diyEmotionEnabled);
        initListeners();
        return this.mRootLinearLayout;
    }

    public String onSetTitleString() {
        // Needs an attached activity, because getActivity() supplies the resources.
        return getActivity().getResources().getString(R.string.pulgin_title);
    }
 
}

/*
 * Keeps one process-wide live-room floating window controller and decides when its
 * LiveFloatingScreenView may start. The two-argument showFloatingScreen saves the requesting
 * activity (weakly) and the room id and hands the activity to the view; the no-argument form
 * reuses those saved values. openFloatingScreen checks the overlay permission on API 23 and above.
 * When the permission is missing and Variables.floatScreenPending is positive, it may show a
 * permission dialog instead of starting. Otherwise it clears the pending counter and starts the
 * view for the room. hideFloatingScreen pauses the view, removes it and clears the counter.
 */
package com.meltavex.mobile.android.profile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;

import com.meltavex.mobile.android.desktop.NewDesktopActivity;
import com.meltavex.mobile.android.live.LiveVideoActivity;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Variables;

import java.lang.ref.WeakReference;

public enum LiveFloatingScreen {

    INSTANCE;
    /**
     * The single view instance lives as long as the enum constant, so window, player and timer
     * state carry over between show and hide calls.
     */
    private LiveFloatingScreenView FSView = new LiveFloatingScreenView();
    private long roomId;// 房间id
    private WeakReference<Activity> activity;// 请求来源
    /**
     * Request code used when opening the overlay settings screen; the result comes back to the
     * saved activity's onActivityResult.
     */
    public static int OVERLAY_PERMISSION_REQ_CODE = 120;
    /**
     * Only stored and returned here; callers decide when it is set.
     */
    private boolean isGoHome = false; // 是否按了home键离开主动离开app

    public boolean getIsGoHome() {
        return isGoHome;
    }

    public void setIsGoHome(boolean isGoHome) {
        this.isGoHome = isGoHome;
    }

    public void showFloatingScreen() {
        // fSViewIsShow is true only when the view exists and is VISIBLE, so a window hidden by
        // pauseAndHide does not stop a restart.
        if (fSViewIsShow()) return;// 悬浮窗口已经显示了
        // The no-argument overload reuses the activity and room saved by the two-argument
        // overload. It does nothing when no activity was saved or the room id is 0.
        if (activity == null || roomId == 0) return;
        openFloatingScreen();
    }

    public void showFloatingScreen(Activity activity, long roomId) {
        if (fSViewIsShow()) return;// 悬浮窗口已经显示了
        // Held weakly so the singleton does not keep the activity alive; activity.get() can later
        // return null.
        this.activity = new WeakReference(activity);
        this.roomId = roomId;

        // The view needs the activity to inflate its layout, check permission, build the player
        // and start activities.
        FSView.setActivity(activity);
        openFloatingScreen();
    }

    /*
     * 是否有权限，有的话有显示窗口
     * */
    private void openFloatingScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The dialog path needs both a missing permission and a positive pending count; with a
            // count of 0 the else branch starts the view, and the view then runs its own
            // permission check.
            if (!Settings.canDrawOverlays(activity.get()) && Variables.floatScreenPending > 0) {
                // Once the user taps either dialog button this setting is false, and later calls
                // without permission return here silently.
                if (!SettingManager.getInstance().isShowFloatPermissionDialog()) {
                    return;
                }
                final RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(activity.get());
                builder
                        .setMessage("请允许\"示例应用\"访问您的悬浮窗")
                        .setMessageGravity(Gravity.CENTER_HORIZONTAL)
                        .setNegativeButton("取消", new View.OnClickListener() {
                            public void onClick(View v) {
                                SettingManager.getInstance().setShowFloatPermissionDialog(false);
                                // Clearing the counter means a later call without permission takes
                                // the else branch instead of this dialog.
                                Variables.floatScreenPending = 0;
                                builder.create().dismiss();
                            }
                        })
                        .setPositiveButton("去设置", new View.OnClickListener() {
                            public void onClick(View v) {
                                //跳进去过之后，用户没有给权限不在显示该弹框
                                SettingManager.getInstance().setShowFloatPermissionDialog(false);
                                // Both branches send the same settings action; below Android O the
                                // intent also carries a package: URI naming this app.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                                    activity.get().startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
                                } else {
                                    Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                                            Uri.parse("package:" + activity.get().getPackageName()));
                                    activity.get().startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
                                }
                            }
                        })
                        .create();
                // The dialog is still built but stays hidden when the foreground activity is
                // NewDesktopActivity or LiveVideoActivity.
                BaseActivity profileBack = VarComponent.getCurrentActivity();//如果当前显示的是首页 则不显示
                boolean isShowDialog = true;
                if (profileBack instanceof NewDesktopActivity) {
                    isShowDialog = false;
                } else if (profileBack instanceof LiveVideoActivity) {
                    isShowDialog = false;
                }
                if (isShowDialog) {
                    builder.create().show();
                }
            } else {
                Variables.floatScreenPending = 0;
                // The long room id is narrowed to int for the view.
                FSView.startWithRoom((int) roomId);
            }
        } else {
            Variables.floatScreenPending = 0;
            FSView.startWithRoom((int) roomId);
        }
    }

    public void hideFloatingScreen() {
        // Pausing comes first, then removal, which also releases the player and cancels the timer.
        FSView.pauseAndHide();
        FSView.removeFloatingView();
        Variables.floatScreenPending = 0;
    }

    // 悬浮窗口是否显示
    public boolean fSViewIsShow() {
        return FSView.isShowing();
    }

}

/*
 * Hosts SeasonPKFloatingLayout in a system overlay window drawn above other apps, and handles the
 * overlay permission and dragging. show inflates the layout once and adds it to the WindowManager
 * when overlay drawing is allowed (always tried below API 23). It then marks the layout started so
 * the countdown runs, and routes drag deltas into the window's x and y. Without permission it
 * shows a prompt once, remembered in SharedPreferences, that can open the system overlay settings.
 * updateData and setCommunicationListener forward to the layout and need show to have run first;
 * release clears everything.
 */
package com.meltavex.mobile.android.live.seasonpk;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.live.bean.GetPkConditionExtResponse;
import com.meltavex.mobile.android.settingManager.SettingManager;

public class SeasonPKFloatingView {

    /**
     * Set by show and hide whether or not the window was actually added.
     */
    public boolean shown = false;
    private Context context;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    private SeasonPKFloatingLayout floatingLayout;

    public SeasonPKFloatingView(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();
        // From API 26, app overlays must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= 26) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // The overlay never takes key focus and only takes touches inside its own bounds, so the
        // app underneath keeps working. No-limits lets it be dragged partly off screen.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Starts at the left edge, 400px from the top; drag deltas are added to these values.
        layoutParams.x = 0;
        layoutParams.y = 400;

    }

    public void hide() {
        shown = false;
        if (floatingLayout != null) {
            // The parent is non-null only while the view is attached to the window manager, so an
            // unattached view is not removed. Clearing started stops the countdown after its
            // current tick.
            if (floatingLayout.getParent() != null) {
                windowManager.removeViewImmediate(floatingLayout);
                floatingLayout.setStarted(false);
            }
        }
    }

    public void release() {
        hide();
        // After release the fields are null, so show, updateData and setCommunicationListener must
        // not be called again.
        windowManager = null;
        layoutParams = null;
        floatingLayout = null;
        context = null;
    }

    public void updateData(GetPkConditionExtResponse response) {
        // Needs floatingLayout, which exists only after show has run.
        floatingLayout.setAllData(response);
    }

    public void setCommunicationListener(SeasonPKFloatingLayout.CommunicationInterface communicationInterface) {
        floatingLayout.setCommunicationInterface(communicationInterface);
    }

    public void show() {
        shown = true;

        if (floatingLayout == null) {
            // The root of season_pk_floating_view must be a SeasonPKFloatingLayout for this cast
            // to work.
            floatingLayout = (SeasonPKFloatingLayout) View.inflate(context, R.layout.season_pk_floating_view, null);
        }

        if (Build.VERSION.SDK_INT >= 23) {
            if (Settings.canDrawOverlays(context)) {
                try {
                    // Exceptions from addView, such as adding a view that is already attached when
                    // show runs twice, are printed and ignored, and started then stays unchanged.
                    windowManager.addView(floatingLayout, layoutParams);
                    floatingLayout.setStarted(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The prompt appears only until the user presses either button, and both buttons
                // set the stored read flag.
                SharedPreferences sharedPreferences = context.getSharedPreferences("new_star_pk_apply_limit", Context.MODE_PRIVATE);
                boolean read = sharedPreferences.getBoolean("read", false);
                final SharedPreferences.Editor editor = sharedPreferences.edit();
                if (!read) {
                    final Dialog dialog = new Dialog(context);
                    dialog.setContentView(R.layout.new_star_pk_apply_limit_dialog);//这里设置自定义的layout
                    Window window_ = dialog.getWindow();
                    WindowManager.LayoutParams lp = window_.getAttributes();
                    lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window_.setAttributes(lp);
                    window_.setGravity(Gravity.CENTER);//设置居中
                    window_.getDecorView().setPadding(0, 0, 0, 0);//去除边框
                    window_.setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.setCanceledOnTouchOutside(false);

                    dialog.findViewById(R.id.refuse).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //拒绝后，直接设置不打开浮窗权限
                            SettingManager.getInstance().setFloatPermissionPrompt(false);
                            dialog.dismiss();
                            editor.putBoolean("read", true);
                            editor.commit();
                        }
                    });
                    dialog.findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            editor.putBoolean("read", true);
                            editor.commit();
                            //跳转设置权限
                            SettingManager.getInstance().setFloatPermissionPrompt(false);
                            // From O onward the intent carries no package URI and opens the
                            // general overlay settings; below O it targets this package. It is
                            // started from the application context, which needs
                            // FLAG_ACTIVITY_NEW_TASK.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                RenrenApplication.getContext().startActivity(intent);
                            } else {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                RenrenApplication.getContext().startActivity(intent);
                            }
                        }
                    });
                    dialog.show();
                }
            }
        } else {
            try {
                windowManager.addView(floatingLayout, layoutParams);
                floatingLayout.setStarted(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The move listener is set on every show, even when the window was not added. The null
        // checks make moves after release do nothing.
        floatingLayout.setOnSeasonPKMoveListener(new SeasonPKFloatingLayout.OnSeasonPKFloatingMoveListener() {
            @Override
            public void onMove(int x, int y) {
                if (windowManager != null && layoutParams != null && floatingLayout != null) {
                    layoutParams.x += x;
                    layoutParams.y += y;
                    windowManager.updateViewLayout(floatingLayout, layoutParams);
                }
            }
        });
        // Lets any touch on the overlay start a drag, not only touches on its padding edge.
        floatingLayout.setOnlyEdgeMove(false);
    }

}

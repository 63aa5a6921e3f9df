/*
 * A floating log window added straight to WindowManager as an overlay. It works in one of two
 * modes: single-line, where each message replaces the text, or multi-line, where messages are
 * appended, capped by MAX_LINES and scrolled to the bottom. Callers set size, position, buttons,
 * drag, touch, focus and the Activity through setters, then call show(). show() inflates a fresh
 * LogMonitorLayout, builds LayoutParams from that configuration, and adds the window if overlay
 * permission is granted; otherwise it may open a prompt leading to the overlay settings. hide()
 * removes the window and nulls the views, which makes appendMessage a no-op until the next show().
 * Everything is gated by AppConfig.isLogEnabled().
 */
package com.meltavex.mobile.android.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.AppConfig;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.profile.LiveFloatingScreen;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.utils.Methods;

public class LogMonitorView {

    /**
     * Sizes in dp. The constructor converts them with Methods.dpToPx; setWidth and setHeight use
     * the bare numbers as floors.
     */
    private static final int SINGLE_LINE_WIDTH = 80;
    private static final int SINGLE_LINE_MIN_HEIGHT = 30;
    private static final int MULTI_LINE_WIDTH = 300;
    private static final int MULTI_LINE_MIN_HEIGHT = 200;
    private static final int SINGLE_LINE_PADDING = 5;
    private static final int MULTI_LINE_PADDING = 20;

    private boolean singleLine = false;
    private boolean showCleanButton = true;
    private boolean showCollapseButton = true;

    /**
     * Size of the collapsed window in dp, converted each time the collapse button is tapped.
     */
    private static final int COLLAPSED_WIDTH = 58;
    private static final int COLLAPSED_HEIGHT = 58;

    /**
     * Applied only in multi-line mode; single-line mode shows one replaced message.
     */
    private static final int MAX_LINES = 1000;

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View collapseView;
    private LogMonitorLayout layout;
    private View cleanView;
    private ScrollView scrollView;
    private TextView textView;

    private Activity activity;
    private int width;
    private int height;
    private int padding;

    /**
     * Applied to layoutParams only when at least one is nonzero, so setPosition(0, 0) leaves the
     * default placement.
     */
    private int offsetX;
    private int offsetY;

    /**
     * Tracks which size the collapse button last applied; it is flipped only after the layout
     * update.
     */
    private boolean collapsed = false;

    /**
     * The mode is fixed here; width, height and padding start at that mode's dp defaults converted
     * to pixels.
     */
    public LogMonitorView(boolean single) {
        this.singleLine = single;
        if (single) {
            width = Methods.dpToPx(SINGLE_LINE_WIDTH);
            height = Methods.dpToPx(SINGLE_LINE_MIN_HEIGHT);
            padding = Methods.dpToPx(SINGLE_LINE_PADDING);
        } else {
            width = Methods.dpToPx(MULTI_LINE_WIDTH);
            height = Methods.dpToPx(MULTI_LINE_MIN_HEIGHT);
            padding = Methods.dpToPx(MULTI_LINE_PADDING);
        }
    }

    /**
     * Runs on every show(), so each show builds a new view and new LayoutParams from the current
     * field values.
     */
    private void setupView() {
        windowManager = (WindowManager) RenrenApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater inflater = LayoutInflater.from(RenrenApplication.getContext());
        layout = (LogMonitorLayout) inflater.inflate(R.layout.log_monitor_layout, null);
        layout.setPadding(padding, padding, padding, padding);
        scrollView = layout.findViewById(R.id.log_scroll_view);
        textView = (TextView) layout.findViewById(R.id.log_tv);
        // Single-line mode lets a drag start anywhere. Multi-line mode limits drag starts to the
        // padding band, so touches on the text still scroll the ScrollView.
        if (singleLine) {
            layout.setOnlyEdgeMove(false);
        } else {
            textView.setMaxLines(MAX_LINES);
            layout.setOnlyEdgeMove(true);
        }
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = 1;
        // TYPE_APPLICATION_OVERLAY is required for overlays from Android O; earlier releases use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        // Not focusable by default, so key input and Back go to the app underneath; focusable
        // clears the flag again.
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        if (focusable) {
            layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        // A non-touchable window passes every touch through, so dragging and the buttons also stop
        // working.
        if (!touchable) {
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        }
        layoutParams.width = width;
        layoutParams.height = height;
        if (offsetX != 0 || offsetY != 0) {
            layoutParams.x = offsetX;
            layoutParams.y = offsetY;
        }
        layout.setOnLogMoniMoveListener(new LogMonitorLayout.OnLogMoniMoveListener() {
            @Override
            public void onMove(int dx, int dy) {
                // draggable is read on every move rather than at setup, so changing it after
                // show() still takes effect.
                if (windowManager == null || layoutParams == null || layout == null || !draggable) {
                    return;
                }
                // Deltas accumulate into the window offset, e.g. x=40 plus dx=12 gives x=52, and
                // updateViewLayout applies it.
                layoutParams.x += dx;
                layoutParams.y += dy;
                windowManager.updateViewLayout(layout, layoutParams);
            }
        });

        cleanView = layout.findViewById(R.id.log_clean);
        cleanView.setVisibility(showCleanButton ? View.VISIBLE : View.GONE);
        cleanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the displayed text; the window size and position stay as they are.
                textView.setText("");
            }
        });
        collapseView = layout.findViewById(R.id.collapse_btn);
        collapseView.setVisibility(showCollapseButton ? View.VISIBLE : View.GONE);
        collapseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (windowManager == null || layoutParams == null || layout == null) {
                    return;
                }
                // Expanding restores the configured width and height but keeps the current
                // position. Collapsing shrinks the window to a 58dp square and resets x and y to
                // 0.
                if (collapsed) {
                    layoutParams.width = width;
                    layoutParams.height = height;
                } else {
                    layoutParams.width = Methods.dpToPx(COLLAPSED_WIDTH);
                    layoutParams.height = Methods.dpToPx(COLLAPSED_HEIGHT);
                    layoutParams.x = 0;
                    layoutParams.y = 0;
                }
                windowManager.updateViewLayout(layout, layoutParams);
                collapsed = !collapsed;
            }
        });
    }

    public void show() {
        if (!AppConfig.isLogEnabled()) {
            return;
        }
        // Rebuilds the view and params before anything is added, so the configuration is read at
        // this point.
        setupView();
        if (windowManager != null && layout != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From Android M the overlay permission must be checked at runtime; below M the
                // window is added directly.
                if (Settings.canDrawOverlays(layout.getContext())) {
                    try {
                        windowManager.addView(layout, layoutParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The prompt appears only while this setting allows it, and both buttons turn
                    // it off, so the user is asked until they answer once.
                    if (!SettingManager.getInstance().shouldRequestMonitorOverlayPermission()) {
                        return;
                    }
                    // The dialog and the settings intent both use the Activity from setActivity,
                    // so it must be set before show() whenever this branch can run.
                    final RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(activity);
                    builder.setMessage("请允许\"示例应用\"访问您的悬浮窗").setMessageGravity(Gravity.CENTER_HORIZONTAL);
                    builder.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            SettingManager.getInstance().setRequestMonitorOverlayPermission(false);
                            builder.create().dismiss();
                        }
                    });
                    builder.setPositiveButton("去设置", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SettingManager.getInstance().setRequestMonitorOverlayPermission(false);
                            // From O the intent carries no package URI; earlier releases pass
                            // package:<name> so the settings screen opens for this app.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                                // The request code is shared with LiveFloatingScreen, so the
                                // Activity's onActivityResult sees this request under that code.
                                activity.startActivityForResult(intent, LiveFloatingScreen.OVERLAY_PERMISSION_REQ_CODE);
                            } else {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
                                activity.startActivityForResult(intent, LiveFloatingScreen.OVERLAY_PERMISSION_REQ_CODE);
                            }
                        }
                    });
                    builder.create();
                    builder.create().show();
                }
            } else {
                try {
                    windowManager.addView(layout, layoutParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * On M and later, removeView is tried only when overlay permission is granted. The references
     * are nulled in every branch, even when removal was skipped or threw.
     */
    public void hide() {
        if (!AppConfig.isLogEnabled()) {
            return;
        }
        if (windowManager != null && layout != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(layout.getContext())) {
                    try {
                        windowManager.removeView(layout);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    windowManager.removeView(layout);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            windowManager = null;
            layoutParams = null;
            layout = null;
            scrollView = null;
            textView = null;
        }
    }

    /**
     * touchable and focusable are read in setupView at show(); draggable is read on each move.
     */
    private boolean draggable = true;
    private boolean touchable = true;
    private boolean focusable = false;

    /** 是否能拖动；在show之前设置 */
    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    /** 同 setDraggable */
    public void setMovable(boolean movable) {
        setDraggable(movable);
    }

    /** false时窗口不接收触摸，触摸落到下面的界面；在show之前设置 */
    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    /** true时窗口可获得焦点；在show之前设置 */
    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    /** 同 hide */
    public void dismiss() {
        hide();
    }

    /**
     * Needed for the permission prompt and for startActivityForResult in show().
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Floors the value at the mode's minimum constant, e.g. setHeight(100) in multi-line mode
     * stores 200. The stored value is used as-is for layoutParams.height at the next show().
     */
    public void setHeight(int height) {
        if (singleLine) {
            this.height = Math.max(height, SINGLE_LINE_MIN_HEIGHT);
        } else {
            this.height = Math.max(height, MULTI_LINE_MIN_HEIGHT);
        }
    }

    public void setShowCleanButton(boolean showCleanButton) {
        this.showCleanButton = showCleanButton;
    }

    public void setShowCollapseButton(boolean showCollapseButton) {
        this.showCollapseButton = showCollapseButton;
    }

    /**
     * Takes effect at the next show(); dragging and collapsing change layoutParams, not these
     * fields.
     */
    public void setPosition(int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    /**
     * Floors the value at the mode's width constant, e.g. setWidth(50) in single-line mode stores
     * 80.
     */
    public void setWidth(int width) {
        if (singleLine) {
            this.width = Math.max(width, SINGLE_LINE_WIDTH);
        } else {
            this.width = Math.max(width, MULTI_LINE_WIDTH);
        }
    }

    public void appendMessage(final String msg) {
        if (!AppConfig.isLogEnabled()) {
            return;
        }
        // textView is null before show() and after hide(), so messages sent then are dropped.
        if (textView != null && !TextUtils.isEmpty(msg)) {
            if (singleLine) {
                textView.setText(msg);
            } else {
                textView.append(msg + "\n");
                // The local copy keeps the posted task from reading a field that hide() may have
                // nulled in the meantime.
                final ScrollView targetScrollView = scrollView;
                // The 50 ms delay lets the TextView lay out the appended line before fullScroll
                // measures the content and moves to the bottom.
                targetScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        targetScrollView.fullScroll(View.FOCUS_DOWN);
                    }
                }, 50);
            }
        }
    }


    /** 同 appendMessage */
    public void log(String msg) {
        appendMessage(msg);
    }
}

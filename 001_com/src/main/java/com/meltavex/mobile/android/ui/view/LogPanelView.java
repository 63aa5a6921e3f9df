/*
 * A log overlay that LogMonitor places against the right screen edge. show() inflates the panel,
 * sizes it from the portrait screen width, and adds it to WindowManager when overlay permission
 * allows; otherwise it shows a prompt that opens the overlay settings until the user answers it
 * once. The arrow button animates the window's x offset, sliding the panel past the right edge so
 * a 25dp strip remains, and back again. The copy and clean buttons copy or clear the text.
 * appendLog appends lines and scrolls down; hide() removes the window and nulls the views, after
 * which appendLog does nothing.
 */
package com.meltavex.mobile.android.ui.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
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
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.AppConfig;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

public class LogPanelView {

    private static final int MAX_LINES = 1000;

    /**
     * Becomes true after slideOut and false after slideIn; flipped by the arrow button.
     */
    private boolean expanded = false;
    /**
     * Computed once per instance. For example, a 1080px portrait width at 3x density gives 1080 -
     * 30 = 1050, and the height becomes 1050 * 11 / 16 = 721 after integer division.
     */
    private int panelWidth = Variables.screenWidthForPortrait - Methods.dpToPx(10);
    private int panelHeight = panelWidth * 11 / 16;

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private ImageView arrowView;
    private View rootView;
    private View cleanView;
    private View copyView;
    private ScrollView scrollView;
    private TextView textView;

    private void initView() {
        windowManager = (WindowManager) RenrenApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater inflater = LayoutInflater.from(RenrenApplication.getContext());
        rootView = inflater.inflate(R.layout.log_panel_layout, null);
        scrollView = rootView.findViewById(R.id.log_scroll_view);
        textView = rootView.findViewById(R.id.log_tv);
        // Caps the visible line count so a long-running log does not keep growing the TextView.
        textView.setMaxLines(MAX_LINES);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = 1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        // Not focusable, so the app beneath keeps key input while the panel still receives
        // touches.
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.width = panelWidth;
        layoutParams.height = panelHeight;
        // With RIGHT gravity, x is an offset inward from the right edge, so x=0 puts the panel
        // flush against that edge.
        layoutParams.gravity = Gravity.RIGHT;
        arrowView = rootView.findViewById(R.id.log_panel_arrow);
        arrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new animation from the current x, so a tap during a running
                // slide reverses from where the panel is.
                if (expanded) {
                    slideIn();
                } else {
                    slideOut();
                }
                expanded = !expanded;
            }
        });
        cleanView = rootView.findViewById(R.id.log_clean);
        cleanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView.setText("");
            }
        });
        copyView = rootView.findViewById(R.id.log_copy);
        copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String log = textView.getText().toString();
                // An empty log returns before touching the clipboard or showing the toast.
                if (TextUtils.isEmpty(log)) {
                    return;
                }
                ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("text", log));
                Methods.showToast("已复制到剪贴板中", false);
            }
        });
    }

    private void slideIn() {
        arrowView.setImageResource(R.drawable.hwpush_ic_toolbar_advance);
        // The update listener writes each animated value into layoutParams.x and calls
        // updateViewLayout; that is what moves the window. The slide runs from the current x back
        // to 0 over 500 ms with deceleration.
        ObjectAnimator animator = ObjectAnimator.ofInt(layoutParams, "x", layoutParams.x, 0).setDuration(500);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int x = (int) animation.getAnimatedValue();
                layoutParams.x = x;
                windowManager.updateViewLayout(rootView, layoutParams);
            }
        });
        animator.start();
    }

    private void slideOut() {
        arrowView.setImageResource(R.drawable.hwpush_ic_toolbar_back);
        // The target is negative, which pushes the panel past the right edge. At 3x density it is
        // -1050 + 75 = -975, leaving 75px on screen. FLAG_LAYOUT_NO_LIMITS lets the window sit
        // partly off screen.
        ObjectAnimator animator = ObjectAnimator.ofInt(layoutParams, "x", layoutParams.x, -panelWidth + Methods.dpToPx(25)).setDuration(500);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int x = (int) animation.getAnimatedValue();
                layoutParams.x = x;
                windowManager.updateViewLayout(rootView, layoutParams);
            }
        });
        animator.start();
    }

    public void show() {
        // Inflates a fresh view and fresh params on every call.
        initView();
        if (windowManager != null && rootView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(rootView.getContext())) {
                    try {
                        windowManager.addView(rootView, layoutParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The prompt below is built with this view's context, so it is skipped when
                    // the view has none.
                    if (rootView.getContext() == null) {
                        return;
                    }
                    // Both prompt buttons clear this setting, so the user is asked at most until
                    // they answer once.
                    if (!SettingManager.getInstance().shouldRequestPanelOverlayPermission()) {
                        return;
                    }
                    final RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(rootView.getContext());
                    builder.setMessage("请允许\"示例应用\"访问您的悬浮窗").setMessageGravity(Gravity.CENTER_HORIZONTAL);
                    builder.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            SettingManager.getInstance().setRequestPanelOverlayPermission(false);
                            builder.create().dismiss();
                        }
                    });
                    builder.setPositiveButton("去设置", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SettingManager.getInstance().setRequestPanelOverlayPermission(false);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                                // The intent is started from the application context, which has no
                                // task of its own, so FLAG_ACTIVITY_NEW_TASK is needed.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                RenrenApplication.getContext().startActivity(intent);
                            } else {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + rootView.getContext().getPackageName()));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                RenrenApplication.getContext().startActivity(intent);
                            }
                        }
                    });
                    builder.create();
                    builder.create().show();
                }
            } else {
                try {
                    windowManager.addView(rootView, layoutParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void hide() {
        if (windowManager != null && rootView != null) {
            // the view is never attached when the overlay permission was missing
            try {
                // Removal failures are printed and ignored; the references are cleared below
                // either way, so the next show() starts over.
                windowManager.removeView(rootView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            windowManager = null;
            layoutParams = null;
            rootView = null;
            scrollView = null;
            textView = null;
        }
    }

    /**
     * textView is null before show() and after hide(), so messages sent then are dropped.
     */
    public void appendLog(final String msg) {
        if (!AppConfig.isLogEnabled()) {
            return;
        }
        if (textView != null && !TextUtils.isEmpty(msg)) {
            textView.append(msg + "\n");
            // The 50 ms delay lets the new line lay out before scrolling; the null check covers
            // hide() clearing scrollView before the task runs.
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (scrollView != null) {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                    }
                }
            }, 50);
        }
    }

}

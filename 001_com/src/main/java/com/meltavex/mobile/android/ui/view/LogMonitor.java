/*
 * A process-wide singleton that creates a LogPanelView overlay on the first logged message and
 * appends timestamped lines to it. log() and hiding only do something when AppConfig's log switch
 * and isAvailable are both on. isAvailable is read from SettingManager once, then changed by
 * setIsAvailable. Calls from other threads are posted to the application handler, so the panel is
 * always created and touched on the main thread.
 */
package com.meltavex.mobile.android.ui.view;

import android.text.TextUtils;

import com.meltavex.mobile.android.base.AppConfig;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Methods;

import java.text.SimpleDateFormat;
import java.util.Date;

public enum LogMonitor {
    INSTANCE;

    private LogPanelView mLogPanelView;
    private boolean isAvailable = false;
    private SimpleDateFormat mDateFormat;

    LogMonitor() {
        // Read once, when the enum constant is first initialised; later setting changes reach this
        // only through setIsAvailable.
        isAvailable = SettingManager.getInstance().isLogMonitorAvailable();
        mDateFormat = new SimpleDateFormat("HH:mm:ss.SSS");
    }

    private void dismiss() {
        if (!AppConfig.isLogEnabled()) {
            return;
        }
        if (!isAvailable) {
            return;
        }
        // hide() touches window views, so off-main-thread callers post it to the application
        // handler instead.
        if (Methods.isMainThread()) {
            if (mLogPanelView != null) {
                mLogPanelView.hide();
            }
        } else {
            RenrenApplication.getApplicationHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mLogPanelView != null) {
                        mLogPanelView.hide();
                    }
                }
            });
        }
    }

    private void init() {
        mLogPanelView = new LogPanelView();
        mLogPanelView.show();
    }

    /**
     * The first message creates and shows the panel; later messages append to the same instance.
     */
    private void print(String msg) {
        if (mLogPanelView == null) {
            init();
        }
        mLogPanelView.appendLog(msg);
    }

    public void log(final String message) {
        if (!AppConfig.isLogEnabled()) {
            return;
        }
        if (!isAvailable) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // The timestamp is taken on the calling thread before any posting, so it records when
        // log() was called, e.g. "14:03:07.042 msg".
        final String timePrefix = mDateFormat.format(new Date()) + " ";
        if (Methods.isMainThread()) {
            print(timePrefix + message);
        } else {
            RenrenApplication.getApplicationHandler().post(new Runnable() {
                @Override
                public void run() {
                    print(timePrefix + message);
                }
            });
        }
    }

    /**
     * Hiding happens before the flag flips, because dismiss() returns early once isAvailable is
     * already false.
     */
    public void setIsAvailable(boolean isAvailable) {
        if (!isAvailable) {
            dismiss();
        }
        this.isAvailable = isAvailable;
    }
}

/*
 * Checks single runtime permissions synchronously and requests groups of permissions through
 * RxPermissions, with one boolean answer going to a listener. It also shows a dialog that can open
 * the app's system settings page. checkPermission and showPermissionDialog are static, while
 * requestPermission needs the lazily created instance.
 */
package com.obvadex.renren.android.lib.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.obvadex.renren.android.lib.base.views.IOSChooseDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class PermissionUtils {

    private static PermissionUtils mPermissionUtils;

    private PermissionUtils() {
    }

    /**
     * Before API 23 runtime permissions do not exist, so permissions granted at install time are
     * reported as granted.
     */
    public static boolean checkPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    public static PermissionUtils getInstance() {
        // Takes the class lock on every call instead of double-checking, so creation happens once
        // but every call synchronizes.
        synchronized (PermissionUtils.class) {
            if (mPermissionUtils == null) {
                mPermissionUtils = new PermissionUtils();
            }
        }
        return mPermissionUtils;
    }

    public void requestPermission(Activity activity,
                                  OnRequestPermissionListener onRequestPermission,
                                  String... permissions) {
        // A missing or finishing activity gets false at once without asking the user; the listener
        // may be null on this path and the next.
        if (activity == null || activity.isFinishing()) {
            if (onRequestPermission != null) {
                onRequestPermission.onResponse(false);
            }
            return;
        }

        RxPermissions rxPermissions = new RxPermissions(activity);
        // RxPermissions' request merges all requested permissions into one Boolean, which is true
        // only when every one is granted.
        rxPermissions.request(permissions)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (onRequestPermission != null) {
                            onRequestPermission.onResponse(aBoolean);
                        }
                    }
                });

    }

    public interface OnRequestPermissionListener {
        void onResponse(boolean success);
    }

    public static void showPermissionDialog(final Context context) {
        IOSChooseDialog chooseDialog = new IOSChooseDialog(context, "使用该功能，需要开启权限，鉴于您禁用相关权限，请手动设置开启权限", "取消", "设置");
        chooseDialog.show();
        // Only position 100 reacts, by opening this app's details page in system settings; other
        // positions do nothing, and IOSChooseDialog decides which button reports 100.
        chooseDialog.setOnItemClickListener(position -> {
            switch (position) {
                case 100:
                    // ACTION_APPLICATION_DETAILS_SETTINGS identifies the target app through a
                    // "package:" URI built from this context's package name.
                    Uri packageURI = Uri.parse("package:" + context.getPackageName());
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    context.startActivity(intent);
                    break;
            }
        });
    }
}

/*
 * Stand-in for RxPermissions 2 (served on JitPack only, not on Maven Central). request(...) emits
 * true when the activity already holds every permission asked for; otherwise it asks the system for
 * the missing ones (the answer comes back to the activity's onRequestPermissionsResult) and emits
 * false, so the caller treats the permission as not granted yet.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

public class RxPermissions {

    static final int REQUEST_CODE = 42;

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    return true;
                }
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
                if (missing.isEmpty()) {
                    return true;
                }
                activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
                return false;
            }
        });
    }
}

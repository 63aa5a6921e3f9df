/*
 * Launches NoHardwareAcceleratedActivity to host a fragment chosen by class. The static helpers
 * build a WrapIntent, which creates an Intent for the host activity and stores the fragment's
 * class name and argument bundle as extras. show and showForResult first publish the wrapper's
 * extras map through the static extraMap field, so the started screen reads it from shared state
 * rather than from the intent. A context that is not an Activity gets FLAG_ACTIVITY_NEW_TASK
 * before launch.
 */
package com.meltavex.mobile.android.video.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

import java.util.HashMap;

public class NoHardwareAcceleratedActivity
        extends TerminalIAcitvity {

    /**
     * Returns quietly when context or class is null, so no intent is built.
     */
    public static void startActivity(Context context, Class<?> clazz,
                                               Bundle bundle) {
        if ((context == null) || (clazz == null))
            return;
        NoHardwareAcceleratedActivity.WrapIntent wrapIntent = new NoHardwareAcceleratedActivity.WrapIntent(
                context, clazz, bundle, null);
        wrapIntent.show();
    }

    private static void startActivityWithExtras(Context context, Class<?> clazz,
                                                     Bundle args, HashMap<String, Object> extras) {
        if ((context == null) || (clazz == null))
            return;
        NoHardwareAcceleratedActivity.WrapIntent wrapIntent = new NoHardwareAcceleratedActivity.WrapIntent(
                context, clazz, args, null);
        wrapIntent.show();
    }

    private static void startActivityForResultWithExtras(Context context,
                                                         Class<?> clazz, Bundle args, int requestCode,
                                                         HashMap<String, Object> extras) {
        NoHardwareAcceleratedActivity.WrapIntent wrapIntent = new NoHardwareAcceleratedActivity.WrapIntent(
                context, clazz, args, null);
        wrapIntent.setForResult().showForResult(requestCode);
    }

    /**
     * Marks the intent as a for-result launch, then starts it with the given request code.
     */
    public static void startActivityForResult(Context context, Class<?> clazz,
                                               Bundle args, int requestCode) {
        NoHardwareAcceleratedActivity.WrapIntent wrapIntent = new NoHardwareAcceleratedActivity.WrapIntent(
                context, clazz, args, null);
        wrapIntent.setForResult().showForResult(requestCode);
    }

    public static class WrapIntent {
        private Intent intent = null;
        private Context context;
        private HashMap<String, Object> extras;

        /**
         * The public constructor always targets NoHardwareAcceleratedActivity as the host class.
         */
        public WrapIntent(Context context, Class<?> clazz, Bundle bundle,
                          HashMap<String, Object> extras) {
            this(context, clazz, bundle, extras,
                    NoHardwareAcceleratedActivity.class);
        }
        private WrapIntent(Context context, Class<?> clazz, Bundle bundle,
                           HashMap<String, Object> extras, Class<?> activityClass) {
            // A null context falls back to the context from the application-wide getter, so the
            // Intent constructor always receives one.
            if (context == null) {
                context = RenrenApplication.getContext();
            }
            this.context = context;
            this.intent = new Intent(context, activityClass);
            this.intent.putExtra("the_show_fragment", clazz.getName());
            this.intent.putExtra("the_fragment_args", bundle);
            this.extras = extras;
        }

        /**
         * Unlike the other constructor, the fragment name comes from showFragmentClassName, and
         * clazz's name goes under a separate loader key.
         */
        private WrapIntent(Context context, Class<?> clazz,
                           String showFragmentClassName, Bundle bundle,
                           HashMap<String, Object> extras, Class<?> activityClass) {
            if (context == null) {
                context = RenrenApplication.getContext();
            }
            this.context = context;
            this.intent = new Intent(context, activityClass);
            this.intent.putExtra("the_show_fragment", showFragmentClassName);
            this.intent.putExtra("the_fragment_args", bundle);
            this.intent.putExtra("the_dynamic_loader_apk", clazz.getName());
            this.extras = extras;
        }

        private Intent getIntent() {
            return this.intent;
        }

        /**
         * Like selectTab and setForResult, this adds its extra only when an intent exists and
         * returns this, so the calls can be chained before show.
         */
        private WrapIntent setAnimated(boolean inAnim) {
            if (this.intent != null) {
                this.intent.putExtra("is_start_activity_with_ainm", inAnim);
            }

            return this;
        }

        private WrapIntent selectTab(int tabIndex) {
            if (this.intent != null) {
                this.intent.putExtra("the_selected_tab", tabIndex);
            }

            return this;
        }

        protected final WrapIntent setForResult() {
            if (this.intent != null) {
                this.intent.putExtra("is_start_activity_forresult", true);
            }
            return this;
        }
        public final void showForResult(int requestCode) {
            // extraMap is static, so a later launch overwrites the map before the earlier screen
            // reads it.
            NoHardwareAcceleratedActivity.extraMap = this.extras;
            if (!(this.context instanceof Activity)) {
                this.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ((Activity) this.context).startActivityForResult(this.intent, requestCode);
        }
        public final void show() {
            NoHardwareAcceleratedActivity.extraMap = this.extras;
            if (!(this.context instanceof Activity)) {
                this.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Launching from a non-Activity context needs the new-task flag set just above.
            // Otherwise the platform refuses the start.
            this.context.startActivity(this.intent);
        }
    }
}

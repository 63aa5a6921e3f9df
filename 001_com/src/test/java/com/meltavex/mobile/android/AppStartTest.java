package com.meltavex.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.desktop.activitys.MainActivity;
import com.meltavex.mobile.android.login.activitys.LoginOneClickActivity;
import com.meltavex.mobile.android.login.activitys.LoginPwdActivity;
import com.meltavex.mobile.android.login.activitys.LoginVerifyCodeFirstActivity;
import com.meltavex.mobile.android.login.activitys.SplashActivity;
import com.meltavex.mobile.android.profile.activitys.SettingActivity;
import com.meltavex.mobile.android.profile.utils.LogoutUtils;
import com.obvadex.net.clients.CommonOkHttpClient;
import com.obvadex.renren.android.lib.base.dbs.ObjectBox;
import com.obvadex.renren.android.lib.base.managers.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app starts through its manifest: RenrenApplication first, then the launcher SplashActivity.
 * With no logged-in user the splash waits for the live config answer (here a failure: the server
 * name doesn't resolve offline), then opens the one-click login screen and finishes. On a phone of
 * 360 by 740 dp, each screen of the way in is walked by touch.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashWithoutLoggedInUserOpensLogin() throws Exception {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof RenrenApplication);
        assertFalse(UserManager.isLogin());

        // The live config request answers on another thread and posts back to the main looper.
        Intent next = null;
        long deadline = System.currentTimeMillis() + 20000;
        while (next == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(50);
            }
        }
        assertNotNull("splash opened no screen", next);
        assertEquals(LoginOneClickActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static Intent awaitStarted(Activity activity) throws InterruptedException {
        Intent next = null;
        long deadline = System.currentTimeMillis() + 20000;
        while (next == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(50);
            }
        }
        assertNotNull(activity.getLocalClassName() + " opened no screen", next);
        return next;
    }

    private static String name(View view) {
        return view.getId() == View.NO_ID ? view.getClass().getSimpleName()
                : view.getResources().getResourceEntryName(view.getId());
    }

    private static boolean scrolls(View view) {
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent instanceof ScrollView || parent instanceof NestedScrollView || parent instanceof HorizontalScrollView
                    || parent instanceof AbsListView || parent instanceof RecyclerView || parent instanceof ViewPager) {
                return true;
            }
        }
        return false;
    }

    /** The view a touch at the middle of the given part of the screen goes to, as the window hands it down. */
    private static View touched(View root, Rect part) {
        float x = part.exactCenterX();
        float y = part.exactCenterY();
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(down);
        View target = root;
        while (target instanceof ViewGroup) {
            Object first = ReflectionHelpers.getField(target, "mFirstTouchTarget");
            if (first == null) {
                break;
            }
            target = ReflectionHelpers.getField(first, "child");
        }
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, x, y, 0);
        root.dispatchTouchEvent(cancel);
        return target;
    }

    private static boolean within(View view, View ancestor) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each control and text the screen shows has a size, lies on the screen (a scrolled list's rows
     * may lie beyond it), and each control is what a touch at its middle reaches.
     */
    private static void checkScreen(String screen, View root, View view) {
        if (!view.isShown()) {
            return;
        }
        boolean control = view.isClickable() && !(view instanceof AdapterView)
                && (view.getId() != View.NO_ID || view instanceof TextView);
        boolean text = view instanceof TextView && ((TextView) view).getText().length() > 0;
        if (control || text) {
            String what = screen + ": " + name(view);
            assertTrue(what + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
            Rect visible = new Rect();
            boolean onScreen = view.getGlobalVisibleRect(visible);
            if (!scrolls(view)) {
                assertTrue(what + " is off the screen", onScreen
                        && visible.width() >= view.getWidth() - 2 && visible.height() >= view.getHeight() - 2);
            }
            if (control && onScreen) {
                View target = touched(root, visible);
                assertTrue(what + " is covered by " + name(target), within(target, view));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                checkScreen(screen, root, ((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void checkScreen(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        checkScreen(activity.getLocalClassName(), root, root);
    }

    /** A touch down and up at the middle of the view, once the screen it is on has passed the check. */
    private static void tap(View view) {
        View root = view.getRootView();
        checkScreen(name(view), root, view);
        Rect visible = new Rect();
        view.getGlobalVisibleRect(visible);
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, visible.exactCenterX(), visible.exactCenterY(), 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, visible.exactCenterX(), visible.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp")
    public void wayInIsWalkedByTouchOnAPhoneScreen() throws Exception {
        Field clientField = CommonOkHttpClient.class.getDeclaredField("mOkHttpClient");
        clientField.setAccessible(true);
        Object realClient = clientField.get(null);
        clientField.set(null, new OkHttpClient.Builder().addInterceptor(chain -> {
            String json = chain.request().url().encodedPath().endsWith("/account/v1/client/login")
                    ? "{\"errorCode\":0,\"data\":{\"uid\":777,\"user_name\":\"Ann\",\"secretKey\":\"sk\","
                    + "\"sessionKey\":\"ses\",\"ticket\":\"t\",\"uniq_key\":\"u\",\"web_ticket\":\"w\"}}"
                    : "{\"errorCode\":1,\"errorMsg\":\"off\"}";
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), json)).build();
        }).build());
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            checkScreen(splash);
            Intent next = awaitStarted(splash);
            LoginOneClickActivity oneClick = Robolectric.buildActivity(LoginOneClickActivity.class, next).setup().get();
            next = awaitStarted(oneClick);
            assertEquals(LoginVerifyCodeFirstActivity.class.getName(), next.getComponent().getClassName());

            Activity codePage = Robolectric.buildActivity(LoginVerifyCodeFirstActivity.class, next).setup().get();
            Dialog privacy = ShadowDialog.getLatestDialog();
            tap(privacy.findViewById(R.id.tv_dialog_user_privacy_protocol_confirm));
            assertFalse(privacy.isShowing());
            checkScreen(codePage);
            tap(codePage.findViewById(R.id.tv_login_verify_code_first_05));
            next = awaitStarted(codePage);
            assertEquals(LoginPwdActivity.class.getName(), next.getComponent().getClassName());

            Activity passwordPage = Robolectric.buildActivity(LoginPwdActivity.class, next).setup().get();
            checkScreen(passwordPage);
            ((EditText) passwordPage.findViewById(R.id.et_login_pwd_account)).setText("13800000000");
            ((EditText) passwordPage.findViewById(R.id.et_login_pwd_password)).setText("secret1");
            tap(passwordPage.findViewById(R.id.cb_login_pwd_agree));
            assertTrue(((CheckBox) passwordPage.findViewById(R.id.cb_login_pwd_agree)).isChecked());
            tap(passwordPage.findViewById(R.id.tv_login_pwd_login));
            next = awaitStarted(passwordPage);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

            MainActivity desktop = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            checkScreen(desktop);
            for (int tab : new int[] {R.id.cl_main_bottom_find, R.id.cl_main_bottom_chat, R.id.cl_main_bottom_mine}) {
                tap(desktop.findViewById(tab));
                checkScreen(desktop);
            }
            tap(desktop.findViewById(R.id.iv_user_center_setting));
            next = awaitStarted(desktop);
            assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
            checkScreen(Robolectric.buildActivity(SettingActivity.class, next).setup().get());
        } finally {
            clientField.set(null, realClient);
            LogoutUtils.INSTANCE.logout(RuntimeEnvironment.getApplication());
            ObjectBox.getAccountEntryBeanBoxStore().removeAll();
        }
    }
}

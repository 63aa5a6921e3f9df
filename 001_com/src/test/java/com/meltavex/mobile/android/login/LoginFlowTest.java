package com.meltavex.mobile.android.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.activitys.MainActivity;
import com.meltavex.mobile.android.login.activitys.AccountManagerActivity;
import com.meltavex.mobile.android.login.activitys.LoginOneClickActivity;
import com.meltavex.mobile.android.login.activitys.LoginPwdActivity;
import com.meltavex.mobile.android.login.activitys.LoginResetPwdActivity;
import com.meltavex.mobile.android.login.activitys.LoginVerifyCodeFirstActivity;
import com.meltavex.mobile.android.login.activitys.LoginVerifyCodeSecondActivity;
import com.meltavex.mobile.android.login.views.LoginGraphicVerificationCodeDialog;
import com.meltavex.mobile.android.profile.activitys.SettingActivity;
import com.meltavex.mobile.android.profile.utils.LogoutUtils;
import com.meltavex.mobile.android.ui.UserPrivacyProtocolDialog;
import com.meltavex.mobile.android.utils.Variables;
import com.obvadex.net.clients.CommonOkHttpClient;
import com.obvadex.renren.android.lib.base.dbs.ObjectBox;
import com.obvadex.renren.android.lib.base.dbs.beans.AccountEntryBean;
import com.obvadex.renren.android.lib.base.managers.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The log-in screens on the app's newer net layer, its client answering from here: password and
 * code log-in, the code page's sign-up branch, switching to a saved account, and log-out.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private static final String LOGGED_IN = "{\"errorCode\":0,\"data\":{\"uid\":777,\"head_url\":\"http://img.test/h.jpg\","
            + "\"user_name\":\"Ann\",\"register_time\":1,\"secretKey\":\"sk\",\"sessionKey\":\"ses\",\"ticket\":\"t\","
            + "\"uniq_key\":\"u\",\"web_ticket\":\"w\",\"temporarySuicide\":0}}";
    private final List<String> paths = new ArrayList<String>();
    private Object realClient;

    private static Field clientField() throws Exception {
        Field field = CommonOkHttpClient.class.getDeclaredField("mOkHttpClient");
        field.setAccessible(true);
        return field;
    }

    /** Answers each path ending given (path, JSON...) in turn, the last answer again; others with an error. */
    private void serverAnswers(String... pathsAndJson) throws Exception {
        final List<String[]> answers = new LinkedList<String[]>();
        for (int i = 0; i < pathsAndJson.length; i += 2) {
            answers.add(new String[] {pathsAndJson[i], pathsAndJson[i + 1]});
        }
        realClient = clientField().get(null);
        clientField().set(null, new OkHttpClient.Builder().addInterceptor(chain -> {
            String path = chain.request().url().encodedPath();
            paths.add(path);
            String json = "{\"errorCode\":1,\"errorMsg\":\"off\"}";
            synchronized (answers) {
                for (String[] answer : answers) {
                    if (path.endsWith(answer[0])) {
                        json = answer[1];
                        boolean more = false;
                        for (String[] later : answers) {
                            more |= later != answer && later[0].equals(answer[0]);
                        }
                        if (more) {
                            answers.remove(answer);
                        }
                        break;
                    }
                }
            }
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), json)).build();
        }).build());
    }

    @After
    public void tearDown() throws Exception {
        if (realClient != null) {
            clientField().set(null, realClient);
        }
        ObjectBox.getAccountEntryBeanBoxStore().removeAll();
        LogoutUtils.INSTANCE.logout(org.robolectric.RuntimeEnvironment.getApplication());
    }

    private static Intent awaitStarted(Activity activity) throws InterruptedException {
        LoginTestServer.await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    private static Activity passwordLogin() {
        Activity page = Robolectric.buildActivity(LoginPwdActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.et_login_pwd_account)).setText("13800000000");
        ((EditText) page.findViewById(R.id.et_login_pwd_password)).setText("secret1");
        ((CheckBox) page.findViewById(R.id.cb_login_pwd_agree)).setChecked(true);
        page.findViewById(R.id.tv_login_pwd_login).performClick();
        return page;
    }

    @Test
    public void passwordLoginSavesTheAccountAndOpensTheDesktop() throws Exception {
        serverAnswers("/account/v1/client/login", LOGGED_IN);
        Intent next = awaitStarted(passwordLogin());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserManager.isLogin());
        assertEquals(777L, UserManager.getUserInfo().uid);
        assertEquals("13800000000", ObjectBox.getAccountEntryBeanBoxStore().getAll().get(0).getAccount());
    }

    @Test
    public void passwordLoginAsksForAnImageCodeWhenTheServerWantsOne() throws Exception {
        serverAnswers("/account/v1/client/login", "{\"errorCode\":1128026,\"errorMsg\":\"Enter the code\"}");
        passwordLogin();
        assertTrue(LoginTestServer.await(() -> ShadowDialog.getLatestDialog() instanceof LoginGraphicVerificationCodeDialog));
        assertFalse(UserManager.isLogin());
    }

    @Test
    public void unknownPhoneIsAskedAgainAsSignUp() throws Exception {
        // 10001: the number has no account; the code is asked for again as a sign-up
        serverAnswers("/account/v1/getVerifyCode", "{\"errorCode\":10001,\"errorMsg\":\"\"}",
                "/account/v1/getVerifyCode", "{\"errorCode\":0}");
        Activity page = Robolectric.buildActivity(LoginVerifyCodeFirstActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof UserPrivacyProtocolDialog && privacy.isShowing());
        privacy.findViewById(R.id.tv_dialog_user_privacy_protocol_confirm).performClick();
        assertFalse(privacy.isShowing());

        ((EditText) page.findViewById(R.id.et_login_verify_code_first_01)).setText("13800000000");
        ((CheckBox) page.findViewById(R.id.cb_include_login_bottom)).setChecked(true);
        page.findViewById(R.id.tv_login_verify_code_first_04).performClick();
        Intent next = awaitStarted(page);
        assertEquals(LoginVerifyCodeSecondActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000000", next.getStringExtra("phone"));
        assertTrue(next.getBooleanExtra("isRegister", false));
        assertEquals(Arrays.asList("/account/v1/getVerifyCode", "/account/v1/getVerifyCode"), paths);
    }

    @Test
    public void codeLoginOpensTheDesktop() throws Exception {
        serverAnswers("/account/v1/loginByVerifyCode", LOGGED_IN);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LoginVerifyCodeSecondActivity.class);
        intent.putExtra("phone", "13800000000");
        intent.putExtra("isRegister", false);
        Activity page = Robolectric.buildActivity(LoginVerifyCodeSecondActivity.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.tv_login_verify_code_second_04)).setText("123456");
        assertEquals(MainActivity.class.getName(), awaitStarted(page).getComponent().getClassName());
        assertEquals(777L, UserManager.getUserInfo().uid);
        assertEquals("/account/v1/loginByVerifyCode", paths.get(0));
    }

    @Test
    public void savedAccountIsSwitchedToAndLogOutReturnsToLogin() throws Exception {
        AccountEntryBean other = new AccountEntryBean(777L, "13900000000", "pw2", "", "Ann", 0L, "",
                "s2", "ses2", "t2", "u2", "w2", System.currentTimeMillis() - 1000);
        AccountEntryBean me = new AccountEntryBean(123456L, "acc", "", "", "Tester", 0L, "",
                "secret", "session", "ticket", "uniq", "web", System.currentTimeMillis());
        ObjectBox.getAccountEntryBeanBoxStore().put(other);
        ObjectBox.getAccountEntryBeanBoxStore().put(me);
        Variables.saveLoginInfo(me);
        serverAnswers("/account/v1/client/login", LOGGED_IN, "/account/v1/logout", "{\"errorCode\":0}");

        Activity manager = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
        assertEquals("Tester", ((TextView) manager.findViewById(R.id.tv_user_name)).getText().toString());
        ViewGroup list = (ViewGroup) manager.findViewById(R.id.lv_account_list);
        assertTrue(LoginTestServer.await(() -> list.getChildCount() == 1));
        assertEquals("Ann", ((TextView) list.getChildAt(0).findViewById(R.id.tv_user_name)).getText().toString());
        list.getChildAt(0).findViewById(R.id.layout_content).performClick();
        assertEquals(MainActivity.class.getName(), awaitStarted(manager).getComponent().getClassName());
        assertEquals(777L, UserManager.getUserInfo().uid);

        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_bottom).performClick();
        ShadowLooper.idleMainLooper();
        View confirm = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        confirm.performClick();
        assertEquals(LoginOneClickActivity.class.getName(), awaitStarted(settings).getComponent().getClassName());
        assertFalse(UserManager.isLogin());
        assertTrue(settings.isFinishing());
        assertTrue(paths.contains("/account/v1/logout"));
    }

    @Test
    public void passwordResetPageShowsTheMaskedNumber() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LoginResetPwdActivity.class);
        intent.putExtra("mobile", "13812345678");
        Activity page = Robolectric.buildActivity(LoginResetPwdActivity.class, intent).setup().get();
        assertEquals("138****5678", ((TextView) page.findViewById(R.id.tv_activity_login_reset_pwd_mobile)).getText().toString());
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

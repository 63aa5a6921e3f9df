package com.meltavex.mobile.android.loginfree.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.SharedPrefHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Sign-up's pages in the app's host, each opened as the page before opens it, against a local
 * server: phone, code, name, school, then the people the server recommends.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginTestServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** The sign-up pages' requests (user, school, friends): loads of pages an earlier test left open may reach this server too. */
    private List<String> asked() {
        List<String> asked = new ArrayList<String>();
        for (String path : new ArrayList<String>(server.paths)) {
            if (path.startsWith("/api/user/") || path.startsWith("/api/school/") || path.startsWith("/api/friends/")) {
                asked.add(path);
            }
        }
        return asked;
    }

    private boolean appStartedSomething() {
        return Shadows.shadowOf(app).peekNextStartedActivity() != null;
    }

    @Test
    public void phoneCodeAndNameLeadToTheSchoolPage() throws Exception {
        server = new LoginTestServer().reply("/api/user/getVerifyCode", "{\"result\":1}")
                .reply("/api/user/checkRegisterVerifyCode", "{\"result\":1}")
                .reply("/api/user/checkName", "{\"result\":1}")
                .reply("/api/friends/contactSynchronize", "{\"result\":1}");
        TerminalIAcitvity.startFragment(app, InputPhoneFragment.class, null);
        TerminalIAcitvity phonePage = LoginTestServer.openStarted(TerminalIAcitvity.class);
        ((CheckBox) phonePage.findViewById(R.id.agreement_check)).setChecked(true);
        ((EditText) phonePage.findViewById(R.id.phone_edit_text)).setText(" 13800000000 ");
        phonePage.findViewById(R.id.input_page_get_code_button).performClick();
        assertTrue(LoginTestServer.await(this::appStartedSomething));

        // the code page gets the trimmed number and checks the code against it
        TerminalIAcitvity codeHost = LoginTestServer.openStarted(TerminalIAcitvity.class);
        InputVerifyCodeFragment codePage = (InputVerifyCodeFragment) codeHost.getTopFragment();
        codePage.getInputField().setText("123456");
        codePage.onNextStep();
        assertTrue(LoginTestServer.await(this::appStartedSomething));
        assertEquals("13800000000", SharedPrefHelper.getString("registaer_phone"));

        TerminalIAcitvity namePage = LoginTestServer.openStarted(TerminalIAcitvity.class);
        assertTrue(namePage.getTopFragment() instanceof InputNameFragment);
        ((EditText) namePage.findViewById(2131428586)).setText("Ann");
        namePage.findViewById(2131428587).performClick();
        // no location fix here: the user types a school, and the page knows the name
        assertTrue(LoginTestServer.await(this::appStartedSomething));
        TerminalIAcitvity schoolPage = LoginTestServer.openStarted(TerminalIAcitvity.class);
        assertTrue(schoolPage.getTopFragment() instanceof InputSchoolFragment);
        assertEquals("Ann", ((InputSchoolFragment) schoolPage.getTopFragment()).schoolQueryName);
        // the name page's next also uploads the contacts (allowed unless the user said no), on its own thread
        assertTrue(LoginTestServer.await(() -> server.paths.contains("/api/friends/contactSynchronize")));
        List<String> asked = asked();
        asked.remove("/api/friends/contactSynchronize");
        assertEquals(Arrays.asList("/api/user/getVerifyCode", "/api/user/checkRegisterVerifyCode",
                "/api/user/checkName"), asked);

        // "next" before a school is chosen asks for one and sends nothing
        ((InputSchoolFragment) schoolPage.getTopFragment()).onNextButtonClicked(null);
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.showedToast("Please choose your school"));
        assertEquals(4, asked().size());
    }

    @Test
    public void chosenSchoolRegistersAndShowsTheRecommendedPeople() throws Exception {
        server = new LoginTestServer().reply("/api/school/searchSchools", "{\"result\":1}")
                .reply("/api/user/register", "{\"total\":2,\"friends\":["
                        + "{\"user_id\":11,\"user_name\":\"Bob\",\"head_url\":\"http://img.test/b.jpg\",\"reason\":\"Classmate\"},"
                        + "{\"user_id\":12,\"user_name\":\"Cat\",\"head_url\":\"http://img.test/c.jpg\"}]}")
                .reply("/api/friends/addFriend", "{\"result\":1}");
        SharedPrefHelper.putString("registaer_phone", "13800000000");
        // the name page starts the location and contact loaders the school pages read
        new BaseRegisterFragment$Builder(app, InputNameFragment.class).start();
        LoginTestServer.openStarted(TerminalIAcitvity.class);
        new BaseRegisterFragment$Builder(app, SelectSchoolFragment.class).putUsername("Ann")
                .putSchoolNames(new ArrayList(Arrays.asList("North High"))).putSchoolIds(new ArrayList(Arrays.asList(5))).start();
        TerminalIAcitvity selectPage = LoginTestServer.openStarted(TerminalIAcitvity.class);
        ((SelectSchoolFragment) selectPage.getTopFragment()).schoolClickListener.onItemClick(null, null, 0, 0);
        assertTrue(LoginTestServer.await(this::appStartedSomething));

        TerminalIAcitvity friendsPage = LoginTestServer.openStarted(TerminalIAcitvity.class);
        RecommendFriendFragment friends = (RecommendFriendFragment) friendsPage.getTopFragment();
        ListView list = findList(friends.getView());
        assertEquals(2, list.getCount());
        assertEquals("Bob\nClassmate", list.getItemAtPosition(0));
        assertEquals("Cat", list.getItemAtPosition(1));

        // Cat unticked: only Bob gets a friend request, and sign-up ends on the desktop
        list.setItemChecked(1, false);
        friends.onNextStep();
        assertTrue(LoginTestServer.await(this::appStartedSomething));
        assertEquals(DesktopActivity.class.getName(), Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(LoginTestServer.await(() -> server.paths.contains("/api/friends/addFriend")));
        Thread.sleep(200);
        assertEquals(Arrays.asList("/api/school/searchSchools", "/api/user/register", "/api/friends/addFriend"), asked());
    }

    @Test
    public void aRowTappedWhileTheNextSearchIsAnsweredPicksTheSchoolItShows() throws Exception {
        server = new LoginTestServer().reply("/api/school/searchSchools",
                "{\"result\":1,\"university_list\":[\"5,North High\",\"6,North Middle\"]}");
        new BaseRegisterFragment$Builder(app, InputSchoolFragment.class).putUsername("Ann").start();
        TerminalIAcitvity page = LoginTestServer.openStarted(TerminalIAcitvity.class);
        InputSchoolFragment school = (InputSchoolFragment) page.getTopFragment();
        school.mSchoolName.setText("North");
        assertTrue(LoginTestServer.await(() -> school.mSchoolList.getCount() == 2));

        // the user types on; the answer comes back on the net thread while the list is on screen
        server.reply("/api/school/searchSchools", "{\"result\":1,\"university_list\":[\"7,Northeast College\"]}");
        school.mSchoolName.setText("Northe");
        ShadowLooper.idleMainLooper();
        long deadline = System.currentTimeMillis() + 10000;
        while (server.paths.size() < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        while (Shadows.shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        // and taps the second row it still shows
        school.mSchoolList.performItemClick(school.mSchoolList.getChildAt(1), 1, 1);
        assertEquals("North Middle", school.mSchoolName.getText().toString());
        // the search that the picked name starts ends here, not in the next test
        assertTrue(LoginTestServer.await(() -> server.paths.size() == 3));
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
    }

    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

package com.meltavex.mobile.android.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.activitys.MainActivity;
import com.meltavex.mobile.android.desktop.activitys.SearchUserResultListActivity;
import com.meltavex.mobile.android.desktop.fragments.SearchRecommendUserListFragment;
import com.meltavex.mobile.android.feed.fragments.HomeFeedFragment;
import com.meltavex.mobile.android.friends.AddFriendFragment;
import com.meltavex.mobile.android.home.HomeFragment;
import com.meltavex.mobile.android.lib.chat.events.UnReadCountEvent;
import com.meltavex.mobile.android.lib.chat.fragment.ChatContentFragment;
import com.meltavex.mobile.android.lib.chat.utils.UnreadCountUtils;
import com.meltavex.mobile.android.login.activitys.SplashActivity;
import com.meltavex.mobile.android.news.CommonNewsPushReceiver;
import com.meltavex.mobile.android.desktop.views.AppUpdateDialog;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.profile.activitys.SettingActivity;
import com.meltavex.mobile.android.profile.beans.LiveConfigForceUoDateDataBean;
import com.meltavex.mobile.android.profile.fragments.UserCenterFragment;
import com.meltavex.mobile.android.profile.utils.LogoutUtils;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.IMLoginInIt;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.videolive.fragments.LiveMainFragment;
import com.meltavex.mobile.android.webview.CommonWebViewActivity;
import com.obvadex.net.clients.CommonOkHttpClient;
import com.obvadex.renren.android.lib.base.dbs.ObjectBox;
import com.obvadex.renren.android.lib.base.dbs.beans.AccountEntryBean;
import com.obvadex.renren.android.lib.base.dbs.beans.SearchUserEntryBean;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The desktop as a logged-in user reaches it: the splash finds the saved account and opens
 * MainActivity, whose bottom bar switches the live, home feed, chat list and profile pages.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Object realClient;

    private static Field clientField() throws Exception {
        Field field = CommonOkHttpClient.class.getDeclaredField("mOkHttpClient");
        field.setAccessible(true);
        return field;
    }

    /** The net layer's client answers each path ending given (path, JSON, path, JSON...), anything else with an error. */
    private void serverAnswers(final String... pathsAndJson) throws Exception {
        realClient = clientField().get(null);
        clientField().set(null, new OkHttpClient.Builder().addInterceptor(chain -> {
            String json = "{\"errorCode\":1,\"errorMsg\":\"off\"}";
            for (int i = 0; i < pathsAndJson.length; i += 2) {
                if (chain.request().url().encodedPath().endsWith(pathsAndJson[i])) {
                    json = pathsAndJson[i + 1];
                }
            }
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), json)).build();
        }).build());
    }

    @Before
    public void logIn() {
        AccountEntryBean account = new AccountEntryBean(123456L, "acc", "", "", "Tester", 0L, "",
                "secret", "session", "ticket", "uniq", "web", System.currentTimeMillis());
        ObjectBox.getAccountEntryBeanBoxStore().put(account);
        Variables.saveLoginInfo(account);
    }

    @After
    public void logOut() throws Exception {
        if (realClient != null) {
            clientField().set(null, realClient);
        }
        LogoutUtils.INSTANCE.logout(app);
        ObjectBox.getAccountEntryBeanBoxStore().removeAll();
        ObjectBox.getSearchUserEntryBeanBoxStore().removeAll();
        UnreadCountUtils.getInstance().setMessageUnreadCount(0);
        V2TIMManager.getInstance().unInitSDK();
        Field ready = DesktopActivityManager.class.getDeclaredField("desktopReady");
        ready.setAccessible(true);
        ready.setBoolean(DesktopActivityManager.getInstance(), false);
    }

    private static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    private MainActivity openDesktop(Intent intent) {
        MainActivity desktop = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return desktop;
    }

    private static <T extends Fragment> T shown(MainActivity desktop, Class<T> type) {
        for (Fragment f : desktop.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && !f.isHidden() && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void clickInLatestDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = withText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no '" + text + "' in the dialog", button);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashOpensDesktopWhoseTabsShowTheirPages() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        long deadline = System.currentTimeMillis() + 20000;
        while (next == null && System.currentTimeMillis() < deadline) {
            idleFor(50);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("splash opened no screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity desktop = openDesktop(next);
        assertNotNull("live tab first", shown(desktop, LiveMainFragment.class));

        desktop.findViewById(R.id.cl_main_bottom_find).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment home = shown(desktop, HomeFragment.class);
        assertNotNull(home);
        assertNull(shown(desktop, LiveMainFragment.class));
        assertTrue(home.getChildFragmentManager().getFragments().get(0) instanceof HomeFeedFragment);

        desktop.findViewById(R.id.cl_main_bottom_chat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shown(desktop, ChatContentFragment.class));
        assertNotNull(desktop.findViewById(R.id.rv_chat_list));

        desktop.findViewById(R.id.cl_main_bottom_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shown(desktop, UserCenterFragment.class));
        assertNull(shown(desktop, ChatContentFragment.class));
        desktop.findViewById(R.id.iv_user_center_setting).performClick();
        Intent settings = shadowOf(desktop).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());

        // The chat tab's badge starts hidden and follows the total unread count each event re-reads.
        assertEquals(View.GONE, desktop.findViewById(R.id.iv_main_bottom_chat_badge).getVisibility());
        UnreadCountUtils.getInstance().setMessageUnreadCount(3);
        EventBus.getDefault().post(new UnReadCountEvent());
        assertEquals(View.VISIBLE, desktop.findViewById(R.id.iv_main_bottom_chat_badge).getVisibility());
        UnreadCountUtils.getInstance().setMessageUnreadCount(0);
        EventBus.getDefault().post(new UnReadCountEvent());
        assertEquals(View.GONE, desktop.findViewById(R.id.iv_main_bottom_chat_badge).getVisibility());
    }

    @Test
    public void youthModeTurnsOnOnlyFromTheDialogAndLocksTabsUntilExit() {
        MainActivity desktop = openDesktop(new Intent(app, MainActivity.class));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        withText(settings.getWindow().getDecorView(), "青少年模式").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("opening the dialog switched the mode", SettingManager.getInstance().isYouthMode());

        clickInLatestDialog("开启青少年模式");
        assertTrue(SettingManager.getInstance().isYouthMode());
        View exit = desktop.findViewById(R.id.ll_live_main_exit_young_model);
        assertEquals("desktop not told of the change", View.VISIBLE, exit.getVisibility());

        desktop.findViewById(R.id.cl_main_bottom_chat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("当前为青少年模式，其他界面暂不能访问！"));
        assertNull(shown(desktop, ChatContentFragment.class));
        assertNotNull(shown(desktop, LiveMainFragment.class));

        exit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        clickInLatestDialog("确定退出");
        assertFalse(SettingManager.getInstance().isYouthMode());
        assertEquals(View.GONE, exit.getVisibility());
        desktop.findViewById(R.id.cl_main_bottom_chat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shown(desktop, ChatContentFragment.class));
    }

    @Test
    public void logoutSignsOutLocallyWhenTheServerIsUnreachable() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_bottom).performClick();
        clickInLatestDialog("确定");
        Intent next = null;
        long deadline = System.currentTimeMillis() + 20000;
        while (next == null && System.currentTimeMillis() < deadline) {
            idleFor(50);
            next = shadowOf(settings).getNextStartedActivity();
        }
        assertNotNull("logout opened no screen", next);
        assertEquals("com.meltavex.mobile.android.login.activitys.LoginOneClickActivity",
                next.getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertFalse(com.obvadex.renren.android.lib.base.managers.UserManager.isLogin());
    }

    @Test
    public void pushExtrasPickTheTabOrPage() throws Exception {
        Intent push = new Intent(app, SplashActivity.class).putExtra("ext", "messageType");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
        Intent next = null;
        long deadline = System.currentTimeMillis() + 20000;
        while (next == null && System.currentTimeMillis() < deadline) {
            idleFor(50);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(shown(openDesktop(next), ChatContentFragment.class));

        MainActivity desktop = openDesktop(new Intent(app, MainActivity.class)
                .putExtra("skipType", "2").putExtra("skipContent", "{\"userId\":5}"));
        Intent person = shadowOf(desktop).getNextStartedActivity();
        assertEquals(PersonalIndexActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("5", person.getStringExtra("uid"));
    }

    private static int updateDialogsAfter(MainActivity desktop, int type, String version) {
        ShadowDialog.reset();
        desktop.showForceUpdate(new LiveConfigForceUoDateDataBean(type, version, "t", "d", null, null, null));
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            count += dialog instanceof AppUpdateDialog ? 1 : 0;
        }
        return count;
    }

    @Test
    public void updatePromptFollowsVersionAndType() {
        // The installed version is the manifest's 1.0.
        MainActivity desktop = openDesktop(new Intent(app, MainActivity.class));
        assertEquals(0, updateDialogsAfter(desktop, 1, "0.9.0"));
        assertEquals(1, updateDialogsAfter(desktop, 1, "2.0.0"));
        assertEquals("forced prompt every time", 1, updateDialogsAfter(desktop, 1, "2.0.0"));
        assertEquals(0, updateDialogsAfter(desktop, 0, "1.0.0"));
        assertEquals(1, updateDialogsAfter(desktop, 0, "1.1.0"));
        assertEquals("optional prompt once a day", 0, updateDialogsAfter(desktop, 0, "1.1.0"));
    }

    @Test
    public void homeTabBindsTheServersFeedList() throws Exception {
        serverAnswers("/getHomeFeeds", "{\"errorCode\":0,\"has_more\":false,\"offset\":2,\"data\":["
                + "{\"id\":11,\"type\":0,\"like_count\":3,\"comment_count\":4,"
                + "\"publisher\":{\"id\":77,\"nickname\":\"Alice\"},\"body\":{\"content\":\"hello feed\"}},"
                + "{\"id\":12,\"type\":701,\"publisher\":{\"id\":78,\"nickname\":\"Bob\"},"
                + "\"body\":{\"content\":\"a photo\",\"head_image\":\"http://img.example/p.jpg\"}}]}");
        MainActivity desktop = openDesktop(new Intent(app, MainActivity.class));
        desktop.findViewById(R.id.cl_main_bottom_find).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) shown(desktop, HomeFragment.class).getView().findViewById(R.id.recycler_view);
        long deadline = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getItemCount() < 2 && System.currentTimeMillis() < deadline) {
            idleFor(50);
        }
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View text = list.getChildAt(0);
        assertEquals("Alice", ((TextView) text.findViewById(R.id.nickname_text)).getText().toString());
        assertEquals("hello feed", ((TextView) text.findViewById(R.id.content_text)).getText().toString());
        assertEquals("4", ((TextView) text.findViewById(R.id.comment_count_text)).getText().toString());
        assertEquals("3", ((TextView) text.findViewById(R.id.like_count_text)).getText().toString());
        assertEquals(View.GONE, text.findViewById(R.id.content_container).getVisibility());
        View photo = list.getChildAt(1);
        assertEquals("Bob", ((TextView) photo.findViewById(R.id.nickname_text)).getText().toString());
        assertEquals(View.VISIBLE, photo.findViewById(R.id.content_container).getVisibility());
    }

    @Test
    public void chatTabListsConversationsAndOpensThem() throws Exception {
        IMLoginInIt.getInstance().init(); // as the splash does for a logged-in user
        MainActivity desktop = openDesktop(new Intent(app, MainActivity.class));
        desktop.findViewById(R.id.cl_main_bottom_chat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        V2TIMMessage message = V2TIMManager.getMessageManager().createTextMessage("hi");
        V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(message, "777", "777", null);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = (RecyclerView) desktop.findViewById(R.id.rv_chat_list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, desktop.findViewById(R.id.tv_chat_list_empty).getVisibility());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        View row = list.getChildAt(0);
        assertEquals("777", ((TextView) row.findViewById(R.id.tv_item_chat_list_name)).getText().toString());
        row.performClick();
        Intent chat = shadowOf(desktop).getNextStartedActivity();
        assertEquals("com.meltavex.mobile.android.lib.chat.activity.ChatActivity", chat.getComponent().getClassName());
        assertEquals("777", chat.getStringExtra("ChatId"));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void mineTabBindsTheServersProfile() throws Exception {
        serverAnswers("/user/getInfo", "{\"errorCode\":0,\"data\":{\"userId\":123456,\"nickname\":\"Tester\","
                        + "\"gender\":2,\"grade\":5,\"feedCount\":7,\"fansCount\":12345,\"followCount\":8,\"visitCount\":3}}",
                "/feature/main", "{\"errorCode\":0,\"data\":{\"featureList\":[{\"id\":1,\"name\":\"A\"},{\"id\":2,\"name\":\"B\"}]}}",
                "/rights/info", "{\"errorCode\":0,\"data\":{\"guoCount\":\"100\",\"income\":\"20\"}}");
        MainActivity desktop = openDesktop(new Intent(app, MainActivity.class));
        desktop.findViewById(R.id.cl_main_bottom_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View mine = shown(desktop, UserCenterFragment.class).getView();
        long deadline = System.currentTimeMillis() + 10000;
        while (text(mine, R.id.tv_user_center_token_income_value).isEmpty() && System.currentTimeMillis() < deadline) {
            idleFor(50);
        }
        assertEquals("Tester", text(mine, R.id.tv_user_center_name));
        assertEquals("UID：123456", text(mine, R.id.tv_user_center_uid));
        assertEquals("7", text(mine, R.id.tv_user_center_feed_count_value));
        assertEquals("1.2w", text(mine, R.id.tv_user_center_fans_count_value));
        assertEquals("+3", text(mine, R.id.tv_user_center_visit_count_value));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_user_center_gender).getVisibility());
        assertEquals(2, ((RecyclerView) mine.findViewById(R.id.rcv_user_center_main_menu_List)).getAdapter().getItemCount());
        assertEquals("100", text(mine, R.id.tv_user_center_token_recharge_value));
        assertEquals("20", text(mine, R.id.tv_user_center_token_income_value));
    }

    @Test
    public void mineTabFeedbackEntryOpensThePageWithTheTicketAsSid() throws Exception {
        serverAnswers("/feature/main", "{\"errorCode\":0,\"data\":{\"featureList\":[{\"id\":5,\"name\":\"反馈\",\"type\":8}]}}");
        MainActivity desktop = openDesktop(new Intent(app, MainActivity.class));
        desktop.findViewById(R.id.cl_main_bottom_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView menu = shown(desktop, UserCenterFragment.class).getView().findViewById(R.id.rcv_user_center_main_menu_List);
        long deadline = System.currentTimeMillis() + 10000;
        while ((menu.getAdapter() == null || menu.getAdapter().getItemCount() == 0) && System.currentTimeMillis() < deadline) {
            idleFor(50);
        }
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1080, 1000);
        assertEquals("反馈", text(menu.getChildAt(0), R.id.tv_name));
        menu.getChildAt(0).performClick();
        Intent page = shadowOf(desktop).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("&sid=ticket&"));
    }

    @Test
    public void liveSearchShowsHistoryUntilASearchRuns() throws Exception {
        ObjectBox.getSearchUserEntryBeanBoxStore().put(new SearchUserEntryBean("old query", 1L));
        MainActivity desktop = openDesktop(new Intent(app, MainActivity.class));
        desktop.findViewById(R.id.iv_live_main_search).performClick();
        Intent open = shadowOf(desktop).getNextStartedActivity();
        SearchUserResultListActivity search = (SearchUserResultListActivity) Robolectric
                .buildActivity(SearchUserResultListActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment recommend = search.getSupportFragmentManager().findFragmentById(R.id.fl_search_recommend);
        assertTrue(recommend instanceof SearchRecommendUserListFragment);
        assertFalse(recommend.isHidden());
        assertEquals(View.VISIBLE, search.findViewById(R.id.group).getVisibility());
        assertEquals(1, ((RecyclerView) search.findViewById(R.id.rv_history)).getAdapter().getItemCount());

        EditText input = search.findViewById(R.id.et_search);
        input.setText("bob");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("history still covers the results", recommend.isHidden());
        input.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(recommend.isHidden());
        assertEquals(2, ((RecyclerView) search.findViewById(R.id.rv_history)).getAdapter().getItemCount());
    }

    @Test
    public void signedInUsersAddFriendsPushOpensItsPageOverTheDesktop() {
        openDesktop(new Intent(app, MainActivity.class));
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        new CommonNewsPushReceiver().onReceive(app, new Intent().putExtra("model_type", 60006));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(TerminalIAcitvity.class.getName(), page.getComponent().getClassName());
        assertEquals(AddFriendFragment.class.getName(), page.getStringExtra("the_show_fragment"));
    }
}

package com.meltavex.mobile.android.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.live.model.GiftCategory;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.GiftTitleView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * "Send gift" on a viewer's card in the live room opens the gift mall over the room, addressed to
 * that viewer (the mall is built for the room on first use), showing the gifts the server lists;
 * back closes it and gives the room back.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomGiftMallTest {

    private static final String ROOM = "{\"errorCode\":0,\"data\":{\"live_room_id\":9001,\"player_id\":77,\"live_state\":0,"
            + "\"play_url\":\"rtmp://play.example/9001\",\"activity_id\":\"act-1\",\"head_url\":\"http://img.example/h.jpg\"}}";

    private LoginTestServer gifts;

    @After
    public void tearDown() {
        if (gifts != null) {
            gifts.stop();
        }
    }

    @Test
    public void cardSendGiftOpensGiftMallForThatViewer() throws Exception {
        Field lastEntry = Methods.class.getDeclaredField("lastClickTime");
        lastEntry.setAccessible(true);
        lastEntry.setLong(null, 0L);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // the mall's title bar has six tabs: the server lists six categories, the first with two gifts
        StringBuilder categories = new StringBuilder("{\"categoryId\":1,\"categoryName\":\"Hot\",\"giftList\":["
                + "{\"id\":1,\"type\":1,\"status\":1,\"name\":\"Rose\",\"price\":10},"
                + "{\"id\":2,\"type\":4,\"status\":1,\"name\":\"Star\",\"freeGiftCount\":3}]}");
        for (int i = 2; i <= 6; i++) {
            categories.append(",{\"categoryId\":").append(i).append(",\"categoryName\":\"C").append(i).append("\"}");
        }
        gifts = new LoginTestServer().signIn().reply("/api/gift/getGiftCategoryList",
                "{\"giftCategoryList\":[" + categories + "]}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LiveVideoActivity.startWithPlayer(caller, 9001, 77);
        Intent started = shadowOf(caller).getNextStartedActivity();
        ActivityController<LiveVideoActivity> controller;
        try (LiveServerAnswer server = new LiveServerAnswer(Collections.singletonMap("getSimpleRoomInfo", ROOM))) {
            controller = Robolectric.buildActivity(LiveVideoActivity.class, started).setup();
            for (int i = 0; i < 500 && controller.get().getCurrentFragment() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        }
        LiveVideoActivity room = controller.get();
        BaseLiveRoomFragment page = (BaseLiveRoomFragment) room.getCurrentFragment();

        // a comment's author is tapped: the room shows that viewer's card
        LiveCommentData author = new LiveCommentData();
        author.userId = 55;
        author.userName = "Viewer";
        page.onAudienceJoined(author);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog card = ShadowDialog.getLatestDialog();
        card.findViewById(R.id.send_gift_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        final LiveGiftMallFragment mall = page.giftMallFragment;
        assertTrue(mall.isAdded() && mall.getView() != null);
        // the gifts the server lists, a priced one and a free one, are in the mall's grid
        final View decor = room.getWindow().getDecorView();
        assertTrue(LoginTestServer.await(() -> {
            decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 480, 800);
            return shows(mall.getView(), "Rose") && shows(mall.getView(), "Star");
        }));
        assertTrue(room.isGiftMallShowing());
        assertEquals(55, mall.sendToUser.userId);
        assertEquals(9001, mall.getArguments().getLong("live_room_id"));
        assertTrue(page.isGiftMallShowing);
        assertTrue(!card.isShowing());

        // back closes the mall and gives the room back; the next "send gift" builds a new one
        assertTrue(room.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page.giftMallFragment);
        assertTrue(!page.isGiftMallShowing && !room.isGiftMallShowing());
        controller.pause().stop().destroy();
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Every gift category the server lists gets its own page in the mall's outer pager. */
    @Test
    public void everyGiftCategoryGetsAPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LiveGiftNewPagerAdapter pages = new LiveGiftNewPagerAdapter(activity, null, null, 9001, 77);
        GiftCategory hot = new GiftCategory();
        hot.categoryName = "Hot";
        GiftCategory lucky = new GiftCategory();
        lucky.categoryName = "Lucky";
        pages.setCategories(Arrays.asList(hot, lucky));
        assertEquals(2, pages.getCount());
    }

    /** Swiping the mall to its sixth category marks the sixth tab of the title bar as the chosen one. */
    @Test
    public void theSixthCategoryTabShowsSelected() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GiftTitleView titles = new GiftTitleView(activity);
        titles.setTitles(Arrays.asList("Hot", "C2", "C3", "C4", "C5", "C6"));
        List<String> icons = Arrays.asList("", "", "", "", "", "");
        titles.setTitleIcons(icons);
        titles.setTitleGrayIcons(icons);
        titles.setSelectItem(0);

        // the mall's page change handler selects the tab of the page it lands on
        titles.setSelectItem(5);
        assertTrue(titles.findViewById(R.id.title5).isSelected());
        assertFalse(titles.findViewById(R.id.title0).isSelected());
    }
}

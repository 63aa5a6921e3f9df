package com.meltavex.mobile.android.newsfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.blog.BlogContentFragment;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.comment.LiveVideoCommentFragment;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.newsfeed.interaction.FeedSocialInteractionActivity;
import com.meltavex.mobile.android.newsfeed.interaction.FeedSocialInteractionFragment;
import com.meltavex.mobile.android.newsfeed.interaction.view.TopThreeView;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * A feed item's own pages, opened as its row opens them: the live comment page shows the feed's
 * title over its cover, the interaction page's like tab heads its list with the top three, and a
 * blog row's content opens the blog under the feed's title, which shows the entry the server answers
 * with no loading circle left over it.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedDetailPagesTest {

    /** Methods' fast-click guard keeps the last click across test classes, while each test's clock starts anew. */
    @Before
    public void resetClickGuard() throws Exception {
        Field lastClick = Methods.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
    }

    public static class Caller extends BaseActivity {
    }

    private static NewsfeedItem item(String json) {
        return NewsfeedFactory.parseFeed((JsonObject) JsonParser.parse(json));
    }

    private static <T extends Activity> T open(Activity caller, Class<T> type) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T host = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return host;
    }

    private static boolean headsWithTopThree(View view) {
        if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getHeaderViewsCount(); i++) {
                if (list.getAdapter().getView(i, null, list) instanceof TopThreeView) {
                    return true;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (headsWithTopThree(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void liveCommentPageShowsTheFeedTitle() {
        Activity caller = Robolectric.buildActivity(Caller.class).setup().get();
        LiveVideoCommentFragment.showFromNewsfeed(caller, item("{\"id\": 5, \"type\": 1113, \"source_id\": 300,"
                + " \"user_id\": 8, \"user_name\": \"bo\", \"title\": \"Evening show\"}"), BaseCommentFragment.FROM_FEED);
        Activity host = open(caller, TerminalIAcitvity.class);
        assertNotNull(host.findViewById(R.id.live_cover));
        assertEquals("Evening show", ((TextView) host.findViewById(R.id.text_view_title)).getText().toString());
    }

    @Test
    public void likeTabHeadsItsListWithTheTopThree() {
        Activity caller = Robolectric.buildActivity(Caller.class).setup().get();
        FeedSocialInteractionFragment.show(caller, 2, item("{\"id\": 2, \"type\": 701, \"source_id\": 12, \"user_id\": 7,"
                + " \"like\": {\"gid\": \"photo_5\", \"like_count\": 1},"
                + " \"attachement_list\": [{\"type\": \"photo\", \"url\": \"u1\", \"media_id\": 5}]}"));
        Activity host = open(caller, FeedSocialInteractionActivity.class);
        assertTrue(headsWithTopThree(host.getWindow().getDecorView()));
    }

    /** The pull-to-refresh list the like tab uses starts with its first row at the top, no header strip above it. */
    @Test
    public void pullListShowsNoHeaderUntilPulled() {
        Activity host = Robolectric.buildActivity(Caller.class).setup().get();
        ScrollOverListView list = new ScrollOverListView(host);
        list.setAdapter(new ArrayAdapter<>(host, android.R.layout.simple_list_item_1, new String[] {"bo"}));
        host.setContentView(list);
        View decor = host.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        assertEquals(0, list.getChildAt(0).getHeight());
    }

    @Test
    public void likeTabListsTheUsersOwnLikesTheServerCounts() throws Exception {
        String userName = Variables.user_name;
        Variables.user_id = 42L;
        Variables.user_name = "me";
        LoginTestServer server = new LoginTestServer().signIn().reply("/api/like/getLikeUsersByGid",
                "{\"like_count\": 7, \"host_like_count\": 2,"
                + " \"like_user\": [{\"uid\": 8, \"name\": \"bo\", \"liked_count\": 5}]}");
        try {
            Activity caller = Robolectric.buildActivity(Caller.class).setup().get();
            FeedSocialInteractionFragment.show(caller, 2, item("{\"id\": 2, \"type\": 701, \"source_id\": 12, \"user_id\": 7,"
                    + " \"like\": {\"gid\": \"photo_5\", \"like_count\": 7},"
                    + " \"attachement_list\": [{\"type\": \"photo\", \"url\": \"u1\", \"media_id\": 5}]}"));
            BaseActivity host = open(caller, FeedSocialInteractionActivity.class);
            Field likeTab = FeedSocialInteractionFragment.class.getDeclaredField("likeFragment");
            likeTab.setAccessible(true);
            ((ScrollOverListView.OnPullDownListener) likeTab.get(host.getTopFragment())).onRefresh();
            final TextView second = (TextView) topThree(host.getWindow().getDecorView()).findViewById(R.id.second_name);
            assertTrue(LoginTestServer.await(() -> "me".contentEquals(second.getText())));
        } finally {
            server.stop();
            Variables.user_id = 0;
            Variables.user_name = userName;
        }
    }

    @Test
    public void blogRowOpensTheBlogUnderTheFeedTitle() throws Exception {
        BaseActivity caller = Robolectric.buildActivity(Caller.class).setup().get();
        VarComponent.setCurrentActivity(caller);
        NewsfeedEvent blog = NewsfeedEventWrapper.createEvent(item("{\"id\": 4, \"type\": 601, \"source_id\": 14,"
                + " \"user_id\": 7, \"user_name\": \"ann\", \"title\": \"Trip\", \"description\": \"day one\"}"), null);
        blog.getContentClickListener().onClick(new View(caller));
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(BlogContentFragment.class.getName(), intent.getStringExtra("the_show_fragment"));
        assertEquals("Trip", intent.getBundleExtra("the_fragment_args").getString("title"));
        assertEquals(14, intent.getBundleExtra("the_fragment_args").getLong("bid"));

        // the blog page (for a signed-in user) asks the server for the entry and shows its title and content
        Variables.user_id = 42L;
        LoginTestServer server = new LoginTestServer().signIn().reply("/api/blog/getBlog3G",
                "{\"id\":14,\"uid\":7,\"title\":\"Trip\",\"content\":\"<p>day one at the sea</p>\"}");
        try {
            Activity host = Robolectric.buildActivity(TerminalIAcitvity.class, intent).setup().get();
            final TextView title = (TextView) host.findViewById(R.id.title_tv);
            final WebView content = find(host.getWindow().getDecorView(), WebView.class);
            assertTrue(LoginTestServer.await(() -> shadowOf(content).getLastLoadDataWithBaseURL() != null));
            assertEquals("Trip", title.getText().toString());
            assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("<p>day one at the sea</p>"));
            // the answer takes the loading circle off the text, so the menu's refresh asks again
            BlogContentFragment page = (BlogContentFragment) ((BaseActivity) host).getTopFragment();
            assertEquals(View.GONE, page.getProgressBar().getVisibility());
            server.paths.clear();
            page.onClickMenuRefresh();
            assertTrue(LoginTestServer.await(() -> server.paths.contains("/api/blog/getBlog3G")));
        } finally {
            server.stop();
            Variables.user_id = 0;
        }
    }

    private static TopThreeView topThree(View view) {
        if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getHeaderViewsCount(); i++) {
                View header = list.getAdapter().getView(i, null, list);
                if (header instanceof TopThreeView) {
                    return (TopThreeView) header;
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TopThreeView found = topThree(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

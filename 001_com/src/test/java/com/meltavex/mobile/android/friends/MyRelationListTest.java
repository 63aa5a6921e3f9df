package com.meltavex.mobile.android.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.FriendsDAO;
import com.meltavex.mobile.android.live.LiveServerAnswer;
import com.meltavex.mobile.android.network.talk.eventhandler.NoArgDBRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.news.NewsFriendItem;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.relation.RelationSynchManager;
import com.meltavex.mobile.android.discover.weekstar.WeekStarGiftDetailListSingleFragment;
import com.meltavex.mobile.android.gsonbean.GiftWeekRecordListBean;
import com.meltavex.mobile.android.settingManager.SettingManager;

import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * My friends list, opened from my page as the app opens it (uid and "myself"): pulling it down
 * loads the friends the server answers into the list, grouped by initial.
 */
@RunWith(RobolectricTestRunner.class)
public class MyRelationListTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginTestServer server;

    @After
    public void tearDown() {
        Variables.user_id = 0L;
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void aFriendWithABlankNameStillJoinsTheList() {
        ExpandableFriendsDataHolder holder = new ExpandableFriendsDataHolder(app);
        ArrayList<FriendItem> list = new ArrayList<FriendItem>();
        list.add(friend("Ann", 'a'));
        list.add(friend(" ", '#'));
        holder.setContacts(list, false);
        ExpandableFriendGroupModel group = holder.getGroup(holder.getGroupCount() - 1);
        boolean listed = false;
        for (int i = 0; i < group.getChildCount(); i++) {
            listed |= " ".equals(group.getChild(i).name);
        }
        assertTrue(listed);
    }

    private static FriendItem friend(String name, char initial) {
        FriendItem item = new FriendItem();
        item.name = name;
        item.pinyinInitial = initial;
        return item;
    }

    @Test
    public void pullingDownListsServerFriendsByInitial() throws Exception {
        server = new LoginTestServer().signIn().reply("/api/friends/getFriendList", "{\"friend_list\":["
                + "{\"user_id\":11,\"user_name\":\"Ann Lee\",\"head_url\":\"http://img.test/a.jpg\"},"
                + "{\"user_id\":12,\"user_name\":\"Bo Wu\",\"head_url\":\"http://img.test/b.jpg\"}]}");
        // signed in as 42: the friends are stored in that user's database (emptied first); the
        // friend list an earlier test left in the app's memory is cleared, as logging out clears
        // it, and so is a load an earlier test left running is let end first (its answer would go
        // to the requests queued meanwhile), and one left unanswered is dropped (later loads would
        // only queue behind it)
        java.lang.reflect.Field loading = MyFriendsDataManager.class.getDeclaredField("isLoading");
        loading.setAccessible(true);
        LoginTestServer.await(() -> {
            try {
                return !loading.getBoolean(MyFriendsDataManager.getInstance());
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        MyFriendsDataManager.getInstance().clear();
        loading.setBoolean(MyFriendsDataManager.getInstance(), false);
        Variables.user_id = 42L;
        ((FriendsDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.FRIENDS)).clearFriendsList(app);
        Bundle args = new Bundle();
        args.putLong(MyRelationListFragment.UID_KEY, Variables.user_id);
        args.putBoolean(MyRelationListFragment.MYSELF_KEY, true);
        TerminalIAcitvity.show(app, MyRelationListFragment.class, args);
        TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        final MyRelationListFragment page = (MyRelationListFragment) host.getTopFragment();
        // the list shows the stored friends (none), read on the database thread: that read ends
        // before the pull-down, as it does when a user pulls (else it empties the server's list)
        final boolean[] read = new boolean[1];
        DBEvent.sendDbRequest(new NoArgDBRequest() {
            @Override
            public void execute() {
                read[0] = true;
            }
        });
        assertTrue(LoginTestServer.await(() -> read[0]));
        // the page's own load on entering shows the server's friends first (its answer, coming
        // after the pull-down's, would replace the list the pull-down made)
        final ListView list = (ListView) host.findViewById(R.id.common_friend_list_view);
        assertTrue(LoginTestServer.await(() -> friendRows(list) > 0));
        // pulling it down asks the server
        page.onRefresh();
        // sorted by name under one section row: this list gives both the '#' initial
        assertTrue(LoginTestServer.await(() -> page.friendItems.size() == 3));
        assertEquals(1, page.friendItems.get(0).itemType);
        assertEquals("Ann Lee", page.friendItems.get(1).name);
        assertEquals("Bo Wu", page.friendItems.get(2).name);
    }

    @Test
    public void theNewFriendsRowListsPeopleYouMayKnowAndFollowsOne() throws Exception {
        server = new LoginTestServer().signIn().reply("/api/news/getNewsList2", "{\"news_list\":[]}")
                .reply("/api/friends/getRecommendFriendList", "{\"has_more\":false,"
                + "\"rec_list\":[{\"user_id\":21,\"user_name\":\"Cy Ho\",\"explanation\":\"3 friends in common\","
                + "\"main_url\":\"http://img.test/c.jpg\",\"type\":\"1\"}]}");
        Variables.user_id = 42L;
        Bundle args = new Bundle();
        args.putLong(MyRelationListFragment.UID_KEY, Variables.user_id);
        args.putBoolean(MyRelationListFragment.MYSELF_KEY, true);
        TerminalIAcitvity.show(app, MyRelationListFragment.class, args);
        final TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        host.findViewById(R.id.friends_content_new_friends_view).performClick();
        assertTrue(LoginTestServer.await(() -> host.getTopFragment() instanceof NewFriendsFragment));
        final ListView list = (ListView) host.findViewById(R.id.news_friend_list);
        // the friend news, then the people the server recommends
        assertTrue(LoginTestServer.await(() -> rowWithName(list, "Cy Ho") != null));
        View row = rowWithName(list, "Cy Ho");
        Map<String, String> answers = new HashMap<String, String>();
        answers.put("/follow/v1/add", "{\"errorCode\":0}");
        try (LiveServerAnswer answer = new LiveServerAnswer(answers)) {
            row.findViewById(R.id.watch_tv).performClick();
            assertTrue(LoginTestServer.await(() -> {
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    Object item = list.getAdapter().getItem(i);
                    if (item instanceof NewsFriendItem && Long.valueOf(21).equals(((NewsFriendItem) item).getUserId())) {
                        return ((NewsFriendItem) item).mRelationStatus == RelationStatus.SINGLE_WATCH;
                    }
                }
                return false;
            }));
        }
    }

    @Test
    public void aFriendRequestIsListedBesideAContactsNoticeOfTwoPeople() throws Exception {
        // the server lists a friend request, then a contacts notice (type 581) naming two people
        server = new LoginTestServer().signIn().reply("/api/news/getNewsList2", "{\"news_list\":["
                + "{\"id\":[301],\"type\":256,\"user_id\":[33],\"user_name\":[\"Fay Gu\"],"
                + "\"head_url\":[\"http://img.test/f.jpg\"],\"title\":\"hi\",\"time\":1000},"
                + "{\"id\":[302],\"type\":581,\"user_id\":[31,32],\"user_name\":[\"Di Ma\",\"Ed Ng\"],"
                + "\"head_url\":[\"http://img.test/d.jpg\",\"http://img.test/e.jpg\"],\"title\":\"joined\",\"time\":900}]}")
                .reply("/api/friends/getRecommendFriendList", "{\"has_more\":false,\"rec_list\":[]}");
        Variables.user_id = 42L;
        Bundle args = new Bundle();
        args.putLong(MyRelationListFragment.UID_KEY, Variables.user_id);
        args.putBoolean(MyRelationListFragment.MYSELF_KEY, true);
        TerminalIAcitvity.show(app, MyRelationListFragment.class, args);
        final TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        host.findViewById(R.id.friends_content_new_friends_view).performClick();
        assertTrue(LoginTestServer.await(() -> host.getTopFragment() instanceof NewFriendsFragment));
        final ListView list = (ListView) host.findViewById(R.id.news_friend_list);
        assertTrue(LoginTestServer.await(() -> rowWithName(list, "Fay Gu") != null));
    }

    @Test
    public void followingAWeekStarMarksTheRowMutualAsTheBroadcastSays() throws Exception {
        server = new LoginTestServer().signIn().reply("/api/gift/getGiftWeekStarRankList", "{\"count\":1,"
                + "\"giftWeekRecordList\":[{\"userId\":51,\"userName\":\"Gu Yi\",\"relationship\":0,"
                + "\"giftWeekStarRecordInfo\":{\"weekReceiveCount\":\"20\"},\"userRedAndVipInfoResponse\":{}}]}");
        // a signed-in user follows from the row (a visitor gets the log-in popup)
        final boolean wasLoggedIn = SettingManager.getInstance().isLoggedIn();
        SettingManager.getInstance().setLoggedIn(true);
        final RelationStatus[] broadcast = new RelationStatus[1];
        RelationSynchManager.IRelationChangedListener listener = new RelationSynchManager.IRelationChangedListener() {
            @Override
            public void onRelationChanged(long uid, RelationStatus from, RelationStatus to) {
                if (uid == 51) {
                    broadcast[0] = to;
                }
            }
        };
        RelationSynchManager.getInstance().addListener("weekStarFollowTest", listener);
        Bundle args = new Bundle();
        args.putInt(WeekStarGiftDetailListSingleFragment.ARG_TYPE_KEY, WeekStarGiftDetailListSingleFragment.TYPE_DEFAULT);
        args.putString("GIFT_ID", "7");
        TerminalIAcitvity.show(app, WeekStarGiftDetailListSingleFragment.class, args);
        final TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        final ListView list = (ListView) host.findViewById(R.id.heart_full_week_star_listview);
        assertTrue(LoginTestServer.await(() -> friendRows(list) > 0));
        final ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        final GiftWeekRecordListBean bean = (GiftWeekRecordListBean) rows.getItem(0);
        Map<String, String> answers = new HashMap<String, String>();
        answers.put("/follow/v1/add", "{\"errorCode\":0}");
        try (LiveServerAnswer answer = new LiveServerAnswer(answers)) {
            rows.getView(0, null, list).findViewById(R.id.item_tv_watch_status).performClick();
            assertTrue(LoginTestServer.await(() -> broadcast[0] != null && bean.getRelationship() != 0));
        }
        RelationSynchManager.getInstance().removeListener("weekStarFollowTest");
        SettingManager.getInstance().setLoggedIn(wasLoggedIn);
        // the row is told the relation the other listeners are told: mutual (3)
        assertEquals(RelationStatus.DOUBLE_WATCH, broadcast[0]);
        assertEquals(3, bean.getRelationship());
    }

    /** The list's own rows, without the header views the page adds above them. */
    private static int friendRows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter == null ? 0 : adapter.getCount();
    }

    private static View rowWithName(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView text = (TextView) row.findViewById(R.id.new_friend_name);
            if (text != null && name.contentEquals(text.getText())) {
                return row;
            }
        }
        return null;
    }
}

package com.meltavex.mobile.android.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;
import com.meltavex.mobile.android.ui.base.DexLoadActivity;
import com.meltavex.mobile.android.utils.JasonFileUtil;
import com.meltavex.mobile.android.worldproxy.RecommendSubscribeAccountFragmentProxy;
import com.meltavex.mobile.utils.json.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/**
 * The recommended accounts page, opened by the app's proxy: the cached category list shows with
 * "推荐" first; the service-account variant's search entry slides over the title bar and opens
 * the account search with its hint, whose list shows the server's service accounts; a follow or
 * unfollow answered after a new search changed the rows reaches the account that was tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RenrenApplication.class)
public class RecommendSubscribeAccountFragmentTest {

    private static DexLoadActivity openRecommended() {
        RecommendSubscribeAccountFragmentProxy.openRecommendSubscribeAccount(RuntimeEnvironment.getApplication());
        DexLoadActivity host = Robolectric.buildActivity(DexLoadActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    @Test
    public void cachedCategoriesShowAfterRecommended() {
        JasonFileUtil.saveCache(JasonFileUtil.JASONCACHETYPE.SUBSCRIBE_TAB_LIST, JsonParser.parse("{\"tab_list\": ["
                + "{\"id\": 11, \"name\": \"Music\", \"categoryId\": 3, \"subCategoryId\": 31, \"order\": 1},"
                + "{\"id\": 12, \"name\": \"Travel\", \"categoryId\": 4, \"subCategoryId\": 41, \"order\": 2}]}"));
        RecommendSubscribeAccountFragment page = (RecommendSubscribeAccountFragment) openRecommended().getCurrentFragment();

        assertEquals(3, page.tabAdapter.getCount());
        assertEquals("推荐", page.currentTab.name);
        assertEquals("Music", page.tabItems.get(1).name);
        assertEquals(3, page.tabItems.get(1).timestamp);
        assertEquals(31, page.tabItems.get(1).startTime);
    }

    @Test
    public void searchEntryOpensAccountSearchThatListsTheAnswer() {
        DexLoadActivity host = openRecommended();
        BaseRecommendAccountFragmnet.open(host, 1);
        shadowOf(Looper.getMainLooper()).idle();
        BaseRecommendAccountFragmnet page = (BaseRecommendAccountFragmnet) host.getCurrentFragment();
        TextView entry = (TextView) page.getView().findViewById(R.id.search_entry);

        entry.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SearchSubscribeAccountView search = (SearchSubscribeAccountView) ShadowDialog.getLatestDialog();
        assertTrue(search.isShowing());
        assertEquals(entry.getText().toString(), search.searchEditText.getHint().toString());

        SearchSubscribeAccountManager manager = SearchSubscribeAccountManager.getInstance();
        manager.currentSearchKey = "music";
        new SearchSubscribeAccountManager.SearchAccountsResponse(manager, "music", 1).response(null,
                JsonParser.parse("{\"account_list\": [{\"id\": 601, \"name\": \"Music Daily\", \"service_type\": 1},"
                        + " {\"id\": 602, \"name\": \"Live Sets\", \"service_type\": 2}]}"), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, search.adapter.getCount()); // the service-account search lists service accounts only
        View row = search.adapter.getView(0, null, search.listView);
        assertEquals("Music Daily", ((SearchSubscribeAccountAdapter$ViewHolder) row.getTag()).nameView.getText().toString());
    }

    private static PublicAccount account(String id, boolean followed) {
        PublicAccount account = new PublicAccount();
        account.accountId = id;
        account.serviceType = 1;
        account.isFriend = followed;
        return account;
    }

    @Test
    public void followAndUnfollowAnsweredAfterANewSearchReachTheTappedAccounts() {
        SearchSubscribeAccountAdapter adapter = new SearchSubscribeAccountAdapter(openRecommended());
        PublicAccount followed = account("601", true);
        PublicAccount other = account("602", false);
        adapter.setAccounts(Arrays.asList(followed, other), 1);
        // the rows' buttons send their requests with these callbacks
        SearchSubscribeAccountAdapter$8 unfollow = new SearchSubscribeAccountAdapter$8(adapter, 0);
        SearchSubscribeAccountAdapter$7 follow = new SearchSubscribeAccountAdapter$7(adapter, 1, 602L);
        // a new search shows one row before the server answers
        PublicAccount found = account("701", true);
        adapter.setAccounts(Arrays.asList(found), 1);

        unfollow.response(null, JsonParser.parse("{\"result\": 1, \"successed\": 1}"));
        follow.response(null, JsonParser.parse("{\"result\": 1, \"successed\": 1}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(followed.isFriend);
        assertTrue(other.isFriend);
        assertTrue(found.isFriend);
    }
}

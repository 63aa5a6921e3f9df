package com.meltavex.mobile.android.world.publicAccount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;
import com.meltavex.mobile.android.ui.base.DexLoadActivity;
import com.meltavex.mobile.android.world.BaseRecommendAccountFragmnet;
import com.meltavex.mobile.android.worldproxy.PublicAccountsFragmentProxy;
import com.meltavex.mobile.android.worldproxy.SeeTheWorldFragmentProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The followed accounts page, opened by the app's proxy from a page of the add-on: the first tab
 * lists the followed accounts that are not subscriptions (service type 2) behind the "add" cell,
 * which opens the recommended list for that tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RenrenApplication.class)
public class PublicAccountsFragmentTest {

    private static void follow(String id, String name, int serviceType) {
        PublicAccount account = new PublicAccount();
        account.accountId = id;
        account.accountName = name;
        account.serviceType = serviceType;
        account.isFriend = true;
        account.save();
    }

    @Test
    public void firstTabListsFollowedServiceAccountsAfterAddCell() throws Exception {
        TalkManager.INSTANCE.initUserInfo(RuntimeEnvironment.getApplication(), "me", 42L, "ticket", false);
        follow("701", "News One", PublicAccount.SERVICE_TYPE_SERVICE);
        follow("703", "Sub Three", PublicAccount.SERVICE_TYPE_SUBSCRIBLE);
        SeeTheWorldFragmentProxy.openSeeTheWorld(RuntimeEnvironment.getApplication());
        DexLoadActivity world = Robolectric.buildActivity(DexLoadActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();

        PublicAccountsFragmentProxy.openPublicAccounts(world);
        DexLoadActivity host = Robolectric.buildActivity(DexLoadActivity.class,
                shadowOf(world).getNextStartedActivity()).setup().get();
        PublicAccountsFragment page = (PublicAccountsFragment) host.getCurrentFragment();
        // the followed accounts are read on the database thread, the grids built on the main looper
        for (int i = 0; i < 200 && page.pageGrids.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        GridView grid = page.pageGrids.get(0);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("-1", page.accounts.get(0).accountId);
        TextView name = (TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.accounts_name);
        assertEquals("News One", name.getText().toString());

        grid.getAdapter().getView(0, null, grid).findViewById(R.id.click_area).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BaseRecommendAccountFragmnet.class, host.getCurrentFragment().getClass());
    }
}

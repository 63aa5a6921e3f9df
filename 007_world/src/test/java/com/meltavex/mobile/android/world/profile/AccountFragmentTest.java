package com.meltavex.mobile.android.world.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;
import com.meltavex.mobile.android.ui.base.DexLoadActivity;
import com.meltavex.mobile.android.worldproxy.AccountFragmentProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * An account's page, opened by the app's proxy with the account id: a complete stored record is
 * shown at once (its name in the title) while the feed request fails offline.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RenrenApplication.class)
public class AccountFragmentTest {

    @Test
    public void storedAccountIsShownByIdFromProxy() throws Exception {
        TalkManager.INSTANCE.initUserInfo(RuntimeEnvironment.getApplication(), "me", 42L, "ticket", false);
        PublicAccount stored = new PublicAccount();
        stored.accountId = "601";
        stored.accountName = "Music Daily";
        stored.serviceType = PublicAccount.SERVICE_TYPE_SUBSCRIBLE;
        stored.headUrl = "http://img.example/h.jpg";
        stored.coverUrl = "http://img.example/c.jpg";
        stored.save();

        AccountFragmentProxy.openAccountFragmentFromContext(RuntimeEnvironment.getApplication(), 601L);
        DexLoadActivity host = Robolectric.buildActivity(DexLoadActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        AccountFragment page = (AccountFragment) host.getCurrentFragment();
        assertEquals("601", page.accountId);
        // the record is read on the database thread and handed back to the main looper
        for (int i = 0; i < 200 && page.account == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Music Daily", page.titleView.getText().toString());
    }
}

package com.meltavex.mobile.android.like;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The likers list kept beside an item while the current user likes and unlikes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LikeDataUpdaterTest {

    @Test
    public void unlikeThenLikeAgainKeepsOneEntryForTheUser() {
        Variables.user_id = 42;
        LikeUser me = new LikeUser();
        me.userId = 42;
        me.status = 1;
        List<LikeUser> users = new ArrayList<>();
        users.add(me);
        LikeDataImpl data = new LikeDataImpl();
        data.addLikeUsers(users);
        data.setLikeCount(1);
        data.setLiked2(true);

        LikeDataUpdater.toggleLike(data, 0, 3, false);
        assertEquals(0, data.getLikeUsers().size());

        LikeDataUpdater.toggleLike(data, 0, 3, true);
        assertEquals(1, data.getLikeUsers().size());
        assertEquals(42, data.getLikeUsers().get(0).userId);
        assertEquals(1, data.getLikeUsers().get(0).status);
    }
}

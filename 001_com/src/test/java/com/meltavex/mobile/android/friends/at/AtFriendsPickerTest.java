package com.meltavex.mobile.android.friends.at;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.LiveShareData;
import com.meltavex.mobile.android.live.LiveVideoShareDialog;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The @ button of a message box (the live-share dialog's), which opens the friend picker.
 */
@RunWith(RobolectricTestRunner.class)
public class AtFriendsPickerTest {
    @Test
    public void theAtButtonOpensTheFriendPicker() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LiveShareData data = new LiveShareData();
        data.title = "live tonight";
        LiveVideoShareDialog dialog = new LiveVideoShareDialog(activity, data);
        dialog.show();
        dialog.findViewById(R.id.at_friend_btn).performClick();
        // the app is asked to open the picker page
        Intent started = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(TerminalIAcitvity.class.getName(), started.getComponent().getClassName());
        assertEquals(AtFriendsFragment.class.getName(), started.getStringExtra(TerminalIAcitvity.KEY_SHOW_FRAGMENT));
        // and the picker page opens with its friend list
        TerminalIAcitvity picker = Robolectric.buildActivity(TerminalIAcitvity.class, started).setup().get();
        assertNotNull(picker.findViewById(R.id.common_friend_list_view));
        assertNotNull(picker.findViewById(R.id.segments));
    }
}

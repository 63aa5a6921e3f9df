package com.meltavex.mobile.android.friends.face2face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.meltavex.addon.base.AddonConstants;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.NewFriendsFragment;
import com.meltavex.mobile.android.news.ProcessFriendsNewsDataHelper;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.ui.base.DexLoadActivity;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Face to face, opened as the friends page opens it (the add-on's page in DexLoadActivity): while
 * in the scene, a pushed nearby user takes the first slot; tapping it shows the cover with "add
 * friend"; the close button's own test push, like the app's pushes, carries a RelationStatus. The
 * page's receiver is closed to other apps, and a friend request the app's news brings still shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AddFriendsFace2FaceFragmentTest {

    @After
    public void leaveScene() {
        Face2FaceConstant.inScene = false;
        NewFriendsFragment.friendRequestList.clear();
    }

    private static DexLoadActivity openFromFriendsPage() {
        Activity friends = Robolectric.buildActivity(TerminalIAcitvity.class, new Intent()).setup().get();
        DexLoadActivity.startAddonFragment(friends, AddonConstants.AddFriendsFace2Face.class,
                AddonConstants.AddFriendsFace2Face.AddFriendFace2FaceFragment.AddFriendsFace2FaceFragment.className,
                null, null, -1, true, true, -1);
        Intent open = Shadows.shadowOf(friends).getNextStartedActivity();
        DexLoadActivity host = Robolectric.buildActivity(DexLoadActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(host.getTopFragment() instanceof AddFriendsFace2FaceFragment);
        return host;
    }

    @Test
    public void pushedUserShowsAndOpensCover() {
        DexLoadActivity host = openFromFriendsPage();

        Face2FaceConstant.inScene = true;
        Intent push = new Intent(Face2FaceConstant.packageName);
        push.putExtra(Face2FaceConstant.notifyTypeKey, Face2FaceConstant.neighborsKey);
        push.putExtra(Face2FaceConstant.uidKey, "123");
        push.putExtra(Face2FaceConstant.nameKey, "Pushed");
        push.putExtra(Face2FaceConstant.statusKey, RelationStatus.NO_WATCH);
        host.sendBroadcast(push);
        ShadowLooper.idleMainLooper();

        Face2FaceFriendItemView first = (Face2FaceFriendItemView) host.findViewById(R.id.view_face2face_friend_indicator_position_1);
        assertEquals(View.VISIBLE, first.getVisibility());
        first.findViewById(R.id.image_face2face_friend_indicator_item_avatar).performClick();
        Dialog cover = ShadowDialog.getLatestDialog();
        assertTrue(cover instanceof Face2faceCoverView && cover.isShowing());
        assertEquals("Pushed", ((TextView) cover.findViewById(R.id.face2face_cover_name)).getText().toString());
        assertEquals(host.getString(R.string.face2face_cover_btn_text_add_friend),
                ((TextView) cover.findViewById(R.id.face2face_cover_add_friends_btn)).getText().toString());
        cover.findViewById(R.id.face2face_cover_back_btn).performClick();
        assertFalse(cover.isShowing());

        // the close button sends the page's test push: a second user joins
        host.findViewById(R.id.close_button).performClick();
        ShadowLooper.idleMainLooper();
        Face2FaceFriendItemView second = (Face2FaceFriendItemView) host.findViewById(R.id.view_face2face_friend_indicator_position_2);
        assertEquals(RelationStatus.NO_WATCH, second.friendItem.relationStatus);
        assertEquals(100000001L, second.friendItem.userId);
    }

    @Test
    public void receiverIsNotExportedAndTakesTheAppsFriendRequest() {
        DexLoadActivity host = openFromFriendsPage();
        int receivers = 0;
        for (ShadowApplication.Wrapper wrapper : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (wrapper.getIntentFilter().hasAction(Face2FaceConstant.packageName)) {
                assertEquals(Context.RECEIVER_NOT_EXPORTED, wrapper.flags & Context.RECEIVER_NOT_EXPORTED);
                receivers++;
            }
        }
        assertEquals(1, receivers);

        // a friend request in the app's friend news: the app tells the page
        Face2FaceConstant.inScene = true;
        ProcessFriendsNewsDataHelper.getInstance().processFriendsData((JsonObject) JsonParser.parse(
                "{\"news_list\":[{\"id\":9,\"type\":256,\"user_id\":[7],\"user_name\":[\"Ann\"]}]}"));
        ShadowLooper.idleMainLooper();
        Face2FaceFriendItemView first = (Face2FaceFriendItemView) host.findViewById(R.id.view_face2face_friend_indicator_position_1);
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(7L, first.friendItem.userId);
        assertEquals("Ann", first.friendItem.name);
    }
}

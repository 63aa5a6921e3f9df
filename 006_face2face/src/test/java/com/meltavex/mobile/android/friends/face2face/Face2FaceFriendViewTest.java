package com.meltavex.mobile.android.friends.face2face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.face2face.Face2FaceConstant.Face2FaceFriendItem;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.relation.RelationStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Face to face: each nearby user the push reports takes the next of nine slots (the fragment's
 * receiver adds it, or updates its status when already shown); a tenth is refused, and a status
 * arriving while a request is being sent doesn't replace it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, manifest = Config.NONE)
public class Face2FaceFriendViewTest {

    private static final int[] SLOTS = {R.id.view_face2face_friend_indicator_position_1,
            R.id.view_face2face_friend_indicator_position_2, R.id.view_face2face_friend_indicator_position_3,
            R.id.view_face2face_friend_indicator_position_4, R.id.view_face2face_friend_indicator_position_5,
            R.id.view_face2face_friend_indicator_position_6, R.id.view_face2face_friend_indicator_position_7,
            R.id.view_face2face_friend_indicator_position_8, R.id.view_face2face_friend_indicator_position_9};

    /** The grid as its layout builds it: nine slots, each with avatar, status icon and name. */
    private static Face2FaceFriendView grid(Context context) {
        Face2FaceFriendView grid = new Face2FaceFriendView(context, null);
        for (int id : SLOTS) {
            Face2FaceFriendItemView slot = new Face2FaceFriendItemView(context, null);
            slot.setId(id);
            RoundedImageView avatar = new RoundedImageView(context);
            avatar.setId(R.id.image_face2face_friend_indicator_item_avatar);
            ImageView icon = new ImageView(context);
            icon.setId(R.id.image_face2face_friend_indicator_statusicon);
            TextView name = new TextView(context);
            name.setId(R.id.text_face2face_friend_indicator_item_name);
            slot.addView(avatar);
            slot.addView(icon);
            slot.addView(name);
            slot.onFinishInflate();
            grid.addView(slot);
        }
        grid.onFinishInflate();
        return grid;
    }

    private static Face2FaceFriendItem user(long id, RelationStatus status) {
        Face2FaceFriendItem item = new Face2FaceFriendItem();
        item.userId = id;
        item.name = "user" + id;
        item.relationStatus = status;
        return item;
    }

    @Test
    public void nineSlotsFillInOrderAndSendingRequestIsKept() {
        Context context = RuntimeEnvironment.getApplication();
        Face2FaceFriendView grid = grid(context);
        Face2FaceFriendItemView first = (Face2FaceFriendItemView) grid.findViewById(SLOTS[0]);

        assertTrue(grid.addFriendItem(user(100, RelationStatus.SENDING_REQUEST)));
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals("user100", ((TextView) first.findViewById(R.id.text_face2face_friend_indicator_item_name)).getText().toString());
        // shown again: keeps its slot
        assertTrue(grid.addFriendItem(user(100, RelationStatus.NO_WATCH)));
        assertEquals(1, grid.getBoundCount());
        // an unforced update doesn't replace a request being sent
        grid.updateRelationStatus(100, RelationStatus.DOUBLE_WATCH);
        assertEquals(RelationStatus.SENDING_REQUEST, first.friendItem.relationStatus);

        for (long id = 101; id <= 108; id++) {
            assertTrue(grid.addFriendItem(user(id, RelationStatus.NO_WATCH)));
        }
        assertEquals("user108", ((Face2FaceFriendItemView) grid.findViewById(SLOTS[8])).friendItem.name);
        assertFalse(grid.addFriendItem(user(109, RelationStatus.NO_WATCH)));
        assertFalse(grid.containsFriend(109));
        grid.updateRelationStatus(105, RelationStatus.APPLY_WATCH);
        assertEquals(RelationStatus.APPLY_WATCH, ((Face2FaceFriendItemView) grid.findViewById(SLOTS[5])).friendItem.relationStatus);

        grid.clear();
        assertEquals(0, grid.getBoundCount());
        assertEquals(View.INVISIBLE, first.getVisibility());
        assertNull(first.friendItem);
        assertTrue(grid.addFriendItem(user(109, RelationStatus.NO_WATCH)));
        assertEquals("user109", first.friendItem.name);
    }
}

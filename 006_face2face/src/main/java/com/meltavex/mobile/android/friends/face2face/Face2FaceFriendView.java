/*
 * Lays out nine Face2FaceFriendItemView slots, found by id after inflation, and hands them out in
 * order, one per distinct user id. addFriendItem binds the next free slot and records which
 * position each user id holds. updateRelationStatus uses that record to reach the user's slot.
 * clear hides every slot, unbinds its item and restarts numbering at position 1. addFriendItem,
 * updateRelationStatus, clear and getBoundCount lock on this view while they touch the shared maps
 * and the next-position counter.
 */
package com.meltavex.mobile.android.friends.face2face;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.relation.RelationStatus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Face2FaceFriendView extends FrameLayout 
{
    /**
     * Slot views keyed by positions 1 to 9. They are filled once in onFinishInflate and never
     * replaced.
     */
    @SuppressLint({ "UseSparseArrays" })
    private Map<Integer, Face2FaceFriendItemView> itemViews;
    /**
     * Position held by each placed user id. Its size is the bound count.
     */
    private Map<Long, Integer>                    positionsByUserId;
    /**
     * Next slot to fill, starting at 1. A value of 10 means all nine slots are taken.
     */
    private int                                   nextPosition;

    public Face2FaceFriendView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.itemViews = new HashMap<Integer, Face2FaceFriendItemView>();
        this.positionsByUserId = new HashMap<Long, Integer>();
        // Numbering starts at 1 to match the itemViews keys.
        this.nextPosition = 1;
    }

    public Face2FaceFriendView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.itemViews = new HashMap<Integer, Face2FaceFriendItemView>();
        this.positionsByUserId = new HashMap<Long, Integer>();
        this.nextPosition = 1;
    }

    public final int getBoundCount() {
        synchronized (this) {
            int count;
            // Counts the users placed since the last clear(), giving 0 when there are none.
            if (this.positionsByUserId != null && this.positionsByUserId.size() > 0) {
                count = this.positionsByUserId.size();
            }
            else {
                count = 0;
            }
            return count;
        }
    }

    public final boolean containsFriend(final long userId) {
        return this.positionsByUserId.containsKey(userId);
    }

    public final void updateRelationStatus(final long userId, final RelationStatus relationStatus) {
        synchronized (this) {
            // Users that have not been placed are ignored, and so are slots that are not visible.
            if (this.positionsByUserId.containsKey(userId)) {
                final Face2FaceFriendItemView face2FaceFriendItemView = this.itemViews.get(this.positionsByUserId.get(userId));
                if (face2FaceFriendItemView != null && face2FaceFriendItemView.getVisibility() == View.VISIBLE) {
                    // Not forced, so a slot showing SENDING_REQUEST keeps it. For example, an
                    // APPLY_WATCH arriving for that user leaves both the icon and the stored
                    // status unchanged.
                    face2FaceFriendItemView.setRelationStatus(relationStatus, false);
                }
            }
        }
    }

    public final void clear() {
        synchronized (this) {
            final Iterator<Integer> iterator = this.itemViews.keySet().iterator();
            while (iterator.hasNext()) {
                final Face2FaceFriendItemView face2FaceFriendItemView = this.itemViews.get(iterator.next());
                // INVISIBLE, so slots keep their place in the layout. Dropping the item makes
                // later taps on the slot do nothing.
                face2FaceFriendItemView.setVisibility(View.INVISIBLE);
                if (face2FaceFriendItemView.friendItem != null) {
                    face2FaceFriendItemView.friendItem = null;
                }
            }
            // After the reset, the next addFriendItem binds slot 1 again, and bindData forces the
            // status so the slot's old status is dropped.
            this.nextPosition = 1;
            this.positionsByUserId.clear();
        }
    }

    // Fills the nine slots in order; returns false once all are taken
    public final boolean addFriendItem(final Face2FaceConstant.Face2FaceFriendItem face2FaceFriendItem) {
        boolean added;
        synchronized (this) {
            // The full check comes first, so once nine users are placed, even a user already shown
            // gets false.
            if (this.nextPosition > 9) {
                added = false;
            }
            else if (this.positionsByUserId.containsKey(face2FaceFriendItem.userId)) {
                // A user already placed keeps its slot and is not rebound, so calling again with
                // newer data for that user changes nothing.
                added = true;
            }
            else {
                // For example, with users A and B placed, nextPosition is 3. Adding C maps C to 3,
                // moves the counter to 4 and binds slot 3, which makes that slot visible and
                // animates it.
                final Face2FaceFriendItemView face2FaceFriendItemView = this.itemViews.get(this.nextPosition);
                this.positionsByUserId.put(face2FaceFriendItem.userId, this.nextPosition);
                ++this.nextPosition;
                face2FaceFriendItemView.bindData(face2FaceFriendItem);
                added = true;
            }
        }
        return added;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Keys 1 to 9 are the positions that addFriendItem and clear depend on.
        this.itemViews.put(1, (Face2FaceFriendItemView)this.findViewById(R.id.view_face2face_friend_indicator_position_1));
        this.itemViews.put(2, (Face2FaceFriendItemView)this.findViewById(R.id.view_face2face_friend_indicator_position_2));
        this.itemViews.put(3, (Face2FaceFriendItemView)this.findViewById(R.id.view_face2face_friend_indicator_position_3));
        this.itemViews.put(4, (Face2FaceFriendItemView)this.findViewById(R.id.view_face2face_friend_indicator_position_4));
        this.itemViews.put(5, (Face2FaceFriendItemView)this.findViewById(R.id.view_face2face_friend_indicator_position_5));
        this.itemViews.put(6, (Face2FaceFriendItemView)this.findViewById(R.id.view_face2face_friend_indicator_position_6));
        this.itemViews.put(7, (Face2FaceFriendItemView)this.findViewById(R.id.view_face2face_friend_indicator_position_7));
        this.itemViews.put(8, (Face2FaceFriendItemView)this.findViewById(R.id.view_face2face_friend_indicator_position_8));
        this.itemViews.put(9, (Face2FaceFriendItemView)this.findViewById(R.id.view_face2face_friend_indicator_position_9));
    }

    public void setOnFriendItemViewClickListener(final Face2FaceFriendItemView.OnFriendItemViewClickListener onFriendItemViewClickListener) {
        // Only slots already in itemViews get the listener, so this must be called after
        // inflation. Before inflation the map is empty and no listener is set.
        final Iterator<Integer> iterator = this.itemViews.keySet().iterator();
        while (iterator.hasNext()) {
            this.itemViews.get(iterator.next()).setOnFriendItemViewClickListener(onFriendItemViewClickListener);
        }
    }
}

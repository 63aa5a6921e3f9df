/*
 * Reacts to touches on the side letter strip. The three header symbols select a top-level group.
 * Any other letter selects a child of the friend group through the adapter's section indexer and
 * scrolls the list to it. A large letter overlay shows the touched symbol, and a hide is scheduled
 * on the fragment's handler. The fragment creates this listener through the byte constructor.
 */
package com.meltavex.mobile.android.friends;

import android.view.View;
import android.widget.ExpandableListView;

class MyGroupListFragment$LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener {
    private MyGroupListFragment outer;

    private MyGroupListFragment$LetterListViewListener(MyGroupListFragment fragment) {
        this.outer = fragment;
    }

    MyGroupListFragment$LetterListViewListener(MyGroupListFragment fragment, byte b) {
        this(fragment);
    }

    @Override
    public final void onLetterChanged(final int s) {
        int position;
        new StringBuilder("ontouch s = ").append(s);
        // 36, 64 and 38 are the chars '$', '@' and '&', which updateLetterIndex writes for groups
        // of type 1, 0 and 3.
        if (s == 36 || s == 64 || s == 38) {
            // For these symbols the indexer returns a group position, which both selects the group
            // and drives the list's own selection state.
            position = this.outer.sectionIndexer.getPositionForSection(s);
            this.outer.listView.setSelectedGroup(position);
            this.outer.listView.selectGroupPosition(position);
            String text = String.valueOf((char) s);
            if (this.outer.overlayView != null) {
                this.outer.overlayView.setText(text.toUpperCase());
                this.outer.overlayView.setVisibility(View.VISIBLE);
            }
        } else {
            position = this.outer.sectionIndexer.getPositionForSection(s);
            // -1 means the letter has no section. The method returns before the hide is
            // rescheduled.
            if (position == -1) {
                return;
            }
            // When the friend group is collapsed its children have no flat positions, so nothing
            // is scrolled.
            if (!this.outer.listView.isGroupExpanded(this.outer.adapter.getFriendGroupIndex())) {
                return;
            }
            new StringBuilder("onTouchingLetterChanged setPosition = ").append(position);
            // The child is packed as (friend group, position) and then converted to the flat index
            // that setSelectionFromTop expects.
            int childViewPosition = this.outer.listView.getFlatListPosition(ExpandableListView.getPackedPositionForChild(this.outer.adapter.getFriendGroupIndex(), position));
            this.outer.listView.setSelectionFromTop(childViewPosition, CommonFriendListLayoutHolder.selectionTopOffset);
            this.outer.listView.selectChildPosition(childViewPosition);
            ExpandableFriendGroupModel model = this.outer.adapter.getFriendGroup();
            // The overlay text comes from the child at position + 1. Example: with 5 children and
            // position 4, 5 > 4, so the method returns and leaves the overlay unchanged.
            if (model == null || position + 1 > model.getChildCount() - 1) {
                return;
            }
            String chatName = String.valueOf(model.getChild(position + 1).firstLetter);
            if (this.outer.overlayView != null) {
                chatName = chatName.toUpperCase();
                this.outer.overlayView.setText(chatName);
                this.outer.overlayView.setVisibility(View.VISIBLE);
            }
        }
        // Removing the pending hide before reposting leaves only one hide queued, timed from the
        // most recent touch.
        this.outer.handler.removeCallbacks(this.outer.overlayThread);
        this.outer.handler.postDelayed(this.outer.overlayThread, 500L);
    }
}

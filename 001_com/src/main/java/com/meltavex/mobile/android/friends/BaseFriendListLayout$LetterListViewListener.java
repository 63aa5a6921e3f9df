/*
 * Letter-strip listener for BaseFriendListLayout: when the touched letter changes, it scrolls the
 * contact list to that letter's section and flashes the letter in the overlay, which the layout's
 * OverlayThread hides after half a second.
 */
package com.meltavex.mobile.android.friends;

import android.view.View;

class BaseFriendListLayout$LetterListViewListener implements
        MyLetterListView.OnTouchingLetterChangedListener {
    private BaseFriendListLayout layout;

    private BaseFriendListLayout$LetterListViewListener(BaseFriendListLayout friendListLayout) {
        layout = friendListLayout;
    }

    BaseFriendListLayout$LetterListViewListener(BaseFriendListLayout friendListLayout, byte unused) {
        this(friendListLayout);
    }

    @Override
    public final void onLetterChanged(int carret) {	    
        int i = layout.sectionIndexer.getPositionForSection(carret);
        String str = null;
        // -1 means the indexer has no position for the section, and then nothing changes.
        if (i != -1) {
            switch (layout.listType) {
            // Types 0 and 1 show a header row, so the index moves down by one: section position 4
            // with type 0 selects row 6 and reads data item 5.
            case 0:
                i++;
                break;
            case 1:
                i++;
                break;
            default:
                break;
            }
            layout.contactListView.setSelection((i + 1));
            str = String.valueOf(layout.chatContactData.getItem(i).getFirstLetter());
            layout.overlayText.setText(str.toUpperCase());
            layout.overlayText.setVisibility(View.VISIBLE);
            layout.overlayHandler.removeCallbacks(layout.overlayThread);
            layout.overlayHandler.postDelayed(layout.overlayThread, 500);
        }

    }
}

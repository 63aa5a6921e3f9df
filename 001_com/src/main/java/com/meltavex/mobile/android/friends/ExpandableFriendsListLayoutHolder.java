package com.meltavex.mobile.android.friends;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of the pinned header overlay. separatorLayout's height sets the scroll offset, and
 * separatorParams' top margin is reset on name clicks.
 */
public class ExpandableFriendsListLayoutHolder {
    RelativeLayout rootLayout;

    LinearLayout groupLayout;

    TextView titleView;

    TextView countView;

    ImageView arrowIcon;

    RelativeLayout.LayoutParams headerParams;

    LinearLayout separatorLayout;

    LinearLayout separatorRightLayout;

    TextView firstNameView;

    GridView gridView;

    ImageView openIcon;

    RelativeLayout.LayoutParams separatorParams;

    ExpandableFirstNameAdapter firstNameAdapter;

    MyLetterListView letterListView;

    /** The list's container below the pinned header; hidden while the list is empty or searching */
    android.view.View listContainer;

    /** Layout params of the pinned group header, moved up as the next group pushes it */
    RelativeLayout.LayoutParams openParams;

    /** The grid of first letters shown when the header is opened */
    android.widget.AbsListView firstNameListView;

    /** The area holding the list, the letter bar and the progress view */
    android.view.ViewGroup contentLayout;

    /** Looks up the views of friend_list_fragment_layout under parent */
    void bindViews(android.view.ViewGroup parent) {
        contentLayout = (android.view.ViewGroup) parent.findViewById(com.meltavex.mobile.android.R.id.content_layout);
        if (contentLayout instanceof RelativeLayout) {
            rootLayout = (RelativeLayout) contentLayout;
        }
        listContainer = contentLayout;
        firstNameListView = (android.widget.AbsListView) parent.findViewById(com.meltavex.mobile.android.R.id.first_name_grid);
        if (firstNameListView instanceof GridView) {
            gridView = (GridView) firstNameListView;
        }
        letterListView = (MyLetterListView) parent.findViewById(com.meltavex.mobile.android.R.id.common_friend_letter_bar);
    }
}

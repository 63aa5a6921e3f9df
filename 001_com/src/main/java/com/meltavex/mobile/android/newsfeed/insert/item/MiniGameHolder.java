/*
 * Holds the views of one game insert card, found by id once in the constructor, so
 * MiniGame.bindHolder can set the title, menu button, header visibility and row list without
 * searching again.
 */
package com.meltavex.mobile.android.newsfeed.insert.item;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.BorderRelativeLayout;

public class MiniGameHolder {
    public BorderRelativeLayout container;
    public TextView titleView;
    /**
     * Parent of the game rows, which MiniGame grows to match the game count and reuses across
     * binds.
     */
    public LinearLayout gameList;
    public RelativeLayout headerLayout;
    public ImageButton menuButton;

    public MiniGameHolder(View view) {
        container = (BorderRelativeLayout) view.findViewById(R.id.feed_insert_game);
        titleView = (TextView) view.findViewById(R.id.feed_insert_game_title);
        gameList = (LinearLayout) view.findViewById(R.id.feed_insert_game_list);
        headerLayout = (RelativeLayout) view.findViewById(R.id.game_layout_header);
        menuButton = (ImageButton) view.findViewById(R.id.feed_insert_game_image_button);

    }
}

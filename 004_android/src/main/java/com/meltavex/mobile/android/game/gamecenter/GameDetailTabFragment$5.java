/*
 * Switches the fragment between its content view and a placeholder empty view, depending on
 * whether detail info has been parsed. When there is no info, it also fills the placeholder's
 * image and text.
 */
package com.meltavex.mobile.android.game.gamecenter;

import android.view.View;
import com.meltavex.mobile.android.R;

class GameDetailTabFragment$5 implements Runnable {
    private GameDetailTabFragment fragment;

    GameDetailTabFragment$5(GameDetailTabFragment gameDetailTabFragment) {
        this.fragment = gameDetailTabFragment;
    }

    public void run() {
        // The detail info is null when no reply has been parsed into the fragment yet.
        if (this.fragment.gameDetailInfo == null) {
            this.fragment.contentView.setVisibility(View.GONE);
            this.fragment.emptyView.setVisibility(View.VISIBLE);
            this.fragment.emptyImageView.setImageResource(R.drawable.game_center_on_nomal_default_bg);
            this.fragment.emptyTextView.setText("暂时的分别为了更美妙的重逢");
            return;
        }
        this.fragment.contentView.setVisibility(View.VISIBLE);
        this.fragment.emptyView.setVisibility(View.GONE);
    }
}

package com.meltavex.mobile.android.game.gamecenter;

import com.meltavex.mobile.android.R;

class GameDetailTabFragment$5 implements Runnable {
    private GameDetailTabFragment fragment;

    GameDetailTabFragment$5(GameDetailTabFragment gameDetailTabFragment) {
        this.fragment = gameDetailTabFragment;
    }

    public void run() {
        // No parsed detail info: hide the content and show the empty view with its default image
        // and text.
        if (this.fragment.gameDetailInfo == null) {
            this.fragment.contentView.setVisibility(8);
            this.fragment.emptyView.setVisibility(0);
            this.fragment.emptyImageView.setImageResource(R.drawable.game_center_on_nomal_default_bg);
            this.fragment.emptyTextView.setText("暂时的分别为了更美妙的重逢");
            return;
        }
        this.fragment.contentView.setVisibility(0);
        this.fragment.emptyView.setVisibility(8);
    }
}

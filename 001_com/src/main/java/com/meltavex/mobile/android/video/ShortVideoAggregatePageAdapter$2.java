/*
 * Click handler for a tag tile in the aggregate grid, created on each bind with the adapter and
 * that tile's model.
 */
package com.meltavex.mobile.android.video;

import android.view.View;

import com.meltavex.mobile.android.login.VisitorUnLoginPW;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.tag.ShortVideoTagFragment;

class ShortVideoAggregatePageAdapter$2
implements View.OnClickListener {
    private ShortVideoAggregatePageAdapter adapter;
    private ShortVideoAggregateModel model;

    ShortVideoAggregatePageAdapter$2(ShortVideoAggregatePageAdapter shortVideoAggregatePageAdapter, ShortVideoAggregateModel shortVideoAggregateModel) {
        this.adapter = shortVideoAggregatePageAdapter;
        this.model = shortVideoAggregateModel;
    }

    @Override
    public void onClick(View view) {
        // A visitor who is not logged in gets the login popup anchored to the tapped view. The
        // return makes sure the tag page is not opened in that case.
        if (!SettingManager.getInstance().isLoggedIn()) {
            VisitorUnLoginPW visitorUnLoginPW = new VisitorUnLoginPW(this.adapter.activity, Variables.screenWidthForPortrait, -2, 0, 0, "desktop");
            visitorUnLoginPW.showAtLocation(view, 80, 0, 0);
            return;
        }
        // The model's playerId and title are passed to the tag page unchanged.
        ShortVideoTagFragment.openTag(this.adapter.activity, this.model.playerId, this.model.title);
    }
}

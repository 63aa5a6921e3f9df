/*
 * Click listener for one cover in the liked-video grid. It holds the model it was created for, so
 * each bind that attaches a new listener ties the cover to that row's video.
 */
package com.meltavex.mobile.android.profile.shortVideo;

import android.view.View;

import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.video.play.ShortVideoPlayTerminalFragment;

class ProfileShortVideoLikeFragment$ProfileVideoAdapter$1 implements View.OnClickListener {
    private ProfileShortVideoLikeFragment$ProfileVideoAdapter adapter;
    private ShortVideoModel model;

    ProfileShortVideoLikeFragment$ProfileVideoAdapter$1(ProfileShortVideoLikeFragment$ProfileVideoAdapter adapter, ShortVideoModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // An item with status 1 shows a toast and does not open the player. Otherwise the player
        // is launched with the video id and owner id, and the last argument is 0 when the
        // auto-play setting is on and 1 when it is off.
        if(model.status==1){
            Methods.showToast("该视频不存在或已经被删除",false);
        }else if(SettingManager.getInstance().isAutoPlay()){
            ShortVideoPlayTerminalFragment.launch(adapter.fragment.getActivity(),model.id,model.userId,0);
        }else {
            ShortVideoPlayTerminalFragment.launch(adapter.fragment.getActivity(),model.id,model.userId,1);
        }
    }
}

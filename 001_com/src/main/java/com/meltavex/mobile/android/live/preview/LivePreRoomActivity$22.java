package com.meltavex.mobile.android.live.preview;

import android.view.View;

import com.meltavex.mobile.android.settingManager.SettingManager;

class LivePreRoomActivity$22 implements View.OnClickListener {
    private LivePreRoomActivity activity;
    private View view;
	private View otherView;
	
	LivePreRoomActivity$22(LivePreRoomActivity activity,View view,View otherView) {
        this.view = view;
	    this.otherView = otherView;			
	}

	@Override
	public void onClick(View v) {
	    // Acts only when view is not yet selected: it selects view, deselects otherView and saves
	    // the first option as chosen.
	    if(!view.isSelected()){
	        view.setSelected(true);
	        otherView.setSelected(false);
	        SettingManager.getInstance().setFirstOptionSelected(true);
	    }
	}
}

package com.meltavex.mobile.android.live.preview;

import android.view.View;

import com.meltavex.mobile.android.settingManager.SettingManager;

class LivePreRoomActivity$22 implements View.OnClickListener {
    private LivePreRoomActivity activity;
    private View view;
	private View view1;
	
	LivePreRoomActivity$22(LivePreRoomActivity activity,View view,View view1) {
        this.view = view;
	    this.view1 = view1;			
	}

	@Override
	public void onClick(View v) {
	    // Acts only when view is not yet selected: it selects view, deselects view1 and saves the
	    // first option as chosen.
	    if(!view.isSelected()){
	        view.setSelected(true);
	        view1.setSelected(false);
	        SettingManager.getInstance().setFirstOptionSelected(true);
	    }
	}
}

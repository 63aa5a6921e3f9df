/*
 * Click handler for the level-two dialog's button. It logs op action Bb, opens the photo publisher
 * through openGalleryForTask on the root activity, and dismisses the owner's level-two dialog.
 */
package com.meltavex.mobile.android.loginB;

import android.view.View;

import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.statisticsLog.OpLog;

class NewTaskUtils$8 implements View.OnClickListener{
    private NewTaskUtils owner;
    //ctor
    NewTaskUtils$8(NewTaskUtils owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        OpLog.create("Zm").setAction("Bb").commit();
        NewTaskUtils.openGalleryForTask(VarComponent.getRootActivity());
        owner.levelTwoDialog.dismiss();
        
    }
}

/*
 * Click handler for the level-one dialog's button. It logs op action Ab, starts NewTaskUtils$4 on
 * a new thread so the bitmap drawing and file writing stay off the UI thread, then dismisses the
 * owner's level-one dialog.
 */
package com.meltavex.mobile.android.loginB;

import android.view.View;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.statisticsLog.OpLog;

class NewTaskUtils$7 implements View.OnClickListener{
    private NewTaskUtils owner;
    //ctor
    NewTaskUtils$7(NewTaskUtils owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        OpLog.create("Zm").setAction("Ab").commit();

        // 生成图片
        RenrenApplication.getContext();

        new Thread(new NewTaskUtils$4(owner)).start(); 
        owner.levelOneDialog.dismiss();
        
    }
}

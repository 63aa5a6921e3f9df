/*
 * Close handler shared by the award image and the popup background; a click on either only
 * dismisses the guide view it holds.
 */
package com.meltavex.mobile.android.loginB;

import android.view.View;

import com.meltavex.mobile.android.ui.view.FullScreenGuideView;

class NewTaskUtils$3$2 implements View.OnClickListener{
    private FullScreenGuideView guideView;
    private NewTaskUtils$3 outer ;
    //ctor
    NewTaskUtils$3$2(NewTaskUtils$3 outer ,FullScreenGuideView guideView){
        this.guideView = guideView;
    }


    @Override
    public void onClick(View v) {
        guideView.dismiss();
    }
}

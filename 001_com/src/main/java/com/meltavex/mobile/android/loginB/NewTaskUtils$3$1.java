/*
 * Click handler for the award popup's post button. It dismisses the guide view it was built with,
 * then opens a fixed web page in a RenrenPowerWebFragment on the root activity.
 */
package com.meltavex.mobile.android.loginB;

import android.view.View;

import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.view.FullScreenGuideView;
import com.meltavex.mobile.android.webview.RenrenPowerWebFragment;

class NewTaskUtils$3$1 implements View.OnClickListener{
    private FullScreenGuideView guideView;
    private NewTaskUtils$3 outer ;
    //ctor
    NewTaskUtils$3$1(NewTaskUtils$3 outer ,FullScreenGuideView guideView){
        this.guideView = guideView;
    }


    @Override
    public void onClick(View v) {
        
            guideView.dismiss();
            RenrenPowerWebFragment
                    .show(VarComponent
                            .getRootActivity(), "http://renpin.example/wap/myrp");
    }
    
}

/*
 * Shows the one-time greet guide overlay while the setting still asks for it. It dims the page,
 * hides the greet title underneath, and places the guide image so it lines up with the greet row.
 */
package com.meltavex.mobile.android.news;

import android.view.View;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.DisplayUtil;

class GreetGuideRunnable implements Runnable {

    final GreetLoaderCallbacks owner;
    
    GreetGuideRunnable(GreetLoaderCallbacks owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        if (SettingManager.getInstance().shouldShowGreetGuide()) {
            owner.fragment.guideLayout.setBackgroundColor(owner.fragment.getResources().getColor(R.color.black_40));
            owner.fragment.greetTitleView.setVisibility(View.INVISIBLE);
            
            owner.fragment.guideLayout.setVisibility(View.VISIBLE);
            
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) owner.fragment.guideImage.getLayoutParams();
            // The image moves down 60 dp for each of the notice and birthday rows that is visible.
            // With both shown, offset is 120 and the top margin is dip2px(50) + dip2px(124).
            int offset = 0;
            if (owner.fragment.noticeContainer.getVisibility() == View.VISIBLE) {
                offset += 60;
            }
            if (owner.fragment.birthdayContainer.getVisibility() == View.VISIBLE) {
                offset += 60;
            }
            lp.setMargins(
                    DisplayUtil.dip2px(55),
                    DisplayUtil.dip2px(50) + DisplayUtil.dip2px(offset + 4),
                    0, 0);
            // The listener keeps this runnable so it can reach the page through owner.fragment.
            owner.fragment.guideLayout.setOnClickListener(new GreetGuideDismissListener(this));
        }
    }
}

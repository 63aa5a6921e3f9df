/*
 * Dismisses the greet guide overlay when it is tapped. It stores that the guide must not show
 * again, restores the greet title that was hidden while the guide was up, and hides the overlay.
 */
package com.meltavex.mobile.android.news;

import android.view.View;

import com.meltavex.mobile.android.settingManager.SettingManager;

class GreetGuideDismissListener implements View.OnClickListener {
    private GreetGuideRunnable owner;

    GreetGuideDismissListener(GreetGuideRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SettingManager.getInstance().setShowGreetGuide(false);
        owner.owner.fragment.greetTitleView.setVisibility(View.VISIBLE);
        owner.owner.fragment.guideLayout.setVisibility(View.GONE);
    }
}

/*
 * Handles a click on a tab view: the view's id looks up its type in tabTypes, and a new type
 * restyles the old and new tabs, updates the title and reloads the feed from page 1. Clicking the
 * tab whose type is already shown only hides the tip view.
 */
package com.meltavex.mobile.android.profile;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

class ProfileSubForOtherFragment$7 implements View.OnClickListener {

    private ProfileSubForOtherFragment fragment;

    ProfileSubForOtherFragment$7(ProfileSubForOtherFragment profileSubForOtherFragment) {
        this.fragment = profileSubForOtherFragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        String clickedType = this.fragment.tabTypes.get(id);
        if (clickedType.equals(this.fragment.mType)) {
            if (this.fragment.tipView != null) {
                this.fragment.tipView.setVisibility(View.GONE);
            }
            return;
        }
        // The old tab goes back to the normal color and to the normal icon stored under its own
        // view id; this is skipped on the first pick, when no tab is selected yet.
        if (this.fragment.selectedTab != null) {
            this.fragment.selectedTab.setTextColor(this.fragment.getResources().getColor(R.color.new_feed_text_normal));
            this.fragment.selectedTab.setCompoundDrawablesWithIntrinsicBounds(this.fragment.normalIcons.get(Integer.valueOf(this.fragment.selectedTab.getId())), null, null, null);
        }
        // selectedTab moves to the clicked view, also when no tab was selected yet. The title icon
        // below reads selectedTab, so this step must come first.
        this.fragment.selectedTab = (TextView) v;
        if (this.fragment.titleView != null) {
            this.fragment.titleView.setText(((TextView) v).getText());
            this.fragment.titleView.setCompoundDrawablesWithIntrinsicBounds(this.fragment.selectedIcons.get(Integer.valueOf(this.fragment.selectedTab.getId())), null, null, null);
        }
        ((TextView) v).setTextColor(this.fragment.getResources().getColor(R.color.new_feed_text_pressed));
        ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(this.fragment.selectedIcons.get(Integer.valueOf(id)), null, null, null);
        if (this.fragment.selectedTab != null) {
            this.fragment.setTabTitle(this.fragment.selectedTab.getText().toString());
        }
        // The new type is stored before loadData(1) is called, so page 1 is requested with mType
        // already set to the clicked type.
        this.fragment.mType = clickedType;
        this.fragment.loadData(1);
        // refreshing marks a fresh start; the response handlers also clear feedList and feedSet
        // when they see this flag set.
        this.fragment.refreshing.set(true);
        this.fragment.feedList.clear();
        this.fragment.feedSet.clear();
        this.fragment.refresh();
        this.fragment.returnTop();
        if (this.fragment.tipView != null) {
            this.fragment.tipView.setVisibility(View.GONE);
        }
        if (this.fragment.arrowView != null) {
            // The arrow is reset to its down-pointing icon each time a different tab is picked.
            this.fragment.arrowView.setCompoundDrawablesWithIntrinsicBounds(null, null, this.fragment.getResources().getDrawable(R.drawable.common_icon_tabs_arrow_down), null);
        }
    }
}

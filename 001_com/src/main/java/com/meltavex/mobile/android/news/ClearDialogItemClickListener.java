/*
 * Runs the clear-all action picked in the clear dialog: it wipes local news, hides the birthday,
 * greet and reward rows, zeroes the stored news and reward counts, hides the list footer and shows
 * the empty view.
 */
package com.meltavex.mobile.android.news;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.settingManager.SettingManager;

class ClearDialogItemClickListener implements OnItemClickListener {
    private NewsFragment fragment;

    ClearDialogItemClickListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        TextView textView = (TextView) view
                .findViewById(R.id.normal_item_tv);
        // The item is recognised by the text of its row, so this check must match the label set in
        // the clear dialog exactly; a row with any other text does nothing.
        if (textView.getText().equals("清空所有消息")) {
            LocalNewsHelper.getInstance().clearAll();
            fragment.birthdayContainer.setVisibility(View.GONE);
            fragment.greetContainer.setVisibility(View.GONE);
            fragment.rewardContainer.setVisibility(View.GONE);
            SettingManager.getInstance()
                    .setNewsCount(0);
            NewsFragment.resetRewardCount();
            fragment.mListView.setHideFooter();
            fragment.mEmptyView.setVisibility(View.VISIBLE);
        }
    }
}

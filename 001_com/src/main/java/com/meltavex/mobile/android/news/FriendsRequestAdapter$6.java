/*
 * Listener on the row's check box itself in multi-select mode; it makes the same map, count, flag
 * and title-bar updates as the row select listener.
 */
package com.meltavex.mobile.android.news;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Variables;

class FriendsRequestAdapter$6 implements View.OnClickListener{
    FriendsRequestAdapter$6(FriendsRequestAdapter adapter,NewsFriendItem item){
        this.adapter = adapter;
        this.item= item;
    }
    private FriendsRequestAdapter adapter;
    private NewsFriendItem item;
    @Override
    public void onClick(View v) {
        // A CheckBox toggles itself before its click listener runs, so isChecked already gives the
        // new state and no setChecked call is needed here.
        if (((CheckBox) v).isChecked()) {
            this.adapter.checkedItems.put(item, true);
            ++adapter.checkedCount;
            if (this.adapter.checkedCount == this.adapter.checkedItems.size()) {
                ((NewsFragment) (android.app.Activity) this.adapter.fragment.getActivity()).getRequestController().allFriendsSelected = true;
                Button rightButton = (Button) ((NewsFragment) (android.app.Activity) this.adapter.fragment.getActivity()).getTitleBar().findViewById(
                        R.id.top_header_right_button);
                rightButton
                        .setText(Variables.context.getResources().getString(R.string.titlebar_select_no_all));
            }
        } else {
            this.adapter.checkedItems.put(item, false);
            --adapter.checkedCount;
            // Unchecking any row leaves checkedCount below the map size, for example 3 of 3
            // becomes 2 of 3. The flag is then cleared and the button goes back to the
            // titlebar_select_all text, even when it already showed that text.
            if (this.adapter.checkedCount != this.adapter.checkedItems.size()) {
                ((NewsFragment) (android.app.Activity) this.adapter.fragment.getActivity()).getRequestController().allFriendsSelected = false;
                Button rightButton = (Button) ((NewsFragment) (android.app.Activity) this.adapter.fragment.getActivity()).getTitleBar().findViewById(
                        R.id.top_header_right_button);
                rightButton.setText(Variables.context.getResources().getString(R.string.titlebar_select_all));
            }
        }

    }
}

/*
 * Select listener that multi-select mode (-1002) puts on both the row and the avatar. Each tap
 * flips the row's check box by hand, stores the new state in the adapter's checkedItems map and
 * moves the shared checkedCount by one. It then keeps the request controller's allFriendsSelected
 * flag and the title-bar right button text in step with whether every listed row is checked.
 */
package com.meltavex.mobile.android.news;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Variables;

class FriendsRequestAdapter$5 implements View.OnClickListener {
    FriendsRequestAdapter$5(FriendsRequestAdapter adapter, CheckBox selectCheckBox, NewsFriendItem item){
        this.adapter = adapter;
        this.selectCheckBox = selectCheckBox;
        this.item = item;
    }
    private FriendsRequestAdapter adapter;
    private CheckBox selectCheckBox;
    private NewsFriendItem item;
    @Override
    public void onClick(View v) {
        // The box's state is read before it is flipped, because the tap lands on the row or avatar
        // rather than on the box.
        if (!selectCheckBox.isChecked()) {
            selectCheckBox.setChecked(true);
            this.adapter.checkedItems.put(item, true);
            ++this.adapter.checkedCount;
            // checkedItems holds one entry per listed row, so equality means all rows are checked.
            // With 3 rows and 2 checked, a third tap makes 3 == 3, which sets the flag and shows
            // the titlebar_select_no_all text.
            if (this.adapter.checkedCount == this.adapter.checkedItems.size()) {
                ((NewsFragment) (android.app.Activity) adapter.fragment.getActivity()).getRequestController().allFriendsSelected = true;
                Button rightButton = (Button) ((NewsFragment) (android.app.Activity) adapter.fragment.getActivity()).getTitleBar().findViewById(
                        R.id.top_header_right_button);
                rightButton
                        .setText(Variables.context.getResources().getString(R.string.titlebar_select_no_all));
            }
        } else {
            selectCheckBox.setChecked(false);
            this.adapter.checkedItems.put(item, false);
            --this.adapter.checkedCount;
            if (this.adapter.checkedCount != this.adapter.checkedItems.size()) {
                ((NewsFragment) (android.app.Activity) adapter.fragment.getActivity()).getRequestController().allFriendsSelected = false;
                Button rightButton = (Button) ((NewsFragment) (android.app.Activity) adapter.fragment.getActivity()).getTitleBar().findViewById(
                        R.id.top_header_right_button);
                rightButton.setText(Variables.context.getResources().getString(R.string.titlebar_select_all));
            }
        }

    }
}

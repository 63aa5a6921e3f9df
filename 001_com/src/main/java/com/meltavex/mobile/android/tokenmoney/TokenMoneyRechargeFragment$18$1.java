package com.meltavex.mobile.android.tokenmoney;

import com.meltavex.mobile.android.tokenmoney.beans.TokensMoney;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Builds the product grid on the UI thread after the product list has been parsed. It toggles the
 * help text from the activity fields, then inflates one row per three items in mItems and binds
 * each item with its index.
 */
class TokenMoneyRechargeFragment$18$1 implements Runnable {
    private TokenMoneyRechargeFragment$18 response;

    TokenMoneyRechargeFragment$18$1(TokenMoneyRechargeFragment$18 response) {
        this.response = response;
    }

    @Override
    public void run() {
        // orderCheckPending and lastOrderNo are filled from the hasActivity and activityTitle
        // fields of the product response.
        if(this.response.fragment.orderCheckPending) {
            this.response.fragment.helpText.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(this.response.fragment.lastOrderNo)) {
                this.response.fragment.helpText.setText(this.response.fragment.lastOrderNo);
            }
        }
        else {
            this.response.fragment.helpText.setVisibility(View.GONE);
        }

        // Products are laid out three per row; unused slots in the last row are hidden
        int size = this.response.fragment.mItems.size();
        int row;
        // The loop tries size / 3 + 1 rows; the extra row is needed when size is not a multiple of
        // 3. offset is first minus size, so -1 or -2 means only one or two items are left for this
        // row.
        for(row = 0; row < size / 3 + 1; ++row) {
            int first = row * 3;
            int offset = first - size;
            // offset 0 means every item has been placed: with 6 items, row 2 starts at index 6 and
            // stops the loop; with no items, nothing is inflated.
            if(offset == 0) {
                break;
            }

            LinearLayout rowLayout = (LinearLayout)this.response.fragment.mInflater.inflate(2131428537, null);
            View firstView = rowLayout.findViewById(2131302547);
            View secondView = rowLayout.findViewById(2131302549);
            View thirdView = rowLayout.findViewById(2131302548);
            this.response.fragment.bindProductView(firstView,
                    this.response.fragment.mItems.get(first), first);
            // Trace with 5 items: row 1 has first 3 and offset -2, so the second slot binds index
            // 4 and the third slot is hidden.
            if(offset > -2) {
                // INVISIBLE, not GONE, keeps the slot's space, so the remaining items stay in the
                // same columns as in full rows.
                secondView.setVisibility(View.INVISIBLE);
            }
            else {
                int second = first + 1;
                this.response.fragment.bindProductView(secondView,
                        this.response.fragment.mItems.get(second), second);
            }

            if(offset > -3) {
                thirdView.setVisibility(View.INVISIBLE);
            }
            else {
                int third = first + 2;
                this.response.fragment.bindProductView(thirdView,
                        this.response.fragment.mItems.get(third), third);
            }

            this.response.fragment.productListLayout.addView(rowLayout);
        }
    }
}

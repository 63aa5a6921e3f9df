/*
 * Row click listener that TokenMoneyConsumeAdapter.getView creates for one position. On click it
 * reads that entry from the adapter's list and opens ConsumeDetailFragment with the adapter's
 * current type and the entry. Entries of category 34 open nothing.
 */
package com.meltavex.mobile.android.tokenmoney;

import android.os.Bundle;
import android.view.View;

class TokenMoneyConsumeAdapter$1
        implements View.OnClickListener
{
    private TokenMoneyConsumeAdapter adapter;
    private int position;

    TokenMoneyConsumeAdapter$1(TokenMoneyConsumeAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view)
    {
        TokenMoneyConsumeData data = this.adapter.consumeDataList.get(this.position);
        if (data.category == 34)
            return;
        Bundle bundle = new Bundle();
        bundle.putInt("type", this.adapter.mType);
        bundle.putSerializable("data", data);
        ConsumeDetailFragment.launch(this.adapter.activity, bundle);
    }
}

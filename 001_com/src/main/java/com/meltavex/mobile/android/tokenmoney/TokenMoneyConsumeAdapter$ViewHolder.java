/*
 * Holds the text views and the header, middle and footer layouts of one consume-list row.
 * TokenMoneyConsumeAdapter.getView caches it on the row view's tag so reused rows skip the view
 * lookups.
 */
package com.meltavex.mobile.android.tokenmoney;

import android.widget.LinearLayout;
import android.widget.TextView;

class TokenMoneyConsumeAdapter$ViewHolder
{
    public TextView time;
    public TextView countView;
    public TextView status;
    public TextView description;
    public LinearLayout middleLayout;
    public LinearLayout headerLayout;
    public LinearLayout footerLayout;
    private TokenMoneyConsumeAdapter adapter;

    TokenMoneyConsumeAdapter$ViewHolder(TokenMoneyConsumeAdapter adapter)
    {
    }
}

/*
 * Supplies an AdapterView with token-money bill rows, one per TokenMoneyConsumeData. updateData
 * swaps in a new list and type and refreshes the view. getView reuses row views through the
 * ViewHolder tag and picks which header, middle and footer sections show from the row's place in
 * the list. It then fills the texts and attaches a TokenMoneyConsumeAdapter$1 listener that opens
 * the detail page. consumeDataList, activity and mType are package-visible because that listener
 * reads them.
 */
package com.meltavex.mobile.android.tokenmoney;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.ui.base.BaseActivity;

import java.util.ArrayList;

public class TokenMoneyConsumeAdapter extends BaseAdapter
{
    private Context mContext;
    ArrayList<TokenMoneyConsumeData> consumeDataList;
    BaseActivity activity;
    int mType;

    /**
     * The location argument is not stored, and mType starts at 0 until updateData sets it.
     */
    public TokenMoneyConsumeAdapter(BaseActivity baseActivity, Context context, ArrayList<TokenMoneyConsumeData> dataList, int location)
    {
        this.mContext = context;
        this.activity = baseActivity;
        this.consumeDataList = dataList;
        this.mType = 0;
    }

    /**
     * The list is kept by reference, and type is the value every row click passes on as "type" to
     * ConsumeDetailFragment.
     */
    public final void updateData(ArrayList<TokenMoneyConsumeData> data, int type)
    {
        this.consumeDataList = data;
        this.mType = type;
        notifyDataSetChanged();
    }

    /**
     * A null list counts as empty, so no rows are requested.
     */
    public int getCount()
    {
        return this.consumeDataList == null ? 0 : this.consumeDataList.size();
    }

    public Object getItem(int position)
    {
        return null;
    }

    public long getItemId(int position)
    {
        return 0L;
    }

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final TokenMoneyConsumeAdapter$ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new TokenMoneyConsumeAdapter$ViewHolder(this);
            convertView = LayoutInflater.from(this.mContext).inflate(2131428534, null);
            viewHolder.description = ((TextView)convertView.findViewById(2131297461));
            viewHolder.time = ((TextView)convertView.findViewById(2131302465));
            viewHolder.countView = ((TextView)convertView.findViewById(2131297285));
            viewHolder.status = ((TextView)convertView.findViewById(2131302221));
            viewHolder.middleLayout = ((LinearLayout)convertView.findViewById(2131299804));
            viewHolder.footerLayout = ((LinearLayout)convertView.findViewById(2131299783));
            viewHolder.headerLayout = ((LinearLayout)convertView.findViewById(2131299816));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TokenMoneyConsumeAdapter$ViewHolder)convertView.getTag();
        }
        // A single row shows header and footer without the middle section. Otherwise the first row
        // shows header and middle, inner rows show only the middle, and the last row shows only
        // the footer. With 3 rows: row 0 shows header and middle, row 1 shows middle, and row 2
        // shows footer.
        if (getCount() == 1) {
            viewHolder.headerLayout.setVisibility(View.VISIBLE);
            viewHolder.middleLayout.setVisibility(View.GONE);
            viewHolder.footerLayout.setVisibility(View.VISIBLE);
        } else if (position == 0) {
            viewHolder.headerLayout.setVisibility(View.VISIBLE);
            viewHolder.middleLayout.setVisibility(View.VISIBLE);
            viewHolder.footerLayout.setVisibility(View.GONE);
        } else if (position < getCount() - 1) {
            viewHolder.headerLayout.setVisibility(View.GONE);
            viewHolder.middleLayout.setVisibility(View.VISIBLE);
            viewHolder.footerLayout.setVisibility(View.GONE);
        } else {
            viewHolder.headerLayout.setVisibility(View.GONE);
            viewHolder.footerLayout.setVisibility(View.VISIBLE);
            viewHolder.middleLayout.setVisibility(View.GONE);
        }

        // A null entry skips the text updates.
        TokenMoneyConsumeData data = this.consumeDataList.get(position);
        if (data != null) {
            viewHolder.time.setText(data.createTime);
            viewHolder.countView.setText(data.count + "果");
            viewHolder.status.setText(data.status);
            viewHolder.description.setText(data.description);
        }

        // A new listener is set on every bind, so a recycled view opens the entry at its current
        // position.
        convertView.setOnClickListener(new TokenMoneyConsumeAdapter$1(this, position));
        return convertView;
    }
}

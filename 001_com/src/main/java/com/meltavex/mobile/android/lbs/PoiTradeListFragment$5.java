/*
 * Keeps the four dots under the topic gallery in step with its selection: the selected index gets
 * the selected icon and the others the plain one. For example, position 2 highlights points[2] and
 * resets 0, 1 and 3, while a position of 4 or more leaves all four plain.
 */
package com.meltavex.mobile.android.lbs;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.mobile.android.R;

class PoiTradeListFragment$5 implements AdapterView.OnItemSelectedListener
{
	private PoiTradeListFragment fragment;
	PoiTradeListFragment$5(PoiTradeListFragment fragment1)
    {
        this.fragment = fragment1;
    }

    @Override
    public void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        for(int j = 0; j < 4; j++)
            if (j == i)
                fragment.points[i].setImageDrawable(fragment.hostActivity.getResources().getDrawable(R.drawable.lbs_topic_point_recommend_icon_selected));
            else
                fragment.points[j].setImageDrawable(fragment.hostActivity.getResources().getDrawable(R.drawable.lbs_topic_point_recommend_icon));

    }

    @Override
    public void onNothingSelected(AdapterView adapterview)
    {
    }
}

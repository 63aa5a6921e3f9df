/*
 * Handles a pick in the distance popup. A changed pick updates the label and reloads the list, and
 * every pick restores the tab background and closes the popup.
 */
package com.meltavex.mobile.android.lbs;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.lbs.parser.CategoryData;
import com.meltavex.mobile.android.lbs.parser.ListMapData;

class PoiTradeListFragment$12 implements AdapterView.OnItemClickListener
{
    private PoiTradeListFragment fragment;
    PoiTradeListFragment$12(PoiTradeListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        fragment.distanceAdapter.setSelectedPosition(i);
        // Reloads when no id is stored, when the stored id is "0", or when it differs from the
        // row's item id. For example, a stored "2" followed by a click on the item with id 2 skips
        // the reload.
        if (fragment.distanceParmSelected == null || "0".equals(fragment.distanceParmSelected) || !fragment.distanceParmSelected.equals(String.valueOf(fragment.distanceAdapter.getItemId(i))))
        {
            fragment.distanceParmSelected = String.valueOf(fragment.distanceAdapter.getItemId(i));
            ListMapData listmapdata = fragment.distanceAdapter.getData(i);
            fragment.distanceSelectedView.setText(listmapdata.name);
            fragment.distanceSelected = listmapdata.name;
            // Type 4 reloads once for each categoryData entry whose name equals
            // categoryNameSelected, passing that entry's count as the category type; with no match
            // there is no reload. Types 1 and 2 reload with 0, and other types only change the
            // label.
            if (PoiTradeListFragment.currentType == 4)
            {
                for(int j = 0; j < fragment.categoryData.size(); j++)
                    if (fragment.categoryNameSelected.equals(((CategoryData)fragment.categoryData.get(j)).name))
                    {
                        int count = ((CategoryData)fragment.categoryData.get(j)).count;
                        fragment.reloadWithCategory(fragment.distanceSelected, fragment.categoryNameSelected, count);
                    }

            } else
            if (PoiTradeListFragment.currentType == 1 || PoiTradeListFragment.currentType == 2)
            {
                fragment.reloadWithCategory(fragment.distanceSelected, fragment.categoryNameSelected, 0);
            }
        }
        fragment.button_layout_dis.setBackgroundResource(R.drawable.classify_tab);
        fragment.popupWindow.dismiss();
    }
}

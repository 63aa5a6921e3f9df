/*
 * Routes filter-bar clicks by view id. The distance tab opens the distance popup and the category
 * tab opens the category popup.
 */
package com.meltavex.mobile.android.lbs;

import android.view.View;

import com.meltavex.mobile.android.R;

class PoiTradeListFragment$11 implements View.OnClickListener
{
    private PoiTradeListFragment fragment;
    PoiTradeListFragment$11(PoiTradeListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.button_layout_dis:
            fragment.popupDisView();
            break;

        case R.id.button_layout_category:
            fragment.popupCategoryDishView();
            break;
        // Other ids do nothing, including the more-filter button that shares this listener.
        default:
            break;
        }
    }
}

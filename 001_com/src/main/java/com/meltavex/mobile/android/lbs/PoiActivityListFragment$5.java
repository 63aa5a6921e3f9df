/*
 * Selection listener that keeps the gallery header's four page dots in step with the gallery: the
 * dot at the selected position gets the highlighted drawable and every other dot the normal one.
 */
package com.meltavex.mobile.android.lbs;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.mobile.android.R;

class PoiActivityListFragment$5 implements AdapterView.OnItemSelectedListener {
    private PoiActivityListFragment fragment;

    PoiActivityListFragment$5(PoiActivityListFragment poiActivityListFragment) {
        this.fragment = poiActivityListFragment;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // The loop runs over the fixed four dots, so a position of 4 or more matches no index;
        // with position 5, for example, all four dots are drawn normal.
        for (int i = 0; i < 4; i++) {
            if (i == position) {
                this.fragment.dotViews[position].setImageDrawable(this.fragment.activity.getResources().getDrawable(R.drawable.common_point_hl));
            } else {
                this.fragment.dotViews[i].setImageDrawable(this.fragment.activity.getResources().getDrawable(R.drawable.common_point_nl));
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}

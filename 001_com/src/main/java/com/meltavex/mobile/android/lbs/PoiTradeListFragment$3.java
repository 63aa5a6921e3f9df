/*
 * Handles the header's right button. It opens MapbarActivity with the fragment's mapTitle as the
 * "maptitle" extra and plays the scale_in animation. mapTitle holds the value that getHeadMode set
 * just before building this listener.
 */
package com.meltavex.mobile.android.lbs;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import com.meltavex.mobile.android.R;

class PoiTradeListFragment$3 implements View.OnClickListener
{
	private PoiTradeListFragment fragment;
	PoiTradeListFragment$3(PoiTradeListFragment fragment1)
    {
        fragment = fragment1;
    }

   @SuppressLint("NewApi")
   @Override
    public void onClick(View view)
    {
        Intent intent = new Intent();
        intent.putExtra("maptitle", fragment.mapTitle);
        intent.setClass(fragment.hostActivity, MapbarActivity.class);
        fragment.startActivity(intent);
        fragment.hostActivity.overridePendingTransition(R.anim.scale_in, R.anim.nothing);
    }
}

/*
 * Posted by PoiTradeListFragment$6 through the UI handler to put the loaded bitmap on the target
 * ImageView.
 */
package com.meltavex.mobile.android.lbs;

import android.graphics.Bitmap;

class PoiTradeListFragment$6$1
    implements Runnable
{
	private Bitmap bitmap;
	private PoiTradeListFragment$6 owner;
	PoiTradeListFragment$6$1(PoiTradeListFragment$6 owner, Bitmap bitmap)
    {
        this.owner = owner;
	  this.bitmap = bitmap;
    }

    @Override
    public void run()
    {
        owner.imageView.setImageBitmap(bitmap);
    }
}

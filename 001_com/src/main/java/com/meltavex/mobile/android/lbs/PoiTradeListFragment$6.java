/*
 * Receives one image load started by loadImage and passes the bitmap to the UI handler only while
 * it still belongs to the same view.
 */
package com.meltavex.mobile.android.lbs;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.ImageLoader;
import com.meltavex.mobile.android.img.ImageLoader.TagResponse;

class PoiTradeListFragment$6 extends ImageLoader.TagResponse
{
	private PoiTradeListFragment fragment;
	private String tagKey;
	final ImageView imageView;
	PoiTradeListFragment$6(PoiTradeListFragment fragment1, String s, String s1, ImageView view) {

		super(s);
		fragment = fragment1;
		tagKey = s1;
		imageView = view;
	    }

    private void postBitmap(Bitmap bitmap, String s)
    {
        if (s.equals(tagKey) && s.equals(imageView.getTag()) && bitmap != null)
        {
            RenrenApplication.getUiHandler().post( new PoiTradeListFragment$6$1( this, bitmap));
        }
    }

    /**
     * On failure nothing is set, so the view keeps the null bitmap that getView gave it.
     */
    @Override
    public final void onFailed()
    {
    }

    @Override
    protected final void onLoaded(Bitmap bitmap, Object obj)
    {
        String s = (String)obj;
        // The loaded key must equal both tagKey and the view's current tag, and the bitmap must be
        // non-null. loadImage retags a reused row with its new URL, so a late bitmap for the old
        // URL is dropped.
        if (s.equals(tagKey) && s.equals(imageView.getTag()) && bitmap != null)
        {
            RenrenApplication.getUiHandler().post( new PoiTradeListFragment$6$1( this, bitmap));
        }
    }

}

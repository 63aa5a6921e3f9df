/*
 * Base pager adapter for the photo viewer. It redeclares the core PagerAdapter callbacks as
 * abstract, so every subclass must implement them, and adds getPhotoView, which returns a
 * RenrenPhotoBaseView.
 */
package com.meltavex.mobile.android.photo;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class RenrenPhotoBasePagerAdapter extends PagerAdapter {

	@Override
	public abstract boolean isViewFromObject(View view, Object object);

	@Override
	public abstract int getCount();

	@Override
	public abstract void setPrimaryItem(ViewGroup container, int position, Object object);

	@Override
	public abstract Object instantiateItem(ViewGroup container, int position);

	public abstract RenrenPhotoBaseView getPhotoView();

}

/*
 * Holds a row's child views. getView fills it in and stores it as the row view's tag, so a
 * recycled row is rebound without looking them up again.
 */
package com.meltavex.mobile.android.world;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

class SearchSubscribeAccountAdapter$ViewHolder
{

	public TextView nameView;
	public ImageView arrowView;
	public RoundedImageView avatar;
	public Button actionButton;
	public TextView descView;
	public ImageView icon;
	private SearchSubscribeAccountAdapter adapter;


	/**
	 * Only drops the avatar image, and does nothing when no avatar was set.
	 */
	public final void clear()
	{
		if(avatar != null)
		{
			avatar.setImageDrawable(null);
			return;
		} else
		{
			return;
		}
	}

	private SearchSubscribeAccountAdapter$ViewHolder(SearchSubscribeAccountAdapter adapter)
	{
	}

	SearchSubscribeAccountAdapter$ViewHolder(SearchSubscribeAccountAdapter adapter, byte unused)
	{
		this(adapter);
	}

}

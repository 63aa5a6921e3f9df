/*
 * Plain mutable holder for one row's display state (text, title, colour resource, icon, badge
 * count, click listener and state flags), with no behaviour of its own.
 */
package com.meltavex.mobile.android.ui.base;

import android.graphics.drawable.Drawable;
import android.view.View;

public class CowItemHolder {
	public boolean selected;
	public boolean enabled = true;
	public String text;
	public int textColorRes;
	public Drawable icon;
	public View.OnClickListener clickListener;
	public String title;
	/** badge number shown on the row */
	public int count;
	public boolean activable;
	public boolean active;
}

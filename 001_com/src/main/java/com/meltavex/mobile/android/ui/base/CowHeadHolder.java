package com.meltavex.mobile.android.ui.base;

/**
 * One group of the cow list: its title and the header view built for it.
 */
public class CowHeadHolder {
	public String title;
	public CowHead head;
}

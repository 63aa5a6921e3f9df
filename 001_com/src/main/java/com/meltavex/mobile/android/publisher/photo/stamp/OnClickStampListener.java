package com.meltavex.mobile.android.publisher.photo.stamp;

/**
 * Callbacks fired with the stamp a user selected, chose to edit, or deleted.
 */
public interface OnClickStampListener {
	
	public void onStampSelect(Stamp stamp);
	public void onStampEdit(Stamp stamp);
	public void onStampDelete(Stamp stamp);

}

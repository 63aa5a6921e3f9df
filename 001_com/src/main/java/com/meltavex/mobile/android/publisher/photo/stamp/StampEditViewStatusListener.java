package com.meltavex.mobile.android.publisher.photo.stamp;

/**
 * Status callbacks for a StampEditView, covering the edit lifecycle and stamps being added or
 * removed.
 */
public interface StampEditViewStatusListener {

	public void onEditStart();
	
	public void onEditEnd();
	
	public void onEditCancel();
	
	public void onEditConfirm();
	
	public void onEditViewFocusChanged(StampEditView stampEditView,boolean isFocuse);
	
	public void onEditViewAttached(StampEditView stampEditView);
	
	public void onEditViewRotated(StampEditView stampEditView,int rotation);

	public void onStampRemoved(Stamp stamp);
	
	public void onStampEditDone();
	
	public void onStampAdded(Stamp stamp);
}

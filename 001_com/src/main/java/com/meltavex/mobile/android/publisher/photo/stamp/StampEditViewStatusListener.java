package com.meltavex.mobile.android.publisher.photo.stamp;

/**
 * Status callbacks for a StampEditView, covering the edit lifecycle and stamps being added or
 * removed.
 */
public interface StampEditViewStatusListener {

	public default void onEditStart() {
	}
	
	public default void onEditEnd() {
	}
	
	public default void onEditCancel() {
	}
	
	public default void onEditConfirm() {
	}
	
	public default void onEditViewFocusChanged(StampEditView stampEditView,boolean isFocuse) {
	}
	
	public default void onEditViewAttached(StampEditView stampEditView) {
	}
	
	public default void onEditViewRotated(StampEditView stampEditView,int rotation) {
	}

	public default void onStampRemoved(Stamp stamp) {
	}
	
	public default void onStampEditDone() {
	}
	
	public default void onStampAdded(Stamp stamp) {
	}

	/** The text of the focused stamp is to be edited. */
	public default void onEditText() {
	}

	/** The stamp's text changed. */
	public default void onStampChanged() {
	}

	/** The stamp's font or look changed. */
	public default void onStampAdjusted() {
	}

	/** The stamp was edited in any other way. */
	public default void onStampModified() {
	}

	/** A drag, rotation or zoom ended. */
	public default void onStampSettled() {
	}

	public default void onDrag() {
	}

	public default void onRotateOrZoom() {
	}

	/** A tap on a stamp without moving it. */
	public default void onStampViewClicked(StampEditView stampEditView) {
	}

	/** The stamp got (true) or lost (false) the focus, where it can be moved and edited. */
	public default void onEditableChanged(StampEditView stampEditView, boolean editable) {
	}

	// Another set of names for the same events: selection, removal and each kind of edit.

	public default void onStampViewSelected(StampEditView stampEditView) {
	}

	public default void onStampDeselected() {
	}

	public default void onClearStamp(Stamp stamp) {
	}

	public default void onStampMoved() {
	}

	public default void onStampScaled() {
	}

	public default void onStampRotated() {
	}

	public default void onStampEdited() {
	}
}

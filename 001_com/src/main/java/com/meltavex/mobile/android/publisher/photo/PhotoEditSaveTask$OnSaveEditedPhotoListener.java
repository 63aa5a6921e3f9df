/*
 * Receives a PhotoEditSaveTask's outcome, posted through the application handler.
 */
package com.meltavex.mobile.android.publisher.photo;

public interface PhotoEditSaveTask$OnSaveEditedPhotoListener {
		void onSaveFailed();
		void onSaveSucceeded(String sourcePath, String targetPath, int albumId);
}

/*
 * Receives the choice made in the delete-picture dialog: camera, album or delete.
 */
package com.meltavex.mobile.android.soundUGCPublisher;

public interface DialogUtils$DeletePicListener {

    public void onCameraSelected();

    public void onAlbumSelected();

    public void onDeleteSelected();
}

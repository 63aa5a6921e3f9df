/*
 * Receives the source the user picked in the choose-picture dialog: camera or album.
 */
package com.meltavex.mobile.android.soundUGCPublisher;

public interface DialogUtils$ChoosePicListener {

    public void onCameraSelected();

    public void onAlbumSelected();
}

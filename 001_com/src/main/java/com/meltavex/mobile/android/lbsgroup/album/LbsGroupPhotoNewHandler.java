/*
 * Dispatches menu commands sent as message codes. Code 0 saves the photo, 1 requests deletion of
 * the photo under the pager, and 6 dismisses the menu dialog. Any other code is ignored.
 */
package com.meltavex.mobile.android.lbsgroup.album;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.lbsgroup.album.parser.AlbumInfo;
import com.meltavex.mobile.android.service.ServiceProvider;

class LbsGroupPhotoNewHandler extends Handler {
    final LbsGroupPhotoNew activity;

    LbsGroupPhotoNewHandler(LbsGroupPhotoNew activity) {
        this.activity = activity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.activity.savePhoto();
                return;
            case 1: {
                DeletePhotoResponse response = new DeletePhotoResponse(this);
                // The photo to delete comes from viewPager.getCurrentItem(), while
                // DeletePhotoUpdater later removes disPlayCurrentIndex, so the two must agree when
                // the reply arrives.
                AlbumInfo info = this.activity.photoList.get(this.activity.viewPager.getCurrentItem());
                ServiceProvider.deleteGroupPhoto(info.groupId, info.albumId, info.photoId, response);
                return;
            }
            case 6:
                this.activity.menuDialog.dismiss();
                return;
            default:
                return;
        }
    }
}

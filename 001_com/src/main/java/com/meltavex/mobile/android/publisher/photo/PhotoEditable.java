package com.meltavex.mobile.android.publisher.photo;

import android.graphics.Bitmap;

import com.meltavex.mobile.android.photo.model.PhotoInfoModel;

/**
 * 可编辑Photo数据实体 .
 */
public interface PhotoEditable {

    Bitmap getBitmap();

    void recycleBitmap();

    void setBitmap(Bitmap bitmap, boolean originImg);

    void setEditEnabled(boolean enabled);

    void saveEdits();

    boolean isEdited();

    void setPreviewBitmap(Bitmap bitmap);

    void setFilePath(String filePath);

    PhotoInfoModel getPhotoInfo();

    String getFilePath();

    // The editor screen's own names for the current photo, bitmap and path.

    PhotoInfoModel getCurrentPhoto();

    String getCurrentPath();

    void setCurrentPath(String path);

    Bitmap getCurrentBitmap();

    /** Shows a bitmap in the photo view, for example a filter preview. */
    void showBitmap(Bitmap bitmap);

    void showProgress();

    void hideProgress();

    boolean isLoggedIn();
}

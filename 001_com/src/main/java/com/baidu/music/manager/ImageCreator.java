/*
 * Rebuilds an Image from a Parcel in the order Image.writeToParcel wrote it: digest, reference
 * count, recycled flag, then bitmap. The count and flag are restored only when Image.create
 * accepts the bitmap; a null or recycled bitmap yields null.
 */
package com.baidu.music.manager;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

class ImageCreator implements Parcelable.Creator<Image> {
    @Override
    public Image createFromParcel(Parcel source) {
        String digest = source.readString();
        int refCount = source.readInt();
        int iRecycled = source.readInt();
        boolean recycled = (iRecycled == 1);

        Bitmap bitmap = source.readParcelable(Image.class.getClassLoader());
        	Image img = Image.create(bitmap, digest);
        if (img != null) {
            img.mReferenceCount = refCount;
            img.mRecycled = recycled;
        }

        return img;
    }

    @Override
    public Image[] newArray(int size) {
        return new Image[size];
    }
}

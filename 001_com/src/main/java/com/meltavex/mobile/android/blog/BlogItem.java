/*
 * Holds one entry of a blog being edited (source, paths, crop, layout box, upload result and
 * preview) and lets it cross Parcel boundaries. Only eight fields go through a Parcel: source id,
 * source type, content, the changed flag and the x, y, width, height box. equals and hashCode use
 * exactly those same eight fields, so two items that differ only in paths, upload data or preview
 * compare equal.
 */
package com.meltavex.mobile.android.blog;

import android.os.Parcel;
import android.os.Parcelable;

public class BlogItem implements Parcelable {

    public static final Parcelable.Creator<BlogItem> CREATOR = new BlogItem$1();
    public String mContent;
    public String mImagePath;
    public long mSourceId;
    public int mSourceType;
    public String mThumbnailPath;
    private static int TYPE_IMAGE = 1;
    private static int TYPE_VIDEO = 2;
    private static int TYPE_TEXT = 3;
    /**
     * Defaults to true for new items; the parcel stores it as int 1 or 0.
     */
    public boolean mChanged = true;
    public int mCropX;
    public int mCropY;
    public boolean mSelected;
    public int mX;
    public int mY;
    public int mWidth;
    public int mHeight;
    /** 照片在日志中的序号，上传返回时按它找到这一项 */
    public int mIndex;
    /** 列表中的位置，每次绑定行时由 adapter 写入 */
    public int mPosition;
    /** 上传后服务器给的图片地址和大图尺寸 */
    public String mImgUrl;
    public String mMainUrl;
    public int mImgLargeWidth;
    public int mImgLargeHeight;
    /** 相册里照片的id, 草稿里存为 photo_id */
    public int photoId;
    /** 编辑时照片的预览(图、视图和尺寸), 不进草稿 */
    public android.graphics.Bitmap previewImage;
    public android.view.View previewView;
    public int previewWidth;
    public int previewHeight;
    public boolean previewReady;

    public BlogItem() {
    }

    /**
     * Reads must follow the write order in writeToParcel exactly: long, int, string, int, then
     * four ints. Fields not in the parcel keep their defaults, for example mImagePath comes back
     * null and mIndex comes back 0.
     */
    public BlogItem(Parcel parcel) {
        this.mSourceId = parcel.readLong();
        this.mSourceType = parcel.readInt();
        this.mContent = parcel.readString();
        this.mChanged = parcel.readInt() == 1;
        this.mX = parcel.readInt();
        this.mY = parcel.readInt();
        this.mWidth = parcel.readInt();
        this.mHeight = parcel.readInt();
    }

    /**
     * Copies the parcelled fields plus the image paths, crop offsets and selection. mIndex,
     * mPosition, the upload URLs and sizes, photoId and the preview fields stay at their defaults.
     */
    public BlogItem(BlogItem item) {
        this.mSourceId = item.mSourceId;
        this.mSourceType = item.mSourceType;
        this.mContent = item.mContent;
        this.mImagePath = item.mImagePath;
        this.mThumbnailPath = item.mThumbnailPath;
        this.mCropX = item.mCropX;
        this.mCropY = item.mCropY;
        this.mSelected = item.mSelected;
        this.mChanged = item.mChanged;
        this.mX = item.mX;
        this.mY = item.mY;
        this.mWidth = item.mWidth;
        this.mHeight = item.mHeight;
    }

    @Override
	public int describeContents() {
        return 0;
    }

    @Override
	public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.mSourceId);
        parcel.writeInt(this.mSourceType);
        parcel.writeString(this.mContent);
        parcel.writeInt(this.mChanged ? 1 : 0);
        parcel.writeInt(this.mX);
        parcel.writeInt(this.mY);
        parcel.writeInt(this.mWidth);
        parcel.writeInt(this.mHeight);
    }

    @Override
	public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BlogItem)) {
            return false;
        }
        BlogItem item = (BlogItem) o;
        if (mSourceId != item.mSourceId || mSourceType != item.mSourceType || mChanged != item.mChanged
                || mX != item.mX || mY != item.mY || mWidth != item.mWidth || mHeight != item.mHeight) {
            return false;
        }
        // Compares content null-safely: two null contents are equal, and null against non-null is
        // not.
        return mContent == null ? item.mContent == null : mContent.equals(item.mContent);
    }

    @Override
	public int hashCode() {
        // Starts from 17 * 31 = 527 and folds the long id's high 32 bits into the low ones, since
        // >>> binds before ^. For example, mSourceId 1 gives 528, and mSourceType 2 then gives 31
        // * 528 + 2 = 16370.
        int result = 527 + (int) (this.mSourceId ^ this.mSourceId >>> 32);
        result = 31 * result + this.mSourceType;
        result = 31 * result + (this.mContent == null ? 0 : this.mContent.hashCode());
        result = 31 * result + (this.mChanged ? 1 : 0);
        result = 31 * result + this.mX;
        result = 31 * result + this.mY;
        result = 31 * result + this.mWidth;
        result = 31 * result + this.mHeight;
        return result;
    }
}

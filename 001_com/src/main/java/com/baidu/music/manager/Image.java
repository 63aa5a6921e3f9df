/*
 * Wraps a Bitmap with an optional cache digest and a count of the ImageViews currently showing it,
 * so that recycle clears the bitmap only once no view holds it. renderTo stores the Image in a
 * keyed tag slot of the view, releases whichever Image occupied that slot before, and increments
 * its own count. While the count is positive, recycle only marks the request, and each release
 * lowers the count and retries it. revise derives a separate Image, and the digest, count and
 * recycled flag travel through a Parcel together with the bitmap.
 */
package com.baidu.music.manager;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.music.R;
import com.baidu.music.util.ImageUtil;
import com.baidu.music.util.LogUtil;
import com.baidu.utils.TextUtil;

public class Image implements Parcelable {

    private static final String TAG = "ImageClass";

    /**
     * Assigned only in the constructors; revise builds a new Image instead of changing this one.
     */
    private Bitmap mBitmap;

    /**
     * Cache key set by ImageManager.load; Images made through create(Bitmap) have none, and
     * ImageManager.put skips those.
     */
    private String mDigest;
    // 标识是否被回收
    boolean mRecycled;
    // 引用计数
    int mReferenceCount;
    // 标识是否需要回收
    private boolean mNeedRecycle;

    private Image(Bitmap img) {
        mBitmap = img;
    }

    private Image(Bitmap img, String digest) {
        mBitmap = img;
        mDigest = digest;
    }

    /**
     * Refuses a null or recycled bitmap by returning null, so revise and ImageCreator pass that
     * null on to their callers.
     */
    public static Image create(Bitmap img) {
        if (img == null || img.isRecycled())
            return null;
        return new Image(img);
    }

    public static Image create(Bitmap img, String digest) {
        if (img == null || img.isRecycled())
            return null;
        return new Image(img, digest);
    }

    /**
     * Matches the row whose plain tag equals tag; a matching view that is not an ImageView raises
     * ClassCastException, which is logged and yields null.
     */
    private ImageView getImageViewByTag(ListView list, Object tag) {
        if (list == null || tag == null)
            return null;

        ImageView iv = null;

        try {
            iv = (ImageView) list.findViewWithTag(tag);
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return iv;
    }

    /**
     * Returns the Image held in the keyed tag slot, or null for a null view, an empty slot or a
     * value of another type.
     */
    private Image getTagImage(ImageView iv, int imgTag) {
        if (iv == null) {
            return null;
        }

        Object tag = iv.getTag(imgTag);

        if (tag == null) {
            return null;
        }

        Image img = null;
        try {
            img = (Image) tag;

        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return img;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The count of -1 and the recycled flag make any later renderTo on this instance return at
     * once.
     */
    @Override
    protected void finalize() throws Throwable {
        ImageUtil.clear(mBitmap);
        mReferenceCount = -1;
        mRecycled = true;
        super.finalize();
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public String getDigest() {
        return mDigest;
    }

    /**
     * Returns 0 for a missing or recycled bitmap, so sizes can be read after recycling without
     * touching a dead bitmap.
     */
    public int getHeight() {
        if (mBitmap == null || mBitmap.isRecycled())
            return 0;
        return mBitmap.getHeight();
    }

    public int getWidth() {
        if (mBitmap == null || mBitmap.isRecycled())
            return 0;
        return mBitmap.getWidth();
    }

    public boolean isRecycled() {
        return mRecycled;
    }

    /**
     * mNeedRecycle is set unconditionally, so a call made while views still hold the image is
     * completed by a later release. mRecycled turns true only if the bitmap itself reports
     * recycled after ImageUtil.clear.
     */
    public synchronized void recycle() {
        mNeedRecycle = true;
        // 仍被引用时只标记，待 release 时再回收
        if (mReferenceCount <= 0 && mBitmap != null) {
            ImageUtil.clear(mBitmap);
            if (mBitmap.isRecycled()) {
                mRecycled = true;
            }
        }
        LogUtil.d(TAG, " recycle mReferenceCount = " + mReferenceCount + " "
                + mBitmap);
    }

    /**
     * Example: with a count of 2 and recycle pending, the first release leaves 1 and clears
     * nothing; the second leaves 0, and the pending recycle then clears the bitmap. The count
     * never drops below 0.
     */
    public synchronized void release() {
        if (mReferenceCount > 0) {
            mReferenceCount--;
        }

        if (mNeedRecycle) {
            recycle();
        }
        LogUtil.d(TAG, "release mReferenceCount = " + mReferenceCount + " "
                + mBitmap);
    }

    /**
     * Uses the R.id.img_tag slot, the same one ViewImageLoadCallback passes.
     */
    public synchronized void renderTo(ImageView iv) {
        renderTo(iv, R.id.img_tag);
    }

    public synchronized void renderTo(ImageView iv, int imgTag) {
        LogUtil.d(TAG, " iv == null : " + (iv == null));
        LogUtil.d(TAG, " mReferenceCount < 0 : " + (mReferenceCount < 0));
        LogUtil.d(TAG, " mRecycled : " + mRecycled);
        // finalize sets the count negative; either that or the recycled flag means the bitmap can
        // no longer be shown.
        if (iv == null || mReferenceCount < 0 || mRecycled) {
            return;
        }

        Image pre = getTagImage(iv, imgTag);

        LogUtil.d(TAG, mBitmap + " renderTo : " + iv);

        // Re-rendering the same Image only reassigns the bitmap. Counting again would leave this
        // view holding two references, while its next replacement releases only one.
        if (pre == this) {
            LogUtil.d(TAG, "already rendered : " + pre);
            iv.setImageBitmap(mBitmap);
            return;
        }

        // The replaced Image loses this view's reference and, if recycle was already requested for
        // it, is cleared now.
        if (pre != null) {
            pre.release();
        }

        iv.setImageBitmap(mBitmap);

        // Keeping this Image in the slot is what lets the next renderTo on this view release it,
        // pairing every increment with one release.
        iv.setTag(imgTag, this);

        mReferenceCount++;

        LogUtil.d(TAG, "render mReferenceCount = " + mReferenceCount + " "
                + mBitmap);
    }

    /**
     * The row is looked up by tag when the result arrives, so a row reused for a newer request no
     * longer matches and nothing is drawn.
     */
    public synchronized void renderToListView(ListView lv, Object tagObj, int imgTag) {
        if (lv == null || tagObj == null) {
            return;
        }
        ImageView iv = getImageViewByTag(lv, tagObj);
        renderTo(iv, imgTag);
    }

    /**
     * Returns null for a missing or recycled bitmap, or when create rejects the result. The new
     * Image has no digest, so ImageManager.put would not cache it.
     */
    public Image revise(int width, int height, int radius, boolean needCrop, boolean needScale,
            boolean forbidScaleLarge) {
        LogUtil.d(TAG, "revise (mBitmap == null) : " + (mBitmap == null));

        if (mBitmap != null)
            LogUtil.d(TAG, "revise mBitmap.isRecycled() : " + mBitmap.isRecycled());

        if (mBitmap == null || mBitmap.isRecycled()) {
            return null;
        }

        LogUtil.d(TAG, "revise to width : " + width + " height : " + height);

        Bitmap img = ImageUtil.revise(mBitmap, width, height, radius, needCrop, needScale,
                forbidScaleLarge);
        if (img == mBitmap) { // revise 后，依然是mBitmap，复制一份返回。
            img = ImageUtil.copy(mBitmap);
        }

        return create(img);
    }

    /**
     * Silently skips a missing or recycled bitmap and an empty path.
     */
    public void save(String filePath) {
        if (mBitmap == null || mBitmap.isRecycled()) {
            return;
        }

        if (TextUtil.isEmpty(filePath)) {
            return;
        }

        ImageUtil.writeToFile(mBitmap, filePath, 80, false);
    }

    /**
     * The write order must match ImageCreator.createFromParcel: digest, count, recycled as 1 or 0,
     * then the bitmap.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mDigest);
        dest.writeInt(mReferenceCount);
        dest.writeInt(mRecycled ? 1 : 0);

        dest.writeParcelable(mBitmap, flags);
    }

    /**
     * Android looks up the Parcelable creator through this public static field named CREATOR.
     */
    public static final Parcelable.Creator<Image> CREATOR = new ImageCreator();

}

/*
 * Glide transformation that center-crops to the requested size, then rounds the corners by
 * roundingRadius; both steps use TransformationUtils with the same pool. The ID string and the
 * radius drive equals, hashCode and the disk-cache key, so instances with different radii are
 * cached separately.
 */
package com.obvadex.renren.android.lib.base.utils.glide

import android.graphics.Bitmap
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.bumptech.glide.util.Util
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * 先居中裁剪再做圆角处理
 */
class RoundedCornersForCenterCrop(var roundingRadius: Int) : BitmapTransformation() {
    private val ID = "com.obvadex.renren.android.lib.base.utils.glide.RoundedCornersForCenterCrop"
    private val ID_BYTES = ID.toByteArray(Key.CHARSET)

    override fun equals(other: Any?): Boolean {
        return other is RoundedCornersForCenterCrop
                && roundingRadius == other.roundingRadius
    }

    override fun hashCode(): Int {
        return Util.hashCode(ID.hashCode(), Util.hashCode(roundingRadius))
    }

    override fun transform(
            pool: BitmapPool,
            toTransform: Bitmap,
            outWidth: Int,
            outHeight: Int
    ): Bitmap? {
        val bitmap: Bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        return TransformationUtils.roundedCorners(pool, bitmap, roundingRadius)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The key bytes are the ID followed by the radius as a 4-byte big-endian int.
        messageDigest.update(ID_BYTES)
        messageDigest.update(
                ByteBuffer.allocate(4).putInt(roundingRadius).array()
        )
    }
}

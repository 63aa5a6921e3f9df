/*
 * Glide transformation that returns a square bitmap: the source is scaled to cover a circle inset
 * by the border, then ringed with a solid border colour. Border width is given in dp and converted
 * to pixels once. Equality, hash and the disk-cache key use the dp width and the colour, so Glide
 * caches each combination separately.
 */
package com.obvadex.renren.android.lib.base.utils.glide

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * 将图片裁剪为带有指定颜色边框的圆形
 */
class GlideCircleWithBorderTransform(private val borderWidth: Int, val borderColor: Int) : BitmapTransformation() {

    /**
     * Converts dp to px with the system density; for example, 2 dp at density 3 gives 6 px.
     */
    private var mBorderWidth: Float = borderWidth * Resources.getSystem().displayMetrics.density

    override fun transform(
            pool: BitmapPool,
            source: Bitmap,
            outWidth: Int,
            outHeight: Int
    ): Bitmap {
        val size = Math.min(outWidth, outHeight)
        val r = size / 2f
        val width = source.width
        val height = source.height
        // Scales the image so it covers the inner circle. Example: size 100, border 6 px and a
        // 200x100 source give max(88/200, 88/100) = 0.88, which draws 176x88 at x = -38, y = 6.
        val max = Math.max((size - 2 * mBorderWidth) / width, (size - 2 * mBorderWidth) / height)
        val dWidth = width * max
        val dHeight = height * max
        val x = (size - dWidth) / 2
        val y = (size - dHeight) / 2
        // The output is square at the smaller requested side and is taken from the pool to reuse
        // memory.
        val result = pool.get(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG or Paint.FILTER_BITMAP_FLAG)
        paint.color = borderColor
        val rectF = RectF(x, y, x + dWidth, y + dHeight)
        // The inner circle is painted first as a mask; SRC_IN then keeps source pixels only inside
        // it.
        canvas.drawCircle(r, r, r - mBorderWidth, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(source, null, rectF, paint)
        val paint2 = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
        paint2.color = borderColor
        paint2.style = Paint.Style.FILL
        // DST_OVER draws the full circle behind existing pixels, so the border colour shows only
        // in the ring outside the inner circle.
        paint2.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
        canvas.drawCircle(r, r, r, paint2)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("${javaClass.name}.$borderWidth.$borderColor".toByteArray(Charsets.UTF_8))
    }

    override fun equals(other: Any?): Boolean =
            other is GlideCircleWithBorderTransform && other.borderWidth == borderWidth && other.borderColor == borderColor

    override fun hashCode(): Int = (javaClass.name.hashCode() * 31 + borderWidth) * 31 + borderColor
}

/*
 * A Glide bitmap transformation that center-crops an image to the target size and blurs it with
 * RenderScript's intrinsic blur. It can also lay a translucent black over the result. Each
 * transform call creates its own RenderScript context from the stored Context and destroys it
 * before returning, so nothing carries over between calls.
 */
package com.meltavex.mobile.android.accompanyplay.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class GlideBlurTransform extends BitmapTransformation {
    private int blurValue;
    private Context context;

    /**
     * When true, the blurred output is darkened; the two-argument constructor leaves it false.
     */
    private boolean darken;

    public GlideBlurTransform(int blurValue,Context context) {
        this.blurValue = blurValue;
        this.context = context;
    }

    /**
     * darken 为 true 时模糊后再压一层半透明黑, 用作文字背后的底图
     */
    public GlideBlurTransform(int blurValue, boolean darken, Context context) {
        this(blurValue, context);
        this.darken = darken;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Crops to the requested size first, so the blur runs over exactly the pixels Glide will
        // show.
        Bitmap  bitmap = TransformationUtils.centerCrop(pool,toTransform,outWidth,outHeight);
        Bitmap outBitmap = Bitmap.createScaledBitmap(bitmap, outWidth, outHeight, false);
        //复制一份位图作为输出
        Bitmap bm = Bitmap.createBitmap(outBitmap);
        //初始化renderScript
        RenderScript rs = RenderScript.create(context);
        //初始化模糊化
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        //初始化输入的allocation
        Allocation allIn = Allocation.createFromBitmap(rs, outBitmap);
        //初始化输出的allocation
        Allocation allOut = Allocation.createFromBitmap(rs, bm);
        // ScriptIntrinsicBlur accepts radii above 0 and up to 25, so blurValue has to lie in that
        // range.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            blurScript.setRadius(blurValue);
        }
        //设置输入源
        blurScript.setInput(allIn);
        //对输出内容模糊化
        blurScript.forEach(allOut);
        //输出到模板中
        allOut.copyTo(bm);
        // The allocations and the script are released before the RenderScript context that owns
        // them.
        allIn.destroy();
        allOut.destroy();
        blurScript.destroy();
        rs.destroy();
        if (darken) {
            // An alpha of 0x4D is 77 of 255, about 30% black, drawn over the whole blurred bitmap.
            new android.graphics.Canvas(bm).drawColor(0x4D000000);
        }
        return bm;
    }

    /**
     * Writes the class name, blurValue and darken into the key, so cached results are told apart by them.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((GlideBlurTransform.class.getName() + blurValue + darken).getBytes(java.nio.charset.Charset.forName("UTF-8")));
    }
}

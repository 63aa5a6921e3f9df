/*
 * Builds an image span that draws a text label as a rounded tag bitmap, and can carry an
 * InterestSingleModel for whoever handles the tag.
 */
package com.meltavex.mobile.android.profile.info;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.style.ImageSpan;

public class TagImageSpan extends ImageSpan {
    
    /**
     * Static, so every create call renders through the same generator, which keeps its canvas and
     * measurements between calls.
     */
    private static TextBitmapGenerate bitmapGenerator = new TextBitmapGenerate();
    private InterestSingleModel model;

    public TagImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    /**
     * 创建一个新的标签
     */
    public static TagImageSpan create(Context context, String text) {
        TagImageSpan tag = new TagImageSpan(context, bitmapGenerator.generate(text));
        return tag;
    }

    public InterestSingleModel getModel() {
        return model;
    }

    public void setModel(InterestSingleModel model) {
        this.model = model;
    }

}

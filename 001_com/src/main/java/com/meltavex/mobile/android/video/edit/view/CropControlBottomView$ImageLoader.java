/*
 * Decodes a drawable into 100 sampled bitmaps for CropControlBottomView, wrapping each with its
 * position index in a BitmapModel. Each decode reads the bounds first and then picks a sample size
 * from the target width and height. offsetY records how far the first bitmap must shift down to be
 * centred vertically.
 */
package com.meltavex.mobile.android.video.edit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meltavex.mobile.android.R;

import java.util.ArrayList;

class CropControlBottomView$ImageLoader {
    public int width = 0;

    public int height = 0;

    /**
     * −1 marks "not yet computed"; loadBitmaps fills it from the first bitmap.
     */
    public int offsetY = -1;

    public ArrayList<BitmapModel> models = new ArrayList<BitmapModel>();

    public Context context;

    public CropControlBottomView$ImageLoader(Context context,
            int width, int height) {
        this.width = width;
        this.height = height;
        this.context = context;
    }

    @SuppressWarnings("unused")
	private Bitmap decodeFile(String filePath) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, bounds);

        int wr = (int) Math.ceil(bounds.outWidth / width);
        int hr = (int) Math.ceil(bounds.outHeight / height);
        if (wr > 1 && hr > 1) {
            bounds.inSampleSize = wr > hr ? wr : hr;
        }
        bounds.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, bounds);
    }

    /**
     * Always decodes the test_frame drawable; width and height must be non-zero or the ratios
     * below throw ArithmeticException.
     */
    private Bitmap decodeResource(int resourceID) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), R.drawable.test_frame, bounds);

        // Integer ratios, e.g. a 640×360 source with width 56 and height 90 gives wr 11 and hr 4.
        int wr = (int) Math.ceil(bounds.outWidth / width);
        int hr = (int) Math.ceil(bounds.outHeight / height);
        // Sampling applies only when both sides are over twice the target; the larger ratio wins,
        // so 11 in that example.
        if (wr > 1 && hr > 1) {
            bounds.inSampleSize = wr > hr ? wr : hr;
        }
        bounds.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.test_frame, bounds);
    }

    public final void loadBitmaps() {
        // Earlier models are dropped, so repeated calls replace the list rather than append to it.
        models.clear();
        for (int i = 0; i < 100; i++) { // 加载100张图片
            Bitmap bitmap = decodeResource(0);
            // A failed decode stops the loop and keeps the models loaded so far.
            if (bitmap == null) {
                return;
            }

            if (offsetY == -1 && bitmap != null) {
                // Half the spare height, e.g. (90 − 40) >> 1 = 25.
                offsetY = (height - bitmap.getHeight()) >> 1;
            }

            BitmapModel model = BitmapModel.create(bitmap, i);
            models.add(model);
        }
    }
}

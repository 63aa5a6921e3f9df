/*
 * Loads a remote image into an ImageView at a fixed dp size, and resizes bitmaps into new
 * ARGB_4444 bitmaps. loadImageWithSize sends each request through an AutoAttachRecyclingImageView,
 * either the given view or a fresh one used only as a loader. It stores the requested URL in the
 * view's tag, so only callbacks that match that URL change the view. The bitmap helpers each copy
 * the source bitmap and then stretch it through scaleBitmap, which scales width and height
 * independently.
 */
package com.meltavex.mobile.android.live.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.ImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.utils.Methods;

public class NetImageSizeControlUtils {

    public static BitmapDrawable toBitmapDrawable(Drawable loadedImage){
        // This is a plain cast, so any drawable that is not a BitmapDrawable throws
        // ClassCastException.
        return (BitmapDrawable) loadedImage;
    }

    /**
     * 请求响应数据，改变imageView
     * @param imageView
     * @param url
     * @param wDp
     * @param hDp
     */
    public static void loadImageWithSize(final ImageView imageView, String url, final int wDp, final int hDp){
        // Zero in either dimension is rejected, as is a null view or an empty URL; negative sizes
        // pass this check.
        if(imageView==null || TextUtils.isEmpty(url) || hDp==0 || wDp==0){
            throw new IllegalArgumentException("参数错误");
        }else{
            // A recycling view loads into itself. Any other ImageView gets the separate loader
            // below, and its callbacks copy the result onto the view by hand.
            if(imageView instanceof AutoAttachRecyclingImageView){
                LoadOptions options  = LoadOptions.defaultOption();
                AutoAttachRecyclingImageView deco = (AutoAttachRecyclingImageView) imageView;
                deco.loadImage(url, options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions loadOptions) {
                        // The URL tag marks which request owns the view, and the image is cleared
                        // to transparent while loading so a previously shown picture does not
                        // linger.
                        imageView.setTag(imageUri);
                        imageView.setImageDrawable(null);
                        imageView.setBackgroundColor(Color.TRANSPARENT);
                    }
                    @Override
                    public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions loadOptions, FailReason failReason) {
                        Object obj = view.getTag();
                        // Only a failure for the URL still held in the tag clears the image; a
                        // failure from an earlier request is ignored.
                        if(obj!=null && obj instanceof String && obj.equals(imageUri)){
                            imageView.setImageDrawable(null);
                            imageView.setBackgroundColor(Color.TRANSPARENT);
                        }
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions loadOptions, final Drawable loadedImage, boolean sync) {
                        Object tag = imageView.getTag();
                        // A late completion for an older URL is dropped here, so a reused view
                        // does not show the wrong image. The view must already have layout params,
                        // which are set to the requested dp size before the drawable is applied.
                        if(tag!=null && tag instanceof String && ((String)tag).equals(imageUri) ){
                            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                            lp.height= Methods.dpToPx(hDp);
                            lp.width= Methods.dpToPx(wDp);
                            imageView.setLayoutParams(lp);
                            imageView.setImageDrawable(loadedImage);
                            imageView.requestLayout();
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, RecyclingImageView view, LoadOptions loadOptions) {
                    }

                    @Override
                    public boolean onNeedProgress() {
                        return false;
                    }

                    @Override
                    public void onLoadingProgress(int loaded, int total) {
                    }
                });
            }else{
                // This loader is not added to any layout here; it only fetches the image, and its
                // callbacks apply the result to imageView.
                AutoAttachRecyclingImageView deco = new AutoAttachRecyclingImageView(imageView.getContext());
                deco.loadImage(url, LoadOptions.defaultOption(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions loadOptions) {
                        imageView.setImageDrawable(null);
                        imageView.setBackgroundColor(Color.TRANSPARENT);
                        imageView.setTag(imageUri);
                    }
                    @Override
                    public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions loadOptions, FailReason failReason) {
                        Object obj = imageView.getTag();
                        if(obj!=null && obj instanceof String && ((String)obj).equals(imageUri)){
                            imageView.setImageDrawable(null);
                            imageView.setBackgroundColor(Color.TRANSPARENT);
                        }
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions loadOptions, final Drawable loadedImage, boolean sync) {
                        Object obj = imageView.getTag();
                        // This is the same tag check as in the recycling branch, so repeated calls
                        // on one view keep only the result for the newest URL.
                        if(obj!=null && obj instanceof String && ((String)obj).equals(imageUri)){
                            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                            lp.height= Methods.dpToPx(hDp);
                            lp.width= Methods.dpToPx(wDp);
                            imageView.setLayoutParams(lp);
                            imageView.setImageDrawable(loadedImage);
                            imageView.requestLayout();
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, RecyclingImageView view, LoadOptions loadOptions) {
                    }

                    @Override
                    public boolean onNeedProgress() {
                        return false;
                    }

                    @Override
                    public void onLoadingProgress(int loaded, int total) {
                    }
                });
            }
        }
    }

    public static Bitmap scaleBitmap(int newWidth, int newHeight, Bitmap sourceBitmap){
        int width = sourceBitmap.getWidth();//获取资源位图的宽
        int height = sourceBitmap.getHeight();//获取资源位图的高
        Matrix matrix = new Matrix();
        // Each factor is target size over source size on that axis. For example, a 200x100 source
        // scaled to 100x100 gives 0.5 and 1.0, so the aspect ratio is not kept.
        float scaleWidth = ((float)newWidth / width);
        float scaleHeight = ((float)newHeight / height);
        matrix.postScale(scaleWidth, scaleHeight);//使用后乘
        // Filtering is on (the last argument is true), and the whole source area is transformed by
        // the matrix.
        Bitmap dstbmp = Bitmap.createBitmap(sourceBitmap, 0, 0, width, height, matrix, true);
        return dstbmp;
    }

    /**
     * 将bitmap宽高各缩减一半
     * @param bitmapDrawable
     * @return
     */
    public static Bitmap halfScaleBitmap(BitmapDrawable bitmapDrawable){
        // Copying to a mutable ARGB_4444 bitmap halves the memory per pixel compared with
        // ARGB_8888. The copy returns null when it fails, which the check below handles.
        Bitmap sourceBitmap = bitmapDrawable.getBitmap().copy(Bitmap.Config.ARGB_4444, true);
        if(sourceBitmap==null){
            return null;
        }
        int width = sourceBitmap.getWidth();//获取资源位图的宽
        int height = sourceBitmap.getHeight();//获取资源位图的高
        // Halving uses a right shift, so odd sizes round down (301 becomes 150); the halves then
        // go through Methods.dpToPx before scaling.
        return scaleBitmap(Methods.dpToPx(width>>1), Methods.dpToPx(height>>1), sourceBitmap);
    }

    /**
     *  拉伸bitmap -- dp
     * @param bitmapDrawable
     * @param newWidth  单位dp
     * @param newHeight 单位dp
     * @return
     */
    public static BitmapDrawable scaleDrawableToDp(BitmapDrawable bitmapDrawable, int newWidth, int newHeight){
        Bitmap sourceBitmap = bitmapDrawable.getBitmap().copy(Bitmap.Config.ARGB_4444, true);
        if(sourceBitmap==null){
            return null;
        }
        int width = sourceBitmap.getWidth();//获取资源位图的宽
        int height = sourceBitmap.getHeight();//获取资源位图的高
        // The target size comes only from the dp arguments converted by Methods.dpToPx; the source
        // size only affects the scale factors inside scaleBitmap.
        Bitmap dstbmp =  scaleBitmap(Methods.dpToPx(newWidth), Methods.dpToPx(newHeight), sourceBitmap);
        BitmapDrawable result = new BitmapDrawable(RenrenApplication.getContext().getResources(), dstbmp);
        // Bounds are set to the intrinsic size so the drawable can be drawn as it is, without the
        // caller setting bounds.
        result.setBounds(0, 0, result.getIntrinsicWidth(),result.getIntrinsicHeight());
        return result;
    }

    /**
     * 拉伸bitmap
     * @param bitmapDrawable
     * @param wDp
     * @param hDp
     * @return
     */
    public static Bitmap scaleBitmapToDp(BitmapDrawable bitmapDrawable, int wDp, int hDp){
        Bitmap sourceBitmap = bitmapDrawable.getBitmap().copy(Bitmap.Config.ARGB_4444, true);
        if(sourceBitmap==null){
            return null;
        }
        // Works like scaleDrawableToDp but returns the scaled bitmap itself instead of wrapping it
        // in a drawable.
        return  scaleBitmap(Methods.dpToPx(wDp), Methods.dpToPx(hDp), sourceBitmap);
    }


}

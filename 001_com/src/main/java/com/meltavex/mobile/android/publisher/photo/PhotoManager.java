/*
 * Starts gallery, camera and crop screens for a host Activity through startActivityForResult, and
 * routes their results back to listeners kept on the instance. The host must pass its
 * onActivityResult arguments to handleActivityResult. Each request turns an option bit mask into
 * extras with createBundle, lays the caller's bundle over them and adds the request code. The pick
 * listener is set on its own through setPickListener before pickPhotos, while takePhotos and the
 * crop requests take their listener directly. Cropping takes two round trips under one request
 * code: a one-photo gallery pick first, then the crop screen, whose returned URI reaches the crop
 * listener.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.meltavex.mobile.android.gallery.GalleryActivity;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.android.publisher.camera.CameraActivity;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.effect.CropImageActivity;
import com.meltavex.mobile.android.utils.Methods;

import java.io.File;
import java.util.ArrayList;

public class PhotoManager {

    /**
     * handleActivityResult acts on PICK, TAKE, PREVIEW, EXTRA and the two crop codes.
     */
    public static final int REQUEST_PICK = 10011;
    public static final int REQUEST_TAKE = 10012;
    public static final int REQUEST_PREVIEW = 10013;
    public static final int REQUEST_CROP = 10014;
    public static final int REQUEST_EXTRA = 10015;
    public static final int REQUEST_CROP_REPLACE = 10016;

    /**
     * Listeners stay set across requests; only the pick and take listeners are cleared, and only
     * on cancel.
     */
    private Activity activity;
    private PickListener pickListener;
    private TakeListener takeListener;
    private CropListener cropListener;
    /**
     * Holds the extra value from the latest pick, browse, take or animation call, and is handed to
     * the preview and extra handlers.
     */
    private int extendExtra = 0;

    /** 发布器界面(未登录时也从这里进入发布) */
    public static Class<? extends com.meltavex.mobile.android.ui.base.fragment.BaseFragment> getPublisherClass() {
        return InputPublisherFragment.class;
    }

    public PhotoManager(Activity activity) {
        this.activity = activity;
    }

    /** 先在相册选照片；crop 的请求码选好后由 handleActivityResult 交给裁剪页 */
    private void startSelectActivity(Bundle extras, final int requestCode) {
        // Always opens the gallery, whatever the code; browse and both crop requests use it.
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtras(extras);
        activity.startActivityForResult(intent, requestCode);
    }

    private void startPickActivity(Bundle extras, int requestCode) {
        // REQUEST_TAKE opens the camera; every other code, REQUEST_PICK included, opens the
        // gallery.
        Intent intent = new Intent(activity, requestCode == REQUEST_TAKE ? CameraActivity.class : GalleryActivity.class);
        intent.putExtras(extras);
        activity.startActivityForResult(intent, requestCode);
    }

    /** 裁剪页的结果交给 cropListener；相册选好的一张先去裁剪，结果以同一请求码回来 */
    private void dispatchCrop(Intent data, int requestCode) {
        // A crop URI in the result means the crop screen finished. Without one, the result is the
        // earlier gallery pick.
        Uri cropped = data == null ? null : (Uri) data.getParcelableExtra(CropImageActivity.EXTRA_IMAGE_URI);
        if (cropped != null) {
            if (cropListener != null) {
                cropListener.onCropped(cropped);
            }
            return;
        }
        ArrayList<PhotoInfoModel> result = extractPhotoList(data);
        if (result != null && !result.isEmpty()) {
            // Only the first photo is cropped. The same request code is reused, so the crop result
            // comes back through dispatchCrop.
            CropImageActivity.startCropActivity(activity, Uri.fromFile(new File(result.get(0).filePath)), true, false,
                    requestCode);
        }
    }

    private void onPickCancel() {
        // The listener is notified and then cleared, so the next pickPhotos needs setPickListener
        // again.
        if (pickListener != null) {
            pickListener.onPickCancel();
        }
        pickListener = null;
    }

    private void clearTakeListener() {
        // A cancelled capture drops the listener without calling it.
        takeListener = null;
    }

    private void dispatchPicked(Intent data) {
        // A successful pick keeps the listener for later picks, and a null or empty list calls
        // nothing.
        if (pickListener != null) {
            ArrayList<PhotoInfoModel> result = extractPhotoList(data);
            if (result != null && !result.isEmpty()) {
                pickListener.onPhotosPicked(result);
            }
        }
    }

    private void dispatchTaken(Intent data) {
        if (takeListener != null) {
            ArrayList<PhotoInfoModel> result = extractPhotoList(data);
            if (result != null && !result.isEmpty()) {
                takeListener.onPhotosTaken(result);
            }
        }
    }

    private ArrayList<PhotoInfoModel> extractPhotoList(Intent data) {
        ArrayList<PhotoInfoModel> list = null;
        if (data != null) {
            // A null intent or a missing key yields null, and callers check for both null and
            // empty.
            list = data.getParcelableArrayListExtra("photo_info_list");
        }
        return list;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK and RESULT_CANCELED are acted on; other result codes and unknown request
        // codes do nothing.
        switch (requestCode) {
        case REQUEST_PICK: {
            if (resultCode == Activity.RESULT_OK) {
                dispatchPicked(data);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                onPickCancel();
            }
        }
            break;
        case REQUEST_TAKE: {
            if (resultCode == Activity.RESULT_OK) {
                dispatchTaken(data);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                clearTakeListener();
            }
        }
            break;
        case REQUEST_PREVIEW: {
            if (resultCode == Activity.RESULT_OK) {
                handlePreviewResult(data, extendExtra);
            }
        }
            break;
        case REQUEST_EXTRA:
            if (resultCode == Activity.RESULT_OK) {
                handleExtraResult(data, extendExtra);
            }
            break;
        case REQUEST_CROP:
        case REQUEST_CROP_REPLACE:
            if (resultCode == Activity.RESULT_OK) {
                dispatchCrop(data, requestCode);
            } else if (resultCode == Activity.RESULT_CANCELED && cropListener != null) {
                cropListener.onCropCancel();
            }
            break;
        default:
            break;
        }
    }

    private void handleExtraResult(Intent data, int extendExtra) {
        ArrayList<PhotoInfoModel> list = extractPhotoList(data);
        if (activity instanceof BaseActivity) {
        }
    }

    private void handlePreviewResult(Intent data, int extendExtra) {
        ArrayList<PhotoInfoModel> list = extractPhotoList(data);
        if (activity instanceof BaseActivity) {
        }
    }

    /**
     * Bit flags are combined with | into one option int, and createBundle turns each flag into a
     * boolean extra.
     */
    public interface Option {
        /**
         * 是否显示照片滤镜效果
         */
        public static final int OPTION_PHOTO_EFFECT = 0x01;
        /**
         * 是否开启照片贴图功能
         */
        public static final int OPTION_PHOTO_TAG = 0x02;
        /**
         * 是否显示拍照选项
         */
        public static final int OPTION_CAMERA = 0x04;
        /**
         * 是否显示预览按钮
         */
        public static final int OPTION_PREVIEW = 0x08;
        /**
         * 是否显示视频选项
         */
        public static final int OPTION_VIDEO = 0x10;
        /**
         * 是否显示确认按钮
         */
        public static final int OPTION_CONFIRM = 0x20;
        /**
         * 是否显示照片缩略图
         */
        public static final int OPTION_THUMB= 0x40;
        /**
         * 是否需要发布
         */
        public static final int OPTION_PUBLISH= 0x80;
    }

    public static int getDefaultOption() {
        // 0x01|0x02|0x04|0x08|0x10 = 0x1F.
        return 0
                    | Option.OPTION_PHOTO_EFFECT | Option.OPTION_PHOTO_TAG | Option.OPTION_CAMERA
                    | Option.OPTION_PREVIEW | Option.OPTION_VIDEO;
    }

    public static int getExtendedOption() {
        // 0x01|0x02|0x04|0x08|0x40 = 0x4F: the same as the default, but with thumbnails in place
        // of video.
        return 0
                | Option.OPTION_PHOTO_EFFECT | Option.OPTION_PHOTO_TAG | Option.OPTION_CAMERA
                | Option.OPTION_PREVIEW | Option.OPTION_THUMB;
    }

    /** Options for publishing with a filter: the default set with effects, without video. */
    public static int getFilterPublishOption() {
        // 0x1F already holds the effect bit, so the OR leaves it at 0x1F; taking out video then
        // gives 0x0F.
        return removeOption(getDefaultOption() | Option.OPTION_PHOTO_EFFECT, Option.OPTION_VIDEO);
    }

    public static int removeOption(int defaultOption, int paramOption) {
        // Clears the bits of paramOption; for example, 0x1F & ~0x10 = 0x0F.
        return defaultOption & ~paramOption;
    }

    public static Bundle createBundle(int maxCount, int option) {
        Bundle extras = new Bundle();
        extras.putInt("max_count", maxCount);
        // Exactly one photo turns on single-photo mode.
        extras.putBoolean("is_single_photo", maxCount == 1);
        // Each test masks one positive bit and checks > 0, so any flag present gives true.
        extras.putBoolean("need_photo_effect", (option & Option.OPTION_PHOTO_EFFECT) > 0 );
        extras.putBoolean("need_photo_tag", (option & Option.OPTION_PHOTO_TAG) > 0);
        extras.putBoolean("show_camera", (option & Option.OPTION_CAMERA) > 0);
        extras.putBoolean("show_video", (option & Option.OPTION_VIDEO) > 0);
        extras.putBoolean("show_preview", (option & Option.OPTION_PREVIEW) > 0);
        extras.putBoolean("show_confirm", (option & Option.OPTION_CONFIRM) > 0);
        extras.putBoolean("show_thumb", (option & Option.OPTION_THUMB) > 0);
        extras.putBoolean("need_publish", (option & Option.OPTION_PUBLISH) > 0);
        extras.putBoolean("from_photo_manager", true);
        return extras;
    }

    public interface PickListener {
        /**
         * 当照片选取取消时回调
         *
         */
        public default void onPickCancel() {
        }

        /**
         * 当照片选取结束时回调
         *
         * @param photoList
         *            已选取的照片列表
         */
        public default void onPhotosPicked(ArrayList<PhotoInfoModel> photoList) {
            // The default chain runs onPhotosPicked, then onPhotoPicked, then onPickFinished.
            // Overriding any one of them receives the list, and overriding an earlier one stops
            // the later ones from being called.
            onPhotoPicked(photoList);
        }

        /** onPhotosPicked的另一个名字：实现其中之一即可 */
        public default void onPhotoPicked(ArrayList<PhotoInfoModel> photoList) {
            onPickFinished(photoList);
        }

        /** onPhotosPicked的旧名 */
        public default void onPickFinished(ArrayList<PhotoInfoModel> photoList) {
        }
    }

    public static abstract class BasePickListener implements PickListener {

        /**
         * Matches the interface default; subclasses implement one of the picked callbacks.
         */
        @Override
        public void onPickCancel() {
            // do nothing;
        }

    }

    public interface CropListener {
        /**
         * 当照片裁剪结束时回调
         *
         * @param photoUri
         *            已裁剪的照片URI
         */
        public default void onCropped(Uri photoUri) {
            // The default chain runs onCropped, then onCropFinished, then onHeadImageCropped, so
            // overriding any one of them gets the URI.
            onCropFinished(photoUri);
        }

        /** 同 onCropped，实现其中一个即可 */
        public default void onCropFinished(Uri photoUri) {
            onHeadImageCropped(photoUri);
        }

        /** 裁剪的是头像时实现这个: 同 onCropped */
        public default void onHeadImageCropped(Uri photoUri) {
        }

        /** 用户取消了裁剪 */
        public default void onCropCancel() {
        }
    }

    public interface TakeListener {

        /**
         * 当照片拍摄结束时回调
         * @param photoList
         *            已拍摄的照片列表
         */
        public default void onPhotosTaken(ArrayList<PhotoInfoModel> photoList) {
            // By default this forwards to onPhotoTaken, so implementing either one gets the list.
            onPhotoTaken(photoList);
        }

        /** onPhotosTaken的另一个名字：实现其中之一即可 */
        public default void onPhotoTaken(ArrayList<PhotoInfoModel> photoList) {
        }
    }

    public static class EXTEND_EXTRA {

        public static final int EXTEND_EXTRA_1 = 1;

        public static final int EXTEND_EXTRA_2 = 2;

        public static final int EXTEND_EXTRA_3 = 3;

        public static final int EXTEND_EXTRA_4 = 4;

    }

    /** 下一次选照片的结果交给 listener */
    public void setPickListener(PickListener listener) {
        // Must be called before pickPhotos, which takes no listener of its own.
        this.pickListener = listener;
    }

    public void pickPhotos(int argumentOption, Bundle bundle, int extra, int requestCode) {
        // When Methods.shouldIgnoreAction() returns true, nothing starts and no field changes.
        if (Methods.shouldIgnoreAction()
                ) {
            return;
        }
        extendExtra = extra;
        int option = argumentOption;
        // Allows up to 30 photos. Keys in the caller's bundle, max_count included, override these
        // values, but request_code is written afterwards and cannot be overridden.
        Bundle extras = createBundle(30, option);
        if (bundle != null) {
            extras.putAll(bundle);
        }
        extras.putInt("request_code", requestCode);
        // A requestCode of REQUEST_TAKE opens the camera; handleActivityResult dispatches only the
        // codes it knows.
        startPickActivity(extras, requestCode);
    }

    /**
     * Opens the camera for up to maxCount photos; the result goes to listener through REQUEST_TAKE.
     */
    public void takePhotos(TakeListener listener, int maxCount, int extra) {
        if (Methods.shouldIgnoreAction()
                ) {
            return;
        }
        // The listener is stored before launch so the REQUEST_TAKE result finds it.
        this.takeListener = listener;
        extendExtra = extra;
        // Only the camera flag is set, so the effect, tag, preview and video extras are false.
        Bundle extras = createBundle(maxCount, Option.OPTION_CAMERA);
        extras.putInt("request_code", REQUEST_TAKE);
        startPickActivity(extras, REQUEST_TAKE);
    }

    public void browsePhotos(int argumentOption, Bundle bundle, int extra, int requestCode) {
        if (Methods.shouldIgnoreAction()
                ) {
            return;
        }
        extendExtra = extra;
        int option = argumentOption;
        Bundle extras = createBundle(30, option);
        if (bundle != null) {
            extras.putAll(bundle);
        }
        extras.putInt("request_code", requestCode);
        // Unlike pickPhotos, this always opens the gallery, whatever the code.
        startSelectActivity(extras, requestCode);
    }
    
    public void showPublisherAnimation(int argumentOption, Bundle bundle, int extra, int requestCode) {
        if (Methods.shouldIgnoreAction()
                ) {
            return;
        }
        extendExtra = extra;
        int option = argumentOption;
        Bundle extras = createBundle(30, option);
        if (bundle != null) {
            extras.putAll(bundle);
        }
        // Plays the publisher-show transition on the activity.
        AnimationManager.applyActivityAnimation(activity, true, AnimationManager.ActivityAnimationType.PUBLISHER_SHOW);
    }

    public void requestCrop(CropListener listener) {
        if (Methods.shouldIgnoreAction()
                ) {
            return;
        }
        // The listener is stored first so that the final result, the second to arrive under
        // REQUEST_CROP, reaches it.
        this.cropListener = listener;

        int option = Option.OPTION_CAMERA;
        // One photo with only the camera option, so the gallery opens in single-photo mode.
        Bundle extras = createBundle(1, option);
        extras.putInt("request_code", REQUEST_CROP);

        startSelectActivity(extras, REQUEST_CROP);
    }
    
    public void requestCropReplace(CropListener listener){
        if (Methods.shouldIgnoreAction()
                ) {
            return;
        }
        // Works the same as requestCrop except for the request code; handleActivityResult treats
        // both codes alike, and dispatchCrop passes the code on to the crop screen.
        this.cropListener = listener;
        
        int option = Option.OPTION_CAMERA;
        Bundle extras = createBundle(1, option);
        extras.putInt("request_code", REQUEST_CROP_REPLACE);
        
        startSelectActivity(extras, REQUEST_CROP_REPLACE);
    }
}

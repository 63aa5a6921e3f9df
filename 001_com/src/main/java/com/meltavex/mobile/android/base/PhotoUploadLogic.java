/*
 * Drives picking a photo for upload. Callers set the activity and source (uploadFrom), then start
 * the camera or gallery, and the activity passes results to onActivityResult, which routes them by
 * request code. Camera (102) and gallery (101) results open the upload effect screen. Portrait
 * capture (104) and pick (103) go through the system crop activity (105); its bitmap is saved as a
 * JPEG and handed to the portrait fragment or an upload intent. The capture URI, the two limits,
 * the text, the source and the POI data are written to and read from a Parcel in a fixed order.
 */
package com.meltavex.mobile.android.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.meltavex.mobile.android.loginfree.UploadPortraitFragment;
import com.meltavex.mobile.android.publisher.UploadPhotoEffect;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 照片上传的逻辑都在这里实现了
 */
public class PhotoUploadLogic implements Parcelable,PreferenceManager.OnActivityResultListener{

    /**
     * Request codes 101–104 are also hard-coded in PhotoUploadLogic$2, so any change must be made
     * in both places.
     */
    private static int REQUEST_GALLERY = 101;

    private static int REQUEST_CAMERA = 102;

    private static int REQUEST_PICK_PORTRAIT = 103;

    private static int REQUEST_CAPTURE_PORTRAIT = 104; 

    private static final int REQUEST_CROP = 105; 

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public PhotoUploadLogic createFromParcel(Parcel in) {
            return new PhotoUploadLogic(in);
        }

        @Override
        public PhotoUploadLogic[] newArray(int size) {
            return new PhotoUploadLogic[size];
        }

    };

    /**
     * uploadFrom value that selects the portrait flow in handleSourceChoice and in the crop
     * result.
     */
    private static int PORTRAIT_SOURCE = 6;

    /**
     * File the camera writes into; only its URI (imageUri) is parceled.
     */
    private File capturedFile = null;

    private Uri imageUri;

    /**
     * Written to the parcel and reset to the same value on every gallery result.
     */
    private long uploadSizeLimit = 255000000L;

    private long uploadSizeLimitAlt = 255000000L;

    /**
     * Cleared on a gallery result before launch, so gallery uploads always pass empty text.
     */
    private String pendingText = "";

    int uploadFrom;

    private String poiData = "";
    
    /**
     * Tag handed to the next upload screen launch and then set to null so it is used only once.
     */
    private String pendingTag ="";
    
    /**
     * When true, the activity finishes after most camera and gallery results, including cancel and
     * error.
     */
    private boolean finishAfterUpload =false;
    
    /**
     * The tag and flag are stored after launching; they are read only when the result comes back
     * through onActivityResult.
     */
    public final void startCameraWithTag (int rc,String tag,boolean goback){
        startCamera(rc);
        pendingTag = tag;
        finishAfterUpload = goback;
    }
    
    public final void startGalleryWithTag (int rc,String tag,boolean goback){
        startGallery(rc);
        pendingTag = tag;
        finishAfterUpload = goback;
    }

    private BaseActivity activity;

    private BaseFragment fragment;

    /**
     * The activity starts every intent in this class, so it must be set before any launch or
     * dialog.
     */
    public final void setActivity(BaseActivity act) {
        this.activity = act;
    }

    public final void setFragment(BaseFragment f) {
        this.fragment = f;
    }

    public final void setUploadFrom(int uploadFrom) {
        this.uploadFrom = uploadFrom;
    }

    public final void setPoiData(String poiData) {
        this.poiData = poiData;
    }

    public final void setPhotoContent(String photoContent) {
        this.pendingText = photoContent;
    }

    /**
     * Asks the system crop activity for a 1:1 crop, returned as a bitmap in the result extras
     * (return-data), and sends the result back under REQUEST_CROP.
     */
    private void cropImage(Uri uri) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 这两种机型使用较小的裁剪尺寸
        if ("MEIZU MX".equals(Build.MODEL)||"M9".equals(Build.MODEL)) {
            intent.putExtra("outputX", 255);
            intent.putExtra("outputY", 255);
        } else {
            intent.putExtra("outputX", 360);
            intent.putExtra("outputY", 360);
        }
        intent.putExtra("return-data", true);
        this.activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public final void showPickerDialog() {
        String title;
        // Source 5 (portrait) gets its own title; clicks on the item array are handled by
        // PhotoUploadLogic$2.
        title = uploadFrom == 5 ?Variables.context.getResources().getString(2131100446) :Variables.context.getResources().getString(2131100452);
        new AlertDialog.Builder(this.activity).setTitle(title)
                .setItems(2131296271, new PhotoUploadLogic$2(this)).show();
    }

    public PhotoUploadLogic(BaseActivity act, int uploadFrom, String poiData) {
        super();
        this.activity = act;
        this.uploadFrom = uploadFrom;
        this.poiData = poiData;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; the activity, fragment,
     * capture file, tag and finish flag are not restored, so setActivity must be called before
     * this object is used again.
     */
    public PhotoUploadLogic(Parcel in){
        imageUri = in.readParcelable(null); 
        uploadSizeLimit = in.readLong();
        uploadSizeLimitAlt = in.readLong();
        pendingText = in.readString(); 
        uploadFrom = in.readInt();
        poiData = in.readString();
    }

    /**
     * The POI data starts as "", so the crop path leaves the poi_data extra out.
     */
    public PhotoUploadLogic(BaseActivity act, int uploadFrom, BaseFragment fragment) {
        this(act, uploadFrom, "");
        this.fragment = fragment;
    }

    @Override
    public int describeContents() {
        return pendingText.hashCode();
    }

    /**
     * The millisecond timestamp gives each capture its own file name. mkdirs creates UploadImage
     * together with any missing parent folders.
     */
    public final void startCamera(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
        String folderPath = Environment.getExternalStorageDirectory() + "/Renren/UploadImage/";
        File folder = new File(folderPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        capturedFile = new File(folder, "renren_" + System.currentTimeMillis() + ".jpg");
        // imageUri is kept so the camera result and the crop step know where the picture went.
        imageUri = Uri.fromFile(capturedFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        this.activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 从相册中选择照片
     */
    public final void startGallery(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        // 获取所有image类型
        intent.setType("image/*");
        this.activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 得到返回的结果
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera result: on OK the capture path is first registered with MediaStore, then the
        // full-size file is uploaded if it exists.
        if (requestCode == REQUEST_CAMERA) {// 照相
            switch (resultCode) {
            case Activity.RESULT_OK:
                ContentValues values = new ContentValues();
                if (imageUri != null) {
                    values.put(MediaStore.Images.Media.DATA, imageUri.getPath()); 
                    values.put(MediaStore.Images.Media.DESCRIPTION, "Image from renren_android");
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    this.activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            values);
                }
                File tmpFile = new File(imageUri.getPath());
                // A non-empty file means the camera wrote the full image to EXTRA_OUTPUT; it is
                // uploaded by URI as type 1.
                if (tmpFile.exists() && tmpFile.length() > 0) {
                    UploadPhotoEffect.launch(this.activity, imageUri, null, this.uploadFrom,
                            1, poiData, 0, "android.intent.action.RENREN_SHOTUPLOAD",
                            "", pendingTag);
                    pendingTag = null;
                    if (finishAfterUpload) {
                        this.activity.finish();
                    }
                    break;
                }else{ 
                    // An empty file is deleted and the code falls back to the small bitmap in the
                    // extras.
                    if (tmpFile.exists()) {
                        tmpFile.delete();
                    }
                }
                
                // With no extras nothing is launched, and on this path the activity is not
                // finished even when finishAfterUpload is set.
                if (data == null || data.getExtras() == null) {
                    break;
                }
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                if (bitmap != null) {
                    UploadPhotoEffect.launch(this.activity, null, bitmap, this.uploadFrom,
                            1, poiData, 0, "android.intent.action.RENREN_SHOTUPLOAD",
                            "", pendingTag);
                    pendingTag = null;
                    if (finishAfterUpload) {
                        this.activity.finish();
                    }
                }

                break;

            case Activity.RESULT_CANCELED:
                // Source 10 gets no cancel toast.
                if (uploadFrom != 10)
                {
                    Methods.showToast(Variables.context.getResources().getString(2131100447), false);
                }
                if (finishAfterUpload) {
                    this.activity.finish();
                }
                break;

            default:
                Methods.showToast(Variables.context.getResources().getString(2131100448), false);
                if (finishAfterUpload) {
                    this.activity.finish();
                }
                break;
            }
        } else if (requestCode == REQUEST_GALLERY) {// 选择图片
            switch (resultCode) {
            case Activity.RESULT_OK:
                // Gallery result: the picked URI is uploaded as type 2; any exception, including a
                // null data intent, shows a toast instead.
                this.uploadSizeLimit = 255000000L;
                this.uploadSizeLimitAlt = 255000000L;
                this.pendingText = "";

                try {
                    UploadPhotoEffect.launch(this.activity, data.getData(), null, this.uploadFrom,
                            2, poiData, 1, "android.intent.action.RENREN_LOCALUPLOAD",
                            this.pendingText, pendingTag);
                    pendingTag = null;
                } catch (Exception e) {
                    Methods.showToast(Variables.context.getResources().getString(2131100449), false, true);
                }
                if (finishAfterUpload) {
                    this.activity.finish();
                }
                break;
            case Activity.RESULT_CANCELED:
                // Posted with runOnUiThread so the toast runs on the UI thread.
                if (uploadFrom != 10)
                    this.activity.runOnUiThread(new PhotoUploadLogic$3(this));
                if (finishAfterUpload) {
                    this.activity.finish();
                }
                break;
            default:
                this.activity.runOnUiThread(new PhotoUploadLogic$4(this));
                if (finishAfterUpload) {
                    this.activity.finish();
                }
                break;
            }
        } else if (requestCode == REQUEST_CAPTURE_PORTRAIT) {
            switch (resultCode) {
            case Activity.RESULT_OK:
                // A captured portrait goes straight to cropping from the saved imageUri.
                cropImage(imageUri);
                break;
            case Activity.RESULT_CANCELED:
                break;
            default:
                break;
            }
        } else if (requestCode == REQUEST_PICK_PORTRAIT) {
            switch (resultCode) {
            case Activity.RESULT_OK:
                // A pick with no data shows a toast and skips cropping.
                if (data == null) {
                    Methods.showToast(Variables.context.getResources().getString(2131100450), false);
                    break;
                }
                Uri uri = data.getData();
                cropImage(uri);
               
                break;
            case Activity.RESULT_CANCELED:
                Methods.showToast(Variables.context.getResources().getString(2131100450), false);
                break;
            default:
                break;
            }
        } else if (requestCode == REQUEST_CROP) {
            switch(resultCode){
            case Activity.RESULT_OK:
                // Crop result: the bitmap from the data extra is saved as a quality-100 JPEG with
                // a timestamped name and registered with MediaStore; if saving fails a toast
                // appears and f may be null or empty.
                Bundle myExtras =  data.getExtras(); 
                if (myExtras != null) {
                    Bitmap cutBitmap = null;
                     cutBitmap = (Bitmap) myExtras.getParcelable("data");
                    File f = null;
                    try { 
                    ContentValues datavalues = new ContentValues();

                        String folderPath = Environment.getExternalStorageDirectory() + "/Renren/UploadImage/";
                        File folder = new File(folderPath);
                        if (!folder.exists()) {
                            folder.mkdirs();
                        }
                        f = new File(folder, "renren_head" + System.currentTimeMillis() + ".jpg");
                        FileOutputStream fout = new FileOutputStream(f);
                        cutBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                        fout.close();
                        datavalues.put(MediaStore.Images.Media.DATA, f.getPath());
                        datavalues.put(MediaStore.Images.Media.DESCRIPTION, "Image from renren_android");
                        datavalues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                        this.activity.getContentResolver().insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, datavalues);
                    } catch (Exception e) {
                        Toast.makeText(this.activity.getApplicationContext(), Variables.context.getResources().getString(2131100453),
                                Toast.LENGTH_SHORT).show();
                        e.printStackTrace(); 
                    }
                    // For the portrait source the fragment must be an UploadPortraitFragment; it
                    // receives the file and request code 103.
                    if (uploadFrom == PORTRAIT_SOURCE) {
                        ((UploadPortraitFragment) fragment).setPhoto(f, uploadFrom, REQUEST_PICK_PORTRAIT);
                    } else {
                        Intent upload_intent = new Intent(this.activity, UploadPhotoEffect.class);
                        upload_intent.setAction("android.intent.action.RENREN_SHOTUPLOAD");
                        upload_intent.putExtra("upload_type", 1);
                        upload_intent.putExtra("upload_from", uploadFrom);
                        if (!TextUtils.isEmpty(this.poiData))
                            upload_intent.putExtra("poi_data",this.poiData);
                        // The upload screen starts only for a non-empty file; the break then
                        // leaves the switch, so finishAfterUpload is skipped whenever an upload
                        // starts here.
                        if(f.exists() && f.length()>0)
                        {
                        upload_intent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(f));
                        this.activity.startActivity(upload_intent);
                        break;
                        }
                    }
                    if (finishAfterUpload) {
                        this.activity.finish();
                    }
                }
                break;
            case Activity.RESULT_CANCELED:
                Methods.showToast(Variables.context.getResources().getString(2131100450), false);
                break;
            default:
                break;
            }
        }

        // Returns false on every path, whether or not the request code was handled.
        return false;
    }

    /**
     * Only the portrait source acts on a choice: 0 captures and 1 picks, both with portrait
     * request codes, and other values do nothing. Any other source only gets a toast.
     */
    public final void handleSourceChoice(int which) {
        if (uploadFrom == PORTRAIT_SOURCE) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                switch (which) {
                case 0:
                    startCamera(REQUEST_CAPTURE_PORTRAIT);
                    break;
                case 1:
                    startGallery(REQUEST_PICK_PORTRAIT);
                    break;
                }
            } else {
                Methods.showToast(Variables.context.getResources().getString(2131100444), false);
            }
        } else {
            Methods.showToast(Variables.context.getResources().getString(2131100445), false);
        }

    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order must match the Parcel constructor's read order field for field.
        out.writeParcelable(imageUri, 0);
        out.writeLong(uploadSizeLimit);
        out.writeLong(uploadSizeLimitAlt);
        out.writeString(pendingText);
        out.writeInt(uploadFrom);
        out.writeString(poiData);

    }

}

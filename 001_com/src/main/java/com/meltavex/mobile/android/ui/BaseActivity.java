/*
 * Shared base for screens. onCreate pushes the activity onto the global AppState stack, makes it
 * the current activity, creates one shared Toast, loads the default stored account when no user
 * name is in memory, and binds ServiceManager; onDestroy takes it off the stack again.
 * ensureLoggedIn sends the user to Login when no user can be restored. A nested Parcelable,
 * PhotoUploadLogic, runs photo upload: the dialog or pickPhotoFromGallery starts a camera or
 * gallery activity with request code 102 or 101, onActivityResult hands the result back to it, and
 * it opens UploadPhotoPreview. That object is saved into the instance-state bundle and restored
 * from it, so a pending capture survives the activity being recreated.
 */
package com.meltavex.mobile.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.account.AccountStore;
import com.meltavex.mobile.android.config.ConfigConstants;
import com.meltavex.mobile.android.places.BaseLocationActivity;
import com.meltavex.mobile.android.service.ServiceClient;
import com.meltavex.mobile.android.service.ServiceManager;
import com.meltavex.mobile.android.utils.AppState;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.ViewUtils;
import com.meltavex.mobile.utils.json.JsonObject;

import java.io.File;

public abstract class BaseActivity extends BaseLocationActivity {

    protected ClipboardManager clipboardManager;
    
    public InputMethodManager inputMethodManager;
    
    protected ContentResolver contentResolver;
    
    /*
     * 拍照上传使用相关的变量
     */
    private PhotoUploadLogic photoUploadLogic;
    
    /**
     * 当Activity被系统销毁的时候保存数据
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // State is saved only when a photo flow exists. The need2Read flag tells
        // onRestoreInstanceState to read the pul parcel back, so activities that never started an
        // upload save nothing extra.
        if(photoUploadLogic != null){
            needReadState = true;
            outState.putBoolean("need2Read", needReadState);
            outState.putParcelable("pul", photoUploadLogic);
        }
        super.onSaveInstanceState(outState);
    }
    
    /**
     * 方法说明: 设置topbar与bottomview参数
     */
    @Override
    protected ViewGroup getTopContainer() {
        // Subclasses expose their bars through getTitleView and getBottomView. These overrides
        // pass them on to the location base class and to onConfigurationChanged, and null means
        // there is no bar to resize.
        return getTitleView();
    }

    @Override
    protected ViewGroup getBottomContainer() {
        return getBottomView();
    }

    /** 标题栏, 横竖屏切换时调整高度; 子类覆盖 */
    public ViewGroup getTitleView() {
        return null;
    }

    /** 底栏, 横竖屏切换时调整高度; 子类覆盖 */
    public ViewGroup getBottomView() {
        return null;
    }

    /**
     * Returns true when a user id is already in memory or Methods.loadUserData restores one.
     * Otherwise it starts Login with all of this activity's intent extras plus a from extra
     * holding this class name, finishes this activity and returns false, so callers should stop
     * their own setup on false.
     */
    protected final boolean ensureLoggedIn() {
        boolean loggedIn = true;

        if (AppState.userId == 0 && !Methods.loadUserData(this)) {
            // 跳回登录界面
            Intent intent = new Intent(this, Login.class);
            if (getIntent() != null) {
                intent.putExtras(getIntent());
            }
            intent.putExtra("from", this.getClass().getName());
            startActivity(intent);
            finish();
            loggedIn = false;
        }

        return loggedIn;
    }

    /** 没有登录的用户时恢复上次的登录(同 ensureLoggedIn); 恢复不了时去登录页, 本页关闭并返回 false */
    protected final boolean restoreLogin() {
        return ensureLoggedIn();
    }

    /**
     * 加载默认账号
     */
    protected void loadDefaultAccount(){
        // AppState is initialised and the cached session cleared before the stored accounts are
        // read.
        AppState.init(getApplicationContext());
        
        AppState.cachedSession = "";
        AppState.accountStore = AccountStore.getInstance();
        
        String[] accounts = AppState.accountStore.getAccountIds();
        JsonObject jsonObject = null;
        // Every stored account is checked, and the one whose isdefault is "1" is copied into
        // AppState and the ServiceClient keys. If several are marked, the last one in
        // getAccountIds order wins; if none is, the fields keep their previous values. The store
        // is then saved back to the account file.
        for(int j = 0 ; j < accounts.length ; j++){
           
            jsonObject = AppState.accountStore.getAccount(accounts[j]);
            if(jsonObject.getString("isdefault").equals("1")){
                AppState.userId = jsonObject.getLong("uid");
                AppState.account = jsonObject.getString("account");
                AppState.password = jsonObject.getString("pwd");
                AppState.ticket = jsonObject.getString("ticket");
                AppState.userName = jsonObject.getString("name");
                ServiceClient.sessionKey = jsonObject.getString("sessionkey");
                ServiceClient.secretKey = jsonObject.getString("srt_key");
            }
        }
        AccountStore.save(ConfigConstants.accountFile);
    }
    
    public final void goToDesktop() {
        Intent intent = new Intent(this, Desktop.class);
        // CLEAR_TOP brings an existing Desktop in the task to the front and closes the activities
        // above it; this activity also finishes.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        finish();
    }

    /**
     * 必须在onCreate的时候初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restoring before anything else puts a saved PhotoUploadLogic back in place, so a camera
        // or gallery result that arrives right after recreation still reaches it.
        if(savedInstanceState != null){
          onRestoreInstanceState(savedInstanceState);
        }
        // requestWindowFeature must run before any content view is set, so it comes ahead of
        // super.onCreate and of subclass layout code.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentResolver = this.getContentResolver();
        // Each activity of this base is pushed here and removed in onDestroy, so the stack holds
        // those not yet destroyed.
        AppState.activityStack.push(this);

        /*
         * 初始化Application
         */
        AppState.init(getApplicationContext());
        
        /*
         * 初始化CurrentActivityManager
         */
        AppState.setCurrentActivity(this);
        /*
         * 设置全局Toast
         */
        if (AppState.globalToast == null) {
            // One long-duration Toast is created with the application context and shared by all
            // screens.
            AppState.globalToast = Toast.makeText(
                    getApplicationContext(), "", Toast.LENGTH_LONG);
        }

        // An empty user name is taken to mean no account is loaded yet, so the default account is
        // read from the store.
        if (TextUtils.isEmpty(AppState.userName)) {
            this.loadDefaultAccount();
        }

        super.onCreate(savedInstanceState);

        setTheme(R.style.MyTheme);

        clipboardManager = (ClipboardManager) getSystemService("clipboard");
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // ServiceManager is bound to this activity here and again in onResume each time it returns
        // to the foreground.
        ServiceManager.bindActivity(this);
    }

    @Override
    protected void onDestroy() {
    
        AppState.activityStack.remove(this);
        System.gc();
        
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        
        super.onPause();
        // When switching screens, the outgoing activity pauses before the next one resumes. The
        // flag therefore goes true and then false, and it stays true only when no activity of this
        // base resumes.
        AppState.isInBackground = true;

    }

    /**
     * Set to true when state is saved together with a photo flow. On restore it is read back from
     * the bundle and decides whether the pul parcel is read.
     */
    private boolean needReadState = false;
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        
        // This runs from onCreate with the saved bundle and again from the framework. getBoolean
        // defaults to false, so a bundle without the key restores nothing. writeToParcel does not
        // store the activity, so setActivity reattaches this instance.
        needReadState = savedInstanceState.getBoolean("need2Read",false);
        if(needReadState){
            photoUploadLogic = savedInstanceState.getParcelable("pul");
            if(photoUploadLogic != null)
                photoUploadLogic.setActivity(this);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ServiceManager.bindActivity(this);
        AppState.isInBackground = false;

    }

    /**
     * 提供方向敏感变化功能的支持
     */
    protected OrientationAware getOrientationAware() {
        // Subclasses return an OrientationAware to be told of orientation changes; null means
        // nothing is notified.
        return null;
    }

    /**
     * 横竖屏切换时调整topbar与bottomview的高度
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape resizes each bar with 38 and true and sets portrait false; portrait uses 45
        // and false and sets portrait true. Other orientation values change nothing, and a null
        // bar or listener is skipped.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup top = getTopContainer();
            if (top != null) {
                ViewUtils.resizeBar(top, 38, this, true);
            }
            ViewGroup bottom = getBottomContainer();
            if (bottom != null) {
                ViewUtils.resizeBar(bottom, 38, this, true);
            }
            OrientationAware orientationAware = getOrientationAware();
            if (orientationAware != null) {
                orientationAware.setPortrait(false);
            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewGroup top = getTopContainer();
            if (top != null) {
                ViewUtils.resizeBar(top, 45, this, false);
            }
            ViewGroup bottom = getBottomContainer();
            if (bottom != null) {
                ViewUtils.resizeBar(bottom, 45, this, false);
            }
            OrientationAware orientationAware = getOrientationAware();
            if (orientationAware != null) {
                orientationAware.setPortrait(true);
            }
        }
    }

    public final void reportLocation(long localLat, long localLon, int locateType, String pid, String poiName, String streetName, long lat, long lon) {
        // The location and place fields are packed into a JSON string, and the upload dialog opens
        // with from = 1. That string later reaches UploadPhotoPreview as the poi_data extra.
        // locateType is widened from int by putLong.
        JsonObject jsonobject = new JsonObject();
        jsonobject.putString("poi_name", poiName);
        jsonobject.putString("street_name", streetName);
        jsonobject.putString("pid", pid);
        jsonobject.putLong("local_lat", localLat);
        jsonobject.putLong("local_lon", localLon);
        jsonobject.putLong("locate_type", locateType);
        jsonobject.putLong("lat", lat);
        jsonobject.putLong("lon", lon);
        showPhotoUploadDialog(1, jsonobject.toJsonString());
    }
    /**
     * 显示上传照片的选择框
     * @param from
     * @param poiData
     */
    public final void showPhotoUploadDialog(int from, String poiData) {
        // The logic object is built once and then reused. Each call sets its from and poiData.
        if(photoUploadLogic==null){
            photoUploadLogic=new PhotoUploadLogic(this,from,poiData);
        } else {
            photoUploadLogic.uploadFrom=from;
            photoUploadLogic.poiData=poiData;
        }
        photoUploadLogic.showDialog();
    }


    public final void handleResponse(JsonObject jsonobject) {
       // Both branches post their toast through runOnUiThread, so this can be called from a worker
       // thread.
       if(!ServiceClient.hasError(jsonobject)) {
            runOnUiThread(new ErrorRunnable(this));
        } else
        {
            String error = jsonobject.getString("error_msg");
            runOnUiThread(new MessageRunnable(this, error));
        }
    }
    private static class ErrorRunnable implements Runnable {
        BaseActivity ac;

        public ErrorRunnable(BaseActivity basecontactlistactivity) {
            ac = basecontactlistactivity;
        }
        public void run() {
            Methods.showToast("", false);
        }
    } 
    private static class MessageRunnable implements Runnable {

        private BaseActivity activity;

        private String message;

        @Override
        public void run() {
            Methods.showToast(message, false);
        }

        public MessageRunnable(BaseActivity baseactivity, String message) {
            activity = baseactivity;
            this.message = message;
        }
    } 

    /**
     * The logic object is created with from 0 and empty poiData only if none exists yet; an
     * existing one keeps the values from its last dialog call.
     */
    public final void pickPhotoFromGallery() {
        if(photoUploadLogic==null){
            photoUploadLogic=new PhotoUploadLogic(this,0,"");
        }
        photoUploadLogic.pickPhotoFromGallery();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to the photo logic, which acts only on request codes 101 and 102.
        // Without a logic object the result is only logged, and super is called afterwards in
        // either case.
        if(photoUploadLogic!=null){
            photoUploadLogic.handleResult(requestCode, resultCode, data);
        }else {
            Methods.logInfo(null, "**************photo logic null");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * 拍照上传相关的逻辑
     */
    static class PhotoUploadLogic implements Parcelable {

        File photoFile = null;
        Uri photoUri;

        /**
         * Both start at 255000000 and are set back to that value after each gallery upload; the
         * code shown changes them nowhere else.
         */
        long lat = 255000000L;
        long lon = 255000000L;
        String time = "";

        int uploadFrom;

        String poiData = "";

        BaseActivity activity;
        
        private PhotoUploadLogic(BaseActivity baseactivity, int from,
                String poiData) {
            activity = baseactivity;
            uploadFrom = from;
            this.poiData = poiData;
        }
        /**
         * Fields are read in exactly the order writeToParcel writes them, so changing one method
         * without the other breaks restore. A null class loader is passed for the Uri.
         */
        public PhotoUploadLogic(Parcel source){
            photoUri=source.readParcelable(null);
            lat=source.readLong();
            lon=source.readLong();
            time=source.readString();
            uploadFrom=source.readInt();
            poiData=source.readString();
        }
        
        static class PickerListener implements
                DialogInterface.OnClickListener {

            private PhotoUploadLogic logic;

            public PickerListener(PhotoUploadLogic logic) {
                this.logic = logic;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the item index from showDialog: 0 is the camera and 1 the gallery.
                // Index 2, the cancel item, falls to default and only dismisses.
                switch (which) {
                case 0:
                    dialog.dismiss();
                    logic.takePhoto();
                    break;

                case 1:
                    dialog.dismiss();
                    logic.pickPhotoFromGallery();
                    break;
                default:
                    dialog.dismiss();
                    break;
                }
            }
        }
        private static class CancelRunnable implements Runnable {
            private PhotoUploadLogic logic;
            public CancelRunnable(PhotoUploadLogic logic){
                this.logic=logic;
            }
            public void run() {
                Methods.showToast("取消拍照", false);
            }
        }
        private static class FailRunnable implements Runnable {
            private PhotoUploadLogic logic;
            
            public FailRunnable(PhotoUploadLogic logic) {
                this.logic=logic;
            }
            public void run() {
                Methods.showToast("拍照异常", false);
            }
        }
        //上传调取照片和摄像头选择列表
        void showDialog() {
            DialogInterface.OnClickListener onclicklistener = new PickerListener(
                    this);

            // The items are camera upload, local upload and cancel, in the index order
            // PickerListener expects, so a reorder must be matched there.
            new AlertDialog.Builder(activity).setTitle(
                    "上传照片").setItems(
                    new String[] { "拍照上传", "本地上传", "取消" },
                    onclicklistener).show();
        }

        /**
         * 方法说明：拍照，定义图片路径
         */
        void takePhoto() {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The camera writes to a new file under a folder on external storage, created if
            // missing and named with the current milliseconds. Its uri is passed as the output
            // extra and kept in photoUri for handleResult, and request code 102 marks the result
            // as a camera shot.
            String baseFilePath = Environment.getExternalStorageDirectory()
                    + "/Renren/";
            File baseDir = new File(baseFilePath);
            if (!baseDir.exists())
                baseDir.mkdir();
            photoFile = new File(baseDir, "renren_"+String.valueOf(System.currentTimeMillis())+".jpg");
            photoUri = Uri.fromFile(photoFile);
            intent.putExtra("output", photoUri);
            activity.startActivityForResult(intent, 102);
        }

        /**
         * 方法说明：从图片库获取
         */
        void pickPhotoFromGallery() {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction("android.intent.action.GET_CONTENT");
            activity.startActivityForResult(intent, 101);
        }

        /**
         * 方法说明：处理拍照上传/从本地上传的结果
         * @param requestCode
         * @param resultCode
         * @param intent
         */
        void handleResult(int requestCode, int resultCode, Intent intent) {
            if (requestCode == 102) {
                switch (resultCode) {
                case Activity.RESULT_OK:
                    ContentValues values = new ContentValues();
                    // The shot is registered in the MediaStore with its file path, a description
                    // and the JPEG type.
                    if (photoUri != null) {
                        values.put(MediaStore.Images.Media.DATA, photoUri.getPath());
                        values.put(MediaStore.Images.Media.DESCRIPTION,
                                "Image from renren_android");
                        values.put(MediaStore.Images.Media.MIME_TYPE,
                                "image/jpeg");
                        activity.getContentResolver().insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                values);
                    }
                    Intent it = new Intent(activity, UploadPhotoPreview.class);
                    it.setAction("android.intent.action.RENREN_SHOTUPLOAD");
                    // upload_type 1 marks a camera shot; the gallery branch sends 2.
                    it.putExtra("upload_type", 1);
                    it.putExtra("upload_from", uploadFrom);
                    if (!TextUtils.isEmpty(poiData)) {
                        it.putExtra("poi_data", poiData);
                    }
                    // If the camera wrote a non-empty file at photoUri, the preview gets that uri
                    // as EXTRA_STREAM. Otherwise any empty file is deleted and the bitmap from the
                    // result's data extra is sent instead; when there is no bitmap, no preview
                    // starts.
                    File file = new File(photoUri.getPath());
                    if (file.exists() && file.length() > 0L) {
                        it.putExtra(Intent.EXTRA_STREAM, photoUri);
                        activity.startActivity(it);
                    } else {
                        if (file.exists()) {
                            file.delete();
                        }
                        Bitmap bitmap = (intent != null && intent.getExtras() != null)
                                ? (Bitmap) intent.getExtras().get("data") : null;
                        if (bitmap != null) {
                            it.putExtra("data", bitmap);
                            activity.startActivity(it);
                        }
                    }
                    break;

                case Activity.RESULT_CANCELED:
                    Methods.showToast("取消拍照", false);
                    break;

                default:
                    Methods.showToast("拍照异常", false);
                    break;
                }
            } else if (requestCode == 101) {
                switch (resultCode) {
                case Activity.RESULT_OK:
                    // The picked uri, lat, lon, time, uploadFrom and optional poi_data go to the
                    // preview with upload_type 2 and from Pickup. lat, lon and time are then reset
                    // so the next pick starts from the defaults.
                    Uri selPhotoUri = intent.getData();
                    Intent nextIntent = new Intent(activity,
                            UploadPhotoPreview.class);
                    nextIntent.putExtra(Intent.EXTRA_STREAM, selPhotoUri);
                    nextIntent.putExtra("lat", lat);
                    nextIntent.putExtra("lon", lon);
                    nextIntent.putExtra("time", time);
                    nextIntent.putExtra("upload_from", uploadFrom);
                    nextIntent.putExtra("upload_type", 2);
                    if (!TextUtils.isEmpty(poiData)) {
                        nextIntent.putExtra("poi_data", poiData);
                    }
                    nextIntent.putExtra("from", "Pickup");
                    nextIntent
                            .setAction("android.intent.action.RENREN_LOCALUPLOAD");
                    activity.startActivity(nextIntent);
                    lat = 255000000L;
                    lon = 255000000L;
                    time = "";
                    break;

                case Activity.RESULT_CANCELED:
                    // Here the cancel and failure toasts are posted through runOnUiThread, while
                    // the camera branch shows them directly.
                    activity.runOnUiThread(new CancelRunnable(this));
                    break;

                default:
                    activity.runOnUiThread(new FailRunnable(this));
                    break;
                }
            }
        }
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // photoFile is not written, so after a restore only photoUri locates the camera
            // output, and handleResult uses only that.
            dest.writeParcelable(photoUri, 0);
            dest.writeLong(lat);
            dest.writeLong(lon);
            dest.writeString(time);
            dest.writeInt(uploadFrom);
            dest.writeString(poiData);
            
        }
        public final void setActivity(BaseActivity baseActivity){
            activity = baseActivity;
        }
        @Override
        public int describeContents() {
            return time.hashCode();
        }
        /**
         * The framework looks up this static CREATOR to rebuild the object from a bundle; it
         * delegates to the Parcel constructor.
         */
        public static final Parcelable.Creator CREATOR = new PhotoCreator();        

        static class PhotoCreator implements Parcelable.Creator {
            @Override
            public PhotoUploadLogic createFromParcel(Parcel source) {
                return new PhotoUploadLogic(source);
            }

            @Override
            public PhotoUploadLogic[] newArray(int size) {
                return new PhotoUploadLogic[size];
            }
        }
    }
}

/*
 * Shows a public account's QR code card (name, avatar and code image) and lets the user save it to
 * the device gallery. onCreate rebuilds the account from the argument bundle, createContentView
 * binds the views, and onEnterAnimationEnd starts loading. loadAccountInfo fills the header and
 * requests the QR URL on a worker thread. On success, downloadBarCode fetches the image from the
 * memory cache or the loader and sets barCodeBitmap on the UI thread. The title-bar save button
 * does nothing until that bitmap exists; clear cancels any outstanding request.
 */
package com.meltavex.mobile.android.friends.publicaccount;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.img.ImageLoader;
import com.meltavex.mobile.android.img.ImageLoaderManager;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.log.RenrenLog;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.ServiceProvider$CommunicationProgress;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.NetworkHandleFramework;
import com.meltavex.mobile.net.NetworkHandleFramework$INetworkHandler;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Full-screen fragment hosted through TerminalIAcitvity; it receives its account data only through
 * the arguments bundle written by open.
 */
public class PublicAccountBarcodeFragment extends MiniPublishFragment {

    private static int sRequestCounter = 1;
    static final String TAG = "kai.zhou:" + PublicAccountBarcodeFragment.class.getSimpleName();
    /**
     * Card container whose drawing cache is snapshotted when saving, so the saved image includes
     * the header as well as the code.
     */
    LinearLayout cardLayout;
    /**
     * Holds the most recent drawing-cache snapshot of cardLayout, taken on each save.
     */
    Bitmap cardBitmap;
    ImageLoader imageLoader;
    ImageView barcodeView;
    /**
     * Stays null until an image load succeeds; saveBarCodeToLocal returns early while it is null.
     * It is written only inside UI-thread runnables.
     */
    Bitmap barCodeBitmap;
    // 二维码弹出框的头像主对象
    private AutoAttachRecyclingImageView headImageView;

    // 二维码弹出框的用户名
    private TextView nameView;

    private ViewGroup rootView;

    /**
     * 用到的好友对象
     */
    FriendItem friendItem;
    /**
     * Handle for the QR-code request; a retry cancels it if it is still running, and clear cancels
     * it unconditionally.
     */
    ServiceProvider$CommunicationProgress requestProgress;

    /**
     * Fills the header from friendItem, then requests the QR URL off the UI thread; the response
     * chain ends in downloadBarCode or an error toast. Needs createContentView to have bound the
     * views first.
     */
    private void loadAccountInfo() {
        // 如果FriendItem的名字不为空，设置姓名
        if (!TextUtils.isEmpty(this.friendItem.name)) {
            this.nameView.setText(this.friendItem.name);
        }

        LoadOptions lo = new LoadOptions();
        lo.stubImage = R.drawable.default_head;
        lo.imageOnFail = R.drawable.default_head;
        // 显示头像
        if (!TextUtils.isEmpty(this.friendItem.headUrl)) {
            this.headImageView.loadImage(friendItem.headUrl, lo, null);
        } else {
            this.headImageView.loadImage("", lo, null);
        }
        //  重试 第一步取消原来的请求
        if (this.requestProgress != null) {
            if (requestProgress.isRunning()) {
                requestProgress.cancel();
            }
        }
        //  发送获取二维码的请求
        Thread t = new Thread() {
            public void run() {
                INetResponse listReponse = new INetResponse() {

                    @Override
                    public void response(INetRequest req, JsonValue response) {


                        // handleResponse routes the raw JSON to this handler's success, error and
                        // finish callbacks.
                        NetworkHandleFramework.handleResponse(req, response, new NetworkHandleFramework$INetworkHandler() {
                            @Override
                            public void onSuccess(JsonObject response) {
                                // 获得二维码的URL
                                String barCodeUrl = response.getString("two_div_code_url");
                                downloadBarCode(barCodeUrl);

                            }

                            @Override
                            public void onFinish() {

                                //结束对话框
                                Activity hostActivity = getHostActivity();
                                // After the fragment is detached there is no activity to post to,
                                // so the progress bar is left alone.
                                if (hostActivity == null) {
                                    return;
                                }
                                hostActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isProgressBarEnabled()) {
                                            dismissProgressBar();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onError(int errorCode, String errorMessage) {
                                String error = errorMessage;
                                // Codes -97 and -99 replace the server message with the localized
                                // "account does not exist" string; any other code shows
                                // errorMessage unchanged.
                                if (errorCode == (-97) || errorCode == (-99)) {
                                    error = getResources().getString(R.string
                                            .public_account_not_exist);
                                }
                                NetworkHandleFramework.showErrorToast(getHostActivity(),error);
                            }
                        });
                    }
                };

                //向服务器请求二维码
                requestProgress = ServiceProvider.getPublicAccountQrCode(String.valueOf(friendItem.userId), listReponse);
            }

        };
        t.start();
    }

    /**
     * 根据账户对象更新头部信息
     */
    private void updateHeader() {
        // 如果FriendItem的名字不为空，设置姓名
        if (!TextUtils.isEmpty(this.friendItem.name)) {
            this.nameView.setText(this.friendItem.name);
        }


        LoadOptions lo = new LoadOptions();
        lo.stubImage = R.drawable.default_head;
        lo.imageOnFail = R.drawable.default_head;
        // 显示头像
        if (!TextUtils.isEmpty(this.friendItem.headUrl)) {
            this.headImageView.loadImage(friendItem.headUrl, lo, null);
        } else {
            this.headImageView.loadImage("", lo, null);
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getResources().getString(R.string.public_account_main_fragment_title);
        getResources().getString(R.string.public_account_my_notification_fragment_title);
        this.imageLoader = ImageLoaderManager.get(2, getHostActivity());
        this.friendItem = new FriendItem();
        this.friendItem.userId = args.getLong("accountId");
        this.friendItem.name = args.getString("username");
        this.friendItem.description = args.getString("desc");
        this.friendItem.headUrl = args.getString("headUrl");


    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }


    /**
     * 根据二维码URL，下载二维码，并且显示到二维码视图上面
     *
     * @param barCodeUrl
     */
    private void downloadBarCode(final String barCodeUrl) {
        RenrenLog.d(TAG, "MyBarCodeFragment.downLoadBarCode");
        // Caching is enabled so a later call with the same URL, such as a retry, can be served by
        // getMemoryCache without downloading again.
        ImageLoader.Request barCodeRequest = new ImageLoader.Request() {


            @Override
            public int getType() {
                return 5;
            }

            @Override
            public String getUrl() {
                return barCodeUrl;
            }

            @Override
            public int getFlags() {
                return 0;
            }

            @Override
            public boolean isCacheEnabled() {
                return true;
            }
        };
        //从缓存中获得图像
        final Bitmap memoryCache = this.imageLoader.getMemoryCache(barCodeRequest);
        if (memoryCache != null) {
            RenrenLog.d(TAG, "MyBarCodeFragment.downLoadBarCode bitmap != null");
            // This may run on the network callback thread, so the view update and progress-bar
            // dismissal are posted to the UI thread.
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (isProgressBarEnabled()) {
                        dismissProgressBar();
                    }
                    barCodeBitmap = memoryCache;
                    barcodeView.setImageBitmap(memoryCache);
                }
            });
        } else {
            RenrenLog.d(TAG, "MyBarCodeFragment.downLoadBarCode bitmap == null");
            ImageLoader.UiResponse uiResponse = new ImageLoader.UiResponse() {
                /**
                 * 下载的二维码
                 * @param memoryCache
                 */
                @Override
                public void uiSuccess(final Bitmap memoryCache) {
                    RenrenLog.d(TAG, "MyBarCodeFragment.downLoadBarCode uiSuccess");
                    if (getHostActivity() != null) {//强制退出的时候getHostActivity()为null
                        getHostActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (isProgressBarEnabled()) {
                                    dismissProgressBar();
                                }

                                // Setting barCodeBitmap here is what lets the save button work
                                // from now on.
                                barCodeBitmap = memoryCache;
                                barcodeView.setImageBitmap(memoryCache);
                            }
                        });
                    }
                }

                @Override
                public void failed() {
                    RenrenLog.d(TAG, "MyBarCodeFragment.downLoadBarCode failed");
                    if (getHostActivity() != null) {//强制退出的时候getHostActivity()为null
                        getHostActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (isProgressBarEnabled()) {
                                    dismissProgressBar();
                                }

                                // A failed load leaves barCodeBitmap unchanged, so if no earlier
                                // load succeeded, saving stays a no-op.
                                Methods.showToast("下载失败", false);

                            }
                        });
                    }
                }
            };
            //下载二维码
            this.imageLoader.get(barCodeRequest, uiResponse);

        }

    }

    @Override
    public final View createRightTitleView(Context c, ViewGroup parent) {
        ImageView saveButton = TitleBarUtils.createTitleBarImageView(c, R.drawable.barcode_title_btn_save);
        // 点击保存二维码到本地
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveBarCodeToLocal();
            }
        });
        return saveButton;
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = (ViewGroup) inflater.inflate(R.layout.public_account_barcode_fragment, container, false);

        cardLayout = (LinearLayout) rootView.findViewById(R.id.barcode_card);

        this.barcodeView = (ImageView) this.rootView.findViewById(R.id.barcode_view);
        // 获得头像的视图主对象
        this.headImageView = (AutoAttachRecyclingImageView) this.rootView.findViewById(R.id.barcode_user_head);

        // 获得用户名的视图对象
        this.nameView = (TextView) this.rootView.findViewById(R.id.barcode_user_name);

        // Without the drawing cache, getDrawingCache in saveBarCodeToLocal would yield no
        // snapshot, and the bare code bitmap would be saved instead.
        cardLayout.setDrawingCacheEnabled(true);
        // The progress bar is set up here, before onEnterAnimationEnd shows it and the load
        // callbacks dismiss it.
        this.initProgressBar(this.rootView);
        return this.rootView;

    }

    @Override
    public final void onEnterAnimationEnd(Animation animation) {
        //显示等待框
        if (isProgressBarEnabled()) {
            showProgressBar();
        }
        loadAccountInfo();
    }

    @Override
    public final void clear() {
        if (this.requestProgress != null) {
            this.requestProgress.cancel();
        }
    }

    /**
     * 存储二维码到手机里面
     */
    private void  saveBarCodeToLocal()
    {
        //先判断图片是否获取到,否则返回
        if (barCodeBitmap == null)
        {
            return ;
        }
        //得到要保存的Bitmap
        cardBitmap = cardLayout.getDrawingCache();

        Bitmap saveBitmap = null;

        if (cardBitmap != null)
        {
            RenrenLog.d(TAG, "saveToLocal mCardBitmap != null");
            saveBitmap = cardBitmap;
        } else if (barCodeBitmap != null)
        {
            RenrenLog.d(TAG, "saveToLocal mMyBarCode != null");
            saveBitmap = barCodeBitmap;
        }else
        {
            RenrenLog.d(TAG, "saveToLocal all is null");
            return;
        }

        // Nothing is written unless external storage is mounted; otherwise a "no SD card" toast is
        // shown and the method returns.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Methods.showToastWithResStr(getHostActivity(), R.string.take_picture_no_sd_card);
            return;
        }

        try
        {

            // For example, with external storage at /storage/emulated/0 this yields
            // /storage/emulated/0/DCIM/Camera/; mkdirs creates any missing folders.
            String sdPath =  Environment.getExternalStorageDirectory().getPath()+"/DCIM/Camera/";
            RenrenLog.d(TAG, "sdFilePath = " + sdPath);
            File filePath = new File(sdPath);

            if (!filePath.exists())
            {
                RenrenLog.d(TAG, "!filePath.exists ");

                filePath.mkdirs();
            }


            // The name depends only on userId, e.g. 42 gives acme_QrImage_42.jpg, so saving the
            // same account again overwrites the earlier file.
            File imageFile = new File(filePath, "acme_QrImage_" + friendItem.userId + ".jpg");
            FileOutputStream os = null;
            try {
                os = new FileOutputStream(imageFile);
                // JPEG at quality 100; the success toast appends the directory path to the "saved"
                // message.
                saveBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);

                String str = RenrenApplication.getContext().getResources().getString(R.string.status_publisherservlet_savedstate);
                Methods.showToast(str + sdPath, true);
            } catch (Exception e) {
                String str = RenrenApplication.getContext().getResources().getString(R.string.status_publisherservlet_savedfail);
                Methods.showToast(str, false);
                e.printStackTrace();
            } finally {
                // An IOException from close is not caught by the inner block and falls through to
                // the outer catch, which logs it.
                if (null != os) {
                    os.close();
                }
            }

            // 最后通知图库更新
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, imageFile.getPath());
            values.put(MediaStore.Images.Media.DESCRIPTION, "Image from acme_android");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());
            values.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis());
            ContentResolver contentResolver = getHostActivity().getContentResolver();
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // The scan broadcast carries the file URI so the media scanner indexes the new file.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(imageFile.toString()));
            intent.setData(uri);
            getHostActivity().sendBroadcast(intent);
        }catch (Exception e)
        {
            RenrenLog.w(TAG, e.getMessage());
        }


    }


    /**
     * Packs the account fields under the keys onCreate reads back and shows this fragment; a null
     * activity makes it return without doing anything.
     */
    private static void open(Activity activity, FriendItem myFriendItem) {
        if (activity == null) {
            return;
        }
        Bundle b = new Bundle();
        b.putLong("accountId", myFriendItem.userId);
        b.putString("username", myFriendItem.name);
        b.putString("desc", myFriendItem.description);
        b.putString("headUrl", myFriendItem.headUrl);
        TerminalIAcitvity.show(activity, com.meltavex.mobile.android.friends.publicaccount.PublicAccountBarcodeFragment.class, b, null);
    }

}

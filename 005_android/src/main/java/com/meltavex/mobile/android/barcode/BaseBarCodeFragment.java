/*
 * Shows a user's QR code page: it asks the service for the code URL, then loads that URL either as
 * a static image through the recycling image view or as GIF bytes decoded into a Gif for the
 * GifView, and it offers share and save actions on the result. onCreateView must run before any
 * load, save or share call, because those paths read the views it binds. Each load start shows the
 * progress bar and clears loadFinished, and each completion, failure or cancel path sets
 * loadFinished and hides the bar again. Decoded GIFs are shared across instances through a static
 * map of soft references keyed by URL, and the raw bytes sit in the recycling file cache under the
 * same URL. Subclasses supply bindBarCodeContent and updateAfterAnimation.
 */
package com.meltavex.mobile.android.barcode;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.GifView;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.gif.Gif;
import com.meltavex.mobile.net.INetDownloadProgressResponse;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 二维码页面的基础Fragment
 *
 */
public abstract class BaseBarCodeFragment extends BaseFragment {
    private static final String TAG = "BaseBarCodeFragment";

    /**
     * 当前二维码的URL
     */
    public String barCodeUrl;

    /**
     * Holds the last drawing-cache bitmap taken by saveQrImage so that onDestroy can recycle it.
     */
    private Bitmap drawingCache;

    /**
     * Set to true once requestBarCode receives a URL from the service; nothing in this class sets
     * it back to false.
     */
    public boolean hasDynamicUrl = false;

    /** 二维码是否已加载结束 **/
    protected boolean loadFinished = false;

    /**
     * The last static-image URL given to loadImageUrl; shareBarCode uses it only when gifUrl is
     * null.
     */
    private String imageUrl;
    /**
     * Set by loadGifUrl before any lookup; it is the key for both gifCache and the file cache
     * path, and setGifData stores under whatever value it holds at call time.
     */
    protected String gifUrl;
    protected Gif gif;

    /**
     * 二维码加载失败时的提示信息
     */
    protected String loadFailMessage = "\u4e8c\u7ef4\u7801\u56fe\u7247\u672a\u52a0\u8f7d\u6210\u529f";

    /**
     * Bound to the thread that constructs the fragment; the download listener posts its progress
     * counting here.
     */
    protected Handler mHandler = new Handler();

    /* xml对应的控件 */
    protected ViewGroup rootView;
    /**
     * Its drawing cache is enabled in onCreateView, and saveQrImage snapshots it into a JPEG.
     */
    private LinearLayout drawingLayout;
    protected AutoAttachRecyclingImageView barCodeImage;
    private RoundedImageView avatarImage;
    protected GifView gifView;

    protected TextView titleText;
    protected TextView nicknameText;
    protected TextView descriptionText;

    private ImageView extraImage;
    private TextView shareText;
    private TextView saveText;
    protected ImageView qrImage;

    /** GIF缓存 **/
    private static HashMap<String, SoftReference<Gif>> gifCache = new HashMap<String, SoftReference<Gif>>();

    public BaseBarCodeFragment() {
    }

    /**
     * 动画结束后调用的函数共子类重写
     */
    protected abstract void updateAfterAnimation();

    /**
     * Returns null; the view hierarchy is built in onCreateView instead.
     */
    public View createView(Context context, ViewGroup container) {
        return null;
    }

    /**
     * 获取二维码的URL
     *
     * @param ownerId 二维码主人的用户ID
     */
    public final void requestBarCode(final long ownerId, int visitorId, final int barCodeType, final boolean shouldSaveUrl) {
        // The spinner appears before the network call and stays until a download callback or the
        // error branch below dismisses it.
        if (hasProgressBar()) {
            showProgressBar();
        }
        // The final false is passed straight to the service call; work that touches views inside
        // the callback is wrapped in runOnUiThread.
        ServiceProvider.getDIYResultUrl(new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response) {
                // A response that arrives after the fragment has lost its host activity is
                // dropped, so no view is touched.
                if (getHostActivity() == null)
                    return;
                if (response instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) response;
                    if (Methods.noError(request, jsonObject)) {
                        // Only element 0 of the dynamic_two_div_code_url array is used; any
                        // further entries are ignored.
                        JsonArray jsonArray = jsonObject.getJsonArray("dynamic_two_div_code_url");
                        if (jsonArray != null) {
                            final String newBarCodeUrl = jsonArray.get(0).toString();
                            if (newBarCodeUrl != null) {
                                // Marked before the download is posted, so the flag is true even
                                // while the image is still loading.
                                hasDynamicUrl = true;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // downloadBarCode also posts its own work to the UI
                                        // thread, so this wrapper only adds one more hop.
                                        downloadBarCode(newBarCodeUrl);
                                    }
                                });
                                /* 保存动态二维码 */
                                if (shouldSaveUrl) {
                                    // Reports the new URL back to the service without a toast
                                    // (shouldToast false).
                                    saveDynamicBarCode(ownerId, newBarCodeUrl, barCodeType, false);
                                }
                                // Returning here keeps a successful response out of the error
                                // handling below.
                                return;
                            }
                        }
                    } else {
                        // On a service error the load counts as finished, the server's error_msg
                        // is shown, and the spinner is hidden on the UI thread.
                        loadFinished = true;
                        final String errorString = jsonObject.getString("error_msg");
                        Methods.showToast(errorString, true);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (hasProgressBar()) {
                                    if (isProgressBarShowing()) {
                                        dismissProgressBar();
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }, ownerId, visitorId, barCodeType, false);
    }

    /**
     * 用于保存动态二维码
     *
     * @param ownerId
     * @param url
     */
    protected final void saveDynamicBarCode(long ownerId, final String url, int barCodeType, boolean shouldToast) {
        // A null or empty URL sends no request at all.
        if (!TextUtils.isEmpty(url)) {
            ServiceProvider.saveDynamicBarCode(new INetResponse() {
                private boolean save = false;

                @Override
                public void response(INetRequest request, JsonValue response) {
                    if (save) {
                        if (response instanceof JsonObject) {
                            JsonObject jsonObject = (JsonObject) response;
                            if (!Methods.noError(request, jsonObject)) {
                                Methods.showToast(jsonObject.getString("error_msg"), true);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                            }
                        }
                    }
                }
            }, ownerId, url, barCodeType, false);
        }
    }


    /**
     * 用于显示带Items的Dialog
     *
     * @param items
     * @param itemsCallback
     */
    protected final void showItemsDialog(String[] items, AdapterView.OnItemClickListener itemsCallback) {
        // Builds the concept-styled dialog; a tap on row n goes to itemsCallback with that
        // position.
        new RenrenConceptDialog.Builder(getHostActivity())
                .setItems(items, itemsCallback).create(R.style.renren_concept_dialog).show();
    }

    /**
     * Animation end shows the spinner first and then hands control to the subclass hook, which is
     * expected to start loading.
     */
    public void onAnimationEnd(Animation animation) {
        if (hasProgressBar()) {
            showProgressBar();
        }
        updateAfterAnimation();
    }

    /**
     * 根据传入的URL，下载二维码
     *
     * @param url :二维码的URL
     */
    public void downloadBarCode(final String url) {
        // barCodeUrl is recorded on the caller's thread right away, even for null, before the UI
        // work runs.
        barCodeUrl = url;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null URL leaves both views and the spinner as they are.
                if (url != null) {
                    loadFinished = false;
                    if (hasProgressBar()) {
                        showProgressBar();
                    }
                    // The suffix alone picks the path: ".../code.gif" takes the GIF route and
                    // hides the image view, while ".../code.png" takes the image route. The check
                    // is case-sensitive, so ".GIF" goes to the image route.
                    if (url.endsWith(".gif")) {
                        loadGifUrl(url);
                        barCodeImage.setVisibility(View.GONE);
                        gifView.setVisibility(View.VISIBLE);
                    } else {
                        loadImageUrl(url);
                        barCodeImage.setVisibility(View.VISIBLE);
                        gifView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 加载普通图片的二维码
     *
     * @param url
     */
    protected final void loadImageUrl(String url) {
        // Remembered so that shareBarCode can find the cached file for this URL.
        imageUrl = url;
        // Null options leave the view's own defaults in effect; every terminal callback below ends
        // the load.
        barCodeImage.loadImage(url, null, new BaseImageLoadingListener() {
            @Override
            public void onLoadingCancelled(String requestUrl, RecyclingImageView view, LoadOptions option) {
                super.onLoadingCancelled(requestUrl, view, option);
                // A cancelled load still counts as finished, so the spinner does not stay up.
                loadFinished = true;
                if (hasProgressBar()) {
                    dismissProgressBar();
                }
            }

            @Override
            public void onLoadingComplete(String requestUrl, RecyclingImageView view, LoadOptions option, Drawable drawable,
                                          boolean isCache) {
                super.onLoadingComplete(requestUrl, view, option, drawable, isCache);
                loadFinished = true;
                if (hasProgressBar()) {
                    dismissProgressBar();
                }
            }

            @Override
            public void onLoadingFailed(String requestUrl, RecyclingImageView view, LoadOptions option, FailReason failReason) {
                super.onLoadingFailed(requestUrl, view, option, failReason);
                loadFinished = true;
                if (hasProgressBar()) {
                    dismissProgressBar();
                }
                // Replaces the default failure text with the reason for this failure, so a later
                // save attempt with no drawable shows that reason.
                loadFailMessage = FailReason.getErrorMessage(getHostActivity(), failReason);
                Methods.showToast(loadFailMessage, false);
            }
        });
    }

    /**
     * 生成GIF Class
     *
     * @param data
     */
    final void setGifData(byte[] data) {
        // The Gif is decoded from the whole array on the calling thread and cached under the
        // current gifUrl; only the view update and spinner dismissal are posted to the UI thread.
        gif = new Gif(data, 0, data.length);
        gifCache.put(gifUrl, new SoftReference<Gif>(gif));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadFinished = true;
                if (hasProgressBar()) {
                    dismissProgressBar();
                }
                gifView.setGif(gif);
            }
        });
    }

    /**
     * 加载GIF图片的二维码
     *
     * @param url
     */
    protected final void loadGifUrl(String url) {
        // 加入缓存并显示
        gifUrl = url;
        // A hit needs both the key and a referent the garbage collector has not cleared; a cleared
        // SoftReference falls through to the file and network path.
        if (gifCache.containsKey(gifUrl) && gifCache.get(gifUrl).get() != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadFinished = true;
                    if (hasProgressBar()) {
                        dismissProgressBar();
                    }
                }
            });

            // On a cache hit setGif is called on the current thread, unlike setGifData, which
            // posts it.
            gif = gifCache.get(gifUrl).get();
            gifView.setGif(gif);
        } else {
            RecyclingImageLoader.clearMemoryCache();

            boolean loadFromLocalFile = false;

            // The file cache is tried before the network; an empty file counts as absent.
            String filePath = RecyclingUtils.getFileCachePath(gifUrl);
            File file = new File(filePath);
            if (file.exists() && file.length() > 0) {
                FileInputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(file);
                    // The buffer is sized from available(), and a single read fills it before
                    // decoding.
                    byte[] emotionGifData = new byte[inputStream.available()];
                    inputStream.read(emotionGifData);
                    setGifData(emotionGifData);

                    loadFromLocalFile = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    // A read or decode failure deletes the cached file, so this attempt and later
                    // ones fall back to downloading.
                    file.delete();
                    loadFromLocalFile = false;
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // The network is used only when the local file was missing, empty or unreadable.
            if (!loadFromLocalFile) {
                INetDownloadProgressResponse response = new INetDownloadProgressResponse() {
                    private long downloaded = 0;
                    private long contentLength = 0;

                    @Override
                    public void response(INetRequest request, JsonValue response) {
                        // The spinner is cleared through the application handler on every
                        // response, before the response is checked for errors.
                        RenrenApplication.getApplicationHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                loadFinished = true;
                                if (hasProgressBar()) {
                                    dismissProgressBar();
                                }
                            }
                        });
                        if (response instanceof JsonObject) {
                            JsonObject jsonObject = (JsonObject) response;
                            if (Methods.noError(request, jsonObject)) {

                                // When the response carries exceed true, a size-limit toast is
                                // shown and nothing is decoded or saved.
                                boolean exceed = jsonObject.getBool("exceed");
                                if (exceed) {
                                    RenrenApplication.getApplicationHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Methods.showToast(RenrenApplication.getContext().getResources()
                                                    .getString(R.string.send_gif_emotion_exceed), false);
                                        }
                                    });

                                    return;
                                }


                                byte[] imgData = jsonObject.getBytes("img");
                                // The bytes are accepted only when their length equals the content
                                // length the downloader reported through setContentLength; a body
                                // that is missing or of a different length is dropped without a
                                // toast.
                                if (imgData != null && imgData.length == contentLength) {
                                    String filePath = RecyclingUtils.getFileCachePath(gifUrl);
                                    File file = new File(filePath);
                                    // Any old file is removed before writing. If the write fails
                                    // it is only logged, and decoding still goes ahead from the
                                    // bytes in memory.
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                    try {
                                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                                        fileOutputStream.write(imgData);
                                        fileOutputStream.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    setGifData(imgData);
                                }
                            } else if (Methods.isNetworkError(jsonObject)) {
                                // Only network errors get a toast; other service errors end
                                // quietly after the spinner has been cleared.
                                Methods.showToastByNetworkError();
                            }
                        }
                    }

                    @Override
                    public void onDownloadProgress(final int countSize) {
                        // Counts are summed on mHandler's thread, and a count of -1 is skipped.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (countSize != -1) {
                                    downloaded += countSize;
                                }
                            }
                        });
                    }

                    @Override
                    public boolean isExceedMaxSize(long dowenloadContentLength) {
                        // The limit depends on the API level: 5242880 is 5×1024×1024 bytes on API
                        // 14 and above, and 3145728 is 3×1024×1024 below it. For example, a
                        // 4,000,000-byte GIF passes on API 14 but exceeds the limit on older
                        // devices.
                        if (Methods.hasSdkVersion(14)) {
                            // 大于5M的时候返回true
                            return dowenloadContentLength > 5242880L;
                        } else {
                            // 大于3M的时候返回true
                            return dowenloadContentLength > 3145728L;
                        }
                    }

                    @Override
                    public long getDownloadedLength() {
                        return downloaded;
                    }

                    @Override
                    public void setContentLength(long length) {
                        // Stored for the length check in response, which rejects bytes whose
                        // length differs from this value.
                        contentLength = length;
                    }

                    @Override
                    public long getContentLength() {
                        return contentLength;
                    }

                    @Override
                    public void onDownloadStop() {
                    }

                    @Override
                    public void onDownloadStart() {
                    }

                };
                // The final argument 1 is passed straight through to the download service.
                ServiceProvider.downloadFile(gifUrl, response, 1);
            }
        }
    }

    /**
     * 将二维码区域的绘制缓存保存为JPEG文件
     */
    protected final void saveQrImage(String id) {

        // Saving needs a drawable in at least one of the two views; otherwise the current failure
        // message is shown.
        if (barCodeImage.getDrawable() == null && gifView.getDrawable() == null) {
            Methods.showToast(loadFailMessage, false);
        } else {
            // Kept in the field so that onDestroy can recycle it; a null cache makes the method
            // return without any message.
            drawingCache = drawingLayout.getDrawingCache();
            if (drawingCache != null) {
                Bitmap bitmap = drawingCache;
                // External storage must be mounted; otherwise a no-SD-card toast is shown and
                // nothing is written.
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Methods.showToastWithResStr(getHostActivity(), R.string.camera_acturator_no_sdcard);
                    return;
                } else {
                    try {
                        String sdFilePath = Methods.getSaveDirPath(null);
                        File dir = new File(sdFilePath);
                        if (!dir.exists())
                            dir.mkdirs();
                        // The name is a fixed prefix, then the id, then the thread's CPU time in
                        // milliseconds, with no separator: id 42 at 1234 ms gives a name ending in
                        // 421234.jpg.
                        File file = new File(dir, "renren_QrImage_" + id + SystemClock.currentThreadTimeMillis() + ".jpg");
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        // Written as JPEG at quality 100.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.close();
                        // A media scan makes the new file visible to other apps, such as a
                        // gallery.
                        ImageUtil.scanFile(getHostActivity().getApplicationContext(), file.getAbsolutePath());
                        // The confirmation toast shows the directory path, not the file name.
                        Methods.showToast(getHostActivity().getString(R.string.bar_code_saved) + sdFilePath, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure while creating the directory, writing, compressing or
                        // scanning gives one generic save-failed toast.
                        Methods.showToast(getHostActivity().getString(R.string.personal_home_qr_code_save_failed), false);
                    }
                }
            }
        }

    }

    /**
     * 分享QR code图片
     */
    protected final void shareBarCode() {

        Activity activity = getHostActivity();
        String imageFilePath = null;
        // Sharing needs the same loaded-drawable check as saving.
        if (barCodeImage.getDrawable() == null && gifView.getDrawable() == null) {
            Methods.showToast("\u4e8c\u7ef4\u7801\u8fd8\u672a\u52a0\u8f7d\uff0c\u65e0\u6cd5\u5206\u4eab", false);
        } else {
            // The GIF wins whenever gifUrl is set, and this class never sets it back to null, so
            // after any GIF load that file is shared even if a static image loaded later.
            if (gifUrl != null) {
                // The share uses the file cache path for the URL, not the bitmap on screen.
                imageFilePath = RecyclingUtils.getFileCachePath(gifUrl);
                InputPublisherActivity.shareGif(activity, imageFilePath);
            } else if (imageUrl != null) {
                imageFilePath = RecyclingUtils.getFileCachePath(imageUrl);
                InputPublisherActivity.shareImage(activity, imageFilePath, false, imageUrl);
            }
        }
    }

    protected abstract void bindBarCodeContent();

    /**
     * 加载头像
     *
     *
     * @param headUrl
     * @param headFrameId
     */
    protected final void loadAvatar(String headUrl, int headFrameId) {
        // The default head is used both as the placeholder and as the failure image.
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.imageOnFail = R.drawable.default_head;
        loadOptions.stubImage = R.drawable.default_head;
        if (!TextUtils.isEmpty(headUrl)) {
            avatarImage.loadImage(headUrl,loadOptions,null);
        } else {
            avatarImage.loadImage("",loadOptions,null);
        }
    }

    /**
     * 设置一系列监听器
     */
    protected final void setClickListeners(final Long id) {

        // Share and save buttons are bound in onCreateView, so this method must be called after
        // it.
        shareText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                shareBarCode();
            }
        });

        saveText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null id makes the save button do nothing.
                if (id != null) {
                    saveQrImage(String.valueOf(id));
                }
            }
        });
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false; the fragment machinery attaches the returned root.
        rootView = (ViewGroup) inflater.inflate(R.layout.bar_code, container, false);
        drawingLayout = (LinearLayout) rootView.findViewById(R.id.drawing_layout);
        barCodeImage = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.bar_code_img);
        avatarImage = (RoundedImageView) rootView.findViewById(R.id.avatar);
        // A radius of 30dp, converted to pixels for this device's density.
        int cornerRadius = Methods.dipToPx(30);
        avatarImage.setCornerRadius(cornerRadius);


        gifView = (GifView) rootView.findViewById(R.id.bar_code_gif);
        titleText = (TextView) rootView.findViewById(R.id.title);
        nicknameText = (TextView) rootView.findViewById(R.id.nickname);
        descriptionText = (TextView) rootView.findViewById(R.id.description);

        // Must be enabled before saveQrImage reads getDrawingCache from this layout.
        drawingLayout.setDrawingCacheEnabled(true);

        // Binds the progress bar before any load path calls hasProgressBar or showProgressBar.
        initProgressBar(rootView);

        shareText = (TextView) rootView.findViewById(R.id.share_bar_code);
        saveText = (TextView) rootView.findViewById(R.id.save_bar_code);

        return rootView;
    }

    @Override
    public final void onDestroy() {
        // 回收bitmap
        if (drawingCache != null && !drawingCache.isRecycled()) {
            // Recycled only when present and not already recycled, so a second call is harmless.
            drawingCache.recycle();
        }
        super.onDestroy();
    }

    /**
     * true until the first onResume, which does nothing apart from clearing it.
     */
    private boolean firstResume = true;

    @Override
    public final void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
        } else {
            // On later resumes the GifView is reset and given the current Gif again, so the
            // animation starts over.
            if (gifView != null && gif != null) {
                gifView.reset();
                gifView.setGif(gif);
            }
        }
    }

}

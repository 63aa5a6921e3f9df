/*
 * Lazily obtains one IVideoUploader implementation and forwards upload and close requests to it
 * through a single-value enum. Loading first tries the class by name on the current class loader.
 * If that fails, it copies a plugin APK from the app assets into a private directory and loads the
 * class with a DexClassLoader. The instance lives in a static field, and each public method calls
 * available() first, which retries loading while the field is null. Requests are therefore skipped
 * silently when no uploader can be loaded.
 */
package com.meltavex.mobile.android.video;

import android.content.Context;
import android.text.TextUtils;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;

import dalvik.system.DexClassLoader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public enum FileUploader {

    INSTANCE;

    private static IVideoUploader uploader;
    public final static String appId = "YOUR_APP_ID";
    public final static String secretkey = "YOUR_SECRET_KEY";

    public static interface UploadListener {
        public void onSuccess(String response);

        public void onFailed(int statusCode, String errorMsg);

        public void onProgress(int progress);
    }

    private boolean loadVideoUploader() {
        Context context = RenrenApplication.getContext();
        try {
            // This fast path works when the uploader class is already on the app's own class path,
            // so no asset copy is needed.
            uploader = (IVideoUploader) Class.forName("com.meltavex.mobile.android.videouploader.VideoUploader").newInstance();
            return true;
        } catch (Exception e) {
            Methods.log("VideoUploader在当前ClassLoader不可见，将使用DEX方式加载");
            try {
                File outputDir = context.getDir("outdex", Context.MODE_PRIVATE);
                Methods.log("outputPath : " + outputDir);
                File outputFile = new File(outputDir, "VideoUploader" + ".apk");
                BufferedInputStream bins = new BufferedInputStream(context.getAssets().open("plugin_video_uploader.apk"));
                OutputStream outStream = new BufferedOutputStream(new FileOutputStream(outputFile));
                byte data[] = new byte[8192];
                int len;
                // Copies the asset in 8 KB chunks until read returns no more bytes.
                while ((len = bins.read(data, 0, 8192)) > 0) {
                    outStream.write(data, 0, len);
                }
                outStream.close();
                bins.close();
                // The app's class loader is the parent, so the loaded class resolves
                // IVideoUploader to the same interface that the cast on the next line checks
                // against.
                DexClassLoader dclassloader = new DexClassLoader(outputFile.getAbsolutePath(), outputDir.getAbsolutePath(), null, context.getClassLoader());
                uploader = (IVideoUploader) dclassloader.loadClass("com.meltavex.mobile.android.videouploader.VideoUploader").newInstance();
                Methods.log("加载成功!");

                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
                Methods.log("VideoUploader模块加载失败");
            }
            return false;
        }
    }

    private FileUploader() {
        loadVideoUploader();
    }

    /**
     * Returns true at once if an uploader is loaded, otherwise makes one more load attempt on each
     * call.
     */
    public final boolean available() {
        return (uploader != null || loadVideoUploader());
    }

    public final void uploadVideo(Context context, String url, String ticket, String requestUrl, String title, String des, String videoData, boolean isVideoFile, UploadListener listener) {
        if (available()) {
            uploader.upload(context, url, ticket, requestUrl, title, des, videoData, isVideoFile, listener);
        }
    }

    public final void uploadFile(Context context, String url, String ticket, String requestUrl, String title, String des, String filePath, int fileType, UploadListener listener) {
        // A null or empty path returns without calling the uploader or the listener.
        if (!available() || TextUtils.isEmpty(filePath)) {
            return;
        }
        Methods.log(String.format("uploadFile(%s) begin ---->", filePath));
        uploader.upload(context, url, ticket, requestUrl, title, des, filePath, listener, fileType);
    }

    public final void close(String fid) {
        if (available()) {
            uploader.close(RenrenApplication.getContext(), fid);
        }
    }

}

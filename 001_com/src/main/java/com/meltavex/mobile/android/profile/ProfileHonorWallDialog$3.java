/*
 * Receives the APNG download that loadApngAnimation starts. On success it commits the temp file to
 * the cache. If the commit returns a file, it posts a second call to loadApngAnimation to the
 * application handler, and that call now takes the cached path. A null commit only logs, and a
 * failed download shows a toast.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.apng.assist.ApngDownloadUtil;
import com.meltavex.newnet.FileHttpResponseHandler;

import java.io.File;

class ProfileHonorWallDialog$3 extends FileHttpResponseHandler {

    ProfileHonorWallDialog$3(final ProfileHonorWallDialog dialog, final String tempPath, final String actUrl, final AutoAttachRecyclingImageView imageView, final ProfileHonorModel item) {
        this.dialog = dialog;
        this.tempPath = tempPath;
        this.actUrl = actUrl;
        this.imageView = imageView;
        this.item = item;
    }

    final ProfileHonorWallDialog dialog;
    final String tempPath;
    final String actUrl;
    final AutoAttachRecyclingImageView imageView;
    final ProfileHonorModel item;

    @Override
    public void onProgress(int progress, int total) {
        super.onProgress(progress, total);
    }

    @Override
    public void onFailure(Throwable error, File file) {
        super.onFailure(error, file);
        Methods.showToast("加载预览动画失败", false);
    }

    @Override
    public void onSuccess(File file) {
        File cacheFile = ApngDownloadUtil.commitTempFile(new File(tempPath), actUrl);
        if (cacheFile != null) {
            RenrenApplication.getApplicationHandler().post(new ProfileHonorWallDialog$3$1(this));

            // Counts successful commits on the owning dialog; once the count passes maxReloadCount
            // (2), so from the third one on, a background download of the record's APNG also
            // starts.
            dialog.loadedCount++;
            if (dialog.loadedCount > ProfileHonorWallDialog.maxReloadCount) {
                dialog.downloadApngInBackground(item);
            }
        } else {
            Log.debug("Morgan", "saveDownloadFile not success... ");
        }
    }
}

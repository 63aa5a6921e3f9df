package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.view.apng.assist.ApngDownloadUtil;
import com.meltavex.newnet.FileHttpResponseHandler;

import java.io.File;

/**
 * APNG动画下载完成：临时文件转为缓存文件后在主线程播放；失败时收起动画层
 */
class ChatContentFragment$24 extends FileHttpResponseHandler {
    final ChatContentFragment fragment;
    String filePath;
    final String url;
    final AutoAttachRecyclingImageView imageView;
    final View placeholderView;

    ChatContentFragment$24(ChatContentFragment chatContentFragment, String savePath, String url,
            AutoAttachRecyclingImageView imageView, View placeholderView) {
        this.fragment = chatContentFragment;
        this.filePath = savePath;
        this.url = url;
        this.imageView = imageView;
        this.placeholderView = placeholderView;
    }

    @Override
    public void onSuccess(File file) {
        File saved = ApngDownloadUtil.commitTempFile(file != null ? file : new File(filePath), url);
        if (saved == null) {
            onFailure(null, file);
            return;
        }
        this.filePath = saved.getAbsolutePath();
        RenrenApplication.getApplicationHandler().post(new ChatContentFragment$24$1(this));
    }

    @Override
    public void onFailure(Throwable error, File file) {
        RenrenApplication.getApplicationHandler().post(new ChatContentFragment$24$2(this));
    }
}

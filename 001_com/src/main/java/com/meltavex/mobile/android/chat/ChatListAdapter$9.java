/*
 * File download handler for one chat message. Each callback updates the model and then posts a
 * Runnable to the application handler, so redraws run on that handler's thread. Progress posts its
 * value. Success saves the file path into the history's data3 and reports a download statistic.
 * Failure shows a toast. The downloading flag cleared here is what ChatListAdapter$10 reports as
 * active.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.statisticsLog.StatisticsManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.newnet.FileHttpResponseHandler;

import java.io.File;
import java.io.IOException;

class ChatListAdapter$9 extends FileHttpResponseHandler {
    private ChatListAdapter owner;
    private String savedPath;
    final ChatMessageModel message;

    ChatListAdapter$9(ChatListAdapter adapter, ChatMessageModel chatM, String path) {
        super();
        this.message = chatM;
        this.savedPath = path;
    }

    private void onDownloadSuccess() {
        this.message.downloading = false;
        this.message.getMessageHistory().data3 = this.savedPath;
        this.message.getMessageHistory().save();
        RenrenApplication.getApplicationHandler().post(new ChatListAdapter$9$1(this));
        StatisticsManager.reportVideoDownload(null, null, "1");
    }

    private void onDownloadFailure(Throwable error, File content) {
        super.onFailure(error, content);
        this.message.downloading = false;
        RenrenApplication.getApplicationHandler().post(new ChatListAdapter$9$3(this));
        Methods.showToast(error instanceof IOException ? "下载失败，请检查SD卡。" : "下载失败", true);
    }

    @Override
    public final void onSuccess(Object result) {
        // Clearing downloading first ends the request host's active state. data3 then takes the
        // local path, and save() stores it before the redraw is posted.
        this.message.downloading = false;
        this.message.getMessageHistory().data3 = this.savedPath;
        this.message.getMessageHistory().save();
        RenrenApplication.getApplicationHandler().post(new ChatListAdapter$9$1(this));
        StatisticsManager.reportVideoDownload(null, null, "1");
    }

    @Override
    public final void onFailure(Throwable error, Object content) {
        // content is cast to File for the base handler, so a payload of another type throws
        // ClassCastException.
        super.onFailure(error, (File) content);
        this.message.downloading = false;
        RenrenApplication.getApplicationHandler().post(new ChatListAdapter$9$3(this));
        // An IOException gets the toast text that points at the SD card; every other error gets
        // the plain failure text.
        Methods.showToast(error instanceof IOException ? "下载失败，请检查SD卡。" : "下载失败", true);
    }

    @Override
    public final void onProgress(int progress, int byteCount) {
        super.onProgress(progress, byteCount);
        new StringBuilder("video download progress----").append(progress).append("byteCount---").append(byteCount);
        RenrenApplication.getApplicationHandler().post(new ChatListAdapter$9$2(this, progress));
    }
}

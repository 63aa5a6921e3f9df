package com.meltavex.mobile.android.game.control;

import android.os.Message;

import java.io.IOException;

class ZipRunnable implements Runnable {
    private ZipManager manager;

    private String path;

    //解压缩工具类zip
    private Zip zip;

    public ZipRunnable(ZipManager _manager, String zipPath) {
        manager = _manager;
        // Constructing this Zip also resets the shared static bufferSize to 2048.
        zip = new Zip(2048);// zip解压缩默认的缓冲区大小为2048
        this.path = zipPath;
    }

    @Override
    public void run() {
        try {
            zip.extractAndCleanup(path);//解压缩文件并更新状态并清理解压缩文件
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // The zip is deleted and completion (what=1) is reported only when extraction succeeded.
        Zip.deleteFile(path);//文件解压缩完成，删除文件
        Message message = manager.handler.obtainMessage();
        message.what = 1;
        manager.handler.sendMessage(message);
    }
}

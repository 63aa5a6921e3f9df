/*
 * Download callback for one dynamic animation item. An already present file, or a successful move
 * from the temporary path into the cache, queues the item on the manager for playback. A failed
 * move deletes both the temporary and cached files, a failed download deletes the temporary file,
 * and neither of these queues the item.
 */
package com.meltavex.mobile.android.live.giftanim;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.apng.assist.ApngDownloadUtil;
import com.meltavex.mobile.android.view.dynamic.DynamicDownloadUtil;
import com.meltavex.mobile.utils.FileUtils;

import java.io.File;

class DynamicAnimManager$1 implements OnApngDownloadListener {
    private DynamicAnimManager manager;
    private DynamicAnimItem item;
    /**
     * Download start time, used only for the elapsed-time log.
     */
    private long startTime;

    DynamicAnimManager$1(DynamicAnimManager manager, DynamicAnimItem item, long startTime) {
        this.manager = manager;
        this.item = item;
        this.startTime = startTime;
    }

    @Override
    public final void onFileExists(ApngDownloadInfo apngDownloadInfo) {
        Methods.logInfo("DynamicAnimManager", item.giftName + "文件已经下载过");
        manager.addToQueue(item);
    }

    @Override
    public final void onDownloadSuccess(ApngDownloadInfo apngDownloadInfo, String tempPath) {
        long saveBeginTime = System.currentTimeMillis();
        // renameToCachePath returns null when moving the temporary file under the cache path for
        // dynamicUrl fails.
        if (DynamicDownloadUtil.renameToCachePath(new File(tempPath), item.dynamicUrl) != null) {
            Methods.logInfo("DynamicAnimManager", item.giftName + "下载用时:" + (System.currentTimeMillis() - startTime) + "ms, 保存文件用时:"
                    + (System.currentTimeMillis() - saveBeginTime) + "ms");
            manager.addToQueue(item);
        } else {
            Methods.logInfo("DynamicAnimManager", "保存" + item.giftName + "下载文件失败");

            FileUtils.deleteFile(new File(tempPath));
            FileUtils.deleteFile(new File(ApngDownloadUtil.getCachePath(item.dynamicUrl)));
        }
    }

    @Override
    public final void onDownloadFailed(ApngDownloadInfo apngDownloadInfo, String tempPath) {
        FileUtils.deleteFile(new File(tempPath));
        Methods.logInfo("DynamicAnimManager", "下载" + item.giftName + "动画文件出错");
    }
}

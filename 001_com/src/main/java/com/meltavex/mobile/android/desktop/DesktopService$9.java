/*
 * Runs the app's exit sequence and then kills its own process. It uploads logs, clears chat, HTTP
 * and notification state, stops services, and optionally wipes cached pictures.
 * DesktopService.runExitCleanup calls run() directly, so every step executes on the caller's
 * thread in the order written. It reads the "setting" preferences twice to decide what to stop and
 * what to wipe. The service's package-private context and notificationManager fields are used
 * throughout.
 */
package com.meltavex.mobile.android.desktop;

import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.dao.PicDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.gallery.MultiImageManager;
import com.meltavex.mobile.android.img.ImageLoader;
import com.meltavex.mobile.android.log.UploadLogTask;
import com.meltavex.mobile.android.places.PoiActivityNotice;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.emotion.common.EmotionService;
import com.meltavex.mobile.android.utils.Methods;

class DesktopService$9 implements Runnable {
    private DesktopService service;

    DesktopService$9(DesktopService service) {this.service = service;}

    @Override
    public void run() {
        // Clears the static flag first, so the rest of the app sees the places notice as inactive
        // during teardown.
        PoiActivityNotice.active = false;
        // 退出时上传日志
        UploadLogTask uploadLog = new UploadLogTask(service.context);
        // The upload URL must be set before execute(), which starts the log upload before any
        // cache is cleared.
        uploadLog.setUploadUrl(ServiceProvider.logUploadUrl);
        uploadLog.execute();
        // These two are static helpers on DesktopService, reached here through the instance.
        service.clearChatCache();
        service.clearHttpCache();
        service.clearAllNotifications();

        service.choosePicPath();

        service.stopSoundService();

        // Cancels two fixed notification IDs in addition to those clearAllNotifications cancelled
        // above; both calls assume notificationManager is not null.
        service.notificationManager.cancel(2130903182);
        service.notificationManager.cancel(2130903183);

        MultiImageManager.clearCacheDirectory();

        service.clearReadNews2();

        // A missing "bt_notify" key defaults to true, so the push service is stopped only when the
        // user explicitly set it to false.
        boolean bt_notify = service.context.getSharedPreferences("setting",Context.MODE_PRIVATE).getBoolean("bt_notify", true);
        if (bt_notify == false) {
            Intent intent = new Intent(service.context, com.meltavex.mobile.android.news.NewsPushService.class);
            service.context.stopService(intent);
        }
        // 停止贴图下载
        new EmotionService(service.context).stopDownload();
        // Picture and cache wiping is opt-in: "bt_on_exit_clean_cache" defaults to false when it
        // was never stored.
        if (service.context.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("bt_on_exit_clean_cache", false)) {
            PicDAO picDAO = null;
            try {
                picDAO = (PicDAO) DAOFactory.getInstance().getDAO(DAOTYPE.PIC);
            } catch (NotFoundDAOException e) {
                e.printStackTrace();
            }
            assert picDAO != null;
            Methods.clearCache(service.context);
            picDAO.clearPicStore(service.context);

            ImageLoader.release();

            try {
                // Pauses 500 ms after the image loader is released and before the kill. An
                // interrupt only prints its trace and the exit goes on.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }

        // Ends the whole process, so nothing queued after this run, on this or any other thread,
        // gets to execute.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}

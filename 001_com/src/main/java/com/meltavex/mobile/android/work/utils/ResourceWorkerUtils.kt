package com.meltavex.mobile.android.work.utils

import android.content.Context
import android.text.TextUtils
import com.obvadex.renren.android.lib.base.dbs.AppRoomUtils
import com.obvadex.renren.android.lib.base.utils.L
import com.obvadex.renren.android.lib.base.utils.SPUtil
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * 后台下载资源文件: 启动页图片与还没下载完的图标, 存到 WorkFileUtils 给出的位置;
 * 网络恢复时重新开始, 同一时间只跑一次
 */
object ResourceWorkerUtils {

    @Volatile
    private var running = false

    fun startWork(context: Context?) {
        if (context == null || running) {
            return
        }
        running = true
        Thread {
            try {
                downloadSplashImage()
                downloadIcons()
            } finally {
                running = false
            }
        }.start()
    }

    private fun downloadSplashImage() {
        val picUrl = SPUtil.getString("init_display_picUrl", "")
        if (TextUtils.isEmpty(picUrl)) {
            return
        }
        val suffix = picUrl.substring(picUrl.lastIndexOf(".") + 1)
        val path = WorkFileUtils.getFilePath("initDisplayImg", "initDisplay", suffix) ?: return
        if (!File(path).exists()) {
            download(picUrl, path)
        }
    }

    private fun downloadIcons() {
        val dao = AppRoomUtils.getIconResourceDao()
        val icons = dao.getIconResourceByIsDownd(0) ?: return
        for (icon in icons) {
            val url = icon.smallImg
            if (TextUtils.isEmpty(url)) {
                continue
            }
            val suffix = url.substring(url.lastIndexOf(".") + 1)
            val path = WorkFileUtils.getFilePath("icon", icon.iconId, suffix) ?: continue
            if (download(url, path)) {
                icon.isDownd = 1
                dao.updateIconResource(icon)
            }
        }
    }

    /**
     * 先写到临时文件, 完整下载后再改名, 中断时不留下半个文件
     */
    private fun download(url: String, path: String): Boolean {
        val tmp = File("$path.tmp")
        var connection: HttpURLConnection? = null
        try {
            connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 15000
            connection.readTimeout = 15000
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                return false
            }
            connection.inputStream.use { input ->
                FileOutputStream(tmp).use { output -> input.copyTo(output) }
            }
            return tmp.renameTo(File(path))
        } catch (e: Exception) {
            L.d("资源下载失败", url + " " + e.message)
            tmp.delete()
            return false
        } finally {
            connection?.disconnect()
        }
    }
}

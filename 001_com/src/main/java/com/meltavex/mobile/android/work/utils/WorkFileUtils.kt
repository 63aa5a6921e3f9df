package com.meltavex.mobile.android.work.utils

import com.obvadex.renren.android.lib.base.dbs.AppRoomUtils
import com.meltavex.mobile.android.base.RenrenApplication
import java.io.File

/**
 * 后台下载的资源文件(启动页图片、图标等)的存放位置: 应用私有目录下 work/目录名/文件名.后缀
 */
object WorkFileUtils {

    /**
     * 资源文件的完整路径; 目录不存在时先建好, 建不了时返回 null
     */
    fun getFilePath(dirName: String, fileName: String, suffix: String): String? {
        val context = RenrenApplication.getContext() ?: return null
        val root = context.getExternalFilesDir(null) ?: context.filesDir
        val dir = File(File(root, "work"), dirName)
        if (!dir.exists() && !dir.mkdirs()) {
            return null
        }
        return File(dir, "$fileName.$suffix").absolutePath
    }

    /**
     * 已下载完成的图标的路径; 图标没下载完(或没有记录)时返回 null
     */
    fun loadIconFile(iconId: Any?, dirName: String, suffix: String): String? {
        if (iconId == null) {
            return null
        }
        val icon = AppRoomUtils.getIconResourceDao().getIconResourceById(iconId.toString())
        if (icon == null || icon.isDownd != 1) {
            return null
        }
        return getFilePath(dirName, icon.iconId, suffix)
    }
}

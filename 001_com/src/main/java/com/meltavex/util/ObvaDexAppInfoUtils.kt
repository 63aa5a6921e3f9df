package com.meltavex.util

import android.content.Context
import android.content.pm.PackageManager
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// 应用信息、文件与时间格式的小工具。

/** 应用标识: 包名加版本名 */
fun getAppTag(context: Context): String = context.packageName + "_" + getVersionName(context, context.packageName)

fun getVersionName(context: Context, packageName: String): String {
    return try {
        context.packageManager.getPackageInfo(packageName, 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }
}

fun checkFileExists(path: String): Boolean = path.isNotEmpty() && File(path).exists()

/** 毫秒时间戳按 pattern 格式化 */
fun Long.formatDate(pattern: String): String = SimpleDateFormat(pattern, Locale.CHINA).format(Date(this))

/** 秒数格式成 mm:ss, 满一小时为 h:mm:ss */
@JvmName("longFormatDuration")
fun Long.formatDuration(): String {
    val s = if (this < 0) 0 else this
    return if (s >= 3600) String.format(Locale.CHINA, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
    else String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60)
}

@JvmName("intFormatDuration")
fun Int.formatDuration(): String = this.toLong().formatDuration()

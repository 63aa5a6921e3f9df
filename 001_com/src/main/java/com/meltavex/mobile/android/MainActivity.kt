/*
 * Reads a channel code from the name of a marker entry inside the app's own APK and passes it to
 * UMeng pre-initialisation when this Flutter host activity is created. getChannelName finds the
 * entry's name, loadChannelCode turns it into an Int (or a fixed default) stored in channelCode,
 * and onCreate reads that field only after loadChannelCode has run.
 */
package com.meltavex.mobile.android

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import com.umeng.commonsdk.UMConfigure
import io.flutter.embedding.android.FlutterActivity
import java.io.IOException
import java.util.Enumeration
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

class MainActivity : FlutterActivity() {
    private var channelCode: Int = 0

    private fun getChannelName(): String {
        var resultStr: String? = ""
        val zipfile: String = applicationInfo.sourceDir
        //这里是约定的渠道写入前缀
        val prefix = "META-INF/" + "cztchannel_"
        var zipFile: ZipFile? = null
        try {
            zipFile = ZipFile(zipfile)
            val entries: Enumeration<*> = zipFile.entries()
            while (entries.hasMoreElements()) {
                val entry: ZipEntry = entries.nextElement() as ZipEntry
                val entryName: String = entry.name
                if (entryName.startsWith(prefix)) {
                    resultStr = entryName
                    // Stops at the first matching entry in archive order, so any later marker
                    // entries are ignored.
                    break
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close()
                } catch (e1: IOException) {
                    e1.printStackTrace()
                }
            }
        }
        // Takes everything after the first underscore: "META-INF/cztchannel_123" splits into two
        // parts, and skipping splits[0] plus one character gives "123". With no match, resultStr
        // is "", splitting yields no parts and the result is "".
        val splits: Array<String> = resultStr!!.split("_".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
        var channel = ""
        if (splits.size >= 2) {
            channel = resultStr.substring(splits[0].length + 1)
        }
        return channel

    }

    private fun loadChannelCode() {
        var code: Int
        try {
            code = this.getChannelName().toInt()
        } catch (e: Exception) {
            // An empty or non-numeric channel name makes toInt throw, so this default is used.
            code = 9101041
        }

        try {
            this.channelCode = code
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        loadChannelCode()

        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", channelCode.toString())

        // 透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.TRANSPARENT
        }
    }
}

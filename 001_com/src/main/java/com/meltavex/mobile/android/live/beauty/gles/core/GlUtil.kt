package com.meltavex.mobile.android.live.beauty.gles.core

import android.app.ActivityManager
import android.content.Context

object GlUtil {
    /**
     * The highest OpenGL ES major version the device supports: 3 or 2.
     */
    @JvmStatic
    fun getSupportGlVersion(context: Context): Int {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        val version = am?.deviceConfigurationInfo?.reqGlEsVersion ?: 0
        return if (version >= 0x30000) 3 else 2
    }
}

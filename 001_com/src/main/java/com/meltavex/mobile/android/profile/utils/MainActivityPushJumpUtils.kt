/*
 * Turns the launch extras of the desktop activity into navigation. First, an IM notification value
 * switches the main tab. Then a skipType/skipContent pair, taken either from the bundle or from a
 * serialized push message, chooses where to go. Depending on the type, the target is a video live
 * room, a profile, a web page, a voice room or a main tab. skipContent is parsed as JSON, and any
 * parse or lookup error is printed so that no navigation happens for that type. Both stages run in
 * the same call, so one bundle can trigger a tab switch and a jump together.
 */
package com.meltavex.mobile.android.profile.utils

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.obvadex.renren.android.lib.base.utils.L
import com.obvadex.renren.android.lib.base.utils.ProviderUtils
import com.meltavex.base.activitys.ObvaDexBaseActivity
import com.meltavex.mobile.android.base.RenrenApplication
import com.meltavex.mobile.android.desktop.activitys.MainActivity
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity
import com.meltavex.mobile.android.videolive.activitys.VideoLiveActivity
import com.meltavex.mobile.android.voicelive.activitys.BaseVoiceLiveRoomActivity
import com.meltavex.mobile.android.webview.CommonWebViewActivity
import com.xiaomi.mipush.sdk.MiPushMessage
import org.json.JSONObject

/**
 * 桌面推送跳转解析
 */
object MainActivityPushJumpUtils {

    /** 处理推送跳转逻辑 */
    fun handlePushJump(newDesktopActivity: Activity?, savedInstanceState: Bundle?) {
        // The activity's launch bundle is read under the name savedInstanceState. A null bundle
        // leaves every value null, and then nothing happens.
        val imPushValue = savedInstanceState?.getString("imNotifyValue")
        if (!TextUtils.isEmpty(imPushValue)) {
            L.d("推送的值$imPushValue")
            // Both IM notification values open tab 2 with the switch animation hidden. Tab changes
            // only happen when the activity is a MainActivity.
            if (imPushValue == "messageType") {
                val isHideAnim = true
                if (newDesktopActivity is MainActivity) {
                    newDesktopActivity.onTabSelected(2, Bundle(), isHideAnim)
                }
            } else if (imPushValue == "notifyType") {
                val isHideAnim = true
                if (newDesktopActivity is MainActivity) {
                    newDesktopActivity.onTabSelected(2, Bundle(), isHideAnim)
                }
            }
        }

        // 外部跳转过来的
        var skipType = savedInstanceState?.getString("skipType")
        var skipContent = savedInstanceState?.getString("skipContent")
        // When a serialized push message is present, its extras replace any skipType and
        // skipContent read from the bundle.
        val message = savedInstanceState?.getSerializable(
            "key_message"
        )
        if (message != null) { // 推送直接跳转过来
            val mMessage = message as MiPushMessage
            skipType = mMessage.extra["skipType"] as String?
            skipContent = mMessage.extra["skipContent"] as String?
        }
        // skipType is compared as a string code. Type "3" and any code not listed here are
        // ignored.
        if (!TextUtils.isEmpty(skipType)) {
            L.d("推送的值${skipType}${skipContent}")
            if (TextUtils.equals(skipType, "1")) {
                if (!TextUtils.isEmpty(skipContent)) {
                    try {
                        // For type "1", roomId is read as a JSON string and then converted to a
                        // number. A non-numeric value throws and is caught below.
                        val jsonObject = JSONObject(skipContent)
                        val roomId = jsonObject.getString("roomId")
                        val playerId = jsonObject.getString("playerId")
                        VideoLiveActivity.launchAsGuest(
                            newDesktopActivity, roomId.toLong(),
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else if (TextUtils.equals(skipType, "2")) {
                try {
                    // For types "2", "5", "100" and "231", a null skipContent throws inside the
                    // try block, so it is only printed.
                    val jsonObject = JSONObject(skipContent!!)
                    val userId = jsonObject.getLong("userId")
                    ProviderUtils.getInstance().mJumpActivityProvider.jumpPersonInfoActivity(
                        newDesktopActivity, userId.toString()
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (TextUtils.equals(skipType, "3")) {
                // 不做处理
            } else if (TextUtils.equals(skipType, "4")) {
                // Type "4" switches to tab 0, also with the animation hidden.
                if (newDesktopActivity is MainActivity) {
                    newDesktopActivity.onTabSelected(0, Bundle(), true)
                }
            } else if (TextUtils.equals(skipType, "5")) {
                try {
                    val jsonObject = JSONObject(skipContent!!)
                    val url = jsonObject.getString("url")
                    CommonWebViewActivity.start(newDesktopActivity, url)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                //语聊房推送类型跳转
            } else if (TextUtils.equals(skipType, "100")) {// skipType=100这里做区分
                try {
                    // For type "100", the fields sit in a nested "skipContent" object inside the
                    // outer JSON.
                    val jsonObjectTemp = JSONObject(skipContent!!)
                    val jsonObject = jsonObjectTemp.getJSONObject("skipContent")
                    if (!jsonObject.isNull("roomId")) {
                        val roomId = jsonObject.getLong("roomId")
                        // The voice room is opened 3000 ms later through the application handler,
                        // not immediately.
                        RenrenApplication.getApplicationHandler().postDelayed({
                            BaseVoiceLiveRoomActivity.start(
                                2,
                                newDesktopActivity,
                                roomId,
                                -1
                            )
                        }, 3000)
                    } else {
                        // Without a roomId, the userId is passed to the profile page as a string
                        // under the "uid" key.
                        val userId = jsonObject.getLong("userId")
                        val args = Bundle()
                        args.putString("uid", userId.toString())
                        PersonalIndexActivity.start(newDesktopActivity, args)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (TextUtils.equals(skipType, "231")) {
                try {
                    val jsonObjectTemp = JSONObject(skipContent!!)
                    val jsonObject = jsonObjectTemp.getJSONObject("skipContent")
                    // For type "231", a missing or null "type" means a video live room. Any other
                    // value only switches to tab 2.
                    if (jsonObject.isNull("type")) {
                        val roomId = jsonObject.getLong("roomId")
                        val playerId = jsonObject.getLong("playerId")
                        VideoLiveActivity.launchAsGuest(
                            newDesktopActivity, roomId
                        )
                    } else {
                        val isHideAnim = true
                        if (newDesktopActivity is MainActivity) {
                            newDesktopActivity.onTabSelected(2, Bundle(), isHideAnim)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}

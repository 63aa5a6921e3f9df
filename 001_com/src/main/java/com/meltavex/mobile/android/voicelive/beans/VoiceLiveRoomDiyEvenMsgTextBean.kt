package com.meltavex.mobile.android.voicelive.beans

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * 弹幕/跑道消息里的一段文字及其颜色; 放进 Bundle 交给弹幕 view, 所以可 Parcel
 */
@Keep
data class VoiceLiveRoomDiyEvenMsgTextBean(
    val text: String? = null,
    val color: String? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(color)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<VoiceLiveRoomDiyEvenMsgTextBean> {
        override fun createFromParcel(parcel: Parcel): VoiceLiveRoomDiyEvenMsgTextBean =
            VoiceLiveRoomDiyEvenMsgTextBean(parcel)

        override fun newArray(size: Int): Array<VoiceLiveRoomDiyEvenMsgTextBean?> = arrayOfNulls(size)
    }
}

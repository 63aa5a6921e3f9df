package com.meltavex.mobile.android.tokenmoney.beans

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * 一条账单: 业务说明、代币数量、交易状态、时间和流水号; 作为参数传给账单详情页
 */
@Keep
data class TokenConsumeListDataBean(
    val bizDesc: String?,
    val tokensAmount: String?,
    val transStatus: String?,
    val transTime: String?,
    val transId: String?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bizDesc)
        parcel.writeString(tokensAmount)
        parcel.writeString(transStatus)
        parcel.writeString(transTime)
        parcel.writeString(transId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TokenConsumeListDataBean> {
        override fun createFromParcel(parcel: Parcel): TokenConsumeListDataBean {
            return TokenConsumeListDataBean(parcel)
        }

        override fun newArray(size: Int): Array<TokenConsumeListDataBean?> {
            return arrayOfNulls(size)
        }
    }
}

package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * 语音房表情面板的一个表情: id(发送时用)、名称、静态图和动图地址
 */
@Keep
data class EmojiListData(
    val emojiId: String,
    val name: String? = null,
    val iconUrl: String? = null,
    val gifUrl: String? = null
)

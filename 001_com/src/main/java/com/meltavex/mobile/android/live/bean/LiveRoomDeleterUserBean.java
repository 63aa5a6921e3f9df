package com.meltavex.mobile.android.live.bean;

import androidx.annotation.Keep;

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean;

/**
 * 离开直播间(deleteRoomUser)的应答: 只有公共的 errorCode/errorMsg。
 */
@Keep
public class LiveRoomDeleterUserBean extends BaseResponseBean {
}

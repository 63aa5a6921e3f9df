package com.meltavex.mobile.android.profile.beans;

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean;
import java.io.Serializable;

/**
 * 收藏的语音房接口的返回
 */
public class MyFavorRoomBean extends BaseResponseBean {
    public MyFavorRoomDataBean data;
}

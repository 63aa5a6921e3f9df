package com.meltavex.mobile.android.live.recorder.kit;

/**
 * 设置动态道具的结果(ImgFaceunityFilter.setPropPath)
 */
public class PropLoadData {
    /** 旧道具已销毁 */
    public boolean propReset;
    /** 设置已生效 */
    public boolean success;
}

package com.meltavex.mobile.android.event;

/**
 * 选图事件: 路径为空时请求打开相册选一张, 选好后带着图片路径再发一次。
 */
public class CheckImageBean {

    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}

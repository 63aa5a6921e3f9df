package com.meltavex.mobile.android.setting.beans;

import androidx.annotation.Keep;

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean;

import java.io.Serializable;

/**
 * 版本更新接口(getUpdateInfo)的返回。type 0 表示已是最新版本，1 只能选择更新，其他值可选择稍后。
 */
@Keep
public class VersionUpdateBean extends BaseResponseBean {

    public int type;
    /** 最新版本号 */
    public String version;
    /** 新版本下载地址 */
    public String url;
    /** 版本介绍页 */
    public String introUrl;
    /** 更新说明 */
    public String info;
    public ConfigInfo configInfo;

    /** 更新对话框的按钮文字 */
    @Keep
    public static class ConfigInfo implements Serializable {
        public String leftKey;
        public String rightKey;
    }
}

package com.obvadex.renren.android.lib.net.beans;

import java.util.List;

/**
 * 文件上传接口的返回: data.fileInfoList 为上传成功的文件, 完整地址为 domainUrl + url
 */
public class UploadFileBean extends BaseResponseBean {

    public DataBean data;

    public static class DataBean {
        public List<FileInfoListBean> fileInfoList;

        public static class FileInfoListBean {
            public String domainUrl;
            public String url;
        }
    }
}

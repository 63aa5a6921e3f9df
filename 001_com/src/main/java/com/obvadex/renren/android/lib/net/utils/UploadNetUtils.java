package com.obvadex.renren.android.lib.net.utils;

import com.obvadex.net.listeners.UploadFileListener;
import com.obvadex.net.requests.RequestParams;
import com.obvadex.net.responses.DisposeDataHandle;
import com.obvadex.renren.android.lib.base.utils.ProviderUtils;
import com.obvadex.renren.android.lib.net.CommonManager;
import com.obvadex.renren.android.lib.net.clients.UploadOkHttpClient;
import com.obvadex.renren.android.lib.net.configs.NetWorkUrlConfig;

import java.io.File;
import java.util.List;

/**
 * 文件上传: 以 multipart 方式发到上传服务, 结果按监听器的泛型解析(如 UploadFileBean)
 */
public class UploadNetUtils {

    /** 上传文件接口 */
    public static final String UPLOAD_FILE = NetWorkUrlConfig.UPLOAD + "uploadFile";

    private static UploadNetUtils instance;

    private UploadNetUtils() {
    }

    public static synchronized UploadNetUtils getInstance() {
        if (instance == null) {
            instance = new UploadNetUtils();
        }
        return instance;
    }

    /**
     * @param files    要上传的文件
     * @param category 文件分类, 如 "zbbn-image"
     */
    public void uploadFile(List<File> files, String category, UploadFileListener<?> listener) {
        RequestParams params = ProviderUtils.getInstance().commonProvider.getCommonRequestParams();
        params.addParams("category", category);
        params.addParams("sig", CommonManager.getActionLogSig(params));
        // multipart 只带 fileParams, 普通参数也放入其中
        for (java.util.Map.Entry<String, Object> entry : params.getParams().entrySet()) {
            if (entry.getValue() != null) {
                params.addFileParams(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        if (files != null) {
            for (File file : files) {
                if (file != null && file.exists()) {
                    params.addFileParams(file.getName(), file);
                }
            }
        }
        params.setUrl(UPLOAD_FILE);
        UploadOkHttpClient.getInstance().uploadFileProgress(params, new DisposeDataHandle(listener));
    }
}

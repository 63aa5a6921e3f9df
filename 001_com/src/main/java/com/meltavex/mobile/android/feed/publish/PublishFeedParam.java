package com.meltavex.mobile.android.feed.publish;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obvadex.net.listeners.UploadFileListener;
import com.obvadex.renren.android.lib.base.beans.LocationBean;
import com.obvadex.renren.android.lib.base.utils.T;
import com.obvadex.renren.android.lib.camera.beans.LocalMediaInfoBean;
import com.obvadex.renren.android.lib.net.beans.BaseHttpResult;
import com.obvadex.renren.android.lib.net.beans.UploadFileBean;
import com.obvadex.renren.android.lib.net.configs.NetWorkUrlConfig;
import com.obvadex.renren.android.lib.net.listeners.HttpResultListener;
import com.obvadex.renren.android.lib.net.requests.NetRequest;
import com.obvadex.renren.android.lib.net.utils.ResponseUtils;
import com.obvadex.renren.android.lib.net.utils.UploadNetUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 一条待发布的动态: 文字、图片或一个视频、位置、可见范围。
 * publish() 先把本地图片/视频传到上传服务, 再带上文件地址发布动态。
 */
public class PublishFeedParam {

    /** 发布动态接口 */
    public static final String FEED_PUBLISH = NetWorkUrlConfig.FEED + "publishFeed";

    public static final String CATEGORY_IMAGE = "feed-image";
    public static final String CATEGORY_VIDEO = "feed-video";

    private String content;
    private LocalMediaInfoBean video;
    private final List<LocalMediaInfoBean> images = new ArrayList<LocalMediaInfoBean>();
    private LocationBean location;
    private int visibility;

    public void setContent(String content) {
        this.content = content;
    }

    public void setVideo(LocalMediaInfoBean video) {
        this.video = video;
    }

    public void setImages(List<LocalMediaInfoBean> images) {
        this.images.clear();
        if (images != null) {
            this.images.addAll(images);
        }
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    /** 编辑过的文件优先, 否则原文件 */
    private static File toFile(LocalMediaInfoBean media) {
        if (media == null) {
            return null;
        }
        String path = TextUtils.isEmpty(media.editPath) ? media.path : media.editPath;
        return TextUtils.isEmpty(path) ? null : new File(path);
    }

    public void publish() {
        final List<File> files = new ArrayList<File>();
        final boolean isVideo = video != null;
        if (isVideo) {
            File file = toFile(video);
            if (file != null) {
                files.add(file);
            }
        } else {
            for (LocalMediaInfoBean image : images) {
                File file = toFile(image);
                if (file != null) {
                    files.add(file);
                }
            }
        }
        if (files.isEmpty()) {
            sendFeed(null, false);
            return;
        }
        UploadNetUtils.getInstance().uploadFile(files, isVideo ? CATEGORY_VIDEO : CATEGORY_IMAGE,
                new UploadFileListener<UploadFileBean>() {
                    @Override
                    public void onSuccess(UploadFileBean successOb, @NonNull String result) {
                        if (!ResponseUtils.getInstance().isNoError(successOb) || successOb.data == null
                                || successOb.data.fileInfoList == null) {
                            T.show("上传失败, 请稍后再试");
                            return;
                        }
                        List<String> urls = new ArrayList<String>();
                        for (UploadFileBean.DataBean.FileInfoListBean info : successOb.data.fileInfoList) {
                            urls.add((info.domainUrl == null ? "" : info.domainUrl) + info.url);
                        }
                        sendFeed(urls, isVideo);
                    }

                    @Override
                    public void onFailure(Object failureObj) {
                        T.show("网络有问题哦,请稍后再试");
                    }

                    @Override
                    public void onProgress(int progress) {
                    }
                });
    }

    private void sendFeed(List<String> mediaUrls, boolean isVideo) {
        NetRequest request = new NetRequest(FEED_PUBLISH, new HttpResultListener<Object>() {
            @Override
            public void onComplete(String content, @NonNull BaseHttpResult<Object> result) {
                if (result.resultIsOk()) {
                    T.show("发布成功");
                } else {
                    T.show(TextUtils.isEmpty(result.errorMsg) ? "发布失败" : result.errorMsg);
                }
            }
        });
        request.addParam("content", content == null ? "" : content)
                .addParam("visibility", visibility);
        if (mediaUrls != null && !mediaUrls.isEmpty()) {
            if (isVideo) {
                request.addParam("video_url", mediaUrls.get(0));
            } else {
                request.addParam("image_urls", TextUtils.join(",", mediaUrls));
            }
        }
        if (location != null && !location.noLocation) {
            request.addParam("latitude", location.latitude)
                    .addParam("longitude", location.longitude)
                    .addParam("poi_name", location.poiName)
                    .addParam("city", location.city);
        }
        request.send();
    }
}

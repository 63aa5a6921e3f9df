package com.meltavex.mobile.android.setting;

import android.graphics.drawable.Drawable;

import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.ImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.utils.Methods;

import java.io.File;
import java.io.FileInputStream;

// 身份证照片显示出来后读入它的数据, 之后才能提交
class BindIDCardFragment$9 implements ImageLoadingListener {
    private BindIDCardFragment fragment;
    private String url;

    BindIDCardFragment$9(BindIDCardFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions options) {
    }

    public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options, Drawable drawable,
            boolean fromDisk) {
        byte[] bytes = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(new File(url));
            bytes = Methods.toByteArray(in);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (bytes != null) {
            BindIDCardFragment.showChosenPhoto(fragment, url, bytes);
        }
    }

    public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options, FailReason failReason) {
        Methods.showToast("图片读取失败", false);
    }
}

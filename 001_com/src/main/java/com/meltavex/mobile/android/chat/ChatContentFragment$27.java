package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.photo.model.PhotoInfoModel;

import java.util.ArrayList;

/**
 * 单张照片(或空列表)：有照片就发送第一张
 */
class ChatContentFragment$27 implements Runnable {
    private ChatContentFragment fragment;
    private ArrayList<PhotoInfoModel> beans;

    ChatContentFragment$27(ChatContentFragment chatContentFragment, ArrayList<PhotoInfoModel> beans) {
        this.fragment = chatContentFragment;
        this.beans = beans;
    }

    @Override
    public void run() {
        if (this.beans == null || this.beans.isEmpty() || this.beans.get(0) == null) {
            return;
        }
        PhotoInfoModel bean = this.beans.get(0);
        this.fragment.sendImagePath(bean.filePath, "", ChatContentFragment.callGetStarlightTag(this.fragment, bean));
    }
}

package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.photo.model.PhotoInfoModel;

import java.util.ArrayList;

/**
 * 多张照片：按选择的顺序逐张发送，每张之间稍作停顿以保持消息顺序
 */
class ChatContentFragment$26 implements Runnable {
    private ChatContentFragment fragment;
    private ArrayList<PhotoInfoModel> beans;

    ChatContentFragment$26(ChatContentFragment chatContentFragment, ArrayList<PhotoInfoModel> beans) {
        this.fragment = chatContentFragment;
        this.beans = beans;
    }

    @Override
    public void run() {
        for (PhotoInfoModel bean : this.beans) {
            if (bean == null) {
                continue;
            }
            this.fragment.sendImagePath(bean.filePath, "", ChatContentFragment.callGetStarlightTag(this.fragment, bean));
            try {
                Thread.sleep(300L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}

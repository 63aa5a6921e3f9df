/*
 * The long-press handler for a received secret image row. It first restores the countdown length
 * from data4, then acts on data3 and the facade's imageState. For an unread, loaded image it shows
 * the shared popup, starts or rejoins the countdown, loads the image into the popup and starts
 * screenshot tracing. While loading it only shows a toast; when idle or failed it fetches the URL
 * or the image again. It always consumes the event.
 */
package com.meltavex.mobile.android.chat.utils;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.utils.Methods;

class ChatItemFacade_SecretImage$3 implements View.OnLongClickListener {
    private ChatItemFacade_SecretImage owner;
    private ChatMessageModel model;
    private String messageKey;
    private View view;
    private SecretMessageTimer$TimeUpdateListener listener;
    private View placeholderView;
    private ImageView coverImage;
    private TextView statusText;
    private View hideView;

    ChatItemFacade_SecretImage$3(ChatItemFacade_SecretImage owner, ChatMessageModel model, String messageKey, View view, SecretMessageTimer$TimeUpdateListener listener, View placeholderView, ImageView coverImage, TextView statusText, View hideView) {
        this.owner = owner;
        this.model = model;
        this.messageKey = messageKey;
        this.view = view;
        this.listener = listener;
        this.placeholderView = placeholderView;
        this.coverImage = coverImage;
        this.statusText = statusText;
        this.hideView = hideView;
    }

    @Override
    public boolean onLongClick(View v) {
        new StringBuilder("onLongclick ").append(model.getMessageHistory().data3).append("time ").append(owner.time);
        // data4 holds the play time as digits; for example, "10" sets time to 10, while "" or
        // "1.5" leaves the previous value.
        if (!TextUtils.isEmpty(model.getMessageHistory().data4) && TextUtils.isDigitsOnly(model.getMessageHistory().data4)) {
            owner.time = Integer.valueOf(model.getMessageHistory().data4);
        }

        // 图片状态：-103 已加载，-101 下载中，-104 未开始，-102 下载失败
        if (model.getMessageHistory().data3 == null || model.getMessageHistory().data3.equals("unread")) {
            if (owner.imageState == -103) {
                // -1 means the timer has no entry for this key, so the full time is shown.
                // Otherwise the popup resumes from the running count; for example, 4 is shown as
                // "4s".
                int remain = SecretMessageTimer.getInstance().getRemainingTime(messageKey);
                if (remain == -1) {
                    remain = owner.time;
                }
                owner.countdownText.setText(remain + "s");
                owner.popupWindow.showAtLocation(
                        view,
                        Gravity.CENTER, 0, 0);

                // renderMessage uses the same call to re-attach a listener to a countdown that is
                // already running.
                SecretMessageTimer.getInstance().addSecret(messageKey, owner.time, listener);
                placeholderView.setVisibility(View.VISIBLE);
                coverImage.setVisibility(View.GONE);
                owner.loadImage(owner.secretImage, model.getMessageHistory().data0);
                // data1 is the same key renderMessage passes in as messageKey, so $2$1 updates the
                // popup counter only for this message.
                ChatItemFacade_SecretImage.currentMessageKey = model.getMessageHistory().data1;

                //重设截屏检测起点
                ScreenshotDetector.getInstance().startTrace(messageKey);

            } else if (owner.imageState == -101) {
                Methods.showToast("图片正在下载中", false);
            } else if (owner.imageState == -104) {
                Methods.showToast("图片刚刚开始下载", false);
                // With no cached URL, the server is asked for it first; $11 then stores the URL
                // and loads the image only when the status is 1.
                if (TextUtils.isEmpty(model.getMessageHistory().data0)) {
                    owner.requestImageUrl(messageKey, model, statusText, hideView, coverImage);
                } else {
                    owner.loadImage(owner.secretImage, model.getMessageHistory().data0);
                }
            } else if (owner.imageState == -102) {
                Methods.showToast("图片下载失败，正在重新下载", false);
                if (TextUtils.isEmpty(model.getMessageHistory().data0)) {
                    owner.requestImageUrl(messageKey, model, statusText, hideView, coverImage);
                } else {
                    owner.loadImage(owner.secretImage, model.getMessageHistory().data0);
                }
            }
        } else if (model.getMessageHistory().data3.equals("read")){
            Methods.showToast("已经销毁的图片", false);
        }
        return true;
    }
}

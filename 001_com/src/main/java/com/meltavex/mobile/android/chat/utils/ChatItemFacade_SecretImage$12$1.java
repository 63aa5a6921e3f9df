/*
 * A runnable that puts the downloaded bitmap into the image view held by its $12 parent. It is
 * posted through the application handler, so the view is updated on that handler's thread.
 */
package com.meltavex.mobile.android.chat.utils;

import android.graphics.Bitmap;

class ChatItemFacade_SecretImage$12$1 implements Runnable {
    private ChatItemFacade_SecretImage$12 owner;
    private Bitmap bitmap;

    ChatItemFacade_SecretImage$12$1(ChatItemFacade_SecretImage$12 owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        owner.imageView.setImageBitmap(bitmap);
    }
}

/*
 * Refreshes the sticker list when run; updateDownloadState posts one through the application
 * handler after it changes an entry's download flags.
 */
package com.meltavex.mobile.android.videochat;

class FlashChatSwitchStickerPopWindow$1 implements Runnable {

    private FlashChatSwitchStickerPopWindow popWindow;

    FlashChatSwitchStickerPopWindow$1(FlashChatSwitchStickerPopWindow flashChatSwitchStickerPopWindow) {
        this.popWindow = flashChatSwitchStickerPopWindow;
    }

    @Override
    public void run() {
        this.popWindow.adapter.notifyDataSetChanged();
    }
}

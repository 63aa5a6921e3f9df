/*
 * Listener the sticker popup calls when a sticker is picked and when the popup is dismissed.
 */
package com.meltavex.mobile.android.videochat;

public interface FlashChatSwitchStickerPopWindow$SwitchStickerCallBack {
    public void onStickerSelected(FlashChatStickerDataModel model);
    public void onDismiss();
}

/*
 * Handles a tap on one sticker cell. It moves the selection mark from the popup's current
 * selection to the tapped model, logs the tapped position, reports the model to the popup's
 * callback and refreshes the list. The adapter creates a new instance for each bound cell,
 * capturing that cell's model and position.
 */
package com.meltavex.mobile.android.videochat;

import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.statisticsLog.OpLog;

class FlashChatSwitchStickerPopWindow$SwitchStickerListAdapter$1 implements View.OnClickListener {

    private FlashChatSwitchStickerPopWindow$SwitchStickerListAdapter adapter;
    private int position;
    private FlashChatStickerDataModel model;

    FlashChatSwitchStickerPopWindow$SwitchStickerListAdapter$1(FlashChatSwitchStickerPopWindow$SwitchStickerListAdapter switchStickerListAdapter, FlashChatStickerDataModel flashChatStickerDataModel, int i) {
        this.adapter = switchStickerListAdapter;
        this.model = flashChatStickerDataModel;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // A tap on the entry that already holds the selection, matched by a non-empty image URL,
        // is ignored. A dynamic entry is the exception: selection and the callback run again for
        // it.
        if (!TextUtils.isEmpty(this.model.imgUrl) && this.model.imgUrl.equals(this.adapter.popWindow.selectedModel.imgUrl) && !this.model.isDynamic) {
            return;
        }
        // The old mark is cleared first so that the previously selected cell loses its border on
        // refresh.
        if (this.adapter.popWindow.selectedModel != null) {
            this.adapter.popWindow.selectedModel.selected = false;
        }
        this.model.selected = true;
        this.adapter.popWindow.selectedModel = this.model;
        // The extra field carries the tapped position as text; for example, the fourth entry logs
        // "3".
        OpLog.create("Ge").setType("Bd").setExtra(this.position + "").commit();
        if (this.adapter.popWindow.callBack != null) {
            this.adapter.popWindow.callBack.onStickerSelected(this.model);
        }
        new StringBuilder("popup window download url ===").append(this.model.address);
        this.adapter.popWindow.adapter.notifyDataSetChanged();
    }
}

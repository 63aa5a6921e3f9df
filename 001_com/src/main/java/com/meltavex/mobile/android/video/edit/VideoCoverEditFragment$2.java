/*
 * Click handler set on the editor's root view; a tap there takes the sticker layer out of its
 * editing state.
 */
package com.meltavex.mobile.android.video.edit;

import android.view.View;

class VideoCoverEditFragment$2 implements View.OnClickListener {
    private VideoCoverEditFragment fragment;

    VideoCoverEditFragment$2(VideoCoverEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.stickerLayer.hideEditing();
    }
}

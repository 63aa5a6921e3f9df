/*
 * Handles a click on one tag view, keeps at most two selected titles in the shared list and then
 * reports the list.
 */
package com.meltavex.mobile.android.video;

import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.utils.Methods;

class VideoTagInfoAdapter$1 implements View.OnClickListener {
    private VideoTagInfoAdapter adapter;
    private TextView tagView;

    VideoTagInfoAdapter$1(VideoTagInfoAdapter adapter, TextView tagView) {
        this.adapter = adapter;
        this.tagView = tagView;
    }

    @Override
    public void onClick(View view) {
        // Selection is keyed by the view's text, so two tags with the same text share one entry.
        // With two selected, an unselected tag only shows a toast.
        if (this.adapter.selectedTags.size() < 2) {
            if (!this.tagView.isSelected()) {
                this.tagView.setSelected(true);
                this.adapter.selectedTags.add(this.tagView.getText().toString());
            } else {
                this.tagView.setSelected(false);
                this.adapter.selectedTags.remove(this.tagView.getText().toString());
            }
        } else if (!this.tagView.isSelected()) {
            Methods.showToast("最多只能选择2个标签", false);
        } else {
            this.tagView.setSelected(false);
            this.adapter.selectedTags.remove(this.tagView.getText().toString());
        }

        // The listener runs after every click, a refused one included, and receives the live
        // selectedTags list rather than a copy.
        if (this.adapter.listener != null)
            this.adapter.listener.onTagsChanged(this.adapter.selectedTags);

    }
}

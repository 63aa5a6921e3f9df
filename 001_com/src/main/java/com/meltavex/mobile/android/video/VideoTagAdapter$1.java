/*
 * Handles clicks on one tag grid page and allows at most two selected titles. It uses the clicked
 * view's selected flag together with the adapter's shared selectedTags.
 */
package com.meltavex.mobile.android.video;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.video.publish.TagInfoItem;

import java.util.List;

class VideoTagAdapter$1 implements AdapterView.OnItemClickListener {
    private VideoTagAdapter adapter;
    private List tagList;

    VideoTagAdapter$1(VideoTagAdapter adapter, List tagList) {
        this.adapter = adapter;
        this.tagList = tagList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView titleView = (TextView) view.findViewById(R.id.tag_title);
        // tagList is this page's sublist, so position is counted within the page. While fewer than
        // two tags are selected, a click toggles the tag. With two selected, clicking a selected
        // tag frees a slot, and clicking an unselected one only shows a toast. remove drops the
        // first equal title.
        if (this.adapter.selectedTags.size() < 2) {
            if (!titleView.isSelected()) {
                titleView.setSelected(true);
                this.adapter.selectedTags.add(((TagInfoItem)this.tagList.get(position)).title);
            } else {
                titleView.setSelected(false);
                this.adapter.selectedTags.remove(((TagInfoItem)this.tagList.get(position)).title);
            }
        } else if (titleView.isSelected()) {
            titleView.setSelected(false);
            this.adapter.selectedTags.remove(((TagInfoItem)this.tagList.get(position)).title);
        } else {
            Methods.showToast("最多只能选择2个标签", false);
        }
    }
}

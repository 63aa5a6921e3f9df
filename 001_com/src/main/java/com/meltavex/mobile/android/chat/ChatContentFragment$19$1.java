/*
 * Image-loading listener for the chat background picture that sets the root layout colour around
 * the load.
 */
package com.meltavex.mobile.android.chat;

import android.graphics.drawable.Drawable;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.ui.base.resources.RRResources;

class ChatContentFragment$19$1 extends BaseImageLoadingListener {
    private ChatContentFragment$19 holder;
    private RRResources resources;
    ChatContentFragment$19$1(ChatContentFragment$19 this$1, RRResources resources) {
        this.holder = this$1;
        this.resources = resources;
    }

    @Override
    public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions loadOptions, Drawable drawable, boolean fromSD) {
        super.onLoadingComplete(imageUri, view, loadOptions, drawable, fromSD);
        // The load can finish after the fragment has left its activity. Without this check
        // getActivity() would be null and the resource lookup would throw.
        if (this.holder.fragment.getActivity() == null) {
            return;
        }
        // On success the root switches to the chat-list empty colour, looked up from the
        // activity's resources rather than the theme resources.
        this.holder.fragment.rootLayout.setBackgroundColor(this.holder.fragment.getActivity().getResources().getColor(R.color.bg_chat_list_default_empty));
    }

    @Override
    public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions loadOptions) {
        // While the picture loads, the root shows the theme's common background colour, taken from
        // the resources captured when the listener was made.
        super.onLoadingStarted(imageUri, view, loadOptions);
        this.holder.fragment.rootLayout.setBackgroundColor(this.resources.getColor(R.color.common_bg));
    }
}

/*
 * Fills a chat row with a public-account image-text message. It makes the content area visible and
 * hides the head view. It then takes the first news item, sizes the cover image from the screen
 * width and density, and loads the cover. It also sets the title and digest and attaches a click
 * listener that opens the item's link. When newsItems is null, only the two visibility changes are
 * made; an empty list clears the row instead.
 */
package com.meltavex.mobile.android.chat.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.chat.view.MessageHeadView;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.log.RenrenLog;
import com.meltavex.mobile.android.utils.Variables;

public class ChatItemFacade_SingleImageText extends ChatItemFacade {

    private static final String LOG_TAG = "PublicAccountImageTextMsg";

    @Override
    public final void bindContent(View convertView, ChatMessageModel vModel, ChatListAdapter vAdapter) {
	    RenrenLog.d(LOG_TAG, String.valueOf(vModel.newsItems));
        LinearLayout vContentLayout = (LinearLayout) convertView.findViewById(R.id.message_content);
        MessageHeadView vHeadView = (MessageHeadView) convertView.findViewById(R.id.message_head);
        TextView vUpText = (TextView) convertView.findViewById(R.id.message_forward_text);
        AutoAttachRecyclingImageView vMessageImg = (AutoAttachRecyclingImageView) convertView
                .findViewById(R.id.message_forward_body_img);
        TextView vMessageText = (TextView) convertView.findViewById(R.id.message_forward_body_text);
        
        vContentLayout.setVisibility(View.VISIBLE);
        vHeadView.setVisibility(View.GONE);
        
        // Any entries after index 0 are ignored; only the first news item is shown.
        if (vModel.newsItems != null) {
            // An empty list clears the image, texts and click listener of the recycled row and
            // returns here.
            if (vModel.newsItems != null && vModel.newsItems.size() == 0) {
                vMessageImg.loadImage("", null, null);
                vUpText.setText("");
                vMessageText.setText("");
                vContentLayout.setOnClickListener(null);
                return;
            }

            final String msgUrl = vModel.newsItems.get(0).urlNode.getValue();
            final String msgTitle = vModel.newsItems.get(0).title.getValue();
            final String msgDigest = vModel.newsItems.get(0).digest.getValue();
            final String msgCover = vModel.newsItems.get(0).cover.getValue();
            final String fromUserName = vModel.fromUserName;

            WindowManager wm = (WindowManager) vAdapter.activity.getSystemService(Context.WINDOW_SERVICE);
            int screenWidth = wm.getDefaultDisplay().getWidth();

            // Pixel values come from dp times Variables.density and are truncated to int.
            int padding = (int) (Variables.density * 30);

            int width = screenWidth - padding;
            int padding2 = (int) (Variables.density * 26);
            // Keeps the image at a 265:160 ratio after removing 26dp. Example: screen 1080px,
            // density 3 gives width 990, padding2 78, height (990-78)*160/265 = 145920/265 = 550
            // by integer division.
            int height = (width - padding2) * 160 / 265;
            
            ViewGroup.LayoutParams vLp = vMessageImg.getLayoutParams();
            vLp.width = width;
            vLp.height = height;
            vMessageImg.setLayoutParams(vLp);
            
            // Loading "" for a null cover replaces whatever image the view held from an earlier
            // bind.
            if (msgCover != null) {
             vMessageImg.loadImage(msgCover, null, null);
            } else {
             vMessageImg.loadImage("", null, null);
            }

            // An empty or null title leaves vUpText unchanged rather than clearing it.
            if (!TextUtils.isEmpty(msgTitle)) {
                vUpText.setText(msgTitle);
            }
            // The digest is set as is, even when null or empty.
            vMessageText.setText(msgDigest);

            // The listener receives copies of the fields read above, not the news item itself.
            vContentLayout.setOnClickListener(new ChatItemFacade_SingleImageText$1(this, msgUrl, msgTitle, msgCover,
                    msgDigest, vModel, fromUserName, vAdapter));

        }

    }
}

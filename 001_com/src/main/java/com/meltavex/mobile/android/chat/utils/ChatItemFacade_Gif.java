/*
 * Binds a chat message whose content names a gif emotion. bindContent shows the text section and
 * loads the content into a CoolEmotionLayout. It attaches a long-click handler and a GifOnClick
 * listener. On a long click the content is looked up in the static GifData.emotionCache to get a
 * path. That path decides between the adapter's file menu and its order menu. GifData's static
 * name list and cache are read at long-click time, not at bind time.
 */
package com.meltavex.mobile.android.chat.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.ui.CoolEmotionLayout;
import com.meltavex.mobile.android.ui.emotion.gifemotion.GifData;

public class ChatItemFacade_Gif extends ChatItemFacade {
    private static final String TAG = "Gif";
    private Context context;

    /**
     * Matches by substring against every name in GifData.syncEmotionNames. The path must be non-null. An
     * empty name list always gives false.
     */
    private static boolean containsGifEmotion(String path) {
        // The scan stops at the first name found inside the path. For example, names ["smile"] and
        // path "res/smile.gif" give true.
        for (int i = 0; i < GifData.syncEmotionNames.size(); i++) {
            if (path.contains(GifData.syncEmotionNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    @Override // com.meltavex.mobile.android.chat.utils.ChatItemFacade
    public final void bindContent(final View view, final ChatMessageModel chatMessageModel, final ChatListAdapter chatListAdapter) {
        Context context = view.getContext();
        new StringBuilder("facadeByChild ").append(chatMessageModel.content);
        new StringBuilder("childCount ").append(((ViewGroup) view).getChildCount());
        CoolEmotionLayout coolEmotionLayout = (CoolEmotionLayout) view.findViewById(R.id.image_view);
        view.findViewById(R.id.talk_text_parent).setVisibility(View.VISIBLE);
        // The content is captured at bind time, so a later long click uses this message's content
        // even if the model changes.
        final String content = chatMessageModel.content;
        coolEmotionLayout.load(content);
        coolEmotionLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override // android.view.View.OnLongClickListener
            public boolean onLongClick(View longClickedView) {
                // A null or empty content shows no menu and reports the long click as not
                // consumed.
                if (TextUtils.isEmpty(content)) {
                    return false;
                }
                try {
                    // If content has no entry in emotionCache, get returns null and trim throws. The
                    // catch below then shows the order menu.
                    String gifPath = GifData.emotionCache.get(content).trim();
                    // The branches work in order. A path holding any sync emotion name shows the
                    // file menu. Failing that, a path containing "gifemotion/" shows the file
                    // menu. Anything else shows the order menu, and so does an empty trimmed path,
                    // which falls through to the call below.
                    if (gifPath != null && !"".equals(gifPath)) {
                        if (ChatItemFacade_Gif.containsGifEmotion(gifPath)) {
                            chatListAdapter.showFileMenu(chatMessageModel);
                            // Every branch returns false, so the long click is never reported as
                            // consumed.
                            return false;
                        } else if (gifPath.contains("gifemotion/")) {
                            chatListAdapter.showFileMenu(chatMessageModel);
                            return false;
                        } else {
                            chatListAdapter.showOrderMenu(chatMessageModel);
                            return false;
                        }
                    }
                    chatListAdapter.showOrderMenu(chatMessageModel);
                    return false;
                } catch (Exception e) {
                    chatListAdapter.showOrderMenu(chatMessageModel);
                    return false;
                }
            }
        });
        // GifOnClick receives this facade and the raw content.
        coolEmotionLayout.setOnClickListener(new GifOnClick(this, chatMessageModel.content));
    }

    /**
     * Holds the owning facade and the content string passed at bind time.
     */
    private static class GifOnClick implements View.OnClickListener {
        private ChatItemFacade_Gif owner;
        private String path;

        public GifOnClick(ChatItemFacade_Gif facade, String path) {
            this.owner = facade;
            this.path = path;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            // A click on a gif does nothing.
        }
    }
}

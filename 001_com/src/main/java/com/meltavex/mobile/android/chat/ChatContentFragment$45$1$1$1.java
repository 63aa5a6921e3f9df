/*
 * Runnable posted after the video thumbnail upload succeeds; it asks the fragment's chat adapter
 * to redraw the list, and skips the refresh when the adapter is null.
 */
package com.meltavex.mobile.android.chat;

class ChatContentFragment$45$1$1$1 implements Runnable
{
    private ChatContentFragment$45$1$1 response;
    
    ChatContentFragment$45$1$1$1(final ChatContentFragment$45$1$1 response) {
        this.response = response;
    }
    
    @Override
    public void run() {
        if (this.response.saveRequest.createRequest.fragment.chatAdapter != null) {
            this.response.saveRequest.createRequest.fragment.chatAdapter.notifyDataSetChanged();
        }
    }
}

/*
 * Click listener that asks the server to add the chat contact to the blacklist, passing false as
 * the third argument; ChatContentFragment$60$1 handles the reply.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.service.ServiceProvider;

class ChatContentFragment$60 implements View.OnClickListener {
	final ChatContentFragment chatFragment;

ChatContentFragment$60(ChatContentFragment fragment) {
	    chatFragment = fragment;
}
	
	@Override
	public void onClick(View view) {
        ServiceProvider.addToBlackList(new ChatContentFragment$60$1(this),
         chatFragment.contact.userId,false);
	}
}

/*
 * Main-looper handler that receives the reply typed in the input publisher. It hides the input,
 * sends the message's String obj as a blog reply, then clears the input.
 */
package com.meltavex.mobile.android.blog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meltavex.mobile.android.publisher.InputPublisherFragment;

class BlogContentFragment$6$1 extends Handler 
{
    private BlogContentFragment$6 listener;
    
    BlogContentFragment$6$1(BlogContentFragment$6 listener, Looper mainLooper)
    {
        super(mainLooper);
        this.listener = listener;
    }
    
    @Override
    public void handleMessage(Message msg) 
    {
        InputPublisherFragment.hideInput();
        // msg.obj must be a String, or this cast throws ClassCastException.
        String blogReply = (String) msg.obj;
        this.listener.fragment.sendReply(blogReply);
        InputPublisherFragment.clearInput();
    }
}

/*
 * Runnable posted when the reply-count response reports an error; its run method does nothing.
 */
package com.meltavex.mobile.android.blog;

class BlogContentFragment$34$2 implements Runnable
{
    private BlogContentFragment$34 listener;

    BlogContentFragment$34$2(BlogContentFragment$34 listener)
    {
        this.listener = listener;
    }
    
    @Override
    public void run() 
    {
       
    }
}

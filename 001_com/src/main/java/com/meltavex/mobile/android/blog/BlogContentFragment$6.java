/*
 * Click listener that opens the input publisher screen and gives it a handler bound to the
 * application's main looper. That way the reply that reaches $6$1 is handled on the UI thread.
 */
package com.meltavex.mobile.android.blog;

import android.os.Handler;
import android.view.View;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;

class BlogContentFragment$6 implements View.OnClickListener
{
    
    /**
     * Package-visible so that $6$1 can call sendReply on the fragment.
     */
    final BlogContentFragment fragment;

    BlogContentFragment$6(BlogContentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        Handler handler = new BlogContentFragment$6$1(this, RenrenApplication.getContext()
                .getMainLooper());

        InputPublisherActivity.show(this.fragment.getActivity(), handler);

    }
}

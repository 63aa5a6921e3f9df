/*
 * Animation listener for a one-shot APNG. When playback ends, it posts ChatContentFragment$22$1$1
 * to the application handler, so cleanup runs there rather than inside the animation callback.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.view.apng.ApngDrawable;
import com.meltavex.mobile.android.view.apng.ApngDrawable$AnimationListener;

class ChatContentFragment$22$1 implements ApngDrawable$AnimationListener {
    final ChatContentFragment$22 holder;
    final ApngDrawable drawable;
    ChatContentFragment$22$1(ChatContentFragment$22 this$1, ApngDrawable apngDrawable) {
        this.holder = this$1;
        this.drawable = apngDrawable;
    }

    @Override
    public final void onAnimationEnd() {
        RenrenApplication.getApplicationHandler().post(new ChatContentFragment$22$1$1(this));
    }
}

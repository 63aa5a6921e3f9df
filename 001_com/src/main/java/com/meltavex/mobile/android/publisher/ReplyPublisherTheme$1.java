/*
 * Click listener bound to one ReplyPublisherTheme: each click calls the publisher's onThemeClick
 * and then updateLayout, in that order.
 */
package com.meltavex.mobile.android.publisher;

import android.view.View;

class ReplyPublisherTheme$1 implements View.OnClickListener {
    private final ReplyPublisherTheme theme;

    ReplyPublisherTheme$1(ReplyPublisherTheme replyPublisherTheme) {
        theme = replyPublisherTheme;
    }

    @Override
    public void onClick(View v) {
        theme.publisher.onThemeClick();
        theme.publisher.updateLayout();
    }
}

/*
 * Click listener that the image facade sets on the cool-emotion view; its handler only checks the
 * facade's shared context field.
 */
package com.meltavex.mobile.android.chat.utils;

import android.view.View;

class ChatItemFacade_Image$1 implements View.OnClickListener
{
    private ChatItemFacade_Image facade;

    ChatItemFacade_Image$1(ChatItemFacade_Image facade) {
        this.facade = facade;
    }

    @Override
    public void onClick(View v) {
        if (facade.context == null) {
            return;
        }
    }
}

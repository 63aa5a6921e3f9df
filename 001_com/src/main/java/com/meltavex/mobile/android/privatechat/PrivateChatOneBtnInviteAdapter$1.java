/*
 * Click handler for one invite row. It flips the bound user's selected flag, mirrors the new value
 * on the row's radio button, and then tells the adapter's listener, if one is set.
 */
package com.meltavex.mobile.android.privatechat;

import android.view.View;
import android.widget.RadioButton;

import com.meltavex.mobile.android.gsonbean.PrivateChatInvitedUserBean;

class PrivateChatOneBtnInviteAdapter$1 implements View.OnClickListener {
    private PrivateChatOneBtnInviteAdapter adapter;
    private PrivateChatInvitedUserBean bean;
    private RadioButton checkBox;

    PrivateChatOneBtnInviteAdapter$1(PrivateChatOneBtnInviteAdapter privateChatOneBtnInviteAdapter, PrivateChatInvitedUserBean privateChatInvitedUserBean, RadioButton radioButton) {
        this.adapter = privateChatOneBtnInviteAdapter;
        this.bean = privateChatInvitedUserBean;
        this.checkBox = radioButton;
    }

    @Override
    public void onClick(View view) {
        // The bean holds the selection, so a row bound again later reads the same flag. The radio
        // button only mirrors it.
        this.bean.setSeleted(!this.bean.isSeleted());
        this.checkBox.setChecked(this.bean.isSeleted());
        if (this.adapter.listener != null) {
            this.adapter.listener.onUserSelected();
        }
    }
}

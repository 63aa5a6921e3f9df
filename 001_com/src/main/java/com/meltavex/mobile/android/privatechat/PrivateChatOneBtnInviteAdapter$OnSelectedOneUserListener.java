/*
 * Callback the invite adapter fires after any row's selection is toggled.
 */
package com.meltavex.mobile.android.privatechat;

interface PrivateChatOneBtnInviteAdapter$OnSelectedOneUserListener {
    void onUserSelected();
}

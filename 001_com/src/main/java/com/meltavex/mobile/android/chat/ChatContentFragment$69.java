/*
 * Dialog binder click listener with empty constructor and OnClick bodies, so clicking the dialog
 * button it is bound to runs no code here.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.Binder;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.BinderOnClickListener;

class ChatContentFragment$69 implements RenrenConceptDialog.BinderOnClickListener {
    private ChatContentFragment chatFragment;

    ChatContentFragment$69(ChatContentFragment chatContentFragment) {
    }

    @Override
    public void OnClick(View view, RenrenConceptDialog.Binder binder) {
    }
}

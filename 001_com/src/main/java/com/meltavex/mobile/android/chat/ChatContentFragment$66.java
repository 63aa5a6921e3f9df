/*
 * Dialog binder click listener whose constructor and OnClick both have empty bodies, so a click on
 * the bound dialog button runs no code of this class.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.Binder;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.BinderOnClickListener;

class ChatContentFragment$66 implements RenrenConceptDialog.BinderOnClickListener {
    private ChatContentFragment chatFragment;

    ChatContentFragment$66(ChatContentFragment chatContentFragment) {
    }

    @Override
    public void OnClick(View view, RenrenConceptDialog.Binder binder) {
    }
}

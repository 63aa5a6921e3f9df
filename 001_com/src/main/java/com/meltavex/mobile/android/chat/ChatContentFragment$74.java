/*
 * Dialog binder click listener whose constructor and OnClick have empty bodies, so clicks on the
 * bound dialog button produce no action from this class.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.Binder;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.BinderOnClickListener;

class ChatContentFragment$74 implements RenrenConceptDialog.BinderOnClickListener {
    private ChatContentFragment chatFragment;

    ChatContentFragment$74(ChatContentFragment chatContentFragment) {
    }

    @Override
    public void OnClick(View view, RenrenConceptDialog.Binder binder) {
    }
}

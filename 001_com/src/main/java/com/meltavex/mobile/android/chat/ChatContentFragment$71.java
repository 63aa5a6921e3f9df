/*
 * Dialog binder click listener whose constructor and OnClick are both empty, so a click on the
 * bound dialog button triggers no action from this class.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.Binder;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.BinderOnClickListener;

class ChatContentFragment$71 implements RenrenConceptDialog.BinderOnClickListener {
    private ChatContentFragment chatFragment;

    ChatContentFragment$71(ChatContentFragment chatContentFragment) {
    }

    @Override
    public void OnClick(View view, RenrenConceptDialog.Binder binder) {
    }
}

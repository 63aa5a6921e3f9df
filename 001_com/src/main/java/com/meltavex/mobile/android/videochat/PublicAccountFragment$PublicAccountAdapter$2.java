/*
 * Long-click handler for a row: it gives the row's position to the fragment's delete dialog and
 * shows the dialog. Returning true consumes the event, so no click fires as well.
 */
package com.meltavex.mobile.android.videochat;

import android.view.View;

class PublicAccountFragment$PublicAccountAdapter$2 implements View.OnLongClickListener {
    private PublicAccountFragment$PublicAccountAdapter adapter;
    private int position;

    PublicAccountFragment$PublicAccountAdapter$2(PublicAccountFragment$PublicAccountAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        this.adapter.fragment.deleteDialog.setIndex(this.position);
        this.adapter.fragment.deleteDialog.show();
        return true;
    }
}

package com.meltavex.mobile.android.ui.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of a contact row (layout chat_contact_item); kept as the row's tag.
 */
public class ContactViewHolder {

    public ImageView headPhoto;
    public TextView name;
    public TextView status;
    public ImageView onlineIcon;

    final ChatContactAdapter adapter;

    public ContactViewHolder(ChatContactAdapter adapter, Object unused) {
        this.adapter = adapter;
    }

    /**
     * Clears what the row showed for its previous contact.
     */
    public void reset() {
        headPhoto.setImageBitmap(null);
        headPhoto.setTag(null);
        name.setText("");
        status.setText("");
        onlineIcon.setVisibility(View.INVISIBLE);
        status.setVisibility(View.INVISIBLE);
    }
}

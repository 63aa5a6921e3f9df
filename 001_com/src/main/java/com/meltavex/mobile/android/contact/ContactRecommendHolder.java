/*
 * Holds the image, name and button views of one list row; getView fills it and stores it as the
 * row's tag.
 */
package com.meltavex.mobile.android.contact;

import android.widget.Button;
import android.widget.TextView;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

class ContactRecommendHolder {

    private ContactRecommendAdapter adapter;

    AutoAttachRecyclingImageView image;
    TextView name;
    Button actionButton;

    ContactRecommendHolder(ContactRecommendAdapter adapter) {
        this.adapter = adapter;
    }
    /**
     * Only the image is reset to no bitmap; the name and button keep their content.
     */
    final void clear() {
        if (image != null) {
            image.setImageBitmap(null);
        }
    }
}

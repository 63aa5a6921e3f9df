/*
 * Holds the views of one list row so that a recycled row is not looked up again. clear() drops the
 * photo's bitmap when a photo view is present.
 */
package com.meltavex.mobile.android.contact;

import android.widget.CheckBox;
import android.widget.TextView;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

class ContactImportContentFragment$SyncInfoImportAdapter$Holder {
  TextView subtitle;
  CheckBox checkBox;
  TextView name;
  AutoAttachRecyclingImageView photo;
  private TextView extra;
  private ContactImportContentFragment$SyncInfoImportAdapter adapter;

  ContactImportContentFragment$SyncInfoImportAdapter$Holder(ContactImportContentFragment$SyncInfoImportAdapter $adapter) {
    super();
  }

  public final void clear() {
    if (photo != null) {
      photo.setImageBitmap(null);
    }
  }
}

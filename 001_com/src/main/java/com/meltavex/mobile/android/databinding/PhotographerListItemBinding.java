/*
 * Wraps the photographer_list_item layout, whose root is a LinearLayout, and exposes six of its
 * child views as final typed fields: a SelectorTextView, two TextViews, an
 * AutoAttachRecyclingImageView and two nested LinearLayouts. Callers either use one of the inflate
 * overloads, both of which finish in bind, or call bind on a root they already have. bind resolves
 * each id in turn and builds the instance only when all six are present. Otherwise it throws, so
 * the fields are never null once built.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.view.SelectorTextView;

public final class PhotographerListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SelectorTextView attentionBtn;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final AutoAttachRecyclingImageView headImg;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final LinearLayout photographerHeader;

  @NonNull
  public final LinearLayout photographerPhoto;

  private PhotographerListItemBinding(@NonNull LinearLayout rootView,
      @NonNull SelectorTextView attentionBtn, @NonNull TextView descriptionText,
      @NonNull AutoAttachRecyclingImageView headImg, @NonNull TextView nameText,
      @NonNull LinearLayout photographerHeader, @NonNull LinearLayout photographerPhoto) {
    this.rootView = rootView;
    this.attentionBtn = attentionBtn;
    this.descriptionText = descriptionText;
    this.headImg = headImg;
    this.nameText = nameText;
    this.photographerHeader = photographerHeader;
    this.photographerPhoto = photographerPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotographerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This form passes no parent, so the root is neither attached nor given layout params from
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotographerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so attachment happens only through the addView below. The parent
    // still decides the root's layout params.
    View root = inflater.inflate(R.layout.photographer_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotographerListItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // The id name keeps its capital B, attention_Btn, and must match the layout's id exactly.
      // The field is still named attentionBtn.
      id = R.id.attention_Btn;
      SelectorTextView attentionBtn = rootView.findViewById(id);
      if (attentionBtn == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.head_img;
      AutoAttachRecyclingImageView headImg = rootView.findViewById(id);
      if (headImg == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.photographer_header;
      LinearLayout photographerHeader = rootView.findViewById(id);
      if (photographerHeader == null) {
        break missingId;
      }

      id = R.id.photographer_photo;
      LinearLayout photographerPhoto = rootView.findViewById(id);
      if (photographerPhoto == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast. Passing another root type to bind throws
      // ClassCastException instead of the missing-view NullPointerException.
      return new PhotographerListItemBinding((LinearLayout) rootView, attentionBtn, descriptionText,
          headImg, nameText, photographerHeader, photographerPhoto);
    }
    // getResourceName turns the int id into its full package:type/entry name, for example the one
    // for R.id.head_img if that lookup failed. The message then names the view rather than a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the like_list_item layout: a LinearLayout root with four
 * parallel slots, suffixed One to Four, each made of a column container, a count text, a rounded
 * head image, a recycling image, a like anchor, a like star and a name text. Callers either
 * inflate the layout through one of the two inflate methods or pass an existing root to bind, and
 * both paths end in bind. bind looks up all 28 child views by id and stops with a
 * NullPointerException naming the first absent id. Every reference is final, so a binding stays
 * tied to the one view tree it was built from.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

/**
 * Instances come only from bind, since the constructor is private, and getRoot returns the same
 * LinearLayout that bind was given.
 */
public final class LikeListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The suffixes One to Four mark the slot each view belongs to; the same suffix ties a column to
   * its count, head, image, anchor, star and name views below.
   */
  @NonNull
  public final LinearLayout columnFour;

  @NonNull
  public final LinearLayout columnOne;

  @NonNull
  public final LinearLayout columnThree;

  @NonNull
  public final LinearLayout columnTwo;

  @NonNull
  public final TextView countFour;

  @NonNull
  public final TextView countOne;

  @NonNull
  public final TextView countThree;

  @NonNull
  public final TextView countTwo;

  @NonNull
  public final RoundedImageView headFour;

  @NonNull
  public final RoundedImageView headOne;

  @NonNull
  public final RoundedImageView headThree;

  @NonNull
  public final RoundedImageView headTwo;

  @NonNull
  public final AutoAttachRecyclingImageView imageFour;

  @NonNull
  public final AutoAttachRecyclingImageView imageOne;

  @NonNull
  public final AutoAttachRecyclingImageView imageThree;

  @NonNull
  public final AutoAttachRecyclingImageView imageTwo;

  @NonNull
  public final ImageView likeAnchorFour;

  @NonNull
  public final ImageView likeAnchorOne;

  @NonNull
  public final ImageView likeAnchorThree;

  @NonNull
  public final ImageView likeAnchorTwo;

  @NonNull
  public final ImageView likeStarFour;

  @NonNull
  public final ImageView likeStarOne;

  @NonNull
  public final ImageView likeStarThree;

  @NonNull
  public final ImageView likeStarTwo;

  @NonNull
  public final TextView nameFour;

  @NonNull
  public final TextView nameOne;

  @NonNull
  public final TextView nameThree;

  @NonNull
  public final TextView nameTwo;

  private LikeListItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout columnFour,
      @NonNull LinearLayout columnOne, @NonNull LinearLayout columnThree,
      @NonNull LinearLayout columnTwo, @NonNull TextView countFour, @NonNull TextView countOne,
      @NonNull TextView countThree, @NonNull TextView countTwo, @NonNull RoundedImageView headFour,
      @NonNull RoundedImageView headOne, @NonNull RoundedImageView headThree,
      @NonNull RoundedImageView headTwo, @NonNull AutoAttachRecyclingImageView imageFour,
      @NonNull AutoAttachRecyclingImageView imageOne, @NonNull AutoAttachRecyclingImageView imageThree,
      @NonNull AutoAttachRecyclingImageView imageTwo, @NonNull ImageView likeAnchorFour,
      @NonNull ImageView likeAnchorOne, @NonNull ImageView likeAnchorThree,
      @NonNull ImageView likeAnchorTwo, @NonNull ImageView likeStarFour,
      @NonNull ImageView likeStarOne, @NonNull ImageView likeStarThree,
      @NonNull ImageView likeStarTwo, @NonNull TextView nameFour, @NonNull TextView nameOne,
      @NonNull TextView nameThree, @NonNull TextView nameTwo) {
    this.rootView = rootView;
    this.columnFour = columnFour;
    this.columnOne = columnOne;
    this.columnThree = columnThree;
    this.columnTwo = columnTwo;
    this.countFour = countFour;
    this.countOne = countOne;
    this.countThree = countThree;
    this.countTwo = countTwo;
    this.headFour = headFour;
    this.headOne = headOne;
    this.headThree = headThree;
    this.headTwo = headTwo;
    this.imageFour = imageFour;
    this.imageOne = imageOne;
    this.imageThree = imageThree;
    this.imageTwo = imageTwo;
    this.likeAnchorFour = likeAnchorFour;
    this.likeAnchorOne = likeAnchorOne;
    this.likeAnchorThree = likeAnchorThree;
    this.likeAnchorTwo = likeAnchorTwo;
    this.likeStarFour = likeStarFour;
    this.likeStarOne = likeStarOne;
    this.likeStarThree = likeStarThree;
    this.likeStarTwo = likeStarTwo;
    this.nameFour = nameFour;
    this.nameOne = nameOne;
    this.nameThree = nameThree;
    this.nameTwo = nameTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater applies no container layout params to the root, and nothing is
   * attached.
   */
  @NonNull
  public static LikeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LikeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching; parent is passed so it can build the root's
    // layout params, and the attach, if wanted, is done by addView below.
    View root = inflater.inflate(R.layout.like_list_item, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds these ids, not only a freshly inflated one, because
   * findViewById searches rootView and its descendants; the root itself must be a LinearLayout for
   * the cast at the end.
   */
  @NonNull
  public static LikeListItemBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // The labeled block lets each failed lookup jump with break straight past the return to the
    // error code below, so the code after the block runs only through a break.
    missingId: {
      // Lookups run in this fixed order, so if both columnone and namefour are absent, id is still
      // R.id.columnone when the break fires and the error names columnone.
      id = R.id.columnfour;
      LinearLayout columnFour = rootView.findViewById(id);
      if (columnFour == null) {
        break missingId;
      }

      id = R.id.columnone;
      LinearLayout columnOne = rootView.findViewById(id);
      if (columnOne == null) {
        break missingId;
      }

      id = R.id.columnthree;
      LinearLayout columnThree = rootView.findViewById(id);
      if (columnThree == null) {
        break missingId;
      }

      id = R.id.columntwo;
      LinearLayout columnTwo = rootView.findViewById(id);
      if (columnTwo == null) {
        break missingId;
      }

      id = R.id.countfour;
      TextView countFour = rootView.findViewById(id);
      if (countFour == null) {
        break missingId;
      }

      id = R.id.countone;
      TextView countOne = rootView.findViewById(id);
      if (countOne == null) {
        break missingId;
      }

      id = R.id.countthree;
      TextView countThree = rootView.findViewById(id);
      if (countThree == null) {
        break missingId;
      }

      id = R.id.counttwo;
      TextView countTwo = rootView.findViewById(id);
      if (countTwo == null) {
        break missingId;
      }

      id = R.id.headfour;
      RoundedImageView headFour = rootView.findViewById(id);
      if (headFour == null) {
        break missingId;
      }

      id = R.id.headone;
      RoundedImageView headOne = rootView.findViewById(id);
      if (headOne == null) {
        break missingId;
      }

      id = R.id.headthree;
      RoundedImageView headThree = rootView.findViewById(id);
      if (headThree == null) {
        break missingId;
      }

      id = R.id.headtwo;
      RoundedImageView headTwo = rootView.findViewById(id);
      if (headTwo == null) {
        break missingId;
      }

      id = R.id.imagefour;
      AutoAttachRecyclingImageView imageFour = rootView.findViewById(id);
      if (imageFour == null) {
        break missingId;
      }

      id = R.id.imageone;
      AutoAttachRecyclingImageView imageOne = rootView.findViewById(id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.imagethree;
      AutoAttachRecyclingImageView imageThree = rootView.findViewById(id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.imagetwo;
      AutoAttachRecyclingImageView imageTwo = rootView.findViewById(id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.likeanchorfour;
      ImageView likeAnchorFour = rootView.findViewById(id);
      if (likeAnchorFour == null) {
        break missingId;
      }

      id = R.id.likeanchorone;
      ImageView likeAnchorOne = rootView.findViewById(id);
      if (likeAnchorOne == null) {
        break missingId;
      }

      id = R.id.likeanchorthree;
      ImageView likeAnchorThree = rootView.findViewById(id);
      if (likeAnchorThree == null) {
        break missingId;
      }

      id = R.id.likeanchortwo;
      ImageView likeAnchorTwo = rootView.findViewById(id);
      if (likeAnchorTwo == null) {
        break missingId;
      }

      id = R.id.likestarfour;
      ImageView likeStarFour = rootView.findViewById(id);
      if (likeStarFour == null) {
        break missingId;
      }

      id = R.id.likestarone;
      ImageView likeStarOne = rootView.findViewById(id);
      if (likeStarOne == null) {
        break missingId;
      }

      id = R.id.likestarthree;
      ImageView likeStarThree = rootView.findViewById(id);
      if (likeStarThree == null) {
        break missingId;
      }

      id = R.id.likestartwo;
      ImageView likeStarTwo = rootView.findViewById(id);
      if (likeStarTwo == null) {
        break missingId;
      }

      id = R.id.namefour;
      TextView nameFour = rootView.findViewById(id);
      if (nameFour == null) {
        break missingId;
      }

      id = R.id.nameone;
      TextView nameOne = rootView.findViewById(id);
      if (nameOne == null) {
        break missingId;
      }

      id = R.id.namethree;
      TextView nameThree = rootView.findViewById(id);
      if (nameThree == null) {
        break missingId;
      }

      id = R.id.nametwo;
      TextView nameTwo = rootView.findViewById(id);
      if (nameTwo == null) {
        break missingId;
      }

      // Reached only when all 28 lookups returned non-null; a root of another type fails here with
      // ClassCastException, after every child was already found.
      return new LikeListItemBinding((LinearLayout) rootView, columnFour, columnOne, columnThree,
          columnTwo, countFour, countOne, countThree, countTwo, headFour, headOne, headThree,
          headTwo, imageFour, imageOne, imageThree, imageTwo, likeAnchorFour, likeAnchorOne,
          likeAnchorThree, likeAnchorTwo, likeStarFour, likeStarOne, likeStarThree, likeStarTwo,
          nameFour, nameOne, nameThree, nameTwo);
    }
    // getResourceName expands the int id into its full package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with a missing
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the profile_visitor_detail_item layout: a LinearLayout
 * root with four repeated slots named one to four, each made of a column LinearLayout, a delicon
 * ImageButton, a head CommonHeadImageView, a name TextView, a star RoundedImageView and a time
 * TextView. Either inflate overload builds the view tree and passes it to bind, which finds all 24
 * views by ID and hands them to the private constructor. bind can also be called directly on a
 * tree that was inflated elsewhere. After that the object only stores references, so callers read
 * the public fields and getRoot directly.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.CommonHeadImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

/**
 * Every field is final and set once in the constructor, so a binding stays tied to the one tree it
 * was bound from; binding another inflated copy gives a new object.
 */
public final class ProfileVisitorDetailItemBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; it is the same view that bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four column layouts; like every group below, they are declared in the order four, one,
   * three, two, which is also the order bind searches them.
   */
  @NonNull
  public final LinearLayout columnfour;

  @NonNull
  public final LinearLayout columnone;

  @NonNull
  public final LinearLayout columnthree;

  @NonNull
  public final LinearLayout columntwo;

  @NonNull
  public final ImageButton deliconfour;

  @NonNull
  public final ImageButton deliconone;

  @NonNull
  public final ImageButton deliconthree;

  @NonNull
  public final ImageButton delicontwo;

  @NonNull
  public final CommonHeadImageView headfour;

  @NonNull
  public final CommonHeadImageView headone;

  @NonNull
  public final CommonHeadImageView headthree;

  @NonNull
  public final CommonHeadImageView headtwo;

  @NonNull
  public final TextView namefour;

  @NonNull
  public final TextView nameone;

  @NonNull
  public final TextView namethree;

  @NonNull
  public final TextView nametwo;

  @NonNull
  public final RoundedImageView starfour;

  @NonNull
  public final RoundedImageView starone;

  @NonNull
  public final RoundedImageView starthree;

  @NonNull
  public final RoundedImageView startwo;

  @NonNull
  public final TextView timefour;

  @NonNull
  public final TextView timeone;

  @NonNull
  public final TextView timethree;

  @NonNull
  public final TextView timetwo;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null; the constructor itself checks nothing and just stores each reference.
   */
  private ProfileVisitorDetailItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout columnfour, @NonNull LinearLayout columnone,
      @NonNull LinearLayout columnthree, @NonNull LinearLayout columntwo,
      @NonNull ImageButton deliconfour, @NonNull ImageButton deliconone,
      @NonNull ImageButton deliconthree, @NonNull ImageButton delicontwo,
      @NonNull CommonHeadImageView headfour, @NonNull CommonHeadImageView headone,
      @NonNull CommonHeadImageView headthree, @NonNull CommonHeadImageView headtwo,
      @NonNull TextView namefour, @NonNull TextView nameone, @NonNull TextView namethree,
      @NonNull TextView nametwo, @NonNull RoundedImageView starfour,
      @NonNull RoundedImageView starone, @NonNull RoundedImageView starthree,
      @NonNull RoundedImageView startwo, @NonNull TextView timefour, @NonNull TextView timeone,
      @NonNull TextView timethree, @NonNull TextView timetwo) {
    this.rootView = rootView;
    this.columnfour = columnfour;
    this.columnone = columnone;
    this.columnthree = columnthree;
    this.columntwo = columntwo;
    this.deliconfour = deliconfour;
    this.deliconone = deliconone;
    this.deliconthree = deliconthree;
    this.delicontwo = delicontwo;
    this.headfour = headfour;
    this.headone = headone;
    this.headthree = headthree;
    this.headtwo = headtwo;
    this.namefour = namefour;
    this.nameone = nameone;
    this.namethree = namethree;
    this.nametwo = nametwo;
    this.starfour = starfour;
    this.starone = starone;
    this.starthree = starthree;
    this.startwo = startwo;
    this.timefour = timefour;
    this.timeone = timeone;
    this.timethree = timethree;
    this.timetwo = timetwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileVisitorDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no LayoutParams from a container, and the
    // tree is left detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileVisitorDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root get LayoutParams suited to that container, but attachToRoot is
    // false, so only the flag below adds it; if attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.profile_visitor_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileVisitorDetailItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id is set just before each lookup, so when a lookup returns null and the break leaves the
    // block, id still holds the ID that failed. Lookups run by group (columns, delicons, heads,
    // names, stars, times), each group as four, one, three, two.
    missingId: {
      id = R.id.columnfour;
      // findViewById searches rootView and its descendants; if the layout repeats an ID, only one
      // of the matching views is returned here.
      LinearLayout columnfour = rootView.findViewById(id);
      if (columnfour == null) {
        break missingId;
      }

      id = R.id.columnone;
      LinearLayout columnone = rootView.findViewById(id);
      if (columnone == null) {
        break missingId;
      }

      id = R.id.columnthree;
      LinearLayout columnthree = rootView.findViewById(id);
      if (columnthree == null) {
        break missingId;
      }

      id = R.id.columntwo;
      LinearLayout columntwo = rootView.findViewById(id);
      if (columntwo == null) {
        break missingId;
      }

      id = R.id.deliconfour;
      ImageButton deliconfour = rootView.findViewById(id);
      if (deliconfour == null) {
        break missingId;
      }

      id = R.id.deliconone;
      ImageButton deliconone = rootView.findViewById(id);
      if (deliconone == null) {
        break missingId;
      }

      id = R.id.deliconthree;
      ImageButton deliconthree = rootView.findViewById(id);
      if (deliconthree == null) {
        break missingId;
      }

      id = R.id.delicontwo;
      ImageButton delicontwo = rootView.findViewById(id);
      if (delicontwo == null) {
        break missingId;
      }

      id = R.id.headfour;
      CommonHeadImageView headfour = rootView.findViewById(id);
      if (headfour == null) {
        break missingId;
      }

      id = R.id.headone;
      CommonHeadImageView headone = rootView.findViewById(id);
      if (headone == null) {
        break missingId;
      }

      id = R.id.headthree;
      CommonHeadImageView headthree = rootView.findViewById(id);
      if (headthree == null) {
        break missingId;
      }

      id = R.id.headtwo;
      CommonHeadImageView headtwo = rootView.findViewById(id);
      if (headtwo == null) {
        break missingId;
      }

      // Example: if nameone and timetwo are both absent, the search stops at nameone and reports
      // only that ID; timetwo is never looked up.
      id = R.id.namefour;
      TextView namefour = rootView.findViewById(id);
      if (namefour == null) {
        break missingId;
      }

      id = R.id.nameone;
      TextView nameone = rootView.findViewById(id);
      if (nameone == null) {
        break missingId;
      }

      id = R.id.namethree;
      TextView namethree = rootView.findViewById(id);
      if (namethree == null) {
        break missingId;
      }

      id = R.id.nametwo;
      TextView nametwo = rootView.findViewById(id);
      if (nametwo == null) {
        break missingId;
      }

      id = R.id.starfour;
      RoundedImageView starfour = rootView.findViewById(id);
      if (starfour == null) {
        break missingId;
      }

      id = R.id.starone;
      RoundedImageView starone = rootView.findViewById(id);
      if (starone == null) {
        break missingId;
      }

      id = R.id.starthree;
      RoundedImageView starthree = rootView.findViewById(id);
      if (starthree == null) {
        break missingId;
      }

      id = R.id.startwo;
      RoundedImageView startwo = rootView.findViewById(id);
      if (startwo == null) {
        break missingId;
      }

      id = R.id.timefour;
      TextView timefour = rootView.findViewById(id);
      if (timefour == null) {
        break missingId;
      }

      id = R.id.timeone;
      TextView timeone = rootView.findViewById(id);
      if (timeone == null) {
        break missingId;
      }

      id = R.id.timethree;
      TextView timethree = rootView.findViewById(id);
      if (timethree == null) {
        break missingId;
      }

      id = R.id.timetwo;
      TextView timetwo = rootView.findViewById(id);
      if (timetwo == null) {
        break missingId;
      }

      // Reached only when all 24 lookups succeeded. The cast still throws ClassCastException if
      // the root given to bind is not a LinearLayout, even though every child was found.
      return new ProfileVisitorDetailItemBinding((LinearLayout) rootView, columnfour, columnone,
          columnthree, columntwo, deliconfour, deliconone, deliconthree, delicontwo, headfour,
          headone, headthree, headtwo, namefour, nameone, namethree, nametwo, starfour, starone,
          starthree, startwo, timefour, timeone, timethree, timetwo);
    }
    // getResourceName turns the numeric ID into its package:id/name form, for example one ending
    // in id/columnfour, so the message names the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return of bind and of both inflate
    // methods true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

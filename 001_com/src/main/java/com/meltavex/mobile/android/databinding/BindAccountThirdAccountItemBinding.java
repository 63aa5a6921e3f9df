/*
 * Wraps one inflated account row and exposes its five child views as typed final fields, so
 * callers avoid repeated lookups. Creation always follows one path: an inflate overload builds the
 * view tree from the layout resource and hands its root to bind. bind finds each child, casts the
 * root and passes everything to the private constructor. bind is the only caller of the
 * constructor, so a binding exists only when every child view was found; otherwise bind throws
 * before any object is made.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class BindAccountThirdAccountItemBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot as the ViewBinding
   * interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bindAccountThirdAccountItemAppName;

  @NonNull
  public final View bindAccountThirdAccountItemDivider;

  @NonNull
  public final View bindAccountThirdAccountItemDividerBottom;

  @NonNull
  public final AutoAttachRecyclingImageView bindAccountThirdAccountItemHead;

  @NonNull
  public final TextView bindAccountThirdAccountItemIsBind;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private BindAccountThirdAccountItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bindAccountThirdAccountItemAppName,
      @NonNull View bindAccountThirdAccountItemDivider,
      @NonNull View bindAccountThirdAccountItemDividerBottom,
      @NonNull AutoAttachRecyclingImageView bindAccountThirdAccountItemHead,
      @NonNull TextView bindAccountThirdAccountItemIsBind) {
    this.rootView = rootView;
    this.bindAccountThirdAccountItemAppName = bindAccountThirdAccountItemAppName;
    this.bindAccountThirdAccountItemDivider = bindAccountThirdAccountItemDivider;
    this.bindAccountThirdAccountItemDividerBottom = bindAccountThirdAccountItemDividerBottom;
    this.bindAccountThirdAccountItemHead = bindAccountThirdAccountItemHead;
    this.bindAccountThirdAccountItemIsBind = bindAccountThirdAccountItemIsBind;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindAccountThirdAccountItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent-derived layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindAccountThirdAccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false even when attaching, so parent only supplies layout params here and
    // addView below does the attaching. When attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.bind_account_third_account_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindAccountThirdAccountItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Lookups run in field order. If the app name view exists but the divider does not, id still
    // holds the divider's ID when the block is left, and the exception names the divider.
    missingId: {
      id = R.id.bind_account_third_account_item_app_name;
      TextView bindAccountThirdAccountItemAppName = rootView.findViewById(id);
      if (bindAccountThirdAccountItemAppName == null) {
        break missingId;
      }

      id = R.id.bind_account_third_account_item_divider;
      View bindAccountThirdAccountItemDivider = rootView.findViewById(id);
      if (bindAccountThirdAccountItemDivider == null) {
        break missingId;
      }

      id = R.id.bind_account_third_account_item_divider_bottom;
      View bindAccountThirdAccountItemDividerBottom = rootView.findViewById(id);
      if (bindAccountThirdAccountItemDividerBottom == null) {
        break missingId;
      }

      id = R.id.bind_account_third_account_item_head;
      AutoAttachRecyclingImageView bindAccountThirdAccountItemHead = rootView.findViewById(id);
      if (bindAccountThirdAccountItemHead == null) {
        break missingId;
      }

      id = R.id.bind_account_third_account_item_is_bind;
      TextView bindAccountThirdAccountItemIsBind = rootView.findViewById(id);
      if (bindAccountThirdAccountItemIsBind == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new BindAccountThirdAccountItemBinding((RelativeLayout) rootView,
          bindAccountThirdAccountItemAppName, bindAccountThirdAccountItemDivider,
          bindAccountThirdAccountItemDividerBottom, bindAccountThirdAccountItemHead,
          bindAccountThirdAccountItemIsBind);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

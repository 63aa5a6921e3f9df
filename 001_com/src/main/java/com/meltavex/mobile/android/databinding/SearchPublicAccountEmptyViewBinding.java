/*
 * Binds the empty-state view for a public account search. inflate builds the tree from
 * R.layout.search_public_account_empty_view, and bind finds the help layout, icon, message text
 * and account text by id. The emptyView field is the FrameLayout root itself, not a looked-up
 * child. Together with the root, these views are held in final fields for callers to fill in. A
 * missing child makes bind throw.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class SearchPublicAccountEmptyViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final LinearLayout publicAccountApplyHelp;

  @NonNull
  public final AutoAttachRecyclingImageView emptyIcon;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final FrameLayout emptyView;

  @NonNull
  public final TextView accountTv;

  /**
   * Private; bind creates the object only after every looked-up child has been found.
   */
  private SearchPublicAccountEmptyViewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout publicAccountApplyHelp,
      @NonNull AutoAttachRecyclingImageView emptyIcon, @NonNull TextView emptyText,
      @NonNull FrameLayout emptyView, @NonNull TextView accountTv) {
    this.root = rootView;
    this.publicAccountApplyHelp = publicAccountApplyHelp;
    this.emptyIcon = emptyIcon;
    this.emptyText = emptyText;
    this.emptyView = emptyView;
    this.accountTv = accountTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchPublicAccountEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchPublicAccountEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. attachToParent true needs
    // a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.search_public_account_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchPublicAccountEmptyViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.public_account_apply_help;
      LinearLayout publicAccountApplyHelp = rootView.findViewById(id);
      if (publicAccountApplyHelp == null) {
        break missingId;
      }

      id = R.id.search_public_account_empty_icon;
      // findViewById returns a generic type, so a view under this id that is not an
      // AutoAttachRecyclingImageView throws ClassCastException on assignment.
      AutoAttachRecyclingImageView emptyIcon = rootView.findViewById(id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.search_public_account_empty_text;
      TextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      // emptyView needs no lookup and cannot be missing: it is the root cast to FrameLayout, so it
      // and getRoot return the same object. id is not updated here, which does no harm because it
      // is set again before the next possible break.
      FrameLayout emptyView = (FrameLayout) rootView;

      id = R.id.search_public_account_tv;
      TextView accountTv = rootView.findViewById(id);
      if (accountTv == null) {
        break missingId;
      }

      // The layout's root element must be a FrameLayout, or this cast throws ClassCastException.
      return new SearchPublicAccountEmptyViewBinding((FrameLayout) rootView,
          publicAccountApplyHelp, emptyIcon, emptyText, emptyView, accountTv);
    }
    // Turns the failing int id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the PK match search dialog. inflate builds the tree from R.layout.search_pk_dialog, and
 * bind finds six views by id: the two match animation images, the result text, the search match
 * frame, the start-matching text and the warning text. It stores them with the FrameLayout root in
 * final fields, which callers use to drive the dialog without searching again. If any view is
 * absent, bind throws and no binding is created.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class SearchPkDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView matchAnimBgView;

  @NonNull
  public final ImageView matchAnimSearchIcon;

  @NonNull
  public final TextView myResult;

  @NonNull
  public final FrameLayout searchMatchLayout;

  @NonNull
  public final TextView startMatching;

  @NonNull
  public final TextView warnTxt;

  /**
   * Private; reached only from bind, once all six views have been found.
   */
  private SearchPkDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView matchAnimBgView,
      @NonNull ImageView matchAnimSearchIcon, @NonNull TextView myResult,
      @NonNull FrameLayout searchMatchLayout, @NonNull TextView startMatching,
      @NonNull TextView warnTxt) {
    this.root = rootView;
    this.matchAnimBgView = matchAnimBgView;
    this.matchAnimSearchIcon = matchAnimSearchIcon;
    this.myResult = myResult;
    this.searchMatchLayout = searchMatchLayout;
    this.startMatching = startMatching;
    this.warnTxt = warnTxt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchPkDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchPkDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. The addView below does the
    // attaching and fails if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.search_pk_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchPkDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups follow field order. For example, if both my_result and warn_txt are missing, id
      // still holds my_result when the block is left, so that is the id reported.
      id = R.id.match_anim_bg_view;
      ImageView matchAnimBgView = rootView.findViewById(id);
      if (matchAnimBgView == null) {
        break missingId;
      }

      id = R.id.match_anim_search_icon;
      ImageView matchAnimSearchIcon = rootView.findViewById(id);
      if (matchAnimSearchIcon == null) {
        break missingId;
      }

      id = R.id.my_result;
      TextView myResult = rootView.findViewById(id);
      if (myResult == null) {
        break missingId;
      }

      id = R.id.search_match_layout;
      // searchMatchLayout must be a FrameLayout. A view of another class under this id throws
      // ClassCastException on assignment.
      FrameLayout searchMatchLayout = rootView.findViewById(id);
      if (searchMatchLayout == null) {
        break missingId;
      }

      id = R.id.start_matching;
      TextView startMatching = rootView.findViewById(id);
      if (startMatching == null) {
        break missingId;
      }

      id = R.id.warn_txt;
      TextView warnTxt = rootView.findViewById(id);
      if (warnTxt == null) {
        break missingId;
      }

      // The layout's root element must be a FrameLayout, or this cast throws ClassCastException.
      return new SearchPkDialogBinding((FrameLayout) rootView, matchAnimBgView, matchAnimSearchIcon,
          myResult, searchMatchLayout, startMatching, warnTxt);
    }
    // Resolves the int id to its resource name, so the error message points at the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

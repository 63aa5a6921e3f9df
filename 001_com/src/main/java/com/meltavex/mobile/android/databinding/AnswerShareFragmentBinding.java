/*
 * Binds the answer_share_fragment layout, which must have a FrameLayout root. It exposes a
 * TextView, an ImageView, a nested FrameLayout, and the root again under a second name. inflate
 * creates the tree, and bind resolves the three looked-up IDs in order, so a returned holder has
 * all five references set.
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

public final class AnswerShareFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView inviteFriendTxt;

  /**
   * Refers to the root itself, not a child; it is the same object getRoot returns.
   */
  @NonNull
  public final FrameLayout liveShareShareDialog;

  @NonNull
  public final ImageView shareClose;

  @NonNull
  public final FrameLayout shareLayout;

  private AnswerShareFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull TextView inviteFriendTxt, @NonNull FrameLayout liveShareShareDialog,
      @NonNull ImageView shareClose, @NonNull FrameLayout shareLayout) {
    this.rootView = rootView;
    this.inviteFriendTxt = inviteFriendTxt;
    this.liveShareShareDialog = liveShareShareDialog;
    this.shareClose = shareClose;
    this.shareLayout = shareLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnswerShareFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnswerShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment, if requested, happens below through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.answer_share_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnswerShareFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.invite_friend_txt;
      TextView inviteFriendTxt = rootView.findViewById(R.id.invite_friend_txt);
      if (inviteFriendTxt == null) {
        break missingId;
      }

      // Taken from the root by a cast with no lookup, so id keeps R.id.invite_friend_txt. A root
      // that is not a FrameLayout fails here with ClassCastException.
      FrameLayout liveShareShareDialog = (FrameLayout) rootView;

      id = R.id.share_close;
      ImageView shareClose = rootView.findViewById(R.id.share_close);
      if (shareClose == null) {
        break missingId;
      }

      id = R.id.share_layout;
      // The generic result of findViewById is assigned to FrameLayout, so a view with this ID of
      // another type throws ClassCastException at this assignment.
      FrameLayout shareLayout = rootView.findViewById(R.id.share_layout);
      if (shareLayout == null) {
        break missingId;
      }

      return new AnswerShareFragmentBinding((FrameLayout) rootView, inviteFriendTxt,
          liveShareShareDialog, shareClose, shareLayout);
    }
    // Builds the message from the resource name of the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

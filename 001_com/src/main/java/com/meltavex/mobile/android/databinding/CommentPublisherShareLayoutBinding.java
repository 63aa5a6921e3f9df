/*
 * Binds the comment_publisher_share_layout views to typed fields. inflate creates the layout and
 * passes its root to bind. bind finds the image and the SlipButton by id and reuses the root
 * LinearLayout as share2campusLl. A missing id stops bind with a NullPointerException naming that
 * id.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.SlipButton;

public final class CommentPublisherShareLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivShare2campusIv;

  @NonNull
  public final LinearLayout share2campusLl;

  @NonNull
  public final SlipButton share2campusSb;

  private CommentPublisherShareLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivShare2campusIv, @NonNull LinearLayout share2campusLl,
      @NonNull SlipButton share2campusSb) {
    this.rootView = rootView;
    this.ivShare2campusIv = ivShare2campusIv;
    this.share2campusLl = share2campusLl;
    this.share2campusSb = share2campusSb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentPublisherShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from a container and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentPublisherShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done after inflation, so the binding's root is the inflated layout rather than
    // parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.comment_publisher_share_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentPublisherShareLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_share2campus_iv;
      ImageView ivShare2campusIv = rootView.findViewById(id);
      if (ivShare2campusIv == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it cannot be missing and leaves id at its
      // previous value; a root that is not a LinearLayout fails here with ClassCastException.
      LinearLayout share2campusLl = (LinearLayout) rootView;

      id = R.id.share2campus_sb;
      SlipButton share2campusSb = rootView.findViewById(id);
      if (share2campusSb == null) {
        break missingId;
      }

      return new CommentPublisherShareLayoutBinding((LinearLayout) rootView, ivShare2campusIv,
          share2campusLl, share2campusSb);
    }
    // If only the SlipButton is absent, id still holds share2campus_sb, and the message ends in
    // :id/share2campus_sb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the comment_publisher_share_to_mass_org_layout views to typed fields whose names differ
 * from the layout ids. The drop icon, rounded image and text are found by their iv_share2mass and
 * tv_share2mass ids, and massOrgLayout is the root RelativeLayout itself. inflate builds the
 * layout and hands the root to bind. bind either returns a complete binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class CommentPublisherShareToMassOrgLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from iv_share2mass_drop_icon; field names here do not follow the ids, so search by id
   * when changing the layout.
   */
  @NonNull
  public final ImageView dropIcon;

  @NonNull
  public final RoundedImageView massOrgImage;

  @NonNull
  public final RelativeLayout massOrgLayout;

  @NonNull
  public final TextView massOrgText;

  private CommentPublisherShareToMassOrgLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dropIcon, @NonNull RoundedImageView massOrgImage,
      @NonNull RelativeLayout massOrgLayout, @NonNull TextView massOrgText) {
    this.rootView = rootView;
    this.dropIcon = dropIcon;
    this.massOrgImage = massOrgImage;
    this.massOrgLayout = massOrgLayout;
    this.massOrgText = massOrgText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentPublisherShareToMassOrgLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentPublisherShareToMassOrgLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when requested it is added to parent afterwards, which must then be
    // non-null.
    View root = inflater.inflate(R.layout.comment_publisher_share_to_mass_org_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentPublisherShareToMassOrgLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_share2mass_drop_icon;
      ImageView dropIcon = rootView.findViewById(id);
      if (dropIcon == null) {
        break missingId;
      }

      id = R.id.iv_share2mass_org;
      RoundedImageView massOrgImage = rootView.findViewById(id);
      if (massOrgImage == null) {
        break missingId;
      }

      // Same object as rootView, so it needs no lookup and cannot trigger the missing-id path.
      RelativeLayout massOrgLayout = (RelativeLayout) rootView;

      id = R.id.tv_share2mass_org;
      TextView massOrgText = rootView.findViewById(id);
      if (massOrgText == null) {
        break missingId;
      }

      return new CommentPublisherShareToMassOrgLayoutBinding((RelativeLayout) rootView, dropIcon,
          massOrgImage, massOrgLayout, massOrgText);
    }
    // Lookups run drop icon, image, then text; if the first two exist and the text does not, the
    // message names tv_share2mass_org.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

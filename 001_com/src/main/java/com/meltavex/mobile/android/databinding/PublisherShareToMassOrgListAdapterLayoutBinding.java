/*
 * Binds one row of the mass-organization admin list: a RelativeLayout root holding a checkbox
 * image, a RoundedImageView head thumbnail and a name text. inflate builds the row from
 * R.layout.publisher_share_to_mass_org_list_adapter_layout and passes it to bind. bind finds the
 * three children by id and throws with the name of the first one that is missing.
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

public final class PublisherShareToMassOrgListAdapterLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView adminCheckbox;

  @NonNull
  public final RoundedImageView adminHeadThumbnail;

  @NonNull
  public final TextView adminName;

  private PublisherShareToMassOrgListAdapterLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView adminCheckbox, @NonNull RoundedImageView adminHeadThumbnail,
      @NonNull TextView adminName) {
    this.rootView = rootView;
    this.adminCheckbox = adminCheckbox;
    this.adminHeadThumbnail = adminHeadThumbnail;
    this.adminName = adminName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublisherShareToMassOrgListAdapterLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublisherShareToMassOrgListAdapterLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. The row is added to it only by the addView
    // below, and only if attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.publisher_share_to_mass_org_list_adapter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublisherShareToMassOrgListAdapterLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run checkbox, thumbnail, name. If two are missing, the exception names the earlier
    // one, because the block is left at the first failure.
    missingId: {
      id = R.id.share2mass_org_admin_checkbox;
      ImageView adminCheckbox = rootView.findViewById(R.id.share2mass_org_admin_checkbox);
      if (adminCheckbox == null) {
        break missingId;
      }

      id = R.id.share2mass_org_admin_head_thumbnail;
      RoundedImageView adminHeadThumbnail = rootView.findViewById(R.id.share2mass_org_admin_head_thumbnail);
      if (adminHeadThumbnail == null) {
        break missingId;
      }

      id = R.id.share2mass_org_admin_name;
      TextView adminName = rootView.findViewById(R.id.share2mass_org_admin_name);
      if (adminName == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all three children are found, so a missing
      // child is reported ahead of a wrong root type.
      return new PublisherShareToMassOrgListAdapterLayoutBinding((RelativeLayout) rootView,
          adminCheckbox, adminHeadThumbnail, adminName);
    }
    // getResourceName gives the full id name, for example one ending in
    // id/share2mass_org_admin_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

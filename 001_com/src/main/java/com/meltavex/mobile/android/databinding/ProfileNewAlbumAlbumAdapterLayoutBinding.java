/*
 * Wraps the profile_new_album_album_adapter_layout tree in typed fields: an
 * AutoAttachRecyclingImageView, a mask ImageView and four TextViews for name, number, privacy and
 * time. inflate builds the tree and passes its root to bind. bind looks up all six views by ID and
 * builds the binding only if every one is found; otherwise it throws, naming the first missing ID.
 * The root must be a FrameLayout.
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
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class ProfileNewAlbumAlbumAdapterLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The layout must place an AutoAttachRecyclingImageView under this ID. The generic result of
   * findViewById is cast to that type on assignment, so any other view type there fails with
   * ClassCastException.
   */
  @NonNull
  public final AutoAttachRecyclingImageView profileAlbumAttachment;

  @NonNull
  public final ImageView profileAlbumMask;

  @NonNull
  public final TextView profileAlbumName;

  @NonNull
  public final TextView profileAlbumNum;

  @NonNull
  public final TextView profileAlbumPrivacy;

  @NonNull
  public final TextView profileAlbumTime;

  private ProfileNewAlbumAlbumAdapterLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull AutoAttachRecyclingImageView profileAlbumAttachment,
      @NonNull ImageView profileAlbumMask, @NonNull TextView profileAlbumName,
      @NonNull TextView profileAlbumNum, @NonNull TextView profileAlbumPrivacy,
      @NonNull TextView profileAlbumTime) {
    this.rootView = rootView;
    this.profileAlbumAttachment = profileAlbumAttachment;
    this.profileAlbumMask = profileAlbumMask;
    this.profileAlbumName = profileAlbumName;
    this.profileAlbumNum = profileAlbumNum;
    this.profileAlbumPrivacy = profileAlbumPrivacy;
    this.profileAlbumTime = profileAlbumTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileNewAlbumAlbumAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileNewAlbumAlbumAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the call returns the new root rather than parent, which lets
    // bind search the right tree. Parent still shapes the root's layout params. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.profile_new_album_album_adapter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileNewAlbumAlbumAdapterLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // Any null lookup breaks out of this block with id still set to the failing ID. The block can
    // end normally only through its return.
    missingId: {
      id = R.id.profile_album_attachment;
      AutoAttachRecyclingImageView profileAlbumAttachment = rootView.findViewById(id);
      if (profileAlbumAttachment == null) {
        break missingId;
      }

      id = R.id.profile_album_mask;
      ImageView profileAlbumMask = rootView.findViewById(id);
      if (profileAlbumMask == null) {
        break missingId;
      }

      id = R.id.profile_album_name;
      TextView profileAlbumName = rootView.findViewById(id);
      if (profileAlbumName == null) {
        break missingId;
      }

      id = R.id.profile_album_num;
      TextView profileAlbumNum = rootView.findViewById(id);
      if (profileAlbumNum == null) {
        break missingId;
      }

      id = R.id.profile_album_privacy;
      TextView profileAlbumPrivacy = rootView.findViewById(id);
      if (profileAlbumPrivacy == null) {
        break missingId;
      }

      id = R.id.profile_album_time;
      TextView profileAlbumTime = rootView.findViewById(id);
      if (profileAlbumTime == null) {
        break missingId;
      }

      return new ProfileNewAlbumAlbumAdapterLayoutBinding((FrameLayout) rootView,
          profileAlbumAttachment, profileAlbumMask, profileAlbumName, profileAlbumNum,
          profileAlbumPrivacy, profileAlbumTime);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name. The message
    // therefore names an entry such as profile_album_num rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

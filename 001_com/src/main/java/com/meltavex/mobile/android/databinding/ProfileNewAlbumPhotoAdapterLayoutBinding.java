/*
 * Wraps the profile_new_album_photo_adapter_layout tree in typed fields: a FrameLayout, three
 * TextViews for day, year-month and title, and an IconImageView. inflate builds the tree from the
 * layout and passes its root to bind, which looks up the five views by ID in field order. bind
 * returns a binding only when all five are found and otherwise throws, naming the first missing
 * ID. The root must be a LinearLayout.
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
import com.meltavex.mobile.android.view.IconImageView;

public final class ProfileNewAlbumPhotoAdapterLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by ID as a FrameLayout. The cast on assignment fails if the layout puts another view
   * type under this ID.
   */
  @NonNull
  public final FrameLayout profileAlbumPhotoAdapterOnePhotoLayout;

  @NonNull
  public final TextView profileNewPhotoTimeDay;

  @NonNull
  public final TextView profileNewPhotoTimeYearMonth;

  @NonNull
  public final TextView profileNewPhotoTitle;

  @NonNull
  public final IconImageView profileSinglePhotoImg;

  private ProfileNewAlbumPhotoAdapterLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout profileAlbumPhotoAdapterOnePhotoLayout,
      @NonNull TextView profileNewPhotoTimeDay,
      @NonNull TextView profileNewPhotoTimeYearMonth, @NonNull TextView profileNewPhotoTitle,
      @NonNull IconImageView profileSinglePhotoImg) {
    this.rootView = rootView;
    this.profileAlbumPhotoAdapterOnePhotoLayout = profileAlbumPhotoAdapterOnePhotoLayout;
    this.profileNewPhotoTimeDay = profileNewPhotoTimeDay;
    this.profileNewPhotoTimeYearMonth = profileNewPhotoTimeYearMonth;
    this.profileNewPhotoTitle = profileNewPhotoTitle;
    this.profileSinglePhotoImg = profileSinglePhotoImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileNewAlbumPhotoAdapterLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileNewAlbumPhotoAdapterLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach off makes inflate return the new root instead of parent, so bind searches the
    // layout just built. Parent still decides the root's layout params. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_new_album_photo_adapter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileNewAlbumPhotoAdapterLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // The first null lookup breaks out with id still holding that ID. For example, if
    // profile_new_photo_time_day and profile_new_photo_title are both absent, the message names
    // only profile_new_photo_time_day.
    missingId: {
      id = R.id.profile_album_photo_adapter_one_photo_layout;
      FrameLayout profileAlbumPhotoAdapterOnePhotoLayout = rootView.findViewById(id);
      if (profileAlbumPhotoAdapterOnePhotoLayout == null) {
        break missingId;
      }

      id = R.id.profile_new_photo_time_day;
      TextView profileNewPhotoTimeDay = rootView.findViewById(id);
      if (profileNewPhotoTimeDay == null) {
        break missingId;
      }

      id = R.id.profile_new_photo_time_year_month;
      TextView profileNewPhotoTimeYearMonth = rootView.findViewById(id);
      if (profileNewPhotoTimeYearMonth == null) {
        break missingId;
      }

      id = R.id.profile_new_photo_title;
      TextView profileNewPhotoTitle = rootView.findViewById(id);
      if (profileNewPhotoTitle == null) {
        break missingId;
      }

      id = R.id.profile_single_photo_img;
      IconImageView profileSinglePhotoImg = rootView.findViewById(id);
      if (profileSinglePhotoImg == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views. The root cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new ProfileNewAlbumPhotoAdapterLayoutBinding((LinearLayout) rootView,
          profileAlbumPhotoAdapterOnePhotoLayout, profileNewPhotoTimeDay,
          profileNewPhotoTimeYearMonth, profileNewPhotoTitle, profileSinglePhotoImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

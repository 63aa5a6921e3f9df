/*
 * Binds the profile_photo_wall_new_layout layout, whose LinearLayout root holds one required
 * NoScrollGridView. bind looks up that grid. It returns a holder only if the grid is present, and
 * otherwise throws an exception naming the photo_list ID. The root is exposed twice, as getRoot
 * and as profilePhotoWallLayout.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.publisher.NoScrollGridView;

public final class ProfilePhotoWallNewLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final NoScrollGridView photoList;
    /**
     * The same object as rootView. bind fills this field from the root itself rather than
     * searching for a child.
     */
    @NonNull
    public final LinearLayout profilePhotoWallLayout;

    private ProfilePhotoWallNewLayoutBinding(@NonNull LinearLayout rootView,
        @NonNull NoScrollGridView photoList, @NonNull LinearLayout profilePhotoWallLayout) {
      this.rootView = rootView;
      this.photoList = photoList;
      this.profilePhotoWallLayout = profilePhotoWallLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ProfilePhotoWallNewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
      return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ProfilePhotoWallNewLayoutBinding inflateWithParent(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflates without attaching. When attachToParent is true, the next step calls addView,
      // which requires a non-null parent.
      View root = inflater.inflate(R.layout.profile_photo_wall_new_layout, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ProfilePhotoWallNewLayoutBinding bind(@NonNull View rootView) {
      int id;
      // Unlike the longer bindings, id is assigned only on the failure path. That is enough
      // because photo_list is the only lookup that can break out of the block.
      missingId: {
        NoScrollGridView photoList = rootView.findViewById(R.id.photo_list);
        if (photoList == null) {
          id = R.id.photo_list;
          break missingId;
        }

        // No lookup is needed here because the root itself is this layout, so it cannot be missing
        // once the cast succeeds.
        LinearLayout profilePhotoWallLayout = (LinearLayout) rootView;

        return new ProfilePhotoWallNewLayoutBinding((LinearLayout) rootView,
            photoList, profilePhotoWallLayout);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }

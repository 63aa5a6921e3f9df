/*
 * Binds a small live-entrance block made of a root LinearLayout and one TextView button. inflate
 * builds R.layout.profile_live_entrance_layout and passes it to bind. bind requires only the
 * button id and stores the root under two fields.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class ProfileLiveEntranceLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView profileLiveEntranceBtn;

  /**
   * Same object as rootView, because bind assigns it from the cast root.
   */
  @NonNull
  public final LinearLayout profileLiveEntranceLayout;

  private ProfileLiveEntranceLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView profileLiveEntranceBtn, @NonNull LinearLayout profileLiveEntranceLayout) {
    this.rootView = rootView;
    this.profileLiveEntranceBtn = profileLiveEntranceBtn;
    this.profileLiveEntranceLayout = profileLiveEntranceLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileLiveEntranceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent requires a non-null parent, because the root is attached with
   * addView after inflation.
   */
  @NonNull
  public static ProfileLiveEntranceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_live_entrance_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only one lookup can fail here, so any exception from this method names
   * profile_live_entrance_btn.
   */
  @NonNull
  public static ProfileLiveEntranceLayoutBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.profile_live_entrance_btn;
      TextView profileLiveEntranceBtn = rootView.findViewById(id);
      if (profileLiveEntranceBtn == null) {
        break missingId;
      }

      // No check is needed because the root exists; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      LinearLayout profileLiveEntranceLayout = (LinearLayout) rootView;

      // The root goes in twice, once as rootView and once as profileLiveEntranceLayout.
      return new ProfileLiveEntranceLayoutBinding((LinearLayout) rootView, profileLiveEntranceBtn,
          profileLiveEntranceLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the profile_own_2016_renrenfruit_live_entrance_layout layout, which exposes no child
 * views, so the binding holds only its LinearLayout root. Inflating follows the same path as the
 * other bindings: build the tree, add it to the parent if asked, then bind.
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

public final class ProfileOwn2016RenrenfruitLiveEntranceLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ProfileOwn2016RenrenfruitLiveEntranceLayoutBinding(@NonNull LinearLayout rootView) {
      this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ProfileOwn2016RenrenfruitLiveEntranceLayoutBinding inflate(
        @NonNull LayoutInflater inflater) {
      return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ProfileOwn2016RenrenfruitLiveEntranceLayoutBinding inflateWithParent(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.profile_own_2016_renrenfruit_live_entrance_layout, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ProfileOwn2016RenrenfruitLiveEntranceLayoutBinding bind(@NonNull View rootView) {
      // With no child IDs to look up, this null check is the only validation. The cast in the next
      // step also requires the root to be a LinearLayout.
      if (rootView == null) {
        throw new NullPointerException("rootView");
      }

      return new ProfileOwn2016RenrenfruitLiveEntranceLayoutBinding((LinearLayout) rootView);
    }
  }

/*
 * Binds the profile_receive_gift_middle_title layout: a LinearLayout root with one required
 * TextView. Inflation creates the tree and hands it to bind. bind returns a holder when
 * my_star_value_text is found, and otherwise throws an exception that carries that ID's resource
 * name.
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

public final class ProfileReceiveGiftMiddleTitleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView myStarValueText;

    private ProfileReceiveGiftMiddleTitleBinding(@NonNull LinearLayout rootView,
        @NonNull TextView myStarValueText) {
      this.rootView = rootView;
      this.myStarValueText = myStarValueText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ProfileReceiveGiftMiddleTitleBinding inflate(@NonNull LayoutInflater inflater) {
      return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ProfileReceiveGiftMiddleTitleBinding inflateWithParent(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent only shapes the layout params. Attaching happens through addView, which needs a
      // non-null parent when attachToParent is true.
      View root = inflater.inflate(R.layout.profile_receive_gift_middle_title, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ProfileReceiveGiftMiddleTitleBinding bind(@NonNull View rootView) {
      int id;
      // With a single lookup, id is set only inside the null branch. The break then jumps straight
      // to building the error message.
      missingId: {
        TextView myStarValueText = rootView.findViewById(R.id.my_star_value_text);
        if (myStarValueText == null) {
          id = R.id.my_star_value_text;
          break missingId;
        }

        // The root must be a LinearLayout, or this cast throws a ClassCastException.
        return new ProfileReceiveGiftMiddleTitleBinding((LinearLayout) rootView, myStarValueText);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }

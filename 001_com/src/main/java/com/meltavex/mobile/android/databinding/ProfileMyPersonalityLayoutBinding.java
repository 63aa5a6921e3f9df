/*
 * Binds the profile_my_personality_layout resource: the inflate overloads build the view tree, and
 * bind looks up its EditText and FlowLayout by ID, throwing on the first one that is absent.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.profile.info.FlowLayout;

public final class ProfileMyPersonalityLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editPersonality;

  /**
   * bind requires the view found under personality_label to be assignable to this app's
   * FlowLayout; a view of another type fails the assignment with ClassCastException.
   */
  @NonNull
  public final FlowLayout personalityLabel;

  private ProfileMyPersonalityLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editPersonality, @NonNull FlowLayout personalityLabel) {
    this.rootView = rootView;
    this.editPersonality = editPersonality;
    this.personalityLabel = personalityLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileMyPersonalityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileMyPersonalityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches here, so attaching happens only through addView, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.profile_my_personality_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileMyPersonalityLayoutBinding bind(@NonNull View rootView) {
    int id;
    // edit_personality is checked before personality_label, so when both are missing the error
    // names edit_personality.
    missingId: {
      id = R.id.edit_personality;
      EditText editPersonality = rootView.findViewById(id);
      if (editPersonality == null) {
        break missingId;
      }

      id = R.id.personality_label;
      FlowLayout personalityLabel = rootView.findViewById(id);
      if (personalityLabel == null) {
        break missingId;
      }

      // The root cast to LinearLayout throws ClassCastException if the layout's top view is
      // another type.
      return new ProfileMyPersonalityLayoutBinding((LinearLayout) rootView, editPersonality,
          personalityLabel);
    }
    // For example, a missing personality_label gives a message ending in
    // <package>:id/personality_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

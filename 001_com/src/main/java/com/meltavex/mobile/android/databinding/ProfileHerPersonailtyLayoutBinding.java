/*
 * Binds the profile_her_personailty_layout layout: its LinearLayout root, a FlowLayout looked up
 * by personality_label and a TextView looked up by personality_text. inflate creates the layout
 * and calls bind, which checks both ids in turn and throws, naming the first one missing.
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
import com.meltavex.mobile.android.profile.info.FlowLayout;

public final class ProfileHerPersonailtyLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlowLayout personalityLabel;

  @NonNull
  public final LinearLayout personalityLayout;

  @NonNull
  public final TextView personalityText;

  private ProfileHerPersonailtyLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FlowLayout personalityLabel, @NonNull LinearLayout personalityLayout,
      @NonNull TextView personalityText) {
    this.rootView = rootView;
    this.personalityLabel = personalityLabel;
    this.personalityLayout = personalityLayout;
    this.personalityText = personalityText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileHerPersonailtyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileHerPersonailtyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout root that bind needs. When
    // attaching is asked for, addView below does it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.profile_her_personailty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileHerPersonailtyLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.personality_label;
      // personality_label must be a FlowLayout or a subclass; any other view type under this id
      // throws a ClassCastException at this cast.
      FlowLayout personalityLabel = (FlowLayout) rootView.findViewById(id);
      if (personalityLabel == null) {
        break missingId;
      }

      // The root is reused as personalityLayout rather than looked up, so this field and getRoot
      // return the same object. id still holds personality_label at this point.
      LinearLayout personalityLayout = (LinearLayout) rootView;

      id = R.id.personality_text;
      TextView personalityText = (TextView) rootView.findViewById(id);
      if (personalityText == null) {
        break missingId;
      }

      return new ProfileHerPersonailtyLayoutBinding((LinearLayout) rootView, personalityLabel,
          personalityLayout, personalityText);
    }
    // id holds the id whose lookup returned null, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

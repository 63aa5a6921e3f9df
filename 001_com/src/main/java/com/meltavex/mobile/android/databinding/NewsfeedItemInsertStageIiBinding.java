/*
 * Binds the newsfeed_item_insert_stage_ii layout to typed fields, including a nested holder for an
 * included audio controller section. The inflate overloads build the tree and pass it to bind,
 * which can also wrap an existing tree. bind resolves the info layout, icon and text views, then
 * finds the controller's root view and delegates its inner views to AudioControllerBinding.bind.
 * Any missing id ends in a NullPointerException naming it.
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
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class NewsfeedItemInsertStageIiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final LinearLayout insertAllLayout;

  @NonNull
  public final TextView insertDesc;

  @NonNull
  public final AutoAttachRecyclingImageView insertIcon;

  @NonNull
  public final TextView insertInfo;

  @NonNull
  public final TextView insertTitle;

  /**
   * A nested binding, not a view; its own views are reached through it.
   */
  @NonNull
  public final AudioControllerBinding voicePicStatusController;

  private NewsfeedItemInsertStageIiBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout infoLayout, @NonNull LinearLayout insertAllLayout,
      @NonNull TextView insertDesc, @NonNull AutoAttachRecyclingImageView insertIcon,
      @NonNull TextView insertInfo, @NonNull TextView insertTitle,
      @NonNull AudioControllerBinding voicePicStatusController) {
    this.rootView = rootView;
    this.infoLayout = infoLayout;
    this.insertAllLayout = insertAllLayout;
    this.insertDesc = insertDesc;
    this.insertIcon = insertIcon;
    this.insertInfo = insertInfo;
    this.insertTitle = insertTitle;
    this.voicePicStatusController = voicePicStatusController;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedItemInsertStageIiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedItemInsertStageIiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams; a non-null parent is needed when attachToParent is
    // true, because the root is attached by hand.
    View root = inflater.inflate(R.layout.newsfeed_item_insert_stage_ii, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemInsertStageIiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.info_layout;
      LinearLayout infoLayout = rootView.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      // Runs after info_layout is found; a root that is not a LinearLayout throws a
      // ClassCastException here.
      LinearLayout insertAllLayout = (LinearLayout) rootView;

      id = R.id.insert_desc;
      TextView insertDesc = rootView.findViewById(id);
      if (insertDesc == null) {
        break missingId;
      }

      id = R.id.insert_icon;
      AutoAttachRecyclingImageView insertIcon = rootView.findViewById(id);
      if (insertIcon == null) {
        break missingId;
      }

      id = R.id.insert_info;
      TextView insertInfo = rootView.findViewById(id);
      if (insertInfo == null) {
        break missingId;
      }

      id = R.id.insert_title;
      TextView insertTitle = rootView.findViewById(id);
      if (insertTitle == null) {
        break missingId;
      }

      // The controller is found under the id voice_pic_status_controller_above, not under a name
      // matching the field.
      id = R.id.voice_pic_status_controller_above;
      // Typed as a plain View because only its presence is checked here; the nested binding then
      // works on this subtree.
      View voicePicStatusController = rootView.findViewById(id);
      if (voicePicStatusController == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always gets a real view. Any
      // failure inside it comes from that class's own bind.
      AudioControllerBinding binding_voicePicStatusController = AudioControllerBinding.bind(voicePicStatusController);

      return new NewsfeedItemInsertStageIiBinding((LinearLayout) rootView, infoLayout,
          insertAllLayout, insertDesc, insertIcon, insertInfo, insertTitle,
          binding_voicePicStatusController);
    }
    // For example, if the controller's root id is absent, id is
    // R.id.voice_pic_status_controller_above, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

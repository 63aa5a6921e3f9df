/*
 * Binds a settings layout that has a cancel and confirm pair of TextViews and two RelativeLayout
 * rows, each with its own ImageView icon. inflate builds the view tree, and bind resolves all six
 * children by ID before it constructs the holder, so a returned object has every field set. The
 * class keeps no state beyond these final references.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class NewStarPkSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final RelativeLayout doublePk;

  @NonNull
  public final ImageView doublePkIcon;

  @NonNull
  public final RelativeLayout singlePk;

  @NonNull
  public final ImageView singlePkIcon;

  /**
   * The parameter is named cancle and is stored in the cancel field. The resource ID looked up for
   * it is R.id.cancle.
   */
  private NewStarPkSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView cancle,
      @NonNull TextView confirm, @NonNull RelativeLayout doublePk, @NonNull ImageView doublePkIcon,
      @NonNull RelativeLayout singlePk, @NonNull ImageView singlePkIcon) {
    this.rootView = rootView;
    this.cancel = cancle;
    this.confirm = confirm;
    this.doublePk = doublePk;
    this.doublePkIcon = doublePkIcon;
    this.singlePk = singlePk;
    this.singlePkIcon = singlePkIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewStarPkSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewStarPkSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then adds the root manually, so the result is the layout root. parent
    // may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.new_star_pk_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewStarPkSettingBinding bind(@NonNull View rootView) {
    // Example: if double_pk is absent, cancle and confirm are found, id equals R.id.double_pk at
    // the break, and the message ends with that resource's name.
    int id;
    missingId: {
      id = R.id.cancle;
      TextView cancel = (TextView) rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = (TextView) rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.double_pk;
      RelativeLayout doublePk = (RelativeLayout) rootView.findViewById(id);
      if (doublePk == null) {
        break missingId;
      }

      id = R.id.double_pk_icon;
      ImageView doublePkIcon = (ImageView) rootView.findViewById(id);
      if (doublePkIcon == null) {
        break missingId;
      }

      id = R.id.single_pk;
      RelativeLayout singlePk = (RelativeLayout) rootView.findViewById(id);
      if (singlePk == null) {
        break missingId;
      }

      id = R.id.single_pk_icon;
      ImageView singlePkIcon = (ImageView) rootView.findViewById(id);
      if (singlePkIcon == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other type throws ClassCastException here, after all
      // six lookups have succeeded.
      return new NewStarPkSettingBinding((LinearLayout) rootView, cancel, confirm, doublePk,
          doublePkIcon, singlePk, singlePkIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException and not as a resources exception, so a
    // caller that wants to handle an incomplete layout must catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

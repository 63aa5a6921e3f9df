/*
 * Binds the thirteen child views of a ConstraintLayout-rooted form layout to typed final fields,
 * so callers can reach them without lookups. Either inflate overload creates the layout and passes
 * its root to bind. bind resolves each required view by id in a fixed order and stops at the first
 * one that is absent. On success it builds the instance through the private constructor; on
 * failure it throws with the resource name of the missing id. An instance holds view references
 * and no other state.
 */
package com.obvadex.renren.android.lib.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obvadex.renren.android.lib.base.R;

public final class ActivityPeopleVerifiedInputInfoBinding implements ViewBinding {
  /**
   * The inflated or bound layout root, returned by getRoot. bind casts it to ConstraintLayout, so
   * the layout's top element must be that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btPeopleVerifiedInputInfoBottom;

  /**
   * The two EditText fields hold the user's typed input; read their text from here rather than
   * calling findViewById again.
   */
  @NonNull
  public final EditText etPeopleVerifiedInputInfoIdCard;

  @NonNull
  public final EditText etPeopleVerifiedInputInfoUsername;

  @NonNull
  public final ImageView ivPeopleVerifiedInputInfoPic;

  @NonNull
  public final ImageView ivPeopleVerifiedInputInfoTop;

  @NonNull
  public final TextView tvPeopleVerifiedInputInfoIdCard;

  @NonNull
  public final TextView tvPeopleVerifiedInputInfoPicTip01;

  @NonNull
  public final TextView tvPeopleVerifiedInputInfoPicTip02;

  @NonNull
  public final TextView tvPeopleVerifiedInputInfoPicTitle;

  @NonNull
  public final TextView tvPeopleVerifiedInputInfoTitle;

  @NonNull
  public final TextView tvPeopleVerifiedInputInfoUsername;

  /**
   * These fields are typed as plain View because bind looks them up with no narrower cast, so the
   * layout may use any View subclass for them.
   */
  @NonNull
  public final View vPeopleVerifiedInputInfoIdCardLine;

  @NonNull
  public final View vPeopleVerifiedInputInfoUsernameLine;

  /**
   * Private so instances only come from bind, which has already checked that every argument is
   * non-null before calling it.
   */
  private ActivityPeopleVerifiedInputInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btPeopleVerifiedInputInfoBottom,
      @NonNull EditText etPeopleVerifiedInputInfoIdCard,
      @NonNull EditText etPeopleVerifiedInputInfoUsername,
      @NonNull ImageView ivPeopleVerifiedInputInfoPic,
      @NonNull ImageView ivPeopleVerifiedInputInfoTop,
      @NonNull TextView tvPeopleVerifiedInputInfoIdCard,
      @NonNull TextView tvPeopleVerifiedInputInfoPicTip01,
      @NonNull TextView tvPeopleVerifiedInputInfoPicTip02,
      @NonNull TextView tvPeopleVerifiedInputInfoPicTitle,
      @NonNull TextView tvPeopleVerifiedInputInfoTitle,
      @NonNull TextView tvPeopleVerifiedInputInfoUsername,
      @NonNull View vPeopleVerifiedInputInfoIdCardLine,
      @NonNull View vPeopleVerifiedInputInfoUsernameLine) {
    this.rootView = rootView;
    this.btPeopleVerifiedInputInfoBottom = btPeopleVerifiedInputInfoBottom;
    this.etPeopleVerifiedInputInfoIdCard = etPeopleVerifiedInputInfoIdCard;
    this.etPeopleVerifiedInputInfoUsername = etPeopleVerifiedInputInfoUsername;
    this.ivPeopleVerifiedInputInfoPic = ivPeopleVerifiedInputInfoPic;
    this.ivPeopleVerifiedInputInfoTop = ivPeopleVerifiedInputInfoTop;
    this.tvPeopleVerifiedInputInfoIdCard = tvPeopleVerifiedInputInfoIdCard;
    this.tvPeopleVerifiedInputInfoPicTip01 = tvPeopleVerifiedInputInfoPicTip01;
    this.tvPeopleVerifiedInputInfoPicTip02 = tvPeopleVerifiedInputInfoPicTip02;
    this.tvPeopleVerifiedInputInfoPicTitle = tvPeopleVerifiedInputInfoPicTitle;
    this.tvPeopleVerifiedInputInfoTitle = tvPeopleVerifiedInputInfoTitle;
    this.tvPeopleVerifiedInputInfoUsername = tvPeopleVerifiedInputInfoUsername;
    this.vPeopleVerifiedInputInfoIdCardLine = vPeopleVerifiedInputInfoIdCardLine;
    this.vPeopleVerifiedInputInfoUsernameLine = vPeopleVerifiedInputInfoUsernameLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the root gets no layout params from a
   * container; the caller places it, for example with setContentView(getRoot()).
   */
  @NonNull
  public static ActivityPeopleVerifiedInputInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPeopleVerifiedInputInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the result is this layout's own root rather than
    // the parent. Passing parent still lets the root's layout params be resolved against it.
    View root = inflater.inflate(R.layout.activity_people_verified_input_info, parent, false);
    // Attaching is the caller's choice. When attachToParent is true, parent must be non-null, or
    // the addView call throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that is already inflated, not only one from inflate, so it also suits
   * views inflated elsewhere.
   */
  @NonNull
  public static ActivityPeopleVerifiedInputInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id before calling findViewById. When a lookup returns null and breaks out
    // of this labeled block, id still names the view that was missing.
    missingId: {
      id = R.id.bt_people_verified_input_info_bottom;
      Button btPeopleVerifiedInputInfoBottom = rootView.findViewById(id);
      if (btPeopleVerifiedInputInfoBottom == null) {
        break missingId;
      }

      id = R.id.et_people_verified_input_info_id_card;
      EditText etPeopleVerifiedInputInfoIdCard = rootView.findViewById(id);
      if (etPeopleVerifiedInputInfoIdCard == null) {
        break missingId;
      }

      id = R.id.et_people_verified_input_info_username;
      EditText etPeopleVerifiedInputInfoUsername = rootView.findViewById(id);
      if (etPeopleVerifiedInputInfoUsername == null) {
        break missingId;
      }

      id = R.id.iv_people_verified_input_info_pic;
      ImageView ivPeopleVerifiedInputInfoPic = rootView.findViewById(id);
      if (ivPeopleVerifiedInputInfoPic == null) {
        break missingId;
      }

      id = R.id.iv_people_verified_input_info_top;
      ImageView ivPeopleVerifiedInputInfoTop = rootView.findViewById(id);
      if (ivPeopleVerifiedInputInfoTop == null) {
        break missingId;
      }

      id = R.id.tv_people_verified_input_info_id_card;
      TextView tvPeopleVerifiedInputInfoIdCard = rootView.findViewById(id);
      if (tvPeopleVerifiedInputInfoIdCard == null) {
        break missingId;
      }

      id = R.id.tv_people_verified_input_info_pic_tip_01;
      TextView tvPeopleVerifiedInputInfoPicTip01 = rootView.findViewById(id);
      if (tvPeopleVerifiedInputInfoPicTip01 == null) {
        break missingId;
      }

      id = R.id.tv_people_verified_input_info_pic_tip_02;
      TextView tvPeopleVerifiedInputInfoPicTip02 = rootView.findViewById(id);
      if (tvPeopleVerifiedInputInfoPicTip02 == null) {
        break missingId;
      }

      id = R.id.tv_people_verified_input_info_pic_title;
      TextView tvPeopleVerifiedInputInfoPicTitle = rootView.findViewById(id);
      if (tvPeopleVerifiedInputInfoPicTitle == null) {
        break missingId;
      }

      id = R.id.tv_people_verified_input_info_title;
      TextView tvPeopleVerifiedInputInfoTitle = rootView.findViewById(id);
      if (tvPeopleVerifiedInputInfoTitle == null) {
        break missingId;
      }

      id = R.id.tv_people_verified_input_info_username;
      TextView tvPeopleVerifiedInputInfoUsername = rootView.findViewById(id);
      if (tvPeopleVerifiedInputInfoUsername == null) {
        break missingId;
      }

      id = R.id.v_people_verified_input_info_id_card_line;
      View vPeopleVerifiedInputInfoIdCardLine = rootView.findViewById(id);
      if (vPeopleVerifiedInputInfoIdCardLine == null) {
        break missingId;
      }

      id = R.id.v_people_verified_input_info_username_line;
      View vPeopleVerifiedInputInfoUsernameLine = rootView.findViewById(id);
      if (vPeopleVerifiedInputInfoUsernameLine == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ActivityPeopleVerifiedInputInfoBinding((ConstraintLayout) rootView,
          btPeopleVerifiedInputInfoBottom, etPeopleVerifiedInputInfoIdCard,
          etPeopleVerifiedInputInfoUsername, ivPeopleVerifiedInputInfoPic,
          ivPeopleVerifiedInputInfoTop, tvPeopleVerifiedInputInfoIdCard,
          tvPeopleVerifiedInputInfoPicTip01, tvPeopleVerifiedInputInfoPicTip02,
          tvPeopleVerifiedInputInfoPicTitle, tvPeopleVerifiedInputInfoTitle,
          tvPeopleVerifiedInputInfoUsername, vPeopleVerifiedInputInfoIdCardLine,
          vPeopleVerifiedInputInfoUsernameLine);
    }
    // Example: if the layout lacks the username EditText, the first two lookups pass and the third
    // breaks with id set to R.id.et_people_verified_input_info_username. The message then ends
    // with that id's full resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

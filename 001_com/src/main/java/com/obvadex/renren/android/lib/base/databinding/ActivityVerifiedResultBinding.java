/*
 * Binds the five child views of a ConstraintLayout-rooted result layout to final fields. inflate
 * creates the layout and hands its root to bind. bind looks each view up by id in field order and
 * either builds the binding or throws, naming the first missing id.
 */
package com.obvadex.renren.android.lib.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obvadex.renren.android.lib.base.R;

public final class ActivityVerifiedResultBinding implements ViewBinding {
  /**
   * The same object as the view passed to bind, cast to ConstraintLayout there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btVerifiedResultBottom;

  @NonNull
  public final ImageView ivVerifiedResultTop;

  @NonNull
  public final TextView tvVerifiedResultDesc;

  @NonNull
  public final TextView tvVerifiedResultPeopleVerified;

  @NonNull
  public final TextView tvVerifiedResultTitle;

  private ActivityVerifiedResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btVerifiedResultBottom, @NonNull ImageView ivVerifiedResultTop,
      @NonNull TextView tvVerifiedResultDesc, @NonNull TextView tvVerifiedResultPeopleVerified,
      @NonNull TextView tvVerifiedResultTitle) {
    this.rootView = rootView;
    this.btVerifiedResultBottom = btVerifiedResultBottom;
    this.ivVerifiedResultTop = ivVerifiedResultTop;
    this.tvVerifiedResultDesc = tvVerifiedResultDesc;
    this.tvVerifiedResultPeopleVerified = tvVerifiedResultPeopleVerified;
    this.tvVerifiedResultTitle = tvVerifiedResultTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifiedResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifiedResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is this layout's root. With a non-null
    // parent, the root's layout params are still computed from it.
    View root = inflater.inflate(R.layout.activity_verified_result, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifiedResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before every lookup, so breaking out on a null result leaves it holding the
    // missing view's id for the message below.
    missingId: {
      id = R.id.bt_verified_result_bottom;
      Button btVerifiedResultBottom = rootView.findViewById(id);
      if (btVerifiedResultBottom == null) {
        break missingId;
      }

      id = R.id.iv_verified_result_top;
      ImageView ivVerifiedResultTop = rootView.findViewById(id);
      if (ivVerifiedResultTop == null) {
        break missingId;
      }

      id = R.id.tv_verified_result_desc;
      TextView tvVerifiedResultDesc = rootView.findViewById(id);
      if (tvVerifiedResultDesc == null) {
        break missingId;
      }

      id = R.id.tv_verified_result_people_verified;
      TextView tvVerifiedResultPeopleVerified = rootView.findViewById(id);
      if (tvVerifiedResultPeopleVerified == null) {
        break missingId;
      }

      id = R.id.tv_verified_result_title;
      TextView tvVerifiedResultTitle = rootView.findViewById(id);
      if (tvVerifiedResultTitle == null) {
        break missingId;
      }

      // Runs only after all five lookups returned non-null views.
      return new ActivityVerifiedResultBinding((ConstraintLayout) rootView, btVerifiedResultBottom,
          ivVerifiedResultTop, tvVerifiedResultDesc, tvVerifiedResultPeopleVerified,
          tvVerifiedResultTitle);
    }
    // getResourceName turns the numeric id into a readable package:id/entry name. For example, a
    // missing description view gives a message ending in id/tv_verified_result_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the views of the newsfeed_head_right_more_pop layout in one object: a LinearLayout root, a
 * cancel text, two HListView rows, a line image and a share text. Callers either inflate the
 * layout through an inflate overload or pass an existing root to bind. Both paths end in bind,
 * which looks up each child by id in a fixed order and throws naming the first one absent, so a
 * built object has no null field.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.at.view.HListView;

public final class NewsfeedHeadRightMorePopBinding implements ViewBinding {
  /**
   * bind casts the given root to LinearLayout, so binding a root of another type throws
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView newsfeedCancelPw;

  @NonNull
  public final HListView newsfeedPopOtherHlv;

  @NonNull
  public final HListView newsfeedPopShareToHlv;

  @NonNull
  public final ImageView pwShareLine;

  @NonNull
  public final TextView pwShareTxt;

  private NewsfeedHeadRightMorePopBinding(@NonNull LinearLayout rootView,
      @NonNull TextView newsfeedCancelPw, @NonNull HListView newsfeedPopOtherHlv,
      @NonNull HListView newsfeedPopShareToHlv, @NonNull ImageView pwShareLine,
      @NonNull TextView pwShareTxt) {
    this.rootView = rootView;
    this.newsfeedCancelPw = newsfeedCancelPw;
    this.newsfeedPopOtherHlv = newsfeedPopOtherHlv;
    this.newsfeedPopShareToHlv = newsfeedPopShareToHlv;
    this.pwShareLine = pwShareLine;
    this.pwShareTxt = pwShareTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedHeadRightMorePopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedHeadRightMorePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from the parent without
    // attaching; attaching happens below, so the view is added at most once.
    View root = inflater.inflate(R.layout.newsfeed_head_right_more_pop, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedHeadRightMorePopBinding bind(@NonNull View rootView) {
    // On a missing view, id is left at that view's resource id.
    int id;
    // The first null lookup breaks out of this block, so only the earliest absent view in this
    // order is reported; for example, with newsfeed_pop_other_hlv missing, the cancel text passes
    // and id holds R.id.newsfeed_pop_other_hlv at the break.
    missingId: {
      id = R.id.newsfeed_cancel_pw;
      TextView newsfeedCancelPw = rootView.findViewById(id);
      if (newsfeedCancelPw == null) {
        break missingId;
      }

      id = R.id.newsfeed_pop_other_hlv;
      HListView newsfeedPopOtherHlv = rootView.findViewById(id);
      if (newsfeedPopOtherHlv == null) {
        break missingId;
      }

      id = R.id.newsfeed_pop_share_to_hlv;
      HListView newsfeedPopShareToHlv = rootView.findViewById(id);
      if (newsfeedPopShareToHlv == null) {
        break missingId;
      }

      id = R.id.pw_share_line;
      ImageView pwShareLine = rootView.findViewById(id);
      if (pwShareLine == null) {
        break missingId;
      }

      id = R.id.pw_share_txt;
      TextView pwShareTxt = rootView.findViewById(id);
      if (pwShareTxt == null) {
        break missingId;
      }

      return new NewsfeedHeadRightMorePopBinding((LinearLayout) rootView, newsfeedCancelPw,
          newsfeedPopOtherHlv, newsfeedPopShareToHlv, pwShareLine, pwShareTxt);
    }
    // getResourceName turns the integer id into its package:id/entry name, so the message names
    // the view as the layout does.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

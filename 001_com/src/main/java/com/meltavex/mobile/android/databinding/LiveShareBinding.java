/*
 * Holds typed references to five child views of the live share layout under a LinearLayout root:
 * two TextViews, two HListView instances and an ImageView. Inflation always goes through bind,
 * which resolves the children in declaration order and stops at the first one that is absent,
 * throwing a NullPointerException that names it. Because the fields are final, a binding stays
 * tied to the views it was built from, so a newly inflated layout needs a new binding.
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

public final class LiveShareBinding implements ViewBinding {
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

  private LiveShareBinding(@NonNull LinearLayout rootView, @NonNull TextView newsfeedCancelPw,
      @NonNull HListView newsfeedPopOtherHlv, @NonNull HListView newsfeedPopShareToHlv,
      @NonNull ImageView pwShareLine, @NonNull TextView pwShareTxt) {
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
  public static LiveShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this point; a null parent is fine unless
    // attachToParent is true, because addView below is then called on it.
    View root = inflater.inflate(R.layout.live_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveShareBinding bind(@NonNull View rootView) {
    int id;
    // With id set ahead of each findViewById, a missing newsfeed_pop_share_to_hlv leaves id at
    // that value; the two views before it were found, and pw_share_line and pw_share_txt are never
    // searched.
    missingId: {
      id = R.id.newsfeed_cancel_pw;
      TextView newsfeedCancelPw = (TextView) rootView.findViewById(id);
      if (newsfeedCancelPw == null) {
        break missingId;
      }

      id = R.id.newsfeed_pop_other_hlv;
      HListView newsfeedPopOtherHlv = (HListView) rootView.findViewById(id);
      if (newsfeedPopOtherHlv == null) {
        break missingId;
      }

      id = R.id.newsfeed_pop_share_to_hlv;
      HListView newsfeedPopShareToHlv = (HListView) rootView.findViewById(id);
      if (newsfeedPopShareToHlv == null) {
        break missingId;
      }

      id = R.id.pw_share_line;
      ImageView pwShareLine = (ImageView) rootView.findViewById(id);
      if (pwShareLine == null) {
        break missingId;
      }

      id = R.id.pw_share_txt;
      TextView pwShareTxt = (TextView) rootView.findViewById(id);
      if (pwShareTxt == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout and throws ClassCastException for any other root type.
      return new LiveShareBinding((LinearLayout) rootView, newsfeedCancelPw, newsfeedPopOtherHlv,
          newsfeedPopShareToHlv, pwShareLine, pwShareTxt);
    }
    // getResourceName yields the package-qualified name of the id, which is appended to the fixed
    // message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

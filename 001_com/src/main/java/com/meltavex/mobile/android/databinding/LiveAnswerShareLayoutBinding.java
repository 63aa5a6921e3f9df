/*
 * Holds the four TextViews of the live_answer_share_layout layout (pyqShare, qqShare, qzoneShare
 * and wxShare) under a LinearLayout root. Callers inflate or bind the tree once and then use the
 * fields instead of searching by id. bind checks the four ids in order and throws a
 * NullPointerException naming the first one not found.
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

public final class LiveAnswerShareLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Each of the four TextView fields is non-null once construction succeeds, since bind returns
   * only after every lookup has found a view.
   */
  @NonNull
  public final TextView pyqShare;

  @NonNull
  public final TextView qqShare;

  @NonNull
  public final TextView qzoneShare;

  @NonNull
  public final TextView wxShare;

  private LiveAnswerShareLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView pyqShare,
      @NonNull TextView qqShare, @NonNull TextView qzoneShare, @NonNull TextView wxShare) {
    this.root = rootView;
    this.pyqShare = pyqShare;
    this.qqShare = qqShare;
    this.qzoneShare = qzoneShare;
    this.wxShare = wxShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LiveAnswerShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveAnswerShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params, but the inflater never attaches. A true
    // attachToParent adds the root as the parent's last child and needs parent to be non-null.
    View root = inflater.inflate(R.layout.live_answer_share_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks pyq_share, qq_share, qzone_share and wx_share in that order. The root is cast to
   * LinearLayout only at the return, after all four are found.
   */
  @NonNull
  public static LiveAnswerShareLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.pyq_share;
      TextView pyqShare = rootView.findViewById(id);
      if (pyqShare == null) {
        break missingId;
      }

      id = R.id.qq_share;
      TextView qqShare = rootView.findViewById(id);
      if (qqShare == null) {
        break missingId;
      }

      id = R.id.qzone_share;
      TextView qzoneShare = rootView.findViewById(id);
      if (qzoneShare == null) {
        break missingId;
      }

      id = R.id.wx_share;
      TextView wxShare = rootView.findViewById(id);
      if (wxShare == null) {
        break missingId;
      }

      return new LiveAnswerShareLayoutBinding((LinearLayout) rootView, pyqShare, qqShare,
          qzoneShare, wxShare);
    }
    // Example: if only wx_share is absent, the three earlier checks pass, id ends as
    // R.id.wx_share, and the thrown message names wx_share.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
